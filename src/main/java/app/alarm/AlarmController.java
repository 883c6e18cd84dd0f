package app.alarm;

/**
 * Entry point for alarm state, settings and lookup of alarms by label.
 */
public interface AlarmController {
    boolean isReady();

    boolean isEnabled();

    String getSetting(String key);

    boolean putSetting(String key, boolean value);

    boolean hasPermission();

    AlarmRequest getCurrentAlarm();

    AlarmRequest findAlarm(String alarmLabel);

    void clearAll();

    void reload();
}
