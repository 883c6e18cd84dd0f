package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppComponentFactory;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Delivers an explicit broadcast (an alarm's or a notification's PendingIntent) as the system does:
 * the receiver is looked up in the manifest and built through the package's component factory.
 * Robolectric's sendBroadcast matches explicit intents on the registered receiver's class, which the
 * test host's deferred manifest receivers do not carry.
 */
final class SystemBroadcast
{
    private SystemBroadcast() { }

    static void deliver(PendingIntent operation) throws ReflectiveOperationException
    {
        deliver(shadowOf(operation).getSavedIntent());
    }

    static void deliver(Intent intent) throws ReflectiveOperationException
    {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals("manifest receivers for " + intent, 1, receivers.size());
        BroadcastReceiver receiver = new AppComponentFactory()
                .instantiateReceiver(app.getClassLoader(), receivers.get(0).activityInfo.name, intent);
        receiver.onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
