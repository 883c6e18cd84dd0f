/*
 * Schedules and cancels the wake-up alarm that reminds about an incomplete busy ACTIVITY question
 * path. When an AlarmManager is available, cancelIfActive cancels the pending alarm first. It then
 * re-arms the alarm after the configured interval, but only when a busy ACTIVITY record exists,
 * the drive state is DRIVING and the AtWork setting is not disabled. cancel only removes the
 * alarm. Both methods build their PendingIntent through createAlarmIntent, so the cancel matches
 * the alarm that was set earlier.
 */
package app.questionpath.control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.protocol.ActivityType;
import app.flex.FlexApplication;
import app.settings.AtWorkSettings;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.utility.AlarmUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

public final class QuestionPathIncompleteAlarmController implements IncompleteAlarmScheduler {
    public final BusyQuestionPathRepository busyPaths;

    public QuestionPathIncompleteAlarmController(BusyQuestionPathRepository busyPaths) {
        this.busyPaths = busyPaths;
    }

    @Override
    public boolean cancelIfActive(Context context) {
        PendingIntent alarmIntent = this.createAlarmIntent(context);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager nothing is cancelled or scheduled, and false is returned.
        if(alarmManager == null) {
            return false;
        }

        alarmManager.cancel(alarmIntent);

        // The configured value is multiplied by ten to give seconds; a value of 3 gives 30
        // seconds.
        int questionPathsIncompletePopupIntervalInSeconds = (Utility.getConfigInt("general", 1) * 10);

        if (questionPathsIncompletePopupIntervalInSeconds == 0) {
            // Zero if it is not configured: default to one minute
            questionPathsIncompletePopupIntervalInSeconds = 60;
        }

        BusyQuestionPath busyRecord = this.busyPaths.findBusy(ActivityType.ACTIVITY);

        LogUtility.log("QuestionPathIncompleteAlarmController", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "startQuestionPathIncompleteAlarm, Existing alarm canceled. Popup interval: " + questionPathsIncompletePopupIntervalInSeconds + ", busy question path found: " + (busyRecord != null));

        boolean isDriving = "DRIVING".equals(SharedPrefsUtility.getCurrentDriveState());
        if (busyRecord != null && isDriving && !AtWorkSettings.getInstance().isDisabled()) {
            // fire alarm some time in future
            long timeInFuture = SystemClock.elapsedRealtime() + (questionPathsIncompletePopupIntervalInSeconds * 1000);

            // From Android 12, exact alarms need the user's permission. Without it, the
            // exact-alarm settings screen is opened instead and no alarm is set, yet the method
            // still returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " startQuestionPathIncompleteAlarm(): " + alarmManager.canScheduleExactAlarms());

                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeInFuture, alarmIntent);
                } else {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " startQuestionPathIncompleteAlarm()2 launch Settings Screen");
                    AlarmUtility.openExactAlarmSettings(FlexApplication.getAppContext());
                }
            } else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeInFuture, alarmIntent);
                LogUtility.log("QuestionPathIncompleteAlarmController", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "startQuestionPathIncompleteAlarm, Alarm set with setExact (KITKAT and above devices) Seconds: " + questionPathsIncompletePopupIntervalInSeconds);
            }
            return true;
        }

        return false;
    }

    @Override
    public void cancel(Context context) {
        PendingIntent alarmIntent = createAlarmIntent(context);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    public PendingIntent createAlarmIntent(Context context) {
        Intent intent = new Intent(context, QuestionPathIncompleteAlarmReceiver.class);

        // The fixed request code and an equal Intent give each call the same PendingIntent
        // identity, which AlarmManager.cancel relies on. FLAG_UPDATE_CURRENT is passed through
        // AlarmUtility.getPendingIntentFlags before use.
        return PendingIntent.getBroadcast(context, 1120,
                intent, AlarmUtility.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
