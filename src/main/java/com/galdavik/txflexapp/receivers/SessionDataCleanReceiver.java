package com.galdavik.txflexapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cleanup.PendingDataCleaner;

/**
 * Disabled by default. Its enabled state marks session data that still has to be wiped: an app
 * update or the settings' clear-data action enables it, and the application's start (or a
 * broadcast to this receiver) clears the data, which disables it again.
 */
public class SessionDataCleanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PendingDataCleaner.clearPendingData(context);
    }
}
