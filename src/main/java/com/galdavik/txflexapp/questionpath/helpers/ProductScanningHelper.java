/*
 * Handles product barcode scans for a place or for a job. It matches each scanned value against
 * the planned scan entries, counts matched products as scanned, and adds unknown barcodes as new
 * products according to a per-place or per-job configuration. When the user must decide something,
 * processBarcode or addProduct starts a Popup activity through the callback, and
 * handleActivityResult picks the flow up again by request code. Between those two calls the
 * pending scan lives in the shared plannedProductScanInfo or unplannedProductScanInfo field. The
 * isFromUnplannedProductScanPopUp flag tells addProduct that a popup has already been answered, so
 * it adds the product instead of asking again.
 */
package com.galdavik.txflexapp.questionpath.helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.factories.PlanningContextFactory;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.PlannedProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.UnplannedProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.ToastUtility;

import java.util.List;

/**
 * Works on state shared with ProductScanningHelperBase (productScanInfoList, selectedProduct and
 * the pending scan fields), so call order between processBarcode, addProduct and
 * handleActivityResult matters.
 */
public final class ProductScanningHelper extends ProductScanningHelperBase {
    private static final String TAG = "ProductScanningHelper";

    private final long placeId;
    /**
     * A jobId of 0 means the helper works at place level. Every id and level choice below then
     * falls back to placeId and PlanningLevel.PLACE.
     */
    private final long jobId;
    /**
     * Not final, because updateProducts reloads it. addProduct also appends newly created products
     * to it.
     */
    private List<ProductItem> prodList;

    public ProductScanningHelper(Activity activity, Callback callback, long placeId, long jobId,
            IPlanningController planningController, IScanController scanController) {
        super(activity, callback, planningController, scanController);
        this.placeId = placeId;
        this.jobId = jobId;
        // Loads the list for the job when one is given, else for the place. For example, jobId 0
        // and placeId 12 load the list of planning item 12.
        this.prodList = planningController.getProductList(jobId != 0 ? jobId : placeId);
    }

    public ProductScanningHelper(Activity activity, Callback callback, long placeId, IPlanningController planningController,
                                 IScanController scanController) {
        super(activity, callback, planningController, scanController);
        this.placeId = placeId;
        // This constructor always works at place level.
        jobId = 0;
        prodList = planningController.getProductList(placeId);
    }

    @Override
    public List<ProductItem> getProductItems() {
        return prodList;
    }

    @Override
    public void processBarcode(String barcodeValue, String reason, ScanType scanType) {
        // Empty input is ignored. barcodeValue must not be null, since equals is called on it.
        if (barcodeValue.equals("")) {
            return;
        }

        String newBarcodeValue = barcodeValue;
        // Values longer than 50 characters are cut to their first 50. The shortened value is the
        // one matched, logged and added, so a 60-character scan is treated as its first 50
        // characters.
        if (barcodeValue.length() > 50) {
            newBarcodeValue = barcodeValue.substring(0, 50);
        }

        Log.d(TAG, "DedicatedProduct Scanned:" + newBarcodeValue);

        ProductScanInfo existingProductScanInfo = null;
        int idx = -1;

        // Linear search on planning display; the first equal entry wins. idx is kept so the
        // pending scan can later update that exact list position.
        for (int i = 0; i < productScanInfoList.size(); i++) {
            if (productScanInfoList.get(i).getProductInfo().getPlanningDisplay().equals(newBarcodeValue)) {
                existingProductScanInfo = productScanInfoList.get(i);
                idx = i;
                break;
            }
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.QP,
                "DedicatedProductScanning processBarcode " + newBarcodeValue);

        if (existingProductScanInfo != null) {
            // A product that already has a count is not counted again. The user only gets the
            // error beep and an "already scanned" toast, posted to the UI thread.
            if (existingProductScanInfo.getScanCount() > 0) {
                // Local Runnable class that captures the display text of the matched product for
                // the toast.
                class OneShotTask implements Runnable {
                    private String planningDisplay;

                    OneShotTask(String planningDisplay) {
                        this.planningDisplay = planningDisplay;
                    }

                    public void run() {
                        beepForScannedProductIfAllowed(3);
                        ToastUtility.showToastMessage(context, planningDisplay + " " +
                                FlexApplication.getAppContext().getResources().getString(R.string.already_scanned));
                    }
                }

                callback.runOnUiThread(new OneShotTask(existingProductScanInfo.getProductInfo().getPlanningDisplay()));
            } else {
                // The pending planned scan stores the list index, so updateProductStatus can
                // update the right entry even when it runs later from the popup result 951.
                plannedProductScanInfo = new PlannedProductScanInfo(newBarcodeValue, scanType, idx,
                        null, existingProductScanInfo);

                // Typed barcodes need a reason first: the comment popup is started with request
                // code 951, and counting waits for that result.
                if (scanType == ScanType.MANUAL) {
                    Intent intent = new Intent(context, Popup.class);
                    intent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                    intent.putExtra("POPUP_TEXT", context.getString(R.string.reason_manual_barcode));
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentMultiple.getValue());
                    intent.putExtra("NO_EMPTY_COMMENT", 1);

                    callback.startActivityForResult(intent, 951);
                } else {
                    // Scanned barcodes carry an empty reason and are counted at once.
                    plannedProductScanInfo.setReason("");

                    updateProductStatus();
                }
            }

            // Runs for every barcode that matched a planned entry, whether or not it was already
            // scanned.
            callback.removeBuiltInScannerTimers();
        } else {
            // Unknown barcode: typed input becomes NEW_MANUAL and keeps the caller's reason, while
            // scanned input becomes NEW_SCANNED with an empty reason. addProduct then applies the
            // unplanned-product configuration.
            if (scanType == ScanType.MANUAL) {
                addProduct(ScanType.NEW_MANUAL, newBarcodeValue, reason);
            } else {
                addProduct(ScanType.NEW_SCANNED, newBarcodeValue, "");
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes the flows that were waiting on a popup. The request code tells which flow; most
        // cases act only on RESULT_OK, and several re-enable manual scanning whatever the result.
        switch (requestCode) {
            // Acts on selectedProduct, which the list click listeners set before the popup opened.
            case 802:
                // uncheck the product
                if (resultCode == Activity.RESULT_OK) {
                    if (selectedProduct != null) {
                        updateScanStatus(selectedProduct, ScanType.NO_CHECK_OFF);

                        callback.refresh();
                    }
                }

                break;
            case 801:
                // make manual check off
                if (resultCode == Activity.RESULT_OK) {
                    if (selectedProduct != null) {
                        updateScanStatus(selectedProduct, ScanType.MANUAL_CHECK_OFF);

                        callback.refresh();
                    }
                }

                break;
            // Result of a popup that returns a typed barcode. Clearing the flag means addProduct
            // will still ask for confirmation when the configuration requires it.
            case 786:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedProductScanning REQUEST_CODE_FOR_MANUAL_BARCODE");

                callback.hideKeyboard();

                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getStringExtra("PopupValue") != null) {
                        isFromUnplannedProductScanPopUp = false;
                        processBarcode(data.getStringExtra("PopupValue"), "", ScanType.MANUAL);
                    }
                }

                callback.enableManualScan(true);

                break;
            // Answer to the reason popup started by processBarcode. The entered reason goes onto
            // the pending planned scan before it is counted. If the popup is cancelled, the
            // product is not counted.
            case 951:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getStringExtra("PopupValue") != null) {
                        String popupValue = data.getStringExtra("PopupValue");
                        if (plannedProductScanInfo != null) {
                            plannedProductScanInfo.setReason(popupValue);
                        }

                        updateProductStatus();
                    }
                }

                callback.enableManualScan(true);

                break;
            case 803:
                // remove the added product
                if (resultCode == Activity.RESULT_OK) {
                    if (selectedProduct != null) {
                        updateScanStatus(selectedProduct, ScanType.NEW_REMOVED);

                        callback.refresh();
                    }
                }

                break;
            // Answer to the confirmation popup that addProduct starts for configuration "1".
            case 999:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedProductScanning UNPLANNED_PRODUCT_SCAN_CONFIRMATION " + resultCode);

                if (resultCode == Activity.RESULT_OK) {
                    // A typed barcode that still has no reason is sent to the reason popup 791
                    // first. Otherwise the product is added right away.
                    if (unplannedProductScanInfo.getReason().equals("") && unplannedProductScanInfo.getScanType().equals(ScanType.NEW_MANUAL)) {
                        Intent intent = new Intent(context, Popup.class);

                        intent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                        intent.putExtra("POPUP_TEXT", context.getString(R.string.reason_manual_barcode));
                        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentMultiple.getValue());
                        intent.putExtra("NO_EMPTY_COMMENT", 1);

                        callback.startActivityForResult(intent, 791);
                    } else {
                        // Marks the pending scan to be added without a toast. Setting the flag
                        // makes addProduct skip the confirmation it would otherwise show again.
                        unplannedProductScanInfo.setAddProduct(true);
                        unplannedProductScanInfo.setShowToast(false);
                        isFromUnplannedProductScanPopUp = true;

                        if (unplannedProductScanInfo != null) {
                            addProduct(unplannedProductScanInfo.getScanType(), unplannedProductScanInfo.getBarcodeValue(),
                                    unplannedProductScanInfo.getReason());
                        }
                    }
                } else {
                    callback.enableManualScan(true);
                }

                break;
            // Answer to the information popup that addProduct starts for configuration "3".
            // Nothing is added; only manual scanning is re-enabled.
            case 1009:
                Log.d(TAG,"UNPLANNED_PRODUCT_SCAN_NO_OK pressed");

                callback.enableManualScan(true);

                break;
            // Answer to the reason popup for an unplanned barcode. The reason is stored, and the
            // product is then added through addProduct.
            case 791:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedProductScanning REASON_MANUAL_BARCODE");

                callback.hideKeyboard();

                if (data != null) {
                    isFromUnplannedProductScanPopUp = false;

                    String popupValue = data.getStringExtra("PopupValue");

                    unplannedProductScanInfo.setReason(popupValue);
                    unplannedProductScanInfo.setAddProduct(true);

                    // Configuration "1" was already confirmed, so the flag is set to skip a second
                    // confirmation and no toast is shown. Configuration "2" shows the "added"
                    // toast.
                    if (unplannedProductScanInfo.getConfig().equals("1")) {
                        unplannedProductScanInfo.setShowToast(false);

                        isFromUnplannedProductScanPopUp = true;
                    } else if (unplannedProductScanInfo.getConfig().equals("2")) {
                        unplannedProductScanInfo.setShowToast(true);
                    }

                    if (unplannedProductScanInfo != null) {
                        addProduct(unplannedProductScanInfo.getScanType(), unplannedProductScanInfo.getBarcodeValue(),
                                unplannedProductScanInfo.getReason());
                    }
                }

                callback.enableManualScan(true);

                break;
            // A barcode returned under the BarcodeValue extra is treated as a new scanned product.
            case 790:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (data.getStringExtra("BarcodeValue") != null) {
                            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedProductScanning NEW_BARCODE_SCANNED");

                            String newBarcode = data.getStringExtra("BarcodeValue");
                            long planningItemId = jobId == 0 ? placeId : jobId;
                            PlanningLevel planningLevel = jobId == 0 ? PlanningLevel.PLACE : PlanningLevel.JOB;
                            String config = getUnplannedProductConfig(planningItemId, planningLevel);
                            unplannedProductScanInfo = new UnplannedProductScanInfo(newBarcode, ScanType.NEW_SCANNED, "", config);
                            // The pending scan is marked to add only when the configuration is
                            // "1". That configuration's confirmation is skipped because the flag
                            // is set just before addProduct runs.
                            unplannedProductScanInfo.setAddProduct(config.equals("1"));
                            unplannedProductScanInfo.setShowToast(false);
                            isFromUnplannedProductScanPopUp = true;

                            addProduct(ScanType.NEW_SCANNED, newBarcode, "");
                        }
                    }
                } else {
                    callback.enableManualScan(true);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Finds the list entry with the same planning display, changes its scan count by scan type,
     * and reports the change to the scan controller.
     */
    private void updateScanStatus(ProductScanInfo selectedScanInfo, ScanType scanType) {
        int idx = -1;

        for (int i = 0; i < productScanInfoList.size(); i++) {
            if (productScanInfoList.get(i).getProductInfo().getPlanningDisplay().equals(selectedScanInfo.getProductInfo().getPlanningDisplay())) {
                idx = i;

                break;
            }
        }

        // The planning context is built at PRODUCT level from the selected product's planning id.
        // It is used for the notification sent after the switch.
        long planningId = selectedScanInfo.getProductInfo().getPlanningId();
        PlanningContext planningContext = PlanningContextFactory.create(context.getApplicationContext(), planningId, PlanningLevel.PRODUCT);
        int orderId = planningController.getOrderIdOfPlanningItem(selectedScanInfo.getProductInfo().getPlanningId());

        switch (scanType) {
            case MANUAL_CHECK_OFF:
                // The new count is derived from the selected info's count, so a count of 0 becomes
                // 1.
                productScanInfoList.get(idx).setScanCount(selectedScanInfo.getScanCount() + 1);

                planningController.updateLastUpdateTimeStamp(PlanningLevel.PRODUCT, planningId);

                break;
            case NO_CHECK_OFF:
                productScanInfoList.get(idx).setScanCount(selectedScanInfo.getScanCount() - 1);

                planningController.updateLastUpdateTimeStamp(PlanningLevel.PRODUCT, planningId);

                break;
            // For added products the count is lowered, the planning overview is flagged for an
            // update, and the entry is removed from the list.
            case NEW_REMOVED:
                productScanInfoList.get(idx).setScanCount(selectedScanInfo.getScanCount() - 1);

                FlexApplication.setUpdatePlanningOverview(true);

                productScanInfoList.remove(idx);

                break;
            default:
                break;
        }

        // Sent for every scan type with a null reason, including types that change nothing in the
        // switch.
        scanController.notifyProductScanned(planningContext, selectedScanInfo.getProductInfo(), scanType, null, orderId);
    }

    @Override
    public AdapterView.OnItemClickListener createdOnProductItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedProduct = (ProductScanInfo) view.getTag(R.id.Clicked_position_key);

                if (selectedProduct.getScanCount() == 0) {
                    if (isManualCheckOffAllowed()) {
                        int status = (Integer) view.getTag();
                        performItemClickAction(status, selectedProduct);
                    } else {
                        ToastUtility.showToastMessage(context, context.getString(R.string.manual_checkoff_impossible_msg));
                    }
                } else {
                    int status = (Integer) view.getTag();

                    performItemClickAction(status, selectedProduct);
                }
            }
        };
    }

    @Override
    public AdapterView.OnItemLongClickListener createdOnProductItemLongClickListener() {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedProduct = (ProductScanInfo) view.getTag(R.id.Clicked_position_key);

                if (selectedProduct.getScanCount() == 0) {
                    if (isManualCheckOffAllowed()) {
                        int status = (Integer) view.getTag();
                        performLongItemClickAction(status, selectedProduct);
                    } else {
                        ToastUtility.showToastMessage(context, context.getString(R.string.manual_checkoff_impossible_msg));

                        return false;
                    }
                } else {
                    int status = (Integer) view.getTag();
                    performLongItemClickAction(status, selectedProduct);
                }

                return true;
            }
        };
    }

    @Override
    public void updateProducts() {
        long planningItemId = jobId == 0 ? placeId: jobId;

        prodList = planningController.getProductList(planningItemId);
        productScanInfoList = scanController.getProductScanInfo(prodList, false);

        callback.refreshProductList();
    }

    @Override
    public void accept(ProductScanningHelperBaseVisitor productScanningHelperBaseVisitor) {
        productScanningHelperBaseVisitor.visit(this);
    }

    @Override
    public void setupBeepWhenProductScanned(Activity activity) {
        super.setupBeepWhenProductScanned(activity);
        if (jobId != 0) {
            this.getIfBeepWhenProductScanned(jobId, PlanningLevel.JOB);
        } else {
            this.getIfBeepWhenProductScanned(placeId, PlanningLevel.PLACE);
        }
    }

    /**
     * Applies the unplanned-product configuration to a barcode that is not in the list, either
     * adding the product now or starting a popup whose result comes back through
     * handleActivityResult.
     */
    private void addProduct(ScanType scanType, String barcode, String reason) {
        // Null or empty barcodes are ignored before any configuration lookup.
        if (barcode == null || barcode.isEmpty()) {
            return;
        }

        final String newBarcode = barcode;

        long planningItemId = jobId == 0 ? placeId : jobId;
        PlanningLevel planningLevel = jobId == 0 ? PlanningLevel.PLACE : PlanningLevel.JOB;
        String config = getUnplannedProductConfig(planningItemId, planningLevel);

        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.QP,
                "DedicatedProductScanning addProduct function- scanType:"
                        + scanType + " barcode:" + barcode + " reason:" + reason + " config:" + config);

        switch (config) {
            // Configuration "0" rejects unknown barcodes with the error beep and a toast. The
            // early return skips the add block below.
            case "0":
                Log.i(TAG, "Unplanned product can not be added.");

                callback.runOnUiThread(new Runnable() {
                    public void run() {
                        beepForScannedProductIfAllowed(3);
                        ToastUtility.showToastMessage(context.getApplicationContext(), context.getString(R.string.not_possible_to_add_unknown_barcodes));
                    }
                });

                return;
            case "1":
                // ask for confirmation before adding the product
                if (!isFromUnplannedProductScanPopUp) {
                    unplannedProductScanInfo = new UnplannedProductScanInfo(newBarcode, scanType, reason, config);

                    beepForScannedProductIfAllowed(2);

                    Intent intent = new Intent(context, Popup.class);
                    intent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                    intent.putExtra("POPUP_TEXT", context.getString(R.string.new_barcode) + " '" + newBarcode + "' " + context.getString(R.string.scanned_add_question));
                    intent.putExtra("BarcodeValue", newBarcode);
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());

                    callback.startActivityForResult(intent, 999);
                } else {
                    isFromUnplannedProductScanPopUp = false;
                }

                break;
            case "2":
                // add product directly, asking a reason for manual input
                if (reason.equals("")) {
                    unplannedProductScanInfo = new UnplannedProductScanInfo(newBarcode, scanType, reason, config);
                    // newly added product doesn't have reason
                    if (scanType.equals(ScanType.MANUAL) || scanType.equals(ScanType.NEW_MANUAL)) {
                        Intent intent = new Intent(context, Popup.class);
                        intent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                        intent.putExtra("POPUP_TEXT", context.getString(R.string.reason_manual_barcode));
                        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentMultiple.getValue());
                        intent.putExtra("BarcodeValue", newBarcode);
                        intent.putExtra("NO_EMPTY_COMMENT", 1);

                        callback.startActivityForResult(intent, 791);

                    } else {
                        beepForScannedProductIfAllowed(1);

                        unplannedProductScanInfo.setReason("");
                        unplannedProductScanInfo.setAddProduct(true);
                        unplannedProductScanInfo.setShowToast(true);
                    }
                } else {
                    unplannedProductScanInfo = new UnplannedProductScanInfo(newBarcode, scanType, reason, config);
                    unplannedProductScanInfo.setAddProduct(true);
                    unplannedProductScanInfo.setShowToast(true);
                }

                break;
            case "3":
                // unknown barcodes can not be added, inform the user

                if (!isFromUnplannedProductScanPopUp) {
                    unplannedProductScanInfo = new UnplannedProductScanInfo(newBarcode, scanType, reason, config);

                    beepForScannedProductIfAllowed(2);

                    Intent intent = new Intent(context, Popup.class);
                    intent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                    intent.putExtra("POPUP_TEXT", context.getString(R.string.not_possible_to_add_unknown_barcodes));
                    intent.putExtra("BarcodeValue", newBarcode);
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                    intent.putExtra("NO_EMPTY_COMMENT", 1);

                    callback.startActivityForResult(intent, 1009);
                } else {
                    isFromUnplannedProductScanPopUp = false;
                }

                break;
            // Any other configuration value leaves the pending scan info as it was before the add
            // check.
            default:
                break;
        }

        // The add block creates the product under the job or place, then appends it to prodList
        // and a new scan entry to productScanInfoList. It reports the new id to the callback and
        // the scan, with its reason and order id, to the scan controller.
        if (unplannedProductScanInfo.isAddProduct()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedProductScanning adding product without a popup");

            long id = jobId == 0 ? placeId : jobId;
            ProductItem newItem = this.createNewProduct(id, newBarcode);
            prodList.add(newItem);

            planningItemId = jobId == 0 ? placeId : jobId;
            ProductInfo info = new ProductInfo(newBarcode, newItem.getProductId(), planningItemId, newItem.getComment());
            ProductScanInfo newScanInfo = new ProductScanInfo(info);
            productScanInfoList.add(newScanInfo);

            callback.notifyProductId(newItem.getProductId());

            PlanningContext planningContext = PlanningContextFactory.create(context.getApplicationContext(), newItem.getProductId(), PlanningLevel.PRODUCT);

            scanController.notifyProductScanned(planningContext, newScanInfo.getProductInfo(), scanType, reason, newItem.getOrderId());

            prodList.remove(newItem);
            prodList.add(newItem);

            // The list refresh is posted through callback.runOnUiThread.
            callback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.refresh();
                }
            });

            // Configuration "2" shows the "added" toast. The confirmation paths set it to false,
            // since the user has already seen a popup.
            if (unplannedProductScanInfo.isShowToast()) {
                callback.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtility.showToastMessage(context.getApplicationContext(), context.getString(R.string.new_barcode)
                                + " '" + newBarcode + "' " + context.getString(R.string.new_barcode_added_text));
                    }
                });

                Log.i(TAG, "Unplanned product added without confirmation popup");
            } else {
                Log.i(TAG, "Unplanned product added after confirmation popup");
            }

            // Clears the pending unplanned scan so the next unknown barcode starts fresh.
            if (unplannedProductScanInfo != null) {
                unplannedProductScanInfo = null;
            }
        }
    }

    /**
     * Counts the pending planned scan: it increments the count at the stored index, reports the
     * scan with its reason and order id, refreshes, then beeps and shows a toast on the UI thread.
     */
    private void updateProductStatus() {
        // Reached with no pending scan, it only logs at the always level and returns.
        if (plannedProductScanInfo == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "" + TAG + " - updateProductStatus while plannedProductScanInfo is null");
            return;
        }

        long planningId = plannedProductScanInfo.getScanInfo().getProductInfo().getPlanningId();

        PlanningContext planningContext = PlanningContextFactory
                .create(context.getApplicationContext(), planningId, PlanningLevel.PRODUCT);

        int orderId = planningController.getOrderIdOfPlanningItem(plannedProductScanInfo.getScanInfo().getProductInfo().getPlanningId());
        // Uses the count held by the stored scan info, so for example 0 becomes 1 at the stored
        // list position.
        productScanInfoList.get(plannedProductScanInfo.getJobIndex()).setScanCount(plannedProductScanInfo.getScanInfo().getScanCount() + 1);

        scanController.notifyProductScanned(planningContext, plannedProductScanInfo.getScanInfo().getProductInfo(),
                plannedProductScanInfo.getScanType(), plannedProductScanInfo.getReason(), orderId);

        callback.refresh();

        callback.runOnUiThread(new Runnable() {
            public void run() {
                beepForScannedProductIfAllowed(1);

                // The toast text reads plannedProductScanInfo when the Runnable runs, not when it
                // is posted.
                Toast.makeText(context, context.getString(R.string.prod_scanned)
                        + " " + plannedProductScanInfo.getBarcodeValue(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads configuration "205" for the job, or for the place when there is none. Only element 2
     * equal to "1" allows manual check-off; any other value forbids it.
     */
    private boolean isManualCheckOffAllowed() {
        String config;

        Long profileId = jobId == 0 ? placeId : jobId;
        PlanningLevel planningLevel = jobId != 0 ? PlanningLevel.JOB : PlanningLevel.PLACE;

        config = PlanningConfigDAL
            .getInstance()
            .getConfiguration("205", profileId.longValue(), planningLevel)[2];

        return config.equals("1");
    }

    /**
     * Picks the change from the status drawable id: added products are removed, scanned ones
     * unchecked and unscanned ones checked off. The change is applied at once without a popup, and
     * the user is then shown a message.
     */
    private void performLongItemClickAction(int status, ProductScanInfo selectedScanInfo) {
        String msg = "";
        switch (status) {
            case R.drawable.barcode_small_added:
                msg = context.getString(R.string.barcode_was_removed);

                updateScanStatus(selectedScanInfo, ScanType.NEW_REMOVED);

                break;
            case R.drawable.barcode_small_scanned:
                msg = context.getString(R.string.barcode_was_unchecked);

                updateScanStatus(selectedScanInfo, ScanType.NO_CHECK_OFF);

                break;
            case R.drawable.barcode_small_unscanned:
                msg = context.getString(R.string.barcode_checked_off);

                updateScanStatus(selectedScanInfo, ScanType.MANUAL_CHECK_OFF);

                break;
            default:
                break;
        }

        // The [[BARCODE]] placeholder in the message is replaced with the product's planning
        // display. An unknown status leaves the message empty, so an empty toast is shown.
        final String finalMsg = msg.replace("[[BARCODE]]", selectedScanInfo.getProductInfo().getPlanningDisplay());

        callback.runOnUiThread(new Runnable() {
            public void run() {
                ToastUtility.showToastMessage(context, finalMsg);
                callback.refresh();
            }
        });
    }
}
