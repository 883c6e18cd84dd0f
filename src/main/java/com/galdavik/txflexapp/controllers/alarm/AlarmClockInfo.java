package com.galdavik.txflexapp.controllers.alarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The alarm clock definition sent by the server (AlarmClockDefinition): Active (1 = set, 0 =
 * removed), DateTime in UTC (IAlarmClockController.CLOCK_TIME_FORMATE) and MessageToShow.
 */
public class AlarmClockInfo {
    private int active;
    private String dateTime;
    private String messageToShow;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMessageToShow() {
        return messageToShow;
    }

    public void setMessageToShow(String messageToShow) {
        this.messageToShow = messageToShow;
    }

    /** The alarm time in the device time zone, or null when DateTime is missing or unparsable. */
    public Calendar getCalendar() {
        if (dateTime == null) {
            return null;
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat(IAlarmClockController.CLOCK_TIME_FORMATE);
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(inputFormat.parse(dateTime));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
