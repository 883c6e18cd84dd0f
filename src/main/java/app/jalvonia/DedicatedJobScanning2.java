package app.jalvonia;

import app.codes.ScanState;
import app.controller.FilterEngine;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.flex.helpers.PlanningTimestamps;
import app.pallet.PalletEntry;
import app.pallet.PlanningEntry;
import app.pallet.ProductInfo;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.pallet.ScanResult;
import app.pallet.Job;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import app.planning3.PlanningConfigDal;
import app.util.IntLongPair;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Product scanning mode for dedicated installations in which products are planned per job.
 */
public final class DedicatedJobScanning2 extends ProductScanningHelperBase
{
    public final long jobId;
    /**
     * This holds Job objects for jobId and is reloaded after check-off changes and on release.
     */
    public List jobList;

    public DedicatedJobScanning2(HostCallbacks host, long jobId, PlanningRepository planningByNfc, FilterEngine listHelper)
    {
        super(host, planningByNfc, listHelper);
        this.jobId = jobId;
        // This may return null. addProduct and onBarcodeScanned then return early.
        jobList = planningByNfc.getAllItemsForPlace(this.jobId);
    }

    /* -----------------------------------------------------------
     * Helpers
     * ----------------------------------------------------------- */
    public final void addProduct(String code, int index, ScanState scanState, String reason) {
        if (code == null || code.isEmpty() || jobList == null)
            return;

        // An index at or beyond the list size gives no job, and the option lookup then uses id 0.
        Job job = (index < jobList.size()) ? (Job) jobList.get(index) : null;
        long jobId0 = (job != null) ? job.getId() : 0L;

        String option3 = getOptionThree(jobId0, PlanningLevel.JOB);

        LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_INCREASED, LogType.QP,
                "DedicatedJobScanning addProductToList function- scanType:" + scanState
                        + " barcode:" + code + " reason:" + reason
                        + " config:" + option3);

        // "0" returns at once and never reaches the hidden-entry step below. Every other case
        // falls through to it.
        switch (option3) {
            case "0":
                host.runOnUiThread(this::showNotPlanned);
                return;
            case "1":
                showPopupConfirm(code, scanState, index, reason, option3);
                break;
            case "2":
                promptComment(code, scanState, index, reason, option3);
                break;
            case "3":
                showEmptyCommentPopup(code, scanState, reason, option3);
                break;
            default:
                Log.e("JobScanningHelper", "Unplanned Product Configuration we don't handle: " + option3);
                break;
        }

        // The first call reaches this branch only when promptComment marked a non-manual scan
        // hidden. Otherwise it is reached on re-entry from onManualReason or onUnplannedConfirmed,
        // after the user answered the popup.
        if (unplannedProduct != null && unplannedProduct.isHidden()) {
            LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                    "DedicatedJobScanning adding product without a popup");

            if (job == null) {
                LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_ALWAYS, LogType.QP,
                        "Unexpected: parent job is null, job index: " + index);
                return;
            }

            ProductScanInfo pscInfo;
            ProductItem productItem = addScannedProduct(job.getId(), code);
            // This keeps the cached job's items in step with the newly created item without
            // reloading jobList.
            job.getItems().add(productItem);
            ProductInfo productInfo = new ProductInfo(code, productItem.getItemId(),
                    job.getId(), productItem.getComment());

            pscInfo = new ProductScanInfo(productInfo);
            foundBarcodes.add(pscInfo);
            PlanningEntry planningEntry = PlanningTimestamps.createPlanning(context.getApplicationContext(), productItem.getItemId(), PlanningLevel.PRODUCT);
            listHelper.applyFilter(planningEntry, pscInfo.getProductInfo(), scanState, reason, productItem.getOrderId());
            host.onDismissed();

            if (unplannedProduct.isSelected()) {
                host.runOnUiThread(() -> showProductMessage(code));
            }

            // The entry is cleared after it is added, so a later popup result cannot add it a
            // second time.
            unplannedProduct = null;
        }
    }

    /**
     * Handles the job-selection popup result (request 792) for a barcode that can belong to several jobs.
     * <p>
     * Behaviour depends on {@code resultCode}:
     * <ul>
     *   <li>{@code RESULT_OK} – parses barcode, selected job name and scan type from the
     *       result extras, then looks up the corresponding {@link ProductItem} within that job.
     *       Scan types are promoted when the item is found: {@link ScanState#NEW_SCANNED} → {@link ScanState#SCANNED},
     *       {@link ScanState#NEW_MANUAL} → {@link ScanState#MANUAL}.
     *       If the scan type is MANUAL/SCANNED, delegates to
     *       {@link #handleManualProduct}; otherwise delegates to {@link #addProduct}.</li>
     *   <li>Other — calls {@code setBusy(true)} on the host.</li>
     * </ul>
     */
    public final void onBarcodeChosen(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning BARCODE_CHOOSE_JOB");

            // Without a BarcodeValue extra, an OK result does nothing, and the host is not
            // dismissed.
            if (data != null && data.getStringExtra("BarcodeValue") != null) {
                String barcode = data.getStringExtra("BarcodeValue");
                String selectedKey = data.getStringExtra("PopupValue");
                ArrayList<String> popupList = data.getStringArrayListExtra("POPUP_LIST");
                // PopupValue is the chosen position in POPUP_LIST as a string. For example, "1"
                // picks the second job name offered.
                String selectedJobName = popupList.get(Integer.valueOf(selectedKey));
                ScanState scanState = ScanState.NEW_SCANNED;
                String reason = "";
                if (data.getStringExtra("ExtraInfo") != null) {
                    scanState = ScanState.NEW_MANUAL;
                    reason = data.getStringExtra("ExtraInfo");
                }

                // jobList is reloaded so that items added since the last load are matched. A jobId
                // of 0 keeps the cached list.
                if (jobId != 0L) {
                    jobList = productRepository.getAllItemsForPlace(jobId);
                }

                int index = -1;
                int jobIndex = -1;
                ProductItem productItem = null;
                List<? extends ProductItem> productList;
                // This local jobId hides the jobId field for the rest of the method. It stays -1
                // when no job name matches. The reload at 148 still uses the field.
                long jobId = -1;
                // The outer loop does not stop at a name match. With duplicate job names, the last
                // match sets jobId and jobIndex. The inner break only leaves the product loop.
                for (Job job : (List<Job>) jobList) {
                    index++;
                    if ((job.getName()).equals(selectedJobName)) {
                        jobId = job.getId();
                        jobIndex = index;
                        productList = job.getItems();
                        for (ProductItem pi : productList) {
                            if ((pi.getProductCode()).equals(barcode)) {
                                productItem = pi;
                                // Promotion marks the barcode as planned in the chosen job. If no
                                // item matches, the state stays NEW_* and the barcode is added as
                                // unplanned at jobIndex.
                                if (scanState == ScanState.NEW_SCANNED) {
                                    scanState = ScanState.SCANNED;
                                }
                                else if (scanState == ScanState.NEW_MANUAL) {
                                    scanState = ScanState.MANUAL;
                                }
                                break;
                            }
                        }
                    }
                }

                if (scanState == ScanState.MANUAL || scanState == ScanState.SCANNED) {
                   handleManualProduct(productItem, scanState, barcode, jobId, selectedKey, selectedJobName, reason);
                }
                else {
                    addProduct(barcode, jobIndex, scanState, reason);
                }

                host.onDismissed();
            }
        }
        else {
            host.setBusy(true);
        }
    }

    /**
     * Shows a confirmation popup to the user when a barcode belonging to an unplanned
     * product is scanned.
     * <p>
     * Populates the {@code unplannedProduct} field and fires a {@link Popup}
     * with type {@code POPUP_TYPE_EMPTY}. The result is received in {@link #onUnplannedConfirmed}
     * with request code 999.
     *
     * @param barcode      barcode string of the unplanned product
     * @param scanState    scan state of the new product
     * @param productIndex index of the parent job
     * @param reason       scan reason string
     * @param option3      planning option-3 code for the current job (determines popup flow)
     */
    public final void showPopupConfirm(String barcode, ScanState scanState, int productIndex, String reason, String option3) {
        // busy acts as a one-shot flag. When it is set, this call clears it instead of showing the
        // popup again.
        if (!busy) {
            unplannedProduct = new PalletEntry(barcode, scanState, productIndex, reason, option3);
            cancelFeedback(2);
            Intent intent = new Intent(context, Popup.class);

            intent.putExtra("POPUP_TITLE", context.getString(R.string.comment_popup_title));
            intent.putExtra("POPUP_TEXT", context.getString(R.string.product_prefix) + " '" + barcode + "' " + context.getString(R.string.not_planned_add_question));
            intent.putExtra("BarcodeValue", barcode);
            intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            host.startActivityForResult(intent, 999);
        }
        else {
            busy = false;
        }
    }

    /**
     * Handles an unplanned product when no reason was given yet.
     * For manual scans ({@link ScanState#MANUAL} / {@link ScanState#NEW_MANUAL}) a comment
     * popup (request 791) is shown to collect a reason. For all other scan states the entry is
     * marked so that the product is added without a popup.
     *
     * @param barcode      barcode string of the unplanned product
     * @param scanState    scan state of the new product
     * @param productIndex index of the parent job
     * @param reason       scan reason string
     * @param option3      planning option-3 code for the current job (determines popup flow)
     */
    public final void promptComment(String barcode, ScanState scanState, int productIndex, String reason, String option3) {
        // An empty reason is required. On re-entry from onManualReason the reason is the entered
        // comment, so nothing happens here and the stored unplannedProduct survives until the
        // hidden branch of addProduct.
        if (reason.equals("")) {
            unplannedProduct = new PalletEntry(barcode, scanState, productIndex, reason, option3);
            if (scanState.equals(ScanState.MANUAL) || scanState.equals(ScanState.NEW_MANUAL)) {
                Intent confirmationIntent = new Intent(context, Popup.class);

                confirmationIntent.putExtra("POPUP_TITLE", context.getString(R.string.comment_popup_title));
                confirmationIntent.putExtra("POPUP_TEXT", context.getString(R.string.enter_manual_entry_reason));
                confirmationIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                confirmationIntent.putExtra("BarcodeValue", barcode);
                confirmationIntent.putExtra("NO_EMPTY_COMMENT", 1);

                host.startActivityForResult(confirmationIntent, 791);
            }
            else {
                cancelFeedback(1);

                // Hidden makes the caller, addProduct, add the product in this same call without a
                // popup. Selected makes it show the product message. The label is empty because no
                // reason was asked for.
                unplannedProduct.setLabel("");
                unplannedProduct.setHidden(true);
                unplannedProduct.setSelected(true);
            }
        }
    }

    /**
     * Shows the popup (request 1009) used for job configuration "3" when an unplanned
     * barcode is scanned. While busy, only the busy flag is reset.
     *
     * @param barcode      barcode string of the unplanned product
     * @param scanState    scan state of the new product
     * @param reason       scan reason string
     * @param option3      planning option-3 code for the current job (determines popup flow)
     */
    public final void showEmptyCommentPopup(String barcode, ScanState scanState, String reason, String option3) {
        // As in showPopupConfirm, a set busy flag is consumed instead of showing the popup.
        if (!busy) {
            unplannedProduct = new PalletEntry(barcode, scanState, reason, option3);
            cancelFeedback(2);
            Intent intent = new Intent(context, Popup.class);

            intent.putExtra("POPUP_TITLE", context.getString(R.string.comment_popup_title));
            intent.putExtra("POPUP_TEXT", context.getString(R.string.product_not_planned_cannot_add));
            intent.putExtra("BarcodeValue", barcode);
            intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            intent.putExtra("NO_EMPTY_COMMENT", 1);
            host.startActivityForResult(intent, 1009);
        }
        else {
            busy = false;
        }
    }

    /**
     * Finds the first {@link ProductScanInfo} in {@code foundBarcodes} that matches {@code barcode}
     * and has a scan count of zero and the given {@code jobId} as its parent.
     *
     * @param barcode code to search for
     * @param jobId   parent job ID the product must belong to
     * @return the matching zero-scan-count entry, or {@code null} if not found
     */
    public final ProductScanInfo findProductEntry(String barcode, long jobId) {
        ProductScanInfo pscInfo = null;
        for (ProductScanInfo p : foundBarcodes) {
            // A count of zero or less qualifies, so an entry decremented to -1 by NO_CHECK_OFF
            // still counts as unscanned. Only the first match is kept.
            if (p.getProductInfo().getCode().equals(barcode) && p.getScanCount() <= 0
                    && (p.getProductInfo().getParentId()) == jobId) {
                if (pscInfo == null) {
                    pscInfo = p;
                }
            }
        }
        return pscInfo;
    }

    /**
     * Returns the index of the job whose name matches the first element of {@code jobNameList}.
     *
     * @param jobNameList list whose first element is used as the lookup key
     * @return zero-based index in {@code jobList}, or -1 if no match is found
     */
    public final int indexOfJob(ArrayList<String> jobNameList) {
        for (int i = 0; i < jobList.size(); i++) {
            // Only the first name is compared.
            if ((((Job) jobList.get(i)).getName()).equals(jobNameList.get(0))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the {@link ProductScanInfo} in {@code foundBarcodes} whose product id matches
     * the item id of {@code currentAction}.
     *
     * @param currentAction the product whose item id is looked up
     * @return the matching scan info entry, or {@code null} if not found
     */
    public final ProductScanInfo findEntryForAction(ProductItem currentAction) {
        for (ProductScanInfo p : foundBarcodes) {
            // The first entry whose product id equals the item id is returned.
            if (p.getProductInfo().getProductId() == currentAction.getItemId()) {
                return p;
            }
        }
        return null;
    }

    /**
     * Handles a planned barcode chosen for a job: either prompts for a reason comment (MANUAL) or
     * directly updates the product status (SCANNED) after recording a timestamped duration.
     *
     * @param currentAction the product item from the job list (may be {@code null})
     * @param scanState     scan state (MANUAL or SCANNED)
     * @param code          scanned barcode
     * @param jobId         parent job ID
     * @param jobIndex      job index string from the job-choice popup
     * @param jobName       name of the chosen job
     * @param reason        optional reason extra from the result intent
     */
    public final void handleManualProduct(ProductItem currentAction, ScanState scanState, String code, long jobId, String jobIndex, String jobName, String reason) {
        if (currentAction != null) {
            // A manual scan needs an unscanned entry for this code and job in foundBarcodes before
            // the comment popup (951) is shown. Otherwise the already-scanned message is shown and
            // the host is dismissed.
            if (scanState == ScanState.MANUAL) {
                ProductScanInfo pscInfo = findProductEntry(code, jobId);
                if (pscInfo != null) {
                    // This is the position in the job-choice popup list, not in jobList.
                    // handleSingleJob stores the jobList index in the same ScanResult field.
                    int item = Integer.parseInt(jobIndex);

                    plannedScanInfo = new ScanResult(code, scanState, item, jobName, pscInfo);

                    Intent intent = new Intent(context, Popup.class);
                    intent.putExtra("POPUP_TITLE", context.getString(R.string.comment_popup_title));
                    intent.putExtra("POPUP_TEXT", context.getString(R.string.enter_manual_entry_reason));
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                    intent.putExtra("NO_EMPTY_COMMENT", 1);

                    host.startActivityForResult(intent, 951);
                }
                else {
                    cancelFeedback(3);
                    Toast.makeText(context, code + " " + FlexApplication.getAppContext().getResources().getString(R.string.code_already_scanned), Toast.LENGTH_SHORT).show();
                    host.onDismissed();
                }
            }
            else {
                Log.e("JobScanningHelper", "updating product status to scanned");

                PlanningEntry planningItem = new PlanningEntry(currentAction);
                IntLongPair durationInfo = new IntLongPair();
                SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(context.getApplicationContext());
                long timeStamp = 0;
                // When the lookup throws for any reason, the current time is used and stored for
                // this pair. Later lookups then return the same stamp.
                try {
                    LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + planningItem.getItemId() + ", actionId - " + currentAction.getPlanningId());
                    timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(planningItem.getItemId(), currentAction.getPlanningId());
                }
                catch(Exception ex){
                    LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + planningItem.getItemId() + ", actionId - " + currentAction.getPlanningId());

                    timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
                    BusySelectionTimeStore.getInstance().putTimeStamp(planningItem.getItemId(), currentAction.getPlanningId(), timeStamp);
                }
                durationInfo.setStamp(timeStamp);
                // ActionId is stored as a string. The default "0" gives a count of 0 when nothing
                // is stored.
                durationInfo.setCount(Integer.valueOf(sp.readString("ActionId", "0")));
                planningItem.setDuration(durationInfo);

                ProductScanInfo pscInfo = findEntryForAction(currentAction);
                if (pscInfo != null) {
                    // A positive count means the product was already scanned. In that case only
                    // the message is shown, and the count and filter stay unchanged.
                    if (pscInfo.getScanCount() > 0) {
                        cancelFeedback(3);
                        Toast.makeText(context, pscInfo.getProductInfo().getCode() + " " + FlexApplication.getAppContext().getResources().getString(R.string.code_already_scanned), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        cancelFeedback(1);
                        Toast.makeText(context, FlexApplication.getAppContext().getResources().getString(R.string.product_scanned) + " " + pscInfo.getProductInfo().getCode(), Toast.LENGTH_SHORT).show();
                        pscInfo.setScanCount(pscInfo.getScanCount() + 1);
                        listHelper.applyFilter(planningItem, pscInfo.getProductInfo(), scanState, reason, currentAction.getOrderId());
                    }
                }
            }
        }
    }

    /**
     * Returns true only if a product has been selected and its job's planning config
     * explicitly allows check-off (configCode "205", value[2] == "1").
     */
    public final boolean isCheckOffAllowed() {
        if (selectedProduct != null) {
            // The check-off flag sits at position 2 of the "205" values for the parent job, so the
            // array must have at least three elements.
            String checkOff = PlanningConfigDal.getInstance().getValues("205", selectedProduct.getProductInfo().getParentId(), PlanningLevel.JOB)[2];
            return checkOff.equals("1");
        }
        return false;
    }

    public final void showNotPlanned() {
        cancelFeedback(3);
        String text = context.getString(R.string.product_not_planned_cannot_add);
        ToastUtil.showToast(context.getApplicationContext(), text);
    }

    public final void showProductMessage(String code) {
        cancelFeedback(1);
        String text = context.getString(R.string.product_prefix) + " '" + code + "' " + context.getString(R.string.has_been_added);
        ToastUtil.showToast(context.getApplicationContext(), text);
    }

    /**
     * Handles a short tap on a job-item list row.
     * <p>
     * Stores the tapped row as {@code selectedProduct}, then branches on planning state:
     * <ul>
     *   <li>Already selected in the repository — shows a toast and does nothing.</li>
     *   <li>Scan count is zero — hands the action to {@code onProductActionClicked} only if
     *       check-off is enabled in the planning config; otherwise shows a toast.</li>
     *   <li>Scan count already greater than zero — hands the action to {@code onProductActionClicked}.</li>
     * </ul>
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The keyed tag holds the row's ProductScanInfo. The plain tag, read below, holds the
        // Integer action code.
        selectedProduct = (ProductScanInfo) view.getTag(R.id.product_scan_info_tag);
        if (productRepository.isItemSelected(PlanningLevel.PRODUCT, selectedProduct.getProductInfo().getProductId())) {
            ToastUtil.showToast(context, context.getString(R.string.product_already_selected));
            return;
        }

        // Only a count of exactly zero is gated by the check-off config. A negative count takes
        // the else branch.
        if (selectedProduct.getScanCount() == 0) {
            if (isCheckOffAllowed())
                onProductActionClicked((Integer) view.getTag(), selectedProduct);
            else
                ToastUtil.showToast(context, context.getString(R.string.manual_check_off_not_allowed));
        }
        else {
            onProductActionClicked((Integer) view.getTag(), selectedProduct);
        }
    }

    /**
     * Handles a long-press on a job-item list row.
     * <p>
     * Stores the pressed row as {@code selectedProduct}, then branches on planning state:
     * <ul>
     *   <li>Already selected in the repository — shows a toast and returns false.</li>
     *   <li>Scan count is zero — applies the row action via {@link #onProductItemAction} only if
     *       check-off is enabled; otherwise shows a toast and returns false.</li>
     *   <li>Scan count is greater than zero — applies the row action immediately.</li>
     * </ul>
     */
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        selectedProduct = (ProductScanInfo) view.getTag(R.id.product_scan_info_tag);
        if (productRepository.isItemSelected(PlanningLevel.PRODUCT, selectedProduct.getProductInfo().getProductId())) {
            ToastUtil.showToast(context, context.getString(R.string.product_already_selected));
            return false;
        }

        // As in onItemClick, only an exactly zero count needs check-off permission.
        if (selectedProduct.getScanCount() == 0) {
            if (isCheckOffAllowed()) {
                onProductItemAction((Integer) view.getTag(), selectedProduct);
                return true;
            }
            else {
                ToastUtil.showToast(context, context.getString(R.string.manual_check_off_not_allowed));
                return false;
            }
        }
        else {
            onProductItemAction((Integer) view.getTag(), selectedProduct);
            return true;
        }
    }

    public final void showMessage(String text)
    {
        ToastUtil.showToast(context, text);
        host.onDismissed();
    }
    public final void showNotPlannedMessage(String code)
    {
        cancelFeedback(3);
        String text = code + " " + FlexApplication.getAppContext().getResources().getString(R.string.code_already_scanned);
        ToastUtil.showToast(context.getApplicationContext(), text);
        host.onDismissed();
    }

    /**
     * Handles a scanned barcode for which no job could take the product.
     * <p>
     * Behaviour depends on {@code toFormat}:
     * <ul>
     *   <li>{@code "3"} — shows a popup (request 1009) unless busy; if busy, only resets
     *       the busy flag.</li>
     *   <li>{@code "0"} — plays feedback and shows a toast.</li>
     *   <li>Any other value — ignored.</li>
     * </ul>
     */
    public final void handleEmptyResult(String toFormat, String code, ScanState scanState, String reason)
    {
        if ("3".equals(toFormat)) {
            // A set busy flag is consumed here, and no popup is shown.
            if (!busy) {
                unplannedProduct = new PalletEntry(code, scanState, reason, toFormat);
                Intent intent = new Intent(context, Popup.class);

                intent.putExtra("POPUP_TITLE", context.getResources().getString(R.string.comment_popup_title));
                intent.putExtra("POPUP_TEXT", context.getString(R.string.product_not_planned_cannot_add));
                intent.putExtra("BarcodeValue", code);
                intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
                intent.putExtra("NO_EMPTY_COMMENT", 1);
                host.startActivityForResult(intent, 1009);
                cancelFeedback(2);
            }
            else {
                busy = false;
            }
        }
        else if ("0".equals(toFormat)) {
            cancelFeedback(3);
            ToastUtil.showToast(context, context.getString(R.string.product_not_planned_cannot_add));
        }
    }

    /**
     * Notifies the user that no matching jobs exist for the scanned code,
     * then dismisses the host.
     */
    public final void showNoJobs() {
        ToastUtil.showToast(context.getApplicationContext(), context.getString(R.string.no_job_matches_code));
        host.onDismissed();
    }

    public final void showAlreadyPresent() {
        cancelFeedback(3);
        Toast.makeText(context, "Already present in all jobs." , Toast.LENGTH_SHORT).show();
    }

    public final void showProductAdded() {
        cancelFeedback(1);
        // plannedScanInfo is set whenever this is reached through updateProductStatus, which
        // checks it for null first.
        Toast.makeText(context, FlexApplication.getAppContext().getResources().getString(R.string.product_scanned) + " " + plannedScanInfo.getCode(), Toast.LENGTH_SHORT).show();
        host.onDismissed();
    }

    @Override
    public void setListener(ProductSelectionListener productSelectionListener)
    {
        productSelectionListener.onSelectedProduct(this);
    }

    /**
     * For MANUAL scan state shows a comment popup; for other states submits immediately.
     */
    public final void confirmManual(ScanState plannedScanState) {
        if (plannedScanState == ScanState.MANUAL) {
            Intent intent = new Intent(context, Popup.class);

            intent.putExtra("POPUP_TITLE", context.getString(R.string.comment_popup_title));
            intent.putExtra("POPUP_TEXT", context.getString(R.string.enter_manual_entry_reason));
            intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
            intent.putExtra("NO_EMPTY_COMMENT", 1);
            host.startActivityForResult(intent, 951);
        }
        else {
            // A non-manual planned scan is submitted with an empty reference.
            plannedScanInfo.setReference("");
            updateProductStatus();
        }
    }

    /**
     * Reacts to the result of the new-barcode activity (request 790).
     * <p>
     * On {@code RESULT_OK} — adds the scanned barcode as a {@link ScanState#NEW_SCANNED}
     * product and dismisses the host.
     * On anything else — calls {@code setBusy(false)} on the host.
     */
    public final void onNewBarcodeResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning NEW_BARCODE_SCANNED");
            if (data != null && data.getStringExtra("BarcodeValue") != null) {
                String barcode = data.getStringExtra("BarcodeValue");
                // A newly scanned barcode is always added to the job at index 0.
                addProduct(barcode, 0, ScanState.NEW_SCANNED, "");
                host.onDismissed();
            }
        }
        else {
            host.setBusy(false);
        }
    }

    /**
     * Executes the action of a job-item row.
     * <p>
     * Dispatches on the action code to call {@code changeProductCheckOff} with the
     * appropriate {@link ScanState} (removed, no-check-off, or manual); for removal and
     * no-check-off {@code jobList} is reloaded from the repository.
     * Afterwards a status toast is shown and the host is dismissed.
     */
    public final void onProductItemAction(int actionCode, ProductScanInfo psci)
    {
        String text = "";
        switch (actionCode) {
            case R.drawable.product_action_remove:
                text = context.getString(R.string.product_removed);
                changeProductCheckOff(psci, ScanState.NEW_REMOVED);
                // changeProductCheckOff reloads jobList only when it finds the entry. Removal and
                // no-check-off reload here regardless.
                jobList = productRepository.getAllItemsForPlace(jobId);
                break;
            case R.drawable.product_action_no_check_off:
                text = context.getString(R.string.product_set_not_checked_off);
                changeProductCheckOff(psci, ScanState.NO_CHECK_OFF);
                jobList = productRepository.getAllItemsForPlace(jobId);
                break;
            case R.drawable.product_action_manual_check_off:
                text = context.getString(R.string.product_checked_off_by_hand);
                changeProductCheckOff(psci, ScanState.MANUAL_CHECK_OFF);
                break;
            default:
                Log.e("JobScanningHelper", "Selected Product Item Click Action we don't handle: " + actionCode);
                break;
        }

        // Action text may contain the [[BARCODE]] placeholder. An unhandled action code leaves the
        // text empty.
        text = text.replace("[[BARCODE]]", psci.getProductInfo().getCode());
        // The lambda needs an effectively final copy of the text.
        final String toast = text;
        host.runOnUiThread(()-> showMessage(toast));
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener() {
        return (parent, view, position, id) -> onItemClick(parent, view, position, id);
    }

    /**
     * Reports on the UI thread that no job could take the scanned barcode:
     * already scanned → "already scanned" message; a job with another configuration
     * was found → {@link #handleEmptyResult}; otherwise → "no jobs" message.
     */
    public final void notifyScanResult(String code, String reason, ScanState scanState, boolean isPredefinedBarcode, boolean alreadyScanned, String toFormat)
    {
        // An already scanned code takes precedence over the predefined-barcode path.
        if (alreadyScanned) {
            host.runOnUiThread(()-> showNotPlannedMessage(code));
        }
        else if (isPredefinedBarcode) {
            host.runOnUiThread(()-> handleEmptyResult(toFormat, code, scanState, reason));
        }
        else {
            host.runOnUiThread(()-> showNoJobs());
        }
    }

    @Override
    public AdapterView.OnItemLongClickListener createItemLongClickListener() {
        return (parent, view, position, id) -> onItemLongClick(parent, view, position, id);
    }

    /**
     * Shows a popup asking the user to choose one of several candidate jobs for the barcode.
     */
    public final void showJobChoice(String barcode, String reason, ScanState scanState, ArrayList<String> jobNameList) {
        Intent intent = new Intent(context, Popup.class);
        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
        intent.putStringArrayListExtra("POPUP_LIST", jobNameList);
        intent.putExtra("POPUP_TITLE", context.getResources().getString(R.string.comment_popup_title));
        intent.putExtra("POPUP_TEXT", context.getResources().getString(R.string.product_prefix) + " " + barcode + " " + context.getResources().getString(R.string.in_several_jobs_choose_job));
        intent.putExtra("NO_EMPTY_COMMENT", 1);
        intent.putExtra("BarcodeValue", barcode);

        // The presence of ExtraInfo is what onBarcodeChosen uses to decide manual versus scanned.
        // For example, SCANNED comes back as NEW_SCANNED, while MANUAL or NEW_MANUAL comes back as
        // NEW_MANUAL carrying this reason.
        if (scanState != ScanState.SCANNED) {
            intent.putExtra("ExtraInfo", reason);
        }
        host.startActivityForResult(intent, 792);
    }

    /**
     * Handles the single-candidate case: resolves which job and product to act on.
     * If barcode is planned, optionally prompts for manual comment before updating the status.
     * If barcode is unplanned, delegates to {@link #addProduct}.
     */
    public final void handleSingleJob(String code, String reason, ScanState scanState, ProductScanInfo pscInfo,
                                  ArrayList<String> jobNameList) {
        if (pscInfo != null) {
            // This is the index in jobList, or -1 when the name is not found. Callers pass a list
            // with exactly one name.
            int index = indexOfJob(jobNameList);

            plannedScanInfo = new ScanResult(code, scanState, index, jobNameList.get(0), pscInfo);

            if (scanState == ScanState.MANUAL) {
                Intent intent = new Intent(context, Popup.class);

                intent.putExtra("POPUP_TITLE", context.getResources().getString(R.string.comment_popup_title));
                intent.putExtra("POPUP_TEXT", context.getResources().getString(R.string.enter_manual_entry_reason));
                intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                intent.putExtra("NO_EMPTY_COMMENT", 1);

                host.startActivityForResult(intent, 951);
            }
            else {
                plannedScanInfo.setReference("");
                updateProductStatus();
            }
        }
        else {
            int jobIndex = -1;
            // There is no break here, so the last job with a matching name wins. jobIndex stays -1
            // when no name matches.
            for (int i = 0; i < jobList.size(); i++) {
                if ((((Job) jobList.get(i)).getName()).equals(jobNameList.get(0))) {
                    jobIndex = i;
                }
            }

            // The reason survives only for NEW_MANUAL, and every state other than SCANNED becomes
            // NEW_MANUAL. For example, MANUAL with reason "x" is added as NEW_MANUAL with reason
            // "".
            reason = (scanState != ScanState.NEW_MANUAL) ? "" : reason;
            scanState = (scanState != ScanState.SCANNED) ? ScanState.NEW_MANUAL : ScanState.SCANNED;
            addProduct(code, jobIndex, scanState, reason);
        }
    }
    /* -----------------------------------------------------------
     * Scanning entry
     * ----------------------------------------------------------- */

    /**
     * Counts and classifies occurrences of {@code code} in {@code foundBarcodes},
     * then forwards to {@link #routeByJobCount} with the aggregated counters.
     */
    public final void processMultipleJobs(String code, String reason, ScanState scanState)
    {
        // numberOfCodesUsed counts every entry with the code across all jobs. numberOfHiddenCodes
        // counts only those with a positive scan count. currentProduct is the first entry with no
        // scans.
        int numberOfCodesUsed = 0;
        int numberOfHiddenCodes = 0;
        ProductScanInfo currentProduct = null;

        for (ProductScanInfo scanInfo : foundBarcodes) {
            if (scanInfo.getProductInfo().getCode().equals(code)) {
                numberOfCodesUsed++;
                if (scanInfo.getScanCount() <= 0 && currentProduct == null) {
                    currentProduct = scanInfo;
                }
                if (scanInfo.getScanCount() > 0) {
                    numberOfHiddenCodes++;
                }
            }
        }

        LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "DedicatedJobScanning processBarcode " + code + " - number of jobs it's found under: " + numberOfCodesUsed);
        routeByJobCount(numberOfCodesUsed, numberOfHiddenCodes, code, reason, scanState, currentProduct);
    }

    @Override
    public List getCandidateProducts() {
        return productRepository.filterItems(jobList);
    }

    /**
     * Handles the single-job (or zero-jobs) case. If a planned scan info is found:
     * - If already scanned → notify "already scanned".
     * - Otherwise → confirm the planned product.
     * If not found → add as unplanned product.
     */
    public final void processSingleJobBarcode(String code, String reason, ScanState scanState)
    {
        ProductScanInfo currentProduct = null;
        for (ProductScanInfo scanInfo : foundBarcodes) {
            if (scanInfo.getProductInfo().getCode().equals(code)) {
                currentProduct = scanInfo;
                break;
            }
        }

        LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "DedicatedJobScanning processBarcode " + code + " - no jobs");
        if (currentProduct != null) {
            if (currentProduct.getScanCount() > 0) {
                // The code is captured at creation, so the Runnable shows it on the UI thread
                // later.
                Runnable runnable = new Runnable() {
                    String msg;
                    public Runnable init(String msg) {
                        this.msg = msg;
                        return this;
                    }
                    @Override
                    public void run() {
                        cancelFeedback(3);
                        Toast.makeText(context, msg + " " + context.getString(R.string.code_already_scanned), Toast.LENGTH_SHORT).show();
                    }
                }.init(currentProduct.getProductInfo().getCode());

                host.runOnUiThread(runnable);
            }
            else {
                // The single-job path always refers to the job at index 0.
                plannedScanInfo = new ScanResult(code, scanState, 0, ((Job) jobList.get(0)).getName(), currentProduct);
                confirmManual(scanState);
            }

            // The view is refreshed for both planned outcomes. The unplanned path below does not
            // refresh.
            host.refreshView();
        }
        else {
            // unplanned product is added to the job at index 0
            addProduct(code, 0, (scanState == ScanState.SCANNED) ? ScanState.SCANNED : ScanState.NEW_MANUAL,
                    (scanState == ScanState.SCANNED) ? "" : reason);
        }
    }


    /**
     * Routes a multi-job barcode scan to the appropriate handler based on
     * how many jobs contain the barcode and how many occurrences have already been scanned.
     */
    public final void routeByJobCount(int total, int alreadyScanned, String code,
                                  String reason, ScanState scanState,
                                  ProductScanInfo currentProduct) {
        // The counts 0 and 1 lead to the same handling as the final branch, apart from logging.
        // The scan stops early only when every job already has the code scanned. For example, with
        // 3 jobs and 3 scanned entries, "Already present in all jobs." is shown.
        if (total == 0) {
            collectJobs(code, reason, scanState, currentProduct);
        }
        else if (total == 1) {
            LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_INCREASED, LogType.QP, "DedicatedJobScanning processBarcode product has already been scanned");
            collectJobs(code, reason, scanState, currentProduct);
        }
        else if (alreadyScanned == jobList.size()) {
            host.runOnUiThread(this::showAlreadyPresent);
        }
        else {
            collectJobs(code, reason, scanState, currentProduct);
        }
    }

    /**
     * Iterates {@code jobList} to collect eligible job names.
     * Stops immediately if a complete job is found.
     */
    public final void collectJobs(String code, String reason, ScanState scanState,
                              ProductScanInfo currentProduct) {
        String mTypeOption;
        ArrayList<String> jobNameList = new ArrayList<>();
        List<String> listContainer = new ArrayList<>();
        boolean codeFoundScanned = false;
        boolean predefinedBarcodeFound = false;
        mTypeOption = null;
        for (Job job : (List<Job>) jobList) {
            // A complete job anywhere in jobList ends the whole scan. No popup and no message
            // follow, even if an earlier job already matched.
            if (job.isComplete()) {
                return;
            }
            // For a job that plans the code, only entries in foundBarcodes with a scan count of
            // zero or less make the job a candidate. Jobs that do not plan the code are candidates
            // only when their option3 is "1" or "2".
            if (job.hasItemNamed(code)) {
                for (ProductScanInfo scanInfo : foundBarcodes) {
                    ProductInfo productInfo = scanInfo.getProductInfo();
                    if (productInfo.getCode().equals(code) && productInfo.getParentId() == job.getId()) {
                        if (scanInfo.getScanCount() <= 0) {
                            listContainer.add(job.getName());
                        }
                        else {
                            codeFoundScanned = true;
                        }
                    }
                }
            }
            else {
                // mTypeOption keeps the option of the last job without the code. It is what
                // handleEmptyResult later receives as toFormat.
                mTypeOption = getOptionThree(job.getId(), PlanningLevel.JOB);
                if ("1".equals(mTypeOption) || "2".equals(mTypeOption)) {
                    jobNameList.add(job.getName());
                }
                else {
                    predefinedBarcodeFound = true;
                }
            }
        }
        // Jobs that hold an unscanned planned entry for the code take precedence over jobs that
        // could take it as unplanned. If the code exists only as already scanned entries, the
        // unplanned candidates are dropped, so notifyScanResult reports it as already scanned.
        if (!listContainer.isEmpty()) {
            jobNameList.clear();
            jobNameList.addAll(listContainer);
        }
        else if (codeFoundScanned) {
            jobNameList.clear();
        }

        // No names leads to a message, two or more names lead to the job-choice popup (792), and
        // exactly one name leads to handleSingleJob.
        if (jobNameList.isEmpty()) {
            notifyScanResult(code, reason, scanState, predefinedBarcodeFound, codeFoundScanned, mTypeOption);
        }
        else if (jobNameList.size() > 1) {
            showJobChoice(code, reason, scanState, jobNameList);
        }
        else {
            handleSingleJob(code, reason, scanState, currentProduct, jobNameList);
        }
    }

    /**
     * Receives the comment from the multiple-comment Popup (request 951).
     * On {@code RESULT_OK} with a value — stores the comment on {@code plannedScanInfo}
     * and performs the status update. Always calls {@code setBusy(true)} on the host.
     */
    public final void onPopupValue(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("PopupValue") != null) {
                String getCommentValue = data.getStringExtra("PopupValue");
                // When plannedScanInfo is null, updateProductStatus logs and returns without
                // changes.
                if(plannedScanInfo!=null) {
                    plannedScanInfo.setReference(getCommentValue);
                }

                updateProductStatus();
            }
        }

        host.setBusy(true);
    }

    /**
     * Completes the unplanned product scan after the user has entered a reason comment
     * (request 791).
     * Fills in the label/hidden/selected fields of {@code unplannedProduct} based on its
     * description code ("1" or "2") before delegating to {@link #addProduct}.
     */
    public final void onManualReason(Intent data) {
        // onCancel runs before the comment is read, whether or not a value was returned.
        host.onCancel();
        if (data != null && data.getStringExtra("PopupValue") != null) {
            String getCommentValue = data.getStringExtra("PopupValue");
            // The label carries the entered comment and becomes the reason passed into addProduct.
            // Hidden makes addProduct add the entry without a popup.
            unplannedProduct.setLabel(getCommentValue);
            unplannedProduct.setHidden(true);
            if (unplannedProduct.getDescription().equals("1")) {
                unplannedProduct.setSelected(false);
                // The description holds option3 from when the entry was created. For "1", busy is
                // set so that showPopupConfirm, reached again through addProduct, clears the flag
                // instead of reopening the confirmation popup. Selected stays false, so no product
                // message is shown.
                busy = true;
            }
            else if (unplannedProduct.getDescription().equals("2")) {
                // For "2", promptComment does nothing on re-entry because the reason is now
                // non-empty. Selected makes addProduct show the product message.
                unplannedProduct.setSelected(true);
            }
            addProduct(unplannedProduct.getCode(), unplannedProduct.getCount(),
                    unplannedProduct.getStatus(), unplannedProduct.getLabel());
        }

        host.setBusy(true);
    }

    /**
     * Processes a manually entered barcode (request 786) and passes it to
     * {@link #onBarcodeScanned} as a MANUAL scan.
     */
    public final void onManualBarcode(int resultCode, Intent data) {
        // onCancel runs before the result code is checked.
        host.onCancel();
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("PopupValue") != null) {
                String getBarcodeName = data.getStringExtra("PopupValue");
                onBarcodeScanned(getBarcodeName, "", ScanState.MANUAL);
            }
        }

        host.setBusy(true);
    }

    /**
     * Consumes the OK/NO confirmation result for an unplanned product (request 999).
     * For NEW_MANUAL scans without a comment, shows the comment popup (request 791) first.
     * Otherwise delegates to {@link #addProduct}.
     * On cancellation calls {@code setBusy(true)} on the host.
     */
    public final void onUnplannedConfirmed(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // A manual scan without a comment needs a reason first. The answer returns as request
            // 791 and reaches onManualReason, which for description "1" sets busy before adding.
            if (unplannedProduct.getLabel().equals("") && unplannedProduct.getStatus().equals(ScanState.NEW_MANUAL)) {
                Intent confirmationIntent = new Intent(context, Popup.class);

                confirmationIntent.putExtra("POPUP_TITLE", context.getString(R.string.comment_popup_title));
                confirmationIntent.putExtra("POPUP_TEXT", context.getString(R.string.enter_manual_entry_reason));
                confirmationIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                confirmationIntent.putExtra("NO_EMPTY_COMMENT", 1);

                host.startActivityForResult(confirmationIntent, 791);
            }
            else {
                unplannedProduct.setLabel("");
                unplannedProduct.setHidden(true);
                unplannedProduct.setSelected(false);
                // busy is set before re-entering addProduct. Option "1" then leads to
                // showPopupConfirm, which only clears the flag, and the hidden entry is added in
                // the same call.
                busy = true;
                addProduct(unplannedProduct.getCode(), unplannedProduct.getCount(),
                        unplannedProduct.getStatus(), unplannedProduct.getLabel());
            }
        }
        else {
            host.setBusy(true);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case 792:
                onBarcodeChosen(resultCode, data);
                break;
            case 801:
                if (resultCode == Activity.RESULT_OK) {
                    // These confirmations act only on a row stored by a previous click or
                    // long-press.
                    if(selectedProduct!=null) {
                        changeProductCheckOff(selectedProduct, ScanState.MANUAL_CHECK_OFF);
                        host.onDismissed();
                    }
                }
                break;
            case 802:
                if (resultCode == Activity.RESULT_OK) {
                    if(selectedProduct!=null) {
                        changeProductCheckOff(selectedProduct, ScanState.NO_CHECK_OFF);
                        host.onDismissed();
                    }
                }
                break;
            case 803:
                if (resultCode == Activity.RESULT_OK) {
                    if(selectedProduct!=null) {
                        changeProductCheckOff(selectedProduct, ScanState.NEW_REMOVED);
                        host.onDismissed();
                    }
                }
                break;
            case 790:
                onNewBarcodeResult(resultCode, data);
                break;
            // Request 1009 never adds a product. It only sets busy.
            case 1009:
                Log.d("JobScanningHelper", "UNPLANNED_PRODUCT_SCAN_NO_OK pressed");
                host.setBusy(true);
                break;
            case 999:
                LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning UNPLANNED_PRODUCT_SCAN_CONFIRMATION " + resultCode);
                onUnplannedConfirmed(resultCode);
                break;
            case 951:
                onPopupValue(resultCode, data);
                break;
            case 791:
                LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning REASON_MANUAL_BARCODE");
                onManualReason(data);
                break;
            case 786:
                LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedJobScanning REQUEST_CODE_FOR_MANUAL_BARCODE");
                onManualBarcode(resultCode, data);
                break;
            default:
                Log.e("JobScanningHelper", "Activity Request Code we don't handle: " + requestCode);
                break;
        }
    }

    public final void updateProductStatus()
    {
        long currentProductid;
        PlanningEntry planningItem;
        int countUnread;
        // A null plannedScanInfo, for example when popup 951 returns without a prior planned scan,
        // ends the update after logging.
        if (plannedScanInfo == null) {
            LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "updateProductStatus while plannedProductScanInfo is null");
            return;
        }

        currentProductid = plannedScanInfo.getProductScanInfo().getProductInfo().getProductId();
        planningItem = PlanningTimestamps.createPlanning(context.getApplicationContext(), currentProductid, PlanningLevel.PRODUCT);
        countUnread = productRepository.countUnread(plannedScanInfo.getProductScanInfo().getProductInfo().getProductId());

        // Only the first unscanned entry with the same code and the same parent job is marked. Its
        // new count is the planned entry's count plus one, for example 0 becomes 1.
        for (ProductScanInfo scanInfo : foundBarcodes) {
            if (scanInfo.getProductInfo().getParentId() == plannedScanInfo.getProductScanInfo().getProductInfo().getParentId()
                    && scanInfo.getScanCount() <= 0) {
                if (scanInfo.getProductInfo().getCode().equals(plannedScanInfo.getCode())) {
                    scanInfo.setScanCount(plannedScanInfo.getProductScanInfo().getScanCount() + 1);
                    break;
                }
            }
        }

        listHelper.applyFilter(planningItem, plannedScanInfo.getProductScanInfo().getProductInfo(),
                plannedScanInfo.getScanType(), plannedScanInfo.getReference(), countUnread);
        host.runOnUiThread(()-> showProductAdded());
    }

    /**
     * Core method that changes the check-off/delete state of a job item.
     * For MANUAL_CHECK_OFF the scan count is incremented; for NO_CHECK_OFF it is
     * decremented; for NEW_REMOVED the scan count is decremented and the entry is
     * removed from {@code foundBarcodes}. If the entry exists, the change is passed to
     * {@code FilterEngine.applyFilter} and {@code jobList} is reloaded.
     */
    public final void changeProductCheckOff(ProductScanInfo psciExtra, ScanState type)
    {
        int index = -1;
        // There is no break, so with several entries for the same code and job, the last one is
        // changed.
        for (int i = 0; i < foundBarcodes.size(); i++) {
            if (foundBarcodes.get(i).getProductInfo().getCode().equals(psciExtra.getProductInfo().getCode())
                    && foundBarcodes.get(i).getProductInfo().getParentId() == psciExtra.getProductInfo().getParentId()) {
                // same code under the same parent job
                index = i;
            }
        }

        // When there is no matching entry, nothing is passed to applyFilter and jobList is not
        // reloaded.
        if (-1 == index) {
            return;
        }

        PlanningEntry planningItem;
        planningItem = new PlanningEntry();
        planningItem.setItemId(psciExtra.getProductInfo().getProductId());
        planningItem.setItemType(PlanningLevel.PRODUCT);

        IntLongPair durationInfo = new IntLongPair();
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(context.getApplicationContext());
        long timeStamp = 0;
        // The product id serves as both keys of the timestamp store here.
        try {
            LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + psciExtra.getProductInfo().getProductId() + ", actionId - " + psciExtra.getProductInfo().getProductId());
            timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(psciExtra.getProductInfo().getProductId(), psciExtra.getProductInfo().getProductId());
        }
        catch(Exception ex){
            LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + psciExtra.getProductInfo().getProductId() + ", actionId - " + psciExtra.getProductInfo().getProductId());
            timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
            BusySelectionTimeStore.getInstance().putTimeStamp(psciExtra.getProductInfo().getProductId(), psciExtra.getProductInfo().getProductId(), timeStamp);
        }
        durationInfo.setStamp(timeStamp);
        durationInfo.setCount(Integer.valueOf(sp.readString("ActionId", "0")));
        planningItem.setDuration(durationInfo);

        int countUnread = productRepository.countUnread(psciExtra.getProductInfo().getProductId());
        switch (type) {
            case MANUAL_CHECK_OFF:
                // New counts are derived from psciExtra's count, not from the stored entry's
                // count. For example, a count of 0 becomes 1 on MANUAL_CHECK_OFF and -1 on
                // NO_CHECK_OFF or NEW_REMOVED.
                foundBarcodes.get(index).setScanCount(psciExtra.getScanCount() + 1);
                break;
            case NO_CHECK_OFF:
                foundBarcodes.get(index).setScanCount(psciExtra.getScanCount() - 1);
                break;
            case NEW_REMOVED:
                // The count is set on the entry before it is removed, so only the removed object
                // sees the change.
                foundBarcodes.get(index).setScanCount(psciExtra.getScanCount() - 1);
                FlexApplication.setAppInForeground(true);
                foundBarcodes.remove(index);
                break;
            default:
                Log.e("JobScanningHelper", "Scan Type we don't handle: " + type);
                break;
        }

        // no reason is passed for check-off changes
        listHelper.applyFilter(planningItem, psciExtra.getProductInfo(), type, null, countUnread);
        // The reload makes later lookups see the changed check-off state.
        jobList = productRepository.getAllItemsForPlace(jobId);
    }


    @Override
    public void onBarcodeScanned(String code, String reason, ScanState scanState) {
        // Empty codes are ignored before any truncation or lookup.
        if (code.equals("")) {
            return;
        }
        // Codes longer than 50 characters are truncated. For example, a 60-character code keeps
        // its first 50 characters.
        if (code.length() > 50) {
            code = code.substring(0, 50);
        }
        if (jobList == null) {
            LogUtility.log("JobScanningHelper", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Unexpected: jobList is null");
            return;
        }

        // More than one job takes the multi-job path. Zero or one job takes the single-job path.
        if (jobList.size() > 1) {
            processMultipleJobs(code, reason, scanState);
        }
        else {
            processSingleJobBarcode(code, reason, scanState);
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        // Extra-info settings are loaded at PLACE level using the job id.
        loadExtraInfoFlag(jobId, PlanningLevel.PLACE);
    }

    @Override
    public void release()
    {
        // foundBarcodes is rebuilt from the current jobList before the host is reset. jobList is
        // reloaded afterwards.
        List products = productRepository.filterItems(jobList);
        foundBarcodes = listHelper.filter(products, false);

        host.refreshProductList();

        if (jobId != 0L) {
            jobList = productRepository.getAllItemsForPlace(jobId);
        }
    }
}
