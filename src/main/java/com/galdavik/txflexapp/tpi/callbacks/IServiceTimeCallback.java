package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.FlexServiceTime;
import com.galdavik.txflexapp.tpi.dto.RemoteWarning;

/**
 * Client callback of the service times: the first delivery goes to onSuccess, later ones to onUpdate.
 */
public interface IServiceTimeCallback extends IInterface {

    void onSuccess(String infoConnectionStatus, RemoteWarning remoteWarning, FlexServiceTime flexServiceTime) throws RemoteException;

    void onUpdate(String infoConnectionStatus, RemoteWarning remoteWarning, FlexServiceTime flexServiceTime) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
