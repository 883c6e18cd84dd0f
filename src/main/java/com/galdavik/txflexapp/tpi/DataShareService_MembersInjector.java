/*
 * Fills the eight dependency fields of a DataShareService from javax.inject Providers, as Dagger's
 * MembersInjector contract requires. The constructor and create take the eight providers in one
 * fixed order. injectMembers then calls get() on each provider once and passes each result through
 * a static per-field setter. The setters are public and static, so other code can assign a single
 * field without holding any providers. Provider is used raw here, so the casts in injectMembers
 * are the only type checks: a provider that returns the wrong type throws ClassCastException
 * during injection.
 */
package com.galdavik.txflexapp.tpi;

import javax.inject.Provider;

import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;

import app.controller.TrackingStore;
import app.instructionset.InstructionSetService;
import app.messages.MessageRepository;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.presenter.provider.DeviceConnectionHandler;
import dagger.MembersInjector;
import feedback.FeedbackRepository;

public final class DataShareService_MembersInjector implements MembersInjector {
  /**
   * Raw Provider; the type of the value it supplies is fixed only by the cast in injectMembers,
   * not by this declaration.
   */
  private final Provider activityControllerProvider;

  private final Provider deviceConnectionControllerProvider;

  private final Provider driverControllerProvider;

  private final Provider instructionsetControllerProvider;

  private final Provider planningControllerProvider;

  private final Provider planningStatusControllerProvider;

  private final Provider sensorDataEnricherProvider;

  private final Provider textMessageControllerProvider;

  /**
   * The parameter order differs from the order of the field declarations. Every parameter has the
   * same type, so the compiler will not catch two swapped arguments; callers must match this exact
   * order, from text message first to device connection last.
   */
  public DataShareService_MembersInjector(Provider textMessageControllerProvider, Provider driverControllerProvider, Provider activityControllerProvider, Provider planningControllerProvider, Provider planningStatusControllerProvider, Provider sensorDataEnricherProvider, Provider instructionsetControllerProvider, Provider deviceConnectionControllerProvider) {
    this.textMessageControllerProvider = textMessageControllerProvider;
    this.driverControllerProvider = driverControllerProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningStatusControllerProvider = planningStatusControllerProvider;
    this.sensorDataEnricherProvider = sensorDataEnricherProvider;
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.deviceConnectionControllerProvider = deviceConnectionControllerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector create(Provider textMessageControllerProvider, Provider driverControllerProvider, Provider activityControllerProvider, Provider planningControllerProvider, Provider planningStatusControllerProvider, Provider sensorDataEnricherProvider, Provider instructionsetControllerProvider, Provider deviceConnectionControllerProvider) {
    return new DataShareService_MembersInjector(textMessageControllerProvider, driverControllerProvider, activityControllerProvider, planningControllerProvider, planningStatusControllerProvider, sensorDataEnricherProvider, instructionsetControllerProvider, deviceConnectionControllerProvider);
  }

  /**
   * Writes the field directly, so DataShareService must keep this field non-private for this class
   * to compile.
   */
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
   * Bridge for the raw MembersInjector interface; any argument that is not a DataShareService
   * throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((DataShareService) instance);
  }

  /**
   * Each call asks every provider for a value again. Whether two injected services share an object
   * therefore depends on how each provider is scoped, not on this class.
   */
  public void injectMembers(DataShareService instance) {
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
