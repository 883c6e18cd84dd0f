package com.galdavik.txflexapp.questionpath.controllers;

import android.content.Context;

/**
 * Starts and stops the alarm for question paths left incomplete; starting reports success as a
 * boolean.
 */
public interface IQuestionPathIncompleteAlarmController {

    /**
     * Starts the incomplete question path alarm
     * @param context The application context
     * @return True if alarm is started, otherwise false
     */
    boolean startQuestionPathIncompleteAlarm(Context context);

    /**
     * Stops the incomplete question path alarm
     * @param context The application context
     */
    void stopQuestionPathIncompleteAlarm(Context context);
}
