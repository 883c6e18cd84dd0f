/*
 * Factory for the @Named("AuthClient") OkHttpClient, whose only interceptor is the authorization
 * interceptor. get() passes the held module to the static helper, which calls
 * provideLogFreeOkHttpClient and throws NullPointerException on a null result.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModuleBase_ProvideLogFreeOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModuleBase module;

  public ApplicationModuleBase_ProvideLogFreeOkHttpClientFactory(ApplicationModuleBase module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client, because neither this factory nor the module method keeps one.
    return provideLogFreeOkHttpClient(module);
  }

  public static ApplicationModuleBase_ProvideLogFreeOkHttpClientFactory create(
      ApplicationModuleBase module) {
    return new ApplicationModuleBase_ProvideLogFreeOkHttpClientFactory(module);
  }

  public static OkHttpClient provideLogFreeOkHttpClient(ApplicationModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideLogFreeOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
