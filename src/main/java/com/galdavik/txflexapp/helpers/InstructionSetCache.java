/*
 * Lazily loaded, process-wide cache of instruction-set texts, read from InstructionsetDAL on the
 * first lookup or on updateLanguage. Texts for the chosen language and for English are kept as
 * lists indexed by text ID minus the first element's ID, so lookups assume that IDs are contiguous
 * and ascending from that first ID. For a given planning level, an alternative text can replace a
 * text ID before the lookup. Non-positive or out-of-range IDs and a failed load all make lookups
 * return null.
 */
package com.galdavik.txflexapp.helpers;

import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.database.InstructionsetDAL;
import com.galdavik.txflexapp.domainModel.instructionSet.AlternativeText;
import com.galdavik.txflexapp.domainModel.instructionSet.Text;
import com.galdavik.txflexapp.interfaces.InstructionSetTextProvider;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;
import java.util.Map;

public class InstructionSetCache implements InstructionSetTextProvider {
    /**
     * Fallback language index, also the language read by getEnglishText.
     */
    private final static int ENGLISH_LANGUAGE = 4;

    /**
     * Stays false until a load succeeds, so each lookup retries loading.
     */
    private boolean areTextsInitialized = false;

    private long lowestTextID = 0;
    private List<Text> textsForCurrentLanguage = null;
    private List<Text> textsForEnglishLanguage = null;

    private Map<AlternativeText, Long> alternativeTextsForCurrentLanguage = null;
    private List<Integer> languages = null;

    private InstructionSetCache()
    {}

    public static InstructionSetTextProvider getInstance(){
        return LazyHolder.INSTANCE;
    }


    @Override
    public String getText(long textID){
        String text = null;
        checkIfTextsAreInitialized();

        // Example: if the first text has ID 100 and the list holds 50 entries, ID 105 reads index
        // 5 and ID 150 is out of range and returns null.
        if(areTextsInitialized && textID > 0 && textID >= lowestTextID && textID - lowestTextID < textsForCurrentLanguage.size())
        {
            text =  textsForCurrentLanguage.get((int)(textID - lowestTextID)).getText();
        }

        return text;
    }

    @Override
    public String getEnglishText(long textIdentifier) {
        String text = null;
        checkIfTextsAreInitialized();

        if (areTextsInitialized && textsForEnglishLanguage != null && !textsForEnglishLanguage.isEmpty() && textIdentifier > 0) {
            // The English list has its own base ID, taken from its first element and kept apart
            // from lowestTextID.
            long lowestEnglishTextID = textsForEnglishLanguage.get(0).getTextId();
            if (textIdentifier >= lowestEnglishTextID && textIdentifier - lowestEnglishTextID < textsForEnglishLanguage.size()) {
                text = textsForEnglishLanguage.get((int) (textIdentifier - lowestEnglishTextID)).getText();
            }
        }

        return text;
    }

    @Override
    public String getAlternativeText(long textIdentifier, PlanningLevel planningLevel) {
        return getTextWithAlternatives(textIdentifier, planningLevel.getValue());
    }

    private void checkIfTextsAreInitialized() {
        if (!areTextsInitialized) {
            InitializeLanguages(LanguageController.getInstance().getLastPrimaryLanguageIndex());
        }
    }

    private void InitializeLanguages(int languageIndex) {
        languages = InstructionsetDAL.getInstance().getLanguages();

        if (languages == null) {
            return;
        }

        int language = languageIndex;

        // Fallback order is the requested language, then English if stored, then the first stored
        // language; with languages [2, 4] a request for 7 loads 4.
        if (!languages.contains(languageIndex)) {
            if (languages.contains(ENGLISH_LANGUAGE)) {
                language = ENGLISH_LANGUAGE;
            }
            else {
                language = languages.get(0);
            }
        }

        if (languages.contains(ENGLISH_LANGUAGE)) {
            textsForEnglishLanguage = InstructionsetDAL.getInstance().getAllTexts(ENGLISH_LANGUAGE);
        }

        alternativeTextsForCurrentLanguage = InstructionsetDAL.getInstance().getAlternativeTextIDs();

        textsForCurrentLanguage = InstructionsetDAL.getInstance().getAllTexts(language);

        if (textsForCurrentLanguage != null)
        {
            // The flag is set only when the text list loads, so a null list leaves the cache
            // unloaded and the next lookup tries again.
            lowestTextID = textsForCurrentLanguage.get(0).getTextId();
            areTextsInitialized = true;
        }
    }

    @Override
    public void updateLanguage(int languageIndex) {
        // If the reload fails the flag stays false, and the next lookup reloads with
        // LanguageController's language instead of languageIndex.
        areTextsInitialized = false;
        InitializeLanguages(languageIndex);
    }

    @Override
    public String getSpecificLanguageText(int language, long textID) {
        String text = null;

        checkIfTextsAreInitialized();

        // The range check uses the current language's base and size, while the text itself is read
        // from the database for the given language. A language that is not stored returns null.
        if (areTextsInitialized && textID > 0 && textID >= lowestTextID && textID - lowestTextID < textsForCurrentLanguage.size()) {
            if (languages.contains(language)) {
                text = InstructionsetDAL.getInstance().getTextForLanguage(language, textID);
            }
        }

        return text;
    }

    private String getTextWithAlternatives(long textID, int planningLevel) {
        String text = null;
        checkIfTextsAreInitialized();

        // Without a mapping this returns textID itself, so the replacement is a no-op; a mapped ID
        // of 0 is ignored and the original ID is kept.
        long newTextID = getAlternativeText(textID, planningLevel);

        if(0 != newTextID){
            textID = newTextID;
        }

        if(areTextsInitialized && textID > 0 && textID >= lowestTextID && textID - lowestTextID < textsForCurrentLanguage.size()){
            text =  textsForCurrentLanguage.get((int)(textID - lowestTextID)).getText();
        }

        return text;
    }

    private long getAlternativeText(long textID, int planningLevel) {
        if (alternativeTextsForCurrentLanguage != null &&
                alternativeTextsForCurrentLanguage.get(new AlternativeText(textID, planningLevel)) != null) {
            return alternativeTextsForCurrentLanguage.get(new AlternativeText(textID, planningLevel));
        }

        return textID;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class.
     */
    private static final class LazyHolder {
        static final InstructionSetTextProvider INSTANCE = new InstructionSetCache();
    }
}
