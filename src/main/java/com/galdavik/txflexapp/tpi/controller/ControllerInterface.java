/*
 * Base for controllers handed to the flex service as binder stubs, giving them one shared request
 * flow. getData and getDataWithRecurringUpdates both call the subclass's initiateRemoteAPICall,
 * which picks its callback and name and then calls initiateRemoteApiCall here. That method rejects
 * a null callback, applies the request limit, calls the subclass's callService, and routes any
 * failure to onErrorCallback. isRecurringUpdates is the only shared state;
 * getDataWithRecurringUpdates sets it and stopRecurringUpdates clears it.
 */
package com.galdavik.txflexapp.tpi.controller;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.galdavik.txflexapp.tpi.IFlexService;
import com.galdavik.txflexapp.tpi.ProtectAPIUtil;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

import com.galdavik.txflexapp.R;

public abstract class ControllerInterface extends IControllerInterface.Stub {

    protected Context appContext;
    protected IFlexService flexService;
    /**
     * Reported through isRecurringUpdateCall; it stays false until getDataWithRecurringUpdates
     * runs.
     */
    protected boolean isRecurringUpdates;


    public ControllerInterface(Context appContext, IFlexService flexService) {
        this.appContext = appContext;
        this.flexService = flexService;
    }

    /**
     * Calls corresponding API - having error callback.
     */
    @Override
    public void getData() throws RemoteException {
        initiateRemoteAPICall();
    }

    /**
     * Calls corresponding API - having error callback and updates callback.
     *
     * @throws RemoteException
     */
    @Override
    public void getDataWithRecurringUpdates() throws RemoteException {
        // Set before dispatch, so isRecurringUpdateCall already reports true while the request is
        // under way.
        isRecurringUpdates = true;
        initiateRemoteAPICall();
    }

    @Override
    public boolean isRecurringUpdateCall() throws RemoteException {
        return isRecurringUpdates;
    }

    @Override
    public void stopRecurringUpdates() throws RemoteException {
        isRecurringUpdates = false;
    }


    /**
     * Order matters here. A null callback throws IllegalArgumentException before any limit check,
     * and a refused request is reported through onErrorCallback without ever reaching callService.
     */
    public void initiateRemoteApiCall(Object callback, String methodName) {
        if (callback == null) {
            throw new IllegalArgumentException(appContext.getString(R.string.callbackRequired));
        }

        RemoteError errorObj = ProtectAPIUtil.checkTooManyRequest(appContext, methodName);
        if (errorObj != null) {
            try {
                onErrorCallback(errorObj);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            callService();
        } catch (RemoteException e) {
            // This error carries only the stack trace as its description; no error code is set on
            // this path.
            RemoteError remoteError = new RemoteError();
            remoteError.setDescription(Log.getStackTraceString(e));
            try {
                onErrorCallback(remoteError);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }

    public abstract void callService() throws RemoteException;

    public abstract void onErrorCallback(RemoteError remoteError) throws RemoteException;

    public abstract void initiateRemoteAPICall();
}
