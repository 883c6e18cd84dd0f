/*
 * Builds and posts notifications on a low-importance utility channel, each showing a custom layout
 * with the current HH:mm time and a message. showPlanningNotification resolves a string resource
 * through showNotificationResource and passes it to showNotificationMessage, which builds the tap
 * target from an activity class and posts under the fixed id 1010. showNotificationWithIntent
 * instead takes an Intent and id from the caller. Both paths create the channel first and attach a
 * delete intent aimed at NotificationCloseReceiver. On Android 12 and later they use the platform
 * builder with an action that requires authentication, and on older releases they fall back to
 * NotificationCompat.
 */
package com.galdavik.txflexapp.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.widget.RemoteViews;

import com.galdavik.txflexapp.R;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.receivers.NotificationCloseReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class NotificationUtility {

    /**
     * Helper method to create a notification channel
     */
    public static void createUtilityNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) FlexApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("UTILITY_CHANNEL", "Notification", NotificationManager.IMPORTANCE_LOW);
        // Creating a channel whose id already exists does not add a second one, which is why both
        // show methods can call this before every notification.
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Method to cancel a notification
     */
    public static void cancelNotification(int id) {
        NotificationManager manager = (NotificationManager) FlexApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // If no NotificationManager is returned, nothing is cancelled.
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * Tapping opens PlanningOverview, and the notification is posted under the shared id 1010, so
     * it replaces any message shown through showNotificationMessage.
     */
    public static void showPlanningNotification() {
        showNotificationResource(R.string.planning_updated, PlanningOverview.class);
    }

    /**
     * Method to show a notification based on a resource ID
     */
    public static void showNotificationResource(int resId, Class<?> activityClass) {
        showNotificationMessage(FlexApplication.getAppContext().getResources().getString(resId), activityClass);
    }

    public static void showNotificationWithIntent(String message, Intent contentIntent, int notificationId) {

        String value = null;
        // Create a custom notification layout
        RemoteViews notificationLayout = new RemoteViews(FlexApplication.getAppContext().getPackageName(), R.layout.notification_time_text);

        // Get the current time
        Calendar cal = Calendar.getInstance();
        // HH gives 24-hour time, so five past two in the afternoon shows as 14:05, in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        value = sdf.format(cal.getTime());
        Log.d("Notification ", "Time " + value);

        // Set the text and time for the notification
        notificationLayout.setTextViewText(R.id.notification_time, "" + value);
        notificationLayout.setTextViewText(R.id.notification_text, message);

        // On Android 8 and later a notification posted to a channel that does not exist is not
        // shown, so the channel is created before notify.
        createUtilityNotificationChannel();
        Intent intent = new Intent(FlexApplication.getAppContext(), NotificationCloseReceiver.class);

        // Both show methods build this broadcast with the same receiver Intent, request code 0 and
        // flags, so they share one delete PendingIntent.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(FlexApplication.getAppContext(), 0, intent, AlarmUtility.getPendingIntentFlags(0));

        // The caller's Intent is changed in place, and it keeps this extra and the CLEAR_TOP flag
        // after the method returns.
        contentIntent.putExtra("KEY_CALL_FROM_NOTIFICATION", true);
        // If the target activity is already in the task, CLEAR_TOP finishes the activities above
        // it instead of stacking a new copy on top.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // PendingIntents match on request code and Intent identity, not extras. With
        // FLAG_UPDATE_CURRENT, a later notification with the same notificationId overwrites the
        // extras of an earlier one.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(FlexApplication.getAppContext(), notificationId, contentIntent, AlarmUtility.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));


        // Build and display the notification
        Notification notification;
        // Android 12 (API 31) and later: this branch uses the platform builder with
        // setForegroundServiceBehavior and an authenticated action.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            Notification.Builder builder =
                    new Notification.Builder(FlexApplication.getAppContext(), "UTILITY_CHANNEL")
                            .setSmallIcon(R.drawable.notification_small_icon)
                            .setContentTitle("")
                            .setDeleteIntent(deletePendingIntent)
                            .setContentText("")
                            .setContentIntent(contentPendingIntent)
                            .setCustomContentView(notificationLayout)
                            .setCustomBigContentView(notificationLayout)
                            .setAutoCancel(true)
                            .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            // The action uses the message as its label and fires the same PendingIntent as a tap.
            // setAuthenticationRequired(true) makes the device be unlocked before the action runs.
            Notification.Action action = new Notification.Action.Builder(
                    Icon.createWithResource(FlexApplication.getAppContext(), R.drawable.notification_small_icon),
                    message,
                    contentPendingIntent
            ).setAuthenticationRequired(true).build();

            builder.addAction(action);

            notification = builder.build();
        } else {
            // On older releases no action is added. setContent supplies the custom collapsed view.
            notification = new androidx.core.app.NotificationCompat.Builder(FlexApplication.getAppContext(), "UTILITY_CHANNEL").setSmallIcon(R.drawable.notification_small_icon).setContentTitle("").setDeleteIntent(deletePendingIntent).setContentText("").setContentIntent(contentPendingIntent).setContent(notificationLayout).setCustomBigContentView(notificationLayout).setAutoCancel(true).build();
        }


        NotificationManager notificationManager = (NotificationManager) FlexApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Posting again under the same notificationId replaces the earlier notification
            // instead of adding another.
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Method to show a notification based on a custom message
     */
    public static void showNotificationMessage(String message, Class<?> activityClass) {
        String value = null;
        // Create a custom notification layout
        RemoteViews notificationLayout = new RemoteViews(FlexApplication.getAppContext().getPackageName(), R.layout.notification_time_text);

        // Get the current time
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        value = sdf.format(cal.getTime());
        Log.d("Notification ", "Time " + value);

        // Set the text and time for the notification
        notificationLayout.setTextViewText(R.id.notification_time, "" + value);
        notificationLayout.setTextViewText(R.id.notification_text, message);

        createUtilityNotificationChannel();
        Intent intent = new Intent(FlexApplication.getAppContext(), NotificationCloseReceiver.class);

        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(FlexApplication.getAppContext(), 0, intent, AlarmUtility.getPendingIntentFlags(0));

        PendingIntent contentPendingIntent;
        // With a null activityClass, a tap only broadcasts to NotificationCloseReceiver and opens
        // no activity.
        if (activityClass != null) {
            Intent contentIntent = new Intent(FlexApplication.getAppContext(), activityClass);
            contentIntent.putExtra("KEY_CALL_FROM_NOTIFICATION", true);
            // Every activity target gets this extra, whatever class is passed.
            contentIntent.putExtra("loadFragment", "TextmessagesDetailFragment");

            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // isAssignableFrom is true when activityClass is HomeActivity or a superclass of it,
            // such as Activity. A subclass of HomeActivity does not get closeApp.
            if(activityClass.isAssignableFrom(HomeActivity.class)) {
                contentIntent.putExtra("closeApp", true);
            }

            // With request code 0 and FLAG_UPDATE_CURRENT, two calls for the same activity class
            // resolve to one PendingIntent, and the later extras overwrite the earlier ones. A
            // different class gives a separate PendingIntent.
            contentPendingIntent = PendingIntent.getActivity(FlexApplication.getAppContext(), 0, contentIntent, AlarmUtility.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        } else {
            Intent contentIntent = new Intent(FlexApplication.getAppContext(), NotificationCloseReceiver.class);
            // This Intent, request code and flags equal those of the delete intent, so tapping and
            // dismissing trigger the same broadcast.
            contentPendingIntent = PendingIntent.getBroadcast(FlexApplication.getAppContext(), 0, contentIntent, AlarmUtility.getPendingIntentFlags(0));

        }
        // Build and display the notification
        Notification notification;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            Notification.Builder builder =
                    new Notification.Builder(FlexApplication.getAppContext(), "UTILITY_CHANNEL")
                            .setSmallIcon(R.drawable.notification_small_icon)
                            .setContentTitle("")
                            .setDeleteIntent(deletePendingIntent)
                            .setContentIntent(contentPendingIntent)
                            .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                            .setCustomContentView(notificationLayout)
                            .setCustomBigContentView(notificationLayout)
                            .setAutoCancel(true)
                            .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            Notification.Action action = new Notification.Action.Builder(
                    Icon.createWithResource(FlexApplication.getAppContext(), R.drawable.notification_small_icon),
                    message,
                    contentPendingIntent
            ).setAuthenticationRequired(true).build();

            builder.addAction(action);

            notification = builder.build();
        } else {
            notification = new androidx.core.app.NotificationCompat.Builder(FlexApplication.getAppContext(), "UTILITY_CHANNEL").setSmallIcon(R.drawable.notification_small_icon).setContentTitle("").setDeleteIntent(deletePendingIntent).setContentText("").setContentIntent(contentPendingIntent).setContent(notificationLayout).setCustomBigContentView(notificationLayout).setAutoCancel(true).build();
        }


        NotificationManager notificationManager = (NotificationManager) FlexApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id 1010 means each new message replaces the previous one posted by this
            // method.
            notificationManager.notify(1010, notification);
        }
    }
}
