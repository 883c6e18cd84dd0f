package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.PlaceInfo;

/**
 * Client callback of stopPlace: onSuccess when stopped, onUpdate when the OBC confirmed.
 */
interface IStopPlaceCallback {
    void onSuccess(in PlaceInfo placeInfo);
    void onUpdate(in PlaceInfo placeInfo);
    void onError(in RemoteError remoteError);
}
