package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TPIPlanningStatus;

/**
 * Client callback of the planning status broadcasts.
 */
public interface IGetPlanningStatusUpdatesCallback extends IInterface {

    void onPlanningStatusUpdate(TPIPlanningStatus planningStatus) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
