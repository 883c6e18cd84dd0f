package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.BTStatus;

/**
 * Client callback of the Bluetooth status broadcasts.
 */
public interface IGetBTStatusUpdatesCallback extends IInterface {

    void onBTStatusUpdate(BTStatus btStatus) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
