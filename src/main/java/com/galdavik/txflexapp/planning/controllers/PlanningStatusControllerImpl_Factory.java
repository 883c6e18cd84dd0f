/*
 * Dagger factory for PlanningStatusControllerImpl that holds one Provider per constructor
 * dependency. get() resolves every provider again on each call and builds a new controller. The
 * communication target is the exception: it is wrapped with DoubleCheck.lazy, so each controller
 * resolves it at most once, on its first Lazy.get(). The static create() wraps a set of providers,
 * and newInstance() builds a controller directly from dependencies that are already resolved.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningStatusControllerImpl_Factory implements Factory<PlanningStatusControllerImpl> {
  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IFeedbackController> feedbackControllerProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  /**
   * Never called by get() directly; it is only wrapped so that resolution is deferred until the
   * controller first sends a status update.
   */
  private final Provider<PlanningCommunicationTarget> planningCommunicationProvider;

  private final Provider<IPlanningChangeStatusController> planningChangeStatusControllerProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() runs.
   */
  public PlanningStatusControllerImpl_Factory(Provider<IPlanningController> planningControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider,
      Provider<IPlanningChangeStatusController> planningChangeStatusControllerProvider) {
    this.planningControllerProvider = planningControllerProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.feedbackControllerProvider = feedbackControllerProvider;
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.registrationControllerProvider = registrationControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.planningCommunicationProvider = planningCommunicationProvider;
    this.planningChangeStatusControllerProvider = planningChangeStatusControllerProvider;
  }

  @Override
  public PlanningStatusControllerImpl get() {
    // Each call returns a new controller and fresh dependency instances, unless a provider itself
    // returns a shared one. The communication target gets its own DoubleCheck wrapper per
    // controller.
    return newInstance(planningControllerProvider.get(), activityControllerProvider.get(), feedbackControllerProvider.get(), instructionsetControllerProvider.get(), pictureControllerProvider.get(), registrationControllerProvider.get(), planningEntryControllerProvider.get(), DoubleCheck.lazy(planningCommunicationProvider), planningChangeStatusControllerProvider.get());
  }

  /**
   * Resolves nothing; it is the same as calling the constructor with these providers.
   */
  public static PlanningStatusControllerImpl_Factory create(
      Provider<IPlanningController> planningControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider,
      Provider<IPlanningChangeStatusController> planningChangeStatusControllerProvider) {
    return new PlanningStatusControllerImpl_Factory(planningControllerProvider, activityControllerProvider, feedbackControllerProvider, instructionsetControllerProvider, pictureControllerProvider, registrationControllerProvider, planningEntryControllerProvider, planningCommunicationProvider, planningChangeStatusControllerProvider);
  }

  /**
   * Takes dependencies that are already resolved and a ready Lazy, bypassing the providers, and
   * always constructs a new controller.
   */
  public static PlanningStatusControllerImpl newInstance(IPlanningController planningController,
      IActivityController activityController, IFeedbackController feedbackController,
      IInstructionsetController instructionsetController, IPictureController pictureController,
      IRegistrationController registrationController,
      IPlanningEntryController planningEntryController,
      Lazy<PlanningCommunicationTarget> planningCommunication,
      IPlanningChangeStatusController planningChangeStatusController) {
    return new PlanningStatusControllerImpl(planningController, activityController, feedbackController, instructionsetController, pictureController, registrationController, planningEntryController, planningCommunication, planningChangeStatusController);
  }
}
