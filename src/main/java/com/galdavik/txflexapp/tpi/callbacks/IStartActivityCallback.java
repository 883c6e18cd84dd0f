package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.ActivityInfo;

/**
 * Client callback of startActivity: onSuccess when started, onUpdate when the OBC confirmed.
 */
public interface IStartActivityCallback extends IInterface {

    void onSuccess(ActivityInfo activityInfo) throws RemoteException;

    void onUpdate(ActivityInfo activityInfo) throws RemoteException;

    void onError(RemoteError remoteError) throws RemoteException;
}
