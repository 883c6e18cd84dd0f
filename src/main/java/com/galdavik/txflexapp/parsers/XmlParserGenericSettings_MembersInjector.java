/*
 * Fills the three injectable fields of XmlParserGenericSettings through Dagger's MembersInjector
 * contract. create wraps three providers, and injectMembers asks each provider for a value in the
 * order document, inspection, logging, then hands each value to a static helper. The static
 * helpers can also be called on their own to set a single field.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import com.galdavik.txflexapp.logging.ILoggingController;

import app.controller.DocumentController;

import dagger.MembersInjector;

import inspection.InspectionController;

/**
 * Raw and unchecked provider types are accepted here without compiler warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserGenericSettings_MembersInjector implements MembersInjector<XmlParserGenericSettings> {
  // The providers are kept rather than their values, so every injectMembers call asks each
  // provider again.
  private final Provider<DocumentController> documentControllerProvider;

  private final Provider<InspectionController> inspectionControllerProvider;

  private final Provider<ILoggingController> loggingControllerProvider;

  public XmlParserGenericSettings_MembersInjector(Provider<DocumentController> documentControllerProvider,
      Provider<InspectionController> inspectionControllerProvider,
      Provider<ILoggingController> loggingControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
    this.inspectionControllerProvider = inspectionControllerProvider;
    this.loggingControllerProvider = loggingControllerProvider;
  }

  public static MembersInjector<XmlParserGenericSettings> create(
      Provider<DocumentController> documentControllerProvider,
      Provider<InspectionController> inspectionControllerProvider,
      Provider<ILoggingController> loggingControllerProvider) {
    return new XmlParserGenericSettings_MembersInjector(documentControllerProvider, inspectionControllerProvider, loggingControllerProvider);
  }

  // XmlParserGenericSettings calls this through the component's inject method from its
  // constructor, so the fields are set before the constructor returns.
  @Override
  public void injectMembers(XmlParserGenericSettings instance) {
    injectDocumentController(instance, documentControllerProvider.get());
    injectInspectionController(instance, inspectionControllerProvider.get());
    injectLoggingController(instance, loggingControllerProvider.get());
  }

  // Each helper writes the package-private field directly, with no null check, so a null from a
  // provider is stored as it is.
  public static void injectDocumentController(XmlParserGenericSettings instance,
      DocumentController documentController) {
    instance.documentController = documentController;
  }

  public static void injectInspectionController(XmlParserGenericSettings instance,
      InspectionController inspectionController) {
    instance.inspectionController = inspectionController;
  }

  public static void injectLoggingController(XmlParserGenericSettings instance,
      ILoggingController loggingController) {
    instance.loggingController = loggingController;
  }
}
