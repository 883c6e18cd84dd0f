package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.MessageResponse;
import java.util.List;

/**
 * Client callback of deleteTextMessages and readTextMessages: one response per message id.
 */
public interface ITextMessageListResponseCallback extends IInterface {

    void onSuccess(List<MessageResponse> messageResponses) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
