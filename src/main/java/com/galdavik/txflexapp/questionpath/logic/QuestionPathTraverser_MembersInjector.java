package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.planning.controllers.IPlanningController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects QuestionPathTraverser by assigning its fields directly. Those fields must therefore stay
 * accessible from this package, not private.
 */
public final class QuestionPathTraverser_MembersInjector implements MembersInjector<QuestionPathTraverser> {
  private final Provider<IFeedbackRemovedHandler> feedbackRemovedHandlerProvider;

  private final Provider<IQuestionPathCanceledHandler> questionPathCanceledHandlerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  public QuestionPathTraverser_MembersInjector(
      Provider<IFeedbackRemovedHandler> feedbackRemovedHandlerProvider,
      Provider<IQuestionPathCanceledHandler> questionPathCanceledHandlerProvider,
      Provider<IPlanningController> planningControllerProvider) {
    this.feedbackRemovedHandlerProvider = feedbackRemovedHandlerProvider;
    this.questionPathCanceledHandlerProvider = questionPathCanceledHandlerProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  public static MembersInjector<QuestionPathTraverser> create(
      Provider<IFeedbackRemovedHandler> feedbackRemovedHandlerProvider,
      Provider<IQuestionPathCanceledHandler> questionPathCanceledHandlerProvider,
      Provider<IPlanningController> planningControllerProvider) {
    return new QuestionPathTraverser_MembersInjector(feedbackRemovedHandlerProvider, questionPathCanceledHandlerProvider, planningControllerProvider);
  }

  @Override
  public void injectMembers(QuestionPathTraverser instance) {
    // Each injection takes a new get() from its provider. Whether instances are shared depends on
    // the provider's scope.
    injectFeedbackRemovedHandler(instance, feedbackRemovedHandlerProvider.get());
    injectQuestionPathCanceledHandler(instance, questionPathCanceledHandlerProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
  }

  /**
   * These static setters assign one field without going through the providers, for example in
   * tests.
   */
  public static void injectFeedbackRemovedHandler(QuestionPathTraverser instance,
      IFeedbackRemovedHandler feedbackRemovedHandler) {
    instance.feedbackRemovedHandler = feedbackRemovedHandler;
  }

  public static void injectQuestionPathCanceledHandler(QuestionPathTraverser instance,
      IQuestionPathCanceledHandler questionPathCanceledHandler) {
    instance.questionPathCanceledHandler = questionPathCanceledHandler;
  }

  public static void injectPlanningController(QuestionPathTraverser instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }
}
