/*
 * Declares the route operations that RouteControllerImpl provides: event handling, refresh
 * requests, push updates, bulk sync, restore of the last transfer, and repository lookups and
 * deletion.
 */
package app.route;

import app.route2.Route;
import app.route2.Track;

import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;

import java.util.List;

/**
 * Public interface for route controller
 */
public interface RouteService {

    void handleRouteEvent(int event, Long routeIdLong);

    void refreshRoute(Long routeIdLong, boolean forceSync);

    void deleteRoute(long longValue);

    void updateRoutes(List<PushRouteUpdate> routes, boolean hpCapable);

    /**
     * RouteControllerImpl reads the second and third arguments as active and isRealLogon.
     */
    void syncRoutes(
            List<Route> routes,
            boolean deleteUnmatched,
            boolean hpCapable
    );

    Track getRoute(Long routeIdLong);

    Track getRouteHeader(Long routeIdLong);

    boolean hasRoute(Long routeIdLong);

    void restoreLastTransfer();
}
