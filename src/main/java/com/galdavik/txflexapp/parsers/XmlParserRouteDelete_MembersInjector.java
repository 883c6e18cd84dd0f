/*
 * Fills the planning and route fields of an XmlParserRouteDelete from two Dagger providers.
 * injectMembers gets one instance from each provider, casts it, and assigns it through the static
 * inject methods, route first and planning second.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.planning2.PlanningRepository;
import app.route.RouteService;

public final class XmlParserRouteDelete_MembersInjector implements MembersInjector<XmlParserRouteDelete> {
    private final Provider planningControllerProvider;
    private final Provider routeControllerProvider;

    /**
     * The route provider comes first and the planning provider second, unlike the field order. The
     * casts in injectMembers rely on this order, so callers must keep it.
     */
    public XmlParserRouteDelete_MembersInjector(Provider routeControllerProvider, Provider planningControllerProvider) {
        this.routeControllerProvider = routeControllerProvider;
        this.planningControllerProvider = planningControllerProvider;
    }

    public static MembersInjector<XmlParserRouteDelete> create(Provider routeControllerProvider, Provider planningControllerProvider) {
        return new XmlParserRouteDelete_MembersInjector(routeControllerProvider, planningControllerProvider);
    }

    public static void injectPlanningController(XmlParserRouteDelete xmlParserRouteDelete, PlanningRepository planningRepository) {
        xmlParserRouteDelete.planningController = planningRepository;
    }

    public static void injectRouteController(XmlParserRouteDelete xmlParserRouteDelete, RouteService routeService) {
        xmlParserRouteDelete.routeController = routeService;
    }

    @Override
    public void injectMembers(XmlParserRouteDelete xmlParserRouteDelete) {
        injectRouteController(xmlParserRouteDelete, (RouteService) this.routeControllerProvider.get());
        injectPlanningController(xmlParserRouteDelete, (PlanningRepository) this.planningControllerProvider.get());
    }
}
