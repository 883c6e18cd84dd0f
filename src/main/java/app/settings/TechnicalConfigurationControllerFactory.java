/*
 * Dagger factory that builds a new TechnicalConfigurationController on every get call, taking its
 * TrackingStore from the supplied provider at that moment. create and createController are static
 * shortcuts for making the factory and the controller directly.
 */
package app.settings;

import app.controller.TrackingStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TechnicalConfigurationControllerFactory
  implements Factory
{
  public final Provider trackingStoreProvider;
  
  public TechnicalConfigurationControllerFactory(Provider trackingStoreProvider) {
    this.trackingStoreProvider = trackingStoreProvider;
  }
  
  public static TechnicalConfigurationControllerFactory create(Provider trackingStoreProvider) {
    return new TechnicalConfigurationControllerFactory(trackingStoreProvider);
  }
  
  public static TechnicalConfigurationController createController(TrackingStore trackingStore) {
    return new TechnicalConfigurationController(trackingStore);
  }
  
  @Override
  public TechnicalConfigurationController get() {
    // The untyped provider's value is cast to TrackingStore; a value of any other type throws
    // ClassCastException here.
    return createController((TrackingStore)this.trackingStoreProvider.get());
  }
}
