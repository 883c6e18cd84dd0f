/*
 * Sets the route service field of an XmlParserRoutes from a Dagger provider. injectMembers gets
 * one instance per call and assigns it through the static injectRouteController, which can also be
 * called directly.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.route.RouteService;

public final class XmlParserRoutes_MembersInjector implements MembersInjector<XmlParserRoutes> {
    private final Provider routeControllerProvider;

    public XmlParserRoutes_MembersInjector(Provider routeControllerProvider) {
        this.routeControllerProvider = routeControllerProvider;
    }

    public static MembersInjector<XmlParserRoutes> create(Provider routeControllerProvider) {
        return new XmlParserRoutes_MembersInjector(routeControllerProvider);
    }

    public static void injectRouteController(XmlParserRoutes xmlParserRoutes, RouteService routeService) {
        xmlParserRoutes.routeController = routeService;
    }

    @Override
    public void injectMembers(XmlParserRoutes xmlParserRoutes) {
        // The raw provider's result is cast to RouteService here.
        injectRouteController(xmlParserRoutes, (RouteService) this.routeControllerProvider.get());
    }
}
