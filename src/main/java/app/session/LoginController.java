package app.session;

import android.util.Log;

import com.galdavik.txflexapp.dataAccess.RDDCache;
import app.driver.model.DriverAssignment;
import app.driver.model.DriverDuration;
import app.driver.model.DriverRole;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.controller.TrackingStore;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.questionpath.control.QuestionPathLogoutHandler;

import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.Utility;

import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;

import feedback.FeedbackRepository;
import feedback.SyncListener;

import inspection.InspectionService;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Applies login, logout and rename messages for the driver and co-driver roles. Login and logout
 * timestamps are kept per role in prefs, with 0 meaning none. A message is applied only if it is
 * strictly newer than those stored values.
 */
public final class LoginController implements LoginHandler {

    /**
     * The lock is static, so handleLogin and handleLogout run one at a time across all instances.
     * logoutAll and updateUserName do not take it.
     */
    public static final Object lock = new Object();
    public final PlanningRepository tripRepository;
    public final FeedbackRepository driverSettings;
    public final TrackingStore clock;
    public final SyncListener syncManager;
    public final QuestionPathLogoutHandler sessionCleaner;
    public final InspectionService logRecorder;
    public final PlanningRequestFactory tripStateManager;
    public final UserSession userSession;
    public final SharedPreferencesAccessor prefs;

    public LoginController(
            PlanningRepository tripRepository,
            FeedbackRepository driverSettings,
            TrackingStore clock,
            SyncListener syncManager,
            QuestionPathLogoutHandler sessionCleaner,
            InspectionService logRecorder,
            PlanningRequestFactory tripStateManager,
            UserSession userSession,
            SharedPreferencesAccessor prefs) {
        this.tripRepository = tripRepository;
        this.driverSettings = driverSettings;
        this.clock = clock;
        this.syncManager = syncManager;
        this.sessionCleaner = sessionCleaner;
        this.logRecorder = logRecorder;
        this.tripStateManager = tripStateManager;
        this.userSession = userSession;
        this.prefs = prefs;
        Log.d("LoginController", "ActivityController:- " + this.driverSettings);
    }

    @Override
    public void logoutAll() {
        LogUtility.log(
                "LoginController", LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                "Logout both driver and co-driver and empty their names."
        );
        clearDriver();
        clearCoDriver();
        resetTimestamps();
        sessionCleaner.handleLogout();
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LOGIN_RECEIVED);
    }

    @Override
    public void handleLogin(final DriverAssignment aData, final PlanningChangeOrigin mode) {
        synchronized (lock) {
            final SharedPreferencesWrapper spw = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            String commTypeSaved = spw.readString("LAST_IMEITXSKY", "");
            String commType = spw.readString("ImeiTxsky", "");
            // Both values default to "", so nothing is reset until an "ImeiTxsky" value differs
            // from the one saved at the last change. Old timestamps from another device would
            // otherwise reject logins with smaller timestamps.
            if (!commType.equals(commTypeSaved)) {
                LogUtility.log(
                        "LoginController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                        "Connected to different device than previous one (" + commTypeSaved + " -> " + commType
                                + "), so resetting login & logout timestamps."
                );
                resetTimestamps();
                prefs.putString("LAST_IMEITXSKY", commType);
                CrashlyticsLogger.setImeiSky(commType);
            }
            // The ids are read before any change, so the helpers compare the incoming id with the
            // previous session's ids.
            long currentDriverId = clock.getLastSyncTime();
            long currentCoDriverId = clock.getUpdateInterval();

            if (isLoginAccepted(aData)) {
                if (aData.getDriverType() == DriverRole.DRIVER) {
                    loginDriver(aData, currentDriverId, currentCoDriverId, mode);
                    syncManager.checkWhatHappens();
                } else {
                    loginCoDriver(aData, currentCoDriverId, mode);
                }
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LOGIN_RECEIVED);

                // recordLogin receives the ids from before this login, not the new one.
                logRecorder.onLoginChanged(aData, currentDriverId, currentCoDriverId);
            }
        }
    }

    @Override
    public void handleLogout(DriverDuration aData, final PlanningChangeOrigin mode) {
        synchronized (lock) {
            long currentDriverId = clock.getLastSyncTime();
            long currentCoDriverId = clock.getUpdateInterval();

            if (isLogoutAccepted(aData)) {
                // A driver logout also logs out the co-driver, and does so first. Both calls use
                // the ids read before either ran. Only the driver's timestamps were checked here.
                if (aData.getDriverType() == DriverRole.DRIVER) {
                    logoutCoDriver(currentCoDriverId, aData.getDuration(), mode);
                    logoutDriver(currentDriverId, currentCoDriverId, aData.getDuration(), mode);
                } else {
                    logoutCoDriver(currentCoDriverId, aData.getDuration(), mode);
                }
            }
        }
    }

    @Override
    public void updateUserName(DriverRole driverType, String name, long timestamp) {
        // can only update when timestamp after last login timestamp
        boolean acceptUpdate = timestamp > getLoginTimestamp(driverType);
        // Equal timestamps are rejected. With no stored login the value is 0, so any positive
        // timestamp passes.
        if (!acceptUpdate) {
            return;
        }

        if (driverType == DriverRole.DRIVER) {
            // The driver's name goes through setUserName and the co-driver's through setToken, the
            // same fields the clear methods empty.
            clock.setUserName(name);
        } else {
            clock.setToken(name);
        }

        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LOGIN_RECEIVED);
    }

    public final void clearCoDriver() {
        // An id of 0 together with an empty name is the logged-out state tested in isLoginAccepted
        // and isLogoutAccepted.
        clock.setUpdateInterval(0);
        clock.setToken("");
    }

    public final void clearDriver() {
        clock.setLastSyncTime(0);
        clock.setUserName("");
    }


    /**
     * Posts a UI event depending on whether the active place belongs to the current driver or co-driver
     */
    public final void updateTripStatus(long newId, long currentId, long currentCoId) {
        // Nothing is posted when the id is unchanged, for example when the same driver logs in
        // again.
        if (newId == currentId) {
            return;
        }

        app.pallet.PlanningItemBase activePlace = tripRepository.getActivePlace();
        // If the active place belongs to either previous id, GO_TO_PLANNINGOVERVIEW_IF_DEEPER is posted, or nothing when
        // suppressed. Otherwise PLANNINGOVERVIEWREFRESH is posted, including when there is no active place.
        if (activePlace != null && (activePlace.getDriverId() == currentId || activePlace.getDriverId() == currentCoId)) {
            if (!Utility.isSuppressed()) {
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
            }
        } else {
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
        }
    }

    /**
     * Returns the login timestamp for the provided driver role from Shared Preferences, saving the
     * value as long (if not yet saved yet), if the value present in sharedPreferences is in
     * String format
     *
     * @param driverType role to fetch timestamp for
     * @return timestamp of last login for either the driver or the codriver, or 0 when this
     * doesn't exist
     */
    public final long getLoginTimestamp(DriverRole driverType) {
        String loginTimestampKey;
        if (driverType == DriverRole.DRIVER) {
            loginTimestampKey = "LoginTimestamp";
        } else {
            loginTimestampKey = "LoginTimestampCoDriver";
        }

        try {
            return prefs.getLong(loginTimestampKey, 0);
        } catch (ClassCastException e) {
            // the value may be stored as a string in shared prefs.
            String rawLong = prefs.getString(loginTimestampKey, "0");
            long time;
            try {
                time = Long.parseLong(rawLong);
            } catch (NumberFormatException nfe) {
                time = 0;
            }

            // The parsed value, or 0 if unparseable, is written back as a long, so later reads
            // take the getLong path.
            prefs.putLong(loginTimestampKey, time);
            return time;
        }
    }

    /**
     * Returns the logout timestamp for the provided driver role from Shared Preferences
     *
     * @param driverType role to fetch timestamp for
     * @return timestamp of last logout for either the driver or the codriver, or 0 when this
     * doesn't exist
     */
    public final long getLogoutTimestamp(DriverRole driverType) {
        String loginTimestampKey;
        if (driverType == DriverRole.DRIVER) {
            loginTimestampKey = "LogoutTimestampDriver";
        } else {
            loginTimestampKey = "LogoutTimestampCoDriver";
        }
        return prefs.getLong(loginTimestampKey, 0);
    }


    /**
     * Will change an active planningitem to paused if applicable
     *
     * @param currentDriverId the current driver id. Used to check whether the trip is related to the current driver
     * @param newDriverId     the new driver id
     * @param mode            communication mode used to send the trip state
     * @return whether the trip has been paused
     */
    public final boolean pauseActiveTrip(long currentDriverId, long newDriverId, final PlanningChangeOrigin mode) {
        if (!SharedPrefsUtility.isSupportedSkyDevice(true)) {
            return false;
        }
        if (currentDriverId == newDriverId) {
            return false;
        }
        app.pallet.PlanningItemBase currentPlace = tripRepository.getCurrentPlace();
        if (currentPlace == null) {
            return false;
        }

        // A place with driver id 0 never matches. An unchanged id or an unsupported device returns
        // false before this check.
        final boolean tripIsOfPreviousDriver =
                currentPlace.getDriverId() != 0 &&
                        currentPlace.getDriverId() == currentDriverId &&
                        currentPlace.getExternalStatus() == PlanningStatus.STARTED;

        if (tripIsOfPreviousDriver) {
            tripStateManager.applyStatus(currentPlace, PlanningStatus.PAUSED, mode);
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);

            return true;
        }

        return false;
    }

    public final void loginCoDriver(final DriverAssignment aData, final long currentCoDriverId, final PlanningChangeOrigin mode) {
        recordLoginTimestamp(aData);

        clock.setUpdateInterval(aData.getId());
        clock.setToken(aData.getName());

        // Only a different co-driver id posts the event. A repeat login of the same id does not.
        if (aData.getId() != currentCoDriverId) {
            if (!Utility.isSuppressed()) {
                    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
            }
        }

        RDDCache.getInstance().updateTimeSyncCodriver();
        // The result is ignored here. For the driver, a false result posts PLANNINGOVERVIEWREFRESH instead.
        pauseActiveTrip(currentCoDriverId, aData.getId(), mode);
    }

    public final void loginDriver(final DriverAssignment aData, final long currentDriverId, final long currentCoDriverId, final PlanningChangeOrigin mode) {
        recordLoginTimestamp(aData);

        clock.setLastSyncTime(aData.getId());
        clock.setUserName(aData.getName());

        // The comparison ignores case. Since getCustomerName returns "" on any parse failure, any
        // non-empty name clears CURRENT_USER then. aData.getName() must not be null.
        final String existingDriverName = userSession.getCustomerName(FlexApplication.getAppContext());
        // a different driver clears the stored current user
        if (!aData.getName().equalsIgnoreCase(existingDriverName)) {
            SharedPreferencesWrapper sharedPref = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            sharedPref.putStringValue("CURRENT_USER", "");
            SharedPrefsUtility.setInspectionQpCompleted(false);
        }
        updateTripStatus(aData.getId(), currentDriverId, currentCoDriverId);

        RDDCache.getInstance().updateTimeSyncDriver();
        if (!pauseActiveTrip(currentDriverId, aData.getId(), mode)) {
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
        }
    }

    public final void logoutCoDriver(final long currentCoDriverId, final long aTimestamp, final PlanningChangeOrigin mode) {
        LogUtility.log(
                "LoginController", LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                "Logging out co-driver: " + currentCoDriverId
        );
        // The logout timestamp is written first, so a repeated or older logout for this role fails
        // isLogoutAccepted.
        setLogoutTimestamp(DriverRole.CODRIVER, aTimestamp);

        clock.setToken("");
        clock.setUpdateInterval(0);

        if (!Utility.isSuppressed()) {
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
        }
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LOGOUT_CO_DRIVER_RECEIVED);
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.CLEAR_POPUP);

        // Passing 0 as the new id lets a non-zero co-driver's started trip be paused.
        pauseActiveTrip(currentCoDriverId, 0, mode);
    }

    public final void logoutDriver(final long currentDriverId, final long currentCoDriverId, final long aTimestamp, final PlanningChangeOrigin mode) {
        com.galdavik.txflexapp.logging.Log.v("LoginController", "Logging out driver: " + currentDriverId);

        setLogoutTimestamp(DriverRole.DRIVER, aTimestamp);

        clock.setUserName("");
        clock.setLastSyncTime(0);

        // Passing 0 means updateTripStatus posts an event unless the driver id was already 0.
        updateTripStatus(0, currentDriverId, currentCoDriverId);

        pauseActiveTrip(currentDriverId, 0, mode);
        sessionCleaner.handleLogout();

        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LOGIN_RECEIVED);
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.CLEAR_POPUP);
    }

    /**
     * Resets both the login and logout timestamps for driver and co-driver, e.g. when connected
     * to a different device than before.
     * <p>
     * 0 is used as the value for a missing timestamp.
     */
    public final void resetTimestamps() {
        setLoginTimestamp(DriverRole.DRIVER, 0);
        setLoginTimestamp(DriverRole.CODRIVER, 0);
        setLogoutTimestamp(DriverRole.DRIVER, 0);
        setLogoutTimestamp(DriverRole.CODRIVER, 0);
    }

    public final boolean isLoginAccepted(DriverAssignment aData) {
        boolean accept = true;
        long lastLoginTimestamp = getLoginTimestamp(aData.getDriverType());
        if (aData.getTimestamp() <= lastLoginTimestamp) { // accept only new login compared to last login
            LogUtility.log(
                    "LoginController",
                    LogLevel.LOGLEVEL_INCREASED,
                    LogType.FLEX,
                    "Login for " + aData.getDriverType() + " not accepted because timestamp " + aData.getTimestamp() + "<=" + lastLoginTimestamp
            );
            accept = false;
        } else if (aData.getTimestamp() <= getLogoutTimestamp(aData.getDriverType())) { // accept only a login newer than the last logout
            LogUtility.log(
                    "LoginController",
                    LogLevel.LOGLEVEL_INCREASED,
                    LogType.FLEX,
                    "Login for " + aData.getDriverType() + " not accepted because timestamp " + aData.getTimestamp() + "<=" + getLogoutTimestamp(aData.getDriverType()) + " (previous logout)"
            );
            accept = false;
        } else if (aData.getDriverType() == DriverRole.CODRIVER) { // check if the driver is still logged in
            long currentDriverId = clock.getLastSyncTime();
            String currentUserName = clock.getUserName();
            // The driver counts as absent only when the id is 0 and the name is null or empty.
            // Either one being set is enough.
            if (currentDriverId == 0 && (currentUserName == null || currentUserName.isEmpty())) {
                LogUtility.log(
                        "LoginController", LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                        "Login for co-driver not accepted because no driver is logged in yet."
                );
                accept = false;
            }
        }

        return accept;
    }

    public final boolean isLogoutAccepted(DriverDuration aData) {
        long lastLoginTimestamp = getLoginTimestamp(aData.getDriverType());
        // Example: with stored login 1000 and logout 1200, a logout at 1100 passes this check but
        // fails the next one, while one at 1300 passes both.
        if (aData.getDuration() <= lastLoginTimestamp) { // Accept logout only if it's newer than the accepted login.
            LogUtility.log(
                    "LoginController",
                    LogLevel.LOGLEVEL_INCREASED,
                    LogType.FLEX,
                    "Logout for " + aData.getDriverType() + " not accepted because timestamp " + aData.getDuration() + "<=" + lastLoginTimestamp + " (previous login)"
            );
            return false;
        }
        long lastLogoutTimestamp = getLogoutTimestamp(aData.getDriverType());
        if (aData.getDuration() <= lastLogoutTimestamp) {
            LogUtility.log(
                    "LoginController",
                    LogLevel.LOGLEVEL_INCREASED,
                    LogType.FLEX,
                    "Logout for " + aData.getDriverType() + " not accepted because timestamp " + aData.getDuration() + "<=" + lastLogoutTimestamp + "(previous logout)"
            );
            return false;
        }

        // The same logged-out test as for login, applied to the role being logged out.
        long currentDriverId = aData.getDriverType() == DriverRole.DRIVER ? clock.getLastSyncTime() : clock.getUpdateInterval();
        String currentUserName = aData.getDriverType() == DriverRole.DRIVER ? clock.getUserName() : clock.getToken();
        if (currentDriverId == 0 && (currentUserName == null || currentUserName.isEmpty())) {
            LogUtility.log(
                    "LoginController", LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                    "Logout for " + aData.getDriverType() + " not accepted because already logged out."
            );
            return false;
        }

        return true;
    }

    /**
     * Sets in Shared Prefereces the login timestamp of the provided driver type, paired with the specified timestamp
     *
     * @param driverType the role of whom to set the correct login timestamp
     * @param value      the timestamp
     */
    public final void setLoginTimestamp(DriverRole driverType, long value) {
        String loginTimestampKey;

        if (driverType == DriverRole.DRIVER) {
            loginTimestampKey = "LoginTimestamp";
        } else {
            loginTimestampKey = "LoginTimestampCoDriver";
        }

        prefs.putLong(loginTimestampKey, value);
    }


    /**
     * Sets in Shared Preferences the logout timestamp of the provided driver type, paired with the specified timestamp
     *
     * @param driverType the role of whom to set the correct logout timestamp
     * @param value      the timestamp
     */
    public final void setLogoutTimestamp(DriverRole driverType, long value) {
        String logoutTimestampKey;

        if (driverType == DriverRole.DRIVER) {
            logoutTimestampKey = "LogoutTimestampDriver";
        } else {
            logoutTimestampKey = "LogoutTimestampCoDriver";
        }

        prefs.putLong(logoutTimestampKey, value);
    }

    /**
     * The logout timestamp is zeroed, so the next logout only has to be newer than this login.
     */
    public final void recordLoginTimestamp(final DriverAssignment aData) {
        final DriverRole driverType = aData.getDriverType();
        setLoginTimestamp(driverType, aData.getTimestamp());
        setLogoutTimestamp(driverType, 0);
    }
}
