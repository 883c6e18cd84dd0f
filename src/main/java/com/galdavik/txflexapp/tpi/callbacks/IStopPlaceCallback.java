package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.PlaceInfo;

/**
 * Client callback of stopPlace: onSuccess when stopped, onUpdate when the OBC confirmed.
 */
public interface IStopPlaceCallback extends IInterface {

    void onSuccess(PlaceInfo placeInfo) throws RemoteException;

    void onUpdate(PlaceInfo placeInfo) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
