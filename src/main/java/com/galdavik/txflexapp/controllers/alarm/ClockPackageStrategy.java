/*
 * Schedules, removes and checks the app's alarm in a clock app that exposes its alarm table
 * through a content provider at a fixed URI. It combines the standard AlarmClock intents with
 * direct provider reads and writes. Every row it touches is matched by its name column equal to
 * ALARM_UNIQUE_ID. setAlarmClock first deletes any earlier row and then asks the clock app to
 * create one through an intent. When the alarm falls on another day, the alarm is created at a
 * placeholder time, and a background thread rewrites the row one second later through updateAlarm.
 */
package com.galdavik.txflexapp.controllers.alarm;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.AlarmClock;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Calendar;

public class ClockPackageStrategy implements IAlarmClockStrategy
{
    private static final String TAG = "ClockPackageStrategy";
    private static final String DB_COL_NAME = "name";
    private static final Uri uri = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");

    @Override
    public void setAlarmClock(final AlarmClockInfo alarm)
    {
        boolean shouldUpdateAlarm = false;
        try
        {
            // Clear any earlier row with this label so the new intent does not add a second one; a
            // failure here is only logged and setting continues.
            FlexApplication.getAppContext().getContentResolver().delete(uri, DB_COL_NAME + " = ?", new String[]{IAlarmClockStrategy.ALARM_UNIQUE_ID});
        }
        catch (Exception e)
        {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Content Provider May Not accessible : " + e.toString() );
        }

        try
        {
            Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
            i.putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL);
            i.putExtra(AlarmClock.EXTRA_SKIP_UI, true);

            int minute;
            int hour;
            // Intent extras carry only hour and minute, so a same-day alarm can be set directly
            // from the target calendar.
            if (compareDateOnly(Calendar.getInstance(), alarm.getCalendar()))
            {
                minute = alarm.getCalendar().get(Calendar.MINUTE);
                hour = alarm.getCalendar().get(Calendar.HOUR_OF_DAY);
            }
            else
            {
                // For another day the alarm is first created one minute before now, e.g. at 09:00
                // the placeholder is 08:59, and at 00:00 Calendar.add rolls it back to 23:59; the
                // real date is written later by updateAlarm.
                Calendar placeholder = Calendar.getInstance();
                placeholder.add(Calendar.MINUTE, -1);
                minute = placeholder.get(Calendar.MINUTE);
                hour = placeholder.get(Calendar.HOUR_OF_DAY);
                shouldUpdateAlarm = true;
            }

            i.putExtra(AlarmClock.EXTRA_HOUR, hour);
            i.putExtra(AlarmClock.EXTRA_MINUTES, minute);
            i.putExtra(AlarmClock.EXTRA_IS_PM, true);
            i.putExtra(AlarmClock.EXTRA_MESSAGE, IAlarmClockStrategy.ALARM_UNIQUE_ID);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Only ActivityNotFoundException is caught below; other runtime exceptions from
            // building or starting the intent reach the caller.
            FlexApplication.getAppContext().startActivity(i);

            if (shouldUpdateAlarm)
            {
                // Give the clock app time to store the alarm before it is rewritten to the real date
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // If the sleep is interrupted, the exception is logged and the update
                            // still runs at once.
                            Thread.sleep(1000);
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, "Exception: " + e.getMessage(), e);
                        }
                        updateAlarm(alarm.getCalendar());
                    }
                }).start();
            }
        }
        catch (ActivityNotFoundException e)
        {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Set Alarm : " + e.toString());
        }
    }

    /**
     * Deletes the labelled row through the provider, and sends the ACTION_DISMISS_ALARM intent
     * only when that delete throws. Hour and minute are added whenever info is non-null, which
     * requires its calendar to be non-null too.
     */
    @Override
    public void dismissAlarmClock(AlarmClockInfo info)
    {
        try
        {
            FlexApplication.getAppContext().getContentResolver().delete(uri, DB_COL_NAME + " = ?", new String[]{IAlarmClockStrategy.ALARM_UNIQUE_ID});
        }
        catch (Exception e)
        {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Dismiss Alarm :  " + e.toString());
            Intent i = new Intent(AlarmClock.ACTION_DISMISS_ALARM);
            i.putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL);
            i.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
            if (info != null)
            {
                i.putExtra(AlarmClock.EXTRA_HOUR, info.getCalendar().get(Calendar.HOUR_OF_DAY));
                i.putExtra(AlarmClock.EXTRA_MINUTES, info.getCalendar().get(Calendar.MINUTE));
            }
            i.putExtra(AlarmClock.EXTRA_IS_PM, true);
            i.putExtra(AlarmClock.EXTRA_MESSAGE, IAlarmClockStrategy.ALARM_UNIQUE_ID);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            FlexApplication.getAppContext().startActivity(i);
        }
    }

    /**
     * Returns true without a query when the controller reports the alarm date is not the current
     * day. Otherwise it returns true only if at least one row has this label and an active value
     * of 1 or 2. A query that throws is logged and yields false.
     */
    @Override
    public boolean verifyAlarmWithAlarmClockApp(AlarmClockInfo info)
    {
        if (!(new AlarmClockController().isDateUnderSameDay()))
        {
            return true;
        }

        try
        {
            String[] selectionArgs = new String[3];
            selectionArgs[0] = ALARM_UNIQUE_ID;
            selectionArgs[1] = "1";
            selectionArgs[2] = "2";
            Cursor c = FlexApplication.getAppContext().getContentResolver().query(uri, null, DB_COL_NAME + " = ? AND (active = ? OR active = ?)", selectionArgs, null);
            boolean returnValue = c != null && c.getCount() > 0;
            if (c != null)
            {
                c.close();
            }
            return  returnValue;
        }
        catch (Exception e)
        {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in verifyAlarmWithAlarmClockApp (Content Provider May Not accessible): " + e.toString());
        }
        return false;
    }

    /**
     * Inverse of verifyAlarmWithAlarmClockApp on the current day, so a missing row and a failing
     * query both count as a user deletion; on other days it returns false.
     */
    @Override
    public boolean isUserDeletesAlarm(AlarmClockInfo info)
    {
        if (!(new AlarmClockController().isDateUnderSameDay()))
        {
            return false;
        }
        return !verifyAlarmWithAlarmClockApp(info);
    }

    /**
     * Rewrites the labelled row so the placeholder alarm points at the real date. alerttime is the
     * target epoch millis and createtime is one minute earlier. alarmtime packs the clock time as
     * hour * 100 + minute, e.g. 14:05 gives 1405. Provider errors are logged only.
     */
    public void updateAlarm(Calendar cal)
    {
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("createtime", cal.getTimeInMillis() - (60 * 1000));
            cv.put("alerttime", cal.getTimeInMillis());
            cv.put("dailybrief", 257);

            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            int final_time = (hour * 100) + min;

            cv.put("alarmtime", final_time);
            FlexApplication.getAppContext().getContentResolver().update(uri, cv, DB_COL_NAME + " = ?", new String[]{IAlarmClockStrategy.ALARM_UNIQUE_ID});
        }
        catch (Exception e)
        {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in updateAlarm ( Content Provider May Not accessible ): " + e.toString());
        }
    }

    /**
     * True only when both calendars are non-null and share day of month, month and year; time of
     * day is ignored, and each value is read in its own calendar's time zone.
     */
    private boolean compareDateOnly(Calendar c1, Calendar c2)
    {
        return (c1 != null) && (c2 != null)
                && (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH))
                && (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH))
                && (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) ;
    }
}
