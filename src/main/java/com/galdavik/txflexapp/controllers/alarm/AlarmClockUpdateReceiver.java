/*
 * Passes alarm-related broadcasts to the injected alarm update controller when the action names a
 * next-alarm change or the alarm-expired check event.
 */
package com.galdavik.txflexapp.controllers.alarm;

import app.controller.AlarmUpdateReceiver;
import app.flex.FlexApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmClockUpdateReceiver extends BroadcastReceiver {
    public AlarmUpdateReceiver alarmSyncController;

    /**
     * The system creates receivers through this no-argument constructor, so alarmSyncController is
     * filled here from the application component before any onReceive call.
     */
    public AlarmClockUpdateReceiver() {
        FlexApplication app = FlexApplication.getInstance();
        app.getComponent().inject(this);
    }


    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Matches by substring, so any action containing either text triggers the controller.
        if (intent != null && (intent.getAction().contains("NEXT_ALARM_CLOCK_CHANGED")
                || intent.getAction().contains("ACTION_FLEX_ALARM_EXPIRED_CHECK_EVENT"))) {
           alarmSyncController.onAlarmTriggered(context);
        }
    }
}
