/*
 * Implements PermissionHelper around a one-shot exact alarm to WhatIsHappeningAlarmReceiver.
 * requestPermissions cancels the alarm, openSettings cancels and re-arms it, and hasPermissions
 * decides eligibility. Eligibility first defers to the geofence BackgroundService, so nothing is
 * armed while a geofence popup is running. Otherwise it needs a logged-in driver, a non-driving
 * state and two non-zero config values.
 */
package app.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.database2.InstructionSetDal;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.AlarmUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.Utility;

public class WhatHappensAlarmController implements PermissionHelper {
    public final TrackingStore loginStore;
    public final BackgroundService geofenceController;

    public WhatHappensAlarmController(TrackingStore trackingStore, BackgroundService geofencePlanningController) {
        this.loginStore = trackingStore;
        this.geofenceController = geofencePlanningController;
    }

    /**
     * Only cancels the alarm; the match relies on buildAlarmIntent producing the same
     * PendingIntent each time.
     */
    @Override
    public void requestPermissions(Context context) {
        PendingIntent whatHappensAlarmIntent = buildAlarmIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(whatHappensAlarmIntent);
        }
    }

    @Override
    public boolean hasPermissions() {
        LogUtility.log("WhatHappensController", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "isEligibleWHDialog()");

        // Avoid popup if geofence/planning popup is in scheduled
        boolean isGeofencePopupActive = geofenceController.isRunning(FlexApplication.getAppContext());

        if (isGeofencePopupActive) {
            LogUtility.log("WhatHappensController", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "isEligibleWHDialog(), isGeofencePopupActive = " + isGeofencePopupActive);
            return false;
        }

        boolean isDriverLoggedIn = loginStore.isEnabled();
        // The "general" 1 value is the same one openSettings multiplies by 10 to get the interval,
        // so a zero there both blocks eligibility and disables the alarm.
        boolean isAtWorkActive = Utility.getConfigInt("atWork", 5) != 0 && Utility.getConfigInt("general", 1) != 0;
        boolean isDriving = SharedPrefsUtility.getCurrentDriveState().equals("DRIVING");

        boolean permission = isDriverLoggedIn && !isDriving && isAtWorkActive;

        LogUtility.log("WhatHappensController", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "isEligibleWHDialog=" + permission);

        return permission;
    }

    /**
     * Always cancels first, then re-arms only when the interval is non-zero, hasPermissions passes
     * and the current instruction set id is not 0. Example: config 3 gives 30 s, so the first fire
     * is at elapsedRealtime + 30000 ms. Nothing happens when AlarmManager is unavailable.
     */
    @Override
    public void openSettings(Context context) {
        PendingIntent whatHappensAlarmIntent = buildAlarmIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(whatHappensAlarmIntent);
            int seconds = Utility.getConfigInt("general", 1) * 10;
            // getId is called directly on the logged version, so logCurrentVersion must return
            // non-null here.
            long isVersion = InstructionSetDal.getInstance().logCurrentVersion().getId();
            LogUtility.log("WhatHappensController", LogLevel.LOGLEVEL_NORMAL, LogType.UI, String.format("startWHCallAlarm, Existing alarm cancel - seconds=%d - ISVersion=%d", seconds, isVersion));
            if (seconds != 0 && hasPermissions() && 0 != isVersion) {
                // seconds is an int, so seconds * 1000 is computed in int arithmetic and wraps for
                // values above 2147483 before being widened.
                long afterMsec = SystemClock.elapsedRealtime() + (seconds * 1000);
                long intervalMillis = seconds * 1000;
                scheduleExactAlarm(alarmManager, whatHappensAlarmIntent, afterMsec, intervalMillis, seconds);
            }
        }
    }

    /**
     * A fixed request code 1119 and the same receiver intent give a matching PendingIntent on
     * every call, so cancel finds an alarm set earlier.
     */
    public final PendingIntent buildAlarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 1119, new Intent(context, WhatIsHappeningAlarmReceiver.class), AlarmUtility.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * On Android 12 and later without exact-alarm permission, no alarm is set and the exact-alarm
     * settings screen opens instead; every other case sets the same exact wake-up alarm.
     */
    public final void scheduleExactAlarm(AlarmManager alarmManager, PendingIntent pendingIntent, long startTimeMillis, long intervalMillis, long seconds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " startWHCallAlarm(): " + alarmManager.canScheduleExactAlarms());
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTimeMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Supporting older version i.e below android 12 ,
            // In below 12, as there is no permission is required for exact alarm,
            // no need to handle in alternate way
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTimeMillis, pendingIntent);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " startWHCallAlarm()2 launch Settings Screen");
            AlarmUtility.openExactAlarmSettings(FlexApplication.getAppContext());
        }
    }
}
