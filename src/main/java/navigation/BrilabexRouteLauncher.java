/*
 * Connects to the first installed package among the three it checks through RemoteConnection,
 * turns a Track into an itinerary JSON, starts navigation on it, and forwards the app's route
 * events to the injected RouteService. A new request (scheduleRoute false) enters launchRoute,
 * which stores the route in pendingRoute and checks that a connection exists and the app answers.
 * If either check fails, launchRoute calls itself again one second later on the main looper with
 * whatever route is still pending. Whichever of launchRoute or the EVENT_APP_STARTED handler first
 * calls takePendingRoute moves the route to launchedRoute and runs launchItinerary, which repeats
 * sendItinerary while the app rejects single waypoints. The static connected flag, brilabexApi and
 * the two route fields are shared by these paths and by the listener callbacks.
 */
package navigation;

import app.codes.MessageFolder;
import app.flex.FlexApplication;
import app.messages.MessageRepository;
import app.remote.RemoteConnection;
import app.remote.RemoteListener;
import app.remote.RemoteNavigation;
import app.remote.RemoteOptions;
import app.route.RouteService;
import app.route2.Track;
import app.route2.TrackPoint;
import app.settings.AtWorkSettings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brilabex.sdk.remoteapi.events.ApiEvents;
import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.exception.NavigationException;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that connects to an installed Brilabex app and launches routes in it. The route waiting
 * to be launched is kept in pendingRoute until takePendingRoute consumes it.
 */
public final class BrilabexRouteLauncher {

	/**
	 * Holds one waypoint before it is written as JSON: coordinates in degrees, a type of "start",
	 * "via" or "finish", and a hit radius. sendItinerary passes null for both time strings, so
	 * buildWaypointJson writes no timeWindow for these waypoints.
	 */
	private class RouteWaypoint {
		public double lat;
		public double lon;
		public String type;
		public int hitRadius;
		public String startTime;
		public String endTime;

		RouteWaypoint(double lat, double lon, String startTime, String endTime, String type, int hitRadius) {
			this.lat = lat;
			this.lon = lon;
			this.startTime = startTime;
			this.endTime = endTime;
			this.type = type;
			this.hitRadius = hitRadius;
		}
	}

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static BrilabexRouteLauncher instance;
	/**
	 * Static so every getInstance call can see it. It is set by connectToBrilabex and onConnected,
	 * and cleared on disconnect or on failed checks.
	 */
	private static boolean connected;

	/**
	 * Receives the route events that onError forwards, each paired with the end time of the route
	 * being followed.
	 */
	@Inject RouteService eventReceiver;
	private RemoteConnection brilabexApi;

	/**
	 * lastEvent is -1 until the first event arrives, so any real event code counts as new.
	 * repeatCount counts back-to-back repeats of lastEvent, and arrivalCount counts
	 * EVENT_ROUTE_FINISH events since the last EVENT_ROUTE_COMPUTED.
	 */
	private int lastEvent = -1;
	private int repeatCount = 0;
	private int arrivalCount = 0;
	/**
	 * Starts as an empty Track rather than null, so the first takePendingRoute call reports a
	 * pending route even before any route was set.
	 */
	private Track pendingRoute = new Track();
	/**
	 * The route most recently taken by takePendingRoute; onError uses it for events once nothing
	 * is pending.
	 */
	private Track launchedRoute;

	@Inject MessageRepository messageSender;

	/**
	 * Injection runs before connecting because the listener created in connectToBrilabex later
	 * uses eventReceiver and messageSender.
	 */
	private BrilabexRouteLauncher() {
		FlexApplication.getInstance().getComponent().inject(this);
		connectToBrilabex();
	}

	/**
	 * Each call, including the unlocked fast path, retries connectToBrilabex while connected is
	 * false. The second null check inside the lock keeps two threads that both saw null from
	 * creating two instances.
	 */
	public static BrilabexRouteLauncher getInstance() {
		if(instance != null) {
			if(!connected) {
				instance.connectToBrilabex();
			}
			return instance;
		}
		synchronized("LOCK") {
			if(instance == null) {
				instance = new BrilabexRouteLauncher();
			} else if(!connected) {
				instance.connectToBrilabex();
			}
			return instance;
		}
	}

    /**
     * Reports true only when the package has a launch intent and that intent resolves to at least
     * one activity under MATCH_DEFAULT_ONLY. A null launch intent returns false without querying
     * activities.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return false;
        }
        List<ResolveInfo> apps = pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return (apps.size() > 0);
    }

	/**
	 * Runs only while a connection is held, and passes true, which checkAppRunning turns into
	 * setActive(false).
	 */
	private void refreshBrilabexConnection() {
		if(connected && brilabexApi != null) {
			checkAppRunning(true);
		}
	}

    /**
     * Each show*Toast helper reads the application context at call time and shows one string
     * resource. Several helpers share the same resource, so they can display identical text for
     * different failures.
     */
    private static void showSuccessToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_message));
    }

    private static void showNoConnectionToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_info));
    }

    private static void showGeneralExceptionToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_info));
    }

    private static void showRemoteExceptionToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_warning));
    }

    private static void showBrilabexDisconnectedToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_info));
    }

    private static void showWaypointsMissingToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_message));
    }

    /**
     * Shows free text rather than a resource, and uses LENGTH_LONG so longer messages such as the
     * invalid-viapoint text stay visible.
     */
    private static void showMessageToast(String message) {
        ToastUtil.showToastWithDuration(FlexApplication.getAppContext(), message, Toast.LENGTH_LONG);
    }

    private static void showLaunchFailedToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_info));
    }

    private static void showWaypointsNotFoundToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_message));
    }

    private static void showRemoteExceptionFallbackToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_warning));
    }

    private static void showUnknownLaunchErrorToast() {
        ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_info));
    }

	/**
	 * Launches the {@code route} in Brilabex, registering the service and activating the app first when needed.
	 * When {@code scheduleRoute} is false the route is stored as the pending route first.
	 */
	public synchronized void launchRoute(Track route, boolean scheduleRoute) {
		// A route with end time 0 is ignored here. onError likewise ignores events while the route
		// it uses has end time 0.
		if(route == null || route.getEndTime() == 0) {
			return;
		}
		// The retry paths pass pendingRoute itself with scheduleRoute true, so a retry neither
		// replaces the pending route nor shows the status toast again.
		if(!scheduleRoute) {
            setPendingRoute(route);
            ToastUtil.showStatusToast(FlexApplication.getAppContext(),
                    "Launching Brilabex (can take a few seconds) - route: + " + route.getTitle(), Toast.LENGTH_LONG);
		}
		LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 1 Register service - check if needed");
		// The one-second retry reads pendingRoute only when it runs. If takePendingRoute has
		// consumed it in the meantime, the retry receives null and returns at the first check.
		if(!connected || brilabexApi == null) {
			LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 1 Register service - was required");
			connectToBrilabex();
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					relaunchAfterRegister();
				}
			}, 1000);
			return;
		}
		// Check if the navigation app is running and active
		LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 2 application needs to be running - check if needed");
		// isBrilabexRunning needs both the feature check and the option check to succeed within
		// 1000 ms each. If it returns false, checkAppRunning(true) is called before the retry is
		// scheduled.
		if(!isBrilabexRunning()) {
			// Brilabex is not running: retry after a second
			checkAppRunning(true);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					relaunchAfterCheck();
				}
			}, 1000);
			return;
		}
		boolean routeAvailable = false;

		try {
			// Uses a longer 5000 ms check than isBrilabexRunning. An exception clears connected,
			// so the next getInstance or launchRoute call reconnects; no retry is scheduled from
			// this point.
			routeAvailable = RemoteConnection.isFeatureEnabled(5000);
		} catch (Exception e) {
			LogUtility.logException("RouteNavigation", LogType.FLEX, "The route could not be started because there was no connection to the navigation. Either the wrong navigation was installed or it was not started before pressing the button to start the route", e);
			ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_warning));
			routeAvailable = false;
			connected = false;
		}
		if(!connected || !routeAvailable) {
			return;
		}
		// A false result means pendingRoute is null. It was either taken by an earlier call or
		// cleared when no supported package was found, so the itinerary is not sent twice for one
		// request.
		if(takePendingRoute()) {
			LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 3 start up route from launch route directly - EXEC");
			launchItinerary(route, 10000);
		} else {
			LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 3 start up route from launch route directly - NO EXEC");
		}
	}

	/**
	 * An existing usable connection is reused. Otherwise it first tries the shared
	 * RemoteConnection instance and probes it with isActive. Only when that fails does it build a
	 * new connection for the first installed package, in the order listed below.
	 */
	private void connectToBrilabex() {
		if(connected && brilabexApi != null) {
			return;
		}

		boolean apiOnline = false;
		try  {
			brilabexApi = RemoteConnection.getInstance();
			apiOnline = true;
			// connected is set before the isActive probe. When the probe fails and a package is
			// found, the new-connection branch sets connected back to false.
			connected = true;
			LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 1 Register service - (a.1) API was running so connected (still to quality check)");
		} catch (Exception ignored) {
		}
		if(apiOnline) {
			try {
				brilabexApi.isActive();
				LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 1 Register service - (a.2) API was running [OK]");
			} catch (Exception ignored) {
				apiOnline = false;
			}
		}

		Context ctx = FlexApplication.getAppContext();
		if(!apiOnline) {
			LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 1 Register service - (b) new API needs to be constructed.");
			BrilabexServiceListener brilabexServiceListener = new BrilabexServiceListener();
			if(isPackageInstalled(ctx, "com.brilabex.fleet")) {
				brilabexApi = RemoteConnection.init(ctx, "com.brilabex.fleet", "com.brilabex.fleet.BrilabexService", brilabexServiceListener);
			} else if(isPackageInstalled(ctx, "com.brilabex.truck")) {
				brilabexApi = RemoteConnection.init(ctx, "com.brilabex.truck", "com.brilabex.truck.BrilabexService", brilabexServiceListener);
			} else if(isPackageInstalled(ctx,"com.brilabex.aura")) {
				brilabexApi = RemoteConnection.init(ctx, "com.brilabex.aura", "com.brilabex.aura.BrilabexService", brilabexServiceListener);
			} else {
				LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - NO BRILABEX APK installed!");
				// Without a supported package the pending route is dropped, so later
				// takePendingRoute calls return false and nothing is launched.
				setPendingRoute(null);
				return;
			}
			// The new connection is not usable until BrilabexServiceListener.onConnected sets
			// connected again.
			connected = false;
		}
		LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 1 Register service - (c) Call connect.");
		// API 34 and above connect through BrilabexServiceConnector. Lower levels connect directly
		// and also get checkAppRunning from onConnected.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			BrilabexServiceConnector.connect(ctx, brilabexApi);
		} else {
			brilabexApi.connect();
		}
	}

	/**
	 * Only GeneralException is caught here and turned into false; any other exception type reaches
	 * the caller.
	 */
	private boolean isBrilabexRunning() {
		boolean isBrilabexRunning = false;
		try {
			isBrilabexRunning = RemoteConnection.isFeatureEnabled(1000);
			isBrilabexRunning = isBrilabexRunning && RemoteConnection.isOptionEnabled(1000);
		} catch (GeneralException ignore) {
		}
		return isBrilabexRunning;
	}

	/**
	 * The flag is inverted before it is passed: activateApp true calls setActive(false), and false
	 * calls setActive(true). A successful call sets connected even if it was false before.
	 */
	public void checkAppRunning(boolean activateApp) {
		try {
			if (brilabexApi != null) {
				// API available
				brilabexApi.setActive(!activateApp);
				connected = true;
			}
		} catch (IllegalStateException e) {
			// A "call connect() first" failure clears connected and re-enters launchRoute with the
			// pending route, which then goes down the connect-and-retry path. This works when
			// called from inside launchRoute because Java monitors are reentrant.
			if(e.getMessage().contains("call connect() first")) {
				// service disconnected, connect and relaunch route
				connected = false;
				launchRoute(pendingRoute, true);
			}
		} catch (Exception e) {
			LogUtility.logException("RouteNavigation", LogType.FLEX, "Checked app is running - could be failing as not yet ready...", e);
		}
	}

	/**
	 * These are the callbacks for the two one-second retries in launchRoute. Both pass whatever
	 * route is pending when they run.
	 */
	private void relaunchAfterRegister() {
		launchRoute(pendingRoute, true);
	}

	private void relaunchAfterCheck() {
		launchRoute(pendingRoute, true);
	}

	/**
	 * "builds" the brilabex waypoint in JSON format (used for both waypoint from and waypoint to).
	 *
	 * @return JSONObject(marker) representing waypoint
	 */
	private JSONObject buildWaypointJson(double lat, double lng, String startTime, String endTime, int routePointId, String type, int hitRadius) {
		JSONObject marker = null;
		// Degrees are scaled by 100000 and truncated toward zero, for example 52.123456 becomes
		// 5212345. The same integers are written as both lat/lon and latNavi/lonNavi.
		int latCoordinate = (int)(lat * 100000);
		int lngCoordinate = (int)(lng * 100000);
		try {
			marker = new JSONObject();
			marker.put("lat", latCoordinate); //Y
			marker.put("lon", lngCoordinate); //X
			marker.put("latNavi", latCoordinate);
			marker.put("lonNavi", lngCoordinate);
			marker.put("waypointId",routePointId);
			marker.put("hitRadius",hitRadius);
			marker.put("type",type);
			// The timeWindow is added only when both times are non-null; its stopDelay is 3 * 60 =
			// 180.
			if (startTime != null && endTime != null){

				JSONObject timeWindow = new JSONObject();
				timeWindow.put("startTime", startTime);
				timeWindow.put("endTime", endTime);
				timeWindow.put("stopDelay", 3 * 60);
				marker.put("timeWindow", timeWindow);

			}
		} catch (JSONException e) {
			marker = null;
		}
		return marker;
	}

	/**
	 * builds a part of the brilabex itinerary route
	 * considering waypoint from and waypoint to, both are JSONObject
	 *
	 * @return JSONObject representing a part of the route
	 */
	private JSONObject buildRoutePart(JSONObject from, JSONObject to) {
		JSONObject routePart = new JSONObject();
		try {
			// Only the first route part carries a waypointFrom; later parts pass null here and
			// contain just waypointTo.
			if (from != null) {
				routePart.put("waypointFrom", from);
			}
			routePart.put("waypointTo", to);
		} catch (JSONException e) {
			routePart = null;
		}
		return routePart;
	}

	/**
	 * creates the Brilabex route in JSON format
	 */
	private String buildItineraryJson(ArrayList<RouteWaypoint> waypoints, String title) {
		String itinerary = null;
		try {
			JSONArray routeParts = new JSONArray(); //one route part is got from waypointFrom and waypointTo
			JSONObject waypointFrom, waypointTo, routePart;
			// With n waypoints this builds n - 1 parts, and waypointId equals the list index. For
			// 3 waypoints the parts are {from id 0, to id 1} and {to id 2}. With fewer than two
			// waypoints, routeParts stays empty.
			for(int i = 1; i < waypoints.size(); i++) {
				waypointFrom = null;
				if(i == 1) {
					waypointFrom = buildWaypointJson(waypoints.get(0).lat, waypoints.get(0).lon, waypoints.get(0).startTime, waypoints.get(0).endTime,0, waypoints.get(0).type,waypoints.get(0).hitRadius);
				}
				waypointTo = buildWaypointJson(waypoints.get(i).lat, waypoints.get(i).lon, waypoints.get(i).startTime, waypoints.get(i).endTime, i,waypoints.get(i).type,waypoints.get(i).hitRadius);
				routePart = buildRoutePart(waypointFrom, waypointTo);
				// One failed part aborts the whole itinerary with null instead of sending a route
				// with a gap.
				if(routePart == null) {
					return null;
				}
				routeParts.put(routePart);
			}
			JSONObject data = new JSONObject();
			data.put("name", title);
			data.put("version", "2.2");
			data.put("routeParts", routeParts);
			itinerary = data.toString();
		} catch (JSONException e) {
			Log.e("RouteNavigation", "JSON exception", e);
			itinerary = null;
		}
		return itinerary;
	}

	/**
	 * Returns the point Brilabex reports as unroutable, so the caller can retry without it. Returns
	 * null on success and on every other failure, which are reported by toast.
	 */
	private TrackPoint sendItinerary(Track route, final int timeout, boolean deleteWP) {
		// Locks the same monitor as the synchronized methods, so a send cannot overlap
		// launchRoute, launchItinerary or takePendingRoute.
		synchronized (BrilabexRouteLauncher.this) {
			try {
				ArrayList<RouteWaypoint> waypoints;
				waypoints = new ArrayList<RouteWaypoint>();
				int i = 0;
				String type;
				for (Object point : route.getPoints()) {
					TrackPoint wp = (TrackPoint) point;
					i++;
					// The last-point test comes first. For 3 points the types are start, via,
					// finish, while a single-point route gets "finish" rather than "start".
					if (route.getPoints().size() == i){
						type = "finish";
					} else if(i == 1 ) {
						type = "start";
					} else {
						type = "via";
					}
					// The radius is ten times the heading, but any radius below 200 gives 200.
					// For example, heading 15 gives 200 and heading 150 gives 1500.
					int hitRadius = (int) (wp.getHeading() * 10);
					if (hitRadius < 200) // minimal value is 200
					{
						hitRadius = 200;
					}
					waypoints.add(new RouteWaypoint(wp.getLatitudeDegrees(), wp.getLongitudeDegrees(),
							null, null, type, hitRadius));
				}

				// Runs only on the first attempt from launchItinerary, where deleteWP is true. A
				// failure in these two calls is only logged, and the send still goes ahead.
				if (deleteWP) {
					try {
						RemoteOptions.setNavigationMode(5000);
						RemoteNavigation.setPreference("itin-63", 5000);
					} catch (Exception e) {
						Log.e("RouteNavigation", "Exception while deleting itinerary", e);
					}
				}

				String data = buildItineraryJson(waypoints, route.getTitle());


				try
				{
					// Both calls use the same identifier and timeout. If startNavigation throws,
					// setRouteOption is skipped.
					RemoteNavigation.startNavigation(data, "itin-63", timeout);
					RemoteNavigation.setRouteOption("itin-63", 0, timeout);
				}
				catch (NavigationException e)
				{
					Handler mainHandler = new Handler(Looper.getMainLooper());
					// The first "waypoint [N]" in the message gives N, which is used directly as
					// an index into route.getPoints(). For example "waypoint [2]" selects the
					// third point. When no bracketed number is found, null is returned with no
					// toast and no log.
					if (e.getMessage().contains("navigation not started; waypoint") )
					{
						String msg = e.getMessage();
						Pattern pattern = Pattern.compile("waypoint \\[(\\d+)\\]");
						Matcher matcher = pattern.matcher(msg);
						if(matcher.find()) {
							String number = matcher.group(1);
							int index = Integer.parseInt(number);
							TrackPoint wp = (TrackPoint) route.getPoints().get(index);
							LogUtility.logException("RouteNavigation", LogType.FLEX, "Launch Brilabex route - one or more waypoints from itinerary not routable", e);
							double lat = wp.getLatitudeDegrees();
							double lng = wp.getLongitudeDegrees();
							String finalDetailedErrorMessage = FlexApplication.getAppContext().getString( R.string.misc_message) + " Invalid viapoint (lon: " + String.format("%.4f",lng) + " - lat: " + String.format("%.4f",lat) + ") - will try relaunch without viapoint.";
							mainHandler.post(() -> showMessageToast(finalDetailedErrorMessage));
							// continue manage the failure case outside this method
							return wp;
						}
						return null;
					}
					else if("Remote Exception".equalsIgnoreCase(e.getMessage()))
					{
						LogUtility.logException("RouteNavigation", LogType.FLEX, "Remote exception in launch Brilabex route", e);
						mainHandler.post(() -> showRemoteExceptionToast());
					}
					else if("one or more waypoints from itinerary not found".equalsIgnoreCase(e.getMessage()))
					{
						LogUtility.logException("RouteNavigation", LogType.FLEX, "Launch Brilabex route - one or more waypoints from itinerary not found", e);
						mainHandler.post(() -> showWaypointsMissingToast());
					}
					else if(("com.brilabex.sdk.remoteapi.exception.GeneralException: ").equalsIgnoreCase(e.toString()))
					{
						LogUtility.logException("RouteNavigation", LogType.FLEX, "GeneralException in launch Brilabex route", e);
						mainHandler.post(() -> showGeneralExceptionToast());
					}
					else
					{
						mainHandler.post(() -> showLaunchFailedToast());
					}
					LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "launchBrilabexRoute - Route cannot be started by brilabex, the exception is " + e.getMessage() + " --- " + e.toString());
					return null;
				}
				catch (Exception e)
				{
					Handler mainHandler = new Handler(Looper.getMainLooper());
					Log.e("RouteNavigation", "Exception", e);
					if("Remote Exception".equalsIgnoreCase(e.getMessage()))
					{
						LogUtility.logException("RouteNavigation", LogType.FLEX, "Remote exception in launch Brilabex route", e);
						mainHandler.post(() -> showRemoteExceptionFallbackToast());
					}
					else if("one or more waypoints from itinerary not found".equalsIgnoreCase(e.getMessage()))
					{
						LogUtility.logException("RouteNavigation", LogType.FLEX, "Launch Brilabex route - one or more waypoints from itinerary not found", e);
						mainHandler.post(() -> showWaypointsNotFoundToast());
					}
					else if(("com.brilabex.sdk.remoteapi.exception.GeneralException: ").equalsIgnoreCase(e.toString()))
					{
						LogUtility.logException("RouteNavigation", LogType.FLEX, "GeneralException in launch Brilabex route", e);
						mainHandler.post(() -> showBrilabexDisconnectedToast());
						connected = false;
						if (brilabexApi != null) {
							try {
								brilabexApi.disconnect();
							} catch (Exception ex) {
								LogUtility.logException("RouteNavigation", LogType.FLEX, "Error disconnecting from brilabex", ex);
							}
						}
						brilabexApi = null;
					}
					else
					{
						mainHandler.post(() -> showUnknownLaunchErrorToast());
					}
					LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "launchBrilabexRoute - Route cannot be started by brilabex, the exception is " + e.getMessage() + " --- " + e.toString());
					return null;
				}

				try
				{
					// Runs only after both navigation calls succeed; its failures are only logged
					// and do not change the null result.
					refreshBrilabexConnection();
				}
				catch (Exception e)
				{
					Log.e("RouteNavigation", "Exception", e);
				}

			} catch (Exception e) { // no connection
				Handler mainHandler = new Handler(Looper.getMainLooper());
				LogUtility.logException("RouteNavigation", LogType.FLEX, "The route could not be started because there was no connection to the navigation. Either the wrong navigation was installed or it was not started before pressing the button to start the route", e);
				mainHandler.post(() -> showNoConnectionToast());
			}
			// null is returned both on success and after a failure that has already been reported,
			// so callers cannot tell these two apart.
			return null;
		}
	}

	private synchronized void launchItinerary(Track route, final int timeout) {
		// The map is filled once, on the first retry, from the original point order. Reported
		// numbers therefore refer to positions before any removal. Points sharing an altitude keep
		// the last index; for altitudes [100, 200, 300], rejecting the point at 200 prints "[n°
		// 2]".
		Dictionary<Long, Integer> altitudeToIndex = new Hashtable<>();
		StringBuilder sb = new StringBuilder();
		int counter = 0;
		boolean deleteWP = true;
		TrackPoint wp = sendItinerary(route, timeout, deleteWP);
		// retry without each failing viapoint, at most 11 times
		while(counter <= 10 && wp != null) {
			// Once false, deleteWP marks that at least one point was removed, and later sends skip
			// the deletion step.
			deleteWP = false;
			// put the altitude + order of each point
			if(counter == 0) {
				for(int i = 0; i < route.getPoints().size(); i++) {
					altitudeToIndex.put(((TrackPoint) route.getPoints().get(i)).getAltitude(), i + 1);
				}
			}
			counter++;
			if(counter > 1) {
				sb.append(" - ");
			}
			double lat = wp.getLatitudeDegrees();
			double lng = wp.getLongitudeDegrees();
            int indexPoint = 0;
            try {
                // A point whose altitude is not in the map fails the lookup or unboxing; the
                // exception is swallowed, and the point is reported as n° 0.
                indexPoint = altitudeToIndex.get(wp.getAltitude());
            } catch (Exception e) { }
			sb.append(String.format("[n° %d] lon: %.4f - lat: %.4f",indexPoint, lng, lat));
			// The rejected point is taken out of route.getPoints() before the resend. Counter
			// values 0 through 10 allow at most 11 removals, so at most 12 sends in total.
			route.getPoints().remove(wp);
			wp = sendItinerary(route, timeout, deleteWP);
		}
		// some viapoints were removed
		if(!deleteWP) {
			// will send text message with some info regarding failing
			String beginMsg = (wp == null) ? (" Route: " + route.getTitle() + " was successfully launch but has removed viapoints: ") : (" Route: " + route.getTitle() + " was not launched due to too many removed viapoints: ");
			String finalMessage = FlexApplication.getAppContext().getString( R.string.misc_message) + beginMsg + sb.toString();
			sendTextMessage(finalMessage);
		}
		if (wp == null) {
			// Posted whenever the last send returned null, because sendItinerary gives no separate
			// success value.
			new Handler(Looper.getMainLooper()).post(() -> showSuccessToast());
		}
	}

	void sendTextMessage(String messageText) {
		// - sending error which has occurred in the remoteAPI
		if(messageText == null || messageText.isEmpty()) {
			LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "sendTextMessage: not sending empty or null text message");
			return;
		}
		// When the AtWork setting is off, the text is only logged. Otherwise it is stored as an
		// outbox message with status SENT, stamped with the synced seconds-since-2000 time.
		if(AtWorkSettings.getInstance().isAtWorkEnabled()) {
			TextMessage message = new TextMessage(
					TimeUtility.getSecondsSince2000Synced(),
					-1L,
					-1L,
					MessageFolder.OUTBOX.getCode(),
							TextMessageStatus.SENT,
							0L,
							TimeUtility.getSecondsSince2000Synced(),
							messageText,
							0L);
			messageSender.storeAndAcknowledge(message);
		} else {
			LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "sendTextMessage: message module is disabled, so not sending text message: " + messageText);
		}
	}

	private void setPendingRoute(Track route) {
		pendingRoute = route;
	}

	/**
	 * Moves the pending route to launchedRoute and clears pendingRoute. Because it is
	 * synchronized, only one of launchRoute and the EVENT_APP_STARTED handler gets true for the
	 * same route.
	 */
	synchronized boolean takePendingRoute() {
		boolean routeWasPending = false;
		if(pendingRoute != null) {
			launchedRoute = pendingRoute;
			setPendingRoute(null);
			routeWasPending = true;
		}
		return routeWasPending;
	}

    /**
     * Drops the current Brilabex connection.
     */
    void resetConnection() {
        // Clearing both fields means the next getInstance or launchRoute call goes through
        // connectToBrilabex again.
        connected = false;
        brilabexApi = null;
    }

	// will be used for the connect callback
	private class BrilabexServiceListener implements RemoteListener {
		@Override
		public void onDisconnected() {
			Log.d("RouteNavigation", "onServiceDisconnected");
			LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"ATHOS - STEP 1b - Brilabex is DISconnected");
			// Clears connected and brilabexApi, so the next getInstance call builds or reuses a
			// connection again.
			resetConnection();
		}

		// each onEvent in this case represents one action (user/app)
		@Override
		public void onError(int systemEvent, String plainEvent) {
			// Consecutive identical event codes are only counted, not logged one by one. The
			// repeat total is logged when a different code arrives, and then the counter restarts.
			if (systemEvent != lastEvent) {
				if (repeatCount != 0) {
					Log.d("RouteNavigation", "received last event " + systemEvent + " " + repeatCount + " times.");
					LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"received last event " + systemEvent + " " + repeatCount + " times.");
				}
				Log.d("RouteNavigation", "onEvent " + systemEvent + " data: " + plainEvent);
				LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"start receiving Brilabex event " + systemEvent);
				repeatCount = 0;
				lastEvent = systemEvent;
				// This event resets arrivalCount, so the next EVENT_ROUTE_FINISH is forwarded again.
				if(ApiEvents.EVENT_ROUTE_COMPUTED == systemEvent) {
					arrivalCount = 0;
				}
			} else {
				repeatCount++;
			}
			// manage specific events from brilabex
			Track eventRoute = (pendingRoute != null) ? pendingRoute : launchedRoute;
			if (eventRoute != null && eventRoute.getEndTime() != 0){
				if(ApiEvents.EVENT_ROUTE_FINISH == systemEvent) {
					arrivalCount++;
					// Only the first EVENT_ROUTE_FINISH since the last EVENT_ROUTE_COMPUTED reaches eventReceiver.
					if(arrivalCount <= 1) {
						eventReceiver.handleRouteEvent(systemEvent, eventRoute.getEndTime());
					}
				} else {
					eventReceiver.handleRouteEvent(systemEvent, eventRoute.getEndTime());
				}
				if(systemEvent == ApiEvents.EVENT_APP_STARTED) {
					// launch the route that is still pending
					final Track route = pendingRoute;
					if(takePendingRoute()) {
						LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 3 start up route from launch route via EVENT APP STARTED - EXEC");
						launchItinerary(route, 10000);
					} else {
						LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 3 start up route from launch route via EVENT APP STARTED - NO EXEC");
					}
				}
				// Only disconnects; connected is left unchanged here.
				if(systemEvent == ApiEvents.EVENT_APP_EXIT) {
					LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - APP_EXIT - doing disconnect!");
					if (brilabexApi != null) {
						brilabexApi.disconnect();
					}
				}
			}
		}

		@Override
		public void onConnected() {
			Log.d("RouteNavigation", "onServiceConnected");
			// Set before checkAppRunning, which on API levels below 34 is called with false and so
			// calls setActive(true).
			connected = true;
			LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"ATHOS - STEP 1b - Brilabex is connected");
			// Check if the navigation app is running and active (below API 34)
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				checkAppRunning(false);
			}

			try {
				// Check if the navigation app is running
				if (brilabexApi != null && !RemoteConnection.isFeatureEnabled(5000)) {
					LogUtility.log("RouteNavigation", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ATHOS - STEP 2 application needs to be running - was required");
				}
			} catch (Exception e) {
				LogUtility.logException("RouteNavigation", LogType.FLEX, "The route could not be started because there was no connection to the navigation. Either the wrong navigation was installed or it was not started before pressing the button to start the route", e);
				ToastUtil.showToast(FlexApplication.getAppContext(), FlexApplication.getAppContext().getString(R.string.misc_warning));
				connected = false;
			}


		}
	}
}
