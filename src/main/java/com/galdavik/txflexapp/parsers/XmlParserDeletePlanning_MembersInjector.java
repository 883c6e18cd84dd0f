/*
 * Dagger members injector for XmlParserDeletePlanning. injectMembers takes a PlanningSyncHandler
 * from the provider and writes it into the parser's planningSyncController field.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.planning2.PlanningSyncHandler;

public final class XmlParserDeletePlanning_MembersInjector
implements MembersInjector<XmlParserDeletePlanning> {
    private final Provider<PlanningSyncHandler> planningSyncControllerProvider;

    public XmlParserDeletePlanning_MembersInjector(Provider<PlanningSyncHandler> provider) {
        this.planningSyncControllerProvider = provider;
    }

    public static MembersInjector<XmlParserDeletePlanning> create(Provider<PlanningSyncHandler> provider) {
        return new XmlParserDeletePlanning_MembersInjector(provider);
    }

    public static void injectPlanningSyncController(XmlParserDeletePlanning xmlParserDeletePlanning, PlanningSyncHandler planningSyncHandler) {
        xmlParserDeletePlanning.planningSyncController = planningSyncHandler;
    }

    public void injectMembers(XmlParserDeletePlanning xmlParserDeletePlanning) {
        // The handler assigned here is the one the pooled deletion tasks call later.
        XmlParserDeletePlanning_MembersInjector.injectPlanningSyncController(xmlParserDeletePlanning, this.planningSyncControllerProvider.get());
    }
}
