package callbacks;

/**
 * Supplies the colour resource of the current theme, for the buttons a list tints itself.
 */
public interface DataChangeListener {

    int getThemeIndex();
}
