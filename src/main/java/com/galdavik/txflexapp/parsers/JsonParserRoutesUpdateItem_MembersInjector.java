package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.route.RouteService;

/**
 * Members injector for JsonParserRoutesUpdateItem; it sets only the route service field.
 */
public final class JsonParserRoutesUpdateItem_MembersInjector implements b_2<JsonParserRoutesUpdateItem> {
    private final a_2<RouteService> routeControllerProvider;

    public JsonParserRoutesUpdateItem_MembersInjector(a_2<RouteService> routeControllerProvider) {
        // Keeps the provider; get() is called only in injectMembers.
        this.routeControllerProvider = routeControllerProvider;
    }

    public static b_2<JsonParserRoutesUpdateItem> create(a_2<RouteService> routeControllerProvider) {
        return new JsonParserRoutesUpdateItem_MembersInjector(routeControllerProvider);
    }

    public static void injectRouteController(JsonParserRoutesUpdateItem instance, RouteService routeController) {
        // Direct write to the package-private field, which needs the shared package.
        instance.routeController = routeController;
    }

    @Override
    public void injectMembers(JsonParserRoutesUpdateItem instance) {
        injectRouteController(instance, this.routeControllerProvider.get());
    }
}
