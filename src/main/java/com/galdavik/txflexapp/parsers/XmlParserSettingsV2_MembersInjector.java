/*
 * Implements Dagger's MembersInjector for XmlParserSettingsV2 by assigning its settingsController
 * field from a LanguageStorage Provider. injectMembers pulls one value from the provider on each
 * call. The static injectSettingsController lets a caller assign a value it already holds.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.LanguageStorage;

public final class XmlParserSettingsV2_MembersInjector implements MembersInjector<XmlParserSettingsV2> {
  private final Provider<LanguageStorage> settingsControllerProvider;

  /**
   * The provider is only stored here; nothing is fetched until injectMembers runs.
   */
  public XmlParserSettingsV2_MembersInjector(Provider<LanguageStorage> settingsControllerProvider) {
    this.settingsControllerProvider = settingsControllerProvider;
  }

  public static MembersInjector<XmlParserSettingsV2> create(
      Provider<LanguageStorage> settingsControllerProvider) {
    return new XmlParserSettingsV2_MembersInjector(settingsControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserSettingsV2 instance) {
    injectSettingsController(instance, settingsControllerProvider.get());
  }

  public static void injectSettingsController(XmlParserSettingsV2 instance,
      LanguageStorage settingsController) {
    instance.settingsController = settingsController;
  }
}
