/*
 * Builds AnswerHandler objects for the Dagger graph. The factory keeps one Provider per
 * dependency. get() first resolves the four constructor dependencies right away and builds the
 * handler through newInstance. It then wraps each of the ten controller providers in a DoubleCheck
 * lazy and passes it to the matching static setter of AnswerHandler_MembersInjector. Construction
 * must come before those setters, so the injected fields are still unset while the AnswerHandler
 * constructor runs. create() and the public constructor only store the providers, and nothing is
 * resolved until get() is called.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.interfaces.TextProvider;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.questionpath.interfaces.ActionTimestampProvider;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get() yields a new AnswerHandler with its own set of Lazy wrappers, so this class
 * itself keeps no handler or controller between calls.
 */
public final class AnswerHandler_Factory implements Factory<AnswerHandler> {
  /**
   * The four providers below feed the AnswerHandler constructor, and each is called once per
   * get().
   */
  private final Provider<AnswerHandler.Callback> callbackProvider;

  private final Provider<BufferProvider> bufferProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<ActionTimestampProvider> actionTimestampProvider;

  /**
   * From here on, this class never calls a provider directly: get() wraps each one in a Lazy, so
   * the controller is obtained only when the handler first asks for it.
   */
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
   * Only stores the fourteen providers, in parameter order, and calls none of them, so no
   * dependency is created when the factory is built.
   */
  public AnswerHandler_Factory(Provider<AnswerHandler.Callback> callbackProvider,
      Provider<BufferProvider> bufferProvider, Provider<TextProvider> textProvider,
      Provider<ActionTimestampProvider> actionTimestampProvider,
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
    this.callbackProvider = callbackProvider;
    this.bufferProvider = bufferProvider;
    this.textProvider = textProvider;
    this.actionTimestampProvider = actionTimestampProvider;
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

  @Override
  public AnswerHandler get() {
    // Constructor dependencies are resolved eagerly. If any of these four get() calls throws, no
    // handler is returned and none of the lazy fields is set.
    AnswerHandler instance = newInstance(
        callbackProvider.get(), bufferProvider.get(), textProvider.get(), actionTimestampProvider.get());
    // Each DoubleCheck.lazy call makes a fresh wrapper. The wrapper calls its provider at most
    // once, on the first Lazy.get(), and returns the same object after that. This delays creating
    // the controllers, so the handler can be built before they exist.
    AnswerHandler_MembersInjector.injectTrailerControllerLazy(instance, DoubleCheck.lazy(trailerControllerLazyProvider));
    AnswerHandler_MembersInjector.injectTextMessageControllerLazy(instance, DoubleCheck.lazy(textMessageControllerLazyProvider));
    AnswerHandler_MembersInjector.injectPlanningControllerLazy(instance, DoubleCheck.lazy(planningControllerLazyProvider));
    AnswerHandler_MembersInjector.injectPlanningStatusControllerLazy(instance, DoubleCheck.lazy(planningStatusControllerLazyProvider));
    AnswerHandler_MembersInjector.injectDriverControllerLazy(instance, DoubleCheck.lazy(driverControllerLazyProvider));
    AnswerHandler_MembersInjector.injectAtWorkScanDocumentController(instance, DoubleCheck.lazy(atWorkScanDocumentControllerProvider));
    AnswerHandler_MembersInjector.injectPictureController(instance, DoubleCheck.lazy(pictureControllerProvider));
    AnswerHandler_MembersInjector.injectSensorControllerLazy(instance, DoubleCheck.lazy(sensorControllerLazyProvider));
    AnswerHandler_MembersInjector.injectInstructionsetControllerLazy(instance, DoubleCheck.lazy(instructionsetControllerLazyProvider));
    AnswerHandler_MembersInjector.injectCmrController(instance, DoubleCheck.lazy(cmrControllerProvider));
    // The handler is returned only after all ten lazy fields are assigned, so callers of get()
    // never receive it half injected.
    return instance;
  }

  /**
   * Static entry point for wiring the factory. It is equivalent to calling the constructor and,
   * like it, resolves nothing.
   */
  public static AnswerHandler_Factory create(Provider<AnswerHandler.Callback> callbackProvider,
      Provider<BufferProvider> bufferProvider, Provider<TextProvider> textProvider,
      Provider<ActionTimestampProvider> actionTimestampProvider,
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
    return new AnswerHandler_Factory(callbackProvider, bufferProvider, textProvider, actionTimestampProvider, trailerControllerLazyProvider, textMessageControllerLazyProvider, planningControllerLazyProvider, planningStatusControllerLazyProvider, driverControllerLazyProvider, atWorkScanDocumentControllerProvider, pictureControllerProvider, sensorControllerLazyProvider, instructionsetControllerLazyProvider, cmrControllerProvider);
  }

  /**
   * Builds a bare handler from values that are already resolved, without touching the lazy fields;
   * those stay as the constructor left them.
   */
  public static AnswerHandler newInstance(AnswerHandler.Callback callback,
      BufferProvider bufferProvider, TextProvider textProvider,
      ActionTimestampProvider actionTimestampProvider) {
    return new AnswerHandler(callback, bufferProvider, textProvider, actionTimestampProvider);
  }
}
