/*
 * Wraps one of three Bluetooth operations on the flex service (connect, disconnect or read
 * connection state) behind the shared controller flow. Each constructor fixes apiName and stores
 * only the arguments and callback that operation needs. callService, initiateRemoteAPICall and
 * onErrorCallback all branch on that same apiName to pick the matching service method and
 * callback. Requests pass through the base class's initiateRemoteApiCall, which checks the
 * callback and request limit before calling callService. Only the connection-state variant accepts
 * recurring updates.
 */
package com.galdavik.txflexapp.tpi.controller;

import android.content.Context;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.IFlexService;
import com.galdavik.txflexapp.tpi.callbacks.IBTConnectionStateCallback;
import com.galdavik.txflexapp.tpi.callbacks.IConnectToDeviceCallback;
import com.galdavik.txflexapp.tpi.callbacks.IDisconnectFromDeviceCallback;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.exception.InvalidAPICallException;

import com.galdavik.txflexapp.R;

public class BluetoothConnectionController extends ControllerInterface {

    /**
     * Operation keys that select the branch in each dispatch method; the same string is also
     * passed as the method name for the request-limit check.
     */
    private static final String API_CONNECT = "connectToDevice";
    private static final String API_DISCONNECT = "disconnectFromDevice";
    private static final String API_GET_CONNECTION_STATE = "getConnectionStateBT";
    private String apiName;
    private String btCode;
    private int timeoutInSec;
    private IConnectToDeviceCallback connectionCallback;
    private IDisconnectFromDeviceCallback disconnectCallback;
    private IBTConnectionStateCallback ibtConnectionStateCallback;

    /**
     * Connect variant: btCode and timeoutInSec are handed unchanged to connectToDevice, and the
     * disconnect and state callbacks stay null.
     */
    public BluetoothConnectionController(Context context, IFlexService iFlexService,
                                         String btCode, int timeoutInSec,
                                         IConnectToDeviceCallback connectionCallback) {
        super(context, iFlexService);
        this.connectionCallback = connectionCallback;
        this.apiName = API_CONNECT;
        this.btCode = btCode;
        this.timeoutInSec = timeoutInSec;
    }

    public BluetoothConnectionController(Context context, IFlexService iFlexService,
                                         IDisconnectFromDeviceCallback disconnectCallback) {
        super(context, iFlexService);
        this.disconnectCallback = disconnectCallback;
        this.apiName = API_DISCONNECT;
    }

    /**
     * Connection-state variant, the only one for which getDataWithRecurringUpdates proceeds.
     */
    public BluetoothConnectionController(Context context, IFlexService iFlexService,
                                         IBTConnectionStateCallback ibtConnectionStateCallback) {
        super(context, iFlexService);
        this.ibtConnectionStateCallback = ibtConnectionStateCallback;
        this.apiName = API_GET_CONNECTION_STATE;
    }

    @Override
    public void callService() throws RemoteException {
        // Any apiName other than connect or disconnect falls through to the connection-state call;
        // the constructors only ever set one of the three keys.
        if (API_CONNECT.equals(apiName)) {
            flexService.connectToDevice(btCode, timeoutInSec, this, connectionCallback);
        } else if (API_DISCONNECT.equals(apiName)) {
            flexService.disconnectFromDevice(this, disconnectCallback);
        } else {
            flexService.getConnectionStateBT(this, ibtConnectionStateCallback);
        }
    }

    @Override
    public void getDataWithRecurringUpdates() throws RemoteException {
        // Connect and disconnect are one-off requests, so asking them for recurring updates throws
        // InvalidAPICallException with a localized message, and the recurring flag is never set.
        if (!API_GET_CONNECTION_STATE.equals(apiName)) {
            throw new InvalidAPICallException(appContext.getResources().getString(R.string.not_recurring_message));
        }

        super.getDataWithRecurringUpdates();
    }

    @Override
    public void initiateRemoteAPICall() {
        if (API_CONNECT.equals(apiName)) {
            initiateRemoteApiCall(connectionCallback, apiName);
        } else if (API_DISCONNECT.equals(apiName)) {
            initiateRemoteApiCall(disconnectCallback, apiName);
        } else {
            initiateRemoteApiCall(ibtConnectionStateCallback, apiName);
        }
    }

    @Override
    public void onErrorCallback(RemoteError remoteError) throws RemoteException {
        if (API_CONNECT.equals(apiName)) {
            // By the time this runs through initiateRemoteApiCall, the chosen callback has already
            // been checked for null there.
            connectionCallback.onError(remoteError);
        } else if (API_DISCONNECT.equals(apiName)) {
            disconnectCallback.onError(remoteError);
        } else {
            ibtConnectionStateCallback.onError(remoteError);
        }

    }




}
