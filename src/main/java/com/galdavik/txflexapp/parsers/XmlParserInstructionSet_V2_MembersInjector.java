/*
 * Lets a dependency injection container fill the instructionSetFileController field of an
 * XmlParserInstructionSet_V2 instance. The field is written directly, so the class must stay in
 * the same package. create wraps a Provider, and each injectMembers call asks that Provider for a
 * controller and hands it to the static setter.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XmlParserInstructionSet_V2_MembersInjector implements MembersInjector<XmlParserInstructionSet_V2> {
  private final Provider<InstructionSetFileController> instructionSetFileControllerProvider;

  public XmlParserInstructionSet_V2_MembersInjector(
      Provider<InstructionSetFileController> instructionSetFileControllerProvider) {
    this.instructionSetFileControllerProvider = instructionSetFileControllerProvider;
  }

  public static MembersInjector<XmlParserInstructionSet_V2> create(
      Provider<InstructionSetFileController> instructionSetFileControllerProvider) {
    return new XmlParserInstructionSet_V2_MembersInjector(instructionSetFileControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserInstructionSet_V2 instance) {
    // get() runs once for every instance injected, so whether instances share one controller
    // depends on the Provider's scope.
    injectInstructionSetFileController(instance, instructionSetFileControllerProvider.get());
  }

  public static void injectInstructionSetFileController(XmlParserInstructionSet_V2 instance,
      InstructionSetFileController instructionSetFileController) {
    instance.instructionSetFileController = instructionSetFileController;
  }
}
