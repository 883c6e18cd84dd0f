/*
 * Stops the notification sound whenever any broadcast reaches this receiver; the intent's contents
 * are ignored.
 */
package com.galdavik.txflexapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.utility.NotificationSoundUtility;

public class NotificationCloseReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationSoundUtility.stopNotificationSound();
    }
}
