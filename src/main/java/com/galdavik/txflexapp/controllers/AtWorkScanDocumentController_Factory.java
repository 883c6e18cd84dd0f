/*
 * Dagger factory that builds AtWorkScanDocumentController from providers of the instruction set
 * controller and the picture controller.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtWorkScanDocumentController_Factory implements Factory<AtWorkScanDocumentController> {
  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  public AtWorkScanDocumentController_Factory(
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IPictureController> pictureControllerProvider) {
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
  }

  @Override
  public AtWorkScanDocumentController get() {
    // Resolves both providers on every call and constructs a new controller, so each get() yields
    // a distinct instance unless the caller caches it.
    return newInstance(instructionsetControllerProvider.get(), pictureControllerProvider.get());
  }

  public static AtWorkScanDocumentController_Factory create(
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IPictureController> pictureControllerProvider) {
    // Only stores the providers; resolution waits until get().
    return new AtWorkScanDocumentController_Factory(instructionsetControllerProvider, pictureControllerProvider);
  }

  public static AtWorkScanDocumentController newInstance(
      IInstructionsetController instructionsetController, IPictureController pictureController) {
    // Calls the constructor directly with ready dependencies; get() uses this too.
    return new AtWorkScanDocumentController(instructionsetController, pictureController);
  }
}
