/*
 * Implements the route controller by passing storage work to the RouteDAL singleton and outgoing
 * requests to a lazily created RouteCommunicationTarget. Received route batches, single deletions,
 * reads and pushed updates all go to the same singleton in the order they arrive. Sync and route
 * requests go out through the communication target, which is only built on its first use.
 */
package com.galdavik.txflexapp.route.controllers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.adapters.RouteCommunicationTarget;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;
import com.galdavik.txflexapp.route.dataaccess.RouteDAL;
import com.galdavik.txflexapp.route.model.ReceivedRoute;
import com.galdavik.txflexapp.route.model.Route;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import app.events.SharedPreferencesWrapper;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

public class RouteController implements IRouteController {

    private static final String TAG = RouteController.class.getSimpleName();

    private final Lazy<RouteCommunicationTarget> routeCommunicationTarget;

    @Inject
    public RouteController(Lazy<RouteCommunicationTarget> routeCommunicationTarget){
        this.routeCommunicationTarget = routeCommunicationTarget;
    }

    @Override
    public void generateRouteSync() {
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper
                .getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // A sync request goes out only when both the protocol check and the device check pass;
        // otherwise the method does nothing.
        if (ProtocolVersions.from(6) && SharedPreferencesUtility.isTxGoDevice(true)) {
            // A missing LAST_ROUTETRANSFERID falls back to "0", so the first sync sends 0. A
            // stored value that is not a number makes Long.parseLong throw NumberFormatException.
            long lastRouteTransferId = Long.parseLong(sharedPreferences
                    .getValue("LAST_ROUTETRANSFERID", "0"));

            routeCommunicationTarget.get().sendRouteSync(lastRouteTransferId);
        }
    }

    @Override
    public synchronized void receivedRoutes(List<ReceivedRoute> receivedRoutes, boolean isClean) {
        if(isClean) {
            RouteDAL.getInstance().cleanRoutes();
        }
        for (ReceivedRoute receivedRoute : receivedRoutes) {
            RouteDAL.getInstance().insertRoute(receivedRoute);
        }
    }

    @Override
    public void cleanRoute(long routeId) {
        RouteDAL.getInstance().cleanRoute(routeId);
    }

    @Override
    public Route getRoute(Long routeID) {
        return RouteDAL.getInstance().getRoute(routeID);
    }

    @Override
    public void requestRoute(Long routeId) {
        routeCommunicationTarget.get().sendRouteRequest(routeId);
    }

    @Override
    public void updateRoute(List<PushRouteUpdate> updateRouteList) {
        for (PushRouteUpdate routeUpdate : updateRouteList) {
            RouteDAL.getInstance().updateRoute(routeUpdate);
        }
    }

    @Override
    public void routeEvent(int deviceOperationCode, Long routeId) {
        // Maps the device operation code to an event code: 1103 gives 5, 1101 gives 6 and 1100
        // gives 7. Any other code keeps 0. The result is only written to the debug log.
        long eventCode = 0L;
        switch (deviceOperationCode){
            case 1103:
                eventCode = 5L;
                break;
            case 1101:
                eventCode = 6L;
                break;
            case 1100:
                eventCode = 7L;
                break;
        }
        Log.d(TAG, "routeEvent " + deviceOperationCode + " (" + eventCode + ") for route with id " + routeId );
    }


}
