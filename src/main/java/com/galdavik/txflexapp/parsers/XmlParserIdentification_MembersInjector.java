package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import controllers.DocumentController;
import controllers.TrailerController;

/**
 * Sets documentController and trailerController of XmlParserIdentification.
 * sensorConfigurationController is not set here; the parser creates it on first use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserIdentification_MembersInjector implements b_2<XmlParserIdentification> {
  private final a_2<DocumentController> documentControllerProvider;

  private final a_2<TrailerController> trailerControllerProvider;

  public XmlParserIdentification_MembersInjector(a_2<DocumentController> documentControllerProvider,
      a_2<TrailerController> trailerControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
    this.trailerControllerProvider = trailerControllerProvider;
  }

  public static b_2<XmlParserIdentification> create(
      a_2<DocumentController> documentControllerProvider, a_2<TrailerController> trailerControllerProvider) {
    return new XmlParserIdentification_MembersInjector(documentControllerProvider, trailerControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserIdentification instance) {
    // get() is called once per provider on each injectMembers call, document first.
    injectDocumentController(instance, documentControllerProvider.get());
    injectTrailerController(instance, trailerControllerProvider.get());
  }

  public static void injectDocumentController(XmlParserIdentification instance,
      DocumentController documentController) {
    instance.documentController = documentController;
  }

  public static void injectTrailerController(XmlParserIdentification instance,
      TrailerController trailerController) {
    instance.trailerController = trailerController;
  }
}
