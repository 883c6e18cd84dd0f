/*
 * Passes product scan notifications on to the planning entry controller and reads back the stored
 * scan state for a list of transport unit products, optionally hiding entries marked NEW_REMOVED.
 * The injected controller is the only state it holds.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Simple controller responsible for distribution to other controllers
 */
public class ScanController extends ControllerBase implements IScanController {

    private IPlanningEntryController planningEntryController;

    @Inject
    public ScanController(IPlanningEntryController planningEntryController) {
        this.planningEntryController = planningEntryController;
    }

    /**
     * Forwards all five arguments unchanged, with no checks here.
     */
    @Override
    public void notifyProductScanned(PlanningContext planningContext, ProductInfo product,
                                     ScanType state, String value, int quantity) {
        planningEntryController.notifyProductScanned(planningContext, product, state, value, quantity);
    }

    /**
     * Reads scan states for the given products from PlanningEntryDAL. With keepNewRemoved true, or
     * when the DAL returns null, that result is returned as is. Otherwise a new list keeps the
     * order and drops NEW_REMOVED entries; for example, three entries with one NEW_REMOVED give a
     * list of two.
     */
    @Override
    public List<ProductScanInfo> getProductScanInfo(List<ProductItem> transportUnitProducts,
                                                    boolean keepNewRemoved) {
        List<ProductScanInfo> data = PlanningEntryDAL.getInstance().getScannedStateForProducts(transportUnitProducts);

        if(keepNewRemoved || data == null) return data;

        List<ProductScanInfo> result = new ArrayList<>();
        for(ProductScanInfo info : data) {
            if(info.getScanType() == ScanType.NEW_REMOVED) continue;

            result.add(info);
        }

        return result;
    }
}
