/*
 * Handles a TPI request to connect to an on-board unit identified by a Bluetooth code. If the unit
 * is already connecting or connected with that same code, call() reports success right away.
 * Otherwise it starts a timeout helper that delivers the result, then asks MainService to pair
 * with the code and, a second later, to run in the foreground. Callers set the code, callback and
 * timeout through the Builder before build().
 */
package com.galdavik.txflexapp.tpi;

import bluetooth.control.ObcCommunicationControl;

import android.content.Context;
import android.content.Intent;

import app.controller.TrackingStore;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IConnectToDeviceCallback;
import com.galdavik.txflexapp.tpi.dto.ConnectionStatus;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;
import com.galdavik.txflexapp.tpi.helper.ConnectToDeviceHelper;

public class ConnectToDeviceCallable extends BaseCallable {
    public static final int MAX_TIMEOUT_THRESHOLD = 90;
    public static final int MIN_TIMEOUT_THRESHOLD = 10;

    private static final String TAG = "TPI:ConnectToDevice, ";
    /**
     * Holds the request settings, which call() and startCommunicationAction read.
     */
    private Builder builder;

    private ConnectToDeviceCallable(Builder builder, TrackingStore driverController) {
        super(builder.mBuilderAppContext, builder.mBilderControllerInterface, driverController);
        this.builder = builder;
    }

    private void startCommunicationAction() {
        // helper with the timeout for the connection result
        ConnectToDeviceHelper helper = new ConnectToDeviceHelper(builder.connectToDeviceCallback);
        // The timer starts before the service is asked to pair, so the timeout covers the whole
        // pairing attempt.
        helper.startTimeoutTimer(builder.timeoutInSec);
        helper.setBtCode(builder.mbuilderBtCode);

        // start mainservice with the pairing action for the bluetooth code
        Intent intent = new Intent(builder.mBuilderAppContext, MainService.class);
        intent.setAction("com.galdavik.txflexapp.mainservice.action.pairing");
        intent.putExtra("com.galdavik.txflexapp.mainservice.extra.barcode", builder.mbuilderBtCode);
        builder.mBuilderAppContext.startService(intent);

        // a short wait before the service is started in the foreground
        try {
            synchronized (this) {
                // Nothing in this class notifies this monitor, so the call blocks for the full
                // second unless interrupted. An interruption is logged and the foreground start
                // still follows.
                wait(1000L);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception during wait", e);
            CrashlyticsLogger.logException(TAG, LogType.FLEX, "Exception during wait", e);
        }

        // the result is reported through the helper
        intent.setAction("com.galdavik.txflexapp.mainservice.action.startforeground");
        builder.mBuilderAppContext.startService(intent);
    }

    @Override
    public Object call() throws Exception {

        // Comparing the connection string avoids restarting pairing when the request targets the
        // unit already in use. A connection to a different code goes through a new pairing.
        if (ObcCommunicationControl.getInstance().isConnectingOrConnected() && builder.mbuilderBtCode.equals(ObcCommunicationControl.getInstance().getConnectionString())) {
            ConnectionStatus connectionStatus = ConnectToDeviceHelper.getConnectionStatus("OK", FlexApplication.getAppContext().getResources().getString(R.string.connection_with_tc_established));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:ConnectToDevice, " + " onSuccess " + connectionStatus.getMsg());
            // The callback gets an "OK" status with the established-connection message, and no
            // service is started.
            builder.connectToDeviceCallback.onSuccess(connectionStatus);
        } else
            startCommunicationAction();
        return null;
    }

    public static class Builder {
        Context mBuilderAppContext;
        String mbuilderBtCode;
        IControllerInterface mBilderControllerInterface;
        IConnectToDeviceCallback connectToDeviceCallback;

        /**
         * Passed unchanged to the helper's timeout timer.
         */
        int timeoutInSec;

        public Builder(Context appContext, IControllerInterface controllerInterface) {
            mBuilderAppContext = appContext;
            mBilderControllerInterface = controllerInterface;
        }

        public ConnectToDeviceCallable build(TrackingStore driverController) {
            return new ConnectToDeviceCallable(this, driverController);
        }

        public Builder setBtCode(String btCodeValue) {
            mbuilderBtCode = btCodeValue;
            return this;
        }

        public Builder setConnectToDeviceCallback(IConnectToDeviceCallback connectToDeviceCallback) {
            this.connectToDeviceCallback = connectToDeviceCallback;
            return this;
        }

        public Builder setTimeoutInSec(int timeoutInSec) {
            this.timeoutInSec = timeoutInSec;
            return this;
        }
    }
}
