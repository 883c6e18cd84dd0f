/*
 * After a device reboot, restores the hourly alarm sync and records the receiving context as the
 * app context. It relaunches the app only when the general auto-launch setting is 1.
 */
package com.galdavik.txflexapp.controllers.alarm;

import app.controller.AndroidAppsController;
import app.flex.FlexApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.DeviceUtils;

public class BootCompleteSyncAlarmReceiver extends BroadcastReceiver {


    /**
     * This method will be called when device is rebooted.
     * */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("BootComplete", "BootCompleteSyncAlarmReceiverReceived");
        // AlarmManager alarms do not survive a reboot, so the hourly schedule is set again here on
        // every boot.
        AlarmClockSyncService.scheduleAlarm(context);
        FlexApplication.setAppContext(context);
        // Reads the reboot auto-launch setting. The log line names 0 as the disabled default; only
        // the value 1 launches the app, and any other value leaves it closed.
        int autoLaunchSetting = DeviceUtils.getConfigInt("general", 7);
        Log.d("BootComplete", "GENERAL_REBOOT_AUTO_LAUNCH_TX_FLEX = " + autoLaunchSetting
                + " (0 - Disabled(default), 1 - Enabled)");
        if (autoLaunchSetting == 1){
            AndroidAppsController.launchAppOnRestart(context);
            Log.i("BootComplete", "BootCompleteSyncAlarmReceiver End ");
        }
    }
}
