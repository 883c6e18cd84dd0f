package com.galdavik.txflexapp.interfaces;

/**
 * Interface for providing localized text content by ID.
 */
public interface TextProvider {
    /**
     * Gets the localized text for the specified text ID.
     * @param textId The text identifier
     * @return The localized text string
     */
    String getTextById(long textId);
}
