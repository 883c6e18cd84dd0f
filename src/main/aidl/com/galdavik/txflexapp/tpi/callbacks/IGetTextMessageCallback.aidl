package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TextMessageTPI;

/**
 * Client callback of getTextMessage: the matching messages.
 */
interface IGetTextMessageCallback {
    void onSuccess(in List<TextMessageTPI> textMessages);
    void onError(in RemoteError remoteError);
}
