/*
 * Writes battery low and battery okay broadcasts to the app log at normal level under the FLEX log
 * type, and ignores any other action.
 */
package com.galdavik.txflexapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

/**
 * Registered by the application for ACTION_BATTERY_LOW and ACTION_BATTERY_OKAY; writes each change
 * to the app log.
 */
public class BatteryLevelReceiver extends BroadcastReceiver {

    private static final String TAG = "BatteryLevelReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is passed into the constant's equals, so an intent whose action is null falls
        // through both branches without throwing.
        if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction())) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ACTION_BATTERY_LOW");
        } else if (Intent.ACTION_BATTERY_OKAY.equals(intent.getAction())) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ACTION_BATTERY_OKAY");
        }
    }
}
