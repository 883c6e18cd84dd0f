/*
 * Sets and dismisses the labelled alarm through implicit AlarmClock intents; since no package is
 * set, any installed app handling the action may receive them. The availability and set-state
 * checks always return false. Only ActivityNotFoundException, raised when no app handles the
 * action, is caught and logged.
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

public class IntentAlarmStrategy implements AlarmStrategy {

    /**
     * False for every request.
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
     * The alarm time is the request calendar's hour of day and minute; a null request or calendar
     * throws NullPointerException outside the catch.
     */
    @Override
    public void setAlarm(AlarmRequest alarmRequest) {
        try {
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM)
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
                    .putExtra(AlarmClock.EXTRA_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL)
                    .putExtra(AlarmClock.EXTRA_SKIP_UI, true);
            // Hour and minute are added only when both request and calendar exist; otherwise the
            // dismiss relies on the label alone.
            if (alarmRequest != null && alarmRequest.getCalendar() != null) {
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
