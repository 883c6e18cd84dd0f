package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.BTStatus;

/**
 * Client callback of the Bluetooth status broadcasts.
 */
interface IGetBTStatusUpdatesCallback {
    void onBTStatusUpdate(in BTStatus btStatus);
    void onError(in RemoteError remoteError);
}
