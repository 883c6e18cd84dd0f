/*
 * Builds RegistrationController instances for dependency injection. Each get call wraps all four
 * providers in DoubleCheck.lazy and creates a new controller.
 */
package app.controller;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationControllerProvider implements Factory {
  public final Provider workService;

  public final Provider dataServiceProvider;

  public final Provider activityProvider;

  public final Provider settingsProvider;

  public RegistrationControllerProvider(Provider workService, Provider dataServiceProvider,
      Provider activityProvider, Provider settingsProvider) {
    this.workService = workService;
    this.dataServiceProvider = dataServiceProvider;
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
  }

  public static RegistrationControllerProvider create(Provider workService,
      Provider dataServiceProvider, Provider activityProvider, Provider settingsProvider) {
    return new RegistrationControllerProvider(workService, dataServiceProvider, activityProvider, settingsProvider);
  }

  /**
   * Arguments map by position onto the controller constructor.
   */
  public static RegistrationController createController(Lazy workService,
      Lazy dataServiceProvider, Lazy activityCommunication, Lazy activityProvider) {
    return new RegistrationController(workService, dataServiceProvider, activityCommunication, activityProvider);
  }

  @Override
  public RegistrationController get() {
    // The third provider fills activityCommunication and the fourth fills activityProvider. That
    // means settingsProvider is resolved as soon as the controller is built, through
    // loadCurrentRegistration.
    return createController(DoubleCheck.lazy(workService), DoubleCheck.lazy(dataServiceProvider), DoubleCheck.lazy(activityProvider), DoubleCheck.lazy(settingsProvider));
  }
}
