/*
 * Reports the on-board unit's Bluetooth connection state to a caller-supplied callback. call()
 * sends one onSuccess snapshot with the device code, timestamp and state name. Then, while the
 * controller interface asks for recurring updates, it blocks the calling thread and sends an
 * onUpdate on every state change. The RxJava consumer and the update loop share the stateChanged
 * flag and this object's monitor: the consumer sets the flag and notifies, and the loop waits on
 * it. The Builder must have its callback set before call() runs, since both kinds of report go
 * through it.
 */
package com.galdavik.txflexapp.tpi;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;

import android.content.Context;
import android.text.TextUtils;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IBTConnectionStateCallback;
import com.galdavik.txflexapp.tpi.dto.BTConnectionState;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.controller.TrackingStore;

public class BTConnectionStateCallable extends BaseCallable {
    private static final String TAG = "TPI:BTConnectionState, ";
    private ObcCommunicationControl obcCommunicationControl = ObcCommunicationControl.getInstance();
    private Builder builder;
    private BTConnectionState btConnectionState = new BTConnectionState();
    /**
     * Subscription to connection state changes; it is replaced on each recurring run and disposed
     * when the loop ends.
     */
    Disposable disposable;
    // set on a connection state change that the recurring update loop has not yet reported
    private boolean stateChanged;
    // wakes up the recurring update loop on every connection state change
    private Consumer<Integer> consumer = integer -> {
        // Inside the lambda, this is the enclosing callable, so this lock and notifyAll pair with
        // the wait() in actionRecurringUpdate. Because the flag is a boolean, several changes that
        // arrive before the loop wakes are reported as one update.
        synchronized (this) {
            stateChanged = true;
            notifyAll();
        }
    };

    private BTConnectionStateCallable(Builder builder, TrackingStore driverController) {
        super(Builder.getAppContext(builder),
                Builder.getControllerInterface(builder),
                driverController);
        this.builder = builder;
    }

    @Override
    public Object call() throws Exception {
        String btCode = SharedPrefsUtility.getDeviceName(Builder.getAppContext(builder));
        // TextUtils.isEmpty covers null and "". The trim check also treats a blank name such as "
        // " as missing, so the stored credentials are used instead.
        if (TextUtils.isEmpty(btCode) || btCode.trim().isEmpty())
            btCode = SharedPrefsUtility.getDeviceCredentials(Builder.getAppContext(builder));

        final ConnectionState connectionType = obcCommunicationControl.getConnectionState();
        // The same BTConnectionState instance is filled in and handed to every callback, both for
        // the snapshot and for each later update.
        btConnectionState.setBTcode(btCode);
        btConnectionState.setBTtime(SharedPrefsUtility.getBtConnectionStateTimestamp(Builder.getAppContext(builder)));
        btConnectionState.setBTstatus(connectionType.name());
        Builder.getConnectionStateCallback(builder).onSuccess(btConnectionState);

        this.tpiCallbackHitCount++;
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "Device:" + btConnectionState.getBTcode() + ", Status:" + btConnectionState.getBTstatus() + ", TimeStamp:" + btConnectionState.getBTtime() + ", " + tpiCallbackHitCount);

        if (controllerInterface.isRecurringUpdateCall()) {
            actionRecurringUpdate(btCode);
        }

        return null;
    }

    private void actionRecurringUpdate(String btCode) throws Exception {
        // Drops any subscription from a previous run so that only one consumer feeds the flag.
        if (disposable != null && disposable.isDisposed() == false) {
            disposable.dispose();
        }
        disposable = obcCommunicationControl.subscribeBtStates(consumer);
        synchronized (this) {
            // A change between the first report and the subscription is reported on the first pass.
            stateChanged = stateChanged || !TextUtils.equals(obcCommunicationControl.getConnectionState().name(), btConnectionState.getBTstatus());
        }

        try {
            while (controllerInterface.isRecurringUpdateCall()) {
                // wait until the connection state changes
                synchronized (this) {
                    if (!stateChanged)
                        wait();
                    // Cleared under the lock, so a change that arrives after this point sets the
                    // flag again and triggers another pass.
                    stateChanged = false;
                }

                // The recurring setting is re-read after waking, so turning it off ends the loop
                // at the next state change without sending a further report.
                if (!controllerInterface.isRecurringUpdateCall())
                    break;

                final ConnectionState connectionType = obcCommunicationControl.getConnectionState();

                btConnectionState.setBTcode(btCode);
                btConnectionState.setBTtime(SharedPrefsUtility.getBtConnectionStateTimestamp(Builder.getAppContext(builder)));
                btConnectionState.setBTstatus(connectionType.name());
                Builder.getConnectionStateCallback(builder).onUpdate(btConnectionState);

                this.tpiCallbackHitCount++;
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "Device:" + btConnectionState.getBTcode() + ", Status:" + btConnectionState.getBTstatus() + ", TimeStamp:" + btConnectionState.getBTtime() + ", " + tpiCallbackHitCount);
            }
        } finally {
            // Runs on normal exit and on exceptions, including InterruptedException from wait(),
            // so the subscription does not outlive the loop.
            if (disposable != null && disposable.isDisposed() == false) {
                disposable.dispose();
            }
        }
    }

    public static class Builder {
        private Context appContext;
        private IControllerInterface controllerInterface;
        private IBTConnectionStateCallback connectionStateCallback;

        public Builder(Context appContext, IControllerInterface controllerInterface) {
            this.appContext = appContext;
            this.controllerInterface = controllerInterface;
        }

        public static Context getAppContext(Builder builder) {
            return builder.appContext;
        }

        public static IBTConnectionStateCallback getConnectionStateCallback(Builder builder) {
            return builder.connectionStateCallback;
        }

        public static IControllerInterface getControllerInterface(Builder builder) {
            return builder.controllerInterface;
        }

        public BTConnectionStateCallable build(TrackingStore driverController) {
            return new BTConnectionStateCallable(this, driverController);
        }

        public Builder setConnectionStateCallback(IBTConnectionStateCallback connectionStateCallback) {
            this.connectionStateCallback = connectionStateCallback;
            return this;
        }
    }
}
