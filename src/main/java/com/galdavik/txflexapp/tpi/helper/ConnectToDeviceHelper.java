/*
 * Runs one Bluetooth connection attempt to the on-board unit and reports its outcome through an
 * IConnectToDeviceCallback. The constructor registers the helper on the default EventBus, and
 * startTimeoutTimer subscribes to Bluetooth state changes and schedules the timeout. Success
 * arrives either as a StatusCode 2 event or as a state change seen while the connection is
 * CONNECTED, and both end in bluetoothConnectEventAction. A StatusCode 1 event reports an invalid
 * code, and the timeout stops communication and reports a timeout error. previousTimer and
 * btStatusDisposable are shared by all of these paths, so whichever ends first can cancel the
 * others.
 */
package com.galdavik.txflexapp.tpi.helper;

import android.content.Context;
import android.content.res.Resources;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IConnectToDeviceCallback;
import com.galdavik.txflexapp.tpi.dto.ConnectionStatus;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

import app.ui.event.StatusCode;

import org.greenrobot.eventbus.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public final class ConnectToDeviceHelper {

    private static final String TAG = "ConnectToDeviceHelper";
    private static final String TPI_TAG = "TPI:" + TAG + ", ";

    /**
     * Static, so no helper instance is needed. The device name is read from the communication
     * singleton when this is called, so it reflects whichever device is current at that moment.
     */
    public static ConnectionStatus getConnectionStatus(String responseCode, String msg) {
        ConnectionStatus connectionStatus = new ConnectionStatus();
        connectionStatus.setDevice(ObcCommunicationControl.getInstance().getDeviceName());
        connectionStatus.setResponseCode(responseCode);
        connectionStatus.setMsg(msg);

        return connectionStatus;
    }

    /**
     * The Timer from the most recent startTimeoutTimer call. Cancelling it is what stops the
     * pending timeout, because the task it schedules is a wrapper and not timeoutTimerTask itself.
     */
    private Timer previousTimer;
    /**
     * Subscription to Bluetooth state changes, made in startTimeoutTimer. It is disposed on
     * success, on an invalid code or on timeout, so integerConsumer stops firing.
     */
    private Disposable btStatusDisposable;
    /**
     * Used only in the log lines of the error paths, and stays empty until setBtCode is called.
     */
    private String btCode = "";
    private IConnectToDeviceCallback iConnectToDeviceCallback;
    /**
     * This is one TimerTask per helper, and a java.util.TimerTask can be scheduled only once.
     * startTimeoutTimer therefore schedules a new task on each call that runs this one.
     */
    final TimerTask timeoutTimerTask = new TimerTask() {
        // Cancelling this task also disposes the Bluetooth state subscription, so the success and
        // invalid-code paths stop listening to state changes through this one call.
        @Override
        public boolean cancel() {
            Log.e(TAG, "Timer Task Canceled :: " + this.toString());
            if (btStatusDisposable != null && !btStatusDisposable.isDisposed()) {
                btStatusDisposable.dispose();
            }
            return super.cancel();
        }

        // Runs on the Timer's thread once the delay passes. Unregistering and disposing first
        // means a late connect event or state change cannot report success after the timeout
        // error.
        public void run() {
            //No longer listen to initiation events
            org.greenrobot.eventbus.EventBus.getDefault().unregister(ConnectToDeviceHelper.this);
            if (btStatusDisposable != null && !btStatusDisposable.isDisposed()) {
                btStatusDisposable.dispose();
            }
            // Cancelling the timer from inside its own task lets this run finish, and then the
            // timer thread is discarded.
            if (previousTimer != null) {
                previousTimer.cancel();
            }
            Log.e(TAG, " Timer Task ended :: " + this.toString());
            ObcCommunicationControl.getInstance().stopCommunication(true, false);
            // An exception while building or delivering the error, including one from the
            // callback, is logged here rather than thrown on the Timer thread, where an uncaught
            // exception would stop that timer.
            try {

                Resources res = FlexApplication.getAppContext().getResources();
                RemoteError error = new RemoteError();
                error.setCode("ERROR_BLUETOOTH_CONN_TIMEOUT");
                error.setDescription(res.getString(R.string.error_bluetooth_con_timeout));
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TPI_TAG + "onError, BtCode:" + btCode + ", " + error.getDescription());
                iConnectToDeviceCallback.onError(error);

            } catch (Exception e) {
                String message = "Exception during timer task run";
                Log.e(TAG, message, e);
                CrashlyticsLogger.logException(TAG, LogType.TPI, message, e);
            }
        }
    };

    /**
     * The helper stays registered until a success, an invalid-code event or a timeout
     * unregisters it.
     */
    public ConnectToDeviceHelper(IConnectToDeviceCallback iConnectToDeviceCallback) {
        this.iConnectToDeviceCallback = iConnectToDeviceCallback;
        //Register to eventbus listener
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Shared success path for StatusCode 2 and for a CONNECTED state change. It dereferences
     * previousTimer, so startTimeoutTimer must have run first. Cancelling the timer stops the
     * pending timeout, and cancelling timeoutTimerTask disposes the state subscription; the
     * callback then gets onSuccess with response code "OK". Exceptions go back to the caller:
     * onInitiateConnectionEvent catches them, and integerConsumer passes them on.
     */
    private void bluetoothConnectEventAction() throws Exception {
        Log.i(TAG, "Task executed because connected :: Timer" + previousTimer.toString() + "Timer task ::" + timeoutTimerTask.toString());
        previousTimer.cancel();
        timeoutTimerTask.cancel();
        //No longer listen to initiation events
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        ConnectionStatus res = getConnectionStatus("OK", FlexApplication.getAppContext().getResources().getString(R.string.bluetooth_connection_create_success));
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TPI_TAG + "onSuccess, Device:" + res.getDevice() + ", " + res.getMsg());
        iConnectToDeviceCallback.onSuccess(res);
    }

    /**
     * Raw Consumer handed to subscribeBtStates. The emitted integer is ignored and the connection
     * state is read from the singleton instead, so any emission while CONNECTED counts as success.
     */
    Consumer integerConsumer = new Consumer<Integer>() {
        @Override
        public void accept(Integer integer) throws Exception {
            if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.CONNECTED) {
                bluetoothConnectEventAction();
            }
        }
    };

    /**
     * Clamps the timeout to the range of 10 to 90 seconds.
     */
    private int validateTimeoutValue(int inputValueSec) {
        // Traced: 5 keeps the default 10, 45 is returned as is, and 120 becomes 90. Zero and
        // negative inputs also give 10.
        int value = 10;

        if (inputValueSec >= 10) {
            if (inputValueSec <= 90) {
                value = inputValueSec;
            } else {
                value = 90;
            }
        }

        return value;
    }

    /**
     * Because no thread mode is given, EventBus delivers this on the thread that posts the
     * StatusCode. Codes other than 1 and 2 are ignored, and the helper stays registered.
     */
    @Subscribe
    public void onInitiateConnectionEvent(StatusCode event) {
        try {
            // Code 2 reports a successful connection, code 1 an invalid Bluetooth code
            if (event.getCode() == 2) {
                bluetoothConnectEventAction();

            } else if (event.getCode() == 1) {
                //No longer listen to initiation events
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
                Context context = FlexApplication.getAppContext();
                RemoteError remoteError = new RemoteError();
                remoteError.setCode("ERROR_INVALID_BARCODE");
                remoteError.setDescription(context.getString(R.string.invalid_BTCode));
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TPI_TAG + "onError, BtCode:" + btCode + ", " + remoteError.getDescription());
                iConnectToDeviceCallback.onError(remoteError);
                // The timer is cancelled only after onError. The null check lets this path run
                // even before startTimeoutTimer. timeoutTimerTask.cancel then disposes any state
                // subscription.
                if (previousTimer != null) {
                    previousTimer.cancel();
                }
                timeoutTimerTask.cancel();
            }
        } catch (Exception e) {
            // Failures on either path, including those thrown by the callbacks, are logged and not
            // thrown back into EventBus.
            String message = "Exception during onInitiateConnectionEvent";
            Log.e(TAG, message, e);
            CrashlyticsLogger.logException(TAG, LogType.TPI, message, e);
        }

    }

    public void setBtCode(String btCode) {
        this.btCode = btCode;
    }

    /**
     * A previous Timer is cancelled first so that only the newest one can fire. Each call
     * disposes the previous subscription and subscribes again.
     */
    public void startTimeoutTimer(int timeOutSeconds) {
        // purge drops the old timer's cancelled tasks, and cancel then discards that timer. After
        // this, its wrapper task can no longer reach timeoutTimerTask.run.
        if (previousTimer != null) {
            previousTimer.purge();
            previousTimer.cancel();
        }
        int validateTimeoutValue = validateTimeoutValue(timeOutSeconds);
        Timer timer = new Timer();
        Log.i(TAG, "Latest timer value :: Timer" + timer.toString() + "Timertask :: " + timeoutTimerTask.toString());
        this.previousTimer = timer;
        if (btStatusDisposable != null && !btStatusDisposable.isDisposed()) {
            btStatusDisposable.dispose();
        }
        btStatusDisposable = ObcCommunicationControl.getInstance().subscribeBtStates(integerConsumer);
        // The delay is converted to milliseconds as a long. For example, 45 seconds gives 45000,
        // and a requested 200 is clamped to 90 and gives 90000.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeoutTimerTask.run();
            }
        }, validateTimeoutValue * 1000L);
    }
}
