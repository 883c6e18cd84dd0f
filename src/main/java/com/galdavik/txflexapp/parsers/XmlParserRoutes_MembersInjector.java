package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.route.RouteService;

/**
 * Sets the route service field of XmlParserRoutes from the provider. The provider's result is
 * cast, so a provider of another type fails with ClassCastException in injectMembers.
 */
public final class XmlParserRoutes_MembersInjector implements b_2<XmlParserRoutes> {
    private final a_2 routeControllerProvider;

    public XmlParserRoutes_MembersInjector(a_2 routeControllerProvider) {
        this.routeControllerProvider = routeControllerProvider;
    }

    public static b_2<XmlParserRoutes> create(a_2 routeControllerProvider) {
        return new XmlParserRoutes_MembersInjector(routeControllerProvider);
    }

    public static void injectRouteController(XmlParserRoutes xmlParserRoutes, RouteService routeService) {
        xmlParserRoutes.routeController = routeService;
    }

    @Override
    public void injectMembers(XmlParserRoutes xmlParserRoutes) {
        injectRouteController(xmlParserRoutes, (RouteService) this.routeControllerProvider.get());
    }
}
