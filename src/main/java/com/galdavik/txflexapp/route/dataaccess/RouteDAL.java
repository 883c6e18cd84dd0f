/*
 * Exposes route storage as a singleton that passes each call unchanged to the DatabaseHelperRoutes
 * singleton. Locking, setup and the actual SQL are all handled by that helper.
 */
package com.galdavik.txflexapp.route.dataaccess;

import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;
import com.galdavik.txflexapp.route.model.ReceivedRoute;
import com.galdavik.txflexapp.route.model.Route;

final public class RouteDAL implements IRouteDAL {
    private final DatabaseHelperRoutes dbHelper;

    private RouteDAL() {
        // Captures the helper singleton once, so it is fixed for the life of this instance.
        this.dbHelper = DatabaseHelperRoutes.getDBInstance();
    }

    public static IRouteDAL getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    public void cleanRoutes() {
        dbHelper.cleanRoutesData();
    }

    @Override
    public void insertRoute(ReceivedRoute receivedRoute) {
        dbHelper.insertRoute(receivedRoute);
    }

    @Override
    public void cleanRoute(long routeId) {
        dbHelper.cleanRoute(routeId);
    }

    @Override
    public Route getRoute(Long routeID) {
        return dbHelper.getRouteFromCursor(routeID);
    }

    @Override
    public void updateRoute(PushRouteUpdate receivedRouteUpdate) {
        dbHelper.updateRoute(receivedRouteUpdate);
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so one RouteDAL
     * is created lazily without explicit locking.
     */
    private static final class LazyHolder {
        static final RouteDAL INSTANCE = new RouteDAL();
    }

}
