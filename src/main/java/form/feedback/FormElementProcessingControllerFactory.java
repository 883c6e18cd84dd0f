/*
 * Builds FormElementProcessingController instances for dependency injection. get() asks each
 * provider for its service on every call and passes both to newInstance, so each call returns a
 * new controller.
 */
package form.feedback;

import dagger.internal.Factory;
import app.picture.PictureService;
import app.planning2.PlanningActionService;
import javax.inject.Provider;

public final class FormElementProcessingControllerFactory implements Factory<FormElementProcessingController> {
  public final Provider<PlanningActionService> formRepositoryProvider;
  public final Provider<PictureService> feedbackDaoProvider;

  public FormElementProcessingControllerFactory(Provider<PlanningActionService> formRepositoryProvider,
                                                Provider<PictureService> feedbackDaoProvider) {
    this.formRepositoryProvider = formRepositoryProvider;
    this.feedbackDaoProvider = feedbackDaoProvider;
  }

  @Override
  public FormElementProcessingController get() {
    return newInstance(formRepositoryProvider.get(), feedbackDaoProvider.get());
  }

  /**
   * Only wraps the providers; no service is requested until get() runs.
   */
  public static FormElementProcessingControllerFactory create(Provider<PlanningActionService> formRepositoryProvider,
                                                       Provider<PictureService> feedbackDaoProvider) {
    return new FormElementProcessingControllerFactory(formRepositoryProvider, feedbackDaoProvider);
  }

  /**
   * Takes the services directly, bypassing the providers.
   */
  public static FormElementProcessingController newInstance(PlanningActionService formRepository,
                                                            PictureService feedbackDao) {
    return new FormElementProcessingController(formRepository, feedbackDao);
  }
}
