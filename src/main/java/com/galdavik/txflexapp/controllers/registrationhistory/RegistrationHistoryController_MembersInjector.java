/*
 * Assigns RegistrationHistoryController's instruction set controller after construction.
 * injectMembers pulls the value from the stored provider on each call. The static
 * injectInstructionsetController lets the factory pass a value it already holds. The field is
 * package-private, so this class in the same package writes it directly. Until this runs, every id
 * translation in the controller has nothing to call.
 */
package com.galdavik.txflexapp.controllers.registrationhistory;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationHistoryController_MembersInjector implements MembersInjector<RegistrationHistoryController> {
  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  public RegistrationHistoryController_MembersInjector(
      Provider<IInstructionsetController> instructionsetControllerProvider) {
    this.instructionsetControllerProvider = instructionsetControllerProvider;
  }

  public static MembersInjector<RegistrationHistoryController> create(
      Provider<IInstructionsetController> instructionsetControllerProvider) {
    return new RegistrationHistoryController_MembersInjector(instructionsetControllerProvider);
  }

  @Override
  public void injectMembers(RegistrationHistoryController instance) {
    injectInstructionsetController(instance, instructionsetControllerProvider.get());
  }

  public static void injectInstructionsetController(RegistrationHistoryController instance,
      IInstructionsetController instructionsetController) {
    instance.instructionsetController = instructionsetController;
  }
}
