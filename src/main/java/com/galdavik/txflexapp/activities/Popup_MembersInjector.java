/*
 * Fills six fields of a Popup from six providers; unlike the two activity injectors, it calls no
 * base-class setters. injectMembers takes one value from each provider in order and passes it to a
 * static setter declared here. Each setter writes a field whose name differs from the setter's.
 * For instance, injectSensorController stores a RecordStore in popupKey.
 */
package com.galdavik.txflexapp.activities;

import app.controller.AtWorkDocumentRepository;
import app.controller.BackgroundService;
import app.presenter.provider.DeviceConnectionHandler;
import inspection.InspectionService;
import app.records.RecordStore;
import app.planning2.PlanningRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per Popup field and calls none of them until injectMembers runs.
 */
public final class Popup_MembersInjector implements MembersInjector<Popup> {
  /**
   * Named after the setter injectPlanningController, not after sessionController, the field it
   * fills.
   */
  private final Provider<PlanningRepository> planningControllerProvider;

  private final Provider<InspectionService> inspectionControllerProvider;

  /**
   * Despite the sensor name, this supplies a RecordStore, which ends up in popupKey.
   */
  private final Provider<RecordStore> sensorControllerProvider;

  private final Provider<DeviceConnectionHandler>
      deviceConnectionControllerProvider;

  private final Provider<BackgroundService>
      geofencePlanningControllerProvider;

  /**
   * The provider keeps the name of the field documentScanController; it fills documentSessionStore,
   * an AtWorkDocumentRepository.
   */
  private final Provider<AtWorkDocumentRepository>
      documentScanControllerProvider;

  /**
   * Stores the providers as given. Null is not rejected here and only fails when injectMembers
   * calls get.
   */
  public Popup_MembersInjector(
      Provider<PlanningRepository> planningControllerProvider,
      Provider<InspectionService> inspectionControllerProvider,
      Provider<RecordStore> sensorControllerProvider,
      Provider<DeviceConnectionHandler> deviceConnectionControllerProvider,
      Provider<BackgroundService> geofencePlanningControllerProvider,
      Provider<AtWorkDocumentRepository> documentScanControllerProvider) {
    this.planningControllerProvider = planningControllerProvider;
    this.inspectionControllerProvider = inspectionControllerProvider;
    this.sensorControllerProvider = sensorControllerProvider;
    this.deviceConnectionControllerProvider = deviceConnectionControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.documentScanControllerProvider = documentScanControllerProvider;
  }

  /**
   * Returns a new injector on every call; nothing is cached between calls.
   */
  public static MembersInjector<Popup> create(
      Provider<PlanningRepository> planningControllerProvider,
      Provider<InspectionService> inspectionControllerProvider,
      Provider<RecordStore> sensorControllerProvider,
      Provider<DeviceConnectionHandler> deviceConnectionControllerProvider,
      Provider<BackgroundService> geofencePlanningControllerProvider,
      Provider<AtWorkDocumentRepository> documentScanControllerProvider) {
    return new Popup_MembersInjector(
        planningControllerProvider,
        inspectionControllerProvider,
        sensorControllerProvider,
        deviceConnectionControllerProvider,
        geofencePlanningControllerProvider,
        documentScanControllerProvider);
  }

  /**
   * Six get calls run in field order. If one throws, the fields after it keep whatever values they
   * already held.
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
   * The PlanningRepository goes into sessionController.
   */
  public static void injectPlanningController(Popup instance,
      PlanningRepository planningController) {
    instance.sessionController = planningController;
  }

  /**
   * The InspectionService is stored as popupResultHandler.
   */
  public static void injectInspectionController(Popup instance,
      InspectionService inspectionController) {
    instance.popupResultHandler = inspectionController;
  }

  /**
   * A RecordStore is stored as popupKey.
   */
  public static void injectSensorController(Popup instance,
      RecordStore sensorController) {
    instance.popupKey = sensorController;
  }

  /**
   * A DeviceConnectionHandler is stored as flexState.
   */
  public static void injectDeviceConnectionController(Popup instance,
      DeviceConnectionHandler deviceConnectionController) {
    instance.flexState = deviceConnectionController;
  }

  /**
   * The BackgroundService is stored as geofenceManager.
   */
  public static void injectGeofencePlanningController(Popup instance,
      BackgroundService geofencePlanningController) {
    instance.geofenceManager = geofencePlanningController;
  }

  /**
   * Runs last in injectMembers, so documentSessionStore is the final field assigned.
   */
  public static void injectDocumentScanController(Popup instance,
      AtWorkDocumentRepository documentScanController) {
    instance.documentSessionStore = documentScanController;
  }
}
