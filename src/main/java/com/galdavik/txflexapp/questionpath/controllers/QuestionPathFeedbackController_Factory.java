/*
 * Dagger factory that builds QuestionPathFeedbackController, wrapping the driver controller
 * provider in a DoubleCheck lazy. The driver controller is resolved on first use and then reused
 * by that controller.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.controllers.IDriverController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionPathFeedbackController_Factory implements Factory<QuestionPathFeedbackController> {
  private final Provider<IDriverController> driverControllerProvider;

  public QuestionPathFeedbackController_Factory(Provider<IDriverController> driverControllerProvider) {
    this.driverControllerProvider = driverControllerProvider;
  }

  @Override
  public QuestionPathFeedbackController get() {
    // Each get() builds a new controller with its own Lazy, so separate controllers only share a
    // driver controller if the provider returns one.
    return newInstance(DoubleCheck.lazy(driverControllerProvider));
  }

  public static QuestionPathFeedbackController_Factory create(
      Provider<IDriverController> driverControllerProvider) {
    return new QuestionPathFeedbackController_Factory(driverControllerProvider);
  }

  public static QuestionPathFeedbackController newInstance(
      Lazy<IDriverController> driverController) {
    return new QuestionPathFeedbackController(driverController);
  }
}
