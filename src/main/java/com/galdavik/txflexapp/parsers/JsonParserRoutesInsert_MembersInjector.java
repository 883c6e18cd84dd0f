/*
 * Dagger members injector that sets the single route service field of JsonParserRoutesInsert.
 * injectMembers pulls an instance from the stored provider and passes it to the static setter,
 * which assigns the package-private field.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.route.RouteService;

/**
 * members injector for JsonParserRoutesInsert
 */
public final class JsonParserRoutesInsert_MembersInjector implements MembersInjector<JsonParserRoutesInsert> {
    /**
     * route service
     */
    private final Provider<RouteService> routeControllerProvider;

    /**
     * construct with route service
     */
    public JsonParserRoutesInsert_MembersInjector(Provider<RouteService> routeControllerProvider) {
        this.routeControllerProvider = routeControllerProvider;
    }

    public static MembersInjector<JsonParserRoutesInsert> create(Provider<RouteService> routeControllerProvider) {
        // Only wraps the provider; nothing is fetched until injection.
        return new JsonParserRoutesInsert_MembersInjector(routeControllerProvider);
    }

    public static void injectRouteController(final JsonParserRoutesInsert instance, final RouteService routeController) {
        // Plain field write with no null check.
        instance.routeController = routeController;
    }

    @Override
    public void injectMembers(final JsonParserRoutesInsert instance) {
        // The provider is asked once for each parser instance that is injected.
        injectRouteController(instance, this.routeControllerProvider.get());
    }
}
