/*
 * Dagger factory for DriverControllerImpl and its single SharedPreferencesAccessor dependency.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriverControllerImpl_Factory implements Factory<DriverControllerImpl> {
  private final Provider<SharedPreferencesAccessor> sharedPreferencesAccessorProvider;

  public DriverControllerImpl_Factory(
      Provider<SharedPreferencesAccessor> sharedPreferencesAccessorProvider) {
    this.sharedPreferencesAccessorProvider = sharedPreferencesAccessorProvider;
  }

  @Override
  public DriverControllerImpl get() {
    // Takes an accessor from the provider on each call and builds a new controller around it.
    return newInstance(sharedPreferencesAccessorProvider.get());
  }

  public static DriverControllerImpl_Factory create(
      Provider<SharedPreferencesAccessor> sharedPreferencesAccessorProvider) {
    // Holds the provider only; no accessor is requested until get().
    return new DriverControllerImpl_Factory(sharedPreferencesAccessorProvider);
  }

  public static DriverControllerImpl newInstance(
      SharedPreferencesAccessor sharedPreferencesAccessor) {
    return new DriverControllerImpl(sharedPreferencesAccessor);
  }
}
