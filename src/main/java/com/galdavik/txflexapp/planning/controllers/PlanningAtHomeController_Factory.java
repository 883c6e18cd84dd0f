/*
 * Builds PlanningAtHomeController instances from two providers. The communication target is
 * wrapped in DoubleCheck.lazy, so it is only fetched when the controller first calls get() and
 * then reused, while the planning controller is fetched from its provider when the controller is
 * built.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningAtHomeController_Factory implements Factory<PlanningAtHomeController> {
  private final Provider<PlanningCommunicationTarget> planningCommunicationProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  public PlanningAtHomeController_Factory(
      Provider<PlanningCommunicationTarget> planningCommunicationProvider,
      Provider<IPlanningController> planningControllerProvider) {
    this.planningCommunicationProvider = planningCommunicationProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  @Override
  public PlanningAtHomeController get() {
    // Each get() call makes a new Lazy wrapper and a new controller, so separate controllers do
    // not share a cached communication target through this factory.
    return newInstance(
        DoubleCheck.lazy(planningCommunicationProvider), planningControllerProvider.get());
  }

  /**
   * Static entry point that just stores the two providers; nothing is resolved until get() runs.
   */
  public static PlanningAtHomeController_Factory create(
      Provider<PlanningCommunicationTarget> planningCommunicationProvider,
      Provider<IPlanningController> planningControllerProvider) {
    return new PlanningAtHomeController_Factory(planningCommunicationProvider, planningControllerProvider);
  }

  /**
   * Builds a controller straight from already resolved dependencies, without going through any
   * provider.
   */
  public static PlanningAtHomeController newInstance(
      Lazy<PlanningCommunicationTarget> planningCommunication,
      IPlanningController planningController) {
    return new PlanningAtHomeController(planningCommunication, planningController);
  }
}
