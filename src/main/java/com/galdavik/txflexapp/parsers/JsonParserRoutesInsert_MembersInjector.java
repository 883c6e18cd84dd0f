package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.route.RouteService;

/**
 * members injector for JsonParserRoutesInsert
 */
public final class JsonParserRoutesInsert_MembersInjector implements b_2<JsonParserRoutesInsert> {
    /**
     * route service
     */
    private final a_2<RouteService> routeControllerProvider;

    /**
     * construct with route service
     */
    public JsonParserRoutesInsert_MembersInjector(a_2<RouteService> routeControllerProvider) {
        // Keeps the provider; get() is called only in injectMembers.
        this.routeControllerProvider = routeControllerProvider;
    }

    public static b_2<JsonParserRoutesInsert> create(a_2<RouteService> routeControllerProvider) {
        return new JsonParserRoutesInsert_MembersInjector(routeControllerProvider);
    }

    public static void injectRouteController(final JsonParserRoutesInsert instance, final RouteService routeController) {
        // Direct write to the package-private field, possible only because both classes share a
        // package.
        instance.routeController = routeController;
    }

    @Override
    public void injectMembers(final JsonParserRoutesInsert instance) {
        // Sets the route service from the provider each time it runs.
        injectRouteController(instance, this.routeControllerProvider.get());
    }
}
