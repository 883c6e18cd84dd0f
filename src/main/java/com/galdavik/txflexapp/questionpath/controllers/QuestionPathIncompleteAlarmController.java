package com.galdavik.txflexapp.questionpath.controllers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.Utility;

import javax.inject.Inject;

/**
 * Schedules a wakeup broadcast to QuestionPathIncompleteAlarmReceiver. It does so only while a
 * busy ACTIVITY question path exists and the drive state is DRIVING.
 */
public final class QuestionPathIncompleteAlarmController implements IQuestionPathIncompleteAlarmController {

    private static final String TAG = "QuestionPathIncompleteAlarmController";

    /**
     * Static request code we give to the alarm intent, so we can give it some 'semi-deterministic' handle/request code every time.
     */
    private static final int PENDING_INTENT_REQUEST_CODE = 1120;

    /**
     * Used whenever the configured interval works out to zero.
     */
    private static final int DEFAULT_INTERVAL_IN_SECONDS = 60;

    private final IQuestionPathFeedbackController questionPathFeedbackController;

    @Inject
    public QuestionPathIncompleteAlarmController(IQuestionPathFeedbackController questionPathFeedbackController) {
        this.questionPathFeedbackController = questionPathFeedbackController;
    }

    /**
     * Starts the incomplete question path alarm.
     * The alarm is only set when there is a busy question path and the drive state is DRIVING.
     */
    @Override
    public boolean startQuestionPathIncompleteAlarm(Context context) {
        // The same intent and request code on every call let cancel address the alarm set by an
        // earlier call.
        PendingIntent pendingIntent = getPendingIntent(context);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return false;
        }

        // We stop the previous one in any way:
        alarmManager.cancel(pendingIntent);

        // The config value is multiplied by 10 to get seconds, so 6 gives 60 s. Only zero is
        // replaced by the default.
        int popupInterval = Utility.getProcessedConfig("general", 1) * 10; // Seconds
        if (popupInterval == 0) {
            popupInterval = DEFAULT_INTERVAL_IN_SECONDS;
        }

        // Only ACTIVITY paths are looked up, for the current driver or, without one, the last one
        // stored.
        final BusyQuestionPath busyQuestionPath = questionPathFeedbackController.getBusyQuestionPath(ActionType.ACTIVITY);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "startQuestionPathIncompleteAlarm, " +
                "Existing alarm canceled. Popup interval: " + popupInterval + ", busy question path found: " + (busyQuestionPath != null));

        // Only put the alarm when drive state is set to DRIVING
        boolean isDriving = "DRIVING".equals(SharedPreferencesUtility.getDriveState() );
        // When either condition fails, the earlier alarm stays cancelled and false is returned.
        if (busyQuestionPath != null && isDriving) {
            // Seconds are turned into milliseconds on the elapsed-realtime clock, so 60 gives now
            // + 60000 ms. ELAPSED_REALTIME_WAKEUP keeps counting during sleep and wakes the
            // device.
            long triggerTime = SystemClock.elapsedRealtime() + (popupInterval * 1000);

            // On API 19 and above the alarm fires once; the older branch repeats every
            // popupInterval until it is cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // KITKAT and above devices -> setExact method:
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "startQuestionPathIncompleteAlarm, " +
                        "Alarm set with setExact (KITKAT and above devices) Seconds: " + popupInterval);
            } else {
                // Below KITKAT devices, so setRepeating method,  we use popupInterval also here, because we can not use setExact on < devices:
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, popupInterval * 1000, pendingIntent);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "startQuestionPathIncompleteAlarm, " +
                        "Alarm set with setRepeating (Below KITKAT devices) Seconds: " + popupInterval);
            }

            // True only when an alarm was actually set.
            return true;
        }

        return false;
    }

    @Override
    public void stopQuestionPathIncompleteAlarm(Context context) {
        // Cancelling needs a PendingIntent that matches the one used in
        // startQuestionPathIncompleteAlarm.
        PendingIntent pendingIntent = getPendingIntent(context);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, QuestionPathIncompleteAlarmReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent for this request code and intent,
        // so set and cancel act on the same alarm.
        return PendingIntent.getBroadcast(context, PENDING_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
