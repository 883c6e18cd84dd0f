/*
 * Builds PictureFeedbackController instances for dependency injection. Each get call creates a new
 * controller: the picture service is fetched at once, and the upload client is wrapped for lazy
 * use.
 */
package app.controller;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.picture.PictureService;

public final class PictureFeedbackControllerProvider implements Factory {
  /**
   * Expected to yield a PictureService; get casts it.
   */
  public final Provider sessionServiceProvider;

  /**
   * Handed on lazily; the controller resolves it for each upload.
   */
  public final Provider uploadProvider;

  public PictureFeedbackControllerProvider(Provider sessionServiceProvider, Provider uploadProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.uploadProvider = uploadProvider;
  }

  public static PictureFeedbackControllerProvider create(Provider sessionServiceProvider,
      Provider uploadProvider) {
    return new PictureFeedbackControllerProvider(sessionServiceProvider, uploadProvider);
  }

  /**
   * Static, so a controller can be built from resolved parts without a factory instance.
   */
  public static PictureFeedbackController createController(PictureService sessionServiceProvider,
      Lazy uploadProvider) {
    return new PictureFeedbackController(sessionServiceProvider, uploadProvider);
  }

  @Override
  public PictureFeedbackController get() {
    // The picture service is resolved now. The uploader provider is passed through
    // DoubleCheck.lazy rather than resolved here.
    return createController((PictureService) sessionServiceProvider.get(), DoubleCheck.lazy(uploadProvider));
  }
}
