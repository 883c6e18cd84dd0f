/*
 * Operations every clock-app strategy implements; ALARM_UNIQUE_ID is the label
 * ClockPackageStrategy and DeskClockStrategy use to find their alarm.
 */
package com.galdavik.txflexapp.controllers.alarm;

public interface IAlarmClockStrategy
{
    String ALARM_UNIQUE_ID = "TX-Flex-Alarm";

    void setAlarmClock(AlarmClockInfo info);

    void dismissAlarmClock(AlarmClockInfo info);

    boolean verifyAlarmWithAlarmClockApp(AlarmClockInfo info);

    boolean isUserDeletesAlarm(AlarmClockInfo info);
}
