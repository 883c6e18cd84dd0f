package com.galdavik.txflexapp.parsers;

import I9.a_2;

import com.galdavik.txflexapp.logging.ILoggingController;

import controllers.DocumentController;

import e9.b_2;

import inspection.InspectionController;

/**
 * Sets the three controller fields of XmlParserGenericSettings from the held providers. The fields
 * are package-private, so these static methods assign them directly.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserGenericSettings_MembersInjector implements b_2<XmlParserGenericSettings> {
  private final a_2<DocumentController> documentControllerProvider;

  private final a_2<InspectionController> inspectionControllerProvider;

  private final a_2<ILoggingController> loggingControllerProvider;

  public XmlParserGenericSettings_MembersInjector(a_2<DocumentController> documentControllerProvider,
      a_2<InspectionController> inspectionControllerProvider,
      a_2<ILoggingController> loggingControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
    this.inspectionControllerProvider = inspectionControllerProvider;
    this.loggingControllerProvider = loggingControllerProvider;
  }

  public static b_2<XmlParserGenericSettings> create(
      a_2<DocumentController> documentControllerProvider,
      a_2<InspectionController> inspectionControllerProvider,
      a_2<ILoggingController> loggingControllerProvider) {
    return new XmlParserGenericSettings_MembersInjector(documentControllerProvider, inspectionControllerProvider, loggingControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserGenericSettings instance) {
    // get() is called on each provider once per injection, in the order document, inspection,
    // logging. Whether calls share an instance depends on the provider.
    injectDocumentController(instance, documentControllerProvider.get());
    injectInspectionController(instance, inspectionControllerProvider.get());
    injectLoggingController(instance, loggingControllerProvider.get());
  }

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
