package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TripInfo;

/**
 * Client callback of stopTrip: onSuccess when stopped, onUpdate when the OBC confirmed.
 */
public interface IStopTripCallback extends IInterface {

    void onSuccess(TripInfo tripInfo) throws RemoteException;

    void onUpdate(TripInfo tripInfo) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
