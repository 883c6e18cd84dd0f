/*
 * Static helpers that test whether a package is installed and relaunch this app's launcher
 * activity together with its main foreground service.
 */
package com.galdavik.txflexapp.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.ServiceUtility;

public class AndroidAppsController {

    public static final String TAG = AndroidAppsController.class.getSimpleName();

    public static boolean isAppInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package; that is the only
            // way to reach false, and that path also logs the exception.
            pm.getPackageInfo(packagename, 1);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
            Log.e(TAG, "package not found", e);
        }
        return app_installed;
    }

    public static void launchAppOnRestart(final Context context) {
        // Starts the launcher activity first, then the foreground service through ServiceUtility.
        startAppInBackground(context);
        ServiceUtility.startMainForegroundService(context);
        Log.v(TAG, "launchAppOnRestart sent");
    }

    private static void startAppInBackground(final Context context) {
        Intent activityIntent = context.getPackageManager().getLaunchIntentForPackage("com.galdavik.txflexapp");
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as a service or receiver.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("launch_in_background", true);
        context.startActivity(activityIntent);
    }
}
