package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.BTConnectionState;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

/**
 * Client callback of getConnectionStateBT.
 */
interface IBTConnectionStateCallback {
    void onSuccess(in BTConnectionState btConnectionState);
    void onUpdate(in BTConnectionState btConnectionState);
    void onError(in RemoteError remoteError);
}
