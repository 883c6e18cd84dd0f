/*
 * Fills the InstructionSetFileController field of XmlParserInstructionSet through Dagger's
 * MembersInjector contract. Each injectMembers call asks the provider for a value and hands it to
 * a static helper that can also be used alone.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import app.instructionset3.InstructionSetFileController;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserInstructionSet_MembersInjector implements MembersInjector<XmlParserInstructionSet> {
  // The provider is kept rather than its value, so every injection queries it again.
  private final Provider<InstructionSetFileController> instructionSetFileControllerProvider;

  public XmlParserInstructionSet_MembersInjector(
      Provider<InstructionSetFileController> instructionSetFileControllerProvider) {
    this.instructionSetFileControllerProvider = instructionSetFileControllerProvider;
  }

  public static MembersInjector<XmlParserInstructionSet> create(
      Provider<InstructionSetFileController> instructionSetFileControllerProvider) {
    return new XmlParserInstructionSet_MembersInjector(instructionSetFileControllerProvider);
  }

  // Runs from XmlParserInstructionSet's constructor, after that constructor has logged.
  @Override
  public void injectMembers(XmlParserInstructionSet instance) {
    injectInstructionSetFileController(instance, instructionSetFileControllerProvider.get());
  }

  // Assigns the protected field directly, with no null check.
  public static void injectInstructionSetFileController(XmlParserInstructionSet instance,
      InstructionSetFileController instructionSetFileController) {
    instance.instructionSetFileController = instructionSetFileController;
  }
}
