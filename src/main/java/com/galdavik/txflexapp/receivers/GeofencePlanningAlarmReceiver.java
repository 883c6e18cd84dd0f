/*
 * Handles an alarm broadcast by asking the injected BackgroundService whether it is running. If it
 * is not running, nothing happens. If it is running and has a non-null Popup status, that status
 * goes to the injected PopupHandler. If it is running and the status is null, the service is
 * started.
 */
package com.galdavik.txflexapp.receivers;

import app.controller.BackgroundService;
import app.flex.FlexApplication;
import app.popup.control.PopupHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.logging.Log;

import com.galdavik.txflexapp.domainModel.popup.Popup;

import javax.inject.Inject;

public class GeofencePlanningAlarmReceiver extends BroadcastReceiver {

    @Inject
    public BackgroundService planner;

    @Inject
    public PopupHandler alarmHandler;

    public GeofencePlanningAlarmReceiver() {
        // Fields are injected through the application component here, so planner and alarmHandler
        // are set before any onReceive call. FlexApplication.getInstance() must already be
        // available when the receiver is constructed.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GeofencePlanningAlarmReceiver", "onReceive()");

        if( planner.isRunning(context) ) {

            Popup status = planner.getStatus(context);
            if( status != null ) {
                alarmHandler.handle(status);
            }
            else {
                planner.startService(context);
            }
        }
    }
}
