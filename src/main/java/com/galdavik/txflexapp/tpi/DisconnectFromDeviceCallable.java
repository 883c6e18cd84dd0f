/*
 * Disconnects from the connected on-board device and reports the outcome only through an
 * IDisconnectFromDeviceCallback. The checks run in a set order. First, a warning from
 * getRemoteWarning becomes ERROR_OUT_OF_RANGE. Next, a connection state of NONE becomes
 * ERROR_NOT_PAIRED. Otherwise the code asks the DeviceConnectionHandler to disconnect, waits on
 * this object's monitor, and reports OK only if the state is NONE once the wait ends. Any
 * exception on the disconnect path is reported as ERROR_OPERATION_FAILED.
 */
package com.galdavik.txflexapp.tpi;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;

import android.content.Context;
import android.text.TextUtils;

import app.controller.TrackingStore;
import app.presenter.provider.DeviceConnectionHandler;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IDisconnectFromDeviceCallback;
import com.galdavik.txflexapp.tpi.dto.ConnectionStatus;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.RemoteWarning;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

public class DisconnectFromDeviceCallable extends BaseCallable {
    private static final String TAG = "TPI:DisconnectFromDevice, ";
    private Builder builder;
    private final DeviceConnectionHandler deviceConnectionController;

    public static class Builder {
        private IControllerInterface controllerInterface;
        private Context appContext;
        private IDisconnectFromDeviceCallback disconnectFromDeviceCallback;

        /**
         * The static accessors and the instance getters below read the same three fields, so
         * either form returns the same value.
         */
        public static Context getAppContext(Builder builder) {
            return builder.appContext;
        }

        public static IControllerInterface getControllerInterface(Builder builder) {
            return builder.controllerInterface;
        }

        public static IDisconnectFromDeviceCallback getDisconnectFromDeviceCallback(Builder builder) {
            return builder.disconnectFromDeviceCallback;
        }

        public DisconnectFromDeviceCallable build(TrackingStore trackingStore,DeviceConnectionHandler deviceConnectionHandler) {
            return new DisconnectFromDeviceCallable(this, trackingStore,deviceConnectionHandler);
        }

        public Context getAppContext() {
            return this.appContext;
        }

        public IControllerInterface getControllerInterface() {
            return this.controllerInterface;
        }

        public IDisconnectFromDeviceCallback getDisconnectFromDeviceCallback() {
            return this.disconnectFromDeviceCallback;
        }

        public Builder setAppContext(Context context) {
            this.appContext = context;
            return this;
        }

        public Builder setControllerInterface(IControllerInterface controllerInterface) {
            this.controllerInterface = controllerInterface;
            return this;
        }

        public Builder setDisconnectFromDeviceCallback(IDisconnectFromDeviceCallback iDisconnectFromDeviceCallback) {
            this.disconnectFromDeviceCallback = iDisconnectFromDeviceCallback;
            return this;
        }
    }

    /**
     * Context and controller interface go to BaseCallable; only the builder and the handler are
     * kept here.
     */
    public DisconnectFromDeviceCallable(Builder builder,TrackingStore trackingStore,DeviceConnectionHandler deviceConnectionHandler) {
        super(Builder.getAppContext(builder), Builder.getControllerInterface(builder),trackingStore);
        this.builder = builder;
        this.deviceConnectionController=deviceConnectionHandler;
    }

    @Override
    public Object call() throws Exception {
        // The warning is checked before the connection state, so an out-of-range warning is
        // reported even when no device is connected. The warning's description is reused as the
        // error's description.
        RemoteWarning remoteWarning = getRemoteWarning();
        if (remoteWarning != null) {
            RemoteError remoteError = getRemoteError("ERROR_OUT_OF_RANGE", remoteWarning.getDescription());
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:DisconnectFromDevice, onError, Device:" + SharedPrefsUtility.getDeviceName(Builder.getAppContext(this.builder)) + ", " + remoteError.getDescription());
            Builder.getDisconnectFromDeviceCallback(this.builder).onError(remoteError);
            return null;
        } else if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            RemoteError notPairedError = getRemoteError("ERROR_NOT_PAIRED", Builder.getAppContext(this.builder).getString(R.string.abnt_not_connected));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:DisconnectFromDevice, onError " + notPairedError.getDescription());
            Builder.getDisconnectFromDeviceCallback(this.builder).onError(notPairedError);
            return null;
        } else {
            try {
                // Falls back to the stored credentials when the name is null, empty or whitespace
                // only; for example, "  " trims to empty and triggers the fallback.
                String deviceName = SharedPrefsUtility.getDeviceName(Builder.getAppContext(this.builder));
                if (TextUtils.isEmpty(deviceName) || deviceName.trim().isEmpty()) {
                    deviceName = SharedPrefsUtility.getDeviceCredentials(Builder.getAppContext(this.builder));
                }
                deviceConnectionController.performDisconnect(true);
                // Blocks this worker for up to 10,000 ms (10 s), returning earlier if another
                // thread notifies this callable. The success response is built after the wait only
                // if the connection state is then NONE.
                synchronized (this) {
                    wait(10000);
                }
                // If the 10 s wait ends while the link is still up, this exception goes to the
                // catch below and is reported as ERROR_OPERATION_FAILED, not as success.
                if (ObcCommunicationControl.getInstance().getConnectionState() != ConnectionState.NONE) {
                    throw new IllegalStateException("Disconnect did not complete");
                }
                ConnectionStatus connectionStatus = new ConnectionStatus();
                connectionStatus.setDevice(deviceName);
                connectionStatus.setResponseCode("OK");
                connectionStatus.setMsg(Builder.getAppContext(this.builder).getString(R.string.abnt_disconnect_success));
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:DisconnectFromDevice, onSuccess, Device:" + deviceName + ", " + connectionStatus.getMsg());
                Builder.getDisconnectFromDeviceCallback(this.builder).onSuccess(connectionStatus);
            } catch (Exception e) {
                // The error description is the whole stack trace of the exception, as rendered by
                // the project's Log helper, not just its message.
                RemoteError failureError = getRemoteError("ERROR_OPERATION_FAILED", Log.getStackTraceString(e));
                // Reads the stored device name again instead of using the fallback computed above,
                // so this log line may show an empty name.
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:DisconnectFromDevice, onError, Device:" + SharedPrefsUtility.getDeviceName(Builder.getAppContext(this.builder)) + ", " + failureError.getDescription());
                Builder.getDisconnectFromDeviceCallback(this.builder).onError(failureError);
            }
        }
        // Every branch returns null; callers learn the result only from the callback.
        return null;
    }
}
