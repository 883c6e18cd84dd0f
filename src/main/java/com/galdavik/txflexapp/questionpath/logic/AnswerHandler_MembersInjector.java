/*
 * Fills the lazy dependency fields of an AnswerHandler that already exists. The injector holds one
 * Provider per field. injectMembers wraps each provider in a DoubleCheck lazy and hands it to a
 * static setter, and each setter only writes one field on the instance. AnswerHandler_Factory
 * calls the same static setters, so the field assignments live in one place for both paths.
 * Because the setters write the fields directly, those AnswerHandler fields are reachable from
 * this package rather than private.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.controller.AtWorkDocumentRepository;
import app.controller.TrackingStore;
import app.controller.NoteStore;
import app.obtalia.ObtaLiaLauncherContract;
import app.instructionset.InstructionSetService;
import app.records.RecordStore;
import app.picture.PictureService;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.messages.MessageRepository;
import app.session.UserSession;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AnswerHandler_MembersInjector implements MembersInjector<AnswerHandler> {
  /**
   * Each provider field is named after the setter it feeds, not after the type it supplies: this
   * one yields the NoteStore that ends up in trailerCouplingProvider.
   */
  private final Provider<NoteStore> trailerControllerLazyProvider;

  private final Provider<MessageRepository> textMessageControllerLazyProvider;

  private final Provider<PlanningRepository> planningControllerLazyProvider;

  private final Provider<PlanningRequestFactory> planningStatusControllerLazyProvider;

  private final Provider<TrackingStore> driverControllerLazyProvider;

  private final Provider<AtWorkDocumentRepository> atWorkScanDocumentControllerProvider;

  private final Provider<PictureService> pictureControllerProvider;

  private final Provider<RecordStore> sensorControllerLazyProvider;

  private final Provider<InstructionSetService> instructionsetControllerLazyProvider;

  private final Provider<ObtaLiaLauncherContract> cmrControllerProvider;

  /**
   * Stores the ten providers and calls none of them, so no dependency is created until a Lazy is
   * read.
   */
  public AnswerHandler_MembersInjector(
      Provider<NoteStore> trailerControllerLazyProvider,
      Provider<MessageRepository> textMessageControllerLazyProvider,
      Provider<PlanningRepository> planningControllerLazyProvider,
      Provider<PlanningRequestFactory> planningStatusControllerLazyProvider,
      Provider<TrackingStore> driverControllerLazyProvider,
      Provider<AtWorkDocumentRepository> atWorkScanDocumentControllerProvider,
      Provider<PictureService> pictureControllerProvider,
      Provider<RecordStore> sensorControllerLazyProvider,
      Provider<InstructionSetService> instructionsetControllerLazyProvider,
      Provider<ObtaLiaLauncherContract> cmrControllerProvider) {
    this.trailerControllerLazyProvider = trailerControllerLazyProvider;
    this.textMessageControllerLazyProvider = textMessageControllerLazyProvider;
    this.planningControllerLazyProvider = planningControllerLazyProvider;
    this.planningStatusControllerLazyProvider = planningStatusControllerLazyProvider;
    this.driverControllerLazyProvider = driverControllerLazyProvider;
    this.atWorkScanDocumentControllerProvider = atWorkScanDocumentControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.sensorControllerLazyProvider = sensorControllerLazyProvider;
    this.instructionsetControllerLazyProvider = instructionsetControllerLazyProvider;
    this.cmrControllerProvider = cmrControllerProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers can inject an AnswerHandler without
   * referring to this class.
   */
  public static MembersInjector<AnswerHandler> create(
      Provider<NoteStore> trailerControllerLazyProvider,
      Provider<MessageRepository> textMessageControllerLazyProvider,
      Provider<PlanningRepository> planningControllerLazyProvider,
      Provider<PlanningRequestFactory> planningStatusControllerLazyProvider,
      Provider<TrackingStore> driverControllerLazyProvider,
      Provider<AtWorkDocumentRepository> atWorkScanDocumentControllerProvider,
      Provider<PictureService> pictureControllerProvider,
      Provider<RecordStore> sensorControllerLazyProvider,
      Provider<InstructionSetService> instructionsetControllerLazyProvider,
      Provider<ObtaLiaLauncherContract> cmrControllerProvider) {
    return new AnswerHandler_MembersInjector(trailerControllerLazyProvider, textMessageControllerLazyProvider, planningControllerLazyProvider, planningStatusControllerLazyProvider, driverControllerLazyProvider, atWorkScanDocumentControllerProvider, pictureControllerProvider, sensorControllerLazyProvider, instructionsetControllerLazyProvider, cmrControllerProvider);
  }

  /**
   * Runs the ten setters in a fixed order. Each setter only assigns a field, so the order does not
   * change the result. Calling this twice on one instance replaces every field with a fresh Lazy,
   * and any object the old wrapper had already produced is no longer reached through that field.
   */
  @Override
  public void injectMembers(AnswerHandler instance) {
    // A new Lazy is made per call, so two handlers injected by one injector each get their own
    // wrapper, although the underlying provider may still return a shared object.
    injectTrailerControllerLazy(instance, DoubleCheck.lazy(trailerControllerLazyProvider));
    injectTextMessageControllerLazy(instance, DoubleCheck.lazy(textMessageControllerLazyProvider));
    injectPlanningControllerLazy(instance, DoubleCheck.lazy(planningControllerLazyProvider));
    injectPlanningStatusControllerLazy(instance, DoubleCheck.lazy(planningStatusControllerLazyProvider));
    injectDriverControllerLazy(instance, DoubleCheck.lazy(driverControllerLazyProvider));
    injectAtWorkScanDocumentController(instance, DoubleCheck.lazy(atWorkScanDocumentControllerProvider));
    injectPictureController(instance, DoubleCheck.lazy(pictureControllerProvider));
    injectSensorControllerLazy(instance, DoubleCheck.lazy(sensorControllerLazyProvider));
    injectInstructionsetControllerLazy(instance, DoubleCheck.lazy(instructionsetControllerLazyProvider));
    injectCmrController(instance, DoubleCheck.lazy(cmrControllerProvider));
  }

  /**
   * Plain assignment with no null check, so a null Lazy is stored as is.
   */
  public static void injectTrailerControllerLazy(AnswerHandler instance,
      Lazy<NoteStore> trailerControllerLazy) {
    instance.trailerCouplingProvider = trailerControllerLazy;
  }

  public static void injectTextMessageControllerLazy(AnswerHandler instance,
      Lazy<MessageRepository> textMessageControllerLazy) {
    instance.messageModule = textMessageControllerLazy;
  }

  public static void injectPlanningControllerLazy(AnswerHandler instance,
      Lazy<PlanningRepository> planningControllerLazy) {
    instance.planningRepository = planningControllerLazy;
  }

  public static void injectPlanningStatusControllerLazy(AnswerHandler instance,
      Lazy<PlanningRequestFactory> planningStatusControllerLazy) {
    instance.planningStatusUpdater = planningStatusControllerLazy;
  }

  public static void injectDriverControllerLazy(AnswerHandler instance,
      Lazy<TrackingStore> driverControllerLazy) {
    instance.driverProvider = driverControllerLazy;
  }

  public static void injectAtWorkScanDocumentController(AnswerHandler instance,
      Lazy<AtWorkDocumentRepository> atWorkScanDocumentController) {
    // The AtWorkDocumentRepository lazy is stored under the field name documentSender, not under
    // the parameter's name, so trace later uses by the field name.
    instance.documentSender = atWorkScanDocumentController;
  }

  public static void injectPictureController(AnswerHandler instance,
      Lazy<PictureService> pictureController) {
    // Stores the PictureService lazy as documentSessions.
    instance.documentSessions = pictureController;
  }

  /**
   * Same pattern as the other setters: the RecordStore lazy is kept in tachoCardData and is
   * resolved only when the handler first calls get() on it.
   */
  public static void injectSensorControllerLazy(AnswerHandler instance,
      Lazy<RecordStore> sensorControllerLazy) {
    instance.tachoCardData = sensorControllerLazy;
  }

  public static void injectInstructionsetControllerLazy(AnswerHandler instance,
      Lazy<InstructionSetService> instructionsetControllerLazy) {
    // The InstructionSetService lazy is stored in ecmrEntryStore.
    instance.ecmrEntryStore = instructionsetControllerLazy;
  }

  public static void injectCmrController(AnswerHandler instance, Lazy<ObtaLiaLauncherContract> cmrController) {
    // The ObtaLiaLauncherContract lazy is stored in obtaLiaConfigStore.
    instance.obtaLiaConfigStore = cmrController;
  }

  /**
   * Takes the Lazy<UserSession> straight from the caller and stores it in driverNameProvider, with
   * no wrapping done here.
   */
  public static void injectDriverNameProvider(AnswerHandler instance, Lazy<UserSession> driverNameProvider) {
    instance.driverNameProvider = driverNameProvider;
  }
}
