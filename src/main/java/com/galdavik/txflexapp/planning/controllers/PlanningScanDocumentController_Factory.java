/*
 * Builds PlanningScanDocumentController for Dagger from providers of the picture controller and
 * the planning entry controller. Each get draws one value from each provider and constructs a new
 * controller. create wraps the two providers in a factory, while newInstance builds straight from
 * given instances.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningScanDocumentController_Factory implements Factory<PlanningScanDocumentController> {
  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  public PlanningScanDocumentController_Factory(
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
  }

  /**
   * Nothing is cached here: every call makes a new controller, even if the providers return shared
   * dependencies.
   */
  @Override
  public PlanningScanDocumentController get() {
    return newInstance(pictureControllerProvider.get(), planningEntryControllerProvider.get());
  }

  public static PlanningScanDocumentController_Factory create(
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    return new PlanningScanDocumentController_Factory(pictureControllerProvider, planningEntryControllerProvider);
  }

  public static PlanningScanDocumentController newInstance(IPictureController pictureController,
      IPlanningEntryController planningEntryController) {
    return new PlanningScanDocumentController(pictureController, planningEntryController);
  }
}
