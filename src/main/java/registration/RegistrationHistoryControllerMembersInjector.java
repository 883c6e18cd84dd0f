package registration;

import e9.b_2;

import app.instructionset.InstructionSetService;

public abstract class RegistrationHistoryControllerMembersInjector implements b_2<RegistrationHistoryController> {
  /**
   * Field injection; save and loadRegistration depend on this having run.
   */
  public static void injectActionMapper(RegistrationHistoryController instance,
      InstructionSetService actionMapper) {
    instance.actionMapper = actionMapper;
  }
}
