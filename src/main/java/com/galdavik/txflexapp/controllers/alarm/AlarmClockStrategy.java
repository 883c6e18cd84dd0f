/*
 * Generic strategy that drives the clock app through the standard SET_ALARM and DISMISS_ALARM
 * intents, started as activities from the application context. Both intents carry the label
 * "TX-Flex-Alarm", request the label search mode and ask the clock app to skip its UI. It has no
 * means to read alarms back, so both query methods return false, which leaves AlarmClockController
 * to decide from the stored time alone.
 */
package com.galdavik.txflexapp.controllers.alarm;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Calendar;

/**
 * Strategy pattern implementation  of Strategy working with Alarm Clock Application
 */

public class AlarmClockStrategy implements IAlarmClockStrategy {

    @Override
    public void setAlarmClock(AlarmClockInfo alarmClockInfo) {
        try {
            Intent setAlarmIntent = new Intent("android.intent.action.SET_ALARM");
            setAlarmIntent.putExtra("android.intent.extra.alarm.SEARCH_MODE", "android.label");
            setAlarmIntent.putExtra("android.intent.extra.alarm.SKIP_UI", true);
            // Hour and minute come from the definition's calendar in 24-hour form. Unlike
            // dismissAlarmClock there is no null check here, so the caller must pass a definition
            // with a calendar, as syncWithAlarmClockApp does when it sets an alarm only for a
            // non-null calendar.
            setAlarmIntent.putExtra("android.intent.extra.alarm.HOUR", alarmClockInfo.getCalendar().get(Calendar.HOUR_OF_DAY));
            setAlarmIntent.putExtra("android.intent.extra.alarm.MINUTES", alarmClockInfo.getCalendar().get(Calendar.MINUTE));
            setAlarmIntent.putExtra("android.intent.extra.alarm.IS_PM", true);
            setAlarmIntent.putExtra("android.intent.extra.alarm.MESSAGE", "TX-Flex-Alarm");// Alarm label
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            setAlarmIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            FlexApplication.getAppContext().startActivity(setAlarmIntent);
        } catch (ActivityNotFoundException exception) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Set Alarm : " + exception.toString());
        }
    }

    @Override
    public void dismissAlarmClock(AlarmClockInfo alarmClockInfoived) {
        try {
            Intent dismissAlarmIntent = new Intent("android.intent.action.DISMISS_ALARM");
            dismissAlarmIntent.putExtra("android.intent.extra.alarm.SEARCH_MODE", "android.label");
            dismissAlarmIntent.putExtra("android.intent.extra.alarm.SKIP_UI", true);
            // Without a calendar the hour and minute are left out, so the request relies on the
            // label alone.
            if (alarmClockInfoived != null && alarmClockInfoived.getCalendar() != null) {
                dismissAlarmIntent.putExtra("android.intent.extra.alarm.HOUR", alarmClockInfoived.getCalendar().get(Calendar.HOUR_OF_DAY));
                dismissAlarmIntent.putExtra("android.intent.extra.alarm.MINUTES", alarmClockInfoived.getCalendar().get(Calendar.MINUTE));
            }
            dismissAlarmIntent.putExtra("android.intent.extra.alarm.IS_PM", true);
            dismissAlarmIntent.putExtra("android.intent.extra.alarm.MESSAGE", "TX-Flex-Alarm");// Alarm label
            dismissAlarmIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            FlexApplication.getAppContext().startActivity(dismissAlarmIntent);
        } catch (ActivityNotFoundException exception) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Exception in Dismiss Alarm : " + exception.toString());
        }
    }

    @Override
    public boolean isUserDeletesAlarm(AlarmClockInfo alarmClockInfo) {
        // Always false: this strategy can't see whether the user removed the alarm.
        return false;
    }

    @Override
    public boolean verifyAlarmWithAlarmClockApp(AlarmClockInfo alarmClockInfo) {
        // Always false, so isAlarmActive falls back to the time check, and
        // isTimeForAlarmExpireDialog treats any alarm whose time has passed as expired.
        return false;
    }
}
