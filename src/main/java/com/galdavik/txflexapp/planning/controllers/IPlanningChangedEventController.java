package com.galdavik.txflexapp.planning.controllers;

import android.app.Activity;

import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

/**
 * Both overloads send TAG_ACTION_UPDATE_PLANNING_OVERVIEW. Callers holding only ids pass
 * planningId and changeId; others pass a full context.
 */
public interface IPlanningChangedEventController {

    /**
     * Send event TAG_ACTION_UPDATE_PLANNING_OVERVIEW with the planning context as extra
     *
     * @param caller caller
     * @param planningId planning id
     */
    void handleUpdatePlanningOverviewEvent(Activity caller, long planningId, long changeId);

    /**
     * Send event TAG_ACTION_UPDATE_PLANNING_OVERVIEW
     *
     * @param caller caller
     * @param planningContext planning context to be updated
     */
    void handleUpdatePlanningOverviewEvent(Activity caller, PlanningContext planningContext);

}
