/*
 * Hands out a PairingCommunicationTarget on request: get() passes the stored
 * CommunicationAdapterModule to the static providePairingCommunication, which calls the module's
 * method of the same name, so callers using either the factory instance from create or the static
 * method directly go through one null check.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.PairingCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationAdapterModule_ProvidePairingCommunicationFactory implements Factory<PairingCommunicationTarget> {
  private final CommunicationAdapterModule module;

  public CommunicationAdapterModule_ProvidePairingCommunicationFactory(
      CommunicationAdapterModule module) {
    this.module = module;
  }

  @Override
  public PairingCommunicationTarget get() {
    return providePairingCommunication(module);
  }

  public static CommunicationAdapterModule_ProvidePairingCommunicationFactory create(
      CommunicationAdapterModule module) {
    return new CommunicationAdapterModule_ProvidePairingCommunicationFactory(module);
  }

  public static PairingCommunicationTarget providePairingCommunication(
      CommunicationAdapterModule instance) {
    // A null from the module stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePairingCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
