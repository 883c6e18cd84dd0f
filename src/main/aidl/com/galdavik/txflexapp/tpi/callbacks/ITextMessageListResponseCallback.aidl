package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.MessageResponse;

/**
 * Client callback of deleteTextMessages and readTextMessages: one response per message id.
 */
interface ITextMessageListResponseCallback {
    void onSuccess(in List<MessageResponse> messageResponses);
    void onError(in RemoteError remoteError);
}
