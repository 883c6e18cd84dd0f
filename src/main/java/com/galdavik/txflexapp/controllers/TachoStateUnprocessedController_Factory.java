/*
 * Dagger factory that builds a TachoStateUnprocessedController from a provider of the sensor
 * controller.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.controllers.sensors.ISensorController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TachoStateUnprocessedController_Factory implements Factory<TachoStateUnprocessedController> {
  private final Provider<ISensorController> sensorControllerProvider;

  public TachoStateUnprocessedController_Factory(
      Provider<ISensorController> sensorControllerProvider) {
    this.sensorControllerProvider = sensorControllerProvider;
  }

  @Override
  public TachoStateUnprocessedController get() {
    // Asks the provider for a sensor controller on every call, and each get() constructs a new
    // controller instance.
    return newInstance(sensorControllerProvider.get());
  }

  public static TachoStateUnprocessedController_Factory create(
      Provider<ISensorController> sensorControllerProvider) {
    return new TachoStateUnprocessedController_Factory(sensorControllerProvider);
  }

  /**
   * Static construction path shared with get(), usable when a sensor controller is already at
   * hand.
   */
  public static TachoStateUnprocessedController newInstance(
      ISensorController sensorController) {
    return new TachoStateUnprocessedController(sensorController);
  }
}
