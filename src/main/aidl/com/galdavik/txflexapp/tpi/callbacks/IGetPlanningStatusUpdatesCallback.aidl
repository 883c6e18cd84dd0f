package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TPIPlanningStatus;

/**
 * Client callback of the planning status broadcasts.
 */
interface IGetPlanningStatusUpdatesCallback {
    void onPlanningStatusUpdate(in TPIPlanningStatus planningStatus);
    void onError(in RemoteError remoteError);
}
