package app.callbacks;

/**
 * What the lists and helpers ask of the screen that hosts them: the theme colour they tint their
 * headers, icons and scroll bars with.
 */
public interface ActionCallbacks {

    int getThemeColor();
}
