package com.galdavik.txflexapp.tpi;

import I9.a_2;

import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;

import app.controller.TrackingStore;
import app.instructionset.InstructionSetService;
import app.messages.MessageRepository;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.presenter.provider.DeviceConnectionHandler;
import e9.b_2;
import feedback.FeedbackRepository;

/**
 * Fills the eight dependencies of a DataShareService from providers; each value is fetched when
 * injectMembers runs, not when this injector is built.
 */
public final class DataShareService_MembersInjector implements b_2 {
  private final a_2 activityControllerProvider;

  private final a_2 deviceConnectionControllerProvider;

  private final a_2 driverControllerProvider;

  private final a_2 instructionsetControllerProvider;

  private final a_2 planningControllerProvider;

  private final a_2 planningStatusControllerProvider;

  private final a_2 sensorDataEnricherProvider;

  private final a_2 textMessageControllerProvider;

  /**
   * The parameter order here differs from the field order above. create() forwards arguments in
   * this same order, so callers must match it or values reach the wrong fields and fail their
   * casts at injection time.
   */
  public DataShareService_MembersInjector(a_2 textMessageControllerProvider, a_2 driverControllerProvider, a_2 activityControllerProvider, a_2 planningControllerProvider, a_2 planningStatusControllerProvider, a_2 sensorDataEnricherProvider, a_2 instructionsetControllerProvider, a_2 deviceConnectionControllerProvider) {
    this.textMessageControllerProvider = textMessageControllerProvider;
    this.driverControllerProvider = driverControllerProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningStatusControllerProvider = planningStatusControllerProvider;
    this.sensorDataEnricherProvider = sensorDataEnricherProvider;
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.deviceConnectionControllerProvider = deviceConnectionControllerProvider;
  }

  public static b_2 create(a_2 textMessageControllerProvider, a_2 driverControllerProvider, a_2 activityControllerProvider, a_2 planningControllerProvider, a_2 planningStatusControllerProvider, a_2 sensorDataEnricherProvider, a_2 instructionsetControllerProvider, a_2 deviceConnectionControllerProvider) {
    return new DataShareService_MembersInjector(textMessageControllerProvider, driverControllerProvider, activityControllerProvider, planningControllerProvider, planningStatusControllerProvider, sensorDataEnricherProvider, instructionsetControllerProvider, deviceConnectionControllerProvider);
  }

  public static void injectActivityController(DataShareService instance, FeedbackRepository activityController) {
   instance.activityController = activityController;
  }

  public static void injectDeviceConnectionController(DataShareService instance, DeviceConnectionHandler deviceConnectionController) {
   instance.deviceConnectionController = deviceConnectionController;
  }

  public static void injectDriverController(DataShareService instance, TrackingStore driverController) {
   instance.driverController = driverController;
  }

  public static void injectInstructionsetController(DataShareService instance, InstructionSetService instructionsetController) {
   instance.instructionsetController = instructionsetController;
  }

  public static void injectPlanningController(DataShareService instance, PlanningRepository planningController) {
   instance.planningController = planningController;
  }

  public static void injectPlanningStatusController(DataShareService instance, PlanningRequestFactory planningStatusController) {
   instance.planningStatusController = planningStatusController;
  }

  public static void injectSensorDataEnricher(DataShareService instance, ISensorDataEnricher sensorDataEnricher) {
   instance.sensorDataEnricher = sensorDataEnricher;
  }

  public static void injectTextMessageController(DataShareService instance, MessageRepository textMessageController) {
   instance.textMessageController = textMessageController;
  }

  /**
   * Anything other than a DataShareService fails here with ClassCastException before any field is
   * touched.
   */
  public void injectMembers(Object instance) {
    injectMembers((DataShareService) instance);
  }

  /**
   * Fields are assigned one at a time in this order; if a provider's get() throws, the fields
   * before it stay set and the rest are left unchanged.
   */
  public void injectMembers(DataShareService instance) {
    // Each get() result is cast to the field type, so a provider yielding another type throws
    // ClassCastException here.
    injectTextMessageController(instance, (MessageRepository) this.textMessageControllerProvider.get());
    injectDriverController(instance, (TrackingStore) this.driverControllerProvider.get());
    injectActivityController(instance, (FeedbackRepository) this.activityControllerProvider.get());
    injectPlanningController(instance, (PlanningRepository) this.planningControllerProvider.get());
    injectPlanningStatusController(instance, (PlanningRequestFactory) this.planningStatusControllerProvider.get());
    injectSensorDataEnricher(instance, (ISensorDataEnricher) this.sensorDataEnricherProvider.get());
    injectInstructionsetController(instance, (InstructionSetService) this.instructionsetControllerProvider.get());
    injectDeviceConnectionController(instance, (DeviceConnectionHandler) this.deviceConnectionControllerProvider.get());
  }
}
