/*
 * Converts between wall-clock time and counts measured from 2000-01-01T00:00:00Z, the base that
 * most methods here take or return as seconds or milliseconds. Y2K_EPOCH_MILLIS is computed once
 * at class load and added or subtracted throughout, and clocks earlier than 2000 map to 0. The
 * Synced variants add an offset in seconds parsed from the stored TimestampDifference string.
 * Formatting uses UTC, the stored TimeZone id, or the device's default zone, with a locale taken
 * from LanguageController.
 */
package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.controller.LanguageController;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

public abstract class TimeUtility {
    public static final TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");
    public static final Calendar epochCalendar = Calendar.getInstance(UTC_ZONE);

    public static final long Y2K_EPOCH_MILLIS;

    static {
        // clear() zeroes every field, including milliseconds, which set() does not touch; without
        // it, the epoch would carry the milliseconds of the load time. The result is 946684800000.
        epochCalendar.clear();
        epochCalendar.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        Y2K_EPOCH_MILLIS = epochCalendar.getTimeInMillis();
    }

    public static long getSecondsSince2000() { // return in UTC format
        long millisSince2000 = getMillisSince2000();
        // Integer division truncates, so 1500 ms gives 1 second.
        return millisSince2000 / 1000l;
    }

    public static long getMillisSince2000() { // return in UTC format
        long timeNow = (new Date(System.currentTimeMillis())).getTime();

        if (timeNow < Y2K_EPOCH_MILLIS) {
            Log.d("TimeUtility", "getSecondsSince2000 cellphone timestamp is set before 2000 so we can't give a correct timestamp");
            return 0l; // might be 1970
        } else {
            return timeNow - Y2K_EPOCH_MILLIS;
        }
    }

    public static long getSecondsSince2000Synced() {//returns in UTC format
        boolean isTimeInValid;
        final long generatedTime = System.currentTimeMillis();

        isTimeInValid = generatedTime < Y2K_EPOCH_MILLIS;
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Time Generated  : " + generatedTime + " MS_BETWEEN_ORIGINAL_EPOCH_AND_Y2K_EPOCH : " + Y2K_EPOCH_MILLIS + " isTimeInValid : " + isTimeInValid);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Current TimeZone and Offset : " + describeTimeZone(generatedTime));

        if (isTimeInValid) {
            Log.d("TimeUtility", "getSecondsSince2000Synced cellphone timestamp is set before 2000 so we can't give a correct timestamp");
            LogUtility.log("TimeUtility", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "getSecondsSince2000Synced cellphone timestamp is set before 2000 so we can't give a correct timestamp" + generatedTime);
            return 0l; // might be 1970
        } else {
            // The stored value must parse as a long, since Long.parseLong throws on other text.
            // For example, if now is 100 s after 2000 and the offset is -30, the result is 70.
            final long SettingsTimeDifferenceInSeconds = Long.parseLong(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("TimestampDifference", "0"));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "SettingsTimeDifference :- " + SettingsTimeDifferenceInSeconds);
            return ((generatedTime - Y2K_EPOCH_MILLIS) / 1000L) + SettingsTimeDifferenceInSeconds;
        }
    }

    public static long getMillisSince2000Synced() {//returns in UTC format
        long timeNow = (new Date(System.currentTimeMillis())).getTime();

        if (timeNow < Y2K_EPOCH_MILLIS) {
            Log.d("TimeUtility", "getSecondsSince2000Synced cellphone timestamp is set before 2000 so we can't give a correct timestamp");
            return 0l; // might be 1970
        } else {
            final long settingsTimeDifferenceInSeconds = Long.parseLong(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("TimestampDifference", "0"));
            // The offset is stored in seconds and is scaled to milliseconds here, so an offset of
            // 2 adds 2000 ms.
            return timeNow - Y2K_EPOCH_MILLIS + settingsTimeDifferenceInSeconds * 1000L;
        }
    }

    public static String formatHourMinute(Long a) {
        // The value is seconds since 2000, formatted in the stored TimeZone; a null argument
        // throws on unboxing.
        return formatSecondsInLocalZone(a, "HH:mm");
    }

    //e.g. 2014-11-03T10:15:30.000Z
    public static String formatIsoUtc(Date dateValue) {
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        return formatDateUtc(dateValue, pattern);
    }

    public static String formatDateUtc(Date epochDate, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        // The 'Z' in the ISO pattern is a literal, so the formatter must be set to GMT for the
        // text to be correct. A new formatter is built on each call, so no instance is shared
        // between threads.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(epochDate);
    }

    public static String formatEpochUtc(long epochMillis, String pattern) {
        Date epochDate = new Date(epochMillis);
        return formatDateUtc(epochDate, pattern);
    }

    public static long parseDateToTimestamp(String date, String pattern) {
        long timeStamp = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            final SharedPreferencesWrapper sharedPref = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            // The date text is read in the stored zone; TimeZone.getTimeZone falls back to GMT for
            // an id it does not recognize. The result is Unix epoch milliseconds, not time since
            // 2000, and any parse failure returns 0.
            final String TIME_ZONE_ID = sharedPref.readString("TimeZone", "Etc/Utc");
            formatter.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_ID));
            Date changedDate = formatter.parse(date);
            timeStamp = changedDate != null ? changedDate.getTime() : 0;
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Exception while converting date to timestamp :- " + e.getMessage());
        }
        return timeStamp;
    }

    public static int convertMinutesToSlots(int totalMinutes) {
        int nTimeslots = 0;
        if (totalMinutes > 0) {
            // Each minute counts as two slots, capped at 20; for example, 7 minutes give 14 slots
            // and 15 minutes give 20. Zero or negative input gives 0.
            nTimeslots = ((totalMinutes * 60) / 30);
            if (nTimeslots > 20) {
                nTimeslots = 20;
            }
        }
        return nTimeslots;
    }

    public static String formatDayAndTime(long a) {
        Date date = new Date((a * 1000l) + Y2K_EPOCH_MILLIS);

        Locale locale = new Locale(LanguageController.getInstance().getPrimaryIsoCode());

        SimpleDateFormat forecastTime = new SimpleDateFormat("EEE, dd/MM HH:mm", locale);
        // This uses the device's default zone, unlike formatSecondsInLocalZone, which uses the
        // stored TimeZone id.
        forecastTime.setTimeZone(TimeZone.getDefault()); //Use the device's default time zone
        String planningForecastTimeString = forecastTime.format(date);
        return planningForecastTimeString;
    }

    public static String formatSecondsInLocalZone(Long seconds, String pattern) {
        Locale locale = new Locale(LanguageController.getInstance().getPrimaryIsoCode());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);

        long millis = (seconds * 1000l) + Y2K_EPOCH_MILLIS;

        Date date = new Date(millis);
        final SharedPreferencesWrapper sharedPref = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        final String TIME_ZONE_ID = sharedPref.readString("TimeZone", "Etc/Utc");

        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_ID));

        return simpleDateFormat.format(date);
    }

    public static String formatTimeDifference(long argSecondsSince2000) {
        long diff = 0;
        String sign = "";

        // The comparison uses the synced clock. A time in the future gets a "-" sign, so the
        // difference itself is never negative.
        long epochSeconds = getSecondsSince2000Synced();
        if (epochSeconds >= argSecondsSince2000) {
            diff = epochSeconds - argSecondsSince2000;
        } else {
            sign = "-";
            diff = argSecondsSince2000 - epochSeconds;
        }

        long seconds = diff % 60l;
        long minutes = (diff / 60l) % 60l;
        long hours = diff / 3600l;

        // Hours do not wrap at 24: 3725 s gives "01:02:05" and 90000 s gives "25:00:00".
        return String.format("%s%02d:%02d:%02d", sign, hours, minutes, seconds);
    }

    public static long toMillisSince2000(Date date) {
        long millis = date.getTime();
        // Dates before 2000 map to 0 instead of a negative count.
        if (millis < Y2K_EPOCH_MILLIS) {
            millis = 0; // might be 1970
        } else {
            millis -= Y2K_EPOCH_MILLIS;
        }
        return millis;
    }

    public static Date secondsSince2000ToDate(long timeToConvert2000Based) {
        // Zero or negative input gives the Unix epoch, and Integer.MAX_VALUE gives the current
        // time. Any other value is counted from 2000, so 86400 gives 2000-01-02T00:00Z.
        if (timeToConvert2000Based <= 0) {
            return new Date(0L); // Might be 1970 or nearby
        } else if (timeToConvert2000Based == Integer.MAX_VALUE) {
            return new Date();
        }
        return new Date(Y2K_EPOCH_MILLIS + (timeToConvert2000Based * 1000l));
    }

    public static String describeTimeZone(final long date) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(date);
        TimeZone mTimeZone = mCalendar.getTimeZone();
        // The zone comes from the device default, not from date, and getRawOffset is in
        // milliseconds without daylight saving.
        int mGMTOffset = mTimeZone.getRawOffset();
        return mTimeZone.getID() + " : " + mTimeZone.getDisplayName() + ": " + mGMTOffset;
    }
}
