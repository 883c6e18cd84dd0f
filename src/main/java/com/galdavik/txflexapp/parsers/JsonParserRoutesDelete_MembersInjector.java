package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import planning.PlanningRepository;

import app.route.RouteService;

/**
 * members injector for JsonParserRoutesDelete
 */
public final class JsonParserRoutesDelete_MembersInjector implements b_2<JsonParserRoutesDelete> {
    /**
     * planning service
     */
    private final a_2<PlanningRepository> planningControllerProvider;
    /**
     * route service
     */
    private final a_2<RouteService> routeControllerProvider;

    /**
     * construct
     */
    public JsonParserRoutesDelete_MembersInjector(a_2<PlanningRepository> planningControllerProvider, a_2<RouteService> routeControllerProvider) {
        // The providers are only kept here; get() is called on them only in injectMembers.
        this.planningControllerProvider = planningControllerProvider;
        this.routeControllerProvider = routeControllerProvider;
    }

    /**
     * create the members injector
     */
    public static b_2<JsonParserRoutesDelete> create(a_2<PlanningRepository> planningControllerProvider, a_2<RouteService> routeControllerProvider) {
        // Static factory with the same effect as calling the constructor.
        return new JsonParserRoutesDelete_MembersInjector(planningControllerProvider, routeControllerProvider);
    }

    /**
     * Writes the package-private field directly. This works only because the injector shares the
     * parser's package, so a private field would break it.
     */
    public static void injectPlanningController(final JsonParserRoutesDelete instance, final PlanningRepository planningController) {
        instance.planningController = planningController;
    }

    public static void injectRouteController(final JsonParserRoutesDelete instance, final RouteService routeController) {
        instance.routeController = routeController;
    }

    @Override
    public void injectMembers(final JsonParserRoutesDelete instance) {
        // The planning service is set first, then the route service, each from its own provider on
        // every call.
        injectPlanningController(instance, planningControllerProvider.get());
        injectRouteController(instance, this.routeControllerProvider.get());
    }
}
