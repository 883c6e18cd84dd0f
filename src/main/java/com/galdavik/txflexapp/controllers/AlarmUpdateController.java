/*
 * Checks whether an alarm popup is due, but only when the atWork configuration value equals 1. If
 * it is due, it posts the popup on the popup event bus and clears the stored alarm entries. In
 * that branch it then always posts an UPDATE_ALARM UI event. The alarm text comes from the alarm
 * clock controller, built from the driver name read from the driver controller. Any exception
 * during the check is logged and swallowed, so callers never see a failure.
 */
package com.galdavik.txflexapp.controllers;

import android.content.Context;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.alarm.IAlarmClockController;
import com.galdavik.txflexapp.events.PopupEvent;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.wrappers.PopupEventBusWrapper;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class AlarmUpdateController implements IAlarmUpdateController {

    private static final String TAG = AlarmUpdateController.class.getSimpleName();

    private final IAlarmClockController alarmClockController;

    private final IDriverController driverController;

    @Inject
    public AlarmUpdateController(
            final IAlarmClockController alarmClockController,
            final IDriverController driverController
    ) {
        this.alarmClockController = alarmClockController;
        this.driverController = driverController;
    }

    @Override
    public void checkExpiredAlarmPopup(final Context context) {
        // Uses the given context when no application context is set yet, because every later
        // resource and shared preference lookup reads FlexApplication.getAppContext().
        if(FlexApplication.getAppContext() == null) {
            FlexApplication.setAppContext(context);
        }
        try {
            boolean atwork = (Utility.getProcessedConfig("atWork", 9) == 1);
            if (atwork) {
                String drivername = driverController.getDriverName();
                String message = alarmClockController.getAlarmMessage(drivername);
                boolean checkPendingAlarmExpireDialog = alarmClockController.isTimeForAlarmExpireDialog();

                // Both conditions must hold: the alarm controller reports the expire dialog is
                // due, and a non-null message was built for the driver.
                if (checkPendingAlarmExpireDialog && message != null) {
                    PopupEventBusWrapper.getInstance().postEvent(
                            new PopupEvent(
                                    FlexApplication.getAppContext().getResources().getString(R.string.alarm),
                                    message,
                                    false,
                                    false,
                                    false,
                                                0,
                                                255));
                    // After the popup is posted, the three alarm preference entries are
                    // overwritten: message and pending become "false" and the definition becomes
                    // an empty JSON object.
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_message", "false");
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("AlarmClockDefinition", "{}");
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_pending", "false");
                }
                // Posted whenever atWork is 1, whether or not a popup was shown, so UPDATE_ALARM
                // listeners run after every check.
                UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.UPDATE_ALARM);
                Log.d(TAG, "ALARM_CLOCK_LOG: AlarmClockUpdateReceiver, Event Trigger UPDATE_ALARM");
            }
        } catch (Exception e) {
            // Catches every exception, including a missing context or resource, and only logs it.
            Log.e(TAG, "Ignore As/if App Not running", e);
        }
    }
}
