/*
 * Dagger factory for ScanController. get() calls the provider at once and hands the result to a
 * new controller, so each controller receives its dependency at construction rather than as a
 * Lazy. create wraps a provider, and newInstance takes the dependency directly.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanController_Factory implements Factory<ScanController> {
  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  public ScanController_Factory(
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    this.planningEntryControllerProvider = planningEntryControllerProvider;
  }

  @Override
  public ScanController get() {
    return new ScanController(planningEntryControllerProvider.get());
  }

  public static ScanController_Factory create(
      Provider<IPlanningEntryController> planningEntryControllerProvider) {
    return new ScanController_Factory(planningEntryControllerProvider);
  }

  public static ScanController newInstance(
      IPlanningEntryController planningEntryController) {
    return new ScanController(planningEntryController);
  }
}
