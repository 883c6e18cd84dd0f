/*
 * Builds InstructionsetController instances for Dagger injection, either from a Provider through
 * get() or from a ready Lazy through newInstance. Each get() call returns a new controller with
 * its own lazy wrapper around the shared provider.
 */
package com.galdavik.txflexapp.controllers.instructionSet;

import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstructionsetController_Factory implements Factory< InstructionsetController > {
  private final Provider<InstructionSetCommunicationTarget> instructionsetCommunicationSenderProvider;

  public InstructionsetController_Factory(
      Provider<InstructionSetCommunicationTarget> instructionsetCommunicationSenderProvider) {
    this.instructionsetCommunicationSenderProvider = instructionsetCommunicationSenderProvider;
  }

  @Override
  public InstructionsetController get() {
    // DoubleCheck.lazy calls the provider only on the first Lazy.get() and caches that result, so
    // the communication target is not created until the controller first sends something.
    return new InstructionsetController(
        DoubleCheck.lazy(instructionsetCommunicationSenderProvider));
  }

  public static InstructionsetController_Factory create(
      Provider<InstructionSetCommunicationTarget> instructionsetCommunicationSenderProvider) {
    return new InstructionsetController_Factory(instructionsetCommunicationSenderProvider);
  }

  /** Proxies {@link InstructionsetController#InstructionsetController(Lazy)}. */
  public static InstructionsetController newInstance(
      Lazy<InstructionSetCommunicationTarget> instructionsetCommunicationSender) {
    // The caller supplies the Lazy here, so no DoubleCheck wrapping is added.
    return new InstructionsetController(instructionsetCommunicationSender);
  }
}
