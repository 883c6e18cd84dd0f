/*
 * Builds RegistrationHistoryController instances for Dagger. get() runs the parameterless
 * constructor, which already takes the DAL singleton, and then assigns the instruction set
 * controller fetched from the provider. The controller is not usable for id translation until that
 * assignment. newInstance returns an uninjected instance, so callers of it must inject the field
 * themselves.
 */
package com.galdavik.txflexapp.controllers.registrationhistory;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationHistoryController_Factory implements Factory<RegistrationHistoryController> {
  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  public RegistrationHistoryController_Factory(
      Provider<IInstructionsetController> instructionsetControllerProvider) {
    this.instructionsetControllerProvider = instructionsetControllerProvider;
  }

  @Override
  public RegistrationHistoryController get() {
    RegistrationHistoryController instance = newInstance();
    // Field injection comes after construction, because the constructor takes no dependencies.
    RegistrationHistoryController_MembersInjector.injectInstructionsetController(instance, instructionsetControllerProvider.get());
    return instance;
  }

  public static RegistrationHistoryController_Factory create(
      Provider<IInstructionsetController> instructionsetControllerProvider) {
    return new RegistrationHistoryController_Factory(instructionsetControllerProvider);
  }

  public static RegistrationHistoryController newInstance() {
    return new RegistrationHistoryController();
  }
}
