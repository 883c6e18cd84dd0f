package com.galdavik.txflexapp.core.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.interfaces.ContextProvider;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ServiceUtility;
import com.galdavik.txflexapp.utility.WakelockUtility;

import dagger.android.DaggerService;

/**
 * MainService which noramlly is run as a Foreground Service and contains all background logic and background requirements.
 */
public abstract class MainServiceBase extends DaggerService implements ContextProvider {
    /** Channel id for the Channel that is used to show notifications related to exchanging with the server */
    protected static final String CHANNEL_ID = "COMM_CHANNEL";

    /** Action for starting the service as a Foreground Service */
    public static final String START_FOREGROUND_ACTION = "com.galdavik.txflexapp.mainservice.action.startforeground";
    /** Action for stopping the service. Do not call stopService() from the outside. Call the constant STOP_FOREGROUND_ACTION */
    public static final String STOP_FOREGROUND_ACTION = "com.galdavik.txflexapp.mainservice.action.stopforeground";

    /** Action for starting the pushing updates to the server */
    public static final String START_PUSH_ACTION = "com.galdavik.txflexapp.mainservice.action.push.start";
    /** Action for stopping the pusing updates to the server */
    public static final String STOP_PUSH_ACTION = "com.galdavik.txflexapp.mainservice.action.push.stop";

    /** Action for pairing a device */
    public static final String PAIRING_ACTION = "com.galdavik.txflexapp.mainservice.action.pairing";
    /** Barcode extra to put into pairing action intent */
    public static final String PAIRING_ACTION_EXTRA_BARCODE = "com.galdavik.txflexapp.mainservice.extra.barcode";

    /** Action for starting the service and make sure the service enters the WakeLock mode */
    public static final String START_WAKEFUL_ACTION = "com.galdavik.txflexapp.mainservice.action.startwakeful";
    /** Action for starting the service and exchanging data with the server */
    public static final String START_SERVER_COMMUNICATION_ACTION = "com.galdavik.txflexapp.mainservice.action.startservercommunication";
    /** Extra which holds the name of the caller */
    public static final String START_SERVER_COMMUNICATION_EXTRA_CALLED_FROM = "com.galdavik.txflexapp.mainservice.extra.calledfrom";

    /**
     * The interval in minutes the app checks for the FlexLink connection.
     */
    protected static final int FLEX_LINK_CONNECTION_RETRY_INTERVAL_IN_MINUTES = 15;

    /** Partial wake lock to make sure the process is not stopped and keeps running */
    private PowerManager.WakeLock wakeLock;

    /** Notification id for our foreground service notification */
    public static final int FOREGROUND_SERVICE_NOTIFICATION_ID = 19870813;

    /** TAG used for Logging which is equal to the class name */
    protected String TAG = MainServiceBase.class.getSimpleName();

    /** A flag which avoids setting up the wake lock more than once */
    protected boolean serviceStarted = false;

    /**
     * Request code for the notification's PendingIntent. Together with FLAG_UPDATE_CURRENT,
     * reusing it updates the existing PendingIntent instead of creating another.
     */
    private static final int REQUEST_CODE = 20;

    public MainServiceBase() {
        super();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared so that the startService call below acquires a wake lock for this instance.
        serviceStarted = false;
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onCreate");

        // Goes to the foreground at once if not already running, before any start command arrives.
        startServiceIfNeeded();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A sticky restart by the system delivers a null intent. That case, and an intent without
        // an action, are handled like a foreground start.
        if (intent == null || intent.getAction() == null) {
            // A final null check to make sure no NullPointerException occurs
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onStartCommand: " + startId + ", null intent");

            startService();
        }
        else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onStartCommand: " + startId + ", intent: " + intent.getAction());

            // Any other action, including the push and pairing actions, passes through this switch
            // with no effect and still returns START_STICKY.
            switch (intent.getAction()) {
                case START_WAKEFUL_ACTION:
                    // Fall through to start as Foreground Service without a break.
                case START_FOREGROUND_ACTION:
                    startService();
                    break;
                case START_SERVER_COMMUNICATION_ACTION:
                    // Makes sure the service is in the foreground before communication begins. The
                    // serviceStarted flag keeps the wake lock from being taken twice.
                    startServiceIfNeeded();
                    startServerCommunication(intent);
                    break;
                case STOP_FOREGROUND_ACTION:
                    stopService();
                    break;
            }
        }

        // Asks the system to recreate the service after it is killed. The restart arrives with a
        // null intent, which is handled above.
        return START_STICKY;
    }

    /**
     * Actually start/resume the service
     */
    protected void startService() {
        // The flag guards only the wake lock. startForeground below runs on every call and reposts
        // the notification.
        if (!serviceStarted) {
            //If the service hasn't started yet, we may need to acquire the WakeLock

            serviceStarted = true;

            setupWakeLock();
        }

        startForeground(FOREGROUND_SERVICE_NOTIFICATION_ID, getFlexNotification(PendingIntent.getActivity(getBaseContext(), REQUEST_CODE, getNotificationIntent(), PendingIntent.FLAG_UPDATE_CURRENT)));
    }

    protected void startServiceIfNeeded() {
        // Skips startService, and so the repeated startForeground, when a foreground service of
        // this class is already running.
        if (!ServiceUtility.isForegroundServiceRunning(getApplicationContext(), getClass())) {
            startService();
        }
    }

    /**
     * Start exchanging data with the server
     *
     * @param intent The intent, which contains extra's like from where we are called
     */
    protected void startServerCommunication(final Intent intent) {

    }

    /**
     * Acquire the WakeLock
     */
    private void setupWakeLock() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Setting up Partial Wake Lock");

        try {
            // Get current PowerManager Instance
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);

            // A partial wake lock keeps the CPU running while the screen is allowed to turn off.
            final int levelAndFlags = PowerManager.PARTIAL_WAKE_LOCK;
            if (null != powerManager) {
                wakeLock = powerManager.newWakeLock(levelAndFlags, WakelockUtility.getWakelockTag(TAG));
                // acquire() is called without a timeout, so the lock is held until releaseWakeLock
                // runs.
                if (null != wakeLock && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Acquired partial wake lock");
                }
            }
        }
        catch (Exception e) {
            // Failures are logged and swallowed, and the service keeps running without a wake
            // lock.
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception while setting up partial wake lock: " + e.getMessage());
        }
    }

    /**
     * Stop the Service
     */
    protected void stopService() {
        // Cleared first so that a later start acquires a new wake lock.
        serviceStarted = false;

        releaseWakeLock();

        // true also removes the notification. stopSelf then leads to onDestroy, whose second
        // release finds the lock already null.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Release the WakeLock
     */
    private void releaseWakeLock() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Releasing Partial Wake Lock");
        try {
            if (wakeLock != null) {
                wakeLock.release();
                // Logged after release to record whether the lock is still held.
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Partial Wake Lock: " + wakeLock.isHeld());

                // Set to null so that later release calls, such as the one in onDestroy, do
                // nothing.
                wakeLock = null;
            }
        }
        catch (Exception e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception while releasing Partial Wake Lock: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onDestroy");

        // Covers a destroy that was not preceded by STOP_FOREGROUND_ACTION, so the lock is not
        // left held.
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public Context getCurrentContext() {
        return this.getApplicationContext();
    }

    private Notification getFlexNotification(final PendingIntent pendingIntent) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_ui);
        remoteViews.setImageViewResource(R.id.notif_icon, R.drawable.notification_foreground_service);
        remoteViews.setTextViewText(R.id.notif_title, getString(R.string.app_name));
        remoteViews.setTextViewText(R.id.notif_content, "Communication Service");

        // Notification channels exist only from Android O onward. Creating a channel whose id
        // already exists does not add a second one, so this can run on every start.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Communication Notification";

            // Low importance shows the notification without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, name, importance);

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(mChannel);
        }

        // Before Android O the channel id is ignored. setOnlyAlertOnce stops each repost from
        // startService from alerting again.
        final NotificationCompat.Builder nb = new NotificationCompat.Builder(this, CHANNEL_ID)
                                                                    .setContentIntent(pendingIntent)
                                                                    .setContent(remoteViews)
                                                                    .setOnlyAlertOnce(true)
                                                                    .setOngoing(true)
                                                                    .setSmallIcon(R.drawable.notification_foreground_service)
                                                                    .setTicker(null)
                                                                    .setVibrate(null);
        return nb.build();
    }

    /**
     * Subclasses supply the Intent that opens when the notification is tapped.
     */
    protected abstract Intent getNotificationIntent();
}
