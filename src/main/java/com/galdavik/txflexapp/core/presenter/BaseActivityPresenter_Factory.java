/*
 * Creates BaseActivityPresenter instances for Dagger. Each get() pulls an alarm controller and a
 * feedback controller from their providers and passes them to the constructor through newInstance.
 * create builds the factory from the two providers, and newInstance lets code construct the
 * presenter directly from controllers that are already resolved.
 */
package com.galdavik.txflexapp.core.presenter;

import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseActivityPresenter_Factory implements Factory<BaseActivityPresenter> {
  /**
   * The providers are read on every get(), so whether presenters share controllers depends on how
   * each provider is scoped.
   */
  private final Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  public BaseActivityPresenter_Factory(
      Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    this.questionPathIncompleteAlarmControllerProvider = questionPathIncompleteAlarmControllerProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
  }

  @Override
  public BaseActivityPresenter get() {
    // The arguments must follow the constructor's order: alarm controller first, feedback
    // controller second.
    return newInstance(questionPathIncompleteAlarmControllerProvider.get(), questionPathFeedbackControllerProvider.get());
  }

  public static BaseActivityPresenter_Factory create(
      Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    return new BaseActivityPresenter_Factory(questionPathIncompleteAlarmControllerProvider, questionPathFeedbackControllerProvider);
  }

  public static BaseActivityPresenter newInstance(
      IQuestionPathIncompleteAlarmController questionPathIncompleteAlarmController,
      IQuestionPathFeedbackController questionPathFeedbackController) {
    // Every call returns a new presenter; this factory itself caches nothing.
    return new BaseActivityPresenter(questionPathIncompleteAlarmController, questionPathFeedbackController);
  }
}
