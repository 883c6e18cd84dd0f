package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.MessageResponse;

/**
 * Client callback of replyTextMessage.
 */
interface ITextMessageResponseCallback {
    void onSuccess(in MessageResponse messageResponse);
    void onError(in RemoteError remoteError);
}
