/*
 * Bridges CommunicationAdapterModule to the Factory interface for RouteCommunicationTarget; the
 * module reference is fixed at construction, and each get() calls the static
 * provideRouteCommunication with it, which in turn calls the module's provider.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.RouteCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationAdapterModule_ProvideRouteCommunicationFactory implements Factory<RouteCommunicationTarget> {
  private final CommunicationAdapterModule module;

  public CommunicationAdapterModule_ProvideRouteCommunicationFactory(
      CommunicationAdapterModule module) {
    this.module = module;
  }

  @Override
  public RouteCommunicationTarget get() {
    return provideRouteCommunication(module);
  }

  public static CommunicationAdapterModule_ProvideRouteCommunicationFactory create(
      CommunicationAdapterModule module) {
    return new CommunicationAdapterModule_ProvideRouteCommunicationFactory(module);
  }

  public static RouteCommunicationTarget provideRouteCommunication(CommunicationAdapterModule instance) {
    // Rejects a null provider result with a NullPointerException carrying this message, as the
    // message states the provider is not nullable.
    return Preconditions.checkNotNull(instance.provideRouteCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
