/*
 * Contract for one way to check, set and dismiss an alarm request.
 */
package app.alarm;

public interface AlarmStrategy {
    boolean isAvailable(AlarmRequest alarmRequest);
    boolean isAlarmSet(AlarmRequest alarmRequest);
    void setAlarm(AlarmRequest alarmRequest);
    void dismissAlarm(AlarmRequest alarmRequest);
}
