/*
 * Declares the route storage operations: wiping all routes, storing a received route, removing one
 * route, reading one route and applying a pushed update.
 */
package com.galdavik.txflexapp.route.dataaccess;

import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;
import com.galdavik.txflexapp.route.model.ReceivedRoute;
import com.galdavik.txflexapp.route.model.Route;

public interface IRouteDAL {
    void cleanRoutes();
    void insertRoute(ReceivedRoute receivedRoute);
    void cleanRoute(long routeId);
    Route getRoute(Long routeID);
    void updateRoute(PushRouteUpdate receivedRouteUpdate);
}
