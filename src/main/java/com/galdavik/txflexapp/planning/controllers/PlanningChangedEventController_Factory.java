/*
 * Builds PlanningChangedEventController instances, resolving the planning controller from its
 * provider on each get() call; create only stores the provider and newInstance builds directly
 * from a resolved controller.
 */
package com.galdavik.txflexapp.planning.controllers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningChangedEventController_Factory implements Factory<PlanningChangedEventController> {
  private final Provider<IPlanningController> planningControllerProvider;

  public PlanningChangedEventController_Factory(
      Provider<IPlanningController> planningControllerProvider) {
    this.planningControllerProvider = planningControllerProvider;
  }

  @Override
  public PlanningChangedEventController get() {
    return newInstance(planningControllerProvider.get());
  }

  public static PlanningChangedEventController_Factory create(
      Provider<IPlanningController> planningControllerProvider) {
    return new PlanningChangedEventController_Factory(planningControllerProvider);
  }

  public static PlanningChangedEventController newInstance(
      IPlanningController planningController) {
    return new PlanningChangedEventController(planningController);
  }
}
