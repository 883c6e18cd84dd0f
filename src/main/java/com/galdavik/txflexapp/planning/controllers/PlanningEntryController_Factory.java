/*
 * Builds PlanningEntryController instances for Dagger from four providers. Each get() call makes a
 * new controller from fresh provider results. The communication target provider is wrapped in
 * DoubleCheck.lazy, so each controller creates its target on first use and then reuses it. The
 * static create and newInstance methods build the factory or the controller without an injector.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningEntryController_Factory implements Factory<PlanningEntryController> {
  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IFeedbackController> feedbackControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<PlanningCommunicationTarget> planningCommunicationProvider;

  public PlanningEntryController_Factory(
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider) {
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.feedbackControllerProvider = feedbackControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningCommunicationProvider = planningCommunicationProvider;
  }

  @Override
  public PlanningEntryController get() {
    // The first three dependencies are resolved now. The communication target is only resolved
    // when the controller first calls get() on the lazy wrapper.
    return new PlanningEntryController(
        instructionsetControllerProvider.get(),
        feedbackControllerProvider.get(),
        planningControllerProvider.get(),
        DoubleCheck.lazy(planningCommunicationProvider));
  }

  public static PlanningEntryController_Factory create(
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider) {
    return new PlanningEntryController_Factory(instructionsetControllerProvider, feedbackControllerProvider, planningControllerProvider, planningCommunicationProvider);
  }

  /**
   * Takes an already built Lazy, so the caller decides how the communication target is resolved.
   */
  public static PlanningEntryController newInstance(IInstructionsetController instructionsetController, IFeedbackController feedbackController, IPlanningController planningController, Lazy<PlanningCommunicationTarget> planningCommunication) {
    return new PlanningEntryController(instructionsetController, feedbackController, planningController, planningCommunication);
  }
}
