package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;

/**
 * Client callback of getAddressees.
 */
public interface IGetAddresseesCallback extends IInterface {

    void onError(RemoteError remoteError) throws RemoteException;
}
