package com.galdavik.txflexapp.activities;

import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Popup_MembersInjector implements MembersInjector<Popup> {
  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IInspectionController> inspectionControllerProvider;

  private final Provider<ISensorController> sensorControllerProvider;

  private final Provider<DeviceConnectionController>
      deviceConnectionControllerProvider;

  private final Provider<IGeofencePlanningController>
      geofencePlanningControllerProvider;

  /**
   * The provider is named after the field it fills, documentScanController, although its type is
   * IAtWorkScanDocumentController.
   */
  private final Provider<IAtWorkScanDocumentController>
      documentScanControllerProvider;

  /**
   * Arguments are positional and every Provider type differs, so reordering them without updating
   * create fails to compile.
   */
  public Popup_MembersInjector(
      Provider<IPlanningController> planningControllerProvider,
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<ISensorController> sensorControllerProvider,
      Provider<DeviceConnectionController> deviceConnectionControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IAtWorkScanDocumentController> documentScanControllerProvider) {
    this.planningControllerProvider = planningControllerProvider;
    this.inspectionControllerProvider = inspectionControllerProvider;
    this.sensorControllerProvider = sensorControllerProvider;
    this.deviceConnectionControllerProvider = deviceConnectionControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.documentScanControllerProvider = documentScanControllerProvider;
  }

  public static MembersInjector<Popup> create(
      Provider<IPlanningController> planningControllerProvider,
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<ISensorController> sensorControllerProvider,
      Provider<DeviceConnectionController> deviceConnectionControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IAtWorkScanDocumentController> documentScanControllerProvider) {
    return new Popup_MembersInjector(
        planningControllerProvider,
        inspectionControllerProvider,
        sensorControllerProvider,
        deviceConnectionControllerProvider,
        geofencePlanningControllerProvider,
        documentScanControllerProvider);
  }

  /**
   * Only Popup's own six fields are set here. No base-class injector is called, so any field Popup
   * inherits is left untouched by this method. Each provider is queried once per call.
   */
  @Override
  public void injectMembers(Popup instance) {
    injectPlanningController(instance, planningControllerProvider.get());
    injectInspectionController(instance, inspectionControllerProvider.get());
    injectSensorController(instance, sensorControllerProvider.get());
    injectDeviceConnectionController(instance, deviceConnectionControllerProvider.get());
    injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    injectDocumentScanController(instance, documentScanControllerProvider.get());
  }

  /**
   * Each setter assigns the Popup field directly, so those fields must stay visible within this
   * package. Values are stored as given, with no null check.
   */
  public static void injectPlanningController(Popup instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  public static void injectInspectionController(Popup instance,
      IInspectionController inspectionController) {
    instance.inspectionController = inspectionController;
  }

  public static void injectSensorController(Popup instance,
      ISensorController sensorController) {
    instance.sensorController = sensorController;
  }

  public static void injectDeviceConnectionController(Popup instance,
      DeviceConnectionController deviceConnectionController) {
    instance.deviceConnectionController = deviceConnectionController;
  }

  public static void injectGeofencePlanningController(Popup instance,
      IGeofencePlanningController geofencePlanningController) {
    instance.geofencePlanningController = geofencePlanningController;
  }

  public static void injectDocumentScanController(Popup instance,
      IAtWorkScanDocumentController documentScanController) {
    instance.documentScanController = documentScanController;
  }
}
