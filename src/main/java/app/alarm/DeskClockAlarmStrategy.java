/*
 * Sets and dismisses the labelled alarm only through AlarmClock intents addressed to one fixed
 * clock package, with no content-provider access. Because setPackage limits resolution to that
 * package, a device without it raises ActivityNotFoundException, which is logged and swallowed.
 * The availability and set-state checks both always return false.
 */
package app.alarm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.AlarmClock;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Calendar;

import app.flex.FlexApplication;

public class DeskClockAlarmStrategy implements AlarmStrategy{
    /**
     * False for every request, including null.
     */
    @Override
    public boolean isAvailable(AlarmRequest alarmRequest) {
        return false;
    }

    @Override
    public boolean isAlarmSet(AlarmRequest alarmRequest) {
        return false;
    }

    /**
     * Hour and minute come from the request's calendar in 24-hour form; a null request or calendar
     * throws NullPointerException, which this catch does not handle.
     */
    @Override
    public void setAlarm(AlarmRequest alarmRequest) {
        try {
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM)
                    .setPackage("com.google.android.deskclock")
                    .putExtra(AlarmClock.EXTRA_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL)
                    .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
                    .putExtra(AlarmClock.EXTRA_HOUR, alarmRequest.getCalendar().get(Calendar.HOUR_OF_DAY))
                    .putExtra(AlarmClock.EXTRA_MINUTES, alarmRequest.getCalendar().get(Calendar.MINUTE))
                    .putExtra(AlarmClock.EXTRA_IS_PM, true)
                    .putExtra(AlarmClock.EXTRA_MESSAGE, "TX-Flex-Alarm")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            FlexApplication.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException e){
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Set Alarm : " +e.toString());
        }
    }

    @Override
    public void dismissAlarm(AlarmRequest alarmRequest) {
        try {
            Intent intent = new Intent(AlarmClock.ACTION_DISMISS_ALARM)
                    .setPackage("com.google.android.deskclock")
                    .putExtra(AlarmClock.EXTRA_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL)
                    .putExtra(AlarmClock.EXTRA_SKIP_UI, true);
            // Without a request or calendar, only the label and skip-UI extras identify the alarm
            // to dismiss.
            if(alarmRequest != null && alarmRequest.getCalendar() != null) {
                intent.putExtra(AlarmClock.EXTRA_HOUR, alarmRequest.getCalendar().get(Calendar.HOUR_OF_DAY))
                        .putExtra(AlarmClock.EXTRA_MINUTES, alarmRequest.getCalendar().get(Calendar.MINUTE));
            }
            intent.putExtra(AlarmClock.EXTRA_IS_PM, true)
                    .putExtra(AlarmClock.EXTRA_MESSAGE, "TX-Flex-Alarm")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            FlexApplication.getAppContext().startActivity(intent);
        } catch(ActivityNotFoundException e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Dismiss Alarm : " + e.toString());
        }
    }
}
