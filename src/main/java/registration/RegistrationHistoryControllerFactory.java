/*
 * Builds RegistrationHistoryController instances for Dagger. get creates a new controller with the
 * no-argument constructor and then sets its actionMapper from the provider, so each call yields a
 * separate instance with its mapper in place.
 */
package registration;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.instructionset.InstructionSetService;

public final class RegistrationHistoryControllerFactory implements Factory<RegistrationHistoryController> {
  public final Provider<InstructionSetService> actionMapperProvider;

  public RegistrationHistoryControllerFactory(Provider<InstructionSetService> actionMapperProvider) {
    this.actionMapperProvider = actionMapperProvider;
  }

  @Override
  public RegistrationHistoryController get() {
    RegistrationHistoryController instance = newController();
    // Must follow construction, because the controller's constructor leaves actionMapper null.
    RegistrationHistoryControllerMembersInjector.injectActionMapper(instance, actionMapperProvider.get());
    return instance;
  }

  public static RegistrationHistoryControllerFactory create(
      Provider<InstructionSetService> actionMapperProvider) {
    return new RegistrationHistoryControllerFactory(actionMapperProvider);
  }

  public static RegistrationHistoryController newController() {
    return new RegistrationHistoryController();
  }
}
