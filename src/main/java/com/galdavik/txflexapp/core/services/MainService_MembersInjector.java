/*
 * Injects the technical configuration controller into a MainService by assigning its field
 * directly. injectMembers pulls a value from the provider each time it is called. The static
 * injectTechnicalConfigurationController lets callers assign a controller they have already
 * resolved.
 */
package com.galdavik.txflexapp.core.services;

import com.galdavik.txflexapp.controllers.settings.ITechnicalConfigurationController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainService_MembersInjector implements MembersInjector<MainService> {
  private final Provider<ITechnicalConfigurationController> technicalConfigurationControllerProvider;

  public MainService_MembersInjector(
      Provider<ITechnicalConfigurationController> technicalConfigurationControllerProvider) {
    this.technicalConfigurationControllerProvider = technicalConfigurationControllerProvider;
  }

  public static MembersInjector<MainService> create(
      Provider<ITechnicalConfigurationController> technicalConfigurationControllerProvider) {
    return new MainService_MembersInjector(technicalConfigurationControllerProvider);
  }

  @Override
  public void injectMembers(MainService instance) {
    // The provider is queried once per injection, so each MainService gets whatever that provider
    // returns at that moment.
    injectTechnicalConfigurationController(instance, technicalConfigurationControllerProvider.get());
  }

  public static void injectTechnicalConfigurationController(MainService instance,
      ITechnicalConfigurationController technicalConfigurationController) {
    // This direct field write only compiles if technicalConfigurationController is not private and
    // is visible from this package.
    instance.technicalConfigurationController = technicalConfigurationController;
  }
}
