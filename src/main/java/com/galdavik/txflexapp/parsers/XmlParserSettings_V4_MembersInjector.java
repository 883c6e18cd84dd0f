/*
 * Dagger members injector for XmlParserSettings_V4. It keeps a Provider for each of the two
 * controller fields and, when injectMembers runs, assigns the provided values directly to the
 * instance's package-visible fields, which is why it sits in the same package. The static methods
 * set one field each from a value already in hand.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.ISettingsController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XmlParserSettings_V4_MembersInjector implements MembersInjector<XmlParserSettings_V4> {
  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<ISettingsController> settingsControllerProvider;

  public XmlParserSettings_V4_MembersInjector(Provider<IDocumentController> documentControllerProvider, Provider<ISettingsController> settingsControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
    this.settingsControllerProvider = settingsControllerProvider;
  }

  public static MembersInjector<XmlParserSettings_V4> create(
      Provider<IDocumentController> documentControllerProvider, Provider<ISettingsController> settingsControllerProvider) {
    return new XmlParserSettings_V4_MembersInjector(documentControllerProvider, settingsControllerProvider);
  }

  /**
   * Each call asks both providers afresh. The document controller is written first, then the
   * settings controller, and neither field is read or checked before it is overwritten.
   */
  @Override
  public void injectMembers(XmlParserSettings_V4 instance) {
    injectDocumentController(instance, documentControllerProvider.get());
    injectSettingsController(instance, settingsControllerProvider.get());
  }

  /**
   * Sets only this field, for callers that hold the controller itself rather than a Provider.
   */
  public static void injectDocumentController(XmlParserSettings_V4 instance,
      IDocumentController documentController) {
    instance.documentController = documentController;
  }

  public static void injectSettingsController(XmlParserSettings_V4 instance,
      ISettingsController settingsController) {
    instance.settingsController = settingsController;
  }
}
