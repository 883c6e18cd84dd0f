/*
 * Runs as the app's foreground service on top of MainServiceBase and ties together the Bluetooth
 * OBC link and the server link. startForegroundNotification makes sure both communication
 * singletons exist, handleServerCommunication connects to the configured webservice URL, and
 * stopForegroundService tears both links down before the base cleanup. onStartCommand dispatches
 * three actions: pairing from a scanned barcode, Bluetooth rescue, and showing route navigation.
 * Bluetooth rescue runs on its own thread and picks between the last device's stored credentials
 * and a stored desired device's credentials.
 */
package com.galdavik.txflexapp.core.services;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.obc.ServerProtocol;
import app.ui.event.StatusCode;
import app.service.MainServiceBase;
import app.events.SharedPreferencesWrapper;
import app.settings.TechnicalConfigSource;
import app.messagequeue.BleRescueManager;
import app.flex.FlexApplication;
import navigation.BrilabexRouteLauncher;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import org.greenrobot.eventbus.EventBus;

public class MainService extends MainServiceBase {
    /**
     * Supplies the webservice URL read in handleServerCommunication, so it must be set before that
     * method runs.
     */
    public TechnicalConfigSource pairingKeyProvider;

    /**
     * Declared as an inner class, not a static one, so run can call runBluetoothRescue on the
     * enclosing service.
     */
    public class BleRescueRunnable implements Runnable {
        public String deviceCredentials;
        public String deviceName;
        public String macAddress;

        public BleRescueRunnable(String deviceCredentials, String deviceName, String macAddress) {
            this.deviceCredentials = deviceCredentials;
            this.deviceName = deviceName;
            this.macAddress = macAddress;
        }

        @Override // java.lang.Runnable
        public void run() {
            // Checks run in order: skip if any Bluetooth profile is connected, skip if Bluetooth
            // is off, and skip if the OBC link is already connecting or connected. Only then are
            // the last and desired credentials compared.
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            String credentials = this.deviceCredentials;
            if (!BleRescueManager.getInstance().isAnyProfileConnected(defaultAdapter)) {
                if (ObcCommunicationControl.getInstance().isBluetoothOn()) {
                    if (ObcCommunicationControl.getInstance().isConnectingOrConnected()) {
                        LogUtility.log("MainService", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "run(),  Skipping BLERescue call as, Obc device is already connected... ");
                        return;
                    } else if (credentials == null || TextUtils.isEmpty(credentials)) {
                        String desiredCredentials = sharedPreferencesWrapper.getString("DesiredDeviceCredentials", "");
                        if (!"".equals(desiredCredentials)) {
                            MainService.this.runBluetoothRescue(desiredCredentials, this.deviceName, this.macAddress, false);
                            return;
                        } else {
                            LogUtility.log("MainService", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "run(),  Skipping BLERescue call as, no real pairing key or desired pairing key... ");
                            return;
                        }
                    } else {
                        String desiredCredentials = sharedPreferencesWrapper.getString("DesiredDeviceCredentials", "");
                        // Example: last credentials "A" and desired "B" trigger a rescue with B
                        // and the flag false. Desired "" or "A" triggers a rescue with A and the
                        // flag true, so true appears only when the last device's own credentials
                        // are used.
                        if (!"".equals(desiredCredentials) && !TextUtils.equals(desiredCredentials, this.deviceCredentials)) {
                            MainService.this.runBluetoothRescue(desiredCredentials, this.deviceName, this.macAddress, false);
                            return;
                        } else {
                            MainService.this.runBluetoothRescue(this.deviceCredentials, this.deviceName, this.macAddress, true);
                            return;
                        }
                    }
                } else {
                    LogUtility.log("MainService", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "run(),  Skipping BLERescue call as, bluetooth is not on.");
                    return;
                }
            } else {
                LogUtility.log("MainService", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "onCreate(),  Skipping BLERescue call as, more than one BLE devices are connected..");
            }
        }
    }

    @Override // app.service.MainServiceBase
    public Context getContext() {
        return super.getContext();
    }

    @Override // app.service.MainServiceBase
    public Intent getServiceIntent() {
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP brings an
        // existing HomeActivity forward and clears the activities above it.
        Intent intent = new Intent(getBaseContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override // app.service.MainServiceBase
    public void handleServerCommunication(Intent intent) {
        // Base handling runs first. Server setup happens only when a non-empty URL is configured,
        // and the calledfrom extra reads as -1 when absent.
        super.handleServerCommunication(intent);
        String webserviceUrl = this.pairingKeyProvider.getWebserviceUrl(getApplicationContext());
        if (webserviceUrl != null && !webserviceUrl.isEmpty()) {
            int intExtra = intent.getIntExtra("com.galdavik.txflexapp.mainservice.extra.calledfrom", -1);
            ServerCommunicationControl.getInstance().setupCommunication(webserviceUrl, intExtra);
        }
    }

    @Override // app.service.MainServiceBase
    public void startForegroundNotification() {
        super.startForegroundNotification();
        // Runs after the base notification is up, so both communication singletons are ready while
        // the service is in the foreground.
        ObcCommunicationControl.getInstance().ensureInitialized();
        ServerCommunicationControl.getInstance().ensureInitialized();
    }

    @Override // app.service.MainServiceBase
    public void stopForegroundService() {
        LogUtility.log("MainService", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "StopService() called" + Thread.currentThread());
        // Teardown order: reset the protocol's service if a protocol exists, stop the OBC link,
        // stop the protocol, stop the server link, and finally run the base stop.
        ServerProtocol protocol = ServerCommunicationControl.getInstance().getProtocolInstance();
        if (protocol != null) {
            protocol.resetService();
        }
        ObcCommunicationControl.getInstance().stopCommunication(false, true);
        ServerCommunicationControl.getInstance().stopProtocol();
        ServerCommunicationControl.getInstance().stopCommunication(false, true, true);
        super.stopForegroundService();
    }

    public final void handleBarcodeScan(Intent intent) {
        // Passes the scanned barcode to the OBC controller and posts the returned status code on
        // the default EventBus for any subscribers.
        int initiateConnection = ObcCommunicationControl.getInstance().initiateConnection(intent.getStringExtra("com.galdavik.txflexapp.mainservice.extra.barcode"));
        EventBus.getDefault().post(new StatusCode(initiateConnection));
    }

    @Override // app.service.MainServiceBase, android.app.Service
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override // app.service.MainServiceBase, android.app.Service
    public void onCreate() {
        super.onCreate();
    }

    @Override // app.service.MainServiceBase, android.app.Service
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // app.service.MainServiceBase, android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Base handling runs before the action dispatch, and its return value is returned
        // unchanged whatever action follows.
        int onStartCommand = super.onStartCommand(intent, flags, startId);
        LogUtility.log("MainService", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "onStartCommand() called. MainThread: " + Thread.currentThread());
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.galdavik.txflexapp.mainservice.action.pairing")) {
                String barcode = intent.getStringExtra("com.galdavik.txflexapp.mainservice.extra.barcode");
                String newPairingCode = intent.getStringExtra("com.galdavik.txflexapp.mainservice.extra.newpairingcode");
                // isBlank also covers the empty case. A refused barcode neither raises the
                // foreground state nor starts a connection.
                if (barcode == null || barcode.isEmpty() || barcode.isBlank()) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Pairing action refused as barcode is NULL/EMPTY/ONLY has blancs.");
                } else {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Pairing action requested and executing for pairkey: ***");
                    // Only the exact extra value "true" stores the barcode as the desired device;
                    // otherwise the pairing proceeds without storing it.
                    if (newPairingCode != null && !newPairingCode.isEmpty() && newPairingCode.equals("true")) {
                        SharedPrefsUtility.storeDesiredDevice(FlexApplication.getAppContext(), barcode);
                    }
                    // Foreground state is ensured before the connection attempt starts.
                    ensureForeground();
                    handleBarcodeScan(intent);
                }
            } else if (intent.getAction().equals("com.galdavik.txflexapp.mainservice.action.bluetoothRescue")) {
                SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                String deviceCredentials = sharedPreferencesWrapper.getString("DeviceCredentials", "");
                String deviceName = sharedPreferencesWrapper.getString("DeviceName", "");
                String macAddress = sharedPreferencesWrapper.getString("ObcDeviceMacAddress", "");
                // The pair key is logged only as a mask, or as empty text when none is stored.
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Device details before Bluetooth rescue operation start : Pair key (last device) - " + (TextUtils.isEmpty(deviceCredentials) ? "" : "***") + ", last device name - " + deviceName + ", MAC Address - " + macAddress);
                // Each rescue request starts a new named thread, so onStartCommand returns without
                // waiting for the Bluetooth checks.
                new Thread(new BleRescueRunnable(deviceCredentials, deviceName, macAddress), "BLERescueThread").start();
            } else if (intent.getAction().equals("com.galdavik.txflexapp.mainservice.action.route.navigation.show")) {
                // The foreground extra defaults to true when the intent omits it.
                BrilabexRouteLauncher.getInstance().checkAppRunning(intent.getBooleanExtra("com.galdavik.txflexapp.mainservice.extra.navigation.foreground", true));
            }
        }
        return onStartCommand;
    }

    @Override // app.service.MainServiceBase, android.app.Service
    public void onTaskRemoved(Intent intent) {
        LogUtility.log("MainService", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "App removed from recent apps (onTaskRemoved)");
        // Teardown runs on a separate thread, and super.onTaskRemoved is called at once without
        // waiting, so the two can overlap.
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                MainService.this.stopForegroundService();
            }
        }).start();
        super.onTaskRemoved(intent);
    }
}
