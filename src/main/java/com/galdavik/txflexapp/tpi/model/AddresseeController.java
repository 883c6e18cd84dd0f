/*
 * Fetches addressees from the remote flex service for the caller's callback. It first checks a
 * request-rate guard and turns any failure into a RemoteError that is delivered through the same
 * callback.
 */
package com.galdavik.txflexapp.tpi.model;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.galdavik.txflexapp.tpi.IFlexService;
import com.galdavik.txflexapp.tpi.ProtectAPIUtil;
import com.galdavik.txflexapp.tpi.callbacks.IGetAddresseesCallback;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

import com.galdavik.txflexapp.R;

/**
 * Remote addressee service controller.
 */
public class AddresseeController extends BaseController {
    private IFlexService iFlexService;
    private IGetAddresseesCallback callback;

    public AddresseeController(Context context, IFlexService iFlexService,
                               IGetAddresseesCallback callback) {
        super(context);
        this.iFlexService = iFlexService;
        this.callback = callback;
    }

    private void startGetAddressRPCAction() {
        // A missing callback is treated as a caller error and thrown before any remote call,
        // because without it neither a result nor an error could be delivered.
        if (callback == null) {
            throw new IllegalArgumentException(appContext.getString(R.string.callbackRequired));
        }
        // A non-null result means the rate guard refuses the "getAddressees" request. That error
        // is sent to the callback and the service is not called.
        RemoteError remoteError = ProtectAPIUtil.checkTooManyRequest(appContext, "getAddressees");
        if (null != remoteError) {
            try {
                callback.onError(remoteError);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                iFlexService.getAddressees(callback);
            } catch (RemoteException e) {
                // This error carries only the stack trace as its description and has no code.
                RemoteError rError = new RemoteError();
                rError.setDescription(Log.getStackTraceString(e));
                try {
                    callback.onError(rError);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void getData() throws RemoteException {
        startGetAddressRPCAction();
    }

    @Override
    public void getDataWithRecurringUpdates() throws RemoteException {
        // The parent's handling runs before the first fetch.
        super.getDataWithRecurringUpdates();
        startGetAddressRPCAction();
    }

    @Override
    public void stopRecurringUpdates() throws RemoteException {
        // Only clears the flag. Nothing else is stopped.
        isRecurringUpdate = false;
    }
}
