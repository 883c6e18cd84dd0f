/*
 * Reads an alarm definition stored as JSON in shared preferences under "AlarmClockDefinition",
 * picks a strategy by which clock app is installed, and uses that strategy to set or dismiss the
 * device alarm. syncWithAlarmClockApp is the main path: it parses the stored definition and
 * compares its calendar with now. It then either dismisses the alarm, sets it together with a
 * broadcast check at the alarm time, or hands it to AlarmClockSyncService when the alarm falls on
 * another day. The preference keys key_alarm_message and key_alarm_pending carry state from a sync
 * to later checks such as isTimeForAlarmExpireDialog. Most queries re-read the stored definition
 * on every call, and the class keeps no field beyond its log tag.
 */
package com.galdavik.txflexapp.controllers.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.alarm.AlarmController;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.AndroidAppsController;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.events.SharedPreferencesWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Alarm Manager Controller
 */

public class AlarmClockController implements IAlarmClockController, AlarmController {
    private static final String TAG = "AlarmClockController";

    /**
     * Takes no arguments and is marked for injection, so the injector can build the controller
     * with no dependencies.
     */
    @Inject
    public AlarmClockController() {
    }

    /**
     * Checks package names in a fixed order: either of the two clock packages picks
     * ClockPackageStrategy, and com.google.android.deskclock picks DeskClockStrategy. The older
     * com.android.deskclock and the case where none is installed both fall back to
     * AlarmClockStrategy. A new strategy object is built on every call.
     */
    @Override
    public IAlarmClockStrategy getAlarmClockStrategy() {

        IAlarmClockStrategy alarmClockStrategy;
        if (AndroidAppsController.isAppInstalled(FlexApplication.getAppContext(), "com.sec.android.app.clockpackage") || AndroidAppsController.isAppInstalled(FlexApplication.getAppContext(), "com.samsung.sec.android.clockpackage")) {
            alarmClockStrategy = new ClockPackageStrategy();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: ClockPackageStrategy Used");
        } else if (AndroidAppsController.isAppInstalled(FlexApplication.getAppContext(), "com.google.android.deskclock")) {
            alarmClockStrategy = new DeskClockStrategy();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: DeskClockStrategy Used");
        } else if (AndroidAppsController.isAppInstalled(FlexApplication.getAppContext(), "com.android.deskclock")) {
            // Same strategy as the generic fallback below; only the log line differs.
            alarmClockStrategy = new AlarmClockStrategy();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Old DeskClock App, AlarmClockStrategy Used ");
        } else {
            alarmClockStrategy = new AlarmClockStrategy();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: AlarmClockStrategy Used (Generic)");

        }
        return alarmClockStrategy;
    }

    /**
     * The stored text must wrap the fields in an AlarmClockDefinition object inside the value kept
     * under the same preference key. The default "{}" has no such key, so parsing yields null when
     * nothing was stored.
     */
    @Override
    public AlarmClockInfo getAlarmClockInfo() {
        String xmlData =
                SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("AlarmClockDefinition", "{}");
        return parseAlarmJson(xmlData);
    }

    /**
     * Chooses one of three branches. Active 0 with no DateTime dismisses at once. A calendar at or
     * after now sets or dismisses depending on Active. Anything else (a past time, a missing
     * calendar or no definition) is only logged. The strategy and the definition are each fetched
     * once, so every branch sees the same snapshot.
     */
    @Override
    public void syncWithAlarmClockApp() {

        final IAlarmClockStrategy alarmClockStrategy = getAlarmClockStrategy();
        AlarmClockInfo alarmClockInfo = getAlarmClockInfo();
        Calendar currentCalendar = Calendar.getInstance();
        // Null when there is no definition or getCalendar yields nothing; the future-date branch
        // below needs it non-null.
        Calendar intentCalendar = (alarmClockInfo != null) ? alarmClockInfo.getCalendar() : null;
        // Log current time
        final String datetimeLogCurrent = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(currentCalendar.getTime());
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Device Current date time (Device TimeZone)   : " + datetimeLogCurrent);

        // Remove Alarm
        if (alarmClockInfo != null && alarmClockInfo.getActive() == 0 && alarmClockInfo.getDateTime() == null) {
            // The definition here has no DateTime, so the strategy is handed one without a usable
            // time. Setting key_alarm_message to "false" makes isTimeForAlarmExpireDialog return
            // false afterwards.
            alarmClockStrategy.dismissAlarmClock(alarmClockInfo);
            SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_message", "false");
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Alarm dismissed called Active=0 with Null Datetime");
        }
        // Accept Alarm (Future Dates)
        else if (alarmClockInfo != null && intentCalendar != null && !intentCalendar.before(currentCalendar)) {

            // Force Alert Check by Alarm Receiver to ensure if alarm has closed or dismissed
            Intent forceAlertIntent = new Intent(FlexApplication.getAppContext(), AlarmClockUpdateReceiver.class);
            // The action, the receiver class and request code 1 identify this broadcast, so the
            // cancel below finds any check scheduled by an earlier sync.
            forceAlertIntent.setAction("ACTION_FLEX_ALARM_EXPIRED_CHECK_EVENT");
            PendingIntent forceAlertPendingIntent = PendingIntent.getBroadcast(FlexApplication.getAppContext(), 1, forceAlertIntent, 0);
            AlarmManager forceAlertAlarmManager = (AlarmManager) FlexApplication.getAppContext().getSystemService("alarm");
            // Cancelled on every future-dated sync, whether it sets, defers or dismisses, so a
            // check left from an earlier sync does not fire for an alarm this sync has replaced.
            forceAlertAlarmManager.cancel(forceAlertPendingIntent);

            // Enable Alarm
            if (alarmClockInfo.getActive() == 1) {
                // Enable Alarm if it is of today
                if (isDateUnderSameDay()) {
                    // isDateUnderSameDay re-reads the stored definition instead of using
                    // alarmClockInfo, so the two must describe the same alarm.
                    alarmClockStrategy.setAlarmClock(alarmClockInfo);
                    final String datetimeLog = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(intentCalendar.getTime());
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: New Alarm Set called " + datetimeLog);
                    // "true" lets isTimeForAlarmExpireDialog run its time check later;
                    // key_alarm_pending "false" marks the same-day alarm as handled.
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_message", "true");
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_pending", "false");
                    // Add Force Alert in future to show/enable alarm expired dialog
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Fires even in Doze Mode
                        forceAlertAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, intentCalendar.getTimeInMillis(), forceAlertPendingIntent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // From KitKat, plain set may be batched and delayed, so setExact keeps the
                        // check at the alarm time.
                        forceAlertAlarmManager.setExact(AlarmManager.RTC_WAKEUP, intentCalendar.getTimeInMillis(), forceAlertPendingIntent);
                    } else {
                        // Before KitKat, set fires at the exact time requested.
                        forceAlertAlarmManager.set(AlarmManager.RTC_WAKEUP, intentCalendar.getTimeInMillis(), forceAlertPendingIntent);
                    }
                } else {
                    // set SharedPreference Key_Alarm_Pending on True to track if date of alarm is on different day
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_pending", "true");
                    // If Date time of Alarm is not of same day Schedule Alarm Service to start and verify this alarm on same day
                    AlarmClockSyncService.scheduleAlarm(FlexApplication.getAppContext());
                }
            } else { // Dismiss Alarm
                // For another day nothing is sent to the clock app; only the two flags are
                // cleared.
                if (isDateUnderSameDay()) {
                    alarmClockStrategy.dismissAlarmClock(alarmClockInfo);// Dismiss current alarm
                }
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Alarm Dismiss ");
                SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_message", "false");
                SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_pending", "false");
            }
        } else { // Invalid/Expire date Server Time
            // Log current on server Time (with current Device TimeZone)
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Past/Invalid/Expire date Alarm Ignored : (Non Converted)" + (alarmClockInfo != null ? alarmClockInfo.getDateTime() : null));
            // Null when there is no definition or getCalendar yielded nothing; the log then names
            // the timestamp format that is expected.
            if (intentCalendar != null) {
                // Alarm time configured by server, converted to the device time zone
                final String datetimeLog = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(intentCalendar.getTime());
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Alarm Server Time (Converted Device TimeZone): ." + datetimeLog);
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: Alarm Server Time null (Please make sure timestamp format yyyy-MM-dd'T'HH:mm:ss'Z')");
            }
        }
    }

    /**
     * Dismisses with no date checks, even when no definition is stored (the strategy then receives
     * null). It clears key_alarm_message so no expiry dialog follows, and leaves key_alarm_pending
     * unchanged.
     */
    @Override
    public void forcedDismissAlarmClock() {
        IAlarmClockStrategy alarmClockStrategy = getAlarmClockStrategy();
        AlarmClockInfo alarmClockInfo = getAlarmClockInfo();
        alarmClockStrategy.dismissAlarmClock(alarmClockInfo);
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_message", "false");

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: forcedDismissAlarmClock () Alarm Forced dismissed called:");
    }

    /**
     * Returns MessageToShow from the stored definition, or null when there is no definition or the
     * message is null or empty.
     */
    @Override
    public String getAlarmMessage(String key) {
        AlarmClockInfo alarmClockInfo = getAlarmClockInfo();
        String message = null;
        if (alarmClockInfo != null && !TextUtils.isEmpty(alarmClockInfo.getMessageToShow())) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: alarmClockInfo contains Message " + alarmClockInfo.getMessageToShow());
            message = alarmClockInfo.getMessageToShow();
        }
        return message;
    }

    /**
     * Returns false without asking the clock app when the definition, its DateTime or its calendar
     * is missing, or Active is 0. Otherwise a confirmation from the clock app wins. Failing that,
     * the alarm counts as inactive only if its DateTime is already past or the strategy reports a
     * user deletion, and as active otherwise. With AlarmClockStrategy both strategy checks return
     * false, so the time alone decides: a DateTime one hour ahead gives true.
     */
    @Override
    public boolean isAlarmActive() {

        AlarmClockInfo alarmClockInfo = getAlarmClockInfo();

        if (alarmClockInfo == null || alarmClockInfo.getDateTime() == null || alarmClockInfo.getCalendar() == null || alarmClockInfo.getActive() == 0) {
            Log.d(TAG, "ALARM_CLOCK_LOG: isAlarmActive() alarmClockInfo: " + alarmClockInfo);
            return false;
        }
        if (getAlarmClockStrategy().verifyAlarmWithAlarmClockApp(alarmClockInfo)) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: isAlarmActive() true");
            return true;
        } else if (isDateTimeExpire(alarmClockInfo.getDateTime(), false) || getAlarmClockStrategy().isUserDeletesAlarm(alarmClockInfo)) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ALARM_CLOCK_LOG: isAlarmActive() false");
            return false;
        }
        return true;
    }

    @Override
    public boolean isTimeForAlarmExpireDialog() {
        // Defaults to "false" when the key was never written, which makes the check below return
        // false.
        String messageShowToDialog = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("key_alarm_message", "false");
        boolean isExpire = false;
        AlarmClockInfo alarmClockInfo = getAlarmClockInfo();
        Calendar intentCalendar = (alarmClockInfo != null) ? alarmClockInfo.getCalendar() : null;

        // With no definition or no calendar there is nothing to expire.
        if (alarmClockInfo == null || intentCalendar == null) {
            if (alarmClockInfo != null) {
                Log.d(TAG, "ALARM_CLOCK_LOG: isTimeForAlarmExpireDialog() : false, alarmClockInfo " + alarmClockInfo);

            }
            return isExpire;
        }
        // Only the exact value "false" blocks the check. An empty value, or the "true" written by
        // a same-day set, lets the time check run.
        if (!TextUtils.isEmpty(messageShowToDialog) && messageShowToDialog.equals("false")) {
            Log.d(TAG, "ALARM_CLOCK_LOG: isTimeForAlarmExpireDialog() : false");
            return false;
        }
        // Expired only when now is strictly after the alarm time and the clock app can't confirm
        // the alarm; for example, an alarm at 08:00 checked at 08:01 with no confirmation gives
        // true.
        if (Calendar.getInstance().after(intentCalendar) && !getAlarmClockStrategy().verifyAlarmWithAlarmClockApp(alarmClockInfo)) {
            isExpire = true;
        }

        // Alarm time configured by server, converted to the device time zone
        final String datetimeLog = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(intentCalendar.getTime());
        Log.d(TAG, "ALARM_CLOCK_LOG: isTimeForAlarmExpireDialog() Alarm Server Time (Converted Device TimeZone): ." + datetimeLog);
        Log.d(TAG, "ALARM_CLOCK_LOG: isTimeForAlarmExpireDialog() " + isExpire);
        return isExpire;
    }

    /**
     * Parses dateTime as a UTC timestamp, takes the calendar the output formatter filled for that
     * instant in the device time zone, and compares it with now. Null input and a parse failure
     * both give false, so an unreadable date is never treated as expired. With isZeroSeconds the
     * SECOND field of both calendars is set to 0 first; for example, a date of 10:06:10 checked at
     * 10:05:50 is compared as 10:06 against 10:05 and is not expired.
     */
    @Override
    public boolean isDateTimeExpire(String dateTime, boolean isZeroSeconds) {
        boolean isExpire = false;
        if (dateTime == null) {
            Log.d(TAG, "ALARM_CLOCK_LOG: isDateTimeExpire() : false , dateTime value null");
            return isExpire;
        }
        final SimpleDateFormat inputFormat;
        Calendar dateToVerifyCalendar = null;

        inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // 'Z' is a quoted literal in the pattern, so no offset is read; setting UTC makes the
        // trailing Z mean UTC.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = inputFormat.parse(dateTime);
            final SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            outputFormat.setTimeZone(TimeZone.getDefault());
            // The formatted string is discarded; this call is kept because it sets the formatter's
            // own calendar to the parsed instant, which the next line takes.
            outputFormat.format(date);
            dateToVerifyCalendar = outputFormat.getCalendar();

        } catch (ParseException e) {
            Log.e(TAG, "Parse exception", e);
        }

        Calendar currentTimeCalendar = Calendar.getInstance();
        // A failed parse leaves dateToVerifyCalendar null and ends here with false.
        if (dateToVerifyCalendar == null || currentTimeCalendar == null) {
            Log.d(TAG, "ALARM_CLOCK_LOG: isDateTimeExpire() : false dateTime :" + dateTime);
            return false;
        }
        if (isZeroSeconds) {
            currentTimeCalendar.set(Calendar.SECOND, 0);
            dateToVerifyCalendar.set(Calendar.SECOND, 0);
        }
        if (dateToVerifyCalendar.before(currentTimeCalendar)) {
            if (isZeroSeconds) {
                Log.d(TAG, "ALARM_CLOCK_LOG: (Date time should be minimum 1 minute greater than the current device time) isDateTimeExpire() : true");
            }
            Log.d(TAG, "ALARM_CLOCK_LOG:  isDateTimeExpire() : true");
            isExpire = true;
        }
        return isExpire;
    }

    /**
     * Expects a wrapper object, such as
     * {"AlarmClockDefinition":{"Active":1,"DateTime":"...","MessageToShow":"..."}}. Without the
     * wrapper key it returns null, and each inner field that is absent keeps the AlarmClockInfo
     * default. A JSON error, such as a non-numeric Active, is caught and logged as critical. The
     * result is then null if the error came before the inner object was read, or a partly filled
     * AlarmClockInfo otherwise.
     */
    @Override
    public AlarmClockInfo parseAlarmJson(String jsonData) {
        AlarmClockInfo alarmClockInfo = null;
        try {
            JSONObject root = new JSONObject(jsonData);
            if (root.has("AlarmClockDefinition")) {
                JSONObject alarmClockDefinitionObject = root.getJSONObject("AlarmClockDefinition");
                if (alarmClockDefinitionObject != null) {
                    alarmClockInfo = new AlarmClockInfo();
                    if (alarmClockDefinitionObject.has("Active")) {
                        alarmClockInfo.setActive(alarmClockDefinitionObject.getInt("Active"));
                    }
                    if (alarmClockDefinitionObject.has("DateTime")) {
                        alarmClockInfo.setDateTime(alarmClockDefinitionObject.getString("DateTime"));
                    }
                    if (alarmClockDefinitionObject.has("MessageToShow")) {
                        alarmClockInfo.setMessageToShow(alarmClockDefinitionObject.getString("MessageToShow"));
                    }
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage(), e);
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "Un Expected Xml Format : Exception " + e.toString());
        }
        return alarmClockInfo;
    }

    /**
     * Reads the stored definition again; a missing definition, DateTime or calendar gives false.
     * Day of month, month and year are compared separately, so an alarm at 23:30 tonight matches,
     * but one at 00:15 tomorrow does not, even though it is minutes away.
     */
    @Override
    public boolean isDateUnderSameDay() {
        AlarmClockInfo alarmClockInfo = getAlarmClockInfo();
        boolean isSameDay = false;

        if (alarmClockInfo == null || alarmClockInfo.getDateTime() == null || alarmClockInfo.getCalendar() == null) {
            Log.d(TAG, "ALARM_CLOCK_LOG: isDateUnderSameDay() : false , dateTime value null or invalid");
            return isSameDay;
        }
        Calendar alarmTimeCal = alarmClockInfo.getCalendar();
        Calendar currentTimeCal = Calendar.getInstance();

        if (alarmTimeCal == null || currentTimeCal == null) {
            return isSameDay;
        }
        if ((alarmTimeCal.get(Calendar.DAY_OF_MONTH) == currentTimeCal.get(Calendar.DAY_OF_MONTH)) && (alarmTimeCal.get(Calendar.MONTH) == currentTimeCal.get(Calendar.MONTH)) && (alarmTimeCal.get(Calendar.YEAR) == currentTimeCal.get(Calendar.YEAR))) {
            isSameDay = true;
        }
        Log.d(TAG, "ALARM_CLOCK_LOG: isDateUnderSameDay()" + isSameDay);
        return isSameDay;
    }

    /** The newer screens' names (AlarmController) of the alarm clock calls. */
    @Override
    public boolean isReady() {
        return isAlarmActive();
    }

    /**
     * Reports only whether the stored alarm falls on today.
     */
    @Override
    public boolean isEnabled() {
        return isDateUnderSameDay();
    }

    @Override
    public String getSetting(String key) {
        return getAlarmMessage(key);
    }

    @Override
    public boolean putSetting(String key, boolean value) {
        // The key is passed as the timestamp string and the value as isZeroSeconds.
        return isDateTimeExpire(key, value);
    }

    @Override
    public boolean hasPermission() {
        return isTimeForAlarmExpireDialog();
    }

    @Override
    public AlarmClockInfo getCurrentAlarm() {
        return getAlarmClockInfo();
    }

    @Override
    public AlarmClockInfo findAlarm(String alarmLabel) {
        // The label is parsed as JSON text, not looked up among stored alarms.
        return parseAlarmJson(alarmLabel);
    }

    @Override
    public void clearAll() {
        // Dismisses through the current strategy and clears key_alarm_message.
        forcedDismissAlarmClock();
    }

    @Override
    public void reload() {
        // Runs a full sync, which may set or cancel the clock alarm and the expiry check
        // broadcast.
        syncWithAlarmClockApp();
    }
}
