/*
 * Factory that supplies IInstructionsetUpdatedNotifier through the module's provider method. A
 * null result is refused because the method is not declared Nullable.
 */
package com.galdavik.txflexapp.instructionset.instanceproviders;

import com.galdavik.txflexapp.logic.instructionSet.IInstructionsetUpdatedNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstructionsetModule_ProvideInstructionsetUpdatedNotifierFactory implements Factory<IInstructionsetUpdatedNotifier> {
  private final InstructionsetModule module;

  public InstructionsetModule_ProvideInstructionsetUpdatedNotifierFactory(
      InstructionsetModule module) {
    this.module = module;
  }

  @Override
  public IInstructionsetUpdatedNotifier get() {
    // Each get delegates again, so each caller receives a separate notifier instance.
    return provideInstructionsetUpdatedNotifier(module);
  }

  public static InstructionsetModule_ProvideInstructionsetUpdatedNotifierFactory create(
      InstructionsetModule module) {
    return new InstructionsetModule_ProvideInstructionsetUpdatedNotifierFactory(module);
  }

  public static IInstructionsetUpdatedNotifier provideInstructionsetUpdatedNotifier(
      InstructionsetModule instance) {
    // checkNotNull passes a non-null notifier through and throws a NullPointerException with this
    // message otherwise.
    return Preconditions.checkNotNull(instance.provideInstructionsetUpdatedNotifier(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
