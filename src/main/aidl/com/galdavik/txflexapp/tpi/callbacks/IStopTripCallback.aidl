package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TripInfo;

/**
 * Client callback of stopTrip: onSuccess when stopped, onUpdate when the OBC confirmed.
 */
interface IStopTripCallback {
    void onSuccess(in TripInfo tripInfo);
    void onUpdate(in TripInfo tripInfo);
    void onError(in RemoteError remoteError);
}
