/*
 * Dagger factory for WhatHappensController that pulls a driver controller and a geofence planning
 * controller from their providers on each get() and passes them to the constructor through
 * newInstance().
 */
package com.galdavik.txflexapp.controllers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhatHappensController_Factory implements Factory<WhatHappensController> {
  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  public WhatHappensController_Factory(Provider<IDriverController> driverControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    this.driverControllerProvider = driverControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
  }

  @Override
  public WhatHappensController get() {
    // Both dependencies are fetched eagerly here, with no lazy wrapper, so each get() resolves
    // them at once before construction.
    return newInstance(driverControllerProvider.get(), geofencePlanningControllerProvider.get());
  }

  public static WhatHappensController_Factory create(
      Provider<IDriverController> driverControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    return new WhatHappensController_Factory(driverControllerProvider, geofencePlanningControllerProvider);
  }

  /**
   * Static path for building the controller directly from existing instances.
   */
  public static WhatHappensController newInstance(IDriverController driverController,
      IGeofencePlanningController geofencePlanningController) {
    return new WhatHappensController(driverController, geofencePlanningController);
  }
}
