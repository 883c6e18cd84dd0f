package com.galdavik.txflexapp.planning.models.domain;

/**
 * Holds a planning item's mobile and server ids side by side; both stay 0 until set.
 */
public class PlanningIdsBean {

    private long mobilePlanningid = 0;
    private long serverPlanningid = 0;

    public void setMobilePlanningId (long mobilePlanningid){
        this.mobilePlanningid = mobilePlanningid;
    }

    public long getMobilePlanningid(){
        return mobilePlanningid;
    }

    public void setServerPlanningId (long serverPlanningid){
        this.serverPlanningid = serverPlanningid;
    }

    public long getServerPlanningid(){
        return serverPlanningid;
    }
}
