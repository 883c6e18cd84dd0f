/*
 * Builds FeatureController instances for dependency injection by pulling its four controller
 * dependencies from javax.inject providers. The instance method get resolves the providers on each
 * call. The static methods build either the factory or a controller directly.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureController_Factory implements Factory<FeatureController> {
  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider;

  public FeatureController_Factory(
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider) {
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.atWorkScanDocumentControllerProvider = atWorkScanDocumentControllerProvider;
  }

  /**
   * Each call resolves every provider anew and returns a new controller, so whether dependencies
   * are shared depends on the providers' own scoping.
   */
  @Override
  public FeatureController get() {
    return new FeatureController(
        instructionsetControllerProvider.get(),
        planningEntryControllerProvider.get(),
        pictureControllerProvider.get(),
        atWorkScanDocumentControllerProvider.get());
  }

  /**
   * Static alternative to the constructor; the providers are stored and resolved only when get is
   * called.
   */
  public static FeatureController_Factory create(
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider) {
    return new FeatureController_Factory(instructionsetControllerProvider, planningEntryControllerProvider, pictureControllerProvider, atWorkScanDocumentControllerProvider);
  }

  /**
   * Builds a controller straight from ready dependencies, bypassing providers entirely.
   */
  public static FeatureController newInstance(
      IInstructionsetController instructionsetController,
      IPlanningEntryController planningEntryController,
      IPictureController pictureController,
      IAtWorkScanDocumentController atWorkScanDocumentController) {
    return new FeatureController(instructionsetController, planningEntryController, pictureController, atWorkScanDocumentController);
  }
}
