/*
 * Scans product barcodes for a job or, when no job id is given, for a place, and records each
 * match as a product-level planning entry. Barcodes reach processBarcode from handleDecode or from
 * the typed-entry popup result. A code already in foundBarcodes is marked scanned through
 * updateProductStatus, while an unknown code goes to addProduct, which acts on a per-target config
 * value. Many branches open Popup activities with request codes, and onActivityResult resumes the
 * flow through the shared fields unplannedProduct, plannedProductScanInfo, scanFlag and
 * decodeBusy. Back navigation hands the target ids and the last scanned product id either to the
 * caller as a result or to a newly started DedicatedProductScanning.
 */
package com.galdavik.txflexapp.planning.views.activities;

import app.codes.ScanState;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import app.melvinix.PlanningScanActivityBase;
import app.flex.FlexApplication;
import app.flex.helpers.PlanningTimestamps;
import app.pallet.PalletEntry;
import app.pallet.PlanningEntry;
import app.pallet.ProductInfo;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.pallet.ScanResult;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.BarcodeFilter;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import com.google.zxing.Result;

/**
 * Fields such as planningId, barcode, scanCount, foundBarcodes, decodeBusy, scanFlag,
 * manualScanEnabled and unplannedProduct are not declared here, so they come from
 * PlanningScanActivityBase.
 */
public final class ProductScanning extends PlanningScanActivityBase {
    /**
     * A value of 0 means no job, and then planningId is the target; the same job-or-place fallback
     * is repeated in onCreate, reloadProductList and addProduct.
     */
    public long jobId;
    /**
     * When true, back returns a result to the caller; when false, back starts
     * DedicatedProductScanning with the same extras.
     */
    public boolean returnResult;
    /**
     * The key is built from this class's name, so callers must use this constant to set the flag.
     */
    public static final String RETURN_RESULT_KEY = ProductScanning.class.getName()+".returnresult";
    /**
     * Raw list holding the stored items of the current target; addProduct appends new ProductItem
     * records to it.
     */
    public List scannedProducts;
    /**
     * Stays 0 until a product is matched or added. It is sent back as "scanned_product" and passed
     * to checkCurrentSelection.
     */
    public long lastScannedProductId = 0;

    /**
     * Order matters here: extras are read before the item list is loaded for the resolved target,
     * the list is loaded before initFoundBarcodes uses it, and the level check runs last.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The callback is created enabled, so it takes over back handling with the same two
        // outcomes as onBackPressed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (ProductScanning.this.returnResult) {
                    Intent intent = new Intent();
                    ProductScanning.this.putScanExtras(intent);
                    ProductScanning.this.setResult(RESULT_OK, intent);
                    ProductScanning.this.finish();
                } else {
                    Intent returnIntent = new Intent(ProductScanning.this.getApplicationContext(), DedicatedProductScanning.class);
                    ProductScanning.this.putScanExtras(returnIntent);
                    ProductScanning.this.startActivity(returnIntent);
                    ProductScanning.this.finish();
                }
            }
        });
        // Missing extras fall back to 0 or false, so with neither "JobId" nor "placeId" set the
        // target id resolves to 0.
        jobId = getIntent().getLongExtra("JobId", 0);
        planningId = getIntent().getLongExtra("placeId", 0);
        barcode = getIntent().getStringExtra("PlaceName");
        returnResult = getIntent().getBooleanExtra(RETURN_RESULT_KEY, false);
        // scanCount holds a PlanningLevel code, not a count; it defaults to the TRIP code and is
        // read back with PlanningLevel.fromCode.
        scanCount = getIntent().getIntExtra("PLANNING_LEVEL", PlanningLevel.TRIP.getCode());

        // Example: JobId 0 and placeId 42 load the items of target 42; JobId 7 loads those of 7
        // whatever placeId is.
        long id = jobId;
        if(id == 0) {
            id = planningId;
        }
        scannedProducts = actionFeedbackProvider.getAllItemsFor(id);

        restoreState(state);
        initFoundBarcodes(scannedProducts);


        if(jobId != 0 ) // indicates a job
            checkManualScanMode(jobId, PlanningLevel.JOB);
        else
            checkManualScanMode(planningId,PlanningLevel.PLACE);

        LogUtility.log("ProductScanning",LogLevel.LOGLEVEL_NORMAL,LogType.FLEX," PlanningLevel : " + PlanningLevel.fromCode(scanCount) + " Value : " +scanCount);
        // With the default TRIP code, openPlanningLevel falls to its default branch and no
        // scan-allowed check runs.
        openPlanningLevel(scanCount);
    }

    /**
     * Keys must match those read in onCreate so the receiving screen can restore the same target.
     * "FromJalvoNia" is always true.
     */
    private void putScanExtras(Intent intent) {
        intent.putExtra("JobId",jobId);
        intent.putExtra("placeId", planningId);
        intent.putExtra("FromJalvoNia", true);
        intent.putExtra("PlaceName", barcode);
        intent.putExtra("PLANNING_LEVEL",scanCount);
        intent.putExtra("scanned_product", lastScannedProductId);

    }

    /**
     * Runs from a posted Runnable, so it reads plannedProductScanInfo as it is when the post
     * executes, not when it was queued.
     */
    private void showProductScannedToast() {
        String productText = FlexApplication.getAppContext().getResources().getString(R.string.product_scanned);
        Toast.makeText(this, productText + " " + plannedProductScanInfo.getCode(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Completes a pending scan of a planned product: it creates a PRODUCT planning entry, raises
     * the stored scan count, applies the filter with the scan type and reference, then resumes
     * scanning. With no pending scan it logs and returns without restarting the preview.
     */
    private void updateProductStatus() {
        if(plannedProductScanInfo == null) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ProductScanning - updateProductStatus while plannedProductScanInfo is null");
            return;
        }

        Log.e("ProductScanning","updating product status to scanned");

        long productId = plannedProductScanInfo.getProductScanInfo().getProductInfo().getProductId();
        PlanningEntry planningEntry = PlanningTimestamps.createPlanning(getApplicationContext(),productId,PlanningLevel.PRODUCT);
        // The value from countUnread for this product is handed to applyFilter as its order id
        // argument.
        int productOrderId = actionFeedbackProvider.countUnread(plannedProductScanInfo.getProductScanInfo().getProductInfo().getProductId());

        ((ProductScanInfo)foundBarcodes.get(plannedProductScanInfo.getQuantity())).setScanCount(plannedProductScanInfo.getProductScanInfo().getScanCount() + 1);
        planningHelper.applyFilter(planningEntry, plannedProductScanInfo.getProductScanInfo().getProductInfo(), plannedProductScanInfo.getScanType(), plannedProductScanInfo.getReference(), productOrderId);

        // Across this class the count passed is 1 after a successful scan, 2 before a warning or
        // block popup, and 3 after a rejected scan.
        continueScanningWithCount(1);
        // Posting to the main Looper keeps the toast on the UI thread whichever thread calls this
        // method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::showProductScannedToast);
        restartPreviewAfterDelay(1000);


    }

    /**
     * Rebuilds foundBarcodes from storage for the resolved target and then drops every entry whose
     * scan type is NEW_REMOVED.
     */
    private void reloadProductList() {
        long id = jobId;
        if (id == 0) {
            id = planningId;
        }
        scannedProducts =  actionFeedbackProvider.getAllItemsFor(id);
        foundBarcodes = planningHelper.filter(scannedProducts, false);
        for (int n = 0; n < foundBarcodes.size(); n++){
            if (((ProductScanInfo)foundBarcodes.get(n)).getScanType() == ScanState.NEW_REMOVED) {
                // Removing shifts the next entry into index n, so n is stepped back to test it
                // too; example: removed entries at 2 and 3 are both dropped because after removing
                // 2 the loop checks 2 again.
                foundBarcodes.remove(n);
                n--;
            }
        }
    }


    /**
     * The list is reloaded before applySettings so the screen shows current data before the base
     * class continues.
     */
    @Override
    public void updatePlanning() {
        reloadProductList();
        applySettings();
        super.updatePlanning();
    }

    /**
     * A deeper level opens the regular planning popup; otherwise the forced variant is used, as in
     * deletePlanning.
     */
    @Override
    public void goToPlanningOverviewIfDeeper(boolean isDeeper) {
        if (isDeeper)
            PlanningNotificationUtility.planningPopup(this,true, true);
        else
            PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void goToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this,true, true);
    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void goToHome() {
        // The base home handling runs before onPairingStarted.
        super.goToHome();
        onPairingStarted();
    }

    @Override
    public void handleDecode(Result result, Bitmap bitmap) {

        // The base class handles the decode first; the text is then taken from decodeTask rather
        // than from result, filtered, and treated as a camera scan.
        super.handleDecode(result, bitmap);
        String dt = this.decodeTask.getText().toString();
        String x = BarcodeFilter.filterBarcode(dt);
        processBarcode(x, ScanState.SCANNED);
    }

    /**
     * Handles a barcode that is not in foundBarcodes. The config for the job or place decides: "0"
     * rejects, "1" asks for confirmation, "2" needs a reason for typed entries, and "3" shows a
     * block popup. Once unplannedProduct is hidden, the block at the end stores it.
     */
    public final void addProduct(ScanState scanType, String barcode, String description) {

        Handler handler = new Handler(Looper.getMainLooper());
        // A null or empty barcode only restarts the preview after 200 ms.
        if (barcode == null || barcode.isEmpty()) {
            restartPreviewAfterDelay(200);
            return;
        }

        long id = jobId;
        if (id == 0) {
            id = planningId;
        }
        // The level follows the same rule as the id: JOB when a job id is set, else PLACE.
        PlanningLevel planningLevel = PlanningLevel.PLACE;
        if (jobId != 0) {
            planningLevel = PlanningLevel.JOB;
        }
        String config = getConfigValue(id, planningLevel);
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED,LogType.FLEX, "ProductScanning addProduct function- scanType:" + scanType + " barcode:" + barcode + " reason:" + description + " config:" + config);

        // The config is compared as a string, so only the exact values "0" to "3" select a branch;
        // anything else is logged by the default case.
        switch (config) {
            case "0": // not allowed
                Log.i("ProductScanning", "Unplanned product can not be added.");
                continueScanningWithCount(3);
                handler.post(this::showUnplannedNotAllowed);
                restartPreviewAfterDelay(500);
                return;
            case "1": { // warn
                // scanFlag is set by onActivityResult after popup 999 is confirmed, and the call
                // comes back here. Trace: first call has the flag clear, so popup 999 opens with
                // count 2; on confirm the entry is hidden, unselected and the flag set, and on
                // re-entry this branch clears the flag and keeps the hidden entry, so the final
                // block adds it without a toast.
                if (scanFlag) {
                    scanFlag = false;
                    if (unplannedProduct == null || !unplannedProduct.isHidden()) {
                        unplannedProduct = new PalletEntry(barcode, scanType, description, config);
                        unplannedProduct.setHidden(true);
                    }
                    break;
                }
                unplannedProduct = new PalletEntry(barcode, scanType, description, config);
                continueScanningWithCount(2);
                Intent warningPopup = new Intent(ProductScanning.this,
                        Popup.class);
                warningPopup.putExtra("POPUP_TITLE", getApplicationContext().getResources().getString(R.string.comment_popup_title));
                warningPopup.putExtra("POPUP_TEXT", getApplicationContext().getResources().getString(R.string.product_prefix) +
                        " '" + barcode + "' " + getApplicationContext().getResources().getString(R.string.not_planned_add_question));
                warningPopup.putExtra("BarcodeValue", barcode);
                warningPopup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getValue());
                ProductScanning.this.startActivityForResult(warningPopup, 999);
                break;
            }
            case "2": { // reason
                // A non-empty description means the reason was already given through popup 791, so
                // the product goes straight to the final add block.
                if (!description.equals("")) {
                    break;
                }
                unplannedProduct = new PalletEntry(barcode, scanType, description, config);

                // Typed entries must supply a non-empty reason through popup 791. Camera scans are
                // added at once with an empty label, and because they are marked selected the
                // final block shows the added toast.
                if (scanType.equals(ScanState.MANUAL) || scanType.equals(ScanState.NEW_MANUAL)) {
                    Intent barcodeReasonPopup = new Intent(ProductScanning.this,
                            Popup.class);
                    barcodeReasonPopup.putExtra("POPUP_TITLE", getApplicationContext().getResources().getString(R.string.comment_popup_title));
                    barcodeReasonPopup.putExtra("POPUP_TEXT", getApplicationContext().getResources().getString(R.string.enter_manual_entry_reason));
                    barcodeReasonPopup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getValue());
                    barcodeReasonPopup.putExtra("BarcodeValue", barcode);
                    barcodeReasonPopup.putExtra("NO_EMPTY_COMMENT", 1);
                    ProductScanning.this.startActivityForResult(barcodeReasonPopup, 791);
                } else {
                    continueScanningWithCount(1);
                    unplannedProduct.setLabel("");
                    unplannedProduct.setHidden(true);
                    unplannedProduct.setSelected(true);
                }

                break;
            }
            case "3": { // block
                // With scanFlag set this case only clears the flag; it creates no new entry and
                // opens no popup.
                if (scanFlag) {
                    scanFlag = false;
                    break;
                }
                unplannedProduct = new PalletEntry(barcode, scanType, description, config);
                continueScanningWithCount(2);
                Intent blockPopup = new Intent(ProductScanning.this,
                        Popup.class);
                blockPopup.putExtra("POPUP_TITLE", getApplicationContext().getResources().getString(R.string.comment_popup_title));
                blockPopup.putExtra("POPUP_TEXT", getApplicationContext().getResources().getString(R.string.product_not_planned_cannot_add));
                blockPopup.putExtra("BarcodeValue", barcode);
                blockPopup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getValue());
                blockPopup.putExtra("NO_EMPTY_COMMENT", 1);
                ProductScanning.this.startActivityForResult(blockPopup, 1009);
                break;
            }
            default:
                Log.e("ProductScanning", "Unplanned Product scan configuration we don't handle: " + config);
        }

        // the product is added once no further popup is needed
        if (unplannedProduct != null && unplannedProduct.isHidden()) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM,LogType.UI,"DedicatedProductScanning adding product without a popup");
            long id2 = jobId;
            if (id2 == 0) {
                id2 = planningId;
            }
            // add to unplannedproducts list!
            ProductItem productItem = createScanRecord(id2, barcode);
            scannedProducts.add(productItem);
            long id3 = jobId;
            if (id3 == 0) {
                id3 = planningId;
            }

            // create a product info object so that it can be added to the foundbarcodes list
            ProductInfo info = new ProductInfo(barcode, productItem.getItemId(), id3);
            ProductScanInfo foundInfo = new ProductScanInfo(info, 1);
            foundBarcodes.add(foundInfo);
            // Stored so that back navigation and checkCurrentSelection refer to the product just
            // added.
            lastScannedProductId = productItem.getItemId();

            // add to planning!
            PlanningEntry planningEntry = PlanningTimestamps.createPlanning(getApplicationContext(), productItem.getItemId()
                    , PlanningLevel.PRODUCT);

            // The order id comes from the new item, unlike updateProductStatus, which derives it
            // with countUnread.
            planningHelper.applyFilter(planningEntry, foundInfo.getProductInfo(), scanType, description, productItem.getOrderId());

            // applySettings is queued on the UI thread.
            runOnUiThread(this::applySettings);

            // A selected entry was added without a confirmation popup (config "2"), so the added
            // toast is shown here; after a confirmed popup it is not.
            if (unplannedProduct.isSelected()) {
                continueScanningWithCount(1);
                handler.post(() -> showProductAddedToast(barcode));
                Log.i("ProductScanning", "Unplanned product added without confirmation popup");
            } else {
                Log.i("ProductScanning", "Unplanned product added after confirmation popup");
            }
            // The entry is cleared so the next unknown barcode starts a fresh one; the preview
            // restarts after 500 ms either way.
            if (unplannedProduct != null)
                unplannedProduct = null;
            restartPreviewAfterDelay(500);
        }
    }

    /**
     * Only JOB and PLACE trigger checkProductScanAllowed, with jobId or planningId as the id;
     * every other level does nothing.
     */
    public final void openPlanningLevel(int value) {
        PlanningLevel level = PlanningLevel.fromCode(value);

        switch (level){
            case JOB:
                checkProductScanAllowed(jobId,PlanningLevel.JOB);
                break;
            case PLACE:
                checkProductScanAllowed(planningId,PlanningLevel.PLACE);
                break;
            default:
                break;
        }
    }

    public final void showUnplannedNotAllowed() {
        ToastUtil.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.product_not_planned_cannot_add));
    }
    /**
     * The message reads prefix, the barcode in single quotes, then the has-been-added text.
     */
    public final void showProductAddedToast(String barcode) {
        ToastUtil.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.product_prefix) +
                " '" + barcode + "' " + getApplicationContext().getResources().getString(R.string.has_been_added));
    }
    @Override
    public void goToTechnicalConfigurationPopup() {
        // After the technical config is parsed, loadPlanningTarget repeats the manual-mode and
        // level checks that onCreate performs.
        Utility.parseTechnicalConfig(this,26);
        loadPlanningTarget();
    }

    /**
     * The code shown is the stored product code of the matched entry.
     */
    public final void showExistingProductCount(ProductScanInfo info) {
        ToastUtil.showToast(this, info.getProductInfo().getCode() + " " + FlexApplication.getAppContext().getResources().getString(R.string.code_already_scanned));
    }


    /**
     * Entry point for scanned and typed barcodes. With manual scanning enabled and manual input
     * not allowed, it returns without restarting the preview. decodeBusy swallows exactly one
     * barcode.
     */
    public final void processBarcode(String barcode, ScanState scanType) {

        if (manualScanEnabled) {
            if (!isManualScanClicked())
                return;
        }

        Handler handler = new Handler(Looper.getMainLooper());

        if(decodeBusy) {
            decodeBusy = false;
            restartPreviewAfterDelay(200);
            return;
        }

        // barcode is empty ?
        if(barcode.equals("")) {
            restartPreviewAfterDelay(200);
            return;
        }

        // truncate barcode to max size if too big
        if(barcode.length() > 50)
            barcode = barcode.substring(0,50);

        Log.d("ProductScanning","Product Scanned:"+barcode);

        int i;
        ProductScanInfo foundInfo = null;
        // Linear search by exact code; the first match wins.
        for (i = 0; i < foundBarcodes.size(); i++)
        {
            if (((ProductScanInfo) foundBarcodes.get(i)).getProductInfo().getCode().equals(barcode)) {
                foundInfo = (ProductScanInfo) foundBarcodes.get(i);
                break;
            }
        }
        // When the loop runs out, i equals the list size and is set to -1; i is only used later
        // when a match exists.
        if(i>=foundBarcodes.size()) {
            i=-1;
        }

        LogUtility.log(LogLevel.LOGLEVEL_INCREASED,LogType.FLEX,"ProductScanning processBarcode "+barcode);

        if (foundInfo != null)
        {
            Log.e("ProductScanning","Product Exists in list");

            // Set even for a repeat scan, so back navigation reports the last product seen.
            lastScannedProductId = foundInfo.getProductInfo().getProductId();

            // this product was already scanned, give warn and proceed scanning
            if (foundInfo.getScanCount() > 0)
            {
                continueScanningWithCount(3);
                final ProductScanInfo fi = foundInfo;
                handler.post(()->showExistingProductCount(fi));
                restartPreviewAfterDelay(500);
                return;
            }
            // this barcode was not scanned yet, update product scan count
            else
            {
                // The index of the match is stored with the pending scan; the reference is filled
                // in later, from popup 951 for typed entries or as an empty string for camera
                // scans.
                final int fri = i;
                plannedProductScanInfo = new ScanResult(barcode, scanType, fri,null, foundInfo);
                // Only MANUAL scans of planned products need a reason; updateProductStatus then
                // runs from the 951 branch of onActivityResult.
                if(scanType == ScanState.MANUAL) {
                    // redirect after accepting Popup
                    Intent popupReasonInput = new Intent(ProductScanning.this,
                            Popup.class);

                    popupReasonInput.putExtra("POPUP_TITLE", getApplicationContext().getResources().getString(R.string.comment_popup_title));
                    popupReasonInput.putExtra("POPUP_TEXT", getApplicationContext().getResources().getString(R.string.enter_manual_entry_reason));
                    popupReasonInput.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getValue());

                    popupReasonInput.putExtra("NO_EMPTY_COMMENT", 1);

                    ProductScanning.this.startActivityForResult(popupReasonInput, 951);
                } else {
                    plannedProductScanInfo.setReference("");
                    // Update product status, continue to scan
                    updateProductStatus();
                }

            }
        } else {
            // Unknown codes enter addProduct with an empty description, as NEW_MANUAL when typed
            // and NEW_SCANNED otherwise.
            if (scanType == ScanState.MANUAL)
                addProduct(ScanState.NEW_MANUAL, barcode, "");
            else
                addProduct(ScanState.NEW_SCANNED, barcode, "");
        }
    }

    /**
     * Repeats the end of onCreate, re-reading the manual scan mode and the scan permission for the
     * current level.
     */
    public final void loadPlanningTarget() {
        if (jobId != 0) {
            checkManualScanMode(jobId, PlanningLevel.JOB); // re-checks if manual scanning is allowed
        } else {
            checkManualScanMode(planningId, PlanningLevel.PLACE);
        }
        openPlanningLevel(scanCount);
    }


    @Override
    public void onLogoutCoDriverReceived() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void updatePlanningOverview() {
        // The list is rebuilt before checkCurrentSelection so the lookup of lastScannedProductId
        // runs against current data.
        reloadProductList();
        applySettings();
        planningModel.checkCurrentSelection(this, lastScannedProductId, jobId);
    }

    /**
     * Resumes flows started by popups: 790 a newly scanned barcode, 999 the unplanned warning,
     * 1009 the block notice, 786 a typed barcode, 791 a reason for an unplanned product, and 951 a
     * reason for a planned one. Most cancel paths re-attach the click listener that onClick
     * removes from the manual barcode button.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 790) {
            if (resultCode == ProductScanning.RESULT_OK) {
                // scanFlag is set before addProduct; for code 790 the preview restarts after 500
                // ms whether or not the result was OK.
                if (data != null && data.getStringExtra("BarcodeValue") != null) {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM,LogType.UI,"ProductScanning NEW_BARCODE_SCANNED");
                    String barcode = data.getStringExtra("BarcodeValue");
                    scanFlag = true;
                    addProduct(ScanState.NEW_SCANNED, barcode, "");
                }
            } else {
                if (manualBarcodeButton != null) {
                    Log.d("ProductScanning", "NEW_BARCODE_SCANNED cancel pressed");

                    manualBarcodeButton.setOnClickListener(this);
                }
            }
            restartPreviewAfterDelay(500);
        } else if (requestCode == 999) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM,LogType.UI,"DedicatedProductScanning UNPLANNED_PRODUCT_SCAN_CONFIRMATION "+ resultCode);
            if (resultCode == ProductScanning.RESULT_OK) {

                // A typed product confirmed without a label still needs a reason, so popup 791
                // follows; otherwise the entry is hidden, unselected and scanFlag set, so the
                // re-entered warn branch adds it without a toast.
                if (unplannedProduct.getLabel().equals("") && unplannedProduct.getStatus().equals(ScanState.NEW_MANUAL)) {
                    // redirect after accepting Popup
                    Intent popupReasonInput = new Intent(ProductScanning.this, Popup.class);

                    popupReasonInput.putExtra("POPUP_TITLE", getApplicationContext().getResources().getString(R.string.comment_popup_title));
                    popupReasonInput.putExtra("POPUP_TEXT", getApplicationContext().getResources().getString(R.string.enter_manual_entry_reason));
                    popupReasonInput.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getValue());
                    popupReasonInput.putExtra("NO_EMPTY_COMMENT", 1);
                    ProductScanning.this.startActivityForResult(popupReasonInput, 791);
                } else {
                    unplannedProduct.setLabel("");
                    unplannedProduct.setHidden(true);
                    unplannedProduct.setSelected(false);
                    scanFlag = true;

                    if (unplannedProduct != null)
                        addProduct(unplannedProduct.getStatus(), unplannedProduct.getCode(), unplannedProduct.getLabel());
                }
            } else {
                if (manualBarcodeButton != null) {
                    Log.d("ProductScanning", "UNPLANNED_PRODUCT_SCAN_CONFIRMATION cancel pressed");
                    manualBarcodeButton.setOnClickListener(this);
                }
            }
        } else if (1009 == requestCode) {
            // The block notice adds nothing; it only re-attaches the listener.
            Log.d("ProductScanning", "UNPLANNED_PRODUCT_SCAN_NO_OK pressed");
            manualBarcodeButton.setOnClickListener(this);
        } else if (786 == requestCode) {
            // manualScanEnabled is cleared so processBarcode does not reject this typed entry.
            // decodeBusy is cleared so it is not swallowed.
            if (resultCode == ProductScanning.RESULT_OK && data != null && data.getStringExtra("PopupValue") != null) {
                scanFlag = false;
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM,LogType.UI,"ProductScanning REQUEST_CODE_FOR_MANUAL_BARCODE");
                String barcode = data.getStringExtra("PopupValue");
                decodeBusy = false;
                manualScanEnabled = false;

                processBarcode(barcode, ScanState.MANUAL);
            } else {
                if (manualBarcodeButton != null) {
                    Log.d("ProductScanning", "REQUEST_CODE_FOR_MANUAL_BARCODE cancel pressed");

                    manualBarcodeButton.setOnClickListener(this);
                }
            }
        } else if (791 == requestCode) {
            // The popup text becomes the label. getDescription is compared with "1" and "2": for
            // "1" the entry is unselected and scanFlag set so the warn branch passes it through,
            // and for "2" it is selected so addProduct, receiving the label as description, adds
            // it and shows the added toast.
            if (resultCode == ProductScanning.RESULT_OK && data != null) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM,LogType.UI,"ProductScanning REASON_MANUAL_BARCODE");
                scanFlag = false;
                String value = data.getStringExtra("PopupValue");

                unplannedProduct.setLabel(value);
                unplannedProduct.setHidden(true);
                if (unplannedProduct.getDescription().equals("1")) {
                    unplannedProduct.setSelected(false);
                    scanFlag = true;
                }
                else if (unplannedProduct.getDescription().equals("2")) {
                    unplannedProduct.setSelected(true);
                }

                if (unplannedProduct != null) {
                    addProduct(unplannedProduct.getStatus(), unplannedProduct.getCode(), unplannedProduct.getLabel());
                }
            }
            // For 791 the listener is re-attached whatever the result code.
            if (manualBarcodeButton != null) {
                Log.d("ProductScanning", "REASON_MANUAL_BARCODE done");
                manualBarcodeButton.setOnClickListener(this);
            }
        } else if (951 == requestCode) {
            if (resultCode == ProductScanning.RESULT_OK && data != null && data.getStringExtra("PopupValue") != null) {
                String reference = data.getStringExtra("PopupValue");

                // The reference is stored before updateProductStatus, which returns early if no
                // planned scan is pending.
                if (plannedProductScanInfo != null) {
                    plannedProductScanInfo.setReference(reference);
                }

                updateProductStatus();
            } else {
                if (manualBarcodeButton != null) {
                    Log.d("ProductScanning", "REASON_MANUAL_BARCODE_PLANNED cancel pressed");
                    manualBarcodeButton.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same two outcomes as the back callback registered in onCreate.
        if (returnResult) {
            Intent returnIntent = new Intent();
            putScanExtras(returnIntent);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            Intent returnIntent = new Intent(getApplicationContext(), DedicatedProductScanning.class);
            putScanExtras(returnIntent);
            startActivity(returnIntent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; the manual button listener is then removed, and
        // onActivityResult puts it back when the popups close.
        super.onClick(v);
        if (v.getId() == R.id.manual_barcode_button) {
            Log.d("ProductScanning", "onclick on null");
            manualBarcodeButton.setOnClickListener(null);
        }
    }

}
