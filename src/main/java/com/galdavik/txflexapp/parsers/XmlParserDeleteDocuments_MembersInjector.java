/*
 * Dagger members injector for XmlParserDeleteDocuments. It writes a WorkItemView taken from its
 * provider into the parser's documentController field each time injectMembers runs.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.WorkItemView;

public final class XmlParserDeleteDocuments_MembersInjector
implements MembersInjector<XmlParserDeleteDocuments> {
    private final Provider<WorkItemView> documentControllerProvider;

    public XmlParserDeleteDocuments_MembersInjector(Provider<WorkItemView> provider) {
        this.documentControllerProvider = provider;
    }

    public static MembersInjector<XmlParserDeleteDocuments> create(Provider<WorkItemView> provider) {
        return new XmlParserDeleteDocuments_MembersInjector(provider);
    }

    public static void injectDocumentController(XmlParserDeleteDocuments xmlParserDeleteDocuments, WorkItemView workItemView) {
        xmlParserDeleteDocuments.documentController = workItemView;
    }

    public void injectMembers(XmlParserDeleteDocuments xmlParserDeleteDocuments) {
        XmlParserDeleteDocuments_MembersInjector.injectDocumentController(xmlParserDeleteDocuments, this.documentControllerProvider.get());
    }
}
