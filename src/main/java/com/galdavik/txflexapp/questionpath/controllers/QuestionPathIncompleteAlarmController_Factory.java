/*
 * Dagger factory for QuestionPathIncompleteAlarmController. Unlike the feedback controller
 * factory, it resolves the feedback controller eagerly instead of wrapping it in a Lazy.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionPathIncompleteAlarmController_Factory implements Factory<QuestionPathIncompleteAlarmController> {
  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  public QuestionPathIncompleteAlarmController_Factory(
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
  }

  @Override
  public QuestionPathIncompleteAlarmController get() {
    // The provider is called once per get(), so each alarm controller receives whatever instance
    // the provider yields at that moment, whether new or shared by its scope.
    return newInstance(questionPathFeedbackControllerProvider.get());
  }

  public static QuestionPathIncompleteAlarmController_Factory create(
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    return new QuestionPathIncompleteAlarmController_Factory(questionPathFeedbackControllerProvider);
  }

  public static QuestionPathIncompleteAlarmController newInstance(
      IQuestionPathFeedbackController questionPathFeedbackController) {
    return new QuestionPathIncompleteAlarmController(questionPathFeedbackController);
  }
}
