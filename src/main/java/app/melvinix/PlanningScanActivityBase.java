/*
 * Adds planning-specific scan state on top of BarcodeScanningActivity: the injected planningModel
 * and planningHelper, the list of found barcodes, and the current unplanned product and planned
 * scan info. createScanRecord builds a ProductItem for a scanned job and hands it to
 * actionFeedbackProvider; getConfigValue reads the planning-type entry of config "205".
 * onSaveInstanceState and restoreState carry the found barcodes and both scan records across
 * recreation using matching keys. Nothing in this class calls restoreState; it runs only when a
 * caller passes it the saved bundle.
 */
package app.melvinix;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.controller.FilterEngine;
import app.jalvonia.ProductScanningHelperBase;
import app.pallet.PalletEntry;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.pallet.ScanResult;
import app.planning2.PlanningChangeHandler;
import app.planning3.PlanningConfigDal;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public abstract class PlanningScanActivityBase extends BarcodeScanningActivity {

	public boolean scanFlag = false;
	public int scanCount;
    public PlanningChangeHandler planningModel;
    public PalletEntry unplannedProduct;
    public ScanResult plannedProductScanInfo;
	public String barcode;
	public FilterEngine planningHelper;
	public List foundBarcodes;
	public Long planningId;

	/**
	 * Both planning ids take the current time in seconds, or one more than the last id given out
	 * when that is later. actionFeedbackProvider must be injected before this is called.
	 */
	public ProductItem createScanRecord(Long parentId, String jobId) {
		// The parent id and job id become the item's parent and display text. The order id is
		// fixed at -1 and the flags at 2, and the item is sent as a single-element list with
		// origin User.
		ProductItem pi = new ProductItem();
		pi.setParentId(parentId);
		final long juxID = ProductScanningHelperBase.nextPlanningId();
		pi.setPlanningId(juxID);
		pi.setMobilePlanningId(juxID);
		pi.setOrderId(-1);
		pi.setDisplayText(jobId);
		pi.setTiFlags(2);
		actionFeedbackProvider.updateItemsStatus(Collections.singletonList(pi), true, PlanningChangeOrigin.User);
		return pi;
	}

    /**
     * Returns entry 3 of config "205", or "1" when planningId is 0 or the array is null or shorter
     * than four entries. Example: ["2","2","1","3"] gives "3". planningId must not be null,
     * because the comparison with 0L unboxes it.
     */
    public String getConfigValue(Long planningId, PlanningLevel planningLevel) {
        String planningTypeValue = "1";
        if (0L != planningId) {
            String[] configArray = PlanningConfigDal.getInstance()
                    .getValues("205", planningId, planningLevel);
            if (configArray != null && configArray.length > 0) {
                if (configArray.length >= 4) {
                    planningTypeValue = configArray[3];
                }
            }
        }
        return planningTypeValue;
    }

    /**
     * Only the first call filters; later calls keep the existing list, including one restored by
     * restoreState. planningHelper must already be injected.
     */
    public void initFoundBarcodes(List productList) {
		if (foundBarcodes == null) {
            foundBarcodes = planningHelper.filter(productList, false);
        }
	}

    public void restoreState(Bundle savedInstanceState) {
        // Both scan records are cleared first, so a null bundle or a missing key leaves them null
        // rather than stale. foundBarcodes is only replaced when the bundle holds a list.
        unplannedProduct = null;
        plannedProductScanInfo = null;
        if (savedInstanceState == null) return;
        ArrayList<ProductScanInfo> searchResult = savedInstanceState.getParcelableArrayList("ExtraFoundBarcodes");
        if (searchResult != null)
            foundBarcodes = savedInstanceState.getParcelableArrayList("ExtraFoundBarcodes");

        if (savedInstanceState.getParcelable("unplannedproduct") != null) {
            unplannedProduct = (PalletEntry) savedInstanceState.getParcelable("unplannedproduct");
        }

        if (savedInstanceState.getParcelable("PLANNED_PRODUCT_SCAN_INFO") != null) {
            plannedProductScanInfo = (ScanResult) savedInstanceState.getParcelable("PLANNED_PRODUCT_SCAN_INFO");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (foundBarcodes != null) {
            // The list is copied into an ArrayList because putParcelableArrayList requires one.
            // The keys match those read in restoreState, and super adds "FOUND_BARCODES".
            outState.putParcelableArrayList("ExtraFoundBarcodes", new ArrayList<>(foundBarcodes));
        }
        outState.putParcelable("unplannedproduct", unplannedProduct);
        if (plannedProductScanInfo != null) {
            outState.putParcelable("PLANNED_PRODUCT_SCAN_INFO", plannedProductScanInfo);
        }
        super.onSaveInstanceState(outState);
    }
}
