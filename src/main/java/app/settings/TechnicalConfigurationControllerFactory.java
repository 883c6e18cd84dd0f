package app.settings;

import app.controller.TrackingStore;

import I9.a_2;

import h9.e_2;

public final class TechnicalConfigurationControllerFactory
  implements e_2
{
  public final a_2 trackingStoreProvider;
  
  public TechnicalConfigurationControllerFactory(a_2 trackingStoreProvider) {
    this.trackingStoreProvider = trackingStoreProvider;
  }
  
  public static TechnicalConfigurationControllerFactory create(a_2 trackingStoreProvider) {
    return new TechnicalConfigurationControllerFactory(trackingStoreProvider);
  }
  
  public static TechnicalConfigurationController createController(TrackingStore trackingStore) {
    return new TechnicalConfigurationController(trackingStore);
  }
  
  @Override
  public TechnicalConfigurationController get() {
    return createController((TrackingStore)this.trackingStoreProvider.get());
  }
}
