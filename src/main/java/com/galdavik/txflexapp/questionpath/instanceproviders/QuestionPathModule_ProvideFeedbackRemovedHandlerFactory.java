/*
 * Factory that supplies IFeedbackRemovedHandler through
 * QuestionPathModule.provideFeedbackRemovedHandler. It holds the module and two providers and
 * caches nothing. Each get() pulls both controllers from their providers at that moment and hands
 * them to the module. A null result from the module is rejected by Preconditions.checkNotNull,
 * which throws a NullPointerException with a fixed message.
 */
package com.galdavik.txflexapp.questionpath.instanceproviders;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.logic.IFeedbackRemovedHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionPathModule_ProvideFeedbackRemovedHandlerFactory implements Factory<IFeedbackRemovedHandler> {
  private final QuestionPathModule module;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  public QuestionPathModule_ProvideFeedbackRemovedHandlerFactory(QuestionPathModule module,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningController> planningControllerProvider) {
    this.module = module;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  @Override
  public IFeedbackRemovedHandler get() {
    // Both providers are resolved on every call, so how long a controller lives is decided by its
    // provider, not by this factory.
    return provideFeedbackRemovedHandler(module, pictureControllerProvider.get(), planningControllerProvider.get());
  }

  public static QuestionPathModule_ProvideFeedbackRemovedHandlerFactory create(QuestionPathModule module,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningController> planningControllerProvider) {
    return new QuestionPathModule_ProvideFeedbackRemovedHandlerFactory(module, pictureControllerProvider, planningControllerProvider);
  }

  /**
   * Static, so a handler can be produced from a module and ready controllers without building a
   * factory. It never returns null.
   */
  public static IFeedbackRemovedHandler provideFeedbackRemovedHandler(QuestionPathModule instance,
      IPictureController pictureController, IPlanningController planningController) {
    return Preconditions.checkNotNull(instance.provideFeedbackRemovedHandler(pictureController, planningController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
