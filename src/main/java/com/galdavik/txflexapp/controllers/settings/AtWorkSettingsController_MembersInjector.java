/*
 * Fills the injected communication controller field of AtWorkSettingsController for Dagger, taking
 * the value from a provider at injection time.
 */
package com.galdavik.txflexapp.controllers.settings;

import com.galdavik.txflexapp.controllers.ICommunicationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AtWorkSettingsController_MembersInjector implements MembersInjector<AtWorkSettingsController> {
  private final Provider<ICommunicationController> communicationControllerProvider;

  public AtWorkSettingsController_MembersInjector(
      Provider<ICommunicationController> communicationControllerProvider) {
    this.communicationControllerProvider = communicationControllerProvider;
  }

  public static MembersInjector<AtWorkSettingsController> create(
      Provider<ICommunicationController> communicationControllerProvider) {
    return new AtWorkSettingsController_MembersInjector(communicationControllerProvider);
  }

  @Override
  public void injectMembers(AtWorkSettingsController instance) {
    // Resolves the dependency at the moment of injection, so each call receives whatever the
    // provider returns then.
    injectCommunicationController(instance, communicationControllerProvider.get());
  }

  public static void injectCommunicationController(AtWorkSettingsController instance,
      ICommunicationController communicationController) {
    // Direct assignment works because the field is protected and this class shares its package.
    instance.communicationController = communicationController;
  }
}
