package com.galdavik.txflexapp.parsers;

import I9.a_2;

import app.instructionset3.InstructionSetFileController;

import e9.b_2;

/**
 * Sets the protected instructionSetFileController of XmlParserInstructionSet from the provider.
 * Being in the same package, this class can assign the field directly.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserInstructionSet_MembersInjector implements b_2<XmlParserInstructionSet> {
  private final a_2<InstructionSetFileController> instructionSetFileControllerProvider;

  public XmlParserInstructionSet_MembersInjector(
      a_2<InstructionSetFileController> instructionSetFileControllerProvider) {
    this.instructionSetFileControllerProvider = instructionSetFileControllerProvider;
  }

  public static b_2<XmlParserInstructionSet> create(
      a_2<InstructionSetFileController> instructionSetFileControllerProvider) {
    return new XmlParserInstructionSet_MembersInjector(instructionSetFileControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserInstructionSet instance) {
    // get() is called on every injectMembers call.
    injectInstructionSetFileController(instance, instructionSetFileControllerProvider.get());
  }

  public static void injectInstructionSetFileController(XmlParserInstructionSet instance,
      InstructionSetFileController instructionSetFileController) {
    instance.instructionSetFileController = instructionSetFileController;
  }
}
