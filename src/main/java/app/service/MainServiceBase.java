/*
 * Runs a sticky foreground service that keeps a partial wake lock and an ongoing low-importance
 * notification while communication runs. onStartCommand dispatches on the intent action. The start
 * actions bring the service to the foreground and may start pairing. The stop action drops the
 * wake lock and stops the service. The server action makes sure the service is in the foreground,
 * then hands the intent to an overridable hook. The foregroundStarted flag, shared by start and
 * stop, keeps the wake lock from being taken twice in one foreground period. runBluetoothRescue
 * toggles the adapter under a busy flag, then decides from stored preferences whether to store the
 * device and pair again through performPairingIfNeeded.
 */
package app.service;

import androidx.core.app.NotificationCompat;

import app.flex.FlexApplication;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import app.common.ContextProvider;

import app.events.SharedPreferencesWrapper;

import app.hilt.Hilt_MainService;

import app.messagequeue.BleRescueManager;

import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.AlarmUtility;
import com.galdavik.txflexapp.utility.ServiceNameResolver;
import com.galdavik.txflexapp.utility.ServiceUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import app.controller.LocationPermissions;

import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_ALWAYS;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_NORMAL;
import static com.galdavik.txflexapp.logging.LogType.FLEX;
import static com.galdavik.txflexapp.logging.LogType.SERVER;

/**
 * Base class of the foreground communication service.
 */
public abstract class MainServiceBase extends Hilt_MainService implements ContextProvider
{
    private static final String TAG = "MainServiceBase";
    /**
     * Notification id passed to every startForeground call, so repeated calls replace one
     * notification instead of posting new ones.
     */
    private static final int SERVICE_ID = 19870813;

    /**
     * Set by startForegroundNotification and cleared by stopForegroundService and onCreate, so
     * acquireWakeLock runs once per start/stop cycle.
     */
    public boolean foregroundStarted = false;

    /**
     * Null before the first acquisition and after releaseWakeLock, which makes later release calls
     * do nothing.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Assigned from outside through SessionFieldSetter; performPairingIfNeeded dereferences it on
     * Android 12 and later, so it must be set before pairing runs there.
     */
    public LocationPermissions sessionHelper;

    /**
     * The notification wraps this intent with PendingIntent.getActivity, so it has to target an
     * activity.
     */
    public abstract Intent getServiceIntent();

    @Override
    public Context getContext() {
        return getApplicationContext();
    }


    /** Build the app sticky notification */
    public final Notification buildForegroundNotification(PendingIntent pendingIntent) {
        // One RemoteViews instance serves as both the collapsed and the expanded layout.
        RemoteViews notificationView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.view_notification);
        notificationView.setImageViewResource(R.id.image, R.drawable.ic_notifications_white_24dp);
        notificationView.setTextViewText(R.id.notification_title, this.getString(R.string.app_name));
        notificationView.setTextViewText(R.id.notification_text, "Communication Service");
        int sdk = Build.VERSION.SDK_INT;
        String channelId = "COMM_CHANNEL";

        NotificationChannel chan = null;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists leaves its importance unchanged, so
        // rebuilding the notification keeps a single channel.
        chan = new NotificationChannel(channelId, "Communication Notification", NotificationManager.IMPORTANCE_LOW);
        chan.setVibrationPattern(null);
        notificationManager.createNotificationChannel(chan);

        Notification notification = null;
        // From Android 12, FOREGROUND_SERVICE_IMMEDIATE shows the notification at once instead of
        // allowing the system's deferral, and the action needs the device to be unlocked.
        if (sdk >= Build.VERSION_CODES.S) {
            notification = new Notification.Builder(this, channelId)
                    .setContentIntent(pendingIntent)
                    .setCustomContentView(notificationView)
                    .setCustomBigContentView(notificationView)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_notifications_white_24dp)
                    .setTicker(null)
                    .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                    .addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_notifications_white_24dp), "Communication Service", pendingIntent).setAuthenticationRequired(true).build())
                    .build();
        } else {
            // Older versions get the same content, intent and action through the NotificationCompat.Builder builder.
            notification = new NotificationCompat.Builder(this, channelId)
                    .setContentIntent(pendingIntent)
                    .setContent(notificationView)
                    .setCustomBigContentView(notificationView)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_notifications_white_24dp)
                    .setTicker(null)
                    .setVibrate(null)
                    .addAction(new NotificationCompat.Action.Builder(R.drawable.ic_notifications_white_24dp,
                            "Communication Service",
                            pendingIntent).build())
                    .build();
        }
        return notification;

    }
    /**
     * Can be called repeatedly: the null check skips when no lock is stored, and any exception
     * from release is logged rather than thrown.
     */
    public final void releaseWakeLock(){
        LogUtility.log(TAG, LOGLEVEL_NORMAL,FLEX,"Releasing Partial Wake Lock");
        try {
            if (wakeLock != null) {
                wakeLock.release();
                LogUtility.log(TAG, LOGLEVEL_NORMAL,FLEX,"Partial Wake Lock: " + wakeLock.isHeld());
                // Clearing the field lets acquireWakeLock create a fresh lock on the next start.
                wakeLock = null;
            }
        } catch (Exception e) {
            LogUtility.log(TAG, LOGLEVEL_NORMAL,FLEX,"Exception while releasing Partial Wake Lock: " + e.getMessage());
        }

    }
    public final void acquireWakeLock(){
        LogUtility.log(TAG, LOGLEVEL_NORMAL,SERVER,"Setting up Partial Wake Lock");
        try {
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
            if (pm != null) {
                // Each call creates a new lock and overwrites the field, which is why
                // startForegroundNotification only calls this once per foreground period.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ServiceNameResolver.resolveServiceName(TAG));
                if (wakeLock != null && !wakeLock.isHeld()) {
                    // Acquired without a timeout, so the CPU stays awake until releaseWakeLock or
                    // onDestroy runs.
                    wakeLock.acquire();
                    LogUtility.log(TAG, LOGLEVEL_NORMAL,FLEX,"Acquired partial wake lock");
                }
            }
        } catch (Exception e) {
            LogUtility.log(TAG, LOGLEVEL_NORMAL,FLEX,"Exception while setting up partial wake lock: " + e.getMessage());
        }

    }
    /**
     * Empty by default; subclasses override it to act on the startservercommunication action.
     */
    public void handleServerCommunication(Intent intent){
    }
    /** Start the service and bring the notification to the front */
    public void startForegroundNotification() {
        // We do not want to initialize the WakeLock twice.
         if(!foregroundStarted){
             // The flag is set before acquiring, so a failed acquisition is not retried until
             // stopForegroundService clears it.
             foregroundStarted=true;
             acquireWakeLock();
        }

        // A fixed request code with FLAG_UPDATE_CURRENT makes every call reuse the same
        // PendingIntent and refresh its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getBaseContext(), 20, getServiceIntent(), AlarmUtility.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        try {
            int sdk = Build.VERSION.SDK_INT;
            // Below API 29 the two-argument overload is used; from 29 the typed overload declares
            // both data-sync and connected-device service types.
            if (sdk < Build.VERSION_CODES.Q) {
                LogUtility.log(TAG, LOGLEVEL_NORMAL,SERVER,"SDK Version: " + sdk +", startForeground(int id, Notification notification)");
                startForeground(SERVICE_ID, buildForegroundNotification(pendingIntent));
            } else {
                LogUtility.log(TAG, LOGLEVEL_NORMAL,SERVER,"SDK Version: " + sdk +", bluetooth, startForeground FOREGROUND_SERVICE_TYPE_DATA_SYNC | ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC");
                startForeground(SERVICE_ID, buildForegroundNotification(pendingIntent), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC | ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            }
        } catch (Exception e) {
            // A failed startForeground is only logged, and the service keeps running without
            // foreground state.
            LogUtility.logException(TAG, LOGLEVEL_NORMAL, SERVER, "Unhandled exception method startService, android sdk version: " + Build.VERSION.SDK_INT, e);
        }
    }
    public void ensureForeground(){
        // Skips the restart when the service already runs in the foreground, so the notification
        // and the wake lock are not touched again.
        if (!ServiceUtility.isForegroundServiceRunning(getApplicationContext(), this.getClass())) {
            startForegroundNotification();
        }
    }
    public void stopForegroundService() {
        // Cleared before release so that the next start acquires a new lock.
        foregroundStarted=false;
        releaseWakeLock();
        // Passing true also removes the notification.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        foregroundStarted=false;
        LogUtility.log(TAG, LOGLEVEL_NORMAL, FLEX,"onCreate");
        // Goes foreground right after creation, before any start command is delivered.
        ensureForeground();
    }
    @Override
    public void onDestroy() {
        LogUtility.log(TAG, LOGLEVEL_NORMAL, FLEX,"onDestroy");
        // Releases the lock even when the service is destroyed without going through
        // stopForegroundService.
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this START_STICKY service after killing
        // it; that path just re-enters the foreground.
        if(intent != null && intent.getAction() != null) {
            LogUtility.log(TAG, LOGLEVEL_ALWAYS, FLEX, "onStartCommand: " + startId + ", intent: " + intent.getAction());
            switch (intent.getAction()) {
                case "com.galdavik.txflexapp.mainservice.action.stopforeground":
                    stopForegroundService();
                    break;
                case "com.galdavik.txflexapp.mainservice.action.startwakeful":
                // Both start actions fall through to the same handling.
                case "com.galdavik.txflexapp.mainservice.action.startforeground":{
                    startForegroundNotification();
                    // An empty stored credential, or a link already set up (state not NONE), means no
                    // pairing is started.
                    String pairKey = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getString("DeviceCredentials", "");
                    if(pairKey != null && !pairKey.isEmpty() && ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
                        performPairingIfNeeded(pairKey);
                    }
                    break;
                }
                case "com.galdavik.txflexapp.mainservice.action.startservercommunication":
                    ensureForeground();
                    handleServerCommunication(intent);
                    break;
                // Unknown actions are only logged; the service still returns START_STICKY.
                default: Log.e(TAG, "Service Action we don't handle: " + intent.getAction());
                    break;
            }
        }
        else{
            LogUtility.log(TAG, LOGLEVEL_ALWAYS, FLEX,"onStartCommand: " + startId + ", null intent");
            startForegroundNotification();
        }

        return Service.START_STICKY;
    }

    /**
     * Blocks for 2 s, or 6 s when the adapter is enabled, through Thread.sleep, so it must not run
     * on the main thread. isPairKeyChanged together with the stored credential selects the case
     * below.
     */
    public void runBluetoothRescue(String realPairKey, String realName, String currentPairKey, boolean isPairKeyChanged){
        boolean isAlreadyBusy = false;
        try {
            // String literals are interned, so every caller locks the same object; the check and
            // the set happen together, and two rescues cannot both pass.
            synchronized ("LOCK") {
                if (BleRescueManager.getInstance().isConnected()) {
                    isAlreadyBusy = true;
                    LogUtility.log(LOGLEVEL_ALWAYS, FLEX, "Bluetooth Rescue is aborted as already one busy.");
                    // isAlreadyBusy stays true, so the finally block leaves the running rescue's
                    // flag alone and shows no toast.
                    return;
                }
                BleRescueManager.getInstance().setConnected(true);
            }
            LogUtility.log(LOGLEVEL_ALWAYS, FLEX, "Bluetooth Rescue operation started with isRealDeviceKey: " + isPairKeyChanged);
            SharedPreferencesWrapper pref = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            Thread.sleep(2000);
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With the adapter off nothing is toggled or paired, but the finally block still
            // clears the busy flag and shows the end toast.
            if (bluetoothAdapter.isEnabled()) {
                // Toggle Bluetooth state
                bluetoothAdapter.disable();
                // The pauses give the adapter time to switch off and back on before pairing is
                // attempted.
                Thread.sleep(2000);
                bluetoothAdapter.enable();
                Thread.sleep(2000);
                LogUtility.log(LOGLEVEL_ALWAYS, FLEX, "Device details after Bluetooth rescue operation finish - " +
                        "Pair key - " + realPairKey + ", MAC Address - " + pref.getString("ObcDeviceMacAddress", ""));

                String deviceCredential = pref.getString("DeviceCredentials", "");
                String deviceName = pref.getString("DeviceName", "");
                // [CASE I] No device key stored yet: store this device and start pairing.
                if (deviceCredential == null || deviceCredential.isEmpty()) {
                    LogUtility.log(LOGLEVEL_ALWAYS, FLEX, "Bluetooth Rescue (case I) - Current device key is empty so let's overwrite " +
                            "(perform pairing and put the pairing key in order.");
                    SharedPrefsUtility.storeLastDevice(FlexApplication.getAppContext(), realPairKey, realName);
                    performPairingIfNeeded(realPairKey);
                } else if (!deviceCredential.equals(realPairKey) && isPairKeyChanged) {
                    // [CASE III] The stored key changed meanwhile, so the running pairing is left alone.
                    LogUtility.log(LOGLEVEL_ALWAYS, FLEX, "Bluetooth Rescue (case III) - Pairing key changed in the middle of BLE Rescue. " +
                            "Decision is thus to abort BLE Rescue (perform pairing step) as the pairing is at this moment continuing.");
                } else {
                    // [CASE II a/b] Store the device if its name changed, then pair with the given key if needed.
                    if (isPairKeyChanged) {
                        LogUtility.log(LOGLEVEL_ALWAYS, FLEX, "Bluetooth Rescue (case II.a) - Normal case - no change in pairing key (perform pairing if required).");
                        // The device is stored only when no name is saved or the saved name
                        // differs from realName.
                        if (deviceName == null || !deviceName.equals(realName)) {
                            SharedPrefsUtility.storeLastDevice(FlexApplication.getAppContext(), realPairKey, realName);
                        }
                    } else {
                        LogUtility.log(LOGLEVEL_ALWAYS, FLEX, "Bluetooth Rescue (case II.b) - Pairing happened so taking over that one...");
                    }
                    // Both II.a and II.b pair with realPairKey; in II.b the stored credential may
                    // differ from it.
                    performPairingIfNeeded(realPairKey);
                }
                LogUtility.log(LOGLEVEL_ALWAYS, FLEX, "Bluetooth Rescue operation finished");
            }
        } catch (Exception ex) {
            LogUtility.log(LOGLEVEL_ALWAYS, FLEX, "Exception occurred during Bluetooth rescue operation. Exception - " + ex);
        } finally {
                if(!isAlreadyBusy) {
                    BleRescueManager.getInstance().setConnected(false);
                    // Posted to the main looper so the toast is shown from the main thread,
                    // whichever thread ran the rescue.
                    new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToast(getApplicationContext(), getString(R.string.str_bluetooth_rescue_end)));
                }
        }
    }

    // Starts MainService with the pairing action for the given key,
    // or asks for the Bluetooth permissions when none of them is granted.
    public final void performPairingIfNeeded(String pairingKey)
    {
        LogUtility.log(LOGLEVEL_ALWAYS, FLEX,"performPairingActivityIfNeeded() :- Pair KEY = "+pairingKey);
        // A null or empty key does nothing.
        if (!TextUtils.isEmpty(pairingKey))
        {
            Intent serviceIntent = new Intent(this, MainService.class);
            serviceIntent.setAction("com.galdavik.txflexapp.mainservice.action.pairing");
            serviceIntent.putExtra("com.galdavik.txflexapp.mainservice.extra.barcode", pairingKey);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A request is made only when all three permissions are missing; with any one
                // granted, pairing starts. Example: CONNECT granted while SCAN is denied still
                // starts the service.
                if (
                        !sessionHelper.isPermissionGranted("android.permission.BLUETOOTH_CONNECT") &&
                        !sessionHelper.isPermissionGranted("android.permission.BLUETOOTH_ADVERTISE") &&
                        !sessionHelper.isPermissionGranted("android.permission.BLUETOOTH_SCAN")) {
                    Activity currentActivity = FlexApplication.getInstance() != null ? FlexApplication.getInstance().getCurrentActivity() : null;
                    // With no current activity nothing is requested, but pairing is still skipped
                    // by the return.
                    if (currentActivity != null) {
                        androidx.core.app.ActivityCompat.requestPermissions(currentActivity, new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_SCAN"}, 200);
                    }
                    return;
                }
            }
            // Reached below Android 12 without any permission check, or on Android 12 and later
            // once at least one Bluetooth permission is granted.
            startForegroundService(serviceIntent);
        }
    }

}
