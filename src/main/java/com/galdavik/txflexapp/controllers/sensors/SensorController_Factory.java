/*
 * Supplies SensorController instances to Dagger, resolving the inspection controller dependency
 * through a provider at the moment each instance is built.
 */
package com.galdavik.txflexapp.controllers.sensors;

import com.galdavik.txflexapp.controllers.inspection.IInspectionController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorController_Factory implements Factory<SensorController> {
  private final Provider<IInspectionController> inspectionControllerProvider;

  public SensorController_Factory(Provider<IInspectionController> inspectionControllerProvider) {
    this.inspectionControllerProvider = inspectionControllerProvider;
  }

  @Override
  public SensorController get() {
    // Every call asks the provider again and constructs a new controller; nothing is cached here.
    return newInstance(inspectionControllerProvider.get());
  }

  public static SensorController_Factory create(
      Provider<IInspectionController> inspectionControllerProvider) {
    return new SensorController_Factory(inspectionControllerProvider);
  }

  /**
   * Static path that builds a controller from an already resolved dependency.
   */
  public static SensorController newInstance(IInspectionController inspectionController) {
    return new SensorController(inspectionController);
  }
}
