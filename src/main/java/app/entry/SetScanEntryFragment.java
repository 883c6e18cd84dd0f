/*
 * Scan entry screen that picks a scan helper for the current planning item, feeds it barcodes from
 * a dedicated reader or the camera, and submits the product, job and place counts the helper
 * reports. populateSpinner loads the planning context, chooses DedicatedJobScanning2 or
 * ProductScanningHelper, and builds the list through onDismissed. onResume sets up the reader
 * helper and onStop cleans it up. Scans arrive through handleBarcodeScan and counts come back
 * through updateCounts. The three filter areas go through Utility.toggleScanOption, after which
 * the list and status backgrounds are redrawn from the stored scan-state filter. onActivityResult
 * passes results from the sub-screens back to the helper and rebuilds the list.
 */
package app.entry;

import app.jalvonia.DedicatedJobScanning2;
import app.jalvonia.ProductScanningHelper;
import app.jalvonia.ProductScanningHelperBase;
import app.jalvonia.ProductSelectionListener;

import com.galdavik.txflexapp.helpers.DedicatedBarcodeScannerHelper;

import androidx.core.content.ContextCompat;
import app.flex.FlexApplication;
import app.message.ScanMessage;
import app.message2.ProductScanMessage;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;
import app.planning2.PlanningChangeHandler;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.codes.ScanState;
import app.planning.list.DedicatedProductListAdapter;
import androidx.core.view.ViewCompat;

import barcode.BarcodeReaderUtility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.ui.CustomTextView;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;
import com.galdavik.txflexapp.planning.views.activities.ProductScanning;
import com.galdavik.txflexapp.utility.BarcodeFilter;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.controller.FilterEngine;

/**
 * Scan entry screen that collects product, job and place scans for the current planning item.
 */

public final class SetScanEntryFragment extends PlanningBaseFragment implements DedicatedProductListAdapter.CountListener, DedicatedBarcodeScannerHelper.Callback, ProductScanningHelperBase.HostCallbacks {
    /**
     * Created in populateSpinner from the planning level and null until then. startScan returns
     * early while it is null, but onDismissed, refreshProductList and updateListVisibility call it
     * directly, so they must run after populateSpinner.
     */
    public ProductScanningHelperBase scanHandler;

    @Inject
    public PlanningChangeHandler dataRepository;

    /**
     * Injected engine passed into each scan helper that populateSpinner builds.
     */
    @Inject
    public FilterEngine planningService;

    /**
     * Text field returned by getTextInputScanView; onCancel uses its window token to hide the
     * keyboard.
     */
    public EditText barcodeInput;
    /**
     * Count labels, written only by showCounts, which updateCounts runs on the UI thread.
     */
    public TextView productCountText;
    public TextView jobCountText;
    public TextView placeCountText;
    /**
     * Filter area icons, restyled by applyIcon in refreshUI.
     */
    public ImageView leftIcon;
    public ImageView centerIcon;
    public ImageView rightIcon;

    /**
     * Only has an effect on devices with a separate barcode reader and after initView has found
     * the manual scan button. With busy true this fragment becomes the manual button's click
     * listener; with false the listener is removed, so taps do nothing.
     */
    @Override
    public void setBusy(boolean busy) {
        if(!BarcodeReaderUtility.hasSeparateBarcodeReader()) {
            return;
        }

        if (manualScanButton == null) {
            return;
        }

        if (busy) {
            manualScanButton.setOnClickListener(this);
        } else {
            manualScanButton.setOnClickListener(null);
        }
    }

    /**
     * List of found barcodes; its adapter and click listeners are replaced each time onDismissed
     * runs.
     */
    public ListView itemList;
    /**
     * Shown in place of itemList by showEmptyState and hidden again by showList.
     */
    public LinearLayout emptyView;
    /**
     * Shows the names of the active scan filters, or is hidden when showStatusMessage gets an
     * empty list.
     */
    public CustomTextView statusFilterText;
    /**
     * Background switches between active and inactive in updateStatusBackgrounds; the job and
     * place layouts below follow the same rule.
     */
    public RelativeLayout productStatusLayout;
    public RelativeLayout jobStatusLayout;
    public RelativeLayout placeStatusLayout;
    /**
     * Plain scan button; setupScanner hides it when a separate reader exists.
     */
    public Button scanButton;
    public ImageView manualScanButton;
    public ImageView cameraScanButton;

    /**
     * Last counts reported through updateCounts. onSubmit sends these three values, which stay 0
     * until a count arrives.
     */
    public int productCount;
    public int jobCount;
    public int placeCount;

    /**
     * Null unless setupScanner found a separate reader, so callers check it before use.
     */
    public DedicatedBarcodeScannerHelper planningScanner;
    /**
     * Set by the camera scan button. The next handleBarcodeScan call is then dropped and the flag
     * is cleared.
     */
    public boolean cameraScanPending;

    /**
     * Listeners created by the scan helper in populateSpinner and attached to itemList again by
     * each onDismissed.
     */
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * Rebuilt by onDismissed; refreshProductList pushes the helper's product list into it.
     */
    public DedicatedProductListAdapter planningAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.planninglist_scanentry_fragment;
    }

    /**
     * After the base refresh, applies theme styling again: the three filter icons, the scan button
     * and the list scrollbar color for the current theme index.
     */
    @Override
    public void refreshUI() {
        super.refreshUI();

        applyIcon(leftIcon, R.drawable.icon_scan_set_status);
        applyIcon(centerIcon, R.drawable.icon_scan_stack_status);
        applyIcon(rightIcon, R.drawable.icon_scan_place_icon);

        styleButton(scanButton);
        UiUtils.changeListScrollbarColor(itemList, getThemeIndex(), getContext());
    }

    /**
     * Looks up all views and makes this fragment the click listener for the scan button and the
     * three filter areas. It must run before setupScanner and refreshUI, which use these views
     * without null checks.
     */
    @Override
    public void initView(View view) {
        super.initView(view);

        manualScanButton = view.findViewById(R.id.prod_manual_scan_image_view_button);
        cameraScanButton = view.findViewById(R.id.prod_cam_scan_imagebutton);
        leftIcon = view.findViewById(R.id.left_icon);
        productCountText = view.findViewById(R.id.prod_count);
        centerIcon = view.findViewById(R.id.center_icon);
        jobCountText = view.findViewById(R.id.job_count);
        rightIcon = view.findViewById(R.id.right_icon);
        placeCountText = view.findViewById(R.id.place_count);

        itemList = view.findViewById(R.id.prod_list_view);
        itemList.setSelector(R.drawable.microlist_item_background_selector);
        scanButton = view.findViewById(R.id.scan_button);
        scanButton.setOnClickListener(this);

        barcodeInput = view.findViewById(R.id.enter_barcode);

        LinearLayout productLayoutButton = view.findViewById(R.id.layout_product_icon);
        productLayoutButton.setOnClickListener(this);

        LinearLayout jobLayoutButton = view.findViewById(R.id.layout_job_icon);
        jobLayoutButton.setOnClickListener(this);

        LinearLayout placeLayoutButton = view.findViewById(R.id.layout_place_icon);
        placeLayoutButton.setOnClickListener(this);

        emptyView = view.findViewById(R.id.prod_list_empty_view);
        statusFilterText = view.findViewById(R.id.message_text2);
        
        jobStatusLayout = view.findViewById(R.id.status_relativelayout1);
        productStatusLayout = view.findViewById(R.id.status_relativelayout2);
        placeStatusLayout = view.findViewById(R.id.status_relativelayout4);

        // Lets the list take part in nested scrolling with an enclosing scrolling parent.
        ViewCompat.setNestedScrollingEnabled(itemList, true);

    }


    /**
     * The reader is set up on every resume, after the base class has resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupScanner();
    }

    /**
     * Runs on every resume, so a new scanner helper replaces the previous one each time. Without a
     * separate reader, the manual and camera buttons stay hidden and the plain scan button is left
     * as it is.
     */
    private void setupScanner() {
        // Without a separate reader, scanning goes through scanButton only: the reader-specific
        // buttons are hidden and planningScanner stays null.
        if(!BarcodeReaderUtility.hasSeparateBarcodeReader()) {
            manualScanButton.setVisibility(View.GONE);
            cameraScanButton.setVisibility(View.GONE);
        } else {
            //align the title left of the camera scan icon
            UiUtils.alignLeftOf(titleText, cameraScanButton.getId());

            manualScanButton.setVisibility(View.VISIBLE);
            manualScanButton.setOnClickListener(this);

            cameraScanButton.setVisibility(View.VISIBLE);
            cameraScanButton.setOnClickListener(this);

            // The plain scan button is hidden because the reader and camera buttons take its
            // place.
            scanButton.setVisibility(View.GONE);

            configureButtonLayout();

            planningScanner = new DedicatedBarcodeScannerHelper(getActivity(), this);

            final Activity activity = getActivity();
            if(activity != null) {
                // Keeps the soft keyboard hidden for this window while the hardware reader
                // supplies input.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    /**
     * Needs planningAdapter and scanHandler, so it is only valid after populateSpinner.
     */
    @Override
    public void refreshProductList() {
        planningAdapter.updateItems(scanHandler.getProductList());
    }

    /**
     * Detaches the reader's text listener on the UI thread, and is skipped when no reader helper
     * exists.
     */
    public void onInactive() {
        if(planningScanner != null) {
            runOnUiThread(this::pauseScanner);
        }
    }

    /**
     * Reached only through onInactive, which has already checked planningScanner for null.
     */
    @SuppressWarnings("unused") //called by lambda expression
    public final void pauseScanner() {
        planningScanner.removeTextChangedListener();
    }

    /**
     * Releases reader resources with the application context before the base stop. If the activity
     * is already gone, cleanup is skipped.
     */
    @Override
    public void onStop() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onStop: Scanner goes into background");
        if(planningScanner != null) {
            Context context = getActivity();
            if(context != null) {
                planningScanner.cleanup(context.getApplicationContext());
            }
        }
        super.onStop();
    }

    /**
     * Rebuilds the list adapter from the handler's found barcodes each time, then resumes the
     * reader paused by handleBarcodeScan. Needs scanHandler and planningContext to be set.
     */
    @Override
    public void onDismissed() {
        itemList.setOnItemClickListener(itemClickListener);
        itemList.setOnItemLongClickListener(itemLongClickListener);
        // A new adapter over the helper's found barcodes on every call. This fragment is its count
        // listener, and it gets the current planning context's item type.
        planningAdapter = new DedicatedProductListAdapter(getActivity(), scanHandler.getFoundBarcodes(), scanHandler, this, planningContext.getItemType());

        itemList.setAdapter(planningAdapter);
        itemList.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        itemList.setFocusable(false);

        //resume the barcode reader
        if(planningScanner != null) {
            planningScanner.clearTextInputScanAndRequestFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 = job scanning, 2 = product scanning
        if (requestCode != 1 && requestCode != 2) {
            // Any other request code goes to the helper to process; both branches rebuild the list
            // afterwards.
            scanHandler.handleActivityResult(requestCode, resultCode, data);
            onDismissed();
        } else {
            // Results from the job and product scanning screens opened by startScan (codes 1 and
            // 2) only release the helper; their intent data is not read here.
            scanHandler.release();
            onDismissed();
        }
    }

    /**
     * Sets up the scan handler for the current planning item
     */
    @Override
    public void populateSpinner() {

        ScanMessage scanMessage = (ScanMessage) entry;
        showEntryMessage(scanMessage);

        //set the state of the continue button
        enableAction();

        // Later steps need planningContext set by this call. The level must be PLACE or JOB, since
        // only those two branches create scanHandler.
        loadPlanning(scanMessage);  //load the planning
        
        //get current planning type
        if (planningContext.getItemType() == PlanningLevel.PLACE) {
            // If we have a PlanEntry for a PLACE type
            // get the ID for the current selected PLACE
            long currentPlaceID = planningContext.getItemId();
            // find the PlaceItem currently chosen
            PlaceItem chosenPlace = planningStore.findPlace(currentPlaceID);
            // if the PlaceItem contains JobItems
            if (chosenPlace.getJobs() != null && !chosenPlace.getJobs().isEmpty()) {

                // A place that has jobs is scanned through DedicatedJobScanning2.
                scanHandler = new DedicatedJobScanning2(this, currentPlaceID, planningStore, planningService);
            }
            // if the PlaceItem does NOT contain any JobItems
            else {

                // A place without jobs is scanned for products directly at the place id.
                scanHandler = new ProductScanningHelper(this, currentPlaceID, planningStore, planningService);
            }
        }
        else if (planningContext.getItemType() == PlanningLevel.JOB) {
            // If we have a PlanEntry for a JOB type
            // get the ChosenJob
            PlanningItemBase chosenJob = planningStore.findJob(planningContext.getItemId());

            // At job level, the product helper gets the job's parent id as the place and the
            // planning item id as the job.
            scanHandler = new ProductScanningHelper(this, chosenJob.getParentId(), planningContext.getItemId(), planningStore, planningService);
        }

        //get the listeners for the item list
        itemClickListener = scanHandler.createItemClickListener();
        itemLongClickListener = scanHandler.createItemLongClickListener();
        // Called before onDismissed, which builds the list adapter from the helper's found
        // barcodes.
        scanHandler.ensureFoundBarcodes();
        // Gives the helper the current activity, which may be null if the fragment is detached.
        scanHandler.attachActivity(getActivity());

        // Builds the list for the first time, by the same path used after each sub-screen returns.
        onDismissed();
    }

    /**
     * The filter areas pass slot numbers to selectPlanningLevel: 1 for product, 0 for job, 2 for
     * place.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_product_icon:
                selectPlanningLevel(1);
                break;
            case R.id.layout_job_icon:
                selectPlanningLevel(0);
                break;
            case R.id.layout_place_icon:
                selectPlanningLevel(2);
                break;
            case R.id.scan_button:
                // The plain scan button clears the camera flag so the next reader scan is handled,
                // and detaches the reader's text listener before the scan starts.
                cameraScanPending = false;
                if (planningScanner != null) {
                    planningScanner.removeTextChangedListener();
                }

                LogUtility.log("SetScanEntryFragment", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "scan_button pressed");
                startScan();
                break;
            case R.id.prod_cam_scan_imagebutton:
                // The camera button sets the flag, so handleBarcodeScan drops the next barcode
                // that arrives.
                cameraScanPending = true;
                if (planningScanner != null) {
                    planningScanner.removeTextChangedListener();
                }

                LogUtility.log("SetScanEntryFragment", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_cam_scan pressed");
                startScan();
                break;
            case R.id.prod_manual_scan_image_view_button:
                cameraScanPending = false;
                LogUtility.log("SetScanEntryFragment", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_manual_scan pressed");
                // Opens a comment popup that asks for the barcode number by hand; it is started
                // for result on the activity, not on this fragment.
                Intent intent = new Intent(getActivity(), Popup.class);
                intent.putExtra("POPUP_TITLE", getResources().getString(R.string.enter_barcode_number));
                intent.putExtra("POPUP_TEXT", getResources().getString(R.string.scanner_invalid_barcode));
                intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_ONE.getCode());
                getActivity().startActivityForResult(intent, 786);
                // On reader devices, the manual button loses its click listener and the reader
                // stops listening while the popup is open.
                if (BarcodeReaderUtility.hasSeparateBarcodeReader()) {
                    setBusy(false);

                    if (planningScanner != null) {
                        planningScanner.removeTextChangedListener();
                    }
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Does not scan by itself. It installs a listener on the helper whose callbacks open the
     * product or job scanning screen with request code 2 or 1. onActivityResult then handles those
     * codes by releasing the helper. It does nothing before populateSpinner has created
     * scanHandler.
     */
    public final void startScan() {
        if (scanHandler == null) return;
        scanHandler.setListener(new ProductSelectionListener() {
            @Override
            public void onUnplannedProduct(ProductScanningHelper helper) {
                Intent intent = new Intent(getActivity(), ProductScanning.class);
                intent.putExtra(ProductScanning.RETURN_RESULT_KEY, true);
                PlanningItemBase chosenJob = planningContext.getItemType() == PlanningLevel.JOB
                        ? planningStore.getJob(planningContext.getItemId()) : null;

                // At JOB level the job's parent is sent as the place and the item as the job.
                // Otherwise the item itself is sent as the place.
                if (chosenJob != null) {
                    intent.putExtra("placeId", chosenJob.getParentId());
                    intent.putExtra("JobId", planningContext.getItemId());
                } else {
                    intent.putExtra("placeId", planningContext.getItemId());
                }

                intent.putExtra("PlaceName", host.getScreenTitle());
                intent.putExtra("PLANNING_LEVEL", planningContext.getItemType().getCode());
                getActivity().startActivityForResult(intent, 2);
            }

            @Override
            public void onSelectedProduct(DedicatedJobScanning2 helper) {
                Intent intent = new Intent(getActivity(), JobScanning.class);
                intent.putExtra(JobScanning.RETURN_RESULT_KEY, true);
                // The job screen always receives the planning item itself as the place, whatever
                // its level.
                intent.putExtra("placeId", planningContext.getItemId());
                intent.putExtra("PlaceName", host.getScreenTitle());
                intent.putExtra("PLANNING_LEVEL", planningContext.getItemType().getCode());
                getActivity().startActivityForResult(intent, 1);
            }

        });
    }

    /**
     * Toggles one filter slot, then checks list visibility again, refreshes the list and redraws
     * the status backgrounds from the stored filter. It needs scanHandler and planningAdapter, so
     * it only works after populateSpinner.
     */
    private void selectPlanningLevel(int helperStyle) {
        Utility.toggleScanOption(helperStyle);
        updateListVisibility();
        refreshProductList();
        updateStatusBackgrounds();
    }

    /**
     * The empty view replaces the list only when filtering leaves nothing and the stored filter is
     * not "0;0;0". For example, filter "1;0;0" with no matches shows the empty view, while "0;0;0"
     * always shows the list.
     */
    public void updateListVisibility()
    {
        final List filtered = Utility.filterByType(scanHandler.getProductList());

        String scanStateFilter = SharedPrefsUtility.getScanStateFilter(FlexApplication.getAppContext());

        if (filtered.isEmpty() && !scanStateFilter.equals("0;0;0")) {
            showEmptyState();
        } else {
            showList();
        }
    }

    public void showEmptyState() {
        itemList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showList() {
        itemList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * An empty list hides the filter text; otherwise the names are joined by
     * Utility.buildNamesText and shown.
     */
    public void showStatusMessage(List enabledScanStatuses) {
        if (!enabledScanStatuses.isEmpty()) {
            String label = Utility.buildNamesText(enabledScanStatuses);
            showMessage(label);
        } else {
            statusFilterText.setVisibility(View.GONE);
        }
    }

    public void showMessage(String message) {
        statusFilterText.setVisibility(View.VISIBLE);
        statusFilterText.setText(message);
    }

    @Override
    public void onSubmit() {
        // Submits the counts last stored by updateCounts.
        host.submitEntry(new ProductScanMessage(productCount, jobCount, placeCount));
    }

    /**
     * Only hides the keyboard tied to barcodeInput's window. Nothing happens before initView or
     * once the activity is gone.
     */
    @Override
    public void onCancel() {
        // Hide keyboard
        Context context = getActivity();
        if(barcodeInput != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(barcodeInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * Puts focus back on the reader's input field and clears it, so the next scan starts from an
     * empty field; without a reader helper it does nothing.
     */
    @Override
    public void refreshView() {
        if(planningScanner != null) {
            planningScanner.focusTextInputScan();
            planningScanner.clearTextInputScanAndRequestFocus();
        }
    }

    /**
     * Selecting a record has no effect on this screen.
     */
    @Override
    public void onRecordSelected(long itemId) {
    }

    public final void showCounts(int productCount, int jobCount, int placeCount) {
        productCountText.setText(String.valueOf(productCount));
        jobCountText.setText(String.valueOf(jobCount));
        placeCountText.setText(String.valueOf(placeCount));
    }

    /**
     * Reads the stored filter as three ';'-separated flags, where "0" means inactive. Slot 0
     * drives the product layout, 1 the job layout and 2 the place layout. For "1;0;1" the product
     * and place layouts get the active background, and the message lists the product and place
     * names. A string with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    public void updateStatusBackgrounds () {
        String mdrName1 = getString(R.string.helper_prod);
        String mdrName2 = getString(R.string.helper_job);
        String mdrName3 = getString(R.string.helper_place);
        String stateFilter = SharedPrefsUtility.getScanStateFilter(FlexApplication.getAppContext());

        String []states = stateFilter.split(";");

        List<String> mdout = new ArrayList<>();
        if (states[0].equals("0")) {
            productStatusLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.filter_inactive_background));
        }
        else {
            productStatusLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.filter_active_background));
            mdout.add(mdrName1);
        }
        if (states[1].equals("0")) {
            jobStatusLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.filter_inactive_background));
        }
        else {
            jobStatusLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.filter_active_background));
            mdout.add(mdrName2);
        }
        if (states[2].equals("0")) {
            placeStatusLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.filter_inactive_background));
        }
        else {
            placeStatusLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.filter_active_background));
            mdout.add(mdrName3);
        }

        showStatusMessage(mdout);
    }


    /**
     * Returns barcodeInput, which is null before initView.
     */
    @Override
    public EditText getTextInputScanView() {
        return barcodeInput;
    }

    /**
     * The fields are stored on the calling thread, while the labels are updated through
     * runOnUiThread.
     */
    @Override
    public void updateCounts(int productCount, int jobCount, int placeCount) {

        this.productCount = productCount;
        this.jobCount = jobCount;
        this.placeCount = placeCount;

        runOnUiThread(() -> showCounts(productCount, jobCount, placeCount));
    }

    /**
     * A pending camera scan swallows exactly one barcode and clears the flag. Otherwise the
     * barcode passes through BarcodeFilter and goes to the helper as SCANNED, and the reader's
     * text listener is detached until onDismissed or refreshView clears the input and requests
     * focus again.
     */
    @Override
    public void handleBarcodeScan(String barcode) {
        if(cameraScanPending) {
            cameraScanPending = false;
            return;
        }

        String filteredBarcode = BarcodeFilter.filterBarcode(barcode);
        scanHandler.onBarcodeScanned(filteredBarcode, null, ScanState.SCANNED);

        if(planningScanner != null) {
            planningScanner.removeTextChangedListener();
        }
    }

}
