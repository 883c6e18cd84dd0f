package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.ActivityInfo;

/**
 * Client callback of startActivity: onSuccess when started, onUpdate when the OBC confirmed.
 */
interface IStartActivityCallback {
    void onSuccess(in ActivityInfo activityInfo);
    void onUpdate(in ActivityInfo activityInfo);
    void onError(in RemoteError remoteError);
}
