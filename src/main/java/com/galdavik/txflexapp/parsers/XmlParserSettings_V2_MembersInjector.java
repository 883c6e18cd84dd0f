/*
 * Lets a dependency injection container set the package-visible settingsController field of an
 * XmlParserSettings_V2 instance. Each injectMembers call obtains a controller from the wrapped
 * Provider and writes it through the static setter. The XmlParserSettings_V2 constructor relies on
 * this so the field is ready before parseXml uses it.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.controllers.ISettingsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XmlParserSettings_V2_MembersInjector implements MembersInjector<XmlParserSettings_V2> {
  private final Provider<ISettingsController> settingsControllerProvider;

  public XmlParserSettings_V2_MembersInjector(
      Provider<ISettingsController> settingsControllerProvider) {
    this.settingsControllerProvider = settingsControllerProvider;
  }

  public static MembersInjector<XmlParserSettings_V2> create(
      Provider<ISettingsController> settingsControllerProvider) {
    return new XmlParserSettings_V2_MembersInjector(settingsControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserSettings_V2 instance) {
    injectSettingsController(instance, settingsControllerProvider.get());
  }

  public static void injectSettingsController(XmlParserSettings_V2 instance,
      ISettingsController settingsController) {
    instance.settingsController = settingsController;
  }
}
