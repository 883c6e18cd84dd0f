package com.galdavik.txflexapp.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public abstract class PackageUtility {

    /**
     * Gets the version name of the app.
     *
     * @return the version name
     */
    public static String getAppVersionName() {
        // Null selects the application context.
        return readVersionName(null);
    }

    /**
     * Read the version name of the app.
     *
     * @param context the Application Context, pass null to use the application context.
     * @return the version name
     */
    public static String readVersionName(Context context) {
        if (context == null) {
            context = FlexApplication.getAppContext();
        }
        // Returned unchanged, so the result is "" when the package lookup fails.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtility", "Package name not found", e);
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "issue to retrieve packagename - " + Log.getStackTraceString(e));
        }
        return versionName;
    }


    /**
     * Writes only when either stored value is missing. Once both exist this does nothing, so
     * stored values are never overwritten here.
     */
    public static void saveAppVersionInfo(Context context) {
        // retrieve and save build version name and code from/to shared preferences
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(context);
        String savedVersionNo = prefs.getString("APP_VERSION_NAME", "");
        int savedBuildVersionCode = prefs.getInt("APP_VERSION_CODE", -1);

        // "" and -1 are the defaults read above and mark values never saved.
        if (savedVersionNo.equals("") || savedBuildVersionCode == -1) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Current app info: app version: " + savedVersionNo + " - app code: " + savedBuildVersionCode +
                    " - build version: 4.20.02.2024070513 - build code: 2024070513");
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Updated app info to shared preferences");
            prefs.putInt("APP_VERSION_CODE", 2024070513); // Store the current version code in shared preferences
            prefs.putString("APP_VERSION_NAME", "4.20.02.2024070513"); // Store the current version name in shared preferences
        }
    }

    public static boolean wasAppUpdated(Context ctx) {
        // Get package manager
        PackageManager pm = ctx.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Get info from manifest
            packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtility", "Couldn't get package info to check if the app was updated.");
        }
        if (packageInfo == null) {
            return false;
        } else {
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            // Equal times mean the app has not been updated since it was installed.
            if (firstInstallTime == lastUpdateTime) {
                // First install, so this was not an app update
                Log.v("PackageUtility", "First install time == last update time: " + firstInstallTime);
                return false;
            } else {
                // Not a first install, however, this does not indicate an app update
                // Check shared preference to make sure the last update time == the last time this method checked for an update
                SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(ctx);
                // Defaults to 0, so the first check after any update always reports true.
                long lastUpdateTimePreviouslyChecked = prefs.getLong("LAST_APP_UPDATE_TIME", 0L);
                if (lastUpdateTime > lastUpdateTimePreviouslyChecked) {
                    // This implies a new update, save the new lastUpdateTime to shared preferences
                    Log.v("PackageUtility", "App was updated. Previous update time: " + lastUpdateTimePreviouslyChecked + ", last update time: " + lastUpdateTime);
                    // Stored so later calls return false until the next update. Only the first
                    // caller after an update sees true.
                    prefs.putLong("LAST_APP_UPDATE_TIME", lastUpdateTime);
                    return true;
                }
            }
        }
        return false;
    }
}
