/*
 * Supplies TechnicalConfigurationController instances to Dagger, resolving the driver controller
 * through a provider each time an instance is built.
 */
package com.galdavik.txflexapp.controllers.settings;

import com.galdavik.txflexapp.controllers.IDriverController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TechnicalConfigurationController_Factory implements Factory<TechnicalConfigurationController> {
  private final Provider<IDriverController> driverControllerProvider;

  public TechnicalConfigurationController_Factory(
      Provider<IDriverController> driverControllerProvider) {
    this.driverControllerProvider = driverControllerProvider;
  }

  @Override
  public TechnicalConfigurationController get() {
    // A new controller is built on every call, with whatever driver controller the provider
    // returns then.
    return newInstance(driverControllerProvider.get());
  }

  public static TechnicalConfigurationController_Factory create(
      Provider<IDriverController> driverControllerProvider) {
    return new TechnicalConfigurationController_Factory(driverControllerProvider);
  }

  /**
   * Static path for building a controller from a driver controller already in hand.
   */
  public static TechnicalConfigurationController newInstance(IDriverController driverController) {
    return new TechnicalConfigurationController(driverController);
  }
}
