/*
 * Dagger members injector that gives JsonParserRoutesUpdateItem its route service. The provider
 * given at creation is queried in injectMembers, and the static setter writes the result into the
 * parser's package-private field.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.route.RouteService;

public final class JsonParserRoutesUpdateItem_MembersInjector implements MembersInjector<JsonParserRoutesUpdateItem> {
    /**
     * Kept for the injector's lifetime and read only in injectMembers.
     */
    private final Provider<RouteService> routeControllerProvider;

    public JsonParserRoutesUpdateItem_MembersInjector(Provider<RouteService> routeControllerProvider) {
        this.routeControllerProvider = routeControllerProvider;
    }

    public static MembersInjector<JsonParserRoutesUpdateItem> create(Provider<RouteService> routeControllerProvider) {
        return new JsonParserRoutesUpdateItem_MembersInjector(routeControllerProvider);
    }

    /**
     * Direct assignment, possible because parser and injector share a package.
     */
    public static void injectRouteController(JsonParserRoutesUpdateItem instance, RouteService routeController) {
        instance.routeController = routeController;
    }

    @Override
    public void injectMembers(JsonParserRoutesUpdateItem instance) {
        // One provider call per injected parser.
        injectRouteController(instance, this.routeControllerProvider.get());
    }
}
