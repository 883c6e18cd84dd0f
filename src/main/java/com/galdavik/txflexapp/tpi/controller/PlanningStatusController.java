/*
 * Relays planning-status updates to a client callback by pairing a remote registration on the flex
 * service with a local broadcast receiver. registerForPlanningUpdates checks the service, the
 * callback and the request limit, registers the client package with the service, and then
 * registers this receiver for the planning action. onReceive reads the TPIPlanningStatus extra
 * from each matching broadcast and forwards it to the callback. unRegisterForPlanningUpdates
 * undoes both steps, with isRegistered guarding the local unregister. Most failures reach the
 * client as RemoteError objects; a null callback throws IllegalArgumentException instead.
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
import com.galdavik.txflexapp.tpi.callbacks.IGetPlanningStatusUpdatesCallback;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TPIPlanningStatus;

import com.galdavik.txflexapp.R;

public class PlanningStatusController extends BroadcastReceiver {

    /**
     * Extra key for the TPIPlanningStatus parcelable and the intent action the receiver filters
     * on; senders must use these exact strings.
     */
    public static final String TPI_PLANNING_STATUS = "tpiPlanningStatus";
    public static final String TPI_PLANNING_STATUS_ACTION = "tpiPlanningStatusAction";

    Context context;

    IFlexService iFlexService;

    IGetPlanningStatusUpdatesCallback callbackForClientApp;

    String clientPackageName;

    /**
     * Set to true before the remote call and left true even if that call fails, because the local
     * receiver is registered afterwards regardless.
     */
    boolean isRegistered;

    public PlanningStatusController(Context context, String clientPackageName, IFlexService iFlexService, IGetPlanningStatusUpdatesCallback callbackForClientApp) {
        isRegistered = false;
        this.context = context;
        this.clientPackageName = clientPackageName;
        this.callbackForClientApp = callbackForClientApp;
        this.iFlexService =  iFlexService;
    }

    /**
     * Reports a missing flex service with a fixed error code and a localized description, so
     * callers get an error callback instead of an exception.
     */
    private void triggerFlexServiceNotAvailableError() throws RemoteException {
        RemoteError error = new RemoteError();
        error.setCode("ERROR_FLEX_SERVICE_NOT_AVAILABLE");
        error.setDescription(context.getString(R.string.tpi_error_app_not_running));

        callbackForClientApp.onError(error);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TPIPlanningStatus planningUpdates = null;
        try {
            // A broadcast without the extra leaves this null, and the null is still passed on to
            // onPlanningStatusUpdate.
            planningUpdates = intent.getParcelableExtra(TPI_PLANNING_STATUS);
            if(planningUpdates!=null){
                Log.e("ContentValues", "onReceive(): planningUpdates"+planningUpdates.getTpiPlanningStatus());
            }

            callbackForClientApp.onPlanningStatusUpdate(planningUpdates);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void registerForPlanningUpdates() throws IllegalArgumentException {
        // With no service, the client is told through onError and the method returns before any
        // registration.
        if (iFlexService == null) {
            try {
                triggerFlexServiceNotAvailableError();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

        // A null callback cannot receive errors, so it is the one case that throws to the caller.
        if (callbackForClientApp == null) {
            throw new IllegalArgumentException(context.getString(R.string.callbackRequired));
        }

        // The request limit is keyed by this fixed name. A non-null error means the request is
        // refused, and nothing is registered.
        RemoteError errorObj = ProtectAPIUtil.checkTooManyRequest(context, "broadcastPlanningUpdates");
        if (errorObj != null) {
            try {
                callbackForClientApp.onError(errorObj);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            isRegistered = true;
            this.iFlexService.registerForPlanningStatusUpdates(clientPackageName, callbackForClientApp);
        } catch (RemoteException e) {
            // A remote failure becomes a RemoteError whose code is the exception's simple class
            // name and whose description is the full stack trace.
            RemoteError remoteError = new RemoteError();
            remoteError.setDescription(Log.getStackTraceString(e));
            remoteError.setCode(e.getClass().getSimpleName());
            try {
                callbackForClientApp.onError(remoteError);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }

        // Runs after the try/catch, so the receiver is registered even when the remote
        // registration threw.
        IntentFilter filter = new IntentFilter();
        filter.addAction(TPI_PLANNING_STATUS_ACTION);
        context.registerReceiver(this, filter);

    }

    public void unRegisterForPlanningUpdates() {
        if (iFlexService == null) {
            try {
                triggerFlexServiceNotAvailableError();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

        // Unregistering also requires a callback; a null one throws before either the receiver or
        // the service is touched.
        if (callbackForClientApp == null) {
            throw new IllegalArgumentException(context.getString(R.string.callbackRequired));
        }

        try {
            // The guard avoids unregisterReceiver on a receiver never registered, which Android
            // rejects with IllegalArgumentException.
            if (isRegistered) {
                context.unregisterReceiver(this);
                isRegistered = false;
            }
            // The remote unregister runs even if this instance never registered locally.
            iFlexService.unRegisterForPlanningStatusUpdates();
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
