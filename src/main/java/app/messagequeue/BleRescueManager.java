/*
 * Periodically checks whether the ObcCommunicationControl link is connecting or connected and,
 * when it is not, asks MainService to run a Bluetooth rescue with the stored pairing key. start
 * builds a Timer and a fresh TimerTask through createRescueTask. The task reads DeviceCredentials
 * from shared preferences, queries the link and calls startBleRescue, which sends the key as an
 * intent extra when starting the foreground service. stop cancels the timer. Separate helpers
 * report whether any of a fixed set of Bluetooth profiles is connected, gated on the
 * BLUETOOTH_CONNECT permission.
 */
package app.messagequeue;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import bluetooth.control.ObcCommunicationControl;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import java.util.Timer;
import java.util.TimerTask;

public final class BleRescueManager {

    public static final String TAG = "a";
    public static final Object LOCK = new Object();

    public static BleRescueManager instance;
    public Timer timer;
    public TimerTask task;

    public static String getTag() {
        return TAG;
    }


    /**
     * Builds the shared instance on first call; holding LOCK keeps two threads from each creating
     * one.
     */
    public static BleRescueManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new BleRescueManager();
            }
        }
        return instance;
    }

    public void startBleRescue(final String pairingKey) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
                "createIntentForBleRescueOperation "  + TAG);
        Context  context = FlexApplication.getAppContext();
        Intent messageIntent = new Intent(context, MainService.class);
        messageIntent.setAction("com.galdavik.txflexapp.mainservice.action.bluetoothRescue");
        messageIntent.putExtra("com.galdavik.txflexapp.mainservice.extra.barcode", pairingKey);
        // The action string selects the rescue path in MainService and the barcode extra carries
        // the pairing key; startForegroundService expects the service to move itself to the
        // foreground shortly after it starts.
        context.startForegroundService(messageIntent);
    }

    public final void createRescueTask() {
        task = new TimerTask() {
            public void run() {
                try {
                    // The empty default means a missing preference reaches startBleRescue as an
                    // empty key rather than null.
                    final String pk = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext())
                            .getString("DeviceCredentials", "");

                    boolean isConnected = ObcCommunicationControl.getInstance().isConnectingOrConnected();

                    // The pairing key itself is a credential and is not written to the log
                    LogUtility.log(getTag(), LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
                            "BLERescueTimer, Run() - pairing key set: " + (pk != null && !pk.isEmpty()) +  " isConnected: " + isConnected);

                    if (!isConnected) {
                        startBleRescue(pk);
                    }
                } catch (Exception e) {
                    LogUtility.logException(getTag(), LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
                            "BLERescueTimer - uncaught exception - ensure the timer continues - Exception: " + e.getMessage(), e);
                }
            }
        };
    }

    /**
     * Static, so the flag written through setConnected is shared by every instance; the rescue
     * task uses its own local isConnected instead.
     */
    public static boolean isConnected = false;

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Evaluation stops at the first connected profile id, so later ids are neither queried nor
     * logged.
     */
    public boolean isAnyProfileConnected(BluetoothAdapter bluetoothAdapter) {
        // Profile ids as used by android.bluetooth.BluetoothProfile
        return isProfileConnected(1, bluetoothAdapter) || isProfileConnected(2, bluetoothAdapter)
                || isProfileConnected(7, bluetoothAdapter) || isProfileConnected(8, bluetoothAdapter)
                || isProfileConnected(21, bluetoothAdapter) || isProfileConnected(10, bluetoothAdapter)
                || isProfileConnected(22, bluetoothAdapter) || isProfileConnected(28, bluetoothAdapter)
                || isProfileConnected(3, bluetoothAdapter) || isProfileConnected(19, bluetoothAdapter);
    }

    public final boolean isProfileConnected(int bluetoothProfile, BluetoothAdapter bluetoothAdapter) {
        boolean retVal = false;

        // Without BLUETOOTH_CONNECT granted the adapter is not queried at all and the profile
        // reports false.
        final int permissionState = androidx.core.content.ContextCompat.checkSelfPermission(FlexApplication.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT);

        if (permissionState == PackageManager.PERMISSION_GRANTED && bluetoothAdapter.getProfileConnectionState(bluetoothProfile) == BluetoothProfile.STATE_CONNECTED) {
            retVal = true;
        }
        LogUtility
                .log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "isProfileConnected(), " + " Bluetooth profile = " + bluetoothProfile + " " + "connection status = " + retVal);
        return retVal;
    }


    public void setConnected(boolean connected) {
        this.isConnected = connected;
    }

    public void start() {
        timer = new Timer();
        createRescueTask();
        // First run after 60000 ms (one minute), then every 21600000 ms (six hours).
        timer.schedule(task, 60000, 21600000);
    }

    public void stop() {
        if (timer != null) {
            // cancel stops further runs; nulling timer lets a later start build a new Timer, since
            // a cancelled Timer cannot schedule again.
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }
}
