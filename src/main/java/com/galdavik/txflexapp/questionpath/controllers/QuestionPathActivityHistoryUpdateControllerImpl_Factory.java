/*
 * Dagger factory for QuestionPathActivityHistoryUpdateControllerImpl built around a provider of
 * the question path feedback controller. get resolves that provider and passes the result to
 * newInstance, so each call yields a new controller. create only wraps the provider, and
 * newInstance can be used directly when a feedback controller is already at hand.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionPathActivityHistoryUpdateControllerImpl_Factory implements Factory<QuestionPathActivityHistoryUpdateControllerImpl> {
  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  public QuestionPathActivityHistoryUpdateControllerImpl_Factory(
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
  }

  @Override
  public QuestionPathActivityHistoryUpdateControllerImpl get() {
    return newInstance(questionPathFeedbackControllerProvider.get());
  }

  public static QuestionPathActivityHistoryUpdateControllerImpl_Factory create(
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    return new QuestionPathActivityHistoryUpdateControllerImpl_Factory(questionPathFeedbackControllerProvider);
  }

  public static QuestionPathActivityHistoryUpdateControllerImpl newInstance(
      IQuestionPathFeedbackController questionPathFeedbackController) {
    return new QuestionPathActivityHistoryUpdateControllerImpl(questionPathFeedbackController);
  }
}
