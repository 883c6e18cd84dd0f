/*
 * Declares the route operations the app calls: asking for route sync, storing received routes,
 * removing and reading routes, applying pushed field updates and reporting route events.
 */
package com.galdavik.txflexapp.route.controllers;

import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;
import com.galdavik.txflexapp.route.model.ReceivedRoute;
import com.galdavik.txflexapp.route.model.Route;

import java.util.List;

public interface IRouteController {
    void generateRouteSync();
    void receivedRoutes(List<ReceivedRoute> routes, boolean cleanAll);
    void cleanRoute(long routeId);
    Route getRoute(Long routeID);
    void requestRoute(Long routeID);
    void updateRoute(List<PushRouteUpdate> updateRouteList);
    void routeEvent(int eventId, Long routeId);
}
