/*
 * Drives product check-off for one place or job. It loads the planned items for the job id when
 * that id is non-zero, and for the place id otherwise. Each scanned or typed barcode is matched
 * against the inherited foundBarcodes list: a planned product gets its scan count raised, and an
 * unknown code goes through the unplanned-product flow chosen by the level's configuration. Many
 * steps open Popup activities with request codes, and handleActivityResult routes each result to a
 * handler that updates state or re-enters addProduct. The fields busy, unplannedProduct,
 * plannedScanInfo and selectedProduct carry state from a popup launch to its result, so each
 * result handler assumes the matching launch set them.
 */
package app.jalvonia;

import static app.codes.ScanState.MANUAL;
import static app.codes.ScanState.MANUAL_CHECK_OFF;
import static app.codes.ScanState.NEW_REMOVED;
import static app.codes.ScanState.NO_CHECK_OFF;
import static com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel.JOB;
import static com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel.PLACE;
import static com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel.PRODUCT;
import static barcode.BarcodeScanMethod.DEFAULT;
import static com.galdavik.txflexapp.activities.Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE;
import static com.galdavik.txflexapp.activities.Popup.PopupType.POPUP_TYPE_EMPTY;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_ALWAYS;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_INCREASED;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_MAXIMUM;
import static com.galdavik.txflexapp.logging.LogType.FLEX;
import static com.galdavik.txflexapp.logging.LogType.QP;
import static com.galdavik.txflexapp.logging.LogType.UI;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codes.ScanState;
import app.controller.FilterEngine;
import app.flex.FlexApplication;
import app.flex.helpers.PlanningTimestamps;
import app.pallet.PalletEntry;
import app.pallet.PlanningEntry;
import app.pallet.ProductInfo;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.pallet.ScanResult;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning2.PlanningRepository;
import app.planning3.PlanningConfigDal;
import app.planning3.PlanningConfig;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import barcode.BarcodeReaderUtility;
import barcode.BarcodeScanMethod;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import java.util.List;

public final class ProductScanningHelper extends ProductScanningHelperBase {

    /**
     * placeId and jobId pick the planning level: a non-zero jobId wins everywhere, giving JOB;
     * otherwise placeId is used with PLACE.
     */
    public final long placeId;
    public final long jobId;

    /**
     * Planned items for the active level; release() replaces this list and addProduct reorders it
     * when an unplanned item is added.
     */
    public List products;

    /**
     * Refreshed from BarcodeReaderUtility at the start of every processBarcode call; only DEFAULT
     * triggers refreshView there.
     */
    public BarcodeScanMethod scanMode = BarcodeScanMethod.DEFAULT;

    public ProductScanningHelper(
            @NonNull HostCallbacks host,
            long placeId,
            long jobId,
            @NonNull PlanningRepository planningRepository,
            @NonNull FilterEngine listHelper) {
        super(host, planningRepository, listHelper);
        this.placeId = placeId;
        this.jobId = jobId;
        // A jobId of 0 means no job, so the place id is used; for example placeId 12 with jobId 0
        // loads the items for 12.
        products = planningRepository.getAllItemsFor(jobId != 0 ? jobId : placeId);
    }

    public ProductScanningHelper(
            @NonNull HostCallbacks host,
            long placeId,
            @NonNull PlanningRepository planningRepository,
            @NonNull FilterEngine listHelper) {
        super(host, planningRepository, listHelper);
        this.placeId = placeId;
        // Place-only helper: jobId is fixed at 0, so every level choice below falls back to
        // placeId and PLACE.
        this.jobId = 0;
        products = planningRepository.getAllItemsFor(placeId);
    }

    /**
     * Tells whether products not yet scanned may be changed from the list, by checking that the
     * third configuration value for the active level is the string "1". The returned array must
     * hold at least three entries.
     */
    private boolean isScanConfigEnabled() {
        long levelId = this.jobId == 0 ? this.placeId : this.jobId;
        PlanningLevel configLevel = this.jobId != 0 ? JOB : PLACE;
        PlanningConfig dal = PlanningConfigDal.getInstance();
        String values[] = dal.getValues("205", levelId, configLevel);
        return values[2].equals("1");
    }

    /**
     * Long-press handler; the row view's plain tag holds the view id that picks the action. A
     * product with scan count 0 may only be changed when isScanConfigEnabled() allows it;
     * otherwise a toast is shown and false tells the AdapterView the long click was not consumed.
     * Products already scanned are always handled.
     */
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedProduct = (ProductScanInfo)view.getTag(R.id.scan_info_tag);
        if (selectedProduct.getScanCount() == 0) {
            if (isScanConfigEnabled()) {
                handleProductAction((int)view.getTag(), selectedProduct);
                return true;
            }
            else {
                ToastUtil.show(context, context.getString(R.string.modification_of_product_scan_not_allowed));
                return false;
            }
        }
        else {
            handleProductAction((int)view.getTag(), selectedProduct);
            return true;
        }
    }

    /**
     * Click counterpart of onItemLongClick with the same scan-count gate, but it hands the view id
     * to onProductActionClicked instead of applying the action directly.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedProduct = (ProductScanInfo)view.getTag(R.id.scan_info_tag);
        if (selectedProduct.getScanCount() == 0) {
            if (isScanConfigEnabled()) {
                onProductActionClicked((int)view.getTag(), selectedProduct);
            }
            else {
                ToastUtil.show(context, context.getString(R.string.modification_of_product_scan_not_allowed));
            }
        }
        else {
            onProductActionClicked((int)view.getTag(), selectedProduct);
        }
    }

    /**
     * Maps the tapped icon's view id to a ScanState, applies it through applyScanStatus and shows
     * the matching message. An unrecognised id only logs and changes no status.
     */
    private void handleProductAction(
            @IdRes int viewId,
            @NonNull ProductScanInfo info) {
        String statusMessage = "";
        switch (viewId) {
            case R.id.imageViewRemove:
                statusMessage = this.context.getString(R.string.product_not_planned);
                applyScanStatus(info, NEW_REMOVED);
                break;
            case R.id.imageViewNone:
                statusMessage = this.context.getString(R.string.product_not_check_off);
                applyScanStatus(info, NO_CHECK_OFF);
                break;
            case R.id.imageViewCheckOff:
                statusMessage = this.context.getString(R.string.product_manually_check_off);
                applyScanStatus(info, MANUAL_CHECK_OFF);
                break;
            default:
                Log.e("ProductScanningHelper", "Selected product click action event we don't handle: " + viewId);
                break;
        }

        // Status strings carry a [[BARCODE]] placeholder, which is replaced by the product code
        // before display.
        statusMessage = statusMessage.replace("[[BARCODE]]", info.getProductInfo().getCode());
        // Copied to a final local because statusMessage is reassigned, and a lambda can only
        // capture effectively final variables.
        final String title = statusMessage;
        host.runOnUiThread(() -> showMessage(title));
    }

    /**
     * Result of the comment popup for a planned product (request 951). Only an OK result with a
     * PopupValue stores the comment as the reference and completes the scan; host.setBusy(true)
     * runs for every outcome, including cancel.
     */
    private void handleCommentResult(final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("PopupValue") != null) {
            String expedition = data.getStringExtra("PopupValue");
            if (plannedScanInfo != null) {
                plannedScanInfo.setReference(expedition);
            }
            updateProductStatus();
        }
        host.setBusy(true);
    }

    /**
     * Completes a planned scan started in processBarcode. It increments the scan count, passes the
     * change and the unread count to listHelper, cancels feedback and tells the host to dismiss.
     * With no pending planned scan it only logs.
     */
    private void updateProductStatus() {
        if (this.plannedScanInfo == null) {
            LogUtility.log("ProductScanningHelper", LOGLEVEL_ALWAYS, QP,
                    "ProductScanningHelper - updateProductStatus while plannedProductScanInfo is null");
            return;
        }

        final long orderId = this.plannedScanInfo.getProductScanInfo().getProductInfo().getProductId();
        final PlanningEntry entry = PlanningTimestamps.createPlanning(
                this.context.getApplicationContext(), orderId, PRODUCT);

        // The unread count is read before the scan count changes and is passed through to
        // applyFilter.
        int count = productRepository.countUnread(orderId);

        // getQuantity() serves as the position in foundBarcodes. The new count is the planned
        // info's count plus one, so 0 becomes 1; after that, processBarcode treats the same
        // barcode as already scanned.
        this.foundBarcodes.get(this.plannedScanInfo.getQuantity()).setScanCount(
                this.plannedScanInfo.getProductScanInfo().getScanCount() + 1);

        listHelper.applyFilter(entry, plannedScanInfo.getProductScanInfo().getProductInfo(),
                this.plannedScanInfo.getScanType(), plannedScanInfo.getReference(), count);

        cancelFeedback(1);

        String message = "ProductScanningHelper, updateProductStatus, ";
        message += "Processing beep sound for barcode - " + this.plannedScanInfo.getCode();
        LogUtility.log(LOGLEVEL_ALWAYS, FLEX, message);

        this.host.onDismissed();
    }

    /**
     * Applies a manual status to the first product in foundBarcodes whose code matches. The
     * product must be in the list: with no match, index stays -1 and get(-1) throws
     * IndexOutOfBoundsException. The new count is derived from info, not from the list element.
     */
    private void applyScanStatus(
            @NonNull ProductScanInfo info,
            @NonNull ScanState type) {
        int index = -1;
        for (int i = 0; i < this.foundBarcodes.size(); i++) {
            ProductInfo element = this.foundBarcodes.get(i).getProductInfo();
            if (element.getCode().equals(info.getProductInfo().getCode())) {
                index = i;
                break;
            }
        }

        final long orderId = info.getProductInfo().getProductId();
        final PlanningEntry entry = PlanningTimestamps.createPlanning(
                this.context.getApplicationContext(), orderId, PRODUCT);

        // Read before the switch, so applyFilter receives the count from before this change.
        int unreadCount = productRepository.countUnread(orderId);

        switch (type) {
            case NEW_REMOVED:
                // Removal decrements the count and then drops the entry from foundBarcodes, so a
                // later scan of this code no longer matches and goes to addNewProduct.
                this.foundBarcodes.get(index).setScanCount(info.getScanCount() - 1);
                FlexApplication.setAppInForeground(true);
                this.foundBarcodes.remove(index);
                break;
            case MANUAL_CHECK_OFF:
                // Check-off adds one and no-check-off subtracts one; a count of 1 becomes 2 or 0.
                this.foundBarcodes.get(index).setScanCount(info.getScanCount() + 1);
                productRepository.isCurrentItem(PRODUCT, orderId);
                break;
            case NO_CHECK_OFF:
                this.foundBarcodes.get(index).setScanCount(info.getScanCount() - 1);
                productRepository.isCurrentItem(PRODUCT, orderId);
                break;
            default:
                Log.e("ProductScanningHelper", "Scan status we don't handle: " + type);
                break;
        }
        // The reference is null for these manual status changes.
        listHelper.applyFilter(entry, info.getProductInfo(), type, null, unreadCount);
    }

    /**
     * Handles a barcode that is not among the planned products. The option read for the active
     * level decides whether the item is refused, added silently, or held in unplannedProduct while
     * a popup runs. The popup's result handler later re-enters this method with busy set or the
     * entry hidden, and only then does the final block add the item. A null or empty barcode is
     * ignored.
     */
    public final void addProduct(ScanState scanType, final String barcode, final String reference) {
        if (barcode == null || barcode.isEmpty()) {
            return;
        }

        String optionThree = getOptionThree(
                this.jobId != 0 ? this.jobId : this.placeId,
                this.jobId != 0 ? JOB : PLACE);
        LogUtility.log("ProductScanningHelper", LOGLEVEL_INCREASED, QP,
                "DedicatedProductScanning addProduct function- scanType:" + scanType + " barcode:" + barcode + " reason:" + reference + " config:" + optionThree);

        // Option values other than the four handled here only log and leave unplannedProduct as it
        // was.
        switch (optionThree) {
            case "0": //dont allow adding the unplanned products.
                Log.i("ProductScanningHelper", "Unplanned product can not be added.");
                cancelFeedback(3);
                host.runOnUiThread(this::showUnplannedNotAllowed);
                return;
            case "1": //ask for confirmation before adding the unplanned product
                // busy false marks a first pass: the entry is stored unhidden and the confirmation
                // popup (request 999) opens, so the add block below is skipped until
                // onUnplannedConfirmation answers.
                if (!busy) {
                    unplannedProduct = new PalletEntry(barcode, scanType, reference, optionThree);
                    cancelFeedback(2);
                    Intent intent = new Intent(this.context, Popup.class);
                    intent.putExtra("POPUP_TITLE", this.context.getString(R.string.comment));
                    intent.putExtra("POPUP_TEXT",
                            this.context.getString(R.string.product) + " '" + barcode + "' "
                                    + this.context.getString(R.string.not_planned_add_question));
                    intent.putExtra("BarcodeValue", barcode);
                    intent.putExtra("POPUP_TYPE", POPUP_TYPE_EMPTY.getCode());
                    host.startActivityForResult(intent, 999);
                }
                else {
                    // busy true means the user already confirmed. busy is cleared, an existing
                    // hidden entry from the popup flow is kept, and otherwise a fresh hidden entry
                    // is made so that the add block runs.
                    busy = false;
                    if (unplannedProduct == null || !unplannedProduct.isHidden()) {
                        unplannedProduct = new PalletEntry(barcode, scanType, reference, optionThree);
                        unplannedProduct.setHidden(true);
                    }
                }
                break;
            case "2":
                // reference must be non-null here. A non-empty reference under option "2" is added
                // at once with the added toast.
                if (reference.equals("")) {
                    // With an empty reference, a manually entered barcode first needs a comment
                    // (request 791, resumed in onManualBarcodeResult), while a scanned one is
                    // added silently with the added toast.
                    unplannedProduct = new PalletEntry(barcode, scanType, reference, optionThree);
                    if (scanType.equals(ScanState.MANUAL) || scanType
                            .equals(ScanState.NEW_MANUAL)) { //manually entered barcode
                        Intent intent = new Intent(this.context, Popup.class);
                        intent.putExtra("POPUP_TITLE",
                                "" + this.context.getString(R.string.comment));
                        intent.putExtra("POPUP_TEXT",
                                "" + this.context.getString(R.string.add_comment_for_product));
                        intent.putExtra("POPUP_TYPE",
                                POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                        intent.putExtra("BarcodeValue", barcode);
                        intent.putExtra("NO_EMPTY_COMMENT", 1);
                        host.startActivityForResult(intent, 791);
                    }
                    else { //Processing barcode after scan but not displayed in the popup
                        cancelFeedback(1);

                        unplannedProduct.setLabel("");
                        unplannedProduct.setHidden(true);
                        unplannedProduct.setSelected(true);
                    }
                }
                else {
                    // A reference is already present, for example the comment coming back through
                    // onManualBarcodeResult, so no popup is needed.
                    unplannedProduct = new PalletEntry(barcode, scanType, reference, optionThree);
                    unplannedProduct.setHidden(true);
                    unplannedProduct.setSelected(true);
                }
                break;
            case "3": //Product you scanned is not planned popup
                // Under this option the entry is never hidden here, so nothing is added; the 1009
                // result only calls host.setBusy(true).
                if (!busy) {
                    unplannedProduct = new PalletEntry(barcode, scanType, reference, optionThree);
                    cancelFeedback(2);
                    Intent intent = new Intent(this.context, Popup.class);
                    intent.putExtra("POPUP_TITLE", this.context.getString(R.string.comment));
                    intent.putExtra("POPUP_TEXT",
                            this.context.getString(R.string.product_scanned_not_planned));
                    intent.putExtra("BarcodeValue", barcode);
                    intent.putExtra("POPUP_TYPE", POPUP_TYPE_EMPTY.getCode());
                    intent.putExtra("NO_EMPTY_COMMENT", 1);
                    host.startActivityForResult(intent, 1009);
                }
                else {
                    // A busy pass only clears the flag.
                    busy = false;
                }
                break;
            default:
                Log.e("ProductScanningHelper", "Unplanned product configuration we don't handle: " + optionThree);
                break;
        }
        // unplannedProduct may be null here, and then nothing is added. The add only runs once the
        // entry is hidden, which happens on the silent scan path, when a popup is skipped, and in
        // the popup result handlers before they call addProduct again.
        if (unplannedProduct != null && unplannedProduct.isHidden()) {
            LogUtility.log("ProductScanningHelper", LOGLEVEL_MAXIMUM, UI,
                    "DedicatedProductScanning adding product without a popup");
            // Active level id: jobId when non-zero, else placeId.
            long id = this.jobId == 0 ? this.placeId : this.jobId;
            // addScannedProduct returns the stored item. Its id and comment build the
            // ProductScanInfo appended to foundBarcodes, so a later scan of this barcode matches
            // it in processBarcode.
            ProductItem item = addScannedProduct(id, barcode);
            id = this.jobId == 0 ? this.placeId : this.jobId;
            ProductInfo info = new ProductInfo(barcode, item.getItemId(), id,
                    item.getComment());
            ProductScanInfo productScanInfo = new ProductScanInfo(info);
            foundBarcodes.add(productScanInfo);

            this.host.onRecordSelected(item.getItemId());
            PlanningEntry entry = PlanningTimestamps.createPlanning(
                    this.context.getApplicationContext(), item.getItemId(), PRODUCT);
            // Unlike the other applyFilter calls, the last argument here is the item's order id.
            listHelper.applyFilter(entry, productScanInfo.getProductInfo(), scanType, reference, item.getOrderId());

            // Removing before adding keeps a single copy of an equal item already present and
            // moves it to the end of products.
            this.products.remove(item);
            this.products.add(item);
            host.runOnUiThread(this.host::onDismissed);
            // Selected marks the silent paths, which announce the add with a toast; after a
            // confirmation popup no toast is shown.
            if (unplannedProduct.isSelected()) {
                host.runOnUiThread(() -> showAddedProductMessage(barcode));
                Log.i("ProductScanningHelper", "Unplanned product added without confirmation popup");
            }
            else {
                Log.i("ProductScanningHelper", "Unplanned product added after confirmation popup");
            }
            // Clearing the entry ends this add, so a later call that does not replace
            // unplannedProduct finds no hidden leftover and adds nothing by mistake.
            if (unplannedProduct != null) {
                unplannedProduct = null;
            }
        }
    }

    /**
     * Maps a fresh barcode to its new-product state. MANUAL becomes NEW_MANUAL with the reference
     * kept. Any other type becomes NEW_SCANNED with an empty reference, which under option "2"
     * takes the silent add path.
     */
    public final void addNewProduct(
            @NonNull ScanState scanType,
            @NonNull String barcode,
            @Nullable String reference) {
        if (scanType == MANUAL) {
            addProduct(ScanState.NEW_MANUAL, barcode, reference);
        }
        else {
            addProduct(ScanState.NEW_SCANNED, barcode, ""); //do not pass anything to popup.
        }
    }

    /**
     * Result of the remove confirmation (request 803). It acts on the selectedProduct set by the
     * click listeners and ignores cancel or a null selection.
     */
    public final void onRemoveConfirmed(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            if (this.selectedProduct != null) {
                applyScanStatus(this.selectedProduct, NEW_REMOVED);
                this.host.onDismissed();
            }
        }
    }

    /**
     * Same pattern as onRemoveConfirmed for request 801, applying MANUAL_CHECK_OFF.
     */
    public final void onManualCheckOffConfirmed(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            if (this.selectedProduct != null) {
                applyScanStatus(this.selectedProduct, MANUAL_CHECK_OFF);
                this.host.onDismissed();
            }
        }
    }

    /**
     * Same pattern as onRemoveConfirmed for request 802, applying NO_CHECK_OFF.
     */
    public final void onNoCheckOffConfirmed(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            if (this.selectedProduct != null) {
                applyScanStatus(this.selectedProduct, NO_CHECK_OFF);
                this.host.onDismissed();
            }
        }
    }

    /**
     * Result of the comment popup for an unplanned product (request 791). When data is present it
     * stores the comment as the label, hides the entry and re-enters addProduct with the label as
     * reference; unplannedProduct must then be non-null. Null data skips the add and only resets
     * host state.
     */
    public final void onManualBarcodeResult(@Nullable Intent data) {
        LogUtility.log("ProductScanningHelper", LOGLEVEL_MAXIMUM, UI,
                "DedicatedProductScanning REASON_MANUAL_BARCODE");
        this.host.onCancel();
        if (data != null) {
            busy = false;
            String title = data.getStringExtra("PopupValue");
            unplannedProduct.setLabel(title);
            unplannedProduct.setHidden(true);
            // For description "1", clearing selected and setting busy makes the re-entry take
            // option 1's busy branch, which adds without another confirmation popup or toast. For
            // description "2", selected makes the add show its toast.
            if (unplannedProduct.getDescription().equals("1")) {
                unplannedProduct.setSelected(false);
                busy = true; //dont allow to show confirmation popup
            }
            else if (unplannedProduct.getDescription().equals("2")) {
                unplannedProduct.setSelected(true);
            }
            if (unplannedProduct != null) {
                addProduct(unplannedProduct.getStatus(), unplannedProduct.getCode(), unplannedProduct.getLabel());
            }
        }
        // Runs whether or not a comment came back.
        host.setBusy(true);
    }

    public final void showUnplannedNotAllowed() {
        String message = this.context.getString(R.string.product_scanned_not_planned);
        ToastUtil.show(this.context.getApplicationContext(), message);
    }

    public final void showAddedProductMessage(String barcode) {
        String message = this.context.getString(R.string.product) + " '" + barcode + "' " +
                this.context.getString(R.string.product_added);
        ToastUtil.show(this.context.getApplicationContext(), message);
    }

    /**
     * Toasts the status and then dismisses through the host; handleProductAction posts this to the
     * UI thread.
     */
    public final void showMessage(@NonNull final String statusMessage) {
        ToastUtil.show(this.context, statusMessage);
        this.host.onDismissed();
    }

    /**
     * Result of the manual barcode entry (request 786). The typed value goes through
     * onBarcodeScanned as MANUAL with an empty reference, so it is matched exactly like a scanned
     * code. busy is cleared first so that an unplanned code can still get its confirmation popup.
     */
    public final void onManualBarcodeRequest(int resultCode, final Intent data) {
        LogUtility.log("ProductScanningHelper", LOGLEVEL_MAXIMUM, UI,
                "DedicatedProductScanning REQUEST_CODE_FOR_MANUAL_BARCODE");
        this.host.onCancel();
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getStringExtra("PopupValue") != null) {
                this.busy = false;
                String expedition = data.getStringExtra("PopupValue");
                onBarcodeScanned(expedition, "", MANUAL);
            }
        }
        host.setBusy(true);
    }

    /**
     * Result of the unplanned confirmation popup (request 999). A manual entry still without a
     * comment opens comment popup 791 instead of being added. Otherwise the entry is hidden and
     * addProduct re-entered with busy set. For example, after OK on a scanned code under option
     * "1", the busy branch clears busy, keeps the hidden entry and adds it without a toast.
     */
    public final void onUnplannedConfirmation(int resultCode) {
        LogUtility.log("ProductScanningHelper", LOGLEVEL_MAXIMUM, UI,
                "DedicatedProductScanning UNPLANNED_PRODUCT_SCAN_CONFIRMATION " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            if (unplannedProduct.getLabel().equals(
                    "") && unplannedProduct.getStatus().equals(ScanState.NEW_MANUAL)) {
                // call add comment popup
                Intent intent = new Intent(this.context, Popup.class);
                intent.putExtra("POPUP_TITLE", "" + this.context.getString(R.string.comment));
                intent.putExtra("POPUP_TEXT",
                        "" + this.context.getString(R.string.add_comment_for_product));
                intent.putExtra("POPUP_TYPE", POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                intent.putExtra("NO_EMPTY_COMMENT", 1);
                host.startActivityForResult(intent, 791);
            }
            else {
                unplannedProduct.setHidden(true);
                unplannedProduct.setSelected(false);
                busy = true; //Don't allow to show adding confirmation popup again
                if (unplannedProduct != null) {
                    addProduct(unplannedProduct.getStatus(), unplannedProduct.getCode(), unplannedProduct.getLabel());
                }
            }
        }
        else {
            // A cancel only resets host state; the pending entry stays in unplannedProduct.
            host.setBusy(true);
        }
    }

    /**
     * Entry point for every scanned or typed barcode. It truncates the code, finds the first entry
     * in foundBarcodes with the same code, and then rejects a repeat, completes a planned scan, or
     * passes the code on as a new product.
     */
    public final void processBarcode(
            @NonNull String barcode,
            @Nullable String reference,
            @NonNull ScanState type) {
        this.scanMode = BarcodeReaderUtility.configureScanMethod(this.context);
        // Codes longer than 50 characters are cut to their first 50; a 60-character code is
        // matched, and passed to addNewProduct, by its first 50.
        if (barcode.length() > 50) {
            barcode = barcode.substring(0, 50);
        }

        int index = -1;
        ProductScanInfo element = null;
        for (int i = 0; i < this.foundBarcodes.size(); i++) {
            ProductInfo info = this.foundBarcodes.get(i).getProductInfo();
            if (info.getCode().equals(barcode)) {
                index = i;
                element = this.foundBarcodes.get(i);
                break;
            }
        }

        LogUtility.log("ProductScanningHelper", LOGLEVEL_INCREASED, QP,
                "DedicatedProductScanning processBarcode " + barcode);
        if (element != null) {
            // A planned product that is already counted is not counted twice: feedback is
            // cancelled and an already-scanned toast is shown.
            if (element.getScanCount() > 0) {
                cancelFeedback(3);
                host.runOnUiThread(new MessageRunnable(element.getProductInfo().getCode()));
            }
            else {
                // The list position is stored in the pending ScanResult for updateProductStatus. A
                // manual entry first asks for a comment (request 951, finished in
                // handleCommentResult); a scanned code completes at once with an empty reference.
                this.plannedScanInfo = new ScanResult(barcode, type, index, null, element);
                if (type == MANUAL) {
                    Intent intent = new Intent(this.context, Popup.class);
                    intent.putExtra("POPUP_TITLE", this.context.getString(R.string.comment));
                    intent.putExtra("POPUP_TEXT",
                            this.context.getString(R.string.add_comment_for_product));
                    intent.putExtra("POPUP_TYPE", POPUP_TYPE_COMMENT_MULTIPLE.getCode());
                    intent.putExtra("NO_EMPTY_COMMENT", 1);
                    host.startActivityForResult(intent, 951);
                }
                else {
                    plannedScanInfo.setReference("");
                    updateProductStatus();
                }
            }
            // The view is refreshed here only for known barcodes, and only in DEFAULT scan mode.
            if (this.scanMode == DEFAULT) {
                this.host.refreshView();
            }
        }
        else {
            addNewProduct(type, barcode, reference);
        }
    }

    /**
     * Registers this helper with the listener as the unplanned-product handler; the listener
     * itself is not stored.
     */
    @Override
    public void setListener(final ProductSelectionListener listener) {
        listener.onUnplannedProduct(this);
    }

    /**
     * Both list listeners route to the gated handlers above.
     */
    @Override
    public AdapterView.OnItemClickListener createItemClickListener() {
        return this::onItemClick;
    }

    @Override
    public AdapterView.OnItemLongClickListener createItemLongClickListener() {
        return this::onItemLongClick;
    }

    /**
     * Returns the field itself, so a list replaced by release() is only seen on the next call.
     */
    @Override
    public List getCandidateProducts() {
        return products;
    }

    /**
     * Routes popup results by request code; 951, 999, 791 and 1009 match the launches in this
     * class. Each handler relies on the state its launch left in plannedScanInfo, unplannedProduct
     * or selectedProduct.
     */
    @Override
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 951: // comment for a planned product
                handleCommentResult(resultCode, data);
                break;
            case 790: // new barcode scanned
                // On OK, setting busy before the call sends option "1" straight to its adding
                // branch and option "3" to its flag-clearing branch.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (data.getStringExtra("BarcodeValue") != null) {
                            LogUtility.log("ProductScanningHelper", LOGLEVEL_MAXIMUM, UI,
                                    "DedicatedProductScanning NEW_BARCODE_SCANNED");
                            String barcode = data.getStringExtra("BarcodeValue");
                            this.busy = true; // not allow show waring popup as user already confirm with popup
                            addProduct(ScanState.NEW_SCANNED, barcode, "");
                        }
                    }
                }
                else {
                    host.setBusy(true);
                }
                break;
            case 1009: // unplanned product not planned popup
                Log.d("ProductScanningHelper", "UNPLANNED_PRODUCT_SCAN_NO_OK pressed");
                host.setBusy(true);
                break;
            case 786: // manual barcode
                onManualBarcodeRequest(resultCode, data);
                break;
            case 999: // unplanned product confirmation
                onUnplannedConfirmation(resultCode);
                break;
            case 791: // comment for an unplanned product
                onManualBarcodeResult(data);
                break;
            case 801: // manual check off confirmation
                onManualCheckOffConfirmed(resultCode);
                break;
            case 802: // no check off confirmation
                onNoCheckOffConfirmed(resultCode);
                break;
            case 803: // remove product confirmation
                onRemoveConfirmed(resultCode);
                break;
            default:
                Log.e("ProductScanningHelper", "Activity Request Code we don't handle: " + requestCode);
                break;
        }
    }

    /**
     * The barcode must not be null, since equals is called on it; an empty one is ignored.
     */
    @Override
    public void onBarcodeScanned(@Nullable String barcode,
                                 @Nullable String reference,
                                 @NonNull ScanState type) {
        if (barcode.equals("")) {
            return;
        }
        Log.d("ProductScanningHelper", "DedicatedProduct Scanned:" + barcode);
        processBarcode(barcode, reference, type);
    }

    /**
     * After the base class attaches the activity, loads the extra-info flag for the active level,
     * using the job when jobId is set.
     */
    @Override
    public void attachActivity(final Activity context) {
        super.attachActivity(context);

        if (this.jobId != 0) {
            loadExtraInfoFlag(this.jobId, JOB);
        }
        else {
            loadExtraInfoFlag(this.placeId, PLACE);
        }
    }

    /**
     * Reloads products for the active level from productRepository, rebuilds foundBarcodes from
     * them through listHelper.filter, and asks the host to redraw the list.
     */
    @Override public void release() {
        long id = this.jobId == 0 ? this.placeId : this.jobId;
        products = productRepository.getAllItemsFor(id);
        foundBarcodes = listHelper.filter(products, false);
        this.host.refreshProductList();
    }

    /**
     * Shows a toast for a product that was already scanned.
     */
    private class MessageRunnable implements Runnable {
        public String code;

        public MessageRunnable(String code) {
            this.code = code;
        }

        @Override
        public void run() {
            // Posted through host.runOnUiThread by processBarcode, so the toast is shown on the UI
            // thread.
            ToastUtil.show(ProductScanningHelper.this.context,
                    code + " " + FlexApplication.getAppContext().getResources().getString(R.string.code_already_scanned));
        }
    }

}
