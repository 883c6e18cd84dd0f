/*
 * Dagger factory that builds NextQuestionPathController from a provider of the instruction set
 * controller. get resolves that provider on every call, so each call yields a new controller.
 * newInstance builds one from a dependency already in hand, and create only wraps the provider.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NextQuestionPathController_Factory implements Factory<NextQuestionPathController> {
  private final Provider<IInstructionsetController> instructionSetControllerProvider;

  public NextQuestionPathController_Factory(Provider<IInstructionsetController> instructionSetControllerProvider) {
    this.instructionSetControllerProvider = instructionSetControllerProvider;
  }

  @Override
  public NextQuestionPathController get() {
    return newInstance(instructionSetControllerProvider.get());
  }

  public static NextQuestionPathController_Factory create(
      Provider<IInstructionsetController> instructionSetControllerProvider) {
    return new NextQuestionPathController_Factory(instructionSetControllerProvider);
  }

  public static NextQuestionPathController newInstance(
      IInstructionsetController instructionSetController) {
    return new NextQuestionPathController(instructionSetController);
  }
}
