/*
 * Static setters assign the picture settings applier, picture service and planning notifier to the
 * fragment's public fields, and populateSpinner reads them, so they must be set before it runs.
 */
package app.entry;

import dagger.MembersInjector;

import app.picture.PictureService;
import app.planning2.PlanningNotifier;
import app.settings.PictureSettingsApplier;

public abstract class SetDocumentEntryFragmentBinder implements MembersInjector<SetDocumentEntryFragment> {

    public static void setLocationHelper(SetDocumentEntryFragment instance, PictureSettingsApplier locationHelper) {
        instance.locationHelper = locationHelper;
    }

    public static void setDocumentRepository(SetDocumentEntryFragment instance, PictureService documentRepository) {
        instance.documentRepository = documentRepository;
    }

    public static void setFileHelper(SetDocumentEntryFragment instance, PlanningNotifier fileHelper) {
        instance.fileHelper = fileHelper;
    }
}
