/*
 * Drives one specific clock package purely through the standard AlarmClock intents, with no access
 * to its stored alarms. Set and dismiss both address the alarm by the ALARM_UNIQUE_ID label with
 * the UI skipped. A missing clock app is logged rather than thrown.
 */
package com.galdavik.txflexapp.controllers.alarm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.AlarmClock;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Calendar;

public class DeskClockStrategy implements IAlarmClockStrategy
{
    private static final String DESKCLOCK_PACKAGE = "com.google.android.deskclock";

    @Override
    public void setAlarmClock(AlarmClockInfo info)
    {
        try
        {
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            // Restricting the intent to one package means ActivityNotFoundException is raised when
            // that app is absent, instead of another clock app handling the request.
            intent.setPackage(DESKCLOCK_PACKAGE);
            intent.putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL);
            intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
            // Requires info and its calendar to be non-null; the hour comes from HOUR_OF_DAY, so
            // it is in the 0 to 23 range, e.g. 9 PM is sent as 21.
            intent.putExtra(AlarmClock.EXTRA_HOUR, info.getCalendar().get(Calendar.HOUR_OF_DAY));
            intent.putExtra(AlarmClock.EXTRA_MINUTES, info.getCalendar().get(Calendar.MINUTE));
            intent.putExtra(AlarmClock.EXTRA_IS_PM, true);//HOUR_OF_DAY gives an 24 hour time
            intent.putExtra(AlarmClock.EXTRA_MESSAGE, IAlarmClockStrategy.ALARM_UNIQUE_ID);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            FlexApplication.getAppContext().startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Set Alarm : " + e.toString());
        }
    }

    @Override
    public void dismissAlarmClock(AlarmClockInfo info)
    {
        try
        {
            Intent intent = new Intent(AlarmClock.ACTION_DISMISS_ALARM);
            intent.setPackage(DESKCLOCK_PACKAGE);
            intent.putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL);
            intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
            // Without a calendar the hour and minute extras are left out, so the dismiss request
            // is matched by label alone.
            if (info != null && info.getCalendar() != null)
            {
                intent.putExtra(AlarmClock.EXTRA_HOUR, info.getCalendar().get(Calendar.HOUR_OF_DAY));
                intent.putExtra(AlarmClock.EXTRA_MINUTES, info.getCalendar().get(Calendar.MINUTE));
            }
            intent.putExtra(AlarmClock.EXTRA_IS_PM, true);
            intent.putExtra(AlarmClock.EXTRA_MESSAGE, IAlarmClockStrategy.ALARM_UNIQUE_ID);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            FlexApplication.getAppContext().startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Dismiss Alarm : " + e.toString());
        }
    }

    /**
     * Always false, as this strategy never reads the clock app's alarms.
     */
    @Override
    public boolean verifyAlarmWithAlarmClockApp(AlarmClockInfo info)
    {
        return false;
    }

    /**
     * Always false, so no user deletion is ever reported through this strategy.
     */
    @Override
    public boolean isUserDeletesAlarm(AlarmClockInfo info)
    {
        return false;
    }
}
