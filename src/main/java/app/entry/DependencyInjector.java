/*
 * Static setters that each store one service in one field of a DocumentEntryFragment. They write
 * the fields directly, so they must run before the fragment reads those fields.
 */
package app.entry;

import app.controller.AtWorkDocumentRepository;
import dagger.MembersInjector;
import app.instructionset.InstructionSetService;
import app.picture.PictureService;
import app.questionpath.control.BusyQuestionPathRepository;
import app.settings.PictureSettingsApplier;

public abstract class DependencyInjector implements MembersInjector<app.entry.DocumentEntryFragment> {

    /**
     * Setter and parameter names differ from the fields they write, so go by the assignment. This
     * setter fills pictureRepository and setPreferences fills documentTypeRepository.
     */
    public static void setSessionStore(app.entry.DocumentEntryFragment fragment, AtWorkDocumentRepository atWorkDocumentRepository) {
        fragment.pictureRepository = atWorkDocumentRepository;
    }

    public static void setPreferences(app.entry.DocumentEntryFragment documentEntryFragment, InstructionSetService preferences) {
        documentEntryFragment.documentTypeRepository = preferences;
    }

    public static void setLocationProvider(app.entry.DocumentEntryFragment fragment,
                                           PictureSettingsApplier locationProvider) {
        fragment.dataLoader = locationProvider;
    }

    public static void setEventBus(app.entry.DocumentEntryFragment fragment, PictureService eventBus) {
        fragment.documentService = eventBus;
    }

    public static void setFormatter(app.entry.DocumentEntryFragment fragment, BusyQuestionPathRepository formatter) {
        fragment.userSettings = formatter;
    }

}
