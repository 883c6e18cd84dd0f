package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.EcoData;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.RemoteWarning;

/**
 * Client callback of the eco assistant data: the first delivery goes to onSuccess, later ones to onUpdate.
 */
interface IEcoDataCallback {
    void onSuccess(String infoConnectionStatus, in RemoteWarning remoteWarning, in EcoData ecoData);
    void onUpdate(String infoConnectionStatus, in RemoteWarning remoteWarning, in EcoData ecoData);
    void onError(in RemoteError remoteError);
}
