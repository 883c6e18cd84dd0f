/*
 * Holds static Dagger member-injection setters that write a PictureSettingsApplier into
 * imageProcessor and a PictureService into documentStore of a BaseDocumentScanActivity.
 */
package app.documentscan;

import app.picture.PictureService;
import app.settings.PictureSettingsApplier;

import dagger.MembersInjector;

public abstract class ScanActivityFieldSetters implements MembersInjector {
    public static void setImageProcessor(BaseDocumentScanActivity instance, PictureSettingsApplier controller) {
        instance.imageProcessor = controller;
    }

    public static void setDocumentStore(BaseDocumentScanActivity instance, PictureService controller) {
        instance.documentStore = controller;
    }
}
