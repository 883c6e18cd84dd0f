/*
 * Builds PlanningPictureControllerImpl instances for dependency injection from a picture service
 * and a planning action service. Both are resolved immediately on each get call, with no lazy
 * wrapping.
 */
package app.controller;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.picture.PictureService;
import app.planning2.PlanningActionService;

public final class PlanningPictureControllerImplProvider implements Factory {
  /**
   * Expected to yield a PictureService; get casts it.
   */
  public final Provider sessionServiceProvider;

  /**
   * Expected to yield a PlanningActionService; get casts it.
   */
  public final Provider formLookupProvider;

  public PlanningPictureControllerImplProvider(Provider sessionServiceProvider,
      Provider formLookupProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.formLookupProvider = formLookupProvider;
  }

  public static PlanningPictureControllerImplProvider create(Provider sessionServiceProvider,
      Provider formLookupProvider) {
    return new PlanningPictureControllerImplProvider(sessionServiceProvider, formLookupProvider);
  }

  public static PlanningPictureControllerImpl createController(PictureService sessionServiceProvider,
      PlanningActionService formLookupProvider) {
    return new PlanningPictureControllerImpl(sessionServiceProvider, formLookupProvider);
  }

  /**
   * Each call builds a new controller, which in turn creates its own
   * FormElementProcessingController.
   */
  @Override
  public PlanningPictureControllerImpl get() {
    return createController((PictureService) sessionServiceProvider.get(), (PlanningActionService) formLookupProvider.get());
  }
}
