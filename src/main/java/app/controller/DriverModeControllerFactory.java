/*
 * Dagger factory that creates a new DriverModeController on each get, passing it the record store
 * the injected provider yields at that time; nothing is cached between calls.
 */
package app.controller;

import app.records.RecordStore;

public final class DriverModeControllerFactory implements dagger.internal.Factory {
  public final javax.inject.Provider settingsProvider;

  public DriverModeControllerFactory(javax.inject.Provider provider) {
    this.settingsProvider = provider;
  }

  public static DriverModeControllerFactory create(javax.inject.Provider provider) {
    return new DriverModeControllerFactory(provider);
  }

  public static DriverModeController createInstance(RecordStore recordStore) {
    return new DriverModeController(recordStore);
  }

  @Override
  public DriverModeController get() {
    return createInstance((RecordStore) this.settingsProvider.get());
  }
}
