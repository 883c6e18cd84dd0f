/*
 * Event whose public final fields identify a planning item by id and level, optionally with its
 * new status.
 */
package com.galdavik.txflexapp.events;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public final class PlanningStatusChangeEventForGeofence {

    public final long planningId;

    public final PlanningLevel planningLevel;

    public final PlanningStatus planningStatus;

    /**
     * The default event uses id 0 and PlanningLevel.NONE. Through the two-argument constructor it
     * also leaves planningStatus null.
     */
    public PlanningStatusChangeEventForGeofence() {
        this(0, PlanningLevel.NONE);
    }

    /**
     * Leaves planningStatus null, so receivers of this form see no status and must not assume one.
     */
    public PlanningStatusChangeEventForGeofence(long planningId, PlanningLevel planningLevel) {
        this.planningId = planningId;
        this.planningLevel = planningLevel;
        this.planningStatus = null;
    }

    public PlanningStatusChangeEventForGeofence(long planningId, PlanningLevel planningLevel,
                                                PlanningStatus planningStatus) {
        this.planningId = planningId;
        this.planningLevel = planningLevel;
        this.planningStatus = planningStatus;
    }

}
