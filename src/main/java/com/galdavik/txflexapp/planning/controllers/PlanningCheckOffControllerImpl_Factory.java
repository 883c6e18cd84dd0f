/*
 * Builds PlanningCheckOffControllerImpl instances from three providers, resolving the planning,
 * scan and entry controllers right away on each get() call and passing them to the constructor.
 * create only stores the providers, and newInstance builds a controller from dependencies that are
 * already resolved.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.controllers.IScanController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningCheckOffControllerImpl_Factory implements Factory<PlanningCheckOffControllerImpl> {
  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IScanController> scanControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  public PlanningCheckOffControllerImpl_Factory(
      Provider<IPlanningController> planningControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    this.planningControllerProvider = planningControllerProvider;
    this.scanControllerProvider = scanControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
  }

  @Override
  public PlanningCheckOffControllerImpl get() {
    // The three dependencies are fetched in constructor order; whether repeated calls share
    // instances depends on what each provider returns.
    return newInstance(
        planningControllerProvider.get(),
        scanControllerProvider.get(),
        planningEntryControllerProvider.get());
  }

  public static PlanningCheckOffControllerImpl_Factory create(
      Provider<IPlanningController> planningControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    return new PlanningCheckOffControllerImpl_Factory(planningControllerProvider, scanControllerProvider, planningEntryControllerProvider);
  }

  public static PlanningCheckOffControllerImpl newInstance(
      IPlanningController planningController, IScanController scanController,
      IPlanningEntryController planningEntryController) {
    return new PlanningCheckOffControllerImpl(planningController, scanController, planningEntryController);
  }
}
