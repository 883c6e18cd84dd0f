package com.galdavik.txflexapp.tpi.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.dto.PlanningInfo;
import java.util.List;

/**
 * Client callback of getPlanning: trips, places, jobs and products in one flat list.
 */
public interface IGetPlanningCallback extends IInterface {

    void onSuccess(List<PlanningInfo> planningInfoList) throws RemoteException;
}
