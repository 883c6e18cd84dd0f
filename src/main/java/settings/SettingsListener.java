package settings;

/**
 * A screen that tells whether its navigation drawer may be opened.
 */
public interface SettingsListener {
    boolean isDrawerEnabled();
}
