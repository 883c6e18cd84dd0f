/*
 * Dagger members injector that fills the two package-private service fields of
 * JsonParserRoutesDelete. It holds one provider per service. injectMembers asks each provider for
 * an instance and hands it to the matching static setter, which writes straight into the field.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.planning2.PlanningRepository;

import app.route.RouteService;

/**
 * members injector for JsonParserRoutesDelete
 */
public final class JsonParserRoutesDelete_MembersInjector implements MembersInjector<JsonParserRoutesDelete> {
    /**
     * planning service
     */
    private final Provider<PlanningRepository> planningControllerProvider;
    /**
     * route service
     */
    private final Provider<RouteService> routeControllerProvider;

    /**
     * construct
     */
    public JsonParserRoutesDelete_MembersInjector(Provider<PlanningRepository> planningControllerProvider, Provider<RouteService> routeControllerProvider) {
        // Providers are only stored here; no instance is requested until injectMembers runs.
        this.planningControllerProvider = planningControllerProvider;
        this.routeControllerProvider = routeControllerProvider;
    }

    /**
     * create the members injector
     */
    public static MembersInjector<JsonParserRoutesDelete> create(Provider<PlanningRepository> planningControllerProvider, Provider<RouteService> routeControllerProvider) {
        // Factory that only wraps the two providers in a new injector.
        return new JsonParserRoutesDelete_MembersInjector(planningControllerProvider, routeControllerProvider);
    }

    /**
     * Assigns the field directly, which works because the field is package-private and this class
     * is in the same package.
     */
    public static void injectPlanningController(final JsonParserRoutesDelete instance, final PlanningRepository planningController) {
        instance.planningController = planningController;
    }

    public static void injectRouteController(final JsonParserRoutesDelete instance, final RouteService routeController) {
        instance.routeController = routeController;
    }

    @Override
    public void injectMembers(final JsonParserRoutesDelete instance) {
        // Each call takes the value the provider supplies at that moment; whether that is a shared
        // or a new object depends on how the binding is scoped.
        injectPlanningController(instance, planningControllerProvider.get());
        injectRouteController(instance, this.routeControllerProvider.get());
    }
}
