package com.galdavik.txflexapp.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

/**
 * Utility to help managing battery optimization whitelisting
 */

public final class PowerManagerUtility {

    /**
     * On Marshmallow (API 23) calling this method will show a dialog to the user, asking for whitelisting
     * the app for battery optimization. This will include the app in PowerManager's optimizeList and excludes
     * it from being put to sleep.
     * @param context the mandatory context to use
     */
    public static void requestBatteryOptimizationWhitelisting(@NonNull Context context) {
        // Below API 23 there is no battery optimizer, so nothing is requested.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            final String packageName = context.getPackageName();
            // Only asks when not already exempt, so the system dialog is not shown again after the
            // user has granted it.
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Requesting app whitelisting for Android battery optimizer");
                final Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                // The system dialog is started from the given context. Starting from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise startActivity
                // throws.
                context.startActivity(intent);
            }
            else {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "App already whitelisted in Android battery optimizer");
            }
        }
    }

    /**
     * For Android device 6.0 and upper checks whether app is on white-list for Battery optimization, assumes it is for older devices
     * @param context (mandatory)
     * @return true if Android version <= 5.x or app was on the white-list if version >= 6
     */
    public static boolean isIgnoringBatteryOptimizations (@NonNull Context context) {
        // Devices below API 23 have no battery optimizer, so the app is treated as exempt.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
                return true;
            }
            else {
                return false;
            }
        }
        else return true;
    }
}
