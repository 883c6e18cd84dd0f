/*
 * Sets the picture store and the planning notifier on a PictureEditEntryFragment, one static
 * method per field, as a dagger members injector.
 */
package app.entry;

import androidx.annotation.NonNull;

import app.picture.PictureService;
import app.planning2.PlanningNotifier;

public abstract class PictureEditEntryInjector implements dagger.MembersInjector {
  public static void injectImageStore(@NonNull PictureEditEntryFragment entryFragment, @NonNull PictureService pictureStore) {
    entryFragment.imageStore = pictureStore;
  }

  public static void injectEntryStore(@NonNull PictureEditEntryFragment entryFragment, @NonNull PlanningNotifier entryStore) {
    entryFragment.entryStore = entryStore;
  }
}
