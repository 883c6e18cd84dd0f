package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.EcoData;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.RemoteWarning;

/**
 * Client callback of the eco assistant data: the first delivery goes to onSuccess, later ones to onUpdate.
 */
public interface IEcoDataCallback extends IInterface {

    void onSuccess(String infoConnectionStatus, RemoteWarning remoteWarning, EcoData ecoData) throws RemoteException;

    void onUpdate(String infoConnectionStatus, RemoteWarning remoteWarning, EcoData ecoData) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
