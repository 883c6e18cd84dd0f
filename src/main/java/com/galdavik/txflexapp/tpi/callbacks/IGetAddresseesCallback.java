package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

import java.util.List;

/**
 * Client callback of getAddressees.
 */
public interface IGetAddresseesCallback extends IInterface {

    void onSuccess(List<Addressee> addressees) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
