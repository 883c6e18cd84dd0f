/*
 * Starts the app's main service as a foreground service unless the list of running services
 * already reports that class as running in the foreground.
 */
package com.galdavik.txflexapp.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public abstract class ServiceUtility {
    public static boolean isForegroundServiceRunning(Context context, Class<?> serviceClass) {
        boolean isForeground = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // On Android 8 and later getRunningServices returns only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
             // The first entry whose class name matches decides the result. If no entry matches,
             // the method returns false.
             if (serviceClass.getName().equals(service.service.getClassName())) {
                isForeground = service.foreground;
                 LogUtility.log("ServiceUtil", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, String.format("isForegroundServiceRunning - compare service '%s' with '%s', foreground: %b", serviceClass.getName(), service.service.getClassName(), service.foreground));
                 break;
            }
        }
        return isForeground;
    }

    public static void startMainForegroundService(Context context) {
        // start the main service in the foreground if it is not running as such
        if (!ServiceUtility.isForegroundServiceRunning(context, FlexApplication.getInstance().getServiceClass())) {
            Intent service = FlexApplication.getInstance().createServiceIntent();
            service.setAction("com.galdavik.txflexapp.mainservice.action.startforeground");
            // A service started with startForegroundService must call startForeground shortly
            // after it starts, or the system stops the app.
            context.startForegroundService(service);
        }
    }
}
