/*
 * Coordinates routes between the device link and the local repository. Refresh requests pass
 * through a per-route time cache before dbProvider is resolved and asked to send them. Push
 * updates are applied to the repository and then announced with a UI event, a toast and a sound.
 * Bulk syncs replace or fill in stored routes depending on the logon flags, and lookups and
 * deletion go straight to the RouteRepositoryImpl singleton.
 */
package app.route;

import android.os.Handler;
import android.os.Looper;

import com.galdavik.txflexapp.core.communication.adapters.RouteCommunicationTarget;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.flex.FlexApplication;
import app.popup.control.PopupHandler;
import app.route2.Route;
import app.route2.Track;
import app.routes.RouteRepositoryImpl;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Route Controller
 */
public class RouteControllerImpl implements RouteService {
    /**
     * Resolved lazily; each use casts the result to RouteCommunicationTarget to send route
     * requests or syncs.
     */
    public final dagger.Lazy dbProvider;
    public PopupHandler settings;
    // Cache of the last refresh request time per route
    public RouteTimestampCache routeTimestamps = new RouteTimestampCache();

    public RouteControllerImpl(dagger.Lazy dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public void handleRouteEvent(int routeEvent, Long routeId) {
        // Maps the incoming route event to the internal event code
        long internalEvent;
        // Only 1100, 1101 and 1103 map to nonzero codes, e.g. 1101 gives 6; the mapped code
        // appears only in the debug line below.
        switch (routeEvent) {
            case 1100:
                internalEvent = 7L;
                break;
            case 1101:
                internalEvent = 6L;
                break;
            case 1103:
                internalEvent = 5L;
                break;
            default:
                internalEvent = 0;
                Log.e("RouteController", "Route Event we don't handle: " + routeEvent);
        }
        Log.d("RouteController", "routeEvent " + routeEvent + " (" + internalEvent + ") for route with id " + routeId);
    }

    @Override
    public void refreshRoute(Long routeId, boolean upsert) {
        // The timestamp is recorded before sending, so a repeat call inside the window is refused.
        // For example, after a request at t, a call at t plus 30 s with upsert false is refused,
        // and one after t plus 60 s is sent. routeId must be non-null because it is unboxed here.
        if (routeTimestamps.canRequest(routeId, upsert)) {
            routeTimestamps.addTimestamp(routeId);
            ((RouteCommunicationTarget) dbProvider.get()).sendRouteRequest(routeId);
        }
    }

    public void updateRoutes(List<PushRouteUpdate> routePathUpdates, boolean hpCapable) {
        // Without HP capability the updates are logged as unusable and none is applied.
        if (!hpCapable) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "UpdateRoutes is only usable when HP capable!");
            return;
        }

        List<Long> routeIdList = new ArrayList<>();
        for (PushRouteUpdate routeUpdate : routePathUpdates) {
            RouteRepositoryImpl.getInstance().applyUpdate(routeUpdate);
            Long id = routeUpdate.getRouteId();
            routeIdList.add(id);
        }
        // An empty update list posts no UI event and shows no notice.
        if (routeIdList.size() > 0) {
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_ROUTES);
            showRouteUpdateNotice(routeIdList);
        }
    }

    /**
     * Builds the route part of the notice: one id gives (A), two give (A - B), and more than two
     * give an empty string. Each id must have a stored header, since getTitle is called on the
     * result directly.
     */
    public final void showRouteUpdateNotice(List<Long> routeIdList) {
        int index = 1;
        String message = "(";

        if (routeIdList.size() <= 2) {
            for (Long id : routeIdList) {

                if (index == routeIdList.size()) {
                    message = message + getRouteHeader(id).getTitle() + ")";
                } else {
                    message = message + getRouteHeader(id).getTitle() + " - ";
                }
                index++;
            }
        } else {
            message = "";
        }
        String pre = FlexApplication.getAppContext().getString(R.string.popup_routes_header);
        String post = FlexApplication.getAppContext().getString(R.string.route_updated_popup, message);
        // The toast is posted to the main looper so it runs on the main thread, while the sound
        // starts on the calling thread.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(() -> showToast(post));
        NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), 0);
    }

    @Override
    public synchronized void syncRoutes(
            List<Route> routeList,
            boolean active,
            boolean isRealLogon
    ) {
        // With active, the repository is cleared and refilled from routeList; with only
        // isRealLogon, every route is saved without clearing. Otherwise a route is saved only when
        // no header exists or its header lacks valid points, so existing valid routes are kept.
        if (isRealLogon || active) {
            if (active) {
                RouteRepositoryImpl.getInstance().clearAll();
            }
            for (Route route : routeList) {
                RouteRepositoryImpl.getInstance().saveRoute(route);
            }
        } else {
            for (Route route : routeList) {
                Track currentTrack = RouteRepositoryImpl.getInstance().getRouteHeader(route.getId());
                if (currentTrack == null || !currentTrack.hasValidPoints()) {
                    RouteRepositoryImpl.getInstance().saveRoute(route);
                }
            }
        }
    }

    @Override
    public void restoreLastTransfer() {
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        if (ProtocolVersions.from(6) && SharedPrefsUtility.isSupportedSkyDevice(true)) {
            // The id is stored as a string and defaults to 0 when absent; a non-numeric value
            // makes parseLong throw.
            long routeTransferId = Long.parseLong(preferences.readString("LAST_ROUTETRANSFERID", "0"));
            ((RouteCommunicationTarget) dbProvider.get()).sendRouteSync(routeTransferId);
        }
    }

    @Override
    public Track getRoute(Long routeId) {
        return RouteRepositoryImpl.getInstance().getRoute(routeId);
    }

    @Override
    public Track getRouteHeader(Long routeId) {
        return RouteRepositoryImpl.getInstance().getRouteHeader(routeId);
    }

    @Override
    public void deleteRoute(long routeId) {
        RouteRepositoryImpl.getInstance().deleteRoute(routeId);
    }

    // Shows the message as a toast
    public static void showToast(String message) {
        ToastUtil.show(FlexApplication.getAppContext(), message, 20);
    }

    @Override
    public boolean hasRoute(Long routeId) {
        return RouteRepositoryImpl.getInstance().hasRoute(routeId);
    }

    /**
     * Holds one route's id and the wall-clock millisecond time of its last allowed request.
     */
    public class RouteTimestamp {
        public long routeId;
        public long timestamp;

        public RouteTimestamp(long routeIdLong, long timestampLong) {
            this.routeId = routeIdLong;
            this.timestamp = timestampLong;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Cache for route timestamps
     */
    public class RouteTimestampCache {
        /**
         * One entry per route id; addTimestamp replaces any older entry for the same route.
         */
        public final ConcurrentHashMap<Long, RouteTimestamp> timestamps;
        public final long cleanupInterval;
        public final long shortTimeout;
        public final long longTimeout;
        /**
         * Starts at 0, so the first evictExpired call always sweeps.
         */
        public long lastCleanup;

        public RouteTimestampCache() {
            this.timestamps = new ConcurrentHashMap<>();
            this.cleanupInterval = 1000L * 60 * 10;  // 10 minutes
            this.shortTimeout = 1000L * 60; // 1 minute
            this.longTimeout = 1000L * 60 * 5; // 5 minutes
            this.lastCleanup = 0;
        }

        public void addTimestamp(long routeIdLong) {
            long currentTime = System.currentTimeMillis();

            // Add new timestamp to the cache
            timestamps.put(routeIdLong, new RouteTimestamp(routeIdLong, currentTime));

            // Only run full cleanup if enough time has passed
            evictExpired();
        }

        /**
         * Check if a routeId is allowed to send a request now, with optional upsert override.
         */
        public boolean canRequest(long routeIdLong, boolean upsert) {
            // A route with no entry, or whose entry was evicted, may always send.
            RouteTimestamp routeTimestamp = timestamps.get(routeIdLong);
            if (routeTimestamp == null) {
                evictExpired();
                return true;
            }
            long currentTime = System.currentTimeMillis();
            long timeout = upsert ? longTimeout : shortTimeout;
            // Strictly greater: with shortTimeout of 60000 ms, an entry 60000 ms old is refused
            // and one 60001 ms old is allowed.
            boolean allow = (currentTime - routeTimestamp.getTimestamp()) > timeout;
            if (allow) {
                evictExpired();
                return true;
            }

            // Eviction is attempted on every path but sweeps at most once per cleanupInterval.
            evictExpired();
            return false;
        }

        /**
         * Remove timestamps that are older than longTimeout.
         * Only runs if cleanupInterval has passed since last cleanup.
         */
        public final void evictExpired() {
            long now = System.currentTimeMillis();
            if (now - lastCleanup < cleanupInterval) {
                return; // Not enough time has passed
            }
            lastCleanup = now;

            // Remove all timestamps that have already expired
            for (Iterator<Map.Entry<Long, RouteTimestamp>> it = timestamps.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Long, RouteTimestamp> entry = it.next();
                // An entry older than longTimeout would be allowed under either timeout, so
                // evicting it never changes what canRequest returns; it only bounds the map's
                // size.
                if (now - entry.getValue().getTimestamp() > longTimeout) {
                    it.remove();
                }
            }
        }
    }
}
