/*
 * Exposes the module's provideRDDCommunication result as a Factory of RDDCommunicationTarget:
 * create wraps a module, and get() defers to the static method, so nothing is obtained until a
 * target is requested.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.RDDCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationAdapterModule_ProvideRDDCommunicationFactory implements Factory<RDDCommunicationTarget> {
  private final CommunicationAdapterModule module;

  public CommunicationAdapterModule_ProvideRDDCommunicationFactory(
      CommunicationAdapterModule module) {
    this.module = module;
  }

  @Override
  public RDDCommunicationTarget get() {
    return provideRDDCommunication(module);
  }

  public static CommunicationAdapterModule_ProvideRDDCommunicationFactory create(
      CommunicationAdapterModule module) {
    return new CommunicationAdapterModule_ProvideRDDCommunicationFactory(module);
  }

  public static RDDCommunicationTarget provideRDDCommunication(CommunicationAdapterModule instance) {
    // Whether get() yields a new or a shared object depends on the module method; this line only
    // rejects null with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideRDDCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
