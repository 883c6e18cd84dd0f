package com.galdavik.txflexapp.parsers;

import I9.a_2;

import app.instructionset3.InstructionSetFileController;

import e9.b_2;

/**
 * Sets the protected instructionSetFileController of XmlParserInstructionSetV2 from the provider.
 * Being in the same package, this class can assign the field directly.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserInstructionSetV2_MembersInjector implements b_2<XmlParserInstructionSetV2> {
  private final a_2<InstructionSetFileController> instructionSetFileControllerProvider;

  public XmlParserInstructionSetV2_MembersInjector(
      a_2<InstructionSetFileController> instructionSetFileControllerProvider) {
    this.instructionSetFileControllerProvider = instructionSetFileControllerProvider;
  }

  public static b_2<XmlParserInstructionSetV2> create(
      a_2<InstructionSetFileController> instructionSetFileControllerProvider) {
    return new XmlParserInstructionSetV2_MembersInjector(instructionSetFileControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserInstructionSetV2 instance) {
    // get() is called on every injectMembers call.
    injectInstructionSetFileController(instance, instructionSetFileControllerProvider.get());
  }

  public static void injectInstructionSetFileController(XmlParserInstructionSetV2 instance,
      InstructionSetFileController instructionSetFileController) {
    instance.instructionSetFileController = instructionSetFileController;
  }
}
