/*
 * Dagger MembersInjector that fills the driver and sensor controller fields of an inspection
 * instance from the providers it was given. injectMembers takes one value from each provider per
 * call and assigns it straight to the target's fields.
 */
package com.galdavik.txflexapp.domainModel.inspection;

import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OBLABEXInspection_MembersInjector implements MembersInjector<OBLABEXInspection> {
  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<ISensorController> sensorControllerProvider;

  public OBLABEXInspection_MembersInjector(
      Provider<IDriverController> driverControllerProvider,
      Provider<ISensorController> sensorControllerProvider) {
    this.driverControllerProvider = driverControllerProvider;
    this.sensorControllerProvider = sensorControllerProvider;
  }

  public static MembersInjector<OBLABEXInspection> create(
      Provider<IDriverController> driverControllerProvider,
      Provider<ISensorController> sensorControllerProvider) {
    return new OBLABEXInspection_MembersInjector(driverControllerProvider, sensorControllerProvider);
  }

  @Override
  public void injectMembers(OBLABEXInspection instance) {
    // Each get() follows the provider's scope, so repeated injections may receive a shared
    // instance or a new one.
    injectDriverController(instance, driverControllerProvider.get());
    injectSensorController(instance, sensorControllerProvider.get());
  }

  public static void injectDriverController(
      OBLABEXInspection instance, IDriverController driverController) {
    // This direct assignment compiles only while the field stays non-private and in the same
    // package as this class.
    instance.driverController = driverController;
  }

  public static void injectSensorController(
      OBLABEXInspection instance, ISensorController sensorController) {
    instance.sensorController = sensorController;
  }
}
