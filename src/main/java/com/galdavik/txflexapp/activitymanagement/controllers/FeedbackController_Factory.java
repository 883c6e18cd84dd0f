/*
 * Dagger factory that builds a FeedbackController from three providers. get() wraps each provider
 * in DoubleCheck.lazy, so each dependency is resolved on first use and then reused by that Lazy,
 * and every get() call returns a new controller. create() only stores the providers, while
 * newInstance() skips them and takes ready Lazy values.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackController_Factory implements Factory<FeedbackController> {
  /**
   * Providers stay unresolved here; nothing is fetched until a controller's Lazy is first read.
   */
  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<PlanningCommunicationTarget> planningCommunicationProvider;

  private final Provider<FeedbackCommunicationTarget> feedbackCommunicationProvider;

  public FeedbackController_Factory(
      Provider<IPlanningController> planningControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider,
      Provider<FeedbackCommunicationTarget> feedbackCommunicationProvider) {
    this.planningControllerProvider = planningControllerProvider;
    this.planningCommunicationProvider = planningCommunicationProvider;
    this.feedbackCommunicationProvider = feedbackCommunicationProvider;
  }

  @Override
  public FeedbackController get() {
    // A fresh DoubleCheck wrapper is made on each call, so two controllers never share a cached
    // instance through these wrappers.
    return new FeedbackController(
        DoubleCheck.lazy(planningControllerProvider),
        DoubleCheck.lazy(planningCommunicationProvider),
        DoubleCheck.lazy(feedbackCommunicationProvider));
  }

  public static FeedbackController_Factory create(
      Provider<IPlanningController> planningControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider,
      Provider<FeedbackCommunicationTarget> feedbackCommunicationProvider) {
    return new FeedbackController_Factory(
        planningControllerProvider, planningCommunicationProvider, feedbackCommunicationProvider);
  }

  /**
   * Builds a controller directly from existing Lazy values, with no provider involved.
   */
  public static FeedbackController newInstance(
      Lazy<IPlanningController> planningController,
      Lazy<PlanningCommunicationTarget> planningCommunication,
      Lazy<FeedbackCommunicationTarget> feedbackCommunication) {
    return new FeedbackController(planningController, planningCommunication, feedbackCommunication);
  }
}
