/*
 * Handles barcode input for the products planned under the jobs of one place. A barcode is matched
 * against the product scan list, which can mark an unscanned entry as scanned, ask the user to
 * pick a job when several could take it, or add it as an unplanned product according to a per-job
 * config value. Many steps open a Popup activity with a request code and finish later in
 * handleActivityResult, so state is carried between the two calls in shared fields:
 * plannedProductScanInfo for a planned match waiting for a reason, unplannedProductScanInfo and
 * isFromUnplannedProductScanPopUp for unplanned additions, and selectedProduct for list clicks.
 * Every change is written into the local ProductScanInfo counts and reported through
 * scanController.notifyProductScanned.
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
import com.galdavik.txflexapp.domainModel.activities.ActionContext;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.factories.PlanningContextFactory;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.db.IPlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlannedProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.UnplannedProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.ToastUtility;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job-level variant of the product scanning helper; it covers all jobs of placeId at once, not a
 * single job.
 */
public final class JobScanningHelper extends ProductScanningHelperBase {
    private static final String TAG = JobScanningHelper.class.getSimpleName();
    /**
     * Place whose jobs are loaded; a value of 0 skips the conditional reloads in updateProducts
     * and in the 792 result, but the constructor, updateScanStatus and performLongItemClickAction
     * reload with it unconditionally.
     */
    private final long placeId;
    /**
     * Jobs of the place; its size picks the single-job or multi-job path in processBarcode, and
     * indices into it are what addProductToList and the scan info objects use as job index.
     */
    private List<JobItem> jobList;

    /**
     * Delegates to the planning controller so the product list covers every job currently held in
     * jobList.
     */
    @Override
    public List<ProductItem> getProductItems() {
        return planningController.getAllJobProducts(jobList);
    }

    @Override
    public void processBarcode(String barcodeValue, String reason, ScanType scanType) {
        // An empty barcode is ignored before any state is touched.
        if (barcodeValue.equals("")) return;
        // Longer input is cut to its first 50 characters, so a 60-character scan is matched on
        // characters 0 to 49 only.
        if (barcodeValue.length() > 50) barcodeValue = barcodeValue.substring(0, 50);
        if (jobList == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Unexpected: jobList is null");
            return;
        }

        // These counters and scanInfoForProduct are only filled in the multi-job branch below.
        int matchingJobItems = 0;
        int matchingScannedJobs = 0;
        ProductScanInfo scanInfoForProduct = null;
        // With at most one job there is no job choice, so the first list entry whose display text
        // equals the barcode decides everything, whether it is scanned or not.
        if (jobList.size() <= 1) {
            ProductScanInfo foundScanInfo = null;
            for (ProductScanInfo psi : productScanInfoList) {
                if (psi.getProductInfo().getPlanningDisplay().equals(barcodeValue)) {
                    foundScanInfo = psi;
                    break;
                }
            }
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.QP, "DedicatedJobScanning processBarcode " + barcodeValue + " - no jobs");
            if (foundScanInfo != null) {
                // An entry already counted is refused with beep 3 and an "already scanned" toast,
                // posted to the UI thread because the Toast needs it.
                if (foundScanInfo.getScanCount() > 0) {
                    final ProductScanInfo finalScanInfo = foundScanInfo;
                    // Local Runnable that carries the display text of the matched entry into the
                    // toast.
                    class OneShotTask implements Runnable {
                        private String barcode;

                        OneShotTask(String s) { barcode = s; }

                        public void run() {
                            beepForScannedProductIfAllowed(3);
                            Toast.makeText(context, barcode + " " + context.getString(R.string.already_scanned), Toast.LENGTH_SHORT).show();
                        }
                    }

                    callback.runOnUiThread(new OneShotTask(finalScanInfo.getProductInfo().getPlanningDisplay()));
                } else {
                    // Job index 0 and the first job's name are stored with the matched entry so
                    // updateProductStatus can complete the scan now or after the reason popup.
                    plannedProductScanInfo = new PlannedProductScanInfo(barcodeValue, scanType, 0, jobList.get(0).getJobName(), foundScanInfo);
                    // A manual entry needs a reason: the comment popup returns with request code
                    // 951, where the reason is stored and updateProductStatus is called; any other
                    // scan type is marked scanned right away with an empty reason.
                    if (scanType == ScanType.MANUAL) {
                        Intent passIntent = new Intent(context, Popup.class);
                        passIntent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                        passIntent.putExtra("POPUP_TEXT", context.getString(R.string.reason_manual_barcode));
                        passIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentMultiple.getValue());
                        passIntent.putExtra("NO_EMPTY_COMMENT", 1);
                        callback.startActivityForResult(passIntent, 951);
                    } else {
                        plannedProductScanInfo.setReason("");
                        updateProductStatus();
                    }
                }
                // Runs whenever a planned entry matched, whether it was refused as already scanned
                // or accepted.
                callback.removeBuiltInScannerTimers();
            } else {
                // No planned entry: the barcode goes to job index 0 as unplanned, SCANNED with an
                // empty reason, and any other type as NEW_MANUAL with the caller's reason.
                if (scanType == ScanType.SCANNED) {
                    addProductToList(barcodeValue, 0, ScanType.SCANNED, "");
                } else {
                    addProductToList(barcodeValue, 0, ScanType.NEW_MANUAL, reason);
                }
            }
        } else {
            // Counts entries with this display text across all jobs; scanInfoForProduct keeps the
            // first unscanned one, and matchingScannedJobs counts those already scanned.
            for (ProductScanInfo psi : productScanInfoList) {
                if (psi.getProductInfo().getPlanningDisplay().equals(barcodeValue)) {
                    matchingJobItems++;
                    if (psi.getScanCount() <= 0 && scanInfoForProduct == null) scanInfoForProduct = psi;
                    if (psi.getScanCount() > 0) matchingScannedJobs++;
                }
            }

            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.QP, "DedicatedJobScanning processBarcode " + barcodeValue + " - number of jobs it's found under: " + matchingJobItems);
            // Zero matches and a single match both go to processScannedBarcode; scanInfoForProduct
            // stays null when there is no match or the only match is already scanned.
            if (matchingJobItems == 0) {
                processScannedBarcode(barcodeValue, reason, scanType, scanInfoForProduct);
            } else {
                if (matchingJobItems == 1) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.QP, "DedicatedJobScanning processBarcode product has already been scanned");
                    processScannedBarcode(barcodeValue, reason, scanType, scanInfoForProduct);
                } else {
                    // Refusal happens only when the scanned matches equal the job count, e.g. 3
                    // jobs with 3 scanned entries; 3 jobs with 2 matches of which 1 is scanned
                    // still go on.
                    if (matchingScannedJobs == jobList.size()) {
                        callback.runOnUiThread(new Runnable() {
                            public void run() {
                                beepForScannedProductIfAllowed(3);
                                Toast.makeText(context, "Already present in all jobs.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        processScannedBarcode(barcodeValue, reason, scanType, scanInfoForProduct);
                    }
                }
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        String value = "";
        String message="";
        switch (requestCode) {
            // On OK with a BarcodeValue extra the barcode is added as NEW_SCANNED to job index 0;
            // any other result turns manual scanning off.
            case 790: {
                if (resultCode == Activity.RESULT_OK) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning NEW_BARCODE_SCANNED");

                    if (data != null && data.getStringExtra("BarcodeValue") != null) {
                        addProductToList(data.getStringExtra("BarcodeValue"), 0, ScanType.NEW_SCANNED, "");
                        callback.refresh();
                    }
                }else {
                    callback.enableManualScan(false);
                }
            }
            break;
            // Reason popup for an unplanned product, opened by addProductToList (config "2") or by
            // case 999; resultCode is not checked, only the presence of PopupValue.
            case 791: {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning REASON_MANUAL_BARCODE");
                callback.hideKeyboard();
                if((data != null) && (data.getStringExtra("PopupValue") != null)){
                    String popupValue = data.getStringExtra("PopupValue");
                    unplannedProductScanInfo.setReason(popupValue);
                    unplannedProductScanInfo.setAddProduct(true);
                    // Config "1" means the user already confirmed in the 999 popup, so the toast
                    // is suppressed and the flag makes addProductToList skip reopening that popup;
                    // config "2" asks for the added-product toast.
                    if(unplannedProductScanInfo.getConfig().equals("1")) {
                        unplannedProductScanInfo.setShowToast(false);
                        isFromUnplannedProductScanPopUp = true;
                    }else if(unplannedProductScanInfo.getConfig().equals("2")){
                        unplannedProductScanInfo.setShowToast(true);
                    }

                    if(unplannedProductScanInfo!=null) {
                        // Re-enters addProductToList with the stored barcode, job index, type and
                        // new reason; the add itself happens there because setAddProduct(true) was
                        // set above.
                        addProductToList(unplannedProductScanInfo.getBarcodeValue(), unplannedProductScanInfo.getJobIndex(), unplannedProductScanInfo.getScanType(), unplannedProductScanInfo.getReason());
                    }
                }
                // Manual scanning is re-enabled whether or not a reason came back.
                callback.enableManualScan(true);
            }
            break;
            case 951: {
                // reason entered for a manually typed planned barcode
                if ((resultCode == Activity.RESULT_OK) && (data != null) && (data.getStringExtra("PopupValue") != null)) {
                    String popupValue = data.getStringExtra("PopupValue");
                    if (plannedProductScanInfo != null) {
                        plannedProductScanInfo.setReason(popupValue);
                    }
                    updateProductStatus();
                }
                callback.enableManualScan(true);
            }
            break;
            // Result of the job chooser from processBarcodeForMultipleJobItems; PopupValue is an
            // index into POPUP_LIST, so a list [A, B] with value "1" selects job B.
            case 792 : {
                if(resultCode  == Activity.RESULT_OK ){
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning BARCODE_CHOOSE_JOB");

                    if (data != null && data.getStringExtra("BarcodeValue") != null) {
                        String barcodeValue = data.getStringExtra("BarcodeValue");
                        String jobValue = data.getStringExtra("PopupValue");
                        ArrayList<String> jobList = data.getStringArrayListExtra("POPUP_LIST");
                        jobValue = jobList.get(Integer.valueOf(jobValue));
                        // Starts as a new barcode; ExtraInfo is only put by the chooser for
                        // non-SCANNED input, so its presence marks manual input and carries the
                        // reason into value.
                        ScanType typeOfScanning = ScanType.NEW_SCANNED;
                        ProductItem matchingItem = null;
                        long productJobId = -1;
                        int jobItemToAddProduct = -1;
                        int itemIndex = -1;
                        if(data.getStringExtra("ExtraInfo")!=null){
                            typeOfScanning = ScanType.NEW_MANUAL;
                            value = data.getStringExtra("ExtraInfo");
                        }
                        // The job list is reloaded so that products added since the last load are
                        // seen when looking for the barcode in the chosen job.
                        if ( this.placeId != 0){
                            this.jobList = planningController.getJobListForPlace(placeId);
                        }
                        // Finds the chosen job by name; if the barcode is among its products,
                        // NEW_SCANNED becomes SCANNED and NEW_MANUAL becomes MANUAL. itemIndex
                        // starts at -1 so the first job gets 0, and without an outer break the
                        // last job with that name wins.
                        for (JobItem job : this.jobList) {
                            itemIndex++;
                            if (job.getJobName().equals(jobValue)) {
                                productJobId = job.getJobId();
                                List<ProductItem> productList = job.getProductList();
                                for (ProductItem item : productList) {
                                    if (item.getProductName().equals(barcodeValue)) {
                                        matchingItem = item;
                                        if (typeOfScanning == ScanType.NEW_SCANNED) {
                                            typeOfScanning = ScanType.SCANNED;
                                        } else if (typeOfScanning == ScanType.NEW_MANUAL) {
                                            typeOfScanning = ScanType.MANUAL;
                                        }
                                        break;
                                    }
                                }
                                jobItemToAddProduct = itemIndex;
                            }

                        }
                        // The barcode is planned in the chosen job: manual input needs an
                        // unscanned entry of that job and a reason, scanned input is counted
                        // directly.
                        if(typeOfScanning==ScanType.MANUAL || typeOfScanning==ScanType.SCANNED){
                            if(matchingItem!=null){
                                if(typeOfScanning==ScanType.MANUAL){
                                    ProductScanInfo foundScanInfo = findUnscannedProductForSelectedJob(barcodeValue,productJobId);
                                    // Every entry with this barcode in the chosen job is already
                                    // counted, so the scan is refused with beep 3 and the list is
                                    // refreshed before returning.
                                    if(foundScanInfo==null){
                                        beepForScannedProductIfAllowed(3);
                                        Toast.makeText(context,barcodeValue+" "+FlexApplication.getAppContext().getResources().getString(R.string.already_scanned),Toast.LENGTH_SHORT).show();
                                        callback.refresh();
                                        return;
                                    }
                                    // The stored planned info gets the chooser's list position as
                                    // its index; the reason popup 951 completes it through
                                    // updateProductStatus.
                                    int selection =  Integer.parseInt(data.getStringExtra("PopupValue"));
                                    plannedProductScanInfo = new PlannedProductScanInfo(barcodeValue,typeOfScanning,selection,jobValue,foundScanInfo);
                                    Intent passIntent = new Intent(context, Popup.class);
                                    passIntent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                                    passIntent.putExtra("POPUP_TEXT", context.getString(R.string.reason_manual_barcode));
                                    passIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentMultiple.getValue());
                                    passIntent.putExtra("NO_EMPTY_COMMENT", 1);
                                    callback.startActivityForResult(passIntent, 951);
                                }else{
                                    Log.e(TAG,"updating product status to scanned");
                                    // The planning context is built from the product item, with
                                    // selection time and action id read from shared preferences,
                                    // both defaulting to "0".
                                    PlanningContext planningContext = new PlanningContext(matchingItem);
                                    ActionContext actionContext = new ActionContext();
                                    SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(context.getApplicationContext());
                                    actionContext.setSelectionTime(Long.valueOf(prefs.getValue("SelectionTime", "0")));
                                    actionContext.setActionId(Integer.valueOf(prefs.getValue("ActionId", "0")));
                                    planningContext.setActionContext(actionContext);

                                    // The entry is looked up by planning id; a count above 0 is
                                    // refused with beep 3, otherwise it is counted up by one and
                                    // reported with value, which is empty when no ExtraInfo was
                                    // passed.
                                    ProductScanInfo scanInfo = getSelectedProductScanInfo(matchingItem);
                                    if (scanInfo != null) {
                                        if (scanInfo.getScanCount() > 0) {
                                            beepForScannedProductIfAllowed(3);
                                            message = FlexApplication.getAppContext().getResources().getString(R.string.already_scanned);
                                            Toast.makeText(context, scanInfo.getProductInfo().getPlanningDisplay() + " " + message, Toast.LENGTH_SHORT).show();
                                        } else {
                                            beepForScannedProductIfAllowed(1);
                                            message =FlexApplication.getAppContext().getResources().getString(R.string.prod_scanned);
                                            Toast.makeText(context,message+" "+ scanInfo.getProductInfo().getPlanningDisplay(),Toast.LENGTH_SHORT).show();
                                            scanInfo.setScanCount(scanInfo.getScanCount()+1);
                                            scanController.notifyProductScanned(planningContext, scanInfo.getProductInfo(),typeOfScanning,value,matchingItem.getOrderId());
                                        }
                                    }
                                }

                            }
                        }else{
                            // The barcode is not planned in the chosen job, so it is added as
                            // unplanned to that job's index with the NEW_ type chosen above.
                            addProductToList(barcodeValue, jobItemToAddProduct, typeOfScanning, value);
                        }
                        // Refresh runs in every branch of this flow except the early return for an
                        // already scanned manual entry.
                        callback.refresh();
                    }
                }else{
                    // Any result other than OK only re-enables manual scanning.
                    callback.enableManualScan(true);
                }
            }
            break;
            // Confirmation of an unplanned add, opened by addProductToList for config "1".
            case  999  :
            {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning UNPLANNED_PRODUCT_SCAN_CONFIRMATION "+resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    // A manual barcode without a reason must first get one through popup 791,
                    // which then re-enters addProductToList.
                    if(unplannedProductScanInfo.getReason().equals("")&& unplannedProductScanInfo.getScanType().equals(ScanType.NEW_MANUAL)){
                        Intent passIntent = new Intent(context, Popup.class);
                        passIntent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                        passIntent.putExtra("POPUP_TEXT", context.getString(R.string.reason_manual_barcode));
                        passIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentMultiple.getValue());
                        passIntent.putExtra("NO_EMPTY_COMMENT", 1);
                        callback.startActivityForResult(passIntent, 791);

                    } else {
                        // Otherwise the add is flagged without a toast, and the flag makes the
                        // config "1" branch of addProductToList reset itself instead of reopening
                        // this popup, so the product is added.
                        unplannedProductScanInfo.setAddProduct(true);
                        unplannedProductScanInfo.setShowToast(false);
                        isFromUnplannedProductScanPopUp = true;
                        if(unplannedProductScanInfo!=null) {
                            addProductToList(unplannedProductScanInfo.getBarcodeValue(), unplannedProductScanInfo.getJobIndex(), unplannedProductScanInfo.getScanType(), unplannedProductScanInfo.getReason());
                        }
                    }

                }else{
                    callback.enableManualScan(true);
                }
            }
            break;
            // Acknowledgement of the "not possible to add" popup; it only re-enables manual
            // scanning.
            case 1009: {
                Log.d(TAG, "UNPLANNED_PRODUCT_SCAN_NO_OK pressed");
                callback.enableManualScan(true);
            }
            break;
            // A barcode typed into a popup is run through processBarcode as MANUAL with an empty
            // reason, so the reason is asked later if needed.
            case 786 : {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning REQUEST_CODE_FOR_MANUAL_BARCODE");
                callback.hideKeyboard();
                if((resultCode == Activity.RESULT_OK) && (data != null) && (data.getStringExtra("PopupValue")!=null)){
                    String popupValue;
                    popupValue = data.getStringExtra("PopupValue");
                    processBarcode(popupValue,"",ScanType.MANUAL);
                }
                callback.enableManualScan(true);
            }
            break;
            // Codes 801 to 803 apply a check off, uncheck or removal to the product chosen from
            // the list, only after an OK result and only while selectedProduct is set.
            case 801:
                if (resultCode == Activity.RESULT_OK) {
                if (selectedProduct!= null) {
                    updateScanStatus(selectedProduct, ScanType.MANUAL_CHECK_OFF);
                    callback.refresh();
                }
            }
            break;
            case 802: {
                if (resultCode == Activity.RESULT_OK) {
                    if (selectedProduct != null) {
                        updateScanStatus(selectedProduct, ScanType.NO_CHECK_OFF);
                        callback.refresh();

                    }
                }
            }
            break;
            case 803: {
                if (resultCode == Activity.RESULT_OK) {
                    if (selectedProduct != null) {
                        updateScanStatus(selectedProduct, ScanType.NEW_REMOVED);
                        callback.refresh();


                    }
                }
            }
            break;

        }

    }

    /**
     * Returns the first entry whose planning id equals the item's product id, or null when none
     * matches.
     */
    private ProductScanInfo getSelectedProductScanInfo(ProductItem matchingItem) {
        ProductScanInfo scanInfoTmp = null;
        for (ProductScanInfo psi : productScanInfoList) {
            if(psi.getProductInfo().getPlanningId() == matchingItem.getProductId()){
                scanInfoTmp = psi;
                break;
            }
        }
        return scanInfoTmp;
    }
    /**
     * Returns the first unscanned entry with this display text under the given job; the loop runs
     * on, but the null check keeps the earliest match.
     */
    private ProductScanInfo findUnscannedProductForSelectedJob(String barcodeValue,long jobId) {
        ProductScanInfo foundScanInfo = null;
        for(ProductScanInfo psi : productScanInfoList){
            if(psi.getProductInfo().getPlanningDisplay().equals(barcodeValue) && psi.getScanCount()<=0){
                if(psi.getProductInfo().getParentId()==jobId && foundScanInfo==null){
                    foundScanInfo = psi;
                }
            }
        }
        return foundScanInfo;
    }

    @Override
    public AdapterView.OnItemClickListener createdOnProductItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                selectedProduct = ((ProductScanInfo) v.getTag(R.id.Clicked_position_key));
                // Read-only products cannot be changed, so the tap ends with a toast.
                if (planningController.getReadOnlyState(PlanningLevel.PRODUCT, selectedProduct.getProductInfo().getPlanningId())) {
                    ToastUtility.showToastMessage(context, context.getString(R.string.no_modifications_possible));
                    return;
                }
                // Unscanned products may only be checked off by hand when config 205 allows it for
                // their job; scanned ones are always passed on.
                if (selectedProduct.getScanCount() == 0) {
                    // allow to manually check off barcode only if this is allowed by configuration
                    if (isManualCheckOffAllowed()) {
                                int tagValue = (int) v.getTag();
                                performItemClickAction(tagValue, selectedProduct);
                    } else {
                        ToastUtility.showToastMessage(context, context.getString(R.string.manual_checkoff_impossible_msg));
                    }
                }else {
                    int tagValue = (int) v.getTag();
                    performItemClickAction(tagValue, selectedProduct);
                }
            }
        };
    }
    @Override
    public AdapterView.OnItemLongClickListener createdOnProductItemLongClickListener() {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
                selectedProduct = (ProductScanInfo) v.getTag(R.id.Clicked_position_key);
                if (planningController.getReadOnlyState(PlanningLevel.PRODUCT, selectedProduct.getProductInfo().getPlanningId())) {
                    ToastUtility.showToastMessage(context, context.getString(R.string.no_modifications_possible));
                    return false;
                }
                if (selectedProduct.getScanCount() == 0) {
                    // allow to manually check off barcode only if this is allowed by configuration
                    if (isManualCheckOffAllowed()){
                        int tagValue = (int) v.getTag();
                        performLongItemClickAction(tagValue, selectedProduct);
                        return true;
                    } else {
                        ToastUtility.showToastMessage(context, context.getString(R.string.manual_checkoff_impossible_msg));
                        return false;
                    }
                }else {
                    int tagValue = (int) v.getTag();
                    performLongItemClickAction(tagValue, selectedProduct);
                    return true;
                }
            }
        };
    }

    /**
     * The job list is loaded at construction so processBarcode and addProductToList have jobs to
     * work with from the first scan.
     */
    public JobScanningHelper(Activity parent, Callback callback, long placeId, IPlanningController planningController, IScanController iScanController) {
        super(parent, callback, planningController, iScanController);
        this.placeId = placeId;
        jobList = planningController.getJobListForPlace(placeId);
    }

    /**
     * Completes a planned scan held in plannedProductScanInfo; it is reached from processBarcode,
     * processBarcodeForSingleJobItem and the 951 result.
     */
    private void updateProductStatus() {
        if (plannedProductScanInfo==null){
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "updateProductStatus while plannedProductScanInfo is null");
            return;
        }

        // The planning context and order id both come from the stored entry's planning id.
        long planningID  = plannedProductScanInfo.getScanInfo().getProductInfo().getPlanningId();
        PlanningContext planningContext = PlanningContextFactory.create(context.getApplicationContext(), planningID, PlanningLevel.PRODUCT);
        int orderId = planningController.getOrderIdOfPlanningItem( plannedProductScanInfo.getScanInfo().getProductInfo().getPlanningId());
        // Marks the first unscanned entry in the same job with the same barcode, setting its count
        // to the stored entry's count plus one, so a stored count of 0 gives 1.
        for(ProductScanInfo psi : productScanInfoList){
            if(psi.getProductInfo().getParentId()==plannedProductScanInfo.getScanInfo().getProductInfo().getParentId()){
                if(psi.getScanCount() <= 0 && psi.getProductInfo().getPlanningDisplay().equals(plannedProductScanInfo.getBarcodeValue())){
                    psi.setScanCount(plannedProductScanInfo.getScanInfo().getScanCount()+1);
                    break;
                }
            }
        }

        // The scan is reported with the stored type and reason, then beep 1, a toast and a list
        // refresh run on the UI thread.
        scanController.notifyProductScanned(planningContext,plannedProductScanInfo.getScanInfo().getProductInfo(),plannedProductScanInfo.getScanType(),plannedProductScanInfo.getReason(),orderId);
        callback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = "";
                beepForScannedProductIfAllowed(1);
                message =FlexApplication.getAppContext().getResources().getString(R.string.prod_scanned);
                Toast.makeText(context,message+" "+plannedProductScanInfo.getBarcodeValue(),Toast.LENGTH_SHORT).show();
                callback.refresh();
            }
        });

    }

    /**
     * Decides among jobs for a barcode in the multi-job case by building the list of job names
     * that could take it.
     */
    private void processScannedBarcode(String barcodeValue, String reason, ScanType scanType, ProductScanInfo scanInfoForProduct) {
        List<String> items = new ArrayList<>();
        List<String> alreadyScannedJobs = new ArrayList<>();
        boolean addNewProduct = true;
        boolean productScanned = false;
        String config = null;

        for (JobItem job : jobList) {
            // The first read-only job met ends the whole call silently, even if earlier jobs were
            // already inspected.
            if (job.isReadonly()) {
                return;
            }
            // Jobs that plan the barcode: a job with an unscanned entry is collected in
            // alreadyScannedJobs, and a scanned entry sets productScanned.
            if (job.hasProduct(barcodeValue)) {
                for(ProductScanInfo tmpScanInfo : productScanInfoList) {
                    ProductInfo tempProductInfo = tmpScanInfo.getProductInfo();
                    if (tempProductInfo.getPlanningDisplay().equals(barcodeValue) &&
                            tempProductInfo.getParentId() == job.getJobId()) {
                        if (tmpScanInfo.getScanCount() <= 0)
                            alreadyScannedJobs.add(job.getJobName());
                        else productScanned = true;
                    }
                }
            } else {
                // Jobs without the barcode are candidates for an unplanned add when their config
                // is "1" or "2"; any other value clears addNewProduct. Only the last such job's
                // config is kept.
                config = getUnplannedProductConfig(job.getJobId(), PlanningLevel.JOB);
                if ("1".equals(config) || "2".equals(config)) {
                    items.add(job.getJobName());
                } else {
                    addNewProduct = false;
                }
            }
        }
        // Unscanned planned matches take priority over unplanned candidates; if there are none but
        // some scanned entry exists, candidates are dropped. Example: job A scanned and job B with
        // config "2" gives an empty list and an "already scanned" message.
        if (!alreadyScannedJobs.isEmpty()) {
            items.clear();
            items.addAll(alreadyScannedJobs);
        }
        else if (productScanned) {
            items.clear();
        }

        // No names leads to a message, several names to the job chooser (792), and exactly one to
        // the single-job path; the casts hold because items was created as an ArrayList.
        if (items.isEmpty()) {
            processBarcodeForEmptyJobList(barcodeValue, reason, scanType, addNewProduct, productScanned, config);
        } else if (items.size() > 1) {
            processBarcodeForMultipleJobItems(barcodeValue, reason, scanType, (ArrayList<String>) items);
        } else {
            processBarcodeForSingleJobItem(barcodeValue, reason, scanType, scanInfoForProduct, (ArrayList<String>) items);
        }
    }
    /**
     * Gives feedback when no job can take the barcode; productScanned is checked first, so an
     * "already scanned" message wins over a refusal.
     */
    private void processBarcodeForEmptyJobList(final String barcodeValue, final String reason, final ScanType scanType, final boolean addNewProduct, final boolean productScanned, final String config) {
        if(productScanned){
            callback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    beepForScannedProductIfAllowed(3);
                    String formattedMessage =barcodeValue+" "+FlexApplication.getAppContext().getResources().getString(R.string.already_scanned);
                    ToastUtility.showToastMessage(context.getApplicationContext(), formattedMessage);
                    callback.refresh();
                }
            });
        } else if(!addNewProduct) {
            callback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("3".equals(config)) {
                        if (!isFromUnplannedProductScanPopUp) {
                            unplannedProductScanInfo = new UnplannedProductScanInfo(barcodeValue, scanType, reason, config);
                            Intent intent = new Intent(context, Popup.class);
                            intent.putExtra("POPUP_TITLE", context.getResources().getString(R.string.barcode));
                            intent.putExtra("POPUP_TEXT", context.getString(R.string.not_possible_to_add_unknown_barcodes));
                            intent.putExtra("BarcodeValue", barcodeValue);
                            intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                            intent.putExtra("NO_EMPTY_COMMENT", 1);
                            callback.startActivityForResult(intent, 1009);
                            beepForScannedProductIfAllowed(2);
                        } else {
                            isFromUnplannedProductScanPopUp = false;
                        }

                    } else if ("0".equals(config)) {
                        beepForScannedProductIfAllowed(3);
                        ToastUtility.showToastMessage(context, context.getString(R.string.not_possible_to_add_unknown_barcodes));

                    }
                }
            });
        }else{
            // Reached when nothing was scanned and no job refused unplanned adds, yet no candidate
            // remained.
            callback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtility.showToastMessage(context.getApplicationContext(),
                            context.getString(R.string.present_in_all_jobs));
                    callback.refresh();
                }
            });
        }
    }
    /**
     * Handles exactly one candidate job; a non-null scanInfo means processBarcode found an
     * unscanned planned entry, which is completed as a planned scan.
     */
    private void processBarcodeForSingleJobItem(final String barcodeValue, final String reason, final ScanType scanType, ProductScanInfo scanInfo, ArrayList<String> items) {
        int jobItemToAddProduct = -1;
        if (scanInfo != null) {
            // The stored job index is that of the first job whose name equals the candidate, or -1
            // if none does.
            for (int i = 0; i < jobList.size(); i++) {
                if (jobList.get(i).getJobName().equals(items.get(0))) {
                    jobItemToAddProduct = i;
                    break;
                }
            }
            plannedProductScanInfo = new PlannedProductScanInfo(barcodeValue, scanType, jobItemToAddProduct, items.get(0), scanInfo);
            // Manual input asks for a reason (951) before counting; other types are counted at
            // once with an empty reason.
            if (scanType == ScanType.MANUAL) {
                Intent passIntent = new Intent(context, Popup.class);
                passIntent.putExtra("POPUP_TITLE", context.getResources().getString(R.string.barcode));
                passIntent.putExtra("POPUP_TEXT", context.getResources().getString(R.string.reason_manual_barcode));
                passIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentMultiple.getValue());
                passIntent.putExtra("NO_EMPTY_COMMENT", 1);
                callback.startActivityForResult(passIntent, 951);
            } else {
                plannedProductScanInfo.setReason("");
                updateProductStatus();
            }
            return;
        }

        // Without a planned entry the barcode is added as unplanned; this loop has no break, so
        // the last job with the candidate name gives the index.
        for (int i = 0; i < jobList.size(); i++) {
            if (jobList.get(i).getJobName().equals(items.get(0))) {
                jobItemToAddProduct = i;
            }
        }

        // Scanned input is passed as SCANNED with an empty reason, and anything else as NEW_MANUAL
        // with the caller's reason.
        if (scanType == ScanType.SCANNED) {
            addProductToList(barcodeValue, jobItemToAddProduct, ScanType.SCANNED, "");
        } else {
            addProductToList(barcodeValue, jobItemToAddProduct, ScanType.NEW_MANUAL, reason);
        }

    }
    /**
     * Opens a list popup with the candidate job names; the result returns as 792 with the barcode
     * and the chosen position.
     */
    private void processBarcodeForMultipleJobItems(String barcodeValue, String reason, ScanType scanType, ArrayList<String> items) {
        Intent passIntent = new Intent(context, Popup.class);
        passIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_List.getValue());
        passIntent.putStringArrayListExtra("POPUP_LIST", items);
        passIntent.putExtra("POPUP_TITLE", context.getResources().getString(R.string.barcode));
        String text = context.getResources().getString(R.string.new_barcode) + " " + barcodeValue + " " +
                context.getResources().getString(R.string.scanned_add_to_job_question);
        passIntent.putExtra("POPUP_TEXT", text);
        passIntent.putExtra("NO_EMPTY_COMMENT", 1);
        passIntent.putExtra("BarcodeValue", barcodeValue);
        // ExtraInfo is set only for non-scanned input, which is how the 792 result tells manual
        // input apart and gets its reason back.
        if(scanType!=ScanType.SCANNED){
            passIntent.putExtra("ExtraInfo",reason);
        }
        callback.startActivityForResult(passIntent, 792);

    }
    /**
     * Adds an unplanned barcode to the job at jobItemToAddProduct, first applying that job's
     * unplanned-product config through popups or refusals.
     */
    private void addProductToList(String barcodeValue, int jobItemToAddProduct, ScanType scanType, final String reason) {

        // Nothing happens for a null or empty barcode or before the job list is loaded.
        if (barcodeValue == null || barcodeValue.isEmpty() || jobList == null)
            return;
        final JobItem item;
        // An index at or past the end leaves item null, so the config is read for job id 0 and the
        // add below stops with a log line.
        if (jobItemToAddProduct < jobList.size()) {
            item = jobList.get(jobItemToAddProduct);
        }
        else {
            item = null;
        }
        final String config = getUnplannedProductConfig((item != null? item.getJobId():0),PlanningLevel.JOB);

        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.QP, "DedicatedJobScanning addProductToList function- scanType:"+scanType+" barcode:"+barcodeValue+" reason:"+reason+" config:"+config);

        switch (config) {
            // Config "0" refuses the barcode with beep 3 and a toast and returns before any add.
            case "0":
                callback.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beepForScannedProductIfAllowed(3);
                        ToastUtility.showToastMessage(context.getApplicationContext(), context.getString(R.string.not_possible_to_add_unknown_barcodes));
                    }
                });
                return;
            case "1":
                // Config "1" asks for confirmation (999) on the first call; when re-entered from
                // that popup, the flag is reset and control falls through to the add below.
                if (!isFromUnplannedProductScanPopUp) {
                    unplannedProductScanInfo = new UnplannedProductScanInfo(barcodeValue, scanType, jobItemToAddProduct, reason, config);
                    beepForScannedProductIfAllowed(2);
                    Intent intent = new Intent(context, Popup.class);
                    intent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                    intent.putExtra("POPUP_TEXT", context.getString(R.string.new_barcode) + " '" + barcodeValue + "' " + context.getString(R.string.scanned_add_question));
                    intent.putExtra("BarcodeValue", barcodeValue);
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                    callback.startActivityForResult(intent, 999);
                } else {
                    isFromUnplannedProductScanPopUp = false;
                }
                break;
            case "2":
                // Config "2" with no reason: manual types open the reason popup 791, scanned types
                // are flagged for an immediate add with a toast. With a reason, the stored info
                // set by the caller decides.
                if (reason.equals("")) {
                    unplannedProductScanInfo = new UnplannedProductScanInfo(barcodeValue, scanType, jobItemToAddProduct, reason, config);
                    if (scanType.equals(ScanType.MANUAL) || scanType.equals(ScanType.NEW_MANUAL)) {
                        Intent intent = new Intent(context, Popup.class);
                        intent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                        intent.putExtra("POPUP_TEXT", context.getString(R.string.reason_manual_barcode));
                        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentMultiple.getValue());
                        intent.putExtra("BarcodeValue", barcodeValue);
                        intent.putExtra("NO_EMPTY_COMMENT", 1);
                        callback.startActivityForResult(intent, 791);
                    } else {
                        beepForScannedProductIfAllowed(1);
                        unplannedProductScanInfo.setReason("");
                        unplannedProductScanInfo.setAddProduct(true);
                        unplannedProductScanInfo.setShowToast(true);
                    }
                }
                break;
            case "3":
                // Config "3" shows the not-possible popup answered by 1009 on the first call, and
                // only resets the flag when re-entered.
                if (!isFromUnplannedProductScanPopUp) {
                    unplannedProductScanInfo = new UnplannedProductScanInfo(barcodeValue, scanType, reason, config);
                    beepForScannedProductIfAllowed(2);
                    Intent intent = new Intent(context, Popup.class);
                    intent.putExtra("POPUP_TITLE", context.getString(R.string.barcode));
                    intent.putExtra("POPUP_TEXT", context.getString(R.string.not_possible_to_add_unknown_barcodes));
                    intent.putExtra("BarcodeValue", barcodeValue);
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                    intent.putExtra("NO_EMPTY_COMMENT", 1);
                    callback.startActivityForResult(intent, 1009);
                } else {
                    isFromUnplannedProductScanPopUp = false;
                }
                break;
        }

        // The add depends on unplannedProductScanInfo being flagged, either just above for config
        // "2" or by handleActivityResult before calling back in.
        if (unplannedProductScanInfo.isAddProduct()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning adding product without a popup");
            if (item == null) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Unexpected: parent job is null, job index: " + jobItemToAddProduct);
                return;
            }

            // The new product is created under the job, appended to that job's product list and
            // given a fresh scan entry, then reported with its planning context and order id.
            ProductItem productItem = createNewProduct(item.getJobId(), barcodeValue);
            item.getProductList().add(productItem);

            long planningID = productItem.getProductId();

            ProductInfo productInfo = new ProductInfo(barcodeValue,planningID, item.getJobId(), productItem.getComment());
            ProductScanInfo productScanInfo = new ProductScanInfo(productInfo);
            productScanInfoList.add(productScanInfo);
            PlanningContext planningContext = PlanningContextFactory.create(context.getApplicationContext(), planningID, PlanningLevel.PRODUCT);
            scanController.notifyProductScanned(planningContext, productScanInfo.getProductInfo(),scanType,reason,productItem.getOrderId());
            callback.refresh();

            // The toast appears only when requested: config "2" sets it, while the confirmed
            // config "1" path turns it off.
            if (unplannedProductScanInfo.isShowToast()) {
                callback.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message="";
                        beepForScannedProductIfAllowed(1);
                        message =context.getString(R.string.new_barcode)+" '"+barcodeValue+"' "+context.getString(R.string.new_barcode_added_text);
                        ToastUtility.showToastMessage(context.getApplicationContext(), message);
                    }
                });
            }

            // Cleared after a successful add so the next barcode starts without the previous one's
            // pending state.
            if(unplannedProductScanInfo!=null){
                unplannedProductScanInfo = null;
            }
        }
    }
    /**
     * Applies a manual check off, uncheck or removal to a list entry and reports it.
     */
    private void updateScanStatus(ProductScanInfo productScanInfo, ScanType scanType) {
        int indexOfScanInfo = -1;
                // Finds the last entry with the same display text and the same parent job, since
                // the loop has no break; if there is none, nothing is changed or reported.
                for(int i = 0; i<productScanInfoList.size();i++){
                    if(productScanInfoList.get(i).getProductInfo().getPlanningDisplay().equals(productScanInfo.getProductInfo().getPlanningDisplay())&&
                            productScanInfoList.get(i).getProductInfo().getParentId()==productScanInfo.getProductInfo().getParentId()){
            indexOfScanInfo = i;
        }
        }

        if (-1 == indexOfScanInfo) return;
        // The planning context is built by hand from the planning id at product level, with
        // selection time and action id read from shared preferences.
        PlanningContext planningContext = new PlanningContext();
        planningContext.setPlanningId(productScanInfo.getProductInfo().getPlanningId());
        planningContext.setPlanningLevel(PlanningLevel.PRODUCT);
        ActionContext actionContext = new ActionContext();
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(context.getApplicationContext());
        actionContext.setSelectionTime(Long.valueOf(prefs.getValue("SelectionTime","0")));
        actionContext.setActionId(Integer.valueOf(prefs.getValue("ActionId","0")));        planningContext.setActionContext(actionContext);
        int orderId = planningController.getOrderIdOfPlanningItem(productScanInfo.getProductInfo().getPlanningId());

        // update the local scan list, then report the change to the scan controller
        switch (scanType) {
            case MANUAL_CHECK_OFF:
                // The new count is based on the passed entry's count, so an entry with count 1
                // gets 0 on uncheck and 2 on check off.
                productScanInfoList.get(indexOfScanInfo).setScanCount(productScanInfo.getScanCount() + 1);
                break;
            case NO_CHECK_OFF:
                productScanInfoList.get(indexOfScanInfo).setScanCount(productScanInfo.getScanCount() - 1);
                break;
            case NEW_REMOVED:
                // A removal lowers the count, flags the planning overview for update, and then
                // drops the entry from the local list.
                productScanInfoList.get(indexOfScanInfo).setScanCount(productScanInfo.getScanCount() - 1);
                FlexApplication.setUpdatePlanningOverview(true);
                productScanInfoList.remove(indexOfScanInfo);
                break;
        }
        // The change is reported without a reason, and the job list is reloaded so later scans see
        // the change.
        scanController.notifyProductScanned(planningContext, productScanInfo.getProductInfo(), scanType, null,orderId);
        jobList = planningController.getJobListForPlace(placeId);

    }

    @Override
    public void updateProducts() {
        List<ProductItem> productList = planningController.getAllJobProducts(jobList);
        this.productScanInfoList = scanController.getProductScanInfo(productList, false );
        callback.refreshProductList();
        if(placeId != 0){
            jobList = planningController.getJobListForPlace(placeId);
        }
    }

    @Override
    public void accept(ProductScanningHelperBaseVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void setupBeepWhenProductScanned(Activity activity) {
        super.setupBeepWhenProductScanned(activity);
        getIfBeepWhenProductScanned(placeId, PlanningLevel.PLACE);
    }

    /**
     * Reads config 205 at job level for the selected product's parent job; only a third value of
     * "1" allows a manual check off, and with no selection the answer is false.
     */
    private boolean isManualCheckOffAllowed() {
        boolean manualCheckOffAllowed = false;
        if (selectedProduct != null) {
            Long jobId = selectedProduct.getProductInfo().getParentId();
            IPlanningConfigDAL planningConfigDAL = PlanningConfigDAL.getInstance();
            String[] values = planningConfigDAL.getConfiguration("205", jobId, PlanningLevel.JOB);
            String manualCheckOff = values[2];
            manualCheckOffAllowed = manualCheckOff.equals("1");
        }

        return manualCheckOffAllowed;
    }
    /**
     * The row's image id picks the action: the scanned icon unchecks, the unscanned icon checks
     * off, the added icon removes. Any other id changes nothing but still shows an empty toast and
     * refreshes.
     */
    private void performLongItemClickAction(final int imageId, ProductScanInfo productScanInfo) {
        String formattedMessage = "";
        switch (imageId) {
            case R.drawable.barcode_small_scanned:
                formattedMessage = context.getString(R.string.barcode_was_unchecked);
                updateScanStatus(productScanInfo, ScanType.NO_CHECK_OFF);
                jobList = planningController.getJobListForPlace(placeId);
                break;
            case R.drawable.barcode_small_unscanned:
                formattedMessage = context.getString(R.string.barcode_checked_off);
                updateScanStatus(productScanInfo, ScanType.MANUAL_CHECK_OFF);
                break;
            case R.drawable.barcode_small_added:
                formattedMessage = context.getString(R.string.barcode_was_removed);
                updateScanStatus(productScanInfo, ScanType.NEW_REMOVED);
                jobList = planningController.getJobListForPlace(placeId);
                break;
        }
        // The [[BARCODE]] placeholder in the chosen message is replaced with the entry's display
        // text before the toast is posted to the UI thread.
        final String finalFormattedMessage = formattedMessage.replace("[[BARCODE]]", productScanInfo.getProductInfo().getPlanningDisplay());
        callback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtility.showToastMessage(context, finalFormattedMessage);
                callback.refresh();
            }
        });
    }


}
