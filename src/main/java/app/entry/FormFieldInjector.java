/*
 * Two static setters that write a PictureSettingsApplier into dataLoader and a PictureService into
 * pictureService on a SetPictureEntryFragment.
 */
package app.entry;

import dagger.MembersInjector;
import app.picture.PictureService;
import app.settings.PictureSettingsApplier;

public abstract class FormFieldInjector implements MembersInjector<SetPictureEntryFragment> {

    public static void setLocationField(SetPictureEntryFragment fragment, PictureSettingsApplier picturePreparer) {
        fragment.dataLoader = picturePreparer;
    }

    public static void setEventField(SetPictureEntryFragment fragment, PictureService inv) {
        fragment.pictureService = inv;
    }
}
