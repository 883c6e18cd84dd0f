/*
 * Static setters that assign the three injected dependencies onto a PictureEntryFragment's fields.
 * Each writes exactly one field with no checks, so passing null leaves that field null.
 */
package app.entry;

import app.picture.PictureService;
import app.questionpath.control.BusyQuestionPathRepository;
import app.settings.PictureSettingsApplier;

import dagger.MembersInjector;

public abstract class BaseFragmentInjector implements MembersInjector<PictureEntryFragment> {
  public static void injectGpsProvider(PictureEntryFragment instance, PictureSettingsApplier gpsProvider) {
    instance.gpsProvider = gpsProvider;
  }

  public static void injectPictureStore(PictureEntryFragment instance, PictureService pictureStore) {
    instance.pictureStore = pictureStore;
  }

  public static void injectClock(PictureEntryFragment instance, BusyQuestionPathRepository clock) {
    instance.clock = clock;
  }
}
