/*
 * Factory that supplies IQuestionPathCanceledHandler through
 * QuestionPathModule.provideQuestionPathCanceledHandler. It keeps the module and the picture and
 * planning controller providers and caches no result. Each get() takes fresh controllers from the
 * providers and passes them to the module method. A null return from the module causes a
 * NullPointerException through Preconditions.checkNotNull, with a fixed message.
 */
package com.galdavik.txflexapp.questionpath.instanceproviders;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.logic.IQuestionPathCanceledHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionPathModule_ProvideQuestionPathCanceledHandlerFactory implements Factory<IQuestionPathCanceledHandler> {
  private final QuestionPathModule module;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  public QuestionPathModule_ProvideQuestionPathCanceledHandlerFactory(QuestionPathModule module,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningController> planningControllerProvider) {
    this.module = module;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  @Override
  public IQuestionPathCanceledHandler get() {
    // The controllers are fetched per call, so their sharing or reuse follows the providers' own
    // scoping.
    return provideQuestionPathCanceledHandler(module, pictureControllerProvider.get(), planningControllerProvider.get());
  }

  public static QuestionPathModule_ProvideQuestionPathCanceledHandlerFactory create(QuestionPathModule module,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningController> planningControllerProvider) {
    return new QuestionPathModule_ProvideQuestionPathCanceledHandlerFactory(module, pictureControllerProvider, planningControllerProvider);
  }

  /**
   * Callable without a factory instance when the module and controllers are already at hand. A
   * null result from the module never gets through.
   */
  public static IQuestionPathCanceledHandler provideQuestionPathCanceledHandler(QuestionPathModule instance,
      IPictureController pictureController, IPlanningController planningController) {
    return Preconditions.checkNotNull(instance.provideQuestionPathCanceledHandler(pictureController, planningController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
