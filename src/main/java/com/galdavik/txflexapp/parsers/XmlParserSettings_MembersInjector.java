/*
 * Implements Dagger's MembersInjector for XmlParserSettings, setting only its settingsController
 * field from a LanguageStorage Provider. injectMembers takes one value from the provider per call.
 * The static injectSettingsController assigns a supplied value directly.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.LanguageStorage;

public final class XmlParserSettings_MembersInjector implements MembersInjector<XmlParserSettings> {
  private final Provider<LanguageStorage> settingsControllerProvider;

  public XmlParserSettings_MembersInjector(Provider<LanguageStorage> settingsControllerProvider) {
    this.settingsControllerProvider = settingsControllerProvider;
  }

  public static MembersInjector<XmlParserSettings> create(
      Provider<LanguageStorage> settingsControllerProvider) {
    return new XmlParserSettings_MembersInjector(settingsControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserSettings instance) {
    // Calls get() on every injection, so the field receives whatever the provider returns at that
    // moment.
    injectSettingsController(instance, settingsControllerProvider.get());
  }

  public static void injectSettingsController(XmlParserSettings instance,
      LanguageStorage settingsController) {
    instance.settingsController = settingsController;
  }
}
