/*
 * Supplies SharedPreferencesAccessor instances to Dagger from a SharedPreferencesModule. Callers
 * can either hold the factory and call get(), or use the static create/provide pair to invoke the
 * module directly; both paths pass through one null check.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesModule_ProvideSharedPreferencesAccessorFactory implements Factory<SharedPreferencesAccessor> {
  private final SharedPreferencesModule module;

  public SharedPreferencesModule_ProvideSharedPreferencesAccessorFactory(
      SharedPreferencesModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesAccessor get() {
    return provideSharedPreferencesAccessor(module);
  }

  public static SharedPreferencesModule_ProvideSharedPreferencesAccessorFactory create(
      SharedPreferencesModule module) {
    return new SharedPreferencesModule_ProvideSharedPreferencesAccessorFactory(module);
  }

  public static SharedPreferencesAccessor provideSharedPreferencesAccessor(
      SharedPreferencesModule instance) {
    // Rejects a null accessor from the module with an exception naming the contract, because the
    // binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.provideSharedPreferencesAccessor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
