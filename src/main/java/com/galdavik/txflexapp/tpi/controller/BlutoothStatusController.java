/*
 * Relays Bluetooth status updates to a client callback by pairing a remote registration on the
 * flex service with a local broadcast receiver. registerforBTUpdateBroadcastReceiver checks the
 * service, the callback and the request limit, registers the client package with the service, and
 * then registers this receiver for the status action. onReceive reads the BTStatus extra from each
 * matching broadcast and forwards it to the callback. unRegisterforBTUpdateBroadcastReceiver
 * undoes both steps, with isRegistered guarding the local unregister. Failures reach the client as
 * RemoteError objects rather than exceptions, except a null callback at registration.
 */
package com.galdavik.txflexapp.tpi.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.util.Log;

import com.galdavik.txflexapp.tpi.IFlexService;
import com.galdavik.txflexapp.tpi.ProtectAPIUtil;
import com.galdavik.txflexapp.tpi.callbacks.IGetBTStatusUpdatesCallback;
import com.galdavik.txflexapp.tpi.dto.BTStatus;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

import com.galdavik.txflexapp.R;

public class BlutoothStatusController extends BroadcastReceiver {

    /**
     * Extra key for the BTStatus parcelable and the intent action this receiver filters on;
     * broadcasts must use these exact strings to be delivered.
     */
    public static final String TPI_BT_STATUS = "tpibtstatus";
    public static final String TPI_BT_STATUS_ACTION = "tpibtstatusaction";

    Context context;

    IFlexService iFlexService;

    IGetBTStatusUpdatesCallback callbackForClientApp;

    String clientPackageName;

    /**
     * Set to true before the remote call, and the receiver is registered even if that call fails,
     * so in practice it tracks the local receiver registration.
     */
    boolean isRegistered = false;

    private static final String TAG = "BlutoothStatusControlle";

    public BlutoothStatusController(Context context, String clientPackageName,
                                    IFlexService iFlexService, IGetBTStatusUpdatesCallback callbackForClientApp) {
        this.context = context;
        this.clientPackageName = clientPackageName;
        this.callbackForClientApp = callbackForClientApp;
        this.iFlexService = iFlexService;
    }

    /**
     * Reports a missing flex service with a fixed error code and a localized description; register
     * and unregister both use it when iFlexService is null.
     */
    private void triggerFlexServiceNotAvailableError() throws RemoteException {
        RemoteError error = new RemoteError();
        error.setCode("ERROR_FLEX_SERVICE_NOT_AVAILABLE");
        error.setDescription(context.getString(R.string.tpi_error_app_not_running));

        callbackForClientApp.onError(error);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A broadcast without the extra yields null, and that null status is still forwarded
            // to the client callback.
            BTStatus btStatus = intent.getParcelableExtra(TPI_BT_STATUS);
            if (btStatus != null) {
                Log.e(TAG, "onReceive: "+btStatus.tpiBTStatusType );
            }
            callbackForClientApp.onBTStatusUpdate(btStatus);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerforBTUpdateBroadcastReceiver() throws IllegalArgumentException {

        // With no service, the client gets an error callback and nothing is registered; no
        // exception reaches the caller.
        if (iFlexService == null) {
            try {
                triggerFlexServiceNotAvailableError();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

        if (callbackForClientApp == null) {
            throw new IllegalArgumentException(context.getString(R.string.callbackRequired));
        }

        // The request limit is keyed by this fixed name. A non-null result means the request is
        // refused, and the refusal is reported only through onError.
        RemoteError errorObj = ProtectAPIUtil.checkTooManyRequest(context,"broadcastBluetoothUpdates");
        if (errorObj != null) {
            try {
                callbackForClientApp.onError(errorObj);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            Log.e(TAG, "registerforBTUpdateBroadcastReceiver: called" );
            isRegistered = true;
            iFlexService.registerForBTStatusUpdates(clientPackageName,callbackForClientApp);
        } catch (RemoteException e) {
            // A remote failure becomes a RemoteError whose code is the exception's simple class
            // name, such as RemoteException, and whose description is the stack trace.
            RemoteError remoteError = new RemoteError();
            remoteError.setDescription(Log.getStackTraceString(e));
            remoteError.setCode(e.getClass().getSimpleName());
            try {
                callbackForClientApp.onError(remoteError);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }

        // Runs after the try/catch, so the local receiver is registered whenever the limit check
        // passed, even if the remote registration threw.
        IntentFilter filter = new IntentFilter();
        filter.addAction(TPI_BT_STATUS_ACTION);
        context.registerReceiver(this, filter);
    }

    public void unRegisterforBTUpdateBroadcastReceiver(){
        if(iFlexService==null){
            try {
                triggerFlexServiceNotAvailableError();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so the call is skipped unless this instance registered it.
            if (isRegistered) {
                context.unregisterReceiver(this);
                isRegistered = false;
            }
            // The remote unregister runs even when this instance never registered locally.
            iFlexService.unRegisterForBTStatusUpdates();
        } catch (RemoteException e) {
            RemoteError remoteError = new RemoteError();
            remoteError.setDescription(Log.getStackTraceString(e));
            remoteError.setCode(e.getClass().getSimpleName());
            try {
                callbackForClientApp.onError(remoteError);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }


}
