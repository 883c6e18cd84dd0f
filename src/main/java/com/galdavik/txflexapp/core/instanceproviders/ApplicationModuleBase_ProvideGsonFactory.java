/*
 * Factory for the Gson binding: get() passes the held module to the static helper, which calls
 * provideGson and throws NullPointerException if it returns null.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModuleBase_ProvideGsonFactory implements Factory<Gson> {
  private final ApplicationModuleBase module;

  public ApplicationModuleBase_ProvideGsonFactory(ApplicationModuleBase module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Nothing is cached, so each call builds a new Gson with the base and subclass adapters.
    return provideGson(module);
  }

  public static ApplicationModuleBase_ProvideGsonFactory create(ApplicationModuleBase module) {
    return new ApplicationModuleBase_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ApplicationModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
