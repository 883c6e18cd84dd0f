/*
 * Factory for the Application binding. get() and the static provideApplication helper take the
 * same path: the module's provideApplication is called and a null result is rejected by
 * checkNotNull with a NullPointerException carrying the message below.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModuleBase_ProvideApplicationFactory implements Factory<Application> {
  private final ApplicationModuleBase module;

  public ApplicationModuleBase_ProvideApplicationFactory(ApplicationModuleBase module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationModuleBase_ProvideApplicationFactory create(
      ApplicationModuleBase module) {
    return new ApplicationModuleBase_ProvideApplicationFactory(module);
  }

  public static Application provideApplication(ApplicationModuleBase instance) {
    // Example: a module built with a null Application fails here, on the first request for the
    // Application, not when the module is constructed.
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
