/*
 * Fills the InstructionSetFileController field of XmlParserInstructionSetV2 through Dagger's
 * MembersInjector contract. injectMembers asks the provider for a value on each call and assigns
 * it with a static helper that can also be used alone.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import app.instructionset3.InstructionSetFileController;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserInstructionSetV2_MembersInjector implements MembersInjector<XmlParserInstructionSetV2> {
  // The provider is stored and queried again on every injectMembers call.
  private final Provider<InstructionSetFileController> instructionSetFileControllerProvider;

  public XmlParserInstructionSetV2_MembersInjector(
      Provider<InstructionSetFileController> instructionSetFileControllerProvider) {
    this.instructionSetFileControllerProvider = instructionSetFileControllerProvider;
  }

  public static MembersInjector<XmlParserInstructionSetV2> create(
      Provider<InstructionSetFileController> instructionSetFileControllerProvider) {
    return new XmlParserInstructionSetV2_MembersInjector(instructionSetFileControllerProvider);
  }

  // Runs when XmlParserInstructionSetV2's constructor calls the component's inject method, before
  // that constructor logs.
  @Override
  public void injectMembers(XmlParserInstructionSetV2 instance) {
    injectInstructionSetFileController(instance, instructionSetFileControllerProvider.get());
  }

  // Writes the protected field directly, with no null check.
  public static void injectInstructionSetFileController(XmlParserInstructionSetV2 instance,
      InstructionSetFileController instructionSetFileController) {
    instance.instructionSetFileController = instructionSetFileController;
  }
}
