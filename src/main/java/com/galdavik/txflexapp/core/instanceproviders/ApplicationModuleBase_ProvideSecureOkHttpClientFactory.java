/*
 * Factory for the @Named("SecureClient") OkHttpClient, which has both the authorization and the
 * logging interceptor. get() passes the held module to the static helper, which calls
 * provideSecureOkHttpClient and throws NullPointerException on a null result.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModuleBase_ProvideSecureOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModuleBase module;

  public ApplicationModuleBase_ProvideSecureOkHttpClientFactory(ApplicationModuleBase module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client, because neither this factory nor the module method keeps one.
    return provideSecureOkHttpClient(module);
  }

  public static ApplicationModuleBase_ProvideSecureOkHttpClientFactory create(
      ApplicationModuleBase module) {
    return new ApplicationModuleBase_ProvideSecureOkHttpClientFactory(module);
  }

  public static OkHttpClient provideSecureOkHttpClient(ApplicationModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideSecureOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
