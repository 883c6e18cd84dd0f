package com.galdavik.txflexapp.interfaces;

/**
 * Interface for providing color information.
 */
public interface ColorProvider {
    /**
     * Gets the color value.
     * @return The color as an integer
     */
    int getColor();
}
