/*
 * Builds PlanningPictureControllerImpl instances for dependency injection. On every call, get()
 * resolves both the picture controller and the planning entry controller from their providers and
 * passes them to a new instance, so no instance is shared between calls. create() wraps the two
 * providers in a factory. newInstance() builds the controller from arguments the caller has
 * already resolved, without any providers.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningPictureControllerImpl_Factory implements Factory<PlanningPictureControllerImpl> {
  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  public PlanningPictureControllerImpl_Factory(
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
  }

  @Override
  public PlanningPictureControllerImpl get() {
    return new PlanningPictureControllerImpl(pictureControllerProvider.get(), planningEntryControllerProvider.get());
  }

  public static PlanningPictureControllerImpl_Factory create(
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    return new PlanningPictureControllerImpl_Factory(pictureControllerProvider, planningEntryControllerProvider);
  }

  public static PlanningPictureControllerImpl newInstance(IPictureController pictureController,
      IPlanningEntryController planningEntryController) {
    return new PlanningPictureControllerImpl(pictureController, planningEntryController);
  }
}
