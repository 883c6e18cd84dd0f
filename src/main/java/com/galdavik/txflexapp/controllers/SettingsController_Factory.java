/*
 * Builds SettingsController instances for Dagger from two providers, handing the controller a lazy
 * handle to the settings communication target and a preferences accessor obtained at build time.
 * get() and newInstance() share the same construction path, while create() only wraps the
 * providers in a new factory.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.core.communication.adapters.SettingsCommunicationTarget;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsController_Factory implements Factory<SettingsController> {
  private final Provider<SettingsCommunicationTarget> settingsCommunicationProvider;

  private final Provider<SharedPreferencesAccessor> accessorProvider;

  public SettingsController_Factory(
      Provider<SettingsCommunicationTarget> settingsCommunicationProvider,
      Provider<SharedPreferencesAccessor> accessorProvider) {
    this.settingsCommunicationProvider = settingsCommunicationProvider;
    this.accessorProvider = accessorProvider;
  }

  @Override
  public SettingsController get() {
    // DoubleCheck.lazy defers creating the communication target until the controller first calls
    // get() on it and then reuses that instance, while the accessor is fetched immediately on
    // every get().
    return newInstance(DoubleCheck.lazy(settingsCommunicationProvider), accessorProvider.get());
  }

  public static SettingsController_Factory create(
      Provider<SettingsCommunicationTarget> settingsCommunicationProvider,
      Provider<SharedPreferencesAccessor> accessorProvider) {
    return new SettingsController_Factory(settingsCommunicationProvider, accessorProvider);
  }

  public static SettingsController newInstance(Lazy<SettingsCommunicationTarget> settingsCommunication,
      SharedPreferencesAccessor accessor) {
    return new SettingsController(settingsCommunication, accessor);
  }
}
