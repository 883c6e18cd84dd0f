/*
 * Dagger factory for InspectionFeedbackController. get builds a controller from whatever the
 * registration-controller provider currently returns. create wraps a provider, while newInstance
 * takes a ready dependency and skips providers entirely.
 */
package com.galdavik.txflexapp.controllers.inspection;

import com.galdavik.txflexapp.controllers.IRegistrationController;

import dagger.internal.Factory;

import javax.inject.Provider;

// @formatter:off
public final class InspectionFeedbackController_Factory implements Factory<InspectionFeedbackController> {
  private final Provider<IRegistrationController> registrationControllerProvider;

  public InspectionFeedbackController_Factory(
      Provider<IRegistrationController> registrationControllerProvider) {
    this.registrationControllerProvider = registrationControllerProvider;
  }

  @Override
  public InspectionFeedbackController get() {
    // No instance is cached here, so two calls to get give two distinct controllers.
    return new InspectionFeedbackController(registrationControllerProvider.get());
  }

  public static InspectionFeedbackController_Factory create(
      Provider<IRegistrationController> registrationControllerProvider) {
    return new InspectionFeedbackController_Factory(registrationControllerProvider);
  }

  public static InspectionFeedbackController newInstance(
      IRegistrationController registrationController) {
    return new InspectionFeedbackController(registrationController);
  }
}
