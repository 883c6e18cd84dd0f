/*
 * Declares a request for a route by its id and a sync for a completed route.
 */
package com.galdavik.txflexapp.core.communication.adapters;

public interface RouteCommunicationTarget {
    void sendRouteRequest(long routeId);

    void sendRouteSync(long completedRouteId);
}
