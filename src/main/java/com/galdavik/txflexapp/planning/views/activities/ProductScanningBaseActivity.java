/*
 * Base for product-scanning activities. It saves the scan list and the current planned and
 * unplanned scan info into a Bundle and restores them, builds the scan list lazily from the scan
 * controller, reads configuration "205" for a tag, and creates a product from a scanned barcode
 * through the planning controller. Call restoreFromBundle before initializeProdScanInfoList,
 * because the latter only fills a list that is still null.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.os.Bundle;

import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.factories.ProductIdFactory;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.PlannedProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.UnplannedProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public abstract class ProductScanningBaseActivity extends ScanningActivity {
    protected Long placeId;
    protected String placeName;

    @Inject
    IScanController scanController;
    @Inject
    IPlanningChangedEventController planningChangedEventController;

    protected List<ProductScanInfo> prodScanInfoList;
    protected UnplannedProductScanInfo unplannedProductScanInfo;
    protected PlannedProductScanInfo plannedProductScanInfo;

    protected boolean isFromUnplannedProductScanPopUp = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A null list is not written, so restoring keeps whatever list the field already holds;
        // the copy gives putParcelableArrayList the ArrayList it requires.
        if (prodScanInfoList != null) {
            outState.putParcelableArrayList("ExtraFoundBarcodes", new ArrayList<>(prodScanInfoList));
        }
        // Unplanned info is stored even when null, planned info only when set; restoreFromBundle
        // treats a null value and a missing key alike.
        outState.putParcelable("unplannedproduct", unplannedProductScanInfo);
        if(plannedProductScanInfo != null) {
            outState.putParcelable("PLANNED_PRODUCT_SCAN_INFO", plannedProductScanInfo);
        }

        super.onSaveInstanceState(outState);
    }

    protected void restoreFromBundle(Bundle bundle) {
        // Cleared first so earlier values never survive a bundle that lacks them; the scan list is
        // not cleared.
        unplannedProductScanInfo = null;
        plannedProductScanInfo = null;

        if (bundle == null)
            return;

        ArrayList list = bundle.getParcelableArrayList("ExtraFoundBarcodes");
        if (list != null) {
            prodScanInfoList = bundle.getParcelableArrayList("ExtraFoundBarcodes");
        }
        if (bundle.getParcelable("unplannedproduct") != null) {
            unplannedProductScanInfo = bundle.getParcelable("unplannedproduct");
        }

        if (bundle.getParcelable("PLANNED_PRODUCT_SCAN_INFO") != null) {
            plannedProductScanInfo = bundle.getParcelable("PLANNED_PRODUCT_SCAN_INFO");
        }
    }

    protected void initializeProdScanInfoList(List<ProductItem> productItemList) {

        // Filled only while null, so a list restored from the bundle is kept.
        if(prodScanInfoList == null) {
            prodScanInfoList = scanController.getProductScanInfo(productItemList, false);
        }
    }

    protected String getUnplannedProductTag205(Long parentId, PlanningLevel level) {
        // Returns "1" when parentId is 0 or the configuration has fewer than four values; with
        // four or more values, the fourth one is returned. parentId must not be null, because the
        // comparison unboxes it.
        String authNr = "1";
        if (0 != parentId) {
            String[] val = PlanningConfigDAL.getInstance().getConfiguration("205", parentId, level);
            if (val != null && val.length > 0 && val.length >= 4) {
                authNr = val[3];
            }
        }
        return authNr;
    }

    protected ProductItem createNewProduct(Long parentId, String scannedBarcode) {
        ProductItem curProductItem = new ProductItem();
        curProductItem.setParentId(parentId);
        // Planning id and mobile planning id share one new id from ProductIdFactory.
        long newProductId = ProductIdFactory.generateNewProductId();
        curProductItem.setPlanningId(newProductId);
        curProductItem.setMobilePlanningId(newProductId);
        curProductItem.setOrderId(-1);
        curProductItem.setDisplayText(scannedBarcode);
        curProductItem.setTI_Flags(2);
        // Inserted immediately with origin User; the returned item is the same object that was
        // stored.
        planningController.insertProductData(Collections.singletonList(curProductItem), true, PlanningChangeOrigin.User);
        return curProductItem;
    }
}
