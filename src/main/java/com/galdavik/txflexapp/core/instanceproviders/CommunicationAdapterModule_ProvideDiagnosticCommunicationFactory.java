/*
 * Factory for the Diagnostics communication target. get() passes the held module to the static
 * helper, which calls provideDiagnosticCommunication and rejects a null result with a
 * NullPointerException carrying the message below. The method name uses Diagnostic, the target
 * type Diagnostics.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.DiagnosticsCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommunicationAdapterModule_ProvideDiagnosticCommunicationFactory implements Factory<DiagnosticsCommunicationTarget> {
  private final CommunicationAdapterModule module;

  public CommunicationAdapterModule_ProvideDiagnosticCommunicationFactory(
      CommunicationAdapterModule module) {
    this.module = module;
  }

  @Override
  public DiagnosticsCommunicationTarget get() {
    // No providers are needed, since the module method takes no arguments; each call yields a new
    // DiagnosticsCommunicationAdapter.
    return provideDiagnosticCommunication(module);
  }

  public static CommunicationAdapterModule_ProvideDiagnosticCommunicationFactory create(
      CommunicationAdapterModule module) {
    return new CommunicationAdapterModule_ProvideDiagnosticCommunicationFactory(module);
  }

  public static DiagnosticsCommunicationTarget provideDiagnosticCommunication(
      CommunicationAdapterModule instance) {
    return Preconditions.checkNotNull(instance.provideDiagnosticCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
