package com.galdavik.txflexapp.interfaces;

/**
 * Interface for providing a theme color.
 */
public interface ThemeColorProvider {
    /**
     * Gets the theme color.
     * @return The theme color as an integer
     */
    int getThemeColorCompat();
}
