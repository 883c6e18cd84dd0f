package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.FlexServiceTime;
import com.galdavik.txflexapp.tpi.dto.RemoteWarning;

/**
 * Client callback of the service times: the first delivery goes to onSuccess, later ones to onUpdate.
 */
interface IServiceTimeCallback {
    void onSuccess(String infoConnectionStatus, in RemoteWarning remoteWarning, in FlexServiceTime flexServiceTime);
    void onUpdate(String infoConnectionStatus, in RemoteWarning remoteWarning, in FlexServiceTime flexServiceTime);
    void onError(in RemoteError remoteError);
}
