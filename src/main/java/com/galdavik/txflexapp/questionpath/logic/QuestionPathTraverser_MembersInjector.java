/*
 * Injects three dependencies into a QuestionPathTraverser by assigning its fields directly. The
 * injector keeps one Provider per dependency. On injectMembers it asks each provider once and
 * passes the value to the matching static setter. The setters write fields whose names differ from
 * their parameters: feedbackRemover, feedbackQueue and planningRepository. The two Lazy setters,
 * for settingsProvider and userProvider, are not called from injectMembers and must be invoked
 * separately.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.planning2.PlanningRepository;

import dagger.Lazy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionPathTraverser_MembersInjector implements MembersInjector<QuestionPathTraverser> {
  private final Provider<NodeVisitor> feedbackRemovedHandlerProvider;

  private final Provider<GroupVisitor> questionPathCanceledHandlerProvider;

  private final Provider<PlanningRepository> planningControllerProvider;

  public QuestionPathTraverser_MembersInjector(
      Provider<NodeVisitor> feedbackRemovedHandlerProvider,
      Provider<GroupVisitor> questionPathCanceledHandlerProvider,
      Provider<PlanningRepository> planningControllerProvider) {
    this.feedbackRemovedHandlerProvider = feedbackRemovedHandlerProvider;
    this.questionPathCanceledHandlerProvider = questionPathCanceledHandlerProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<QuestionPathTraverser> create(
      Provider<NodeVisitor> feedbackRemovedHandlerProvider,
      Provider<GroupVisitor> questionPathCanceledHandlerProvider,
      Provider<PlanningRepository> planningControllerProvider) {
    return new QuestionPathTraverser_MembersInjector(feedbackRemovedHandlerProvider, questionPathCanceledHandlerProvider, planningControllerProvider);
  }

  @Override
  public void injectMembers(QuestionPathTraverser instance) {
    // get is called on every injection, so whether traversers share an instance depends on how
    // each provider is scoped.
    injectFeedbackRemovedHandler(instance, feedbackRemovedHandlerProvider.get());
    injectQuestionPathCanceledHandler(instance, questionPathCanceledHandlerProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
  }

  public static void injectFeedbackRemovedHandler(QuestionPathTraverser instance,
      NodeVisitor feedbackRemovedHandler) {
    instance.feedbackRemover = feedbackRemovedHandler;
  }

  public static void injectQuestionPathCanceledHandler(QuestionPathTraverser instance,
      GroupVisitor questionPathCanceledHandler) {
    instance.feedbackQueue = questionPathCanceledHandler;
  }

  public static void injectPlanningController(QuestionPathTraverser instance,
      PlanningRepository planningController) {
    instance.planningRepository = planningController;
  }

  public static void injectSettingsProvider(QuestionPathTraverser instance, Lazy settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectUserProvider(QuestionPathTraverser instance, Lazy userProvider) {
    instance.userProvider = userProvider;
  }
}
