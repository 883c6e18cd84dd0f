/*
 * Provides SettingsCommunicationTarget through Dagger's Factory contract: get() delegates to the
 * static provideSettingsCommunication with the module held since construction, and that method
 * asks the module for the target.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.SettingsCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationAdapterModule_ProvideSettingsCommunicationFactory implements Factory<SettingsCommunicationTarget> {
  private final CommunicationAdapterModule module;

  public CommunicationAdapterModule_ProvideSettingsCommunicationFactory(
      CommunicationAdapterModule module) {
    this.module = module;
  }

  @Override
  public SettingsCommunicationTarget get() {
    return provideSettingsCommunication(module);
  }

  public static CommunicationAdapterModule_ProvideSettingsCommunicationFactory create(
      CommunicationAdapterModule module) {
    return new CommunicationAdapterModule_ProvideSettingsCommunicationFactory(module);
  }

  public static SettingsCommunicationTarget provideSettingsCommunication(
      CommunicationAdapterModule instance) {
    // The target is returned unchanged when non-null; a null result throws a NullPointerException
    // with this message instead of reaching the caller of get().
    return Preconditions.checkNotNull(instance.provideSettingsCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
