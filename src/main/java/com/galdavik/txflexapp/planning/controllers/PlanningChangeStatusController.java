/*
 * Writes a new planning status to the DAL for one item and returns the summed int results of the
 * DAL updates. When the status is Finished or Canceled the item is loaded with its children
 * through the lazily obtained planning controller, and the same status is written to each
 * collected child.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import dagger.Lazy;

import java.util.List;

public class PlanningChangeStatusController implements IPlanningChangeStatusController {

	/**
	 * Lazy, so the planning controller is only obtained when a Finished or Canceled status needs
	 * the child lookup.
	 */
	private final Lazy<IPlanningController> planningController;

	public PlanningChangeStatusController(Lazy<IPlanningController> planningController) {
		this.planningController = planningController;
	}

	@Override
	public int changeStatus(long planningId, PlanningLevel planningLevel, PlanningStatus newStatus) {

		// The parent row is updated first, before the children are looked up.
		int result = PlanningDAL.getInstance().updatePlanningStatus(planningLevel, planningId, newStatus);

		// When finished / canceled, all children have to be handled aswel
		if (newStatus == PlanningStatus.Finished || newStatus == PlanningStatus.Canceled) {

			// A missing item or a null child list leaves result as the parent update alone.
			PlanningItemBase planningItem = planningController.get().getPlanningItem(planningId, planningLevel, true);
			if (planningItem != null) {

				// Collect children
				List<PlanningItemBase> planningItemBaseList = planningItem.collectChildren();
				if (planningItemBaseList != null) {

					for (PlanningItemBase aPlanningItemBaseList : planningItemBaseList) {
						// Adds each child's DAL result, e.g. parent 1 plus two children returning
						// 1 each gives 3.
						result += PlanningDAL.getInstance().updatePlanningStatus(
								aPlanningItemBaseList.getPlanningLevel(),
								aPlanningItemBaseList.getPlanningId(),
								newStatus);

					}
				}
			}
		}

		return result;
	}

	@Override
	public int changeStatus(PlanningItemBase planningItemBase, PlanningStatus newStatus) {
		// A null item returns 0 without touching the DAL.
		return planningItemBase != null ? changeStatus(planningItemBase.getPlanningId(), planningItemBase.getPlanningLevel(), newStatus) : 0;
	}
}
