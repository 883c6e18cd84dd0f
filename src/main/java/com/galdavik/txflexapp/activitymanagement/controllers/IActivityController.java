/*
 * Declares the contract for tracking work activities: starting and stopping planned and unplanned
 * activities by action type and time, clearing them, and reading or replacing the action history
 * and the current activity.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;

import java.util.List;

public interface IActivityController {
    /**
     * Only the planned start takes a planning item and a communication callback; the stop methods
     * take just an action type and an end time.
     */
    void startPlannedActivity(final int actionType, final long startTime, final PlanningItemBase planningItemBase, final ICommunicationCallback communicationCallback);

    void startUnplannedActivity(final int actionType, final long startTime, boolean isImportant);

    void stopPlannedActivity(final int actionType, final long endTime);

    void stopUnplannedActivity(final int actionType, final long endTime);

    void clearUnplannedActivity();

    void clearAllActivities();

    List<GaldavikAction> getActivityReport();

    void updateActionHistory(final boolean replaceAll, final List<GaldavikAction> actionHistory);

    GaldavikAction getCurrentActivity();
}
