/*
 * Dagger factory for PlanningController that passes the driver controller eagerly but hands over
 * the communication target as a Lazy. Each get() builds a new controller and a new Lazy, so the
 * target is requested from its provider only when that controller first asks for it.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningController_Factory implements Factory<PlanningController> {
  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<PlanningCommunicationTarget> planningCommunicationProvider;

  public PlanningController_Factory(Provider<IDriverController> driverControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider) {
    this.driverControllerProvider = driverControllerProvider;
    this.planningCommunicationProvider = planningCommunicationProvider;
  }

  @Override
  public PlanningController get() {
    // DoubleCheck.lazy calls the provider at most once per Lazy and caches the result, while the
    // driver controller is fetched right away.
    return newInstance(driverControllerProvider.get(), DoubleCheck.lazy(planningCommunicationProvider));
  }

  public static PlanningController_Factory create(
      Provider<IDriverController> driverControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider) {
    return new PlanningController_Factory(driverControllerProvider, planningCommunicationProvider);
  }

  /**
   * Builds directly from a ready Lazy, bypassing the stored providers.
   */
  public static PlanningController newInstance(IDriverController driverController,
      Lazy<PlanningCommunicationTarget> planningCommunication) {
    return new PlanningController(driverController, planningCommunication);
  }
}
