/*
 * Factory for the @Named("DefaultClient") OkHttpClient, which has only the logging interceptor.
 * get() passes the held module to the static helper, which calls provideOkHttpClient and throws
 * NullPointerException on a null result.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModuleBase_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModuleBase module;

  public ApplicationModuleBase_ProvideOkHttpClientFactory(ApplicationModuleBase module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client with the shared 30-second timeouts, since nothing here keeps
    // the last one.
    return provideOkHttpClient(module);
  }

  public static ApplicationModuleBase_ProvideOkHttpClientFactory create(
      ApplicationModuleBase module) {
    return new ApplicationModuleBase_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(ApplicationModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
