/*
 * Sets the two injected fields of an InstructionSetDatabaseHelper. The communication target is
 * wrapped with DoubleCheck.lazy, so its provider is called only when the helper first asks for it
 * and the result is then reused, while Gson is fetched from its provider at once. injectMembers
 * must run on a constructed helper before either field is read, and because the static inject
 * methods assign the fields directly, those fields cannot be private.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

import com.google.gson.Gson;
import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationTarget;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class InstructionSetDatabaseHelper_MembersInjector implements MembersInjector<InstructionSetDatabaseHelper> {
  private final Provider<InstructionSetCommunicationTarget> instructionSetCommunicationProvider;

  private final Provider<Gson> gsonProvider;

  public InstructionSetDatabaseHelper_MembersInjector(
      Provider<InstructionSetCommunicationTarget> instructionSetCommunicationProvider, Provider<Gson> gsonProvider) {
    this.instructionSetCommunicationProvider = instructionSetCommunicationProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<InstructionSetDatabaseHelper> create(
      Provider<InstructionSetCommunicationTarget> instructionSetCommunicationProvider, Provider<Gson> gsonProvider) {
    return new InstructionSetDatabaseHelper_MembersInjector(
        instructionSetCommunicationProvider, gsonProvider);
  }

  @Override
  public void injectMembers(InstructionSetDatabaseHelper instance) {
    // Wrapping defers the provider call, so injecting the helper does not require the
    // communication target to be obtainable yet.
    injectInstructionSetCommunication(instance, DoubleCheck.lazy(instructionSetCommunicationProvider));
    injectGson(instance, gsonProvider.get());
  }

  public static void injectInstructionSetCommunication(
      InstructionSetDatabaseHelper instance,
      Lazy<InstructionSetCommunicationTarget> instructionSetCommunication) {
    instance.instructionSetCommunication = instructionSetCommunication;
  }

  public static void injectGson(InstructionSetDatabaseHelper instance, Gson gson) {
    instance.gson = gson;
  }
}
