/*
 * Dagger members injector for XmlParserDocumentData. Its injectMembers sets the parser's
 * documentController to a WorkItemView taken from the provider.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.WorkItemView;

public final class XmlParserDocumentData_MembersInjector
implements MembersInjector<XmlParserDocumentData> {
    private final Provider<WorkItemView> documentControllerProvider;

    public XmlParserDocumentData_MembersInjector(Provider<WorkItemView> provider) {
        this.documentControllerProvider = provider;
    }

    public static MembersInjector<XmlParserDocumentData> create(Provider<WorkItemView> provider) {
        return new XmlParserDocumentData_MembersInjector(provider);
    }

    public static void injectDocumentController(XmlParserDocumentData xmlParserDocumentData, WorkItemView workItemView) {
        xmlParserDocumentData.documentController = workItemView;
    }

    public void injectMembers(XmlParserDocumentData xmlParserDocumentData) {
        // The provider is asked for a value once per injected parser.
        XmlParserDocumentData_MembersInjector.injectDocumentController(xmlParserDocumentData, this.documentControllerProvider.get());
    }
}
