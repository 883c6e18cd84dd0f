/*
 * Processes barcode scans, from the camera or typed in, against the jobs of one place.
 * processBarcode sends each code down a single-job or a multi-job path. A code with an unscanned
 * planned entry is confirmed through updateProductStatus or recordJobProductScan. Any other code
 * goes to addProductToList, where the job's config decides whether it is rejected, confirmed or
 * given a reason. Popups started here return through onActivityResult and resume the flow. The
 * steps share jobList, foundBarcodes, plannedProductScanInfo, unplannedProduct and scanFlag.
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

import com.google.zxing.Result;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.BarcodeFilter;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

import app.melvinix.PlanningScanActivityBase;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.flex.helpers.PlanningTimestamps;
import app.pallet.Job;
import app.pallet.PalletEntry;
import app.pallet.PlanningEntry;
import app.pallet.ProductInfo;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.pallet.ScanResult;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning2.BusySelectionTimeStore;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import app.util.IntLongPair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JobScanning extends PlanningScanActivityBase {
    /**
     * Jobs of the current place, loaded in onCreate from actionFeedbackProvider. Positions in this
     * list are the job indexes passed to addProductToList and ScanResult, and the list is the
     * filter source for foundBarcodes.
     */
    public List jobList;

    /**
     * Set from the RETURN_RESULT_KEY extra. onBackPressed reads it to choose between returning the
     * place extras to the caller as a result and opening DedicatedJobScanning with them.
     */
    public boolean returnResultRequested;

    /**
     * Intent extra key built from the fully qualified class name plus ".returnresult", so it
     * cannot clash with the plain keys such as placeId used elsewhere.
     */
    public static final String RETURN_RESULT_KEY = JobScanning.class.getName() + ".returnresult";

    /**
     * Common entry for camera and typed scans. The guards run in this order: a manual-scan mode
     * without a click drops the scan, a busy decoder consumes one scan by clearing decodeBusy, and
     * an empty code only restarts the preview.
     */
    private void processBarcode(String barcodeValue, String decodeScan, ScanState scanState) {
        if (manualScanEnabled && !isManualScanClicked()) {
            return;
        }

        if (decodeBusy) {
            decodeBusy = false;
            restartPreviewAfterDelay(500);
            return;
        } else if (barcodeValue.equals("")) {
            restartPreviewAfterDelay(500);
            return;
        }

        // Codes are cut to their first 50 characters, so a 60-character code is matched, logged
        // and stored as its first 50. Every later comparison uses the cut value.
        if (barcodeValue.length() > 50) {
            barcodeValue = barcodeValue.substring(0, 50);
        }
        Log.e("JobScanning", "Product on job Scanned:" + barcodeValue);

        // jobList comes from actionFeedbackProvider in onCreate. Without it no job can be matched, so
        // the scan is only logged.
        if (jobList == null) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Unexpected: jobList is null");
            return;
        }

        // Two or more jobs mean the product must be assigned to one of them. With one job or none,
        // job index 0 is assumed.
        if (jobList.size() > 1) {
            processBarcodeMultipleJobs(barcodeValue, scanState, decodeScan);
        } else {
            processBarcodeSingleJob(barcodeValue, scanState, decodeScan);
        }
    }

    /**
     * Static, so it uses the application context instead of the activity. handleUnmatchedProduct
     * posts it to the main looper.
     */
    public static void showMessage(String message) {
        ToastUtil.show(FlexApplication.getAppContext(), message);
    }

    /**
     * Builds "<code> <productExistsForOtherJob text>" from the scan info. recordJobProductScan
     * posts it when a product was already scanned.
     */
    public static void showProductJobToast(ProductScanInfo productScanInfo) {
        Toast.makeText(FlexApplication.getAppContext(),
                productScanInfo.getProductInfo().getCode() +
                        " " +
                        FlexApplication.getAppContext().getResources().getString(R.string.productExistsForOtherJob),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a list of products which belong to job
     */
    @Override
    public void updatePlanning() {
        // The product list is rebuilt from jobList first, so the settings and the base update that
        // follow run after foundBarcodes has been replaced.
        refreshJobProductList();
        applySettings();
        super.updatePlanning();
    }

    /**
     * Ends a scan that no job can take. The cases are checked in order: already scanned for some
     * job wins, then isEmpty with config "3" or "0". Without isEmpty, barcodeNotFound is shown.
     * isEmpty with any other config shows nothing. config is the value of the last non-read-only
     * job that lacked the product.
     */
    public final void handleUnmatchedProduct(String barcodeValue, String decodeScan, ScanState scanState,
                                             boolean isEmpty, boolean scannedAlreadyForJob, String config) {
        // Messages are posted to the main looper, so they show on the UI thread whatever thread
        // handled the decode.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        if (scannedAlreadyForJob) {
            continueScanningWithCount(3);
            String productOnOtherMessage =
                    barcodeValue +
                            " " +
                            FlexApplication.getAppContext().getResources().getString(R.string.productExistsForOtherJob);
            mainHandler.post(() -> showMessage(productOnOtherMessage));
        } else if (isEmpty) {
            // A set scanFlag is consumed here: it is cleared and no popup opens for this call.
            if ("3".equals(config)) {
                if (!scanFlag) {
                    unplannedProduct = new PalletEntry(barcodeValue, scanState, decodeScan, config);

                    Intent unplannedProductNoJobPopup = new Intent(this, Popup.class);
                    unplannedProductNoJobPopup.putExtra("POPUP_TITLE", getApplicationContext()
                            .getResources().getString(R.string.alert));
                    unplannedProductNoJobPopup.putExtra("POPUP_TEXT",
                            getApplicationContext().getResources()
                                    .getString(R.string.noJobAssociated));
                    unplannedProductNoJobPopup.putExtra("BarcodeValue", barcodeValue);
                    unplannedProductNoJobPopup.putExtra("POPUP_TYPE",
                            Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
                    unplannedProductNoJobPopup.putExtra("NO_EMPTY_COMMENT", 1);

                    // Request 1009 returns to onActivityResult, which only re-arms the manual
                    // barcode button.
                    startActivityForResult(unplannedProductNoJobPopup, 1009);
                    continueScanningWithCount(2);
                } else {
                    scanFlag = false;
                }
            } else if ("0".equals(config)) {
                mainHandler.post(this::showNoJobMessageGlobal);
                continueScanningWithCount(3);
            }
        } else {
            mainHandler.post(this::showBarcodeNotFoundMessage);
        }
        // Every branch, including the one that shows nothing, restarts the preview after 2000 ms.
        restartPreviewAfterDelay(2000);
    }

    /**
     * Lets the user pick one of several jobs. The result comes back under request 792 to
     * handleChooseJobResult, which reads the chosen position from PopupValue and the job name from
     * POPUP_LIST.
     */
    public final void showJobChoicePopup(String barcodeValue, String decodeScan, ScanState scanType, ArrayList matchingJobs) {
        Intent getListFromPopup = new Intent(this, Popup.class);
        getListFromPopup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
        getListFromPopup.putStringArrayListExtra("POPUP_LIST", matchingJobs);
        getListFromPopup.putExtra(
                "POPUP_TITLE",
                getApplicationContext().getResources().getString(
                        R.string.alert));
        getListFromPopup.putExtra(
                "POPUP_TEXT",
                getApplicationContext().getResources().getString(
                        R.string.productUnknown1)
                        + " "
                        + barcodeValue
                        + " "
                        + getApplicationContext().getResources().getString(
                        R.string.productExistsFor2));
        getListFromPopup.putExtra("NO_EMPTY_COMMENT", 1);
        getListFromPopup.putExtra("BarcodeValue", barcodeValue);
        // ExtraInfo is put only for non-camera scans. Its presence in the result makes
        // handleChooseJobResult treat the scan as NEW_MANUAL. For a typed code it holds an empty
        // string, not null, so the check still works.
        if (scanType != ScanState.SCANNED) {
            getListFromPopup.putExtra("ExtraInfo", decodeScan);
        }
        startActivityForResult(getListFromPopup, 792);
    }

    /**
     * Handles exactly one candidate job. With a reference entry the product is planned, so it is
     * confirmed as scanned. Without one, it takes the unplanned-product path for that job.
     */
    public final void handleSingleJobMatch(String barcodeValue, String decodeScan, ScanState scanType,
                                           ProductScanInfo productScanInfo, ArrayList matchingJobs) {
        if (productScanInfo != null) {
            int jobIndex = -1;
            // Finds the first job with the matched name. jobIndex stays -1 if no name matches.
            for (int i = 0; i < jobList.size(); i++) {
                if (((Job) jobList.get(i)).getName().equals(matchingJobs.get(0))) {
                    jobIndex = i;
                    break;
                }
            }

            plannedProductScanInfo = new ScanResult(barcodeValue, scanType, jobIndex,
                    (String) matchingJobs.get(0), productScanInfo);
            // Typed codes need a reason. The comment popup returns under 951 to
            // handleManualCommentResult, which stores the text as the reference before
            // updateProductStatus runs. Camera scans skip the popup and use an empty reference.
            if (scanType == ScanState.MANUAL) {
                Intent i = new Intent(this, Popup.class);
                i.putExtra(
                        "POPUP_TITLE",
                        getApplicationContext().getResources()
                                .getString(R.string.alert));
                i.putExtra("POPUP_TEXT",
                        getApplicationContext().getResources().getString(R.string.enterReason));
                i.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                i.putExtra("NO_EMPTY_COMMENT", 1);
                startActivityForResult(i, 951);
            } else {
                plannedProductScanInfo.setReference("");
                updateProductStatus();
            }
        } else {
            addProductToMatchedJob(matchingJobs, scanType, decodeScan, barcodeValue);
        }
    }

    /**
     * Unlike handleSingleJobMatch, this loop does not stop at the first match, so when two jobs
     * share a name the last index is used.
     */
    public final void addProductToMatchedJob(ArrayList matchingJobs, ScanState scanType, String decodeScan, String barcodeValue) {
        int jobIndex = -1;
        for (int i = 0; i < jobList.size(); i++) {
            if (((Job) jobList.get(i)).getName().equals(matchingJobs.get(0))) {
                jobIndex = i;
            }
        }

        // Camera scans keep SCANNED here, while single-job unplanned scans use NEW_SCANNED. Typed
        // scans become NEW_MANUAL and carry decodeScan as the reason.
        if (scanType == ScanState.SCANNED) {
            addProductToList(barcodeValue, jobIndex, ScanState.SCANNED, "");
        } else {
            addProductToList(barcodeValue, jobIndex, ScanState.NEW_MANUAL, decodeScan);
            restartPreviewAfterDelay(500);
        }
    }

    public final void processBarcodeMultipleJobs(String barcodeValue, ScanState scanType, String decodeScan) {
        ProductScanInfo productInfoReference = null;
        int jobCount = 0;
        int retries = 0;

        // Every entry with this code is counted in jobCount. Entries already scanned (count above
        // zero) are counted in retries, and only an unscanned entry becomes the reference.
        for (ProductScanInfo productScanInfo : (List<ProductScanInfo>) foundBarcodes) {
            if (productScanInfo.getProductInfo().getCode().equals(barcodeValue)) {
                jobCount++;
                if (productScanInfo.getScanCount() > 0) {
                    retries++;
                } else if (productInfoReference == null) {
                    productInfoReference = productScanInfo;
                }
            }
        }

        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                "JobScanning processBarcode " + barcodeValue + " - number of jobs it's found under: "
                        + jobCount);

        // The reference may belong to any job holding the code. processProductAcrossJobs decides
        // which job the scan is for.
        processBarcodeForJobCount(jobCount, barcodeValue, scanType, decodeScan, productInfoReference, retries);
    }

    /**
     * Used with at most one job, so job index 0 is passed on. The first foundBarcodes entry with
     * the code decides the outcome: already scanned shows a message, unscanned is confirmed, and
     * no entry takes the unplanned path.
     */
    public final void processBarcodeSingleJob(String barcodeValue, ScanState scanType, String decodeScan) {
        ProductScanInfo ps = null;

        if (foundBarcodes != null) {
            for (ProductScanInfo productScanInfo : (List<ProductScanInfo>) foundBarcodes) {
                if (productScanInfo.getProductInfo().getCode().equals(barcodeValue)) {
                    ps = productScanInfo;
                    break;
                }
            }
        }

        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                "JobScanning processBarcode " + barcodeValue + " - no jobs");

        if ( ps != null) {
            Log.e("JobScanning", "Product Exists in list");
            // A positive count means this entry was scanned before, so the code is rejected with a
            // message rather than counted twice.
            if ( ps.getScanCount() > 0) {
                continueScanningWithCount(3);
                // Copied into a local so the posted lambda captures the found entry.
                ProductScanInfo psc =  ps;
                new Handler(Looper.getMainLooper()).post(() -> showProductExistsMessage(psc));
            } else {
                confirmProductForJob(barcodeValue, scanType, ps);
            }
            restartPreviewAfterDelay(2000);
        } else {
            // With an empty jobList, addProductToList finds no job at index 0, logs the case and
            // returns.
            if (scanType == ScanState.SCANNED) {
                addProductToList(barcodeValue, 0, ScanState.NEW_SCANNED, "");
            } else {
                addProductToList(barcodeValue, 0, ScanState.NEW_MANUAL, decodeScan);
                restartPreviewAfterDelay(500);
            }
        }
    }

    /**
     * Resumes after the job choice popup. handleChooseJobResult passes scanType as NEW_SCANNED or
     * NEW_MANUAL. It becomes SCANNED or MANUAL only if the chosen job lists the barcode among its
     * items. That outcome picks between recording a planned scan and the unplanned path.
     */
    public final void handleChosenJob(ScanState scanType, String jobName, String barcodeValue, String decodeScan, String popupValue) {
        Iterator<Job> jobIterator = jobList.iterator();
        int jobIndex = -1;
        ProductItem product = null;
        long jobId = -1;
        int matchedJobIndex = -1;
        while (jobIterator.hasNext()) {
            Job j = jobIterator.next();
            // jobIndex counts every job, read-only ones too, so matchedJobIndex is a real position
            // in jobList that addProductToList can use.
            jobIndex++;
            if (j.getName().equals(jobName)) {
                jobId = j.getId();
                List products = j.getItems();
                Iterator productIterator = products.iterator();
                while (productIterator.hasNext()) {
                    ProductItem p = (ProductItem) productIterator.next();
                    if (p.getProductCode().equals(barcodeValue)) {
                        product = p;
                        scanType = resolveScanType(scanType);
                        break;
                    }
                }
                matchedJobIndex = jobIndex;
            }
        }

        // Only a scan type resolved above, meaning the product was found in the chosen job, is
        // recorded as planned.
        if (scanType == ScanState.MANUAL || scanType == ScanState.SCANNED) {
            recordJobProductScan(scanType, product, barcodeValue, jobId, decodeScan, popupValue, jobName);
        } else {
            addProductToList(barcodeValue, matchedJobIndex, scanType, decodeScan);
        }
    }

    /**
     * Only a jobCount of 2 or more with every job already scanned stops early. Example: three jobs
     * and three scanned entries give retries 3, equal to jobList.size(), so the toast is shown.
     * Every other combination, including counts 0 and 1, goes to processProductAcrossJobs.
     */
    public final void processBarcodeForJobCount(int jobCount, String barcodeValue, ScanState scanType,
                                                String decodeScan, ProductScanInfo productInfoReference, int retries) {
        if (jobCount == 0) {
            processProductAcrossJobs(barcodeValue, decodeScan, scanType, productInfoReference);
        } else if (jobCount == 1) {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                    "JobScanning processBarcode product has already been scanned");
            processProductAcrossJobs(barcodeValue, decodeScan, scanType, productInfoReference);
        } else if (retries == jobList.size()) {
            ToastUtil.show(this, "Already present in all jobs.");
            restartPreviewAfterDelay(2000);
            return;
        } else {
            processProductAcrossJobs(barcodeValue, decodeScan, scanType, productInfoReference);
        }
    }

    /**
     * Nothing happens when product is null. For a typed code, the scan info is the job's first
     * unscanned entry, and the position chosen in the popup (popupValue) is stored as the job
     * index before the reason popup opens under 951.
     */
    public final void recordJobProductScan(ScanState scanType, ProductItem product, String barcodeValue,
                                           long jobId, String decodeScan, String popupValue, String jobName) {
        if (product != null) {
            if (scanType == ScanState.MANUAL) {
                ProductScanInfo pscInner = findProductInJob(barcodeValue, jobId);

                plannedProductScanInfo = new ScanResult(barcodeValue, scanType, Integer
                        .parseInt(popupValue), jobName, pscInner);
                Intent i = new Intent(this, Popup.class);
                i.putExtra(
                        "POPUP_TITLE",
                        getApplicationContext().getResources()
                                .getString(R.string.alert));
                i.putExtra("POPUP_TEXT",
                        getApplicationContext().getResources().getString(R.string.enterReason));
                i.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                i.putExtra("NO_EMPTY_COMMENT", 1);
                startActivityForResult(i, 951);
            } else {
                // Camera path: builds a planning entry for the item and stamps it with the time
                // kept for this item and job pair.
                PlanningEntry ps = new PlanningEntry(product);
                IntLongPair stamp = new IntLongPair();
                long timeStamp = 0;
                try {
                    LogUtility.log("JobScanning", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + ps.getItemId() + ", actionId - " + jobId);
                    // If the lookup throws, the current time is used and stored under the same
                    // item and job pair, so a later scan of that pair can read it back.
                    timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(ps.getItemId(), jobId);
                } catch (Exception ak) {
                    LogUtility.log("JobScanning", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + ps.getItemId() + ", actionId - " + jobId);
                    timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
                    BusySelectionTimeStore.getInstance().putTimeStamp(ps.getItemId(), jobId, timeStamp);
                }
                SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(getApplicationContext());
                stamp.setStamp(timeStamp);
                // The count half of the stamp is the ActionId preference parsed as an integer,
                // read with "0" as the default.
                stamp.setCount(Integer.valueOf(sharedPreferencesWrapper.readString("ActionId", "0")));
                ps.setDuration(stamp);
                // Looked up by item id, not by code. The first entry found is used whether it was
                // scanned or not.
                ProductScanInfo psc = findProductForPlanning(product);

                if (psc != null) {

                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    // A scanned entry only shows the other-job toast. Otherwise the count goes
                    // from 0 to 1 before applyFilter, so a repeat scan of the same item takes the
                    // toast branch.
                    if (psc.getScanCount() > 0) {
                        mainHandler.post(() -> showProductJobToast(psc));
                        continueScanningWithCount(3);
                    } else {
                        mainHandler.post(() -> showProductAddedToast(psc));
                        continueScanningWithCount(1);
                        psc.setScanCount(psc.getScanCount() + 1);
                        planningHelper.applyFilter(ps, psc.getProductInfo(), scanType, decodeScan, product.getSequence());
                    }
                }
            }
        }
    }

    /**
     * Sorts the jobs into two name lists: jobs that list the barcode and still hold an unscanned
     * entry for it, and jobs without it whose config "1" or "2" allows adding it. The scanned
     * flag, isEmpty and the last config feed handleUnmatchedProduct.
     */
    public final void processProductAcrossJobs(String barcodeValue, String decodeScan, ScanState scanType, ProductScanInfo ps) {
        ArrayList matchingJobs = new ArrayList();
        List jobsContainingProduct = new ArrayList();
        boolean scannedAlreadyForJob = false;
        boolean isEmpty = false;
        String config = null;

        for (Object o : jobList) {
            Job j = (Job) o;

            // Read-only jobs are never candidates and change neither config nor isEmpty.
            if (j.isReadOnly()) {
                continue;
            }

            if (j.hasItemNamed(barcodeValue)) {
                scannedAlreadyForJob = collectJobsWithProduct(barcodeValue, jobsContainingProduct, scannedAlreadyForJob, j);
            } else {
                config = getConfigValue(j.getId(), PlanningLevel.JOB);
                isEmpty = collectAddableJob(matchingJobs, isEmpty, config, j);
            }
        }

        // Jobs that already hold an unscanned entry take priority over jobs that could add the
        // product. If the product appears only in jobs where it was scanned, the addable jobs are
        // dropped too, so the already-scanned message is shown.
        if (!jobsContainingProduct.isEmpty()) {
            matchingJobs.clear();
            matchingJobs.addAll(jobsContainingProduct);
        } else if (scannedAlreadyForJob) {
            matchingJobs.clear();
        }

        // Example: job A lacks the code with config "1" and job B lacks it with config "2", giving
        // [A, B] and the choice popup. If A instead held an unscanned entry, the list would be [A]
        // and A would be confirmed.
        if (matchingJobs.isEmpty()) {
            handleUnmatchedProduct(barcodeValue, decodeScan, scanType, isEmpty, scannedAlreadyForJob, config);
        } else if (matchingJobs.size() > 1) {
            showJobChoicePopup(barcodeValue, decodeScan, scanType, matchingJobs);
        } else {
            handleSingleJobMatch(barcodeValue, decodeScan, scanType, ps, matchingJobs);
        }
    }

    /**
     * Used on the single-job path, so the result always names the first job at index 0, and
     * jobList must hold at least one job. Typed codes ask for a reason under 951; camera scans are
     * committed at once.
     */
    public final void confirmProductForJob(String barcodeValue, ScanState scanType, ProductScanInfo productScanInfo) {
        plannedProductScanInfo = new ScanResult(barcodeValue, scanType, 0,
                ((Job) jobList.get(0)).getName(), productScanInfo);
        if (scanType == ScanState.MANUAL) {
            Intent i = new Intent(this, Popup.class);
            i.putExtra(
                    "POPUP_TITLE",
                    getApplicationContext().getResources()
                            .getString(R.string.alert));
            i.putExtra("POPUP_TEXT",
                    getApplicationContext().getResources().getString(R.string.enterReason));
            i.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
            i.putExtra("NO_EMPTY_COMMENT", 1);
            startActivityForResult(i, 951);
        } else {
            plannedProductScanInfo.setReference("");
            updateProductStatus();
        }
    }

    @Override
    public void goToPlanningOverviewIfDeeper(boolean planningOverviewIfDeeper) {
        // true leads to the same popup call as goToPlanningOverview; false leads to the forced
        // popup also used by deletePlanning.
        if (planningOverviewIfDeeper) {
            PlanningNotificationUtility.planningPopup(this, true, true);
        } else {
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }

    /**
     * Commits the pending plannedProductScanInfo set by confirmProductForJob, handleSingleJobMatch
     * or recordJobProductScan. Without one it only logs.
     */
    public final void updateProductStatus() {
        if (plannedProductScanInfo == null) {
            LogUtility.log("JobScanning", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
                    "updateProductStatus while plannedProductScanInfo is null");
            return;
        }

        long id = plannedProductScanInfo.getProductScanInfo().getProductInfo().getProductId();
        PlanningEntry ps = PlanningTimestamps.createPlanning(getApplicationContext(), id,
                PlanningLevel.PRODUCT);
        // The value from countUnread for the product id is passed where the other applyFilter
        // calls pass the product's sequence.
        int index = actionFeedbackProvider.countUnread(plannedProductScanInfo.getProductScanInfo().getProductInfo().getProductId());
        // Marks the first still-unscanned entry with the same parent job and code. Example: a
        // reference scanCount of 0 sets that entry to 1, so later scans of the code treat it as
        // scanned. If no entry qualifies, no count changes but applyFilter still runs.
        for (ProductScanInfo psi : (List<ProductScanInfo>) foundBarcodes) {
            if (psi.getProductInfo().getParentId() == plannedProductScanInfo.getProductScanInfo().getProductInfo()
                    .getParentId()
                    && psi.getScanCount() <= 0
                    && psi.getProductInfo().getCode().equals(plannedProductScanInfo.getCode())) {
                psi.setScanCount(plannedProductScanInfo.getProductScanInfo().getScanCount() + 1);
                break;
            }
        }
        planningHelper.applyFilter(ps, plannedProductScanInfo.getProductScanInfo().getProductInfo(),
                plannedProductScanInfo.getScanType(), plannedProductScanInfo.getReference(), index);

        continueScanningWithCount(1);
        new Handler(Looper.getMainLooper()).post(this::showProductUpdatedToast);
        restartPreviewAfterDelay(2000);
    }

    public final void refreshJobProductList() {
        // foundBarcodes is replaced, so scan counts come from whatever filter
        // returns for the current jobs.
        List planningItems = actionFeedbackProvider.filterItems(jobList);
        foundBarcodes = planningHelper.filter(planningItems, false);
    }

    @Override
    public void goToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, true, true);
    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void goToHome() {
        // The base navigation runs before onPairingStarted.
        super.goToHome();
        onPairingStarted();
    }

    @Override
    public void handleDecode(Result barcodeResult, Bitmap barcode) {
        // The base class handles the decode first. The code is then read from decodeTask, run
        // through BarcodeFilter and processed with a null decodeScan, since camera scans carry no
        // reason.
        super.handleDecode(barcodeResult, barcode);
        processBarcode(
                BarcodeFilter.filterBarcode(decodeTask.getText().toString()),
                null,
                ScanState.SCANNED
        );
    }

    /**
     * Writes the place under the same keys onCreate reads (placeId, PlaceName, PLANNING_LEVEL), so
     * a screen started with these extras gets the same place and level. scanCount holds the
     * PLANNING_LEVEL value.
     */
    public final void putPlaceExtras(Intent intent) {
        intent.putExtra("placeId", planningId);
        intent.putExtra("FromJalvoNia", true);
        intent.putExtra("PlaceName", barcode);
        intent.putExtra("PLANNING_LEVEL", scanCount);
    }

    /**
     * Entry point for unplanned products, and the re-entry point after their popups. The job's
     * config picks the handling: "1" confirmation popup, "2" reason rule, "0" rejection, "3"
     * no-job popup. Any other value is only logged.
     */
    public final void addProductToList(String barcodeValue, int jobIndex, ScanState scanState, String decodeScan) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        if (barcodeValue == null || barcodeValue.isEmpty()) {
            restartPreviewAfterDelay(500);
            return;
        }

        if (jobList == null) return;

        Job parentJob = null;
        // An index at or past the end leaves parentJob null, which is logged and stops the scan.
        if (jobIndex < jobList.size()) {
            parentJob = (Job) jobList.get(jobIndex);
        }

        if (parentJob == null) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
                    "Unexpected: parent job is null, job index: " + jobIndex);
            return;
        }

        String config = getConfigValue(parentJob.getId(), PlanningLevel.JOB);

        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                "JobScanning addProductToList function- scanType:" + scanState
                        + " barcode:" + barcodeValue + " reason:" + decodeScan
                        + " config:" + config);

        switch (config) {
            case "1":
                showUnplannedProductPopup(barcodeValue, scanState, jobIndex, decodeScan, config);
                break;

            case "2":
                handleUnplannedProductReason(barcodeValue, scanState, jobIndex, decodeScan, config);
                break;

            case "0":
                unplannedProduct = new PalletEntry(barcodeValue, scanState, jobIndex, decodeScan, config);
                continueScanningWithCount(3);
                mainHandler.post(this::showNoJobMessage);
                restartPreviewAfterDelay(500);
                break;

            case "3":
                showNoJobPopup(barcodeValue, scanState, jobIndex, decodeScan, config);
                break;

            default:
                Log.e("JobScanning", "Unplanned Product Tag 205 configuration we don't handle: " + config);
                break;
        }

        // Runs after every switch branch. It adds the product only when unplannedProduct is marked
        // hidden, as the popup result handlers and the non-manual config "2" branch mark it.
        addProductWithoutPopup(barcodeValue, scanState, decodeScan, mainHandler, parentJob);
    }

    /**
     * Config "1" flow. On the first pass it stores the pending entry and asks for confirmation
     * under 999. After OK, handleEmptyPopupResult, or handleReasonResult with description "1",
     * sets scanFlag and calls addProductToList again. That second pass clears scanFlag here and
     * skips the popup, so addProductWithoutPopup adds the product.
     */
    public final void showUnplannedProductPopup(String barcodeValue, ScanState scanState, int jobIndex, String decodeScan, String config) {
        if (!scanFlag) {
            unplannedProduct = new PalletEntry(barcodeValue, scanState, jobIndex, decodeScan, config);
            continueScanningWithCount(2);

            Intent unplannedProductScanConfiguration = new Intent(this, Popup.class);
            unplannedProductScanConfiguration.putExtra("POPUP_TITLE", getApplicationContext()
                    .getResources().getString(R.string.alert));
            unplannedProductScanConfiguration.putExtra("POPUP_TEXT",
                    getApplicationContext().getResources().getString(R.string.productUnknown1)
                            + " '"
                            + barcodeValue
                            + "' "
                            + getApplicationContext().getResources().getString(
                            R.string.productNotOnJob));
            unplannedProductScanConfiguration.putExtra("BarcodeValue", barcodeValue);
            unplannedProductScanConfiguration.putExtra("POPUP_TYPE",
                    Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            startActivityForResult(unplannedProductScanConfiguration, 999);
        } else {
            scanFlag = false;
        }
    }

    /**
     * Config "2" flow, active only while no reason is known (decodeScan empty). Camera scans are
     * marked hidden and selected at once, so addProductWithoutPopup adds them in the same call.
     * Typed scans first ask for a reason under 791. A call that carries a reason does nothing
     * here.
     */
    public final void handleUnplannedProductReason(String barcodeValue, ScanState scanState, int jobIndex, String decodeScan, String config) {
        if (decodeScan.equals("")) {
            unplannedProduct = new PalletEntry(barcodeValue, scanState, jobIndex, decodeScan, config);

            if (!scanState.equals(ScanState.MANUAL) && !scanState.equals(ScanState.NEW_MANUAL)) {
                continueScanningWithCount(1);
                unplannedProduct.setLabel("");
                unplannedProduct.setHidden(true);
                unplannedProduct.setSelected(true);
            } else {
                Intent reasonPopup = new Intent(this, Popup.class);
                reasonPopup.putExtra(
                        "POPUP_TITLE",
                        getApplicationContext().getResources()
                                .getString(R.string.alert));
                reasonPopup.putExtra("POPUP_TEXT",
                        getApplicationContext().getResources().getString(R.string.enterReason));
                reasonPopup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                reasonPopup.putExtra("BarcodeValue", barcodeValue);
                reasonPopup.putExtra("NO_EMPTY_COMMENT", 1);
                startActivityForResult(reasonPopup, 791);
            }
        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        // Parses the technical config with the fixed argument 14, then repeats the manual-scan and
        // PLACE-level checks that onCreate makes.
        Utility.parseTechnicalConfig(this, 14);
        checkManualScanMode(planningId, PlanningLevel.PLACE);
        if(PlanningLevel.fromCode(scanCount) == PlanningLevel.PLACE) {
            checkJalvoNiaAllowed(planningId, PlanningLevel.PLACE);
        }
    }

    /**
     * Config "3" flow: the entry is stored without a job index and the no-job popup opens under
     * 1009. As in showUnplannedProductPopup, a set scanFlag is cleared instead of opening the
     * popup.
     */
    public final void showNoJobPopup(String barcodeValue, ScanState scanType, int jobIndex, String decodeScan, String config) {
        if (!scanFlag) {
            unplannedProduct = new PalletEntry(barcodeValue, scanType, decodeScan, config);
            continueScanningWithCount(2);

            Intent unplannedProductNoJobPopup = new Intent(this, Popup.class);
            unplannedProductNoJobPopup.putExtra("POPUP_TITLE", getApplicationContext()
                    .getResources().getString(R.string.alert));
            unplannedProductNoJobPopup.putExtra("POPUP_TEXT",
                    getApplicationContext().getResources()
                            .getString(R.string.noJobAssociated));
            unplannedProductNoJobPopup.putExtra("BarcodeValue", barcodeValue);
            unplannedProductNoJobPopup.putExtra("POPUP_TYPE",
                    Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            unplannedProductNoJobPopup.putExtra("NO_EMPTY_COMMENT", 1);

            startActivityForResult(unplannedProductNoJobPopup, 1009);
        } else {
            scanFlag = false;
        }
    }

    /**
     * Creates a scan record for the job and appends it to the job's items. It also adds a
     * ProductScanInfo with count 1 to foundBarcodes, so a repeat camera scan on the single-job
     * path finds the product already scanned.
     */
    public void addProductWithoutPopup(String barcodeValue, ScanState scanState, String decodeScan, Handler mainHandler, Job parentJob) {
        if (unplannedProduct != null && unplannedProduct.isHidden()) {
            LogUtility
                    .log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "JobScanning adding product without a popup");
            ProductItem product = createScanRecord(parentJob.getId(), barcodeValue);
            parentJob.getItems().add(product);
            ProductInfo pi = new ProductInfo(barcodeValue, product.getItemId(), parentJob.getId());
            ProductScanInfo ps = new ProductScanInfo(pi, 1);
            if (foundBarcodes != null)
                foundBarcodes.add(ps);
            PlanningEntry planningEntry = PlanningTimestamps.createPlanning(
                    getApplicationContext(), product.getItemId(), PlanningLevel.PRODUCT);
            planningHelper.applyFilter(planningEntry, ps.getProductInfo(), scanState, decodeScan, product.getSequence());
            // Selected entries, from config "2" or a reason popup whose description is "2", also
            // trigger the productNotAdded message.
            if (unplannedProduct.isSelected()) {
                continueScanningWithCount(1);
                mainHandler.post(() -> showProductNotAddedMessage(barcodeValue));
            }
            restartPreviewAfterDelay(500);
        }
    }

    /**
     * Returns the first unscanned entry with this code under this job id, or null if there is
     * none.
     */
    public final ProductScanInfo findProductInJob(String barcodeValue, long jobId) {
        ProductScanInfo pscInner = null;
        for (ProductScanInfo productScanInfo : (List<ProductScanInfo>) foundBarcodes) {
            if (productScanInfo.getProductInfo().getCode().equals(barcodeValue)
                    && productScanInfo.getScanCount() <= 0
                    && productScanInfo.getProductInfo().getParentId() == jobId) {
                pscInner = productScanInfo;
                break;
            }
        }
        return pscInner;
    }

    /**
     * Maps NEW_SCANNED and NEW_MANUAL to their plain forms and returns any other state unchanged.
     */
    public final ScanState resolveScanType(ScanState scanType) {
        if (scanType == ScanState.NEW_SCANNED) {
            scanType = ScanState.SCANNED;
        } else if (scanType == ScanState.NEW_MANUAL) {
            scanType = ScanState.MANUAL;
        }
        return scanType;
    }

    /**
     * Matches the product id against the item id and returns the first hit, or null.
     */
    public final ProductScanInfo findProductForPlanning(ProductItem product) {
        ProductScanInfo psc = null;
        for (ProductScanInfo productScanInfo : (List<ProductScanInfo>) foundBarcodes) {
            if (productScanInfo.getProductInfo().getProductId() == product.getItemId()) {
                psc = productScanInfo;
                break;
            }
        }
        return psc;
    }

    /**
     * Adds the job's name once for each unscanned entry with this code and job id. Returns true if
     * any such entry was scanned; a true flag passed in stays true.
     */
    public final boolean collectJobsWithProduct(String barcodeValue, List jobsContainingProduct, boolean scannedAlreadyForJob, Job j) {
        for (ProductScanInfo productScanInfo : (List<ProductScanInfo>) foundBarcodes) {
            ProductInfo productInfo = productScanInfo.getProductInfo();
            if (productInfo.getCode().equals(barcodeValue) && productInfo.getParentId() == j.getId()) {
                if (productScanInfo.getScanCount() <= 0) {
                    jobsContainingProduct.add(j.getName());
                } else {
                    scannedAlreadyForJob = true;
                }
            }
        }
        return scannedAlreadyForJob;
    }

    /**
     * Config "1" or "2" makes the job a candidate. Any other value, null included, sets isEmpty,
     * and a true flag passed in stays true.
     */
    public final boolean collectAddableJob(ArrayList matchingJobs, boolean isEmpty, String config, Job j) {
        if ("1".equals(config) || "2".equals(config)) {
            matchingJobs.add(j.getName());
        } else {
            isEmpty = true;
        }
        return isEmpty;
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void updatePlanningOverview() {
        // Same order as updatePlanning: rebuild the list, apply settings, then the base update.
        refreshJobProductList();
        applySettings();
        super.updatePlanningOverview();
    }

    public final void showNoJobMessage() {
        ToastUtil.show(getApplicationContext(), getApplicationContext().getResources().getString(
                R.string.noJobAssociated));
    }

    public final void showProductNotAddedMessage(String barcodeValue) {
        ToastUtil.show(getApplicationContext(), getApplicationContext().getResources().getString(
                        R.string.productUnknown1)
                        + " '"
                        + barcodeValue
                        + "' "
                        + getApplicationContext().getResources().getString(
                        R.string.productNotAdded));
    }

    /**
     * Same text as showNoJobMessage, but shown through the application context.
     */
    public final void showNoJobMessageGlobal() {
        ToastUtil.show(FlexApplication.getAppContext(), getString(R.string.noJobAssociated));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes popup results by request code: 790 new barcode, 999 unplanned confirmation, 1009
        // no-job notice, 786 typed barcode, 951 manual comment, 791 reason, 792 job choice. On a
        // non-OK result the handlers re-arm the manual barcode button that onClick detached.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 790) {
            handleNewBarcodeResult(resultCode, data);
        } else if (requestCode == 999) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                    "JobScanning UNPLANNED_PRODUCT_SCAN_CONFIRMATION " + resultCode);
            handleEmptyPopupResult(resultCode);
        } else if (1009 == requestCode) {
            Log.d("JobScanning", "UNPLANNED_PRODUCT_SCAN_NO_OK pressed");
            manualBarcodeButton.setOnClickListener(this);
        } else if (786 == requestCode) {
            handleManualBarcodeResult(resultCode, data);
        } else if (951 == requestCode) {
            handleManualCommentResult(resultCode, data);
        } else if (791 == requestCode) {
            handleReasonResult(resultCode, data);
        } else if (792 == requestCode) {
            handleChooseJobResult(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base back handling runs first. Then the place extras are either returned with
        // RESULT_OK, when the caller asked for a result, or passed on to a new
        // DedicatedJobScanning screen.
        if (returnResultRequested) {
            Intent data = new Intent();
            putPlaceExtras(data);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), DedicatedJobScanning.class);
            putPlaceExtras(intent);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Reads the place from the intent before anything uses it, loads its jobs and restores
        // saved state. Only then is foundBarcodes built from the filtered items.
        planningId = getIntent().getLongExtra("placeId", 0);
        barcode = getIntent().getStringExtra("PlaceName");
        // scanCount holds the planning level code, TRIP when the extra is absent.
        scanCount = (getIntent().getIntExtra("PLANNING_LEVEL", PlanningLevel.TRIP.getCode()));
        jobList = actionFeedbackProvider.getAllItemsForPlace(planningId);
        returnResultRequested = getIntent().getBooleanExtra(RETURN_RESULT_KEY, false);

        List planningItemList = actionFeedbackProvider.filterItems( jobList);

        restoreState(state);

        initFoundBarcodes(planningItemList);

        checkManualScanMode( planningId, PlanningLevel.PLACE);
        LogUtility.log("JobScanning", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " PlanningLevel : " + PlanningLevel.fromCode(scanCount) + " Value : " + scanCount);
        // The extra check runs only when the level is PLACE.
        if(PlanningLevel.fromCode(scanCount) ==  PlanningLevel.PLACE) {
            checkJalvoNiaAllowed( planningId, PlanningLevel.PLACE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tapping the manual barcode button detaches its listener, so repeated taps are ignored
        // until a popup result sets it back.
        switch (view.getId()) {
            case R.id.manualbarcodebutton:
                manualBarcodeButton.setOnClickListener(null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are applied again each time the screen resumes.
        applySettings();
    }

    public final void showBarcodeNotFoundMessage() {
        ToastUtil.show(FlexApplication.getAppContext(), getString(R.string.barcodeNotFound));
    }

    public final void showProductExistsMessage(ProductScanInfo productScanInfo) {
        ToastUtil.show(this,
                productScanInfo.getProductInfo().getCode() +
                        " " +
                        FlexApplication.getAppContext().getResources().getString(R.string.productExistsForOtherJob));
    }

    public final void showProductAddedToast(ProductScanInfo psc) {
        Toast.makeText(getApplicationContext(), FlexApplication.getAppContext().getResources().getString(R.string.productAdded) + " " + psc.getProductInfo().getCode(),
                Toast.LENGTH_SHORT).show();
    }

    public final void showProductUpdatedToast() {
        // Reads plannedProductScanInfo when the posted toast runs, not when it is posted.
        Toast.makeText(this, FlexApplication.getAppContext().getResources().getString(R.string.productAdded) + " " + plannedProductScanInfo.getCode(), Toast.LENGTH_SHORT).show();
    }

    public final void handleChooseJobResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("BarcodeValue") != null) {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                            "JobScanning BARCODE_CHOOSE_JOB");
                    String barcodeValue = data.getStringExtra("BarcodeValue");
                    String popupValue = data.getStringExtra("PopupValue");
                    // PopupValue is the chosen position as text and indexes the returned
                    // POPUP_LIST. With list [A, B] and PopupValue "1", jobName is B.
                    String jobName = data.getStringArrayListExtra("POPUP_LIST").get(
                            Integer.valueOf(popupValue));
                    ScanState scanType = ScanState.NEW_SCANNED;
                    String decodeScan;
                    if (data.getStringExtra("ExtraInfo") != null) {
                        scanType = ScanState.NEW_MANUAL;
                        decodeScan = data.getStringExtra("ExtraInfo");
                    } else {
                        decodeScan = "";
                    }
                    handleChosenJob(scanType, jobName, barcodeValue, decodeScan, popupValue);
                    // The preview restarts after 2000 ms whichever path handleChosenJob took.
                    restartPreviewAfterDelay(2000);
                }
            }
        } else {
            if (manualBarcodeButton != null) {
                manualBarcodeButton.setOnClickListener(this);
            }
        }
    }

    public final void handleManualBarcodeResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("PopupValue") != null) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                    "JobScanning REQUEST_CODE_FOR_MANUAL_BARCODE");
            String barcodeValue = data.getStringExtra("PopupValue");
            String decodeScan = "";
            // decodeBusy and manualScanEnabled are cleared first because processBarcode would
            // otherwise drop the typed code at its first two guards.
            decodeBusy = false;
            manualScanEnabled = false;
            processBarcode(barcodeValue, decodeScan, ScanState.MANUAL);
        } else {
            if (manualBarcodeButton != null) {
                manualBarcodeButton.setOnClickListener(this);
            }
        }
    }

    public final void handleManualCommentResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null
                && data.getStringExtra("PopupValue") != null) {
            // The comment becomes the reference that updateProductStatus passes to applyFilter. A
            // null pending result is left for updateProductStatus to log.
            if (plannedProductScanInfo != null) {
                plannedProductScanInfo.setReference(data.getStringExtra("PopupValue"));
            }
            updateProductStatus();
        } else {
            if (manualBarcodeButton != null) {
                manualBarcodeButton.setOnClickListener(this);
            }
        }
    }

    public final void handleNewBarcodeResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "JobScanning NEW_BARCODE_SCANNED");
            if (data != null
                    && data.getStringExtra("BarcodeValue") != null) {
                // A code returned under 790 is treated as a new camera scan for the job at index
                // 0.
                addProductToList(data.getStringExtra("BarcodeValue"),
                        0, ScanState.NEW_SCANNED, "");
                restartPreviewAfterDelay(500);
            }
        } else {
            if (manualBarcodeButton != null) {
                manualBarcodeButton.setOnClickListener(this);
            }
        }
    }

    public final void handleReasonResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null
                && data.getStringExtra("PopupValue") != null) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "JobScanning REASON_MANUAL_BARCODE");

            String reason = data.getStringExtra("PopupValue");

            // Stores the reason as the label and marks the entry hidden, so the re-call to
            // addProductToList adds it. The description is compared with the config values: "1"
            // sets scanFlag so the confirmation popup is skipped on re-entry, and "2" marks the
            // entry selected.
            unplannedProduct.setLabel(reason);
            unplannedProduct.setHidden(true);

            if (unplannedProduct.getDescription().equals(
                    "1")) {
                unplannedProduct.setSelected(false);
                scanFlag = true;
            } else if (unplannedProduct.getDescription().equals(
                    "2")) {
                unplannedProduct.setSelected(true);
            }
            // The entry's code, count, status and label go back in as barcode, job index, scan
            // state and reason.
            addProductToList(unplannedProduct.getCode(), unplannedProduct
                    .getCount(), unplannedProduct.getStatus(), unplannedProduct.getLabel());
        }
        // The button is re-armed whatever the result.
        if (manualBarcodeButton != null) {
            manualBarcodeButton.setOnClickListener(this);
        }
    }

    public final void handleEmptyPopupResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            // OK on the config "1" confirmation. A typed code still without a reason asks for one
            // under 791. Otherwise the entry is marked hidden and not selected, and scanFlag is
            // set before re-entering addProductToList.
            if (unplannedProduct.getLabel().equals("") && (unplannedProduct.getStatus().equals(ScanState.NEW_MANUAL))) {
                Intent i = new Intent(this, Popup.class);
                i.putExtra(
                        "POPUP_TITLE",
                        getApplicationContext().getResources()
                                .getString(R.string.alert));
                i.putExtra("POPUP_TEXT",
                        getApplicationContext().getResources().getString(R.string.enterReason));
                i.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                i.putExtra("NO_EMPTY_COMMENT", 1);
                startActivityForResult(i, 791);
            } else {
                unplannedProduct.setLabel("");
                unplannedProduct.setHidden(true);
                unplannedProduct.setSelected(false);
                scanFlag = true;
                addProductToList(unplannedProduct.getCode(), unplannedProduct
                        .getCount(), unplannedProduct.getStatus(), unplannedProduct.getLabel());
            }
        } else {
            if (manualBarcodeButton != null) {
                manualBarcodeButton.setOnClickListener(this);
            }
        }
    }
}
