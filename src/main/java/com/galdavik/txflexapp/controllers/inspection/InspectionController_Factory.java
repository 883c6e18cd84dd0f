/*
 * Dagger factory that builds InspectionController from a driver-controller provider and a
 * tacho-state provider. get() creates a new controller on each call, passing the driver controller
 * directly and the tacho controller wrapped as a Lazy.
 */
package com.galdavik.txflexapp.controllers.inspection;

import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.ITachoStateUnprocessedController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InspectionController_Factory implements Factory<InspectionController> {
  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<ITachoStateUnprocessedController> tachoStateUnprocessedControllerProvider;

  public InspectionController_Factory(
      Provider<IDriverController> driverControllerProvider,
      Provider<ITachoStateUnprocessedController> tachoStateUnprocessedControllerProvider) {
    this.driverControllerProvider = driverControllerProvider;
    this.tachoStateUnprocessedControllerProvider = tachoStateUnprocessedControllerProvider;
  }

  @Override
  public InspectionController get() {
    // DoubleCheck.lazy calls the tacho provider at most once per controller, on the first
    // Lazy.get(), and keeps that instance afterwards.
    return newInstance(driverControllerProvider.get(), DoubleCheck.lazy(tachoStateUnprocessedControllerProvider));
  }

  public static InspectionController_Factory create(
      Provider<IDriverController> driverControllerProvider,
      Provider<ITachoStateUnprocessedController> tachoStateUnprocessedControllerProvider) {
    return new InspectionController_Factory(driverControllerProvider, tachoStateUnprocessedControllerProvider);
  }

  /**
   * Static entry that takes already resolved dependencies, letting code build the controller
   * without provider objects.
   */
  public static InspectionController newInstance(IDriverController driverController,
      Lazy<ITachoStateUnprocessedController> tachoStateUnprocessedController) {
    return new InspectionController(driverController, tachoStateUnprocessedController);
  }
}
