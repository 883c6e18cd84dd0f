package app.controller;

import app.records.RecordStore;

public final class DriverModeControllerFactory implements h9.e_2 {
  public final I9.a_2 settingsProvider;

  public DriverModeControllerFactory(I9.a_2 provider) {
    this.settingsProvider = provider;
  }

  public static DriverModeControllerFactory create(I9.a_2 provider) {
    return new DriverModeControllerFactory(provider);
  }

  public static DriverModeController createInstance(RecordStore recordStore) {
    return new DriverModeController(recordStore);
  }

  /**
   * Each call resolves the provider and builds a new DriverModeController, which requires a
   * RecordStore.
   */
  @Override
  public DriverModeController get() {
    return createInstance((RecordStore) this.settingsProvider.get());
  }
}
