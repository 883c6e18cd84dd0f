/*
 * Factory that supplies InstructionSetCommunicationTarget by calling the module's provider method.
 * It rejects a null result because that method is not marked Nullable.
 */
package com.galdavik.txflexapp.instructionset.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstructionsetModule_ProvideInstructionSetCommunicationFactory implements Factory<InstructionSetCommunicationTarget> {
  /**
   * The module whose method runs on every get.
   */
  private final InstructionsetModule module;

  public InstructionsetModule_ProvideInstructionSetCommunicationFactory(
      InstructionsetModule module) {
    this.module = module;
  }

  @Override
  public InstructionSetCommunicationTarget get() {
    // Nothing is cached here, so with the current module each call returns a new adapter.
    return provideInstructionSetCommunication(module);
  }

  public static InstructionsetModule_ProvideInstructionSetCommunicationFactory create(
      InstructionsetModule module) {
    return new InstructionsetModule_ProvideInstructionSetCommunicationFactory(module);
  }

  public static InstructionSetCommunicationTarget provideInstructionSetCommunication(
      InstructionsetModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideInstructionSetCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
