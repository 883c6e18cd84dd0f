/*
 * Implements Dagger's MembersInjector for XmlParserSettingsV4 and fills its documentController and
 * settingsController fields from two Providers. Each injectMembers call fetches one value from
 * each provider, document controller first. The static setters allow either field to be assigned
 * with a value the caller already has.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.LanguageStorage;
import app.controller.WorkItemView;

public final class XmlParserSettingsV4_MembersInjector implements MembersInjector<XmlParserSettingsV4> {
  private final Provider<WorkItemView> documentControllerProvider;

  private final Provider<LanguageStorage> settingsControllerProvider;

  /**
   * Stores the providers only; nothing is fetched until injectMembers runs.
   */
  public XmlParserSettingsV4_MembersInjector(Provider<WorkItemView> documentControllerProvider,
      Provider<LanguageStorage> settingsControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
    this.settingsControllerProvider = settingsControllerProvider;
  }

  public static MembersInjector<XmlParserSettingsV4> create(
      Provider<WorkItemView> documentControllerProvider,
      Provider<LanguageStorage> settingsControllerProvider) {
    return new XmlParserSettingsV4_MembersInjector(documentControllerProvider, settingsControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserSettingsV4 instance) {
    // Each call to injectMembers calls get() again, so repeated injection assigns whatever the
    // providers return then.
    injectDocumentController(instance, documentControllerProvider.get());
    injectSettingsController(instance, settingsControllerProvider.get());
  }

  public static void injectDocumentController(XmlParserSettingsV4 instance,
      WorkItemView documentController) {
    instance.documentController = documentController;
  }

  public static void injectSettingsController(XmlParserSettingsV4 instance,
      LanguageStorage settingsController) {
    // Direct assignment to a package-visible field; it depends on this class living in the same
    // package as the parser.
    instance.settingsController = settingsController;
  }
}
