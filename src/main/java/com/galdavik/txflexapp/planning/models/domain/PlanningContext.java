/*
 * Identifies one planning item by id and level, with an attached ActionContext and an optional
 * pair of server and mobile ids. A fresh context points at TRIP with id 0. The constructors build
 * it from explicit values, from another context, or from a PlanningItemBase.
 */
package com.galdavik.txflexapp.planning.models.domain;

import com.galdavik.txflexapp.domainModel.activities.ActionContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public class PlanningContext {
    private long planningId = 0;
    private PlanningLevel planningLevel = PlanningLevel.TRIP;
    private ActionContext actionContext = new ActionContext();
    private PlanningIdsBean planningIds;

    public PlanningContext() {
    }

    public PlanningContext(long planningId, PlanningLevel planningLevel) {
        this.planningId = planningId;
        this.planningLevel = planningLevel;
    }

    public PlanningContext(PlanningContext other) {
        this(other.getPlanningId(), other.getPlanningLevel());
        // Takes only the id, the level and a new ActionContext built from the other's; planningIds
        // is left null.
        this.actionContext = new ActionContext(other.getActionContext());
    }

    public PlanningContext(PlanningItemBase item) {
        // The action context stays the fresh default and planningIds stays null.
        this(item.getPlanningId(), item.getPlanningLevel());
    }

    public long getPlanningId() {
        return planningId;
    }

    public void setPlanningId(long planningId) {
        this.planningId = planningId;
    }

    public PlanningLevel getPlanningLevel() {
        return planningLevel;
    }

    public void setPlanningLevel(PlanningLevel planningLevel) {
        this.planningLevel = planningLevel;
    }

    public ActionContext getActionContext() {
        return actionContext;
    }

    public void setActionContext(ActionContext actionContext) {
        this.actionContext = actionContext;
    }

    public PlanningIdsBean getPlanningIds() {
        return planningIds;
    }

    public void setPlanningIds(PlanningIdsBean planningIds) {
        this.planningIds = planningIds;
    }

    public String getLogString() {
        // Joins the level and the id with a single space.
        return planningLevel + " " + planningId;
    }
}
