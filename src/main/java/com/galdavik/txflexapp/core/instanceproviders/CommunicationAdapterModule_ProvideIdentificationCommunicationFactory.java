/*
 * Factory for the Identification communication target. get() passes the held module to the static
 * helper, which calls provideIdentificationCommunication and rejects a null result with a
 * NullPointerException carrying the message below.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.IdentificationCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommunicationAdapterModule_ProvideIdentificationCommunicationFactory implements Factory<IdentificationCommunicationTarget> {
  private final CommunicationAdapterModule module;

  public CommunicationAdapterModule_ProvideIdentificationCommunicationFactory(
      CommunicationAdapterModule module) {
    this.module = module;
  }

  @Override
  public IdentificationCommunicationTarget get() {
    // No providers are needed, since the module method takes no arguments; each call yields a new
    // IdentificationCommunicationAdapter and none is cached.
    return provideIdentificationCommunication(module);
  }

  public static CommunicationAdapterModule_ProvideIdentificationCommunicationFactory create(
      CommunicationAdapterModule module) {
    return new CommunicationAdapterModule_ProvideIdentificationCommunicationFactory(module);
  }

  // The helper can also be called directly with any module instance; it checks only the returned
  // value for null.
  public static IdentificationCommunicationTarget provideIdentificationCommunication(
      CommunicationAdapterModule instance) {
    return Preconditions.checkNotNull(instance.provideIdentificationCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
