/*
 * Builds AppSettingsController instances for dependency injection. Each get call creates a new
 * controller around a lazily wrapped settings provider.
 */
package app.controller;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppSettingsControllerProvider implements Factory {
  /**
   * Handed on lazily, not resolved here.
   */
  public final Provider settingsProvider;

  public AppSettingsControllerProvider(Provider settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static AppSettingsControllerProvider create(Provider settingsProvider) {
    return new AppSettingsControllerProvider(settingsProvider);
  }

  /**
   * Static, so a controller can be built from an existing Lazy without a factory instance.
   */
  public static AppSettingsController createController(Lazy settingsProvider) {
    return new AppSettingsController(settingsProvider);
  }

  @Override
  public AppSettingsController get() {
    // The settings provider is passed through DoubleCheck.lazy rather than resolved here.
    return createController(DoubleCheck.lazy(settingsProvider));
  }
}
