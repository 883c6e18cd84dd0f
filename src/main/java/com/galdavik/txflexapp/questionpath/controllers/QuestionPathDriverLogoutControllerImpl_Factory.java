/*
 * Dagger factory for QuestionPathDriverLogoutControllerImpl that holds one provider per
 * constructor dependency. get resolves both providers in constructor order on each call and passes
 * the results to newInstance, so every call produces a new controller. create only pairs the two
 * providers in a new factory, and newInstance builds a controller from dependencies already in
 * hand.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionPathDriverLogoutControllerImpl_Factory implements Factory<QuestionPathDriverLogoutControllerImpl> {
  private final Provider<IFeedbackController> feedbackControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  public QuestionPathDriverLogoutControllerImpl_Factory(
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    this.feedbackControllerProvider = feedbackControllerProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
  }

  @Override
  public QuestionPathDriverLogoutControllerImpl get() {
    // Both providers are asked on each call, so their own scoping decides whether the dependencies
    // are shared between controllers.
    return newInstance(feedbackControllerProvider.get(), questionPathFeedbackControllerProvider.get());
  }

  public static QuestionPathDriverLogoutControllerImpl_Factory create(
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    return new QuestionPathDriverLogoutControllerImpl_Factory(feedbackControllerProvider, questionPathFeedbackControllerProvider);
  }

  public static QuestionPathDriverLogoutControllerImpl newInstance(
      IFeedbackController feedbackController,
      IQuestionPathFeedbackController questionPathFeedbackController) {
    return new QuestionPathDriverLogoutControllerImpl(feedbackController, questionPathFeedbackController);
  }
}
