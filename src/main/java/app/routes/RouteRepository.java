package app.routes;

import app.route2.Route;
import app.route2.Track;

import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;

/**
 * Route storage API. A header is a route loaded without its viapoints.
 */
public interface RouteRepository {

    void deleteRoute(long jobId);

    boolean hasRoute(Long routeId);

    Track getRoute(Long routeId);

    Track getRouteHeader(Long routeId);

    void clearAll();

    /**
     * Apply pushed field updates to a stored route.
     */
    void applyUpdate(PushRouteUpdate pushRouteUpdate);

    /**
     * Save or delete a route.
     */
    void saveRoute(Route r);
}
