/*
 * Sets the controller's public actionMapper field directly; the factory calls it right after
 * creating each controller.
 */
package registration;

import dagger.MembersInjector;

import app.instructionset.InstructionSetService;

public abstract class RegistrationHistoryControllerMembersInjector implements MembersInjector<RegistrationHistoryController> {
  public static void injectActionMapper(RegistrationHistoryController instance,
      InstructionSetService actionMapper) {
    instance.actionMapper = actionMapper;
  }
}
