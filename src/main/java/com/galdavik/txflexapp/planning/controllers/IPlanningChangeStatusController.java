/*
 * Sets a planning item's status, either from an id plus level or from the item itself; both
 * overloads return an int.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public interface IPlanningChangeStatusController {
    int changeStatus(long planningId, PlanningLevel planningLevel, PlanningStatus planningStatus);
    int changeStatus(PlanningItemBase planningItem, PlanningStatus planningStatus);
}
