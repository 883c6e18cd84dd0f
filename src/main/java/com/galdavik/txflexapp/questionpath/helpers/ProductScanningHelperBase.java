/*
 * Keeps the shared state and actions behind barcode-driven product scanning. Subclasses supply the
 * product items, barcode handling, list click listeners and activity-result handling. This class
 * holds the scan list, the selected, planned and unplanned entries, and the beep setting. The scan
 * list is built lazily from getProductItems through the scan controller, or cleared and refilled
 * from a saved Bundle. Row clicks either show a read-only toast or open a Popup for a result
 * through the Callback. A beep needs both setupBeepWhenProductScanned and
 * getIfBeepWhenProductScanned to have run.
 */
package com.galdavik.txflexapp.questionpath.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.barcodeReader.BarcodeReaderUtility;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.helpers.BeepManager;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.PlannedProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.UnplannedProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.ToastUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ProductScanningHelperBase
{
    protected final IPlanningController planningController;
    protected final IScanController scanController;
    /**
     * Null until setupProductScanInfoList or restoreFromBundle fills it, and a null value is what
     * lets setupProductScanInfoList build it again.
     */
    protected List<ProductScanInfo> productScanInfoList;
    protected final Callback callback;

    protected ProductScanInfo selectedProduct;
    protected PlannedProductScanInfo plannedProductScanInfo;
    protected UnplannedProductScanInfo unplannedProductScanInfo;

    protected boolean isFromUnplannedProductScanPopUp = false;

    /**
     * Null until setupBeepWhenProductScanned runs, and while it is null
     * beepForScannedProductIfAllowed stays silent.
     */
    private BeepManager beepManager;
    /**
     * Set only by getIfBeepWhenProductScanned and false before that, so nothing beeps until the
     * configuration has been read.
     */
    private boolean makeSoundWhenBarcodeScanned;

    protected final Context context;

    protected ProductScanningHelperBase(final Context context, final Callback callback,
                                        final IPlanningController planningController, final IScanController scanController) {
        this.context = context;
        this.callback = callback;
        this.planningController = planningController;
        this.scanController = scanController;
    }

    /**
     * Each call replaces the previous BeepManager, built on the given activity.
     */
    public void setupBeepWhenProductScanned(Activity activityWhereEnableVolumeControlWillBeUsed){
        beepManager = new BeepManager(activityWhereEnableVolumeControlWillBeUsed);
    }

    public abstract void accept(final ProductScanningHelperBaseVisitor visitor);

    public abstract void processBarcode(final String barcodeText, final String barcodePlanningDisplay, final ScanType scanType);

    public abstract List<ProductItem> getProductItems();

    public abstract AdapterView.OnItemClickListener createdOnProductItemClickListener();

    public abstract AdapterView.OnItemLongClickListener createdOnProductItemLongClickListener();

    public abstract void updateProducts();

    public abstract void handleActivityResult(final int requestCode, final int resultCode, final Intent data);

    /**
     * Builds the list only once, so a non-null list, including one restored from a Bundle, is kept
     * as it is. If there are no product items (null), the list becomes empty and the scan
     * controller is not called.
     */
    public void setupProductScanInfoList() {
        if (productScanInfoList == null) {
            final List<ProductItem> productItems = getProductItems();
            productScanInfoList = productItems != null ? scanController.getProductScanInfo(productItems, false) : new ArrayList<ProductScanInfo>();
        }
    }

    /**
     * Clears all four state fields first, so a null Bundle leaves the helper empty and the next
     * setupProductScanInfoList rebuilds the list. Each value is taken only when the Bundle holds a
     * non-null entry under its key.
     */
    public void restoreFromBundle(final Bundle savedInstanceState) {
        productScanInfoList = null;
        selectedProduct = null;
        plannedProductScanInfo = null;
        unplannedProductScanInfo = null;

        if (savedInstanceState == null) return;

        final ArrayList<ProductScanInfo> productScanInfoList = savedInstanceState.getParcelableArrayList("ExtraFoundBarcodes");
        if (productScanInfoList != null) {
            this.productScanInfoList = savedInstanceState.getParcelableArrayList("ExtraFoundBarcodes");
        }
        if ((UnplannedProductScanInfo) savedInstanceState.getParcelable("unplannedproduct") != null) {
            unplannedProductScanInfo = savedInstanceState.getParcelable("unplannedproduct");
        }
        if ((ProductScanInfo) savedInstanceState.getParcelable("selectedproduct") != null) {
            selectedProduct = savedInstanceState.getParcelable("selectedproduct");
        }
        if ((PlannedProductScanInfo) savedInstanceState.getParcelable("PLANNED_PRODUCT_SCAN_INFO") != null) {
            plannedProductScanInfo = savedInstanceState.getParcelable("PLANNED_PRODUCT_SCAN_INFO");
        }
    }

    public List<ProductScanInfo> getProductScanInfoList() {
        return productScanInfoList;
    }

    /**
     * Unlike setupProductScanInfoList, asks the scan controller again on every call and never
     * stores the result in productScanInfoList.
     */
    public List<ProductScanInfo> getUpdatedProductScanInfoList() {
        final List<ProductItem> productItemList = getProductItems();
        return productItemList != null ? scanController.getProductScanInfo(productItemList, false) : new ArrayList<ProductScanInfo>();
    }

    public UnplannedProductScanInfo getUnplannedProductScanInfo(){
        return unplannedProductScanInfo;
    }

    public PlannedProductScanInfo getPlannedProductScanInfo(){
        return plannedProductScanInfo;
    }

    public ProductScanInfo getSelectedProduct() {
        return selectedProduct;
    }

    /**
     * Silent unless the configuration flag is set and a BeepManager exists. The sound itself is
     * posted through callback.runOnUiThread.
     */
    protected void beepForScannedProductIfAllowed(final int soundIndex){
        if((makeSoundWhenBarcodeScanned && beepManager != null)){
            callback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    beepManager.playBeepSoundAndVibrate(true, soundIndex);
                }
            });
        }
    }

    /**
     * Returns element 3 of configuration "205" for the task, or "1" when taskPlanningId is 0 or
     * there are fewer than four values. Example: values {a, b, c, d, e} give "d".
     */
    protected String getUnplannedProductConfig(final long taskPlanningId, final PlanningLevel planningLevel){
        String value = "1";
        if(taskPlanningId != 0){
            final String[] configValues = PlanningConfigDAL.getInstance()
                    .getConfiguration("205", taskPlanningId, planningLevel);
            if(configValues != null && configValues.length > 0 && configValues.length >= 4){
                value = configValues[3];
            }
        }
        return value;
    }

    /**
     * Unlike getUnplannedProductConfig, this looks the value up even when taskPlanningId is 0. It
     * needs at least seven values and returns element 6, otherwise "1".
     */
    public String getScanProductVisualizationConfig(final long taskPlanningId, final PlanningLevel planningLevel){
        final String[] configValues = PlanningConfigDAL.getInstance()
                .getConfiguration("205", taskPlanningId, planningLevel);
        String scanPrimaryProductVisualization = "1";
        if(configValues != null && configValues.length > 6){
            scanPrimaryProductVisualization = configValues[6];
        }
        return scanPrimaryProductVisualization;
    }

    /**
     * Uses one id from app.jalvonia.ProductScanningHelperBase.nextPlanningId() as both the
     * planning id and the mobile planning id.
     */
    protected ProductItem createNewProduct(final Long parent, final String displayText) {
        final ProductItem product = new ProductItem();
        product.setParentId(parent);
        final long productId = app.jalvonia.ProductScanningHelperBase.nextPlanningId();
        product.setPlanningId(productId);
        product.setMobilePlanningId(productId);
        product.setOrderId(-1);
        product.setDisplayText(displayText);
        product.setTI_Flags(2);
        // The product is stored through the planning controller, with origin User, before it is
        // returned to the caller.
        planningController.insertProductData(Collections.singletonList(product), true, PlanningChangeOrigin.User);
        return product;
    }

    /**
     * The row's icon resource picks the action. Scanned asks to uncheck (request 802), unscanned
     * asks to check off (801), and added asks to remove (803). A read-only product gets a toast
     * instead, and any other resource id does nothing. In each message, [[BARCODE]] is replaced
     * with the product's planning display.
     */
    protected void performItemClickAction(final int actionItemResourceId, final ProductScanInfo productScanInfo) {
        final boolean readOnly = planningController.getReadOnlyState(PlanningLevel.PRODUCT, productScanInfo.getProductInfo().getPlanningId());
        switch (actionItemResourceId) {
            case R.drawable.barcode_small_scanned:

                if (readOnly) {
                    ToastUtility.showToastMessage(context, context.getString(R.string.no_modifications_possible));
                } else {
                    final String text = context.getString(R.string.sure_to_uncheck_barcode).replace("[[BARCODE]]", productScanInfo.getProductInfo().getPlanningDisplay());
                    showActionPopupForClickAction(text, productScanInfo.getProductInfo().getPlanningDisplay(), 802);
                }
                break;
            case R.drawable.barcode_small_unscanned:

                if (readOnly) {
                    ToastUtility.showToastMessage(context, context.getString(R.string.no_modifications_possible));
                } else {
                    final String text = context.getString(R.string.sure_to_check_off_barcode).replace("[[BARCODE]]", productScanInfo.getProductInfo().getPlanningDisplay());
                    showActionPopupForClickAction(text, productScanInfo.getProductInfo().getPlanningDisplay(), 801);
                }
                break;
            case R.drawable.barcode_small_added:

                if (readOnly) {
                    ToastUtility.showToastMessage(context, context.getString(R.string.no_modifications_possible));
                } else {
                    final String text = context.getString(R.string.sure_to_remove_barcode).replace("[[BARCODE]]", productScanInfo.getProductInfo().getPlanningDisplay());
                    showActionPopupForClickAction(text, productScanInfo.getProductInfo().getPlanningDisplay(), 803);
                }
                break;
        }
    }

    /**
     * Sends the planning display as the "BarcodeValue" extra next to the title and text. The popup
     * is started through the callback, not the context, so the request code comes back to the
     * hosting screen.
     */
    private void showActionPopupForClickAction(final String text, final String planningDisplay, final int requestCode) {
        final Intent intent = new Intent(context, Popup.class);
        intent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
        intent.putExtra("POPUP_TEXT", text);
        intent.putExtra("BarcodeValue", planningDisplay);
        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
        callback.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads element 4 of configuration "205", or "0" when there are fewer than five values. The
     * flag is reset first, so a repeated call can also turn beeping off. It is set only for "1"
     * (any case) on a device with a separate barcode reader.
     */
    protected void getIfBeepWhenProductScanned(final Long taskPlanningId, final PlanningLevel planningLevel){
        final String[] configValues = PlanningConfigDAL.getInstance()
                .getConfiguration("205", taskPlanningId, planningLevel);

        String value = "0";
        if (configValues != null && configValues.length > 0 && configValues.length >= 5) {
            value = configValues[4];
        }
        makeSoundWhenBarcodeScanned = false;

        if(value.equalsIgnoreCase("1") && BarcodeReaderUtility.hasSeperateBarcodeReader()){
            makeSoundWhenBarcodeScanned = true;
        }
    }

    /**
     * What the helper needs from its hosting screen, such as starting activities for a result,
     * running code on the UI thread, and refreshing the list.
     */
    public interface Callback{
        void removeBuiltInScannerTimers();
        void startActivityForResult(final Intent intent, final int requestCode);
        void runOnUiThread(final Runnable runnable);
        void hideKeyboard();
        void enableManualScan(final boolean enabled);
        void refreshProductList();
        void notifyProductId(final long productId);
        void refresh();
    }
}
