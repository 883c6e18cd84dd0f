package registration;

import I9.a_2;

import h9.e_2;

import app.instructionset.InstructionSetService;

/**
 * Builds a new controller on every get, so instances are not shared between callers.
 */
public final class RegistrationHistoryControllerFactory implements e_2<RegistrationHistoryController> {
  public final a_2<InstructionSetService> actionMapperProvider;

  public RegistrationHistoryControllerFactory(a_2<InstructionSetService> actionMapperProvider) {
    this.actionMapperProvider = actionMapperProvider;
  }

  @Override
  public RegistrationHistoryController get() {
    RegistrationHistoryController instance = newController();
    // Injection has to follow construction directly, because the controller cannot map actions
    // while actionMapper is null.
    RegistrationHistoryControllerMembersInjector.injectActionMapper(instance, actionMapperProvider.get());
    return instance;
  }

  public static RegistrationHistoryControllerFactory create(
      a_2<InstructionSetService> actionMapperProvider) {
    return new RegistrationHistoryControllerFactory(actionMapperProvider);
  }

  public static RegistrationHistoryController newController() {
    return new RegistrationHistoryController();
  }
}
