/*
 * Declares an alarm controller contract: readiness, enabled and permission checks, settings read
 * and write, current or label-matched alarm lookup, clearing and reloading.
 */
package app.alarm;

import com.galdavik.txflexapp.controllers.alarm.AlarmClockInfo;

public interface AlarmController {
    boolean isReady();

    boolean isEnabled();

    String getSetting(String key);

    boolean putSetting(String key, boolean value);

    boolean hasPermission();

    AlarmClockInfo getCurrentAlarm();

    AlarmClockInfo findAlarm(String alarmLabel);

    void clearAll();

    void reload();
}
