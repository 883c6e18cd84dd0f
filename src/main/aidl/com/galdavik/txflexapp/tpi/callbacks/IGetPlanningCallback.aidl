package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.PlanningInfo;

/**
 * Client callback of getPlanning: trips, places, jobs and products in one flat list.
 */
interface IGetPlanningCallback {
    void onSuccess(in List<PlanningInfo> planningInfoList);
}
