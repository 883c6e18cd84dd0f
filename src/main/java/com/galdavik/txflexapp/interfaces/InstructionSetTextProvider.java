package com.galdavik.txflexapp.interfaces;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

/**
 * Interface for providing localized text from instruction sets.
 */
public interface InstructionSetTextProvider {
    /**
     * Gets text by ID in the current language.
     * @param id The text identifier
     * @return The localized text string
     */
    String getText(long id);

    /**
     * Updates the language setting for text retrieval.
     * @param langId The language identifier
     */
    void updateLanguage(int langId);

    /**
     * Gets text by ID with planning-specific alternative text support.
     * @param id The text identifier
     * @param planningLevel The planning level for alternative text
     * @return The localized text string
     */
    String getAlternativeText(long id, PlanningLevel planningLevel);

    /**
     * Gets text by ID in English regardless of current language setting.
     * @param id The text identifier
     * @return The English text string
     */
    String getEnglishText(long id);

    /**
     * Gets text by ID in the given language.
     * @param languageID The language identifier
     * @param id The text identifier
     * @return The text string in that language
     */
    String getSpecificLanguageText(int languageID, long id);
}
