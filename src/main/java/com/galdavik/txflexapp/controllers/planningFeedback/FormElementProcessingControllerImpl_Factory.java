/*
 * Dagger factory that builds FormElementProcessingControllerImpl from providers for its two
 * collaborators. get() asks both providers on every call and constructs a new instance, so this
 * factory caches nothing. create wraps the providers into a factory, and newInstance builds an
 * instance directly from ready collaborators.
 */
package com.galdavik.txflexapp.controllers.planningFeedback;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormElementProcessingControllerImpl_Factory implements Factory<FormElementProcessingControllerImpl> {
  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  public FormElementProcessingControllerImpl_Factory(
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPictureController> pictureControllerProvider) {
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
  }

  @Override
  public FormElementProcessingControllerImpl get() {
    // Each call yields a new controller built from the providers' current values.
    return newInstance(planningEntryControllerProvider.get(), pictureControllerProvider.get());
  }

  public static FormElementProcessingControllerImpl_Factory create(
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPictureController> pictureControllerProvider) {
    return new FormElementProcessingControllerImpl_Factory(planningEntryControllerProvider, pictureControllerProvider);
  }

  public static FormElementProcessingControllerImpl newInstance(
      IPlanningEntryController planningEntryController, IPictureController pictureController) {
    return new FormElementProcessingControllerImpl(planningEntryController, pictureController);
  }
}
