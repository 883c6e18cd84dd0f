/*
 * Factory that supplies InstructionSetFileController by delegating to the module. A null result
 * from the module fails fast instead of reaching the caller.
 */
package com.galdavik.txflexapp.instructionset.instanceproviders;

import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstructionsetModule_ProvideInstructionSetFileControllerFactory implements Factory<InstructionSetFileController> {
  private final InstructionsetModule module;

  public InstructionsetModule_ProvideInstructionSetFileControllerFactory(
      InstructionsetModule module) {
    this.module = module;
  }

  @Override
  public InstructionSetFileController get() {
    // Each call asks the module again; with the current module, each caller gets its own
    // controller.
    return provideInstructionSetFileController(module);
  }

  public static InstructionsetModule_ProvideInstructionSetFileControllerFactory create(
      InstructionsetModule module) {
    return new InstructionsetModule_ProvideInstructionSetFileControllerFactory(module);
  }

  public static InstructionSetFileController provideInstructionSetFileController(
      InstructionsetModule instance) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideInstructionSetFileController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
