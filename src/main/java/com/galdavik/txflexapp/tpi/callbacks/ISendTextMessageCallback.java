package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;

/**
 * Client callback of sendTextMessage: onSuccess when stored (online or offline), onUpdate when sent later.
 */
public interface ISendTextMessageCallback extends IInterface {

    void onSuccess(String response) throws RemoteException;

    void onUpdate(String response) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
