package app.callbacks;

/**
 * Supplies the colour resource of the current theme, for views that resolve it themselves.
 */
public interface DataChangeListener {

    int getAppTheme();
}
