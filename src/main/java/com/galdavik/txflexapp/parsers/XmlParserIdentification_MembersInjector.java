/*
 * Fills the document and trailer controller fields of XmlParserIdentification from two providers
 * through Dagger's MembersInjector contract. injectMembers asks each provider for a value and
 * assigns it through a static helper, and each helper can also be used alone.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.DocumentController;
import app.controller.TrailerController;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserIdentification_MembersInjector implements MembersInjector<XmlParserIdentification> {
  // Each provider is queried again on every injectMembers call.
  private final Provider<DocumentController> documentControllerProvider;

  private final Provider<TrailerController> trailerControllerProvider;

  public XmlParserIdentification_MembersInjector(Provider<DocumentController> documentControllerProvider,
      Provider<TrailerController> trailerControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
    this.trailerControllerProvider = trailerControllerProvider;
  }

  public static MembersInjector<XmlParserIdentification> create(
      Provider<DocumentController> documentControllerProvider, Provider<TrailerController> trailerControllerProvider) {
    return new XmlParserIdentification_MembersInjector(documentControllerProvider, trailerControllerProvider);
  }

  // Called when XmlParserIdentification's constructor invokes the component's inject method.
  @Override
  public void injectMembers(XmlParserIdentification instance) {
    injectDocumentController(instance, documentControllerProvider.get());
    injectTrailerController(instance, trailerControllerProvider.get());
  }

  public static void injectDocumentController(XmlParserIdentification instance,
      DocumentController documentController) {
    instance.documentController = documentController;
  }

  // Assigns the field directly, with no null check.
  public static void injectTrailerController(XmlParserIdentification instance,
      TrailerController trailerController) {
    instance.trailerController = trailerController;
  }
}
