package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.ConnectionStatus;

/**
 * Client callback of disconnectFromDevice.
 */
interface IDisconnectFromDeviceCallback {
    void onSuccess(in ConnectionStatus connectionStatus);
    void onError(in RemoteError remoteError);
}
