/*
 * Keeps an hourly wake-up alarm that restarts this service, and on each start reads the stored
 * "key_alarm_pending" flag to decide whether to sync with the alarm clock app or tear the schedule
 * down. scheduleAlarm is static so receivers can call it with any context. stopAlarmService builds
 * a PendingIntent with the same target and request code, so its cancel matches the one scheduled.
 * Once the flag is no longer "true", the next start cancels the repeating alarm and stops the
 * service.
 */
package com.galdavik.txflexapp.controllers.alarm;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.AlarmUtility;

import java.util.Calendar;

public class AlarmClockSyncService extends Service {
    public static void scheduleAlarm(Context context) {
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent(context, AlarmClockSyncService.class);
        // Request code 0 and this service class identify the alarm; stopAlarmService must build an
        // equal PendingIntent or its cancel would miss this schedule.
        PendingIntent service = PendingIntent.getService(context, 0, intent, AlarmUtility.getPendingIntentFlags(0));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Clears any schedule already tied to this PendingIntent before setting the new one, so
        // calling scheduleAlarm again leaves a single repeating alarm.
        alarmManager.cancel(service);
        // Repeats every hour, starting now
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 60 * 60 * 1000, service);
        Log.d("AlarmClockSyncService", "ALARM_CLOCK_LOG: scheduleAlarm, called ");
    }

    public void stopAlarmService() {
        Intent intent = new Intent(getApplicationContext(), AlarmClockSyncService.class);
        PendingIntent service = PendingIntent.getService(getApplicationContext(), 0, intent,
                AlarmUtility.getPendingIntentFlags(0));
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(service);
        Log.d("AlarmClockSyncService", "ALARM_CLOCK_LOG: stopAlarmService, canceled Scheduled service calls ");
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The returned Binder exposes no methods, so a bound client gets nothing to call; the
        // service does its work in onStartCommand.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmClockController alarmController = new AlarmClockController();

        // The flag is stored as text, and a missing key reads as "false", so only the exact string
        // "true" keeps the hourly sync running.
        String alarmPending = SharedPreferencesWrapper
                .getInstance(getApplicationContext()).readString("key_alarm_pending", "false");

        if (alarmPending != null && alarmPending.equals("true")) {
            if (alarmController.isAlarmActive()) {
                // Sets the global app context from this service only while it is still null, so an
                // existing value is never replaced.
                if (FlexApplication.getAppContext() == null)
                    FlexApplication.setAppContext(getApplicationContext());
                alarmController.syncWithAlarmClockApp();
            Log.d(TAG, "ALARM_CLOCK_LOG: onStartCommand syncWithAlarmClockApp() called ");
            } else {
                Log.d(TAG, "ALARM_CLOCK_LOG: onStartCommand syncWithAlarmClockApp() called ");
            }

        } else {
            // With no pending alarm, the repeating alarm is cancelled and the service stops
            // itself, so it is not woken again until scheduleAlarm runs.
            stopAlarmService();
            Log.d(TAG, "ALARM_CLOCK_LOG: onStartCommand, No more pending alarm, called stopAlarmService() ");
        }

        // Returns the base Service default whichever branch was taken.
        return super.onStartCommand(intent, flags, startId);
    }

    private static final String TAG = "AlarmClockSyncService";
}
