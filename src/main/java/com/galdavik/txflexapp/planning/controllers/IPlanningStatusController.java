/*
 * Updates a planning item's status, either from an item or from a level plus id, and records the
 * origin of the change.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetActivity;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;

public interface IPlanningStatusController {
    void updatePlanningStatus(PlanningItemBase planningItem, PlanningStatus status, PlanningChangeOrigin origin);

    void updatePlanningStatus(PlanningLevel planningItem, long planningId, PlanningStatus planningStatus,
                              PlanningChangeOrigin origin);

    /**
     * Only this overload also takes an instruction-set activity and a flag to apply that activity
     * to all children, and only it returns a PlanningStatusChangeInfo.
     */
    PlanningStatusChangeInfo updatePlanningStatus(PlanningLevel planningItem, long planningId, PlanningStatus planningStatus,
                                                  InstructionsetActivity activity, boolean activityForAllChildren, PlanningChangeOrigin origin) ;
}
