package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.PlaceInfo;

/**
 * Client callback of startPlace: onSuccess when started, onUpdate when the OBC confirmed.
 */
interface IStartPlaceCallback {
    void onSuccess(in PlaceInfo placeInfo);
    void onUpdate(in PlaceInfo placeInfo);
    void onError(in RemoteError remoteError);
}
