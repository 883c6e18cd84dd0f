/*
 * Declares the alarm controller's operations, from syncing with and dismissing the clock app's
 * alarm to parsing alarm JSON and returning an IAlarmClockStrategy.
 */
package com.galdavik.txflexapp.controllers.alarm;

public interface IAlarmClockController
{
    /**
     * The T and Z are quoted literals, so a formatter using this pattern neither writes nor parses
     * a zone offset from the Z.
     */
    String CLOCK_TIME_FORMATE = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    void syncWithAlarmClockApp();

    void forcedDismissAlarmClock();

    boolean isAlarmActive();

    boolean isTimeForAlarmExpireDialog();

    String getAlarmMessage(String message);

    boolean isDateTimeExpire(String currentTime, boolean totalRestType);

    AlarmClockInfo getAlarmClockInfo();

    AlarmClockInfo parseAlarmJson(String message);

    boolean isDateUnderSameDay();

    IAlarmClockStrategy getAlarmClockStrategy();
}
