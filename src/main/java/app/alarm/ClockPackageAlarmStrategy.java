/*
 * Manages one labelled alarm in a device clock app by combining that app's alarm content provider
 * with standard AlarmClock intents. Every query, delete and update matches rows whose name is the
 * fixed label. setAlarm deletes them first, then sends a set intent. For another day it sends a
 * time one minute in the past and rewrites the row a second later from a background thread.
 * Provider failures are logged, not thrown.
 */
package app.alarm;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.AlarmClock;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Calendar;

import app.flex.FlexApplication;

public class ClockPackageAlarmStrategy implements AlarmStrategy {


    /**
     * Alarm provider of the clock app; every operation below selects rows by the name column equal
     * to the fixed label.
     */
    public static final Uri ALARM_URI = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");

    /**
     * True only when the package is supported and no active labelled alarm is found; a null cursor
     * or a failed query counts as no alarm, so it also gives true.
     */
    @Override
    public boolean isAvailable(AlarmRequest alarmRequest) {
        ClockPackageChecker checker = new ClockPackageChecker();
        if(!checker.isSupported()) {
            return false;
        }
        return !isAlarmSet(alarmRequest);
    }


    /**
     * Returns true when the package is unsupported, so isAvailable then gives false. Otherwise
     * counts labelled rows whose active column is 1 or 2. A null cursor or any exception gives
     * false.
     */
    @Override
    public boolean isAlarmSet(AlarmRequest alarmRequest) {


        ClockPackageChecker checker = new ClockPackageChecker();
        if(!checker.isSupported()) {
            return true;
        }

        try {
            //ALL ALARMS WITH TX-FLEX NAME AND ACTIVE STATE
            String where = "name = ? AND (active = ? OR active = ?)";
            String[] selectionArgs = {"TX-Flex-Alarm", "1", "2"};

            //QUERY ON ALARM URI
            Cursor cursor = FlexApplication.getAppContext().getContentResolver().query(ALARM_URI, null, where, selectionArgs, null);

            if (cursor == null) {
                return false;
            }
            try {
                return cursor.getCount() > 0;
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in verifyAlarmWithAlarmClockApp (Content Provider May Not accessible): " + e.toString());
        }

        return false;
    }

    /**
     * Removing existing labelled alarms first keeps the set intent from adding a second one; a
     * failed delete is logged and the set still proceeds.
     */
    @Override
    public void setAlarm(AlarmRequest alarmRequest) {

        try {
            //DELETE ALL ALARMS BY TX-FLEX NAME
            FlexApplication.getAppContext().getContentResolver().delete(ALARM_URI, "name = ?", new String[] { "TX-Flex-Alarm" });
        } catch(Exception e){
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Content Provider May Not accessible : " + e.toString());
        }

        try {
            boolean requireAlarmUpdate = false;
            int alarmHour;
            int alarmMinute;
            // Only the same calendar date as now uses the requested hour and minute directly; any
            // other date takes the placeholder path. Example: at 14:30 with a request for tomorrow
            // 08:15, the intent asks for 14:29, and the row is later rewritten to 08:15 tomorrow.
            if(isSameDay(Calendar.getInstance(),alarmRequest.getCalendar())) {
                alarmMinute = alarmRequest.getCalendar().get(Calendar.MINUTE);
                alarmHour = alarmRequest.getCalendar().get(Calendar.HOUR_OF_DAY);
            } else {
                //Pass a lesser time to the alarm first. After 1 sec we are updating with actual time on the fly
                Calendar placeholder = Calendar.getInstance();
                // At 00:00 this rolls back to 23:59 of the previous day.
                placeholder.add(Calendar.MINUTE, -1);
                alarmMinute = placeholder.get(Calendar.MINUTE);
                alarmHour = placeholder.get(Calendar.HOUR_OF_DAY);
                requireAlarmUpdate = true;
            }
            Intent intent =  new Intent(AlarmClock.ACTION_SET_ALARM)
                    .putExtra(AlarmClock.EXTRA_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL)
                    .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
                    .putExtra(AlarmClock.EXTRA_HOUR, alarmHour)
                    .putExtra(AlarmClock.EXTRA_MINUTES, alarmMinute)
                    .putExtra(AlarmClock.EXTRA_IS_PM, true)
                    .putExtra(AlarmClock.EXTRA_MESSAGE, "TX-Flex-Alarm")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            // Only ActivityNotFoundException is caught; other failures propagate to the caller.
            FlexApplication.getAppContext().startActivity(intent);

            if(requireAlarmUpdate) {
                // The rewrite runs on a new thread, so setAlarm returns without waiting out the
                // delay.
                new Thread(() -> updateAlarmAfterDelay(alarmRequest)).start();
            }

        } catch (ActivityNotFoundException e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Set Alarm : " + e.toString());
        }
    }


    /**
     * Deletes labelled rows through the provider. Only when that delete throws does it fall back
     * to an ACTION_DISMISS_ALARM intent with the label, adding hour and minute when a request is
     * given.
     */
    @Override
    public void dismissAlarm(AlarmRequest alarmRequest) {

        try {
            //DELETE ALL ALARMS BY TX-FLEX NAME
            FlexApplication.getAppContext().getContentResolver().delete(ALARM_URI, "name = ?", new String[] { "TX-Flex-Alarm" });

        } catch (Exception e) {


            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Dismiss Alarm :  " + e.toString());


            Intent intent = new Intent(AlarmClock.ACTION_DISMISS_ALARM)
                    .putExtra(AlarmClock.EXTRA_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL)
                    .putExtra(AlarmClock.EXTRA_SKIP_UI, true);
            if(alarmRequest != null) {
                intent.putExtra(AlarmClock.EXTRA_HOUR, alarmRequest.getCalendar().get(Calendar.HOUR_OF_DAY))
                        .putExtra(AlarmClock.EXTRA_MINUTES, alarmRequest.getCalendar().get(Calendar.MINUTE));
            }
            intent.putExtra(AlarmClock.EXTRA_IS_PM, true)
                    .putExtra(AlarmClock.EXTRA_MESSAGE, "TX-Flex-Alarm")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            FlexApplication.getAppContext().startActivity(intent);
        }
    }


    /**
     * Compares day of month, month and year, each read in its own calendar's time zone; a null
     * argument gives false.
     */
    public final boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        return ((cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) &&
                (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
                (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)));
    }

    /**
     * Runs on the background thread: renames it, sleeps one second, then updates. An interrupt
     * during the sleep is logged, and the update still runs at once.
     */
    public final void updateAlarmAfterDelay(AlarmRequest alarmRequest) {
        try {
            Thread.currentThread().setName("UpdateAlarm_" + Thread.currentThread().getName());
            //Wait 1 sec before updating the alarm
            Thread.sleep(1000);
        } catch (Exception e) {
            Log.e("ClockPackageStrategy","Exception: " + e.getMessage(),e);
        }

        //CHANGE ALARM TO REQUESTED TIME
        updateAlarm(alarmRequest.getCalendar());
    }

    /**
     * Rewrites every labelled row and logs failures. alarmtime packs hour*100+minute, so 08:15
     * becomes 815; createtime is 60000 ms before alerttime.
     */
    public void updateAlarm(Calendar calendar){

        try {
            ContentValues values = new ContentValues();

            values.put("createtime", calendar.getTimeInMillis() - 60000L );
            values.put("alerttime", calendar.getTimeInMillis());
            values.put("dailybrief", 257);
            values.put("alarmtime", calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE));

            //UPDATE ALL ALARMS BY TX-FLEX NAME
            FlexApplication.getAppContext().getContentResolver().update(ALARM_URI, values, "name = ?", new String[] { "TX-Flex-Alarm" });

        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in updateAlarm ( Content Provider May Not accessible ): " + e.toString());
        }

    }
}
