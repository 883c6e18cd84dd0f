/*
 * Plain mutable holder for one alarm's id, label and alert time, with public fields plus matching
 * getters and setters; no value is validated.
 */
package app.alarm;

public class AlarmInfo {
    public long alarmId;

    public String label;

    public long alertTime;

    public long getAlarmId() {
        return alarmId;
    }

    public String getLabel() {
        return label;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

}
