/*
 * Decides whether a job can be checked off: unless the reason code at index 2 is "0" or "3", every
 * product of the selected job that has a scan count of 0 must have an anomaly entry. It chains the
 * planning controller for the job's products, the scan controller for scan counts and the entry
 * controller for the anomaly lookup.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;

import javax.inject.Inject;

public final class PlanningCheckOffControllerImpl implements IPlanningCheckOffController {
	private final IPlanningController planningController;
	private final IScanController scanController;
	private final IPlanningEntryController planningEntryController;

	@Inject
	public PlanningCheckOffControllerImpl(IPlanningController planningController, IScanController scanController, IPlanningEntryController planningEntryController) {
		this.planningController = planningController;
		this.scanController = scanController;
		this.planningEntryController = planningEntryController;
	}

	/**
	 * reasonCodes must be non-null with at least three entries, and reasonCodes[2] non-null.
	 * Returns false at the first unscanned product with no anomaly, e.g. scan counts [2, 0, 1]
	 * pass only if the middle product has an anomaly id other than 0; an empty product list
	 * returns true.
	 */
	@Override
	public boolean checkProductsCheckedOff(String[] reasonCodes, long selectedJobId, PlanningContext planningContext) {
		//Skip the check for reason codes "0" and "3"
		if (!reasonCodes[2].equals("0")
			&& !reasonCodes[2].equals("3"))
		{

			List<ProductItem> jobProducts = planningController.getProductList(selectedJobId);
			for (ProductScanInfo productScanInfo : scanController.getProductScanInfo(jobProducts, true)) {
				if (productScanInfo.getScanCount() == 0) {

					// A copy of the caller's context is used, so changing its id and level to the
					// product does not alter planningContext.
					PlanningContext productPlanningContext = new PlanningContext(planningContext);
					productPlanningContext.setPlanningId(productScanInfo.getProductInfo().getPlanningId());
					productPlanningContext.setPlanningLevel(PlanningLevel.PRODUCT);

					long anomalyId = planningEntryController.isFeatureInfoEntered(productPlanningContext, FeatureType.ANOMALY);
					// 0 is the value isFeatureInfoEntered returns for no anomaly entry; any other
					// id counts as entered.
					if (0 == anomalyId) {
						//An unscanned product must have an anomaly
						return false;
					}
				}
			}
		}
		return true;
	}
}
