/*
 * Decides, after a planning overview update, whether the driver gets a forced or an unforced
 * planning popup. A current product or job counts as gone when it can't be found or its external
 * status is final, and any such case forces the popup and returns early. Context-based calls are
 * mapped onto product and job ids, where 0 means none.
 */
package com.galdavik.txflexapp.planning.controllers;

import android.app.Activity;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import javax.inject.Inject;

public final class PlanningChangedEventController implements IPlanningChangedEventController {
	private static final String TAG = PlanningChangedEventController.class.getSimpleName();

	private final IPlanningController planningController;

	@Inject
	public PlanningChangedEventController(IPlanningController planningController) {
		this.planningController = planningController;
	}

	/**
	 * Checks in order: the product, then the product's parent job when the parent is not a place,
	 * then the current job. The first failure forces the popup; only when all pass is the unforced
	 * popup shown. With both ids 0 it goes straight to the unforced popup.
	 */
	@Override
	public void handleUpdatePlanningOverviewEvent(Activity activity, long currentProductPlanningId,
			long currentJobPlanningId) {
		Log.d(TAG, "Current product: " + currentProductPlanningId + ", current job: " + currentJobPlanningId);

		if (currentProductPlanningId != 0) {
			ProductItem productItem = planningController.getProduct(currentProductPlanningId);

			if (!isActive(productItem)) {
				Log.d(TAG, "Current product removed, triggering blocking popup");
				PlanningNotificationUtility.planningPopupForced(activity);
				return;
			}

			// Safe to read here because isActive returned true only for a non-null product.
			long parentId = productItem.getParentId();
			// A parent that is a place needs no further check; otherwise the parent id is looked
			// up as a job and must be active.
			if (planningController.getPlace(parentId) == null) { // No place
				// If it's no place, it should be a job
				if (!isActive(planningController.getJobNoChildren(parentId))) {
					Log.d(TAG, "Current product parent job removed, triggering blocking popup");
					PlanningNotificationUtility.planningPopupForced(activity);
					return;
				}
			}
		}

		if (currentJobPlanningId != 0) {
			if (!isActive(planningController.getJobNoChildren(currentJobPlanningId))) {
				Log.d(TAG, "Current job removed, triggering blocking popup");
				PlanningNotificationUtility.planningPopupForced(activity);
				return;
			}
		}

		PlanningNotificationUtility.planningPopupUnforced(activity);
	}

	@Override
	public void handleUpdatePlanningOverviewEvent(Activity activity, PlanningContext currentContext) {
		// At most one of the two ids is non-zero, as a context has one level. A null context, or a
		// level other than PRODUCT or JOB, gives 0 for both and so the unforced popup.
		long currentProductPlanningId = (currentContext != null && currentContext.getPlanningLevel() == PlanningLevel.PRODUCT) ? currentContext.getPlanningId() : 0;
		long currentJobPlanningId = (currentContext != null && currentContext.getPlanningLevel() == PlanningLevel.JOB) ? currentContext.getPlanningId() : 0;

		handleUpdatePlanningOverviewEvent(activity, currentProductPlanningId, currentJobPlanningId);
	}

	/**
	 * Null counts as inactive, so a deleted item and a final status are handled alike.
	 */
	private boolean isActive(ProductItem productItem) {
		return productItem != null && !PlanningStatus.isFinalState(productItem.getExternalStatus());
	}

	private boolean isActive(JobItem productItem) {
		return productItem != null && !PlanningStatus.isFinalState(productItem.getExternalStatus());
	}
}
