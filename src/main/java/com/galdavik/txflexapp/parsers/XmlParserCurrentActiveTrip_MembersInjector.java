/*
 * Dagger members injector for XmlParserCurrentActiveTrip. It keeps a Provider of
 * PlanningSyncHandler, and injectMembers writes one instance from it into the parser's
 * planningSyncController field.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.planning2.PlanningSyncHandler;

public final class XmlParserCurrentActiveTrip_MembersInjector
implements MembersInjector<XmlParserCurrentActiveTrip> {
    private final Provider<PlanningSyncHandler> planningSyncControllerProvider;

    public XmlParserCurrentActiveTrip_MembersInjector(Provider<PlanningSyncHandler> provider) {
        this.planningSyncControllerProvider = provider;
    }

    public static MembersInjector<XmlParserCurrentActiveTrip> create(Provider<PlanningSyncHandler> provider) {
        return new XmlParserCurrentActiveTrip_MembersInjector(provider);
    }

    public static void injectPlanningSyncController(XmlParserCurrentActiveTrip xmlParserCurrentActiveTrip, PlanningSyncHandler planningSyncHandler) {
        xmlParserCurrentActiveTrip.planningSyncController = planningSyncHandler;
    }

    public void injectMembers(XmlParserCurrentActiveTrip xmlParserCurrentActiveTrip) {
        // Fetches a fresh value from the provider on each call; the static setter it delegates to
        // can also be used to set the field directly.
        XmlParserCurrentActiveTrip_MembersInjector.injectPlanningSyncController(xmlParserCurrentActiveTrip, this.planningSyncControllerProvider.get());
    }
}
