package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.MessageResponse;

/**
 * Client callback of replyTextMessage.
 */
public interface ITextMessageResponseCallback extends IInterface {

    void onSuccess(MessageResponse messageResponse) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
