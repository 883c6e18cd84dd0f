package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;

/**
 * This is the factory for creating GaldavikAction and GaldavikRegistration objects.
 */
public final class GaldavikActionFactory {

    /**
     * Holds only static factory methods, so it cannot be instantiated.
     */
    private GaldavikActionFactory() {
    }

    /**
     * Create a GaldavikAction
     *
     * @param id Id of action to start
     * @param startTime Start time of action
     */
    public static GaldavikAction getNewActivity(int id, long startTime) {
        return new GaldavikAction(id, startTime);
    }

    /**
     * Create a GaldavikAction
     *
     * @param id Id of action to start
     * @param startTime Start time of action
     * @param planningItem Planning information (nullable)
     */
    public static GaldavikAction getNewActivity(int id, long startTime, PlanningItemBase planningItem) {

        // A null planning item maps to planning id 0, the "none" value used by GaldavikAction.
        long planningId = planningItem == null ? 0 : planningItem.getPlanningId();

        return new GaldavikAction(id, startTime, planningId);
    }

    /**
     * Create a GaldavikAction
     *
     * @param id Id of action to start
     * @param startTime Start time of action
     * @param planningId planning ID of the job or operation linked to this action.
     */
    public static GaldavikAction getNewActivity(int id, long startTime, long planningId) {

        return new GaldavikAction(id, startTime, planningId);
    }

    /**
     * Create a Registration
     * @param status the status to send
     * @param selectionTime the time the status is selected.
     * @return GaldavikRegistration a new GaldavikRegistration object.
     */
    public static GaldavikRegistration getNewRegistration(int status, long selectionTime) {
        // Takes status first and selectionTime second, matching the GaldavikRegistration
        // constructor.
        return new GaldavikRegistration(status, selectionTime);
    }
}
