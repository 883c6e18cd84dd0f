package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.ActivityInfo;

/**
 * Client callback of stopActivity: onSuccess when stopped, onUpdate when the OBC confirmed.
 */
interface IStopActivityCallback {
    void onSuccess(in ActivityInfo activityInfo);
    void onUpdate(in ActivityInfo activityInfo);
    void onError(in RemoteError remoteError);
}
