/*
 * Fills the documentController field of an XmlParserDocuments with a WorkItemView, implementing
 * dagger's MembersInjector. injectMembers takes a value from the provider on each call, while the
 * static injectDocumentController assigns a given value directly.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.WorkItemView;

public final class XmlParserDocuments_MembersInjector implements MembersInjector<XmlParserDocuments> {
  private final Provider<WorkItemView> documentControllerProvider;

  public XmlParserDocuments_MembersInjector(Provider<WorkItemView> documentControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
  }

  public static MembersInjector<XmlParserDocuments> create(
      Provider<WorkItemView> documentControllerProvider) {
    return new XmlParserDocuments_MembersInjector(documentControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserDocuments instance) {
    injectDocumentController(instance, documentControllerProvider.get());
  }

  public static void injectDocumentController(XmlParserDocuments instance,
      WorkItemView documentController) {
    // Writes the package-visible field directly, so the field must not become private.
    instance.documentController = documentController;
  }
}
