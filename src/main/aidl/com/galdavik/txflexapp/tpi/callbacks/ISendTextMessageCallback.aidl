package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;

/**
 * Client callback of sendTextMessage: onSuccess when stored (online or offline), onUpdate when sent later.
 */
interface ISendTextMessageCallback {
    void onSuccess(String response);
    void onUpdate(String response);
    void onError(in RemoteError remoteError);
}
