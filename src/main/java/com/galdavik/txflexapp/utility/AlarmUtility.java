package com.galdavik.txflexapp.utility;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Pending-intent flags and the exact-alarm permission of Android 12 and later, and the settings
 * screens where the driver grants what the app lacks.
 */
public final class AlarmUtility {

    private AlarmUtility() {
    }

    /**
     * From Android 12 a pending intent must say whether it is mutable; these stay mutable, since
     * the NFC foreground dispatch fills the tag into the intent.
     */
    public static int getPendingIntentFlags(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return flags | PendingIntent.FLAG_MUTABLE;
        }
        return flags;
    }

    public static boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    public static boolean hasAlarmPermission(Context context) {
        return canScheduleExactAlarms(context);
    }

    public static void requestAlarmPermission(Context context) {
        openExactAlarmSettings(context);
    }

    /** Opens the "Alarms & reminders" screen of this app (Android 12 and later). */
    public static void openExactAlarmSettings(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        openSettings(context, Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
    }

    public static void openAppSettings(Activity activity) {
        openSettings(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    /** Background location ("allow all the time") is granted on the app's own settings screen. */
    public static void openLocationPermissionSettings(Activity activity) {
        openSettings(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    private static void openSettings(Context context, String action) {
        Intent intent = new Intent(action, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
