/*
 * Dagger factory that builds PlanningCleanupController from three providers. get() asks each
 * provider for an instance on every call and passes them to newInstance, so each call yields a new
 * controller holding whatever instances the providers hand out. create only stores the providers,
 * while newInstance builds the controller directly from ready dependencies without any provider.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningCleanupController_Factory implements Factory<PlanningCleanupController> {
  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<PlanningCommunicationTarget> planningCommunicationTargetProvider;

  /**
   * Keeps the providers without calling them; nothing is resolved until get().
   */
  public PlanningCleanupController_Factory(
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationTargetProvider) {
    this.planningControllerProvider = planningControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningCommunicationTargetProvider = planningCommunicationTargetProvider;
  }

  @Override
  public PlanningCleanupController get() {
    // Providers are resolved in constructor-argument order: planning controller, picture
    // controller, then communication target.
    return newInstance(planningControllerProvider.get(), pictureControllerProvider.get(), planningCommunicationTargetProvider.get());
  }

  public static PlanningCleanupController_Factory create(
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationTargetProvider) {
    return new PlanningCleanupController_Factory(planningControllerProvider, pictureControllerProvider, planningCommunicationTargetProvider);
  }

  public static PlanningCleanupController newInstance(IPlanningController planningController,
      IPictureController pictureController, PlanningCommunicationTarget planningCommunicationTarget) {
    return new PlanningCleanupController(planningController, pictureController, planningCommunicationTarget);
  }
}
