package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.ConnectionStatus;

/**
 * Client callback of connectToDevice.
 */
public interface IConnectToDeviceCallback extends IInterface {

    void onSuccess(ConnectionStatus connectionStatus) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
