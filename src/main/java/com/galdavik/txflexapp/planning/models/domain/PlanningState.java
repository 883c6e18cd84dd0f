/*
 * Holds a planning item's status, id and timestamp as three mutable long values set at
 * construction, with no checks or conversions applied to them.
 */
package com.galdavik.txflexapp.planning.models.domain;

public class PlanningState {
    private long status = 0;
    private long planningid = 0;
    private long timestamp = 0;

    public PlanningState(long status, long planningid, long timestamp) {
        this.status = status;
        this.planningid = planningid;
        this.timestamp = timestamp;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getPlanningid() {
        return planningid;
    }

    public void setPlanningid(long planningid) {
        this.planningid = planningid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
