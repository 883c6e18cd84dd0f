/*
 * Writes power connected and power disconnected broadcasts to the app log at normal level under
 * the FLEX log type, and ignores any other action.
 */
package com.galdavik.txflexapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

/**
 * Registered by the application for ACTION_POWER_CONNECTED and ACTION_POWER_DISCONNECTED; writes
 * each change to the app log.
 */
public class PowerConnectionReceiver extends BroadcastReceiver {

    private static final String TAG = "PowerConnectionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is passed into the constant's equals, so an intent whose action is null
        // matches neither branch and nothing is logged.
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ACTION_POWER_CONNECTED");
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ACTION_POWER_DISCONNECTED");
        }
    }
}
