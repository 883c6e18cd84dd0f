/*
 * Dagger factory that builds RegistrationController instances from Providers. get() wraps each
 * Provider in DoubleCheck.lazy, so each controller it returns gets its own Lazy values; each of
 * these calls its Provider once, on first use, and then keeps returning that instance. create
 * builds the factory, and newInstance builds a controller from Lazy values the caller already
 * holds.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.core.communication.adapters.ActivityCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.RegistrationCommunicationTarget;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationController_Factory implements Factory<RegistrationController> {
  /**
   * These are kept as Providers and turned into Lazy values only per get(), so building the
   * factory creates none of the dependencies.
   */
  private final Provider<RegistrationCommunicationTarget> registrationCommunicationProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<ActivityCommunicationTarget> activityCommunicationProvider;

  private final Provider<IQuestionPathFeedbackController>
      questionPathFeedbackControllerProvider;

  public RegistrationController_Factory(
      Provider<RegistrationCommunicationTarget> registrationCommunicationProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<ActivityCommunicationTarget> activityCommunicationProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    this.registrationCommunicationProvider = registrationCommunicationProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.activityCommunicationProvider = activityCommunicationProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
  }

  /**
   * Each call returns a new controller. Its constructor resolves the question path feedback Lazy
   * at once, while the other three stay unresolved until used.
   */
  @Override
  public RegistrationController get() {
    return new RegistrationController(
        DoubleCheck.lazy(registrationCommunicationProvider),
        DoubleCheck.lazy(planningControllerProvider),
        DoubleCheck.lazy(activityCommunicationProvider),
        DoubleCheck.lazy(questionPathFeedbackControllerProvider));
  }

  public static RegistrationController_Factory create(
      Provider<RegistrationCommunicationTarget> registrationCommunicationProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<ActivityCommunicationTarget> activityCommunicationProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider) {
    return new RegistrationController_Factory(registrationCommunicationProvider, planningControllerProvider, activityCommunicationProvider, questionPathFeedbackControllerProvider);
  }

  /**
   * Passes the given Lazy values straight through, so their caching is whatever the caller
   * supplied.
   */
  public static RegistrationController newInstance(
      Lazy<RegistrationCommunicationTarget> registrationCommunication,
      Lazy<IPlanningController> planningController,
      Lazy<ActivityCommunicationTarget> activityCommunication,
      Lazy<IQuestionPathFeedbackController> questionPathFeedbackController) {
    return new RegistrationController(registrationCommunication, planningController, activityCommunication, questionPathFeedbackController);
  }
}
