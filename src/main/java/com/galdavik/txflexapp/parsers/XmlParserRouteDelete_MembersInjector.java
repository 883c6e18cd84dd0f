package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.planning2.PlanningRepository;
import app.route.RouteService;

/**
 * Sets the planning and route fields of XmlParserRouteDelete. The constructor and create take the
 * route provider first, the reverse of the field order. Swapped arguments fail with
 * ClassCastException in injectMembers.
 */
public final class XmlParserRouteDelete_MembersInjector implements b_2<XmlParserRouteDelete> {
    private final a_2 planningControllerProvider;
    private final a_2 routeControllerProvider;

    public XmlParserRouteDelete_MembersInjector(a_2 routeControllerProvider, a_2 planningControllerProvider) {
        this.routeControllerProvider = routeControllerProvider;
        this.planningControllerProvider = planningControllerProvider;
    }

    public static b_2<XmlParserRouteDelete> create(a_2 routeControllerProvider, a_2 planningControllerProvider) {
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
