package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the Lazy controller fields of an AnswerHandler that already exists. The fields are
 * assigned directly, so they must stay non-private and in this package. Renaming one means
 * changing its setter here.
 */
public final class AnswerHandler_MembersInjector implements MembersInjector<AnswerHandler> {
  private final Provider<ITrailerController> trailerControllerLazyProvider;

  private final Provider<ITextMessageController> textMessageControllerLazyProvider;

  private final Provider<IPlanningController> planningControllerLazyProvider;

  private final Provider<IPlanningStatusController> planningStatusControllerLazyProvider;

  private final Provider<IDriverController> driverControllerLazyProvider;

  private final Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<ISensorController> sensorControllerLazyProvider;

  private final Provider<IInstructionsetController> instructionsetControllerLazyProvider;

  private final Provider<ICmrController> cmrControllerProvider;

  /**
   * Stores providers only; no controller is created here.
   */
  public AnswerHandler_MembersInjector(
      Provider<ITrailerController> trailerControllerLazyProvider,
      Provider<ITextMessageController> textMessageControllerLazyProvider,
      Provider<IPlanningController> planningControllerLazyProvider,
      Provider<IPlanningStatusController> planningStatusControllerLazyProvider,
      Provider<IDriverController> driverControllerLazyProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<ISensorController> sensorControllerLazyProvider,
      Provider<IInstructionsetController> instructionsetControllerLazyProvider,
      Provider<ICmrController> cmrControllerProvider) {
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
   * Returns the injector typed as the MembersInjector interface rather than this class.
   */
  public static MembersInjector<AnswerHandler> create(
      Provider<ITrailerController> trailerControllerLazyProvider,
      Provider<ITextMessageController> textMessageControllerLazyProvider,
      Provider<IPlanningController> planningControllerLazyProvider,
      Provider<IPlanningStatusController> planningStatusControllerLazyProvider,
      Provider<IDriverController> driverControllerLazyProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<ISensorController> sensorControllerLazyProvider,
      Provider<IInstructionsetController> instructionsetControllerLazyProvider,
      Provider<ICmrController> cmrControllerProvider) {
    return new AnswerHandler_MembersInjector(trailerControllerLazyProvider, textMessageControllerLazyProvider, planningControllerLazyProvider, planningStatusControllerLazyProvider, driverControllerLazyProvider, atWorkScanDocumentControllerProvider, pictureControllerProvider, sensorControllerLazyProvider, instructionsetControllerLazyProvider, cmrControllerProvider);
  }

  @Override
  public void injectMembers(AnswerHandler instance) {
    // Every call wraps its provider in a new DoubleCheck.lazy. Calling injectMembers twice on one
    // handler replaces the fields with fresh, unresolved Lazy instances, and any controllers
    // already cached in the old wrappers are no longer reachable from the handler.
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
   * Each static setter overwrites its field unconditionally; a null Lazy is stored as given.
   */
  public static void injectTrailerControllerLazy(AnswerHandler instance,
      Lazy<ITrailerController> trailerControllerLazy) {
    instance.trailerControllerLazy = trailerControllerLazy;
  }

  public static void injectTextMessageControllerLazy(AnswerHandler instance,
      Lazy<ITextMessageController> textMessageControllerLazy) {
    instance.textMessageControllerLazy = textMessageControllerLazy;
  }

  public static void injectPlanningControllerLazy(AnswerHandler instance,
      Lazy<IPlanningController> planningControllerLazy) {
    instance.planningControllerLazy = planningControllerLazy;
  }

  public static void injectPlanningStatusControllerLazy(AnswerHandler instance,
      Lazy<IPlanningStatusController> planningStatusControllerLazy) {
    instance.planningStatusControllerLazy = planningStatusControllerLazy;
  }

  public static void injectDriverControllerLazy(AnswerHandler instance,
      Lazy<IDriverController> driverControllerLazy) {
    instance.driverControllerLazy = driverControllerLazy;
  }

  /**
   * Like the picture and CMR setters, this one has no Lazy suffix but still stores a Lazy wrapper.
   */
  public static void injectAtWorkScanDocumentController(AnswerHandler instance,
      Lazy<IAtWorkScanDocumentController> atWorkScanDocumentController) {
    instance.atWorkScanDocumentController = atWorkScanDocumentController;
  }

  public static void injectPictureController(AnswerHandler instance,
      Lazy<IPictureController> pictureController) {
    instance.pictureController = pictureController;
  }

  public static void injectSensorControllerLazy(AnswerHandler instance,
      Lazy<ISensorController> sensorControllerLazy) {
    instance.sensorControllerLazy = sensorControllerLazy;
  }

  public static void injectInstructionsetControllerLazy(AnswerHandler instance,
      Lazy<IInstructionsetController> instructionsetControllerLazy) {
    instance.instructionsetControllerLazy = instructionsetControllerLazy;
  }

  public static void injectCmrController(AnswerHandler instance, Lazy<ICmrController> cmrController) {
    instance.cmrController = cmrController;
  }
}
