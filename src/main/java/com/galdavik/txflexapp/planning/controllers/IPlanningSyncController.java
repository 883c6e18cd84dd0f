/*
 * Tracks the planning transfer id used for syncing, deletes or upserts planning items from
 * incoming changes, and is told which trip is currently active.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public interface IPlanningSyncController {

    long getLastPlanningTransferId();

    /**
     * Separate from getLastPlanningTransferId above; both return the transfer id as a long.
     */
    long getMinimumTransferSyncId();

    /**
     * Resets the value returned by getLastPlanningTransferId.
     */
    void resetLastPlanningTransferId();

    void deletePlanning(long planningItemId, PlanningLevel planningItem, long planningTransferId, PlanningChangeOrigin planningChangeOrigin);

    void insertOrUpdatePlanningItems(PlanningChanges planningChanges, PlanningChangeOrigin planningChangeOrigin);

    void onCurrentActiveTrip(long planningId);
}
