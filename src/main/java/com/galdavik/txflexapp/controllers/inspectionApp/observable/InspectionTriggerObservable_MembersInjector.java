/*
 * Dagger members injector for InspectionTriggerObservable. It holds one provider per injected
 * field, and injectMembers takes a value from each provider, assigning the inspection controller
 * first and then the sensor controller. The static inject methods assign a field directly without
 * needing an injector instance. This works because both target fields are package-private in the
 * same package.
 */
package com.galdavik.txflexapp.controllers.inspectionApp.observable;

import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;

import dagger.MembersInjector;

import javax.inject.Provider;

// @formatter:off
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InspectionTriggerObservable_MembersInjector implements MembersInjector<InspectionTriggerObservable> {
  private final Provider<IInspectionController> inspectionControllerProvider;

  private final Provider<ISensorController> sensorControllerProvider;

  public InspectionTriggerObservable_MembersInjector(
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<ISensorController> sensorControllerProvider) {
    this.inspectionControllerProvider = inspectionControllerProvider;
    this.sensorControllerProvider = sensorControllerProvider;
  }

  public static MembersInjector<InspectionTriggerObservable> create(
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<ISensorController> sensorControllerProvider) {
    return new InspectionTriggerObservable_MembersInjector(
        inspectionControllerProvider, sensorControllerProvider);
  }

  @Override
  public void injectMembers(InspectionTriggerObservable instance) {
    // The providers are queried on every injectMembers call, so each injected instance gets
    // whatever object its provider returns at that moment.
    injectInspectionController(instance, inspectionControllerProvider.get());
    injectSensorController(instance, sensorControllerProvider.get());
  }

  public static void injectInspectionController(
      InspectionTriggerObservable instance, IInspectionController inspectionController) {
    instance.inspectionController = inspectionController;
  }

  public static void injectSensorController(
      InspectionTriggerObservable instance, ISensorController sensorController) {
    instance.sensorController = sensorController;
  }
}
