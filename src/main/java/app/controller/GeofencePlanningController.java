/*
 * Acts as the BackgroundService for geofence planning popups: schedule stores a Popup, getStatus
 * reads it back, and isScheduled decides whether it may be shown. stopService re-arms a one-shot
 * exact alarm to GeofencePlanningAlarmReceiver when an interval and a repeating popup config
 * exist. startService cancels that alarm and posts a RemovePopupEvent. The constructor registers
 * the instance on both event buses, and planningSession and loginStore are filled in only
 * afterwards by GeofencePlanningMembersInjector.
 */
package app.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.utility.AlarmUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.Utility;

import com.galdavik.txflexapp.activitymanagement.events.DriveStateEvent;
import app.events.MainThreadEventBus;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.popup.Popup;
import com.galdavik.txflexapp.domainModel.popup.PopupParameter;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.planning2.PlanningRepository;
import app.planning3.PlanningConfigDal;
import app.settings.AtWorkSettings;
import com.galdavik.txflexapp.events.RemovePopupEvent;
import app.ui.event.ModeConfig;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Tracks the pending geofence planning popup. The triggering Popup lives in shared
 * preferences, and an exact alarm re-fires it. It is cleared when driving starts or the place
 * becomes final.
 */
public class GeofencePlanningController implements BackgroundService {
    /**
     * Null until the injector runs; isScheduled, hasRepeatingPopupConfigured and
     * onPlanningStatusChangeEvent dereference it.
     */
    public PlanningRepository planningSession;
    /**
     * Injected after construction like planningSession; isScheduled reads it for the logged-in
     * check.
     */
    public TrackingStore loginStore;

    /**
     * Both registrations are guarded by isRegistered so a second construction path does not
     * register twice. Because DriveStateEvent is subscribed as sticky, the last posted drive state
     * may be delivered as soon as the instance registers.
     */
    public GeofencePlanningController() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        if (!MainThreadEventBus.getInstance().isRegistered(this)) {
            MainThreadEventBus.getInstance().register(this);
        }
    }

    @Override
    public boolean isRunning(Context context) {
        // Running means a popup is stored and it still passes isScheduled.
        return isScheduled(getStatus(context));
    }

    /**
     * True only when a driver is logged in, the place's auto-planning "Popup" value is non-zero,
     * the drive state is not DRIVING and no other place is current. A null popup returns false
     * before any field is read.
     */
    @Override
    public boolean isScheduled(Popup geofenceEvent) {
        boolean customerSetting = false;
        if (geofenceEvent == null) {
            Log.i("GeofencePlanningController", "isEligibleForDialog(Popup popup) ==> popup reference is null");
            return false;
        }
        boolean isDriverLoggedIn = loginStore.isEnabled();
        boolean isDriving = SharedPrefsUtility.getCurrentDriveState().equals("DRIVING");
        long placeIdFromEvent = getPlaceIdFromEvent(geofenceEvent);
        PlaceItem currentPlace = planningSession.getCurrentPlace();
        // A null current place, or one equal to the event's place, counts as no other place
        // active. Example: event place 42 with current place 7 makes this true, so the result is
        // false.
        boolean isAnyPlaceActive = (currentPlace == null || placeIdFromEvent == currentPlace.getItemId()) ? false : true;
        StringBuilder sb = new StringBuilder("isEligibleForDialog");
        sb.append("Driver logged in = ");
        sb.append(isDriverLoggedIn);
        sb.append(", isDriving = ");
        sb.append(isDriving);
        sb.append(", isAnyPlaceActive = ");
        sb.append(isAnyPlaceActive);
        PlanningItemBase placeItem = planningSession.getPlaceById(placeIdFromEvent);
        // Final places take the same branch as missing ones, so customerSetting stays false and
        // the config is not read.
        if (placeItem == null || PlanningStatus.isFinal(placeItem.getExternalStatus())) {
            sb.append(", Place not found with Id = ");
            sb.append(placeIdFromEvent);
        } else {
            customerSetting = isCustomerAutoPlanningEnabled(placeIdFromEvent);
            sb.append(", Customer setting = ");
            sb.append(customerSetting);
        }
        LogUtility.log("GeofencePlanningController", LogLevel.LOGLEVEL_NORMAL, LogType.UI, sb.toString());
        return isDriverLoggedIn && customerSetting && !isDriving && !isAnyPlaceActive;
    }

    /**
     * Cancels any pending alarm that matches buildAlarmIntent, then posts the removal event
     * through postRemovePopupEvent.
     */
    @Override
    public void startService(Context context) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.GEOFENCE, "GeofencePlanningController : stopGeoFencePlanningAlarm() stopping geofence alarm and posting remove popup event");
        PendingIntent geoFencePlanningAlarmIntent = buildAlarmIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(geoFencePlanningAlarmIntent);
        }
        postRemovePopupEvent();
    }

    /**
     * Returns the stored popup's place id, or 0 when no popup is stored.
     */
    @Override
    public long getLastRun(Context context) {
        return getPlaceIdFromEvent(getStatus(context));
    }

    /**
     * Only persists the popup; no alarm is set here.
     */
    @Override
    public void schedule(Popup geofenceEvent) {
        SharedPrefsUtility.setGeofencePlanningEvent(geofenceEvent);
    }

    /**
     * Cancels the existing alarm and, when allowed, sets a new one-shot exact alarm one interval
     * from now on the elapsed-realtime clock. The interval is getConfigInt("general", 1) × 10
     * seconds; for example 6 gives 60 s, or 60000 ms. With interval 0 or no repeating popup
     * config, the stored popup is cleared instead. Nothing happens at all when AlarmManager is
     * unavailable.
     */
    @Override
    public void stopService(Context context) {
        PendingIntent alarmIntent = buildAlarmIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmIntent);
            int seconds = Utility.getConfigInt("general", 1) * 10;
            boolean hasRepeatingPopupConfigured = hasRepeatingPopupConfigured(context);
            if (seconds == 0 || !hasRepeatingPopupConfigured) {
                LogUtility.log("GeofencePlanningController", LogLevel.LOGLEVEL_NORMAL, LogType.UI, String.format("startGeoFencePlanningCallAlarm, alarm not set - seconds = %d, hasRepeatingPopupConfigured = %s so clearing event details", Integer.valueOf(seconds), Boolean.valueOf(hasRepeatingPopupConfigured)));
                SharedPrefsUtility.setGeofencePlanningEvent(null);
                return;
            }
            // intervalSeconds is a long, so the ×1000 runs in long arithmetic.
            long intervalSeconds = seconds;
            long intervalMillis = intervalSeconds * 1000;
            scheduleGeofenceAlarm(alarmManager, alarmIntent, SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, intervalSeconds);
        }
    }

    @Override
    public Intent createIntent() {
        // CLEAR_TOP brings an existing PlanningOverview forward and drops the activities above it;
        // the boolean extra marks the launch as coming from this popup.
        Intent intent = new Intent(FlexApplication.getAppContext(), PlanningOverview.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GeoFencePlanningEvent", true);
        return intent;
    }

    @Override
    public Popup getStatus(Context context) {
        return SharedPrefsUtility.getGeofencePlanningEvent(context);
    }

    /**
     * A fixed request code 1012 with the same receiver intent yields a matching PendingIntent on
     * every call, which lets cancel find an alarm set earlier.
     */
    public final PendingIntent buildAlarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 1012, new Intent(context, GeofencePlanningAlarmReceiver.class), AlarmUtility.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Takes the parameter at position 2 as the place id, and the last one wins if several share
     * that position. A null popup or empty parameters give 0; a non-numeric value throws
     * NumberFormatException.
     */
    public final long getPlaceIdFromEvent(Popup geofenceEvent) {
        long placeId = 0;
        if (geofenceEvent != null && geofenceEvent.getParameters() != null && !geofenceEvent.getParameters().isEmpty()) {
            for (PopupParameter geofencePlaceEntry : (List<PopupParameter>) geofenceEvent.getParameters()) {
                if (geofencePlaceEntry.getPosition() == 2) {
                    placeId = Long.parseLong(geofencePlaceEntry.getValue());
                }
            }
        }
        return placeId;
    }

    /**
     * True only when the stored popup passes isScheduled and the place's AutoPlanning "Popup"
     * value is exactly 2. Any exception during the check is logged and yields false.
     */
    public final boolean hasRepeatingPopupConfigured(Context context) {
        boolean configured = false;
        try {
            Popup status = getStatus(context);
            if (status != null && isScheduled(status)) {
                long placeIdFromEvent = getPlaceIdFromEvent(status);
                if (PlanningConfigDal.getInstance().getAutoPlanningConfiguration("AutoPlanning", placeIdFromEvent, PlanningLevel.PLACE).getInt("Popup") == 2) {
                    configured = true;
                }
            }
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "hasRepeatingPopupConfigured() " + Log.getStackTraceString(e));
        }
        return configured;
    }

    /**
     * Posts on MainThreadEventBus the 802 and 89 values that onRemovePopupEvent checks for.
     */
    public void postRemovePopupEvent() {
        RemovePopupEvent matchCriteriaEvent = new RemovePopupEvent(802L, 89L, -1L);
        MainThreadEventBus.getInstance().post(matchCriteriaEvent);
    }

    /**
     * Every branch sets the same one-shot exact wake-up alarm, except Android 12 and later without
     * exact-alarm permission. In that case no alarm is set and the exact-alarm settings screen
     * opens instead.
     */
    public final void scheduleGeofenceAlarm(AlarmManager alarmManager, PendingIntent pendingIntent, long startTimeMillis, long intervalMillis, long seconds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " startGeoFencePlanningCallAlarm(): " + alarmManager.canScheduleExactAlarms());
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTimeMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Supporting older version i.e below android 12 ,
            // In below 12, as there is no permission is required for exact alarm,
            // no need to handle in alternate way
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTimeMillis, pendingIntent);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " startGeoFencePlanningCallAlarm()2 launch Settings Screen");
            AlarmUtility.openExactAlarmSettings(FlexApplication.getAppContext());
        }
    }

    /**
     * Any non-zero "Popup" value enables the popup, so 1 and 2 both count, and 2 additionally
     * passes hasRepeatingPopupConfigured. Any exception is logged and returns false.
     */
    public boolean isCustomerAutoPlanningEnabled(long placeId) {
        boolean enabled = false;
        try {
            if (PlanningConfigDal.getInstance().getAutoPlanningConfiguration("AutoPlanning", placeId, PlanningLevel.PLACE).getInt("Popup") != 0) {
                enabled = true;
            }
            return enabled;
        } catch (Exception e) {
            Log.i("GeofencePlanningController", "validateAutoPlanningCustomerSetting() " + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Sticky, so a drive state posted before registration is still delivered. Entering DRIVING
     * cancels the alarm and removes the popup unless AtWorkSettings reports disabled.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDrivestateEvent(DriveStateEvent driveStateEvent) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.GEOFENCE, "GeofencePlanningController onDrivestateEvent() Drive state = " + driveStateEvent.getState().name());
        if ("DRIVING".equals(driveStateEvent.getState().name()) && !AtWorkSettings.getInstance().isDisabled()) {
            startService(FlexApplication.getAppContext());
        }
    }

    /**
     * On any ModeConfig event, removes the pending popup when its place is gone or final; with no
     * stored popup the place id is 0 and nothing happens.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanningStatusChangeEvent(ModeConfig modeConfig) {
        long lastRun = getLastRun(FlexApplication.getAppContext());
        if (lastRun > 0) {
            PlanningItemBase placeItem = planningSession.getPlaceById(lastRun);
            if (placeItem == null || PlanningStatus.isFinal(placeItem.getExternalStatus())) {
                postRemovePopupEvent();
            }
        }
    }

    /**
     * Either match alone is enough: a type of 89 or an id of 802 clears the stored popup.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRemovePopupEvent(RemovePopupEvent event) {
        if (event.getPopupType() == 89L || event.getPopupId() == 802L) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.GEOFENCE, "GeofencePlanningController onRemovePopupEvent() : cleared geofence event details");
            SharedPrefsUtility.setGeofencePlanningEvent(null);
        }
    }
}
