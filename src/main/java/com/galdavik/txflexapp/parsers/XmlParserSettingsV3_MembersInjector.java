/*
 * Implements Dagger's MembersInjector for XmlParserSettingsV3 and writes both of its
 * package-visible dependency fields. injectMembers asks each Provider for one value and assigns
 * documentController first, then settingsController. The two static setters let a caller assign
 * either field on its own.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.LanguageStorage;
import app.controller.WorkItemView;

public final class XmlParserSettingsV3_MembersInjector implements MembersInjector<XmlParserSettingsV3> {
  private final Provider<WorkItemView> documentControllerProvider;

  private final Provider<LanguageStorage> settingsControllerProvider;

  /**
   * Both providers are only held here; no value is fetched until injectMembers runs.
   */
  public XmlParserSettingsV3_MembersInjector(Provider<WorkItemView> documentControllerProvider,
      Provider<LanguageStorage> settingsControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
    this.settingsControllerProvider = settingsControllerProvider;
  }

  public static MembersInjector<XmlParserSettingsV3> create(
      Provider<WorkItemView> documentControllerProvider,
      Provider<LanguageStorage> settingsControllerProvider) {
    return new XmlParserSettingsV3_MembersInjector(documentControllerProvider, settingsControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserSettingsV3 instance) {
    // Both get() calls run on every injectMembers call, so the instance receives whatever each
    // provider returns at that moment.
    injectDocumentController(instance, documentControllerProvider.get());
    injectSettingsController(instance, settingsControllerProvider.get());
  }

  public static void injectDocumentController(XmlParserSettingsV3 instance,
      WorkItemView documentController) {
    // Plain field assignment; it works because the field is package-visible and this class shares
    // its package.
    instance.documentController = documentController;
  }

  public static void injectSettingsController(XmlParserSettingsV3 instance,
      LanguageStorage settingsController) {
    instance.settingsController = settingsController;
  }
}
