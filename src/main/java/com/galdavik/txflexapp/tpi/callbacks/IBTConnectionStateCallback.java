package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.BTConnectionState;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

/**
 * Client callback of getConnectionStateBT.
 */
public interface IBTConnectionStateCallback extends IInterface {

    void onSuccess(BTConnectionState btConnectionState) throws RemoteException;

    void onUpdate(BTConnectionState btConnectionState) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
