package com.galdavik.txflexapp.route;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.Api;
import com.brilabex.sdk.remoteapi.ApiCallback;
import com.brilabex.sdk.remoteapi.ApiItinerary;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.route.controllers.IRouteController;
import com.galdavik.txflexapp.route.model.Route;
import com.galdavik.txflexapp.route.model.Viapoint;
import com.galdavik.txflexapp.utility.ToastUtility;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges routes to the Brilabex Fleet app: connects to its service, writes the route as a JSON
 * itinerary file and forwards Brilabex events to the route controller.
 */
public final class RouteNavigation {

    private static final String TAG = "RouteNavigation";

    @Inject
    IRouteController routeController;

    private int lastEvent = -1;
    private int lastEventCount = 0;

    private Api mApiFleet;

    private int countRouteFinishedEvent = 0;

    // the route to start when the Brilabex navigation has started
    private Route launchedRoute = new Route();
    // indicates if launchRoute was called, so launchedRoute holds a real route
    private boolean routeLaunched = false;
    // indicates if the Brilabex navigation app is running
    private boolean brilabexFleetConnected = false;

    private class BrilabexWaypoint {
        double lat, lon;
        String dtStart, dtEnd, wpType;
        int radius;

        BrilabexWaypoint(double alat, double alon, String adtStart, String adtEnd, String awpType, int aradius) {
            lat = alat;
            lon = alon;
            dtStart = adtStart;
            dtEnd = adtEnd;
            wpType = awpType;
            radius = aradius;
        }
    }

    /**
     * Brilabex callback
     */
    private class ApiFleetCallback implements ApiCallback {
        @Override
        public void onServiceDisconnected() {
            Log.d(TAG, "onServiceDisconnected");
            brilabexFleetConnected = false;
            cleanup();
        }

        @Override
        public void onServiceConnected() {
            // The flag lets launchRoute start a route at once instead of reconnecting and
            // retrying.
            Log.d(TAG, "onServiceConnected");
            brilabexFleetConnected = true;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Brilabex is connected");
            try {
                // A failure here is only logged; brilabexFleetConnected stays true even though events
                // may not arrive.
                mApiFleet.registerCallback();
            } catch (Exception e) {
                Log.e(TAG, "Exception while registering callback", e);
            }
        }

        @Override
        public void onEvent(final int id, String data) {
            // Identical consecutive ids are logged once; the count covers repeats after the first,
            // so four identical events in a row report 3.
            if (id != lastEvent) {
                if (lastEventCount != 0) {
                    Log.d(TAG, "received last event " + lastEvent + " " + lastEventCount + " times.");
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.FLEX,  "received last event " + lastEvent + " " + lastEventCount + " times.");
                }
                Log.d(TAG, "onEvent " + id + " data: " + data);
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.FLEX, "start receiving Brilabex event " + id);
                lastEventCount = 0;
                lastEvent = id;

                // we need to reset here because we can have multiple route finished events
                if (1105 == id) {
                    countRouteFinishedEvent = 0;
                }
            } else {
                lastEventCount++;
            }

            // Every event goes to the route controller except repeats of 1103 after the first
            // since the last 1105.
            boolean eventGuard = true;

            if (1103 == id) {
                ++countRouteFinishedEvent;
                // forward the route finished event only once
                if (countRouteFinishedEvent > 1) {
                    eventGuard = false;
                }
            }

            if (eventGuard) {
                routeController.routeEvent(id, launchedRoute.getRouteId());
            }

            if (id == 1010 && routeLaunched) {
                // Once a route was launched, it is pushed to Brilabex again whenever this id arrives,
                // whether or not it was already sent.
                launchBrilabexRoute(launchedRoute);
            }
        }

    }

    /**
     * Navigation modifications requires an Api object. This object can be obtained by registering to
     * Brilabex Fleet navigation service.
     */
    private void registerToBrilabexService() {
        ApiFleetCallback callback = new ApiFleetCallback();
        // Each call makes a new Api object; the previous one is disconnected first.
        cleanup();
        mApiFleet = Api.init(FlexApplication.getAppContext(), "com.brilabex.fleet", "com.brilabex.fleet.BrilabexService", callback);
        mApiFleet.connect();
    }

    /**
     * Constructor.
     */
    public RouteNavigation() {
        // Injection comes first so routeController is set before any Brilabex callback can call
        // routeEvent.
        FlexApplication.getInstance().getComponent().inject(this);

        registerToBrilabexService();
    }

    public void launchRoute(Route route) {
        // Kept so onEvent and the delayed retry below can launch it later.
        launchedRoute = route;
        routeLaunched = true;

        try {
            // A null mApiFleet, as after cleanup, skips this and falls through to reconnecting.
            if (mApiFleet != null && !mApiFleet.isAppRunning()) {
                mApiFleet.show(false);
                // the route will be started when the Brilabex fleet app is started
                return;
            }
        } catch (RemoteException e) {
            // After a RemoteException the method still goes on to the connection check below.
            LogUtility.logException(TAG, LogType.FLEX, "The route could not be started because there was no connection to the navigation. Either the wrong navigation was installed or it was not started before pressing the button to start the route", e);
            ToastUtility.showToastMessage(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.navigation_not_started));
        }

        // the brilabex might be installed but the service is not available
        if (brilabexFleetConnected) {
            launchBrilabexRoute(launchedRoute);
        } else {
            // Reconnects and retries once a second later, only if the service has connected by
            // then.
            registerToBrilabexService();

            // there is a delay for the fleet navigation to start; wait 1 seconds to allow it to start
            Handler waitFleetNavigationStartTimer = new Handler(Looper.getMainLooper());
            waitFleetNavigationStartTimer.postDelayed(new Runnable() {
                public void run() {
                    if (brilabexFleetConnected) {
                        launchRoute(launchedRoute);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Launch the given route.
     */
    private void launchBrilabexRoute(Route route) {
        Boolean started = true;
        ArrayList<BrilabexWaypoint> waypoints = new ArrayList<>();
        int i = 0;
        int hitRadius;

        for (Viapoint viapoint : route.getViapoints()) {
            String wpType;
            // Checked before the start case, so a route with a single viapoint gets "finish" and
            // no "start".
            if (route.getViapoints().size() == i + 1) {
                wpType = "finish";
            } else if (i == 0) {
                wpType = "start";
            } else {
                wpType = "via";
            }
            hitRadius = viapoint.getRadius().intValue();

            // The time window strings are always null here, so no timeWindow is ever written for
            // these waypoints.
            BrilabexWaypoint waypoint = new BrilabexWaypoint(
                    viapoint.getLatitude().longValue(),
                    viapoint.getLongitude().longValue(),
                    null,
                    null,
                    wpType, hitRadius);
            waypoints.add(waypoint);
            i++;
        }

        // A fixed name means each launch overwrites the one itinerary; deleting first keeps the
        // add from meeting an old file.
        String filename = "itin-63";

        // delete imported itinerary file
        // in case of errors we ignore them
        try {
            ApiItinerary.deleteItinerary(filename, 0);
        } catch (Exception e) {
            Log.e(TAG, "Exception while deleting itinerary", e);
        }

        String jsonStringItinerary = CreateBrilabexJsonItinerary(waypoints, route.getName());

        try {
            // add itinerary file
            ApiItinerary.addItinerary(jsonStringItinerary, filename, 0);
            // load itinerary into Brilabex as active
            ApiItinerary.setRoute(filename, 0, 0);
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            started = false;

            // Messages are matched by exact text, case-insensitively; anything else gets the
            // general error toast.
            if ("Remote Exception".equalsIgnoreCase(e.getMessage())) {
                ToastUtility.showToastMessage(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.navigation_not_started));
            } else if ("one or more waypoints from itinerary not found".equalsIgnoreCase(e.getMessage())) {
                ToastUtility.showToastMessage(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.invalid_route));
            } else if ("com.brilabex.sdk.remoteapi.exception.GeneralException: ".equalsIgnoreCase(e.toString())) {
                ToastUtility.showToastMessage(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.navigation_general_error));
            } else {
                ToastUtility.showToastMessage(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.navigation_general_error));
            }

            LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.FLEX, "Route cannot be started by brilabex, the exception is " + e.getMessage() + " --- " + e.toString());
        }

        // Shown only when the itinerary was added and set without an exception and the service is
        // connected.
        if (started) {
            try {
                if (brilabexFleetConnected) {
                    mApiFleet.show(false);
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }
    }

    // create JSON object for itinerary waypoint
    private JSONObject createBrilabexWaypoint(double dlat, double dlon, String dtStart, String dtEnd, int waypointId, String wpType, int hitRadius) {
        int jlat = (int) (dlat * 10);
        int jlon = (int) (dlon * 10);
        // Create waypoint
        JSONObject jsonWaypoint = new JSONObject();
        try {
            jsonWaypoint.put("lat", jlat);
            jsonWaypoint.put("lon", jlon);
            jsonWaypoint.put("waypointId", waypointId);
            jsonWaypoint.put("hitRadius", hitRadius);
            jsonWaypoint.put("type", wpType);
            // A time window is added only when both ends are given.
            if (dtStart != null && dtEnd != null) {
                JSONObject jsonTimeWindow = new JSONObject();
                jsonTimeWindow.put("startTime", dtStart);
                jsonTimeWindow.put("endTime", dtEnd);
                jsonTimeWindow.put("stopDelay", 180);
                jsonWaypoint.put("timeWindow", jsonTimeWindow);
            }
        } catch (JSONException e) {
            // Callers must handle null.
            jsonWaypoint = null;
        }
        return jsonWaypoint;
    }

    // create JSON object for routeParts array of itinerary
    private JSONObject createBrilabexRoutepart(JSONObject wpfrom, JSONObject wpto) {
        // Create routePart
        JSONObject jsonRoutepart = new JSONObject();
        try {
            // Only the first route part carries a waypointFrom; the others chain from the previous
            // part's waypointTo.
            if (wpfrom != null)
                jsonRoutepart.put("waypointFrom", wpfrom);
            jsonRoutepart.put("waypointTo", wpto);
        } catch (JSONException e) {
            jsonRoutepart = null;
        }
        return jsonRoutepart;
    }

    /**
     * Create the JSON string from the given parameters.
     */
    private String CreateBrilabexJsonItinerary(ArrayList<BrilabexWaypoint> waypoints, String itineraryName) {
        // We are building itinerary JSON file for Brilabex api here.
        String jsonText = null;

        try {
            JSONArray jsonRoutepartsArray = new JSONArray();
            // With N waypoints this builds N-1 parts: three waypoints give {from 0, to 1} and {to
            // 2}. Fewer than two give an empty routeParts array.
            for (int i = 1; i < waypoints.size(); i++) {
                JSONObject jsonWpFrom = null;
                if (i == 1) {
                    jsonWpFrom = createBrilabexWaypoint(waypoints.get(0).lat, waypoints.get(0).lon,
                            waypoints.get(0).dtStart, waypoints.get(0).dtEnd, 0,
                            waypoints.get(0).wpType, waypoints.get(0).radius);
                }
                JSONObject jsonWpTo = createBrilabexWaypoint(waypoints.get(i).lat, waypoints.get(i).lon,
                        waypoints.get(i).dtStart, waypoints.get(i).dtEnd, i,
                        waypoints.get(i).wpType, waypoints.get(i).radius);
                JSONObject jsonRoutepart = createBrilabexRoutepart(jsonWpFrom, jsonWpTo);
                // Null makes the whole itinerary null, and that null is then passed to
                // addItinerary.
                if (jsonRoutepart == null)
                    return null;
                jsonRoutepartsArray.put(jsonRoutepart);
            }
            // Create itinerary
            JSONObject jsonDst = new JSONObject();
            jsonDst.put("name", itineraryName);
            jsonDst.put("version", "2.2");
            jsonDst.put("routeParts", jsonRoutepartsArray);
            jsonText = jsonDst.toString();
        } catch (JSONException e) {
            Log.e(TAG, "JSON exception", e);
            jsonText = null;
        }

        return jsonText;
    }

    /**
     * Cleanup method.
     */
    public void cleanup() {
        if (null == mApiFleet) return;
        try {
            // A failed unregister is only logged, so the service is still stopped and the
            // reference cleared.
            mApiFleet.unregisterCallback();
        } catch (RemoteException | IllegalStateException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        mApiFleet.stopBrilabexService();
        // Clearing it makes a later launchRoute reconnect instead of using this Api.
        mApiFleet = null;
    }



}
