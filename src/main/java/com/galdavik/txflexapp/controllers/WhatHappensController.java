/*
 * Decides whether the "what happens" dialog may be shown and schedules or cancels the alarm that
 * fires WhatIsHappeningAlarmReceiver. Eligibility combines the geofence dialog, the driver login
 * state, two config values and the stored drive state. startWHCallAlarm() always cancels the
 * pending alarm first and only re-arms it when the interval is nonzero, the dialog is eligible and
 * an instruction set version is present. The PermissionHelper methods map onto these same checks
 * and alarm calls.
 */
package com.galdavik.txflexapp.controllers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.controller.PermissionHelper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import com.galdavik.txflexapp.database.InstructionsetDAL;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.Utility;

import javax.inject.Inject;

/**
 *
 * WhatHappens Controller Pattern Implementation
 *
 */

public class WhatHappensController implements IWhatHappensController, PermissionHelper
{
    private final static String LOG_TAG = WhatHappensController.class.getSimpleName();
    /**
     * Fixed request code so that every call to getPendingIntent() refers to the same alarm, which
     * lets cancel() find it.
     */
    private static final int REQ_WHAT_HAPPENS_CODE = 1119;
    private final IDriverController driverController;

    private final IGeofencePlanningController geofencePlanningController;

    @Inject
    public WhatHappensController(IDriverController driverController, IGeofencePlanningController geofencePlanningController)
    {
        this.driverController = driverController;
        this.geofencePlanningController = geofencePlanningController;
    }

    @Override
    public boolean isEligibleWHDialog()
    {
        boolean isGeofencePopupActive = geofencePlanningController.isEligibleForDialog(FlexApplication.getAppContext());

        // An eligible geofence dialog takes priority and suppresses this one.
        if (isGeofencePopupActive)
        {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "isEligibleWHDialog(), isGeofencePopupActive = " + isGeofencePopupActive);
            return false;
        }

        boolean isIgnitionOn = driverController.isDriverLoggedIn();
        boolean isStartWorkNotificationEnabled =
                Utility.getProcessedConfig("atWork", 5) != 0
                        && Utility.getProcessedConfig("general", 1) != 0;
        boolean isVehicleMoving = SharedPreferencesUtility.getDriveState().equals("DRIVING");
        // Example: logged in, a drive state other than "DRIVING" and both config values nonzero
        // give true; a drive state of "DRIVING" alone makes it false.
        boolean isEligibleWHDialog = isIgnitionOn && !isVehicleMoving && isStartWorkNotificationEnabled;

        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "isEligibleWHDialog=" + isEligibleWHDialog);
        return isEligibleWHDialog;
    }

    @Override
    public void startWHCallAlarm(Context ctx)
    {
        PendingIntent pintent = getPendingIntent(ctx);

        AlarmManager alarm = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null)
        {
            // Cancelled before the checks, so a call that fails them still leaves no alarm
            // pending.
            alarm.cancel(pintent);

            int configPropertyValue = Utility.getProcessedConfig("general", 1);
            // The config value counts tens of seconds: 3 gives 30 seconds, so the alarm falls due
            // 30000 ms after the current elapsed realtime; 0 disables it.
            int seconds = configPropertyValue * 10;
            long instructionSetVersion = InstructionsetDAL.getInstance().getCurrentVersion().getVersion();

            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, String.format("startWHCallAlarm, Existing alarm cancel - seconds=%d - ISVersion=%d", seconds, instructionSetVersion));

            if (seconds != 0 && isEligibleWHDialog() && 0 != instructionSetVersion)
            {
                final long dueTime = SystemClock.elapsedRealtime() + seconds * 1000;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    // A one-shot alarm; another is set only if startWHCallAlarm() is called again.
                    alarm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, dueTime, pintent);
                    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "startWHCallAlarm, Alarm set with setExact (KITKAT and above devices) Seconds: " + seconds);
                }
                else
                {
                    // Older devices get a repeating alarm with the same interval, so it keeps
                    // firing until stopWhatHappensAlarm() cancels it.
                    alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, dueTime, seconds * 1000, pintent);
                    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "startWHCallAlarm, Alarm set with setRepeating (Below KITKAT devices) Seconds: " + seconds);
                }
            }
        }
    }

    @Override
    public void stopWhatHappensAlarm(Context ctx)
    {
        PendingIntent pIntent = getPendingIntent(ctx);
        AlarmManager alarm = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null)
        {
            alarm.cancel(pIntent);
        }
    }

    private PendingIntent getPendingIntent(Context ctx)
    {
        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent for this request code and receiver,
        // so the start and stop methods address one and the same alarm.
        return PendingIntent.getBroadcast(ctx, REQ_WHAT_HAPPENS_CODE, new Intent(ctx, WhatIsHappeningAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** The newer screens' names (PermissionHelper) of the what-happens alarm calls. */
    @Override
    public boolean hasPermissions() {
        return isEligibleWHDialog();
    }

    @Override
    public void openSettings(Context context) {
        // Re-arms the alarm with the given context; no settings screen is opened.
        startWHCallAlarm(context);
    }

    @Override
    public void requestPermissions(Context context) {
        // Cancels the alarm; nothing is requested from the user.
        stopWhatHappensAlarm(context);
    }
}
