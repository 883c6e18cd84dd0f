/*
 * Accepts or rejects driver and co-driver login and logout messages, keeps the current IDs and
 * names in the driver controller, and stores the last accepted login and logout timestamp for each
 * role in shared preferences. Login and logout are checked against those stored timestamps under
 * one static lock, so stale or repeated messages are dropped before any state changes. An accepted
 * change updates ID, name and timestamps, then posts UI events that may send the planning screen
 * back to its overview. On TxGo devices, a started busy place owned by the person who left is
 * paused. A changed stored IMEI resets all four timestamps before a login is checked.
 */
package com.galdavik.txflexapp.controllers.authentication;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.dataAccess.RDDCache;
import com.galdavik.txflexapp.domainModel.authentication.DriverLogin;
import com.galdavik.txflexapp.domainModel.authentication.DriverLogout;
import com.galdavik.txflexapp.domainModel.authentication.DriverType;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutController;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Handles all login/logout logic of driver and co-driver
 */
public final class LoginController implements ILoginController
{
    /**
     * Static, so every instance shares it and logins and logouts never run concurrently;
     * handleProvisionalLogin and handleDisconnect do not take it.
     */
    private static final Object LOGIN_LOGOUT_LOCK = new Object();
    private static final String LOG_TAG = "LoginController";

    private final IPlanningController planningController;
    private final IActivityController activityController;
    private final IDriverController driverController;
    private final IDriveStateController driveStateController;
    private final QuestionPathDriverLogoutController questionPathDriverLogoutController;
    private final IInspectionController inspectionController;
    private final IPlanningStatusController planningStatusController;
    private final SharedPreferencesAccessor sharedPreferencesAccessor;

    /**
     * Four keys, one login and one logout timestamp per role; each is 0 when absent or reset.
     */
    private static final String SHARED_PREFS_DRIVER_LOGIN_TIMESTAMP = "LoginTimestamp";
    private static final String SHARED_PREFS_CODRIVER_LOGIN_TIMESTAMP = "LoginTimestampCoDriver";
    private static final String SHARED_PREFS_DRIVER_LOGOUT_TIMESTAMP = "LogoutTimestampDriver";
    private static final String SHARED_PREFS_CODRIVER_LOGOUT_TIMESTAMP = "LogoutTimestampCoDriver";

    @Inject
    public LoginController(
            IPlanningController planningController,
            IActivityController activityController,
            IDriverController driverController,
            IDriveStateController driveStateController,
            QuestionPathDriverLogoutController questionPathDriverLogoutController,
            IInspectionController inspectionController,
            IPlanningStatusController planningStatusController,
            SharedPreferencesAccessor sharedPreferencesAccessor)
    {
        this.planningController = planningController;
        this.activityController = activityController;
        this.driverController = driverController;
        this.driveStateController = driveStateController;
        this.questionPathDriverLogoutController = questionPathDriverLogoutController;
        this.inspectionController = inspectionController;
        this.planningStatusController = planningStatusController;
        this.sharedPreferencesAccessor = sharedPreferencesAccessor;
    }

    @Override
    public void handleLogin(DriverLogin driverLogin, PlanningChangeOrigin planningChangeOrigin)
    {
        // The lock covers the IMEI check, validation and update together, so two messages cannot
        // both pass validation against the same stored timestamps.
        synchronized (LOGIN_LOGOUT_LOCK)
        {
            // If connected to a different device than before, keep track of its IMEI and reset the time stamps.
            SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
            // When neither IMEI is stored, both defaults match and nothing is reset.
            String lastImei = sharedPreferences.getValue("LAST_IMEITXSKY", "");
            String currentImei = sharedPreferences.getValue("ImeiTxsky", "");

            if (!currentImei.equals(lastImei))
            {
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                        "Connected to different device than previous one (" + lastImei + " -> " + currentImei + "), so resetting login & logout timestamps.");
                // After this reset both stored timestamps are 0, so the validation below accepts
                // any login whose timestamp is positive, even if it is lower than one seen on the
                // previous device.
                resetTimestamps();
                sharedPreferencesAccessor.putString("LAST_IMEITXSKY", currentImei);
            }

            // Captured before validation and update, so the helpers below can compare the old IDs
            // with the new one.
            long currentDriverId = driverController.getDriverId();
            long currentCoDriverId = driverController.getCoDriverId();

            // Rejections return silently here; isValidLogin logs the reason.
            if (!isValidLogin(driverLogin))
            {
                return;
            }

            // Save login and update IDs
            if (driverLogin.getDriverType() == DriverType.DRIVER)
            {
                loginDriver(driverLogin, currentDriverId, currentCoDriverId, planningChangeOrigin);
                // Runs only for a driver login and only after the new driver ID and name are
                // stored.
                driveStateController.checkWhatHappens();
            }
            else // Co-driver
            {
                loginCoDriver(driverLogin, currentCoDriverId, planningChangeOrigin);
            }

            // Post event so the user gets notified about the changed login status.
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.LOGIN_RECEIVED);

            // Gets the IDs captured before this login, not the updated ones.
            inspectionController.onDriverLogin(driverLogin, currentDriverId, currentCoDriverId);
        }
    }

    @Override
    public void handleLogout(DriverLogout driverLogout, PlanningChangeOrigin planningChangeOrigin)
    {
        synchronized (LOGIN_LOGOUT_LOCK)
        {
            // Captured before the update so the logout helpers still know who is leaving.
            long currentDriverId = driverController.getDriverId();
            long currentCoDriverId = driverController.getCoDriverId();

            if (!isValidLogout(driverLogout))
            {
                return;
            }

            // Save logout and clear IDs
            if (driverLogout.getDriverType() == DriverType.DRIVER)
            {
                // Always log out co-driver before logging out driver.
                logoutCoDriver(currentCoDriverId, driverLogout.getTimestamp(), planningChangeOrigin);
                // Only the driver role was validated, so the co-driver logout above runs unchecked
                // and writes this timestamp into the co-driver logout key even when no co-driver
                // was logged in. logoutDriver still receives the old co-driver ID so a busy place
                // can be matched against it.
                logoutDriver(currentDriverId, currentCoDriverId, driverLogout.getTimestamp(), planningChangeOrigin);
            }
            else // Co-driver
            {
                logoutCoDriver(currentCoDriverId, driverLogout.getTimestamp(), planningChangeOrigin);
            }
        }
    }

    @Override
    public void handleProvisionalLogin(DriverType driverType, String driverName, long timestamp)
    {
        // Compared only with the stored login timestamp, and nothing is stored: with a stored
        // value of 1000, a provisional login at 1000 is ignored and one at 1001 applies, and a
        // later real login at 1001 is still accepted.
        if (timestamp <= getLoginTimeStamp(driverType))
        {
            return;
        }

        // Set provisional name as current driver/co-driver name.
        if (driverType == DriverType.DRIVER)
        {
            // Only the name changes; the stored ID stays as it was.
            driverController.updateDriverName(driverName);
        }
        else // Co-driver
        {
            driverController.updateCoDriverName(driverName);
        }

        // Post event so the user gets notified about the changed login status
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.LOGIN_RECEIVED);
    }

    /** Disconnected from server, logout from any drivers existing locally. */
    @Override
    public void handleDisconnect()
    {
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Logout both driver and co-driver and empty their names.");

        // Unlike a logout, both roles are cleared without any timestamp check, and the reset
        // timestamps let the next login with any positive timestamp pass.
        clearDriverInfo();
        clearCoDriverInfo();
        resetTimestamps();

        questionPathDriverLogoutController.handleLogout();

        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.LOGIN_RECEIVED);
    }

    private void clearDriverInfo()
    {
        // ID 0 together with an empty name is the "nobody logged in" state that isValidLogin and
        // isValidLogout test for.
        driverController.updateDriverId(0L);
        driverController.updateDriverName("");
    }

    private void clearCoDriverInfo()
    {
        driverController.updateCoDriverId(0L);
        driverController.updateCoDriverName("");
    }

    private void loginDriver(DriverLogin driverLogin, long currentDriverId, long currentCoDriverId, PlanningChangeOrigin planningChangeOrigin)
    {
        // Stores the login timestamp and zeroes the logout timestamp before the ID changes.
        updateTimestamps(driverLogin);

        driverController.updateDriverId(driverLogin.getDriverId());
        driverController.updateDriverName(driverLogin.getDriverName());
        // Compares the new ID with the ID captured before it was overwritten; a repeated login of
        // the same driver posts nothing here.
        generatePlanningPopupIfNecessary(driverLogin.getDriverId(), currentDriverId, currentCoDriverId);
        // Set time sync when a driver logs in.
        RDDCache.getInstance().updateTimeSyncDriver();
        // PLANNINGOVERVIEWREFRESH is posted only when no busy place was paused. A pause already posts
        // GO_TO_PLANNINGOVERVIEW_IF_DEEPER.
        if (!handleTxGoPlanningStatus(currentDriverId, driverLogin.getDriverId(), planningChangeOrigin))
        {
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
        }
    }

    private void loginCoDriver(DriverLogin driverLogin, long currentCoDriverId, PlanningChangeOrigin planningChangeOrigin)
    {
        updateTimestamps(driverLogin);

        driverController.updateCoDriverId(driverLogin.getDriverId());
        driverController.updateCoDriverName(driverLogin.getDriverName());

        // Navigation happens only when the co-driver actually changes and Utility.isSuppressed()
        // returns false.
        if ((driverLogin.getDriverId() != currentCoDriverId) && !Utility.isSuppressed())
        {
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
        }

        // Set time sync when a co-driver logs in.
        RDDCache.getInstance().updateTimeSyncCodriver();
        // The return value is ignored; unlike loginDriver, no PLANNINGOVERVIEWREFRESH is posted as
        // a fallback.
        handleTxGoPlanningStatus(currentCoDriverId, driverLogin.getDriverId(), planningChangeOrigin);
    }

    /**
     * Zeroing the role's logout timestamp means the next logout only has to be newer than this
     * login: login at 2000 stores 2000 and 0, so a logout at 2001 passes.
     */
    private void updateTimestamps(DriverLogin driverLogin)
    {
        DriverType driverType = driverLogin.getDriverType();
        setLoginTimeStamp(driverType, driverLogin.getTimestamp());
        setLogoutTimeStamp(driverType, 0);
    }

    private void logoutDriver(long currentDriverId, long currentCoDriverId, long logoutTimestamp, PlanningChangeOrigin planningChangeOrigin)
    {
        Log.v(LOG_TAG, "Logging out driver: " + currentDriverId);

        // The login timestamp is left as it is, so a later login must be newer than both this
        // login and this logout.
        setLogoutTimeStamp(DriverType.DRIVER, logoutTimestamp);

        driverController.updateDriverName("");
        driverController.updateDriverId(0L);

        // New ID 0 differs from a nonzero old driver ID, so the busy-place check runs; when the
        // old ID was already 0 (name-only login) it returns early.
        generatePlanningPopupIfNecessary(0L, currentDriverId, currentCoDriverId);
        handleTxGoPlanningStatus(currentDriverId, 0L, planningChangeOrigin);
        // Runs after the driver ID and name are cleared.
        questionPathDriverLogoutController.handleLogout();

        // Post the events to reflect the changes on the current login status.
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.LOGIN_RECEIVED);
        // Posted after the planning events from the two calls above.
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.CLEAR_POPUP);
    }

    private void logoutCoDriver(long currentCoDriverId, long logoutTimestamp, PlanningChangeOrigin planningChangeOrigin)
    {
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Logging out co-driver: " + currentCoDriverId);

        // The co-driver's login timestamp is kept, so a re-login must be newer than this logout.
        setLogoutTimeStamp(DriverType.CODRIVER, logoutTimestamp);

        driverController.updateCoDriverName("");
        driverController.updateCoDriverId(0L);

        // Posted whether or not a co-driver ID was set, but only when Utility.isSuppressed()
        // returns false.
        if (!Utility.isSuppressed())
        {
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
        }

        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.LOGOUT_CO_DRIVER_RECEIVED);
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.CLEAR_POPUP);

        // Runs last, after the UI events, with new ID 0; when no co-driver was logged in, old and
        // new IDs are both 0 and nothing is paused.
        handleTxGoPlanningStatus(currentCoDriverId, 0L, planningChangeOrigin);
    }

    private boolean isValidLogin(DriverLogin driverLogin)
    {
        // Example: stored login 1000 and logout 1500; a login at 1200 passes the first check and
        // fails the second, a login at 1600 passes both.
        long previousLoginTimestamp = getLoginTimeStamp(driverLogin.getDriverType());

        // Can only accept a login that happens after a previous login.
        if (driverLogin.getTimestamp() <= previousLoginTimestamp)
        {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                    "Login for " + driverLogin.getDriverType() + " not accepted because timestamp " + driverLogin.getTimestamp() + "<=" + previousLoginTimestamp);
            return false;
        }

        // Can only accept a login that happens after a previous logout.
        long previousLogoutTimestamp = getLogoutTimeStamp(driverLogin.getDriverType());

        if (driverLogin.getTimestamp() <= previousLogoutTimestamp)
        {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                    "Login for " + driverLogin.getDriverType() + " not accepted because timestamp " + driverLogin.getTimestamp() + "<=" + previousLogoutTimestamp + " (previous logout)");
            return false;
        }

        // Can only accept a co-driver login if a driver is logged in.
        if (driverLogin.getDriverType() == DriverType.CODRIVER)
        {
            long currentDriverId = driverController.getDriverId();
            String currentDriverName = driverController.getDriverName();

            // A driver counts as logged in when either the ID is nonzero or the name is non-empty,
            // so a provisional name alone is enough.
            if (currentDriverId == 0L && (currentDriverName == null || currentDriverName.isEmpty()))
            {
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Login for co-driver not accepted because no driver is logged in yet.");
                return false;
            }
        }

        return true;
    }

    private boolean isValidLogout(DriverLogout driverLogout)
    {
        // Example: after a login at 1000 the stored logout is 0; a logout at 900 fails here, one
        // at 1100 passes, and repeating 1100 then fails the second check because the stored logout
        // is 1100.
        long previousLoginTimestamp = getLoginTimeStamp(driverLogout.getDriverType());

        // Can only accept a logout that happens after a previous login.
        if (driverLogout.getTimestamp() <= previousLoginTimestamp)
        {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                    "Logout for " + driverLogout.getDriverType() + " not accepted because timestamp " + driverLogout.getTimestamp() + "<=" + previousLoginTimestamp + " (previous login)");
            return false;
        }

        // Do not log out more than once.
        long previousLogoutTimestamp = getLogoutTimeStamp(driverLogout.getDriverType());

        if (driverLogout.getTimestamp() <= previousLogoutTimestamp)
        {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                    "Logout for " + driverLogout.getDriverType() + " not accepted because timestamp " + driverLogout.getTimestamp() + "<=" + previousLogoutTimestamp + "(previous logout)");
            return false;
        }

        // Reads the ID and name of the role being logged out, not always the driver's.
        long previousDriverId = (driverLogout.getDriverType() == DriverType.DRIVER) ? driverController.getDriverId() : driverController.getCoDriverId();
        String previousDriverName = (driverLogout.getDriverType() == DriverType.DRIVER) ? driverController.getDriverName() : driverController.getCoDriverName();

        // Can only accept a logout that happens after an existing login.
        if (previousDriverId == 0L && (previousDriverName == null || previousDriverName.isEmpty()))
        {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Logout for " + driverLogout.getDriverType() + " not accepted because already logged out.");
            return false;
        }

        return true;
    }

    private long getLoginTimeStamp(DriverType driverType)
    {
        String prefsKey;
        if (driverType == DriverType.DRIVER)
        {
            prefsKey = SHARED_PREFS_DRIVER_LOGIN_TIMESTAMP;
        }
        else
        {
            prefsKey = SHARED_PREFS_CODRIVER_LOGIN_TIMESTAMP;
        }

        // The stored timestamp may be a String instead of a long, which makes reading it as a long
        // throw a ClassCastException. In that case, read it as a string, parse it to a long
        // (0 if that fails) and save it again as a long, so the next read succeeds.
        try
        {
            return sharedPreferencesAccessor.getLong(prefsKey, 0);
        }
        catch (ClassCastException castException)
        {
            String stringValue = sharedPreferencesAccessor.getString(prefsKey, "0");
            // Assume the worst case.
            long longValue = 0;
            try
            {
                longValue = Long.parseLong(stringValue);
            }
            catch (NumberFormatException parseException)
            {
                // Ignore. longValue is already set to 0.
            }
            // Save the long value.
            sharedPreferencesAccessor.putLong(prefsKey, longValue);
            // The value saved above is returned directly, so this read does not fail again.
            return longValue;
        }
    }

    private void setLoginTimeStamp(DriverType driverType, long timestamp)
    {
        String prefsKey;

        if (driverType == DriverType.DRIVER)
        {
            prefsKey = SHARED_PREFS_DRIVER_LOGIN_TIMESTAMP;
        }
        else
        {
            prefsKey = SHARED_PREFS_CODRIVER_LOGIN_TIMESTAMP;
        }

        sharedPreferencesAccessor.putLong(prefsKey, timestamp);
    }

    private long getLogoutTimeStamp(DriverType driverType)
    {
        String prefsKey;
        if (driverType == DriverType.DRIVER)
        {
            prefsKey = SHARED_PREFS_DRIVER_LOGOUT_TIMESTAMP;
        }
        else
        {
            prefsKey = SHARED_PREFS_CODRIVER_LOGOUT_TIMESTAMP;
        }

        // A missing key yields 0, so any positive logout timestamp passes the logout comparisons.
        return sharedPreferencesAccessor.getLong(prefsKey, 0);
    }

    private void setLogoutTimeStamp(DriverType driverType, long timestamp)
    {
        String prefsKey;

        if (driverType == DriverType.DRIVER)
        {
            prefsKey = SHARED_PREFS_DRIVER_LOGOUT_TIMESTAMP;
        }
        else
        {
            prefsKey = SHARED_PREFS_CODRIVER_LOGOUT_TIMESTAMP;
        }

        sharedPreferencesAccessor.putLong(prefsKey, timestamp);
    }

    private void resetTimestamps()
    {
        // Login and logout keys for both roles are all set to 0, the same value as an absent key.
        setLoginTimeStamp(DriverType.DRIVER, 0);
        setLoginTimeStamp(DriverType.CODRIVER, 0);
        setLogoutTimeStamp(DriverType.DRIVER, 0);
        setLogoutTimeStamp(DriverType.CODRIVER, 0);
    }

    private void generatePlanningPopupIfNecessary(long newDriverId, long currentDriverId, long currentCoDriverId)
    {
        // No change of driver, such as a repeated login by the same person, posts no planning
        // event at all.
        if (newDriverId == currentDriverId)
        {
            return;
        }

        // A different lookup from the getBusyPlace call in handleTxGoPlanningStatus.
        PlaceItem busyPlace = planningController.getBusyPlaceForAnyDriver();

        // A busy place of the previous driver or co-driver leads to GO_TO_PLANNINGOVERVIEW_IF_DEEPER. Note that with no
        // co-driver (ID 0), a busy place with driver ID 0 also matches.
        if (busyPlace != null && ((busyPlace.getDriverId() == currentDriverId) || (busyPlace.getDriverId() == currentCoDriverId)))
        {
            // When suppressed, nothing is posted, not even the refresh from the else branch.
            if (!Utility.isSuppressed())
            {
                UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
            }
        }
        else
        {
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
        }
    }

    /**
     * Returns true only when a busy place was paused. Callers rely on this to skip their own PLANNINGOVERVIEWREFRESH
     * event.
     */
    private boolean handleTxGoPlanningStatus(long currentDriverId, long newDriverId, PlanningChangeOrigin planningChangeOrigin)
    {
        // Only for TxGo devices: pause the busy place when its driver changes.
        if (!SharedPreferencesUtility.isTxGoDevice(true))
        {
            // Non-TxGo devices never pause anything, so loginDriver falls back to posting its own
            // refresh.
            return false;
        }

        // Only handle in case the driver changes
        if (currentDriverId == newDriverId)
        {
            return false;
        }

        // With no busy place there is nothing to pause, and the result is false.
        PlaceItem busyPlace = planningController.getBusyPlace();

        if (busyPlace == null)
        {
            return false;
        }

        // Only handle in case the driver that will be/has been logged out, is/was marked as busy
        if (busyPlace.getDriverId() == 0L || busyPlace.getDriverId() != currentDriverId || busyPlace.getExternalStatus() != PlanningStatus.Started)
        {
            // Example: driver 42 leaves and the busy place has driver 42 and status Started, so it
            // is paused; with driver 0, another driver or any other status it is left alone.
            // Unlike generatePlanningPopupIfNecessary, driver ID 0 never matches here.
            return false;
        }

        // The pause carries the origin passed in by the login or logout that caused it.
        planningStatusController.updatePlanningStatus(busyPlace, PlanningStatus.Paused, planningChangeOrigin);
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
        return true;
    }
}
