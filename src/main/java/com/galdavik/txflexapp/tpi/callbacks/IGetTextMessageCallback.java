package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TextMessageTPI;
import java.util.List;

/**
 * Client callback of getTextMessage: the matching messages.
 */
public interface IGetTextMessageCallback extends IInterface {

    void onSuccess(List<TextMessageTPI> textMessages) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
