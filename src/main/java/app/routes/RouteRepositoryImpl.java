/*
 * Implements RouteRepository by passing each call straight to the shared RouteDatabase, which does
 * the locking and SQL work. getRoute and getRouteHeader differ only in whether viapoints are
 * loaded. The single instance lives in a holder class, so it is created when getInstance first
 * touches that holder.
 */
package app.routes;

import app.route2.Route;
import app.route2.Track;

import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;

public final class RouteRepositoryImpl implements RouteRepository {

    public final RouteDatabase routes = RouteDatabase.getInstance();

    public static RouteRepository getInstance() {
        return RouteRepositoryHolder.instance;
    }

    @Override
    public Track getRoute(Long routeId) {
        return routes.loadRoute(routeId, true); // Load full route with viapoints
    }

    @Override
    public void deleteRoute(long jobId) {
        routes.removeRoute(jobId);
    }

    @Override
    public boolean hasRoute(Long routeId) {
        // A null routeId throws NullPointerException when it is unboxed into routeExists' long
        // parameter.
        return routes.routeExists(routeId);
    }

    @Override
    public Track getRouteHeader(Long routeId) {
        return routes.loadRoute(routeId, false); // Load route header
    }

    @Override
    public void clearAll() {
        routes.clearAll();
    }

    @Override
    public void applyUpdate(PushRouteUpdate pushRouteUpdate) {
        routes.applyUpdate(pushRouteUpdate);
    }

    @Override
    public void saveRoute(Route r) {
        routes.saveRoute(r);
    }

    public RouteRepositoryImpl() {}

    public abstract static class RouteRepositoryHolder {
        public static final RouteRepositoryImpl instance = new RouteRepositoryImpl();
    }
}
