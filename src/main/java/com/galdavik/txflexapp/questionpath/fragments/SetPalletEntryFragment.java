/*
 * Shows the pallet question of a planning question path as a list where the user records loaded
 * and unloaded pallet amounts for each pallet type, and writes those amounts back as feedback.
 * renderQuestion fetches the pallet feedback tree from the planning controller, applies the
 * single-item filter and the amounts stored in the buffer, reads the pallet configuration and then
 * binds the first child list to a PalletListAdapter. Barcodes from the camera activity or from a
 * built-in scanner are matched against each element's search text to jump to and highlight a row.
 * Leaving the screen, pressing OK or saving state starts processFeedback on a background thread,
 * serialized by one static lock. Special pallets are edited in SpecialPalletActivity, and on its
 * return the list is rebuilt and scrolled back to the returned index.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.barcodeReader.BarcodeReaderUtility;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPalletEntry;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.helpers.BeepManager;
import com.galdavik.txflexapp.helpers.DedicatedBarcodeScannerHelper;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.instructionSet.FormElementAssembler;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.views.PalletsOnEditorActionListener;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import com.galdavik.txflexapp.planning.views.adapters.PalletListAdapter;
import com.galdavik.txflexapp.questionpath.helpers.PalletsHelper;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPalletData;
import com.galdavik.txflexapp.utility.BarcodeUtility;
import com.galdavik.txflexapp.utility.DimensionUtility;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

public final class SetPalletEntryFragment
        extends PlanningQuestionFragmentBase
        implements PalletListAdapter.Callback,
        PalletsOnEditorActionListener.Callback,
        DedicatedBarcodeScannerHelper.Callback {
    private static final String LOG_TAG = "SetPalletEntryFragment";

    /**
     * Static, so it is shared by every instance of this fragment: feedback threads started from
     * different instances or calls never process pallet data at the same time.
     */
    private static final Object lock = new Object();
    /**
     * Passed to the scanner helper after a value change or scan, so the scan input takes focus
     * back after this delay (15000 ms) instead of at once.
     */
    private static final long FOCUS_CHANGE_DURATION_MILLIS = 15000L;
    // activity request codes
    private static final int REQUEST_CODE_PALLET_SCANNING = 786;
    /**
     * Request codes 786 and 867 tell the two activities started here apart in onActivityResult.
     */
    private static final int REQUEST_CODE_SPECIAL_PALLET_ACTIVITY = 867;

    private ImageView palletImage;
    private ImageView cameraImage;
    private ImageView loadedImage;
    private ImageView unloadedImage;
    private View separator;
    private EditText textInputScanEditText;
    private CustomRecyclerView recyclerView;
    private boolean hasDedicatedBarcodeScanner;
    private DedicatedBarcodeScannerHelper dedicatedBarcodeScannerHelper;
    /**
     * Row scrolled to whenever the list is rebuilt; set from the FORM_INDEX returned by
     * SpecialPalletActivity, otherwise stays 0.
     */
    private int lastPosition = 0;

    /**
     * The first child list of the pallet feedback tree; rows of the adapter, and the list that
     * validation, barcode lookup and feedback processing all read.
     */
    private List<IFormElement> formElements;
    private PalletListAdapter adapter;
    private TextView.OnEditorActionListener actionListener = new PalletsOnEditorActionListener(this);
    /**
     * Result of configuration key "203": element 0 equal to "2" hides the camera, element 1 is
     * sent as the scanning type and element 2 sets how many amount columns show. Null when no
     * configuration exists, in which case each reader falls back to a default.
     */
    private String[] palletConfig;

    private BeepManager beepManager;
    /**
     * True only when the single-item filter found its item, so formElements holds a filtered list
     * whose positions differ from the unfiltered feedback list.
     */
    private boolean hasSingleItemToShow = false;

    @Override
    void renderQuestion() {
        // The order below matters: the filters change feedbackItems before the list is built from
        // it, palletConfig must be loaded before the camera and column setup read it, and the
        // scanner helper must exist before focus is restored to the scan input.
        SetPalletEntry setPalletEntry = (SetPalletEntry) entry;
        setQuestionTextView(setPalletEntry);
        initializePlanningContext(setPalletEntry);

        updateColors();

        IFormElement feedbackItems = planningEntryController.getFeedbackItems(planningContext, FeatureType.PALLET);
        // Null means the pallet feedback no longer exists, so there is nothing to show and the
        // hosting activity is closed instead of rendering an empty list.
        if (feedbackItems == null) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Timing issue: feedback got removed while opening the pallets fragment, finishing the activity");
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }

        applySingleItemFilter(setPalletEntry, feedbackItems);
        applyDisplayFromStorage(setPalletEntry, feedbackItems);

        loadPalletConfig();
        applySearchPalletConfig();
        initializeBeepManager();
        refreshRecyclerView(feedbackItems);
        restoreFocusTextInputScan();

        // Runs last because it counts amounts in formElements, which refreshRecyclerView has just
        // assigned.
        performValidation();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Keeps the soft keyboard closed when the screen opens; showKeyboard later switches
            // the mode to always visible when a row needs input.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        palletImage = view.findViewById(R.id.sp_pallet_);
        palletImage.setVisibility(View.GONE);

        // Add the onclick listener to image
        cameraImage = view.findViewById(R.id.pallet_camera);
        // Clicks on the camera icon go to onClick, which opens the pallet scanning activity.
        cameraImage.setOnClickListener(this);

        this.textInputScanEditText = view.findViewById(R.id.pallet_builtin_barcode_scanned);

        loadedImage = view.findViewById(R.id.pallet_loaded);
        separator = view.findViewById(R.id.fakeView);
        unloadedImage = view.findViewById(R.id.pallet_unloaded);
        recyclerView = view.findViewById(R.id.recyclerView);
        //Set a layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The list of pallet types is bound once per refresh, so a fixed size spares relayouts
        // when row content changes.
        recyclerView.setHasFixedSize(true);

        // disable nested scrolling of the RecyclerView
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // Decides whether a scanner helper and a beep manager are set up later in
        // applySearchPalletConfig and initializeBeepManager.
        hasDedicatedBarcodeScanner = BarcodeReaderUtility.hasSeperateBarcodeReader();

        // Without top bar items the camera icon is moved to the right edge of its parent.
        if (!callback.displayTopBarItems()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraImage.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cameraImage.setLayoutParams(params);
        }
    }

    @Override
    public void renderView() {
        super.renderView();
        // The title is limited to the space left of whichever icon is visible, the pallet icon
        // taking precedence over the camera.
        if (palletImage.getVisibility() == View.VISIBLE) {
            UIUtils.limitTextViewWidth(textViewTitle, R.id.sp_pallet_);
        } else if (cameraImage.getVisibility() == View.VISIBLE) {
            UIUtils.limitTextViewWidth(textViewTitle, R.id.pallet_camera);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pending amounts are written back when the state is saved, so they are kept even if the
        // fragment is not resumed.
        processFeedback();
    }

    @Override
    public void onStop() {
        // initialize back to false, otherwise this info might still exist when the SetPalletEntryFragment is reused for another instruction
        hasSingleItemToShow = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Only an activity that still exists can supply the context the scanner helper needs to
        // release its resources.
        FragmentActivity activity = getActivity();
        if ((dedicatedBarcodeScannerHelper != null) && (activity != null)) {
            dedicatedBarcodeScannerHelper.cleanup(activity.getApplicationContext());
        }
        super.onDestroy();
    }

    private void restoreFocusTextInputScan() {
        final View currentFocus = (getActivity() != null) ? getActivity().getCurrentFocus() : null;
        // Hides the keyboard of any other focused text field, for example a row amount field,
        // before the scan input takes focus again; the scan input itself is left alone.
        if ((currentFocus instanceof EditText) && (currentFocus != getTextInputScanView())) {
            KeyboardUtility.hideKeyboard(currentFocus, true);
        }
        if (dedicatedBarcodeScannerHelper != null) {
            dedicatedBarcodeScannerHelper.focusTextInputScan();
        }
    }

    @Override
    void onClickOkButton() {
        processFeedback();
        restoreFocusTextInputScan();

        // The first OK press while the keyboard is open only closes it; a later press sends the
        // counted loaded and unloaded totals to the callback as the answer.
        if (KeyboardUtility.isKeyboardShown(getView())) {
            KeyboardUtility.hideKeyboard(getActivity());
        } else {
            Pair<Integer, Integer> feedback = PalletsHelper.countAmountLoadedAndUnloaded(formElements);

            int amountLoaded = feedback.first;
            int amountUnloaded = feedback.second;

            SetPalletData entryData = new SetPalletData(amountLoaded, amountUnloaded, false);
            callback.notifyEntryData(entryData);
        }
    }

    @Override
    public void onClickHomeButton() {
        processFeedback();
    }

    @Override
    public void onClickOverviewButton() {
        processFeedback();
    }

    @Override
    public void handleBackPressed(boolean usesBackButton) {
        // Amounts are written back only for the back button; other back paths go without
        // processing.
        if (usesBackButton) {
            processFeedback();
        }
    }

    @Override
    public void onGoToPlanningOverview() {
        processFeedback();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pallet_camera:
                // When no modifications are allowed a toast is shown and the scanner is not
                // opened.
                if (showNoModificationsPossibleToast()) {
                    return;
                }
                startPalletScanningActivity();
                break;
            case R.id.pallet_scan_button:
                // The tag of the row's scan button holds its position; with a single-item filter
                // it is mapped to the position in the unfiltered list.
                int position = getPositionOfSelectedSpecialPalletElement(view);
                startSpecialPalletActivity(position);
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both codes lead back to the planning overview on success; 800 additionally clears
            // the planning entry tables first, whatever the result code.
            case 793:
            case 800:
                if (requestCode == 800) {
                    Utility.clearPlanningEntryTables();
                }

                if (resultCode == Activity.RESULT_OK) {
                    blockProcessing = true; // the planning items are no longer up-to-date, don't factor in the feedback anymore

                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }

                    Intent intent = new Intent(getCurrentContext(), PlanningOverview.class);
                    // FLAG_ACTIVITY_CLEAR_TOP lets an existing planning overview come to the top
                    // instead of stacking a new one above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case REQUEST_CODE_PALLET_SCANNING:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanned text is matched against row search texts just like a barcode
                    // from the built-in scanner.
                    if (data != null && data.getStringExtra("ScannedValue") != null) {
                        processResultReceived(data.getStringExtra("ScannedValue"));
                    }
                }
                break;
            case REQUEST_CODE_SPECIAL_PALLET_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getStringExtra("FORM_INDEX") != null) {
                        String value = data.getStringExtra("FORM_INDEX");
                        if (value != null) {
                            // The returned index becomes the row scrolled to after the list is
                            // rebuilt, so the user returns to the special pallet just edited.
                            lastPosition = Integer.valueOf(value);
                        }
                    }
                    // Feedback is fetched again because SpecialPalletActivity may have changed it,
                    // and a new adapter is built from it.
                    refreshRecyclerView(planningEntryController.getFeedbackItems(planningContext, FeatureType.PALLET));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void changeColor(View view, boolean isDone) {
        // The row's label is looked up through the parent of the view that changed, since both sit
        // in the same row layout.
        View parent = (View) view.getParent();
        TextView textView = parent.findViewById(R.id.list_item);

        if (isDone) {
            setTextColor(textView);

            String value = view.getTag().toString();
            // The first index parsed from the view's tag names the row to highlight once its
            // amount is done.
            int id = Integer.parseInt(PalletsHelper.getIndexes(value)[0]);
            adapter.setChildToHighlight(id);
        } else {
            textView.setTextColor(ContextCompat.getColor(getCurrentContext(), R.color.white));
        }
    }

    @Override
    public void updateValue(Editable editable, View view) {
        String id = view.getTag().toString();
        Editable value = ((EditText) view).getText();
        // set Planning FormElement children to the new textbox value
        PalletsHelper.updateValue(formElements, id, value);

        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "PalletsActivity update value " + id + " to " + editable.toString().trim());

        if (dedicatedBarcodeScannerHelper != null) {
            // reset the focus timer after altering the value
            dedicatedBarcodeScannerHelper.focusTextInputScan(FOCUS_CHANGE_DURATION_MILLIS);
        }

        // Re-checks after each edit, so OK becomes valid as soon as any amount is above zero.
        performValidation();
    }

    @Override
    public void showKeyboard(final View view) {
        // Delayed by 50 ms so the row view can take focus before the keyboard is requested.
        view.postDelayed(() -> {
            view.setFocusableInTouchMode(true);
            view.requestFocus();

            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Force open the keyboard wherever focus is
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
            }
        }, 50);
    }

    @Override
    public int getChildCount() {
        // These methods let the adapter and the editor action listener reach the list views, rows
        // and form elements without holding the RecyclerView themselves.
        return recyclerView.getChildCount();
    }

    @Override
    public View getChildAt(int position) {
        return recyclerView.getChildAt(position);
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void setChildToHighlight(int position) {
        adapter.setChildToHighlight(position);
    }

    @Override
    public int getFormElementCount() {
        return formElements.size();
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        recyclerView.postDelayed(runnable, delay);
    }

    @Override
    public List<IFormElement> getFormElements() {
        return formElements;
    }

    @Override
    public void clearFocus() {
        // Focus is not simply dropped; it goes back to the scan input, hiding the keyboard of any
        // other field.
        restoreFocusTextInputScan();
    }

    @Override
    public void handleBarcodeScan(String data) {
        boolean playOtherSoundOnError = true;
        // The barcode is filtered before matching, so only the filtered text is compared with the
        // rows' search texts.
        String filteredBarcode = BarcodeUtility.getFilteredBarcode(data);

        if (beepManager != null) {
            // The beep manager exists only when a built-in scanner is present and the beep setting
            // is on; here it is always given 1.
            beepManager.playBeepSoundAndVibrate(true, playOtherSoundOnError ? 1 : 0);
        }

        processResultReceived(filteredBarcode);

        // focus back on the text input scan
        if (dedicatedBarcodeScannerHelper != null) {
            dedicatedBarcodeScannerHelper.focusTextInputScan(FOCUS_CHANGE_DURATION_MILLIS);
        }
    }

    @Override
    public EditText getTextInputScanView() {
        return textInputScanEditText;
    }

    private void applySingleItemFilter(SetPalletEntry setPalletEntry, IFormElement feedbackItems) {
        // Filters only when the entry is marked single-item and carries a positive id; otherwise
        // all pallet types remain.
        if (setPalletEntry.isSingleItem() && (setPalletEntry.getSingleItemId() > 0)) {
            boolean singleItemFound = FormElementAssembler.applySingleItemFilter(feedbackItems, setPalletEntry.getSingleItemId());
            if (!singleItemFound) {
                // single item not found: no filter active, display all items
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Single item with id " + setPalletEntry.getSingleItemId() +
                        " could not be found for SetPallet entry " + setPalletEntry.getId() + ", showing all items.");
            } else {
                hasSingleItemToShow = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void applyDisplayFromStorage(SetPalletEntry setPalletEntry, IFormElement feedbackItems) {
        // The feedback tree's first child list holds the pallet types of the selected destination;
        // stored amounts are shown only when it has exactly one.
        List<IFormElement> itemOfSelectedDestination = (List<IFormElement>) feedbackItems.getChildren().get(0);
        if (itemOfSelectedDestination.size() != 1) {
            return;
        }

        IFormElement selectedPallet = itemOfSelectedDestination.get(0);
        // if showOptions.getAllowMultiples() = true -> no special pallets have been configured => display from storage not supported
        if (selectedPallet.getChoicedetailShowOptions().isAllowMultiple()) {
            return;
        }

        // The pallet's first child is the loaded amount and the second the unloaded amount; e.g. a
        // value 4 in the buffer under the load key makes the first child's value "4".
        List<IFormElement> selectedPalletChildren = (List<IFormElement>) selectedPallet.getChildren().get(0);

        if (setPalletEntry.getDisplayFromStorageLoad() != null) {
            int storedAmountLoad = getBuffer().getInt(setPalletEntry.getDisplayFromStorageLoad());
            selectedPalletChildren.get(0).setValue(String.valueOf(storedAmountLoad));
        }

        if (setPalletEntry.getDisplayFromStorageUnload() != null) {
            int storedAmountUnload = getBuffer().getInt(setPalletEntry.getDisplayFromStorageUnload());
            selectedPalletChildren.get(1).setValue(String.valueOf(storedAmountUnload));
        }
    }

    //<editor-fold desc="Private Methods">
    private void loadPalletConfig() {
        PlanningConfigDAL planningConfigDAL = PlanningConfigDAL.getInstance();
        // Configuration key "203" for the current planning context; may return null, which every
        // reader of palletConfig checks.
        palletConfig = planningConfigDAL.getConfiguration("203", planningContext);
    }

    private void applySearchPalletConfig() {
        // Value "2" hides the camera icon and also skips the built-in scanner helper; any other
        // value or no configuration keeps the camera and creates the helper when a scanner is
        // present.
        if (palletConfig != null && palletConfig[0].equalsIgnoreCase("2")) {
            cameraImage.setVisibility(View.GONE);
        } else {
            if (hasDedicatedBarcodeScanner) {
                this.dedicatedBarcodeScannerHelper = new DedicatedBarcodeScannerHelper(getActivity(), this);
            }
        }
    }

    private void processResultReceived(String data) {
        // Nothing to match before the list has been built or when it is empty.
        if ((formElements == null) || (formElements.isEmpty())) {
            return;
        }

        int index = -1;
        for (int i = 0; i < formElements.size(); i++) {
            IFormElement planning = formElements.get(i);

            // Exact, case-sensitive comparison; the first row whose search text matches wins.
            if (data.equals(planning.getSearchText())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            Log.d(LOG_TAG, "Element found at index: " + index);
            int finalIndex = index;
            // Runs on the UI thread because it scrolls and rebinds views.
            runOnUiThread(() -> {
                recyclerView.smoothScrollToPosition(finalIndex);

                PalletListAdapter adapter = (PalletListAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.setChildToHighlight(finalIndex);
                    // The highlighted row opens the keyboard when rebound, so the amount can be
                    // typed at once.
                    adapter.setShowKeyboard(true);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            runOnUiThread(() -> {
                // No row matched: the user is told, and focus returns to the scan input for the
                // next scan.
                Toast.makeText(getCurrentContext(), R.string.barcode_not_found, Toast.LENGTH_SHORT).show();
                restoreFocusTextInputScan();
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void refreshRecyclerView(IFormElement feedbackForAll) {
        // The list is replaced only when feedback with children exists; otherwise the previous
        // formElements stay bound.
        if (feedbackForAll != null) {
            if (feedbackForAll.getChildren() != null) {
                formElements = (List<IFormElement>) feedbackForAll.getChildren().get(0);
            }
        }

        int fixedChildWidth = setupPalletAmountColumns();

        // Create an adapter and supply the data to be displayed.
        adapter = new PalletListAdapter(getCurrentContext(), formElements, palletConfig, this, this, actionListener, readOnly, fixedChildWidth);
        //Set the Adapter to the RecyclerView
        recyclerView.setAdapter(adapter);
        recyclerView.smoothScrollToPosition(lastPosition);
    }

    private void updateColors() {
        // Both column icons and the scrollbar take the theme color.
        UIUtils.layerViewColor(getCurrentContext(), loadedImage, R.drawable.pallet_loaded, getThemeColorCompat());
        UIUtils.layerViewColor(getCurrentContext(), unloadedImage, R.drawable.pallet_unloaded, getThemeColorCompat());
        recyclerView.setScrollBarColor(getThemeColorCompat());
    }

    /**
     * Computes the width of the amount columns from the unloaded pallet drawable and hides header
     * columns according to element 2 of palletConfig.
     */
    private int setupPalletAmountColumns() {
        // This value will be assigned to the pallet amount columns ('minus' and 'plus' buttons should be able to click on)
        int fixedPalletAmountWidth = DimensionUtility.calculateDrawableWidth(getCurrentContext(), R.drawable.pallet_unloaded, 10);

        // show loaded and unloaded? (Default is 2 but can be 0 or 1: how many columns to show for 'special/extra' pallet entries)
        String amountPallet = palletConfig != null ? palletConfig[2] : "";
        if (amountPallet.equalsIgnoreCase("0")) {
            // hide unloaded
            ViewGroup.LayoutParams params = unloadedImage.getLayoutParams();
            // With a single column, the loaded image takes the unloaded image's layout parameters
            // so it sits where the unloaded column was.
            loadedImage.setLayoutParams(params);
            separator.setVisibility(View.GONE);
            unloadedImage.setVisibility(View.GONE);
        } else if (amountPallet.equalsIgnoreCase("1")) {
            // hide loaded
            loadedImage.setVisibility(View.GONE);
        }

        // Any value other than "0" or "1", including the empty default when no configuration
        // exists, keeps both columns.
        return fixedPalletAmountWidth;
    }

    private void processFeedback() {
        // Each call starts its own thread, so a quick series of calls may queue several runs on
        // the lock.
        Thread thread = new Thread(() -> {
            try {
                // keep UI thread responsive
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Set after a successful return from the request 793 or 800 flows, when the
                // planning items are stale and writing the amounts back must not happen.
                if (blockProcessing) {
                    Log.d(LOG_TAG, "processing blocked; feedback that's not yet processed will be lost!");
                    return;
                }
                // lock: prevent that multiple threads process the feedback at the same time
                synchronized (lock) {
                    formElementProcessingController.processPalletDataFormElements(planningContext, formElements);
                }
            } catch (Exception ex) {
                // Failures are logged and swallowed, so the UI thread never sees them.
                LogUtility.logException(LOG_TAG, LogType.QP, "Exception while processing feedback", ex);
                Log.e(LOG_TAG, ex.getMessage(), ex);
            }
        });
        thread.start();
    }

    private void startPalletScanningActivity() {
        Intent palletScanning = new Intent(getActivity(), PalletScanning.class);
        // The scanning activity receives the product, place and job ids of the current planning
        // context.
        addPlanningId(palletScanning);
        startActivityForResult(palletScanning, REQUEST_CODE_PALLET_SCANNING);
    }

    @SuppressWarnings("unchecked")
    private void startSpecialPalletActivity(int selectedItem) {
        Intent specialPallet = new Intent(getActivity(), SpecialPalletActivity.class);
        specialPallet.putExtra("PlaceName", callback.getTitleText());

        IFormElement selectedPallet;
        IFormElement feedbackElements = planningEntryController.getFeedbackItems(planningContext, FeatureType.PALLET);
        // With a single-item filter the position refers to the unfiltered feedback list fetched
        // here, not to formElements.
        if (hasSingleItemToShow) {
            List<IFormElement> itemOfSelectedDestination = (List<IFormElement>) feedbackElements.getChildren().get(0);
            selectedPallet = itemOfSelectedDestination.get(selectedItem);
        } else {
            selectedPallet = this.formElements.get(selectedItem);
        }
        specialPallet.putExtra("Pallet_Title", selectedPallet.getValue());
        // Without configuration the scanning type defaults to "0" and no AmountPallet extra is
        // sent.
        String scanningType = (palletConfig != null) ? palletConfig[1] : "0";
        specialPallet.putExtra("Scan_Value", scanningType);
        specialPallet.putExtra("FORM_INDEX", selectedItem);

        addPlanningId(specialPallet);
        if (palletConfig != null) specialPallet.putExtra("AmountPallet", palletConfig[2]);

        SetPalletEntry setPalletEntry = ((SetPalletEntry) entry);
        // Buffer amounts are sent as proposals for the special pallet screen, the same values
        // applyDisplayFromStorage shows in the list.
        if (setPalletEntry.getDisplayFromStorageLoad() != null) {
            // SPs that will be loaded
            int proposeAmountLoad = getBuffer().getInt(setPalletEntry.getDisplayFromStorageLoad());
            specialPallet.putExtra(SpecialPalletActivity.INTENT_EXTRA_PROPOSE_AMOUNT_LOADED, proposeAmountLoad);
        }

        if (setPalletEntry.getDisplayFromStorageUnload() != null) {
            // SPs that will be unloaded
            int proposeAmountUnload = getBuffer().getInt(setPalletEntry.getDisplayFromStorageUnload());
            specialPallet.putExtra(SpecialPalletActivity.INTENT_EXTRA_PROPOSE_AMOUNT_UNLOADED, proposeAmountUnload);
        }

        startActivityForResult(specialPallet, REQUEST_CODE_SPECIAL_PALLET_ACTIVITY);
    }

    // Add values for querying pallets
    private void addPlanningId(Intent palletScanning) {
        // Ids not derived for the current planning level stay 0.
        long prodId = 0;
        long placeId = 0;
        long jobId = 0;

        // Place level gives only a place id; job level finds the place as the job's parent;
        // product level walks product to job to place.
        switch (planningContext.getPlanningLevel()) {
            case PLACE:
                placeId = planningContext.getPlanningId();
                break;
            case JOB:
                jobId = planningContext.getPlanningId();
                JobItem jobItem = planningController.getJobNoChildren(jobId);
                if (jobItem != null) {
                    placeId = jobItem.getParentId();
                }
                break;
            case PRODUCT:
                prodId = planningContext.getPlanningId();
                ProductItem product = planningController.getProduct(prodId);
                if (product != null) {
                    long parentId = product.getParentId();
                    // For example, a product with parent job 12 whose parent is place 5 gives
                    // placeId 5; if job 12 cannot be loaded, placeId becomes the product's parent
                    // id, 12.
                    jobItem = planningController.getJobNoChildren(parentId);

                    if (jobItem != null) {
                        parentId = jobItem.getParentId();
                    }
                    placeId = parentId;
                }
                break;
            default:
                break;
        }

        palletScanning.putExtra("prodId", prodId);
        palletScanning.putExtra("placeId", placeId);
        palletScanning.putExtra("JobId", jobId);
    }

    private void initializeBeepManager() {
        // Beeps are only used for scans from a built-in scanner, so no manager is made otherwise.
        if (!hasDedicatedBarcodeScanner) {
            return;
        }
        PlanningConfigDAL planningConfigDAL = PlanningConfigDAL.getInstance();
        String[] config = planningConfigDAL.getConfiguration("205", planningContext);

		// beep on scan only when enabled in the scanner configuration
		boolean buttonOrder = false;
		// Configuration key "205" must have at least five elements; element 4 equal to "1" turns
		// the beep on, anything else leaves beepManager null.
		if (config != null && (config.length >= 5)) {
			buttonOrder = config[4].equalsIgnoreCase("1");
		}

        if (buttonOrder == true) {
            beepManager = new BeepManager(getActivity());
            beepManager.updatePrefs();
        }
    }

    private void performValidation() {
        // get the amount of pallets loaded/unloaded
        Pair<Integer, Integer> feedback = PalletsHelper.countAmountLoadedAndUnloaded(formElements);
        int amountLoaded = feedback.first;
        int amountUnloaded = feedback.second;

        // At least one loaded or unloaded pallet makes the answer valid; e.g. 0 loaded and 3
        // unloaded is valid, 0 and 0 is not.
        boolean validInput = amountLoaded + amountUnloaded > 0;
        setAnswerValid(validInput);
    }

    @SuppressWarnings("unchecked")
    private int getPositionOfSelectedSpecialPalletElement(View view) {
        // The tag holds the row position in formElements, which without a filter equals the
        // position in the full feedback list.
        int position = Integer.valueOf(view.getTag().toString());
        if (!hasSingleItemToShow) {
            return position;
        }

        // a single item selection has happened -> the position in the formElements list will not be the correct position for the specialPalletActivity selected item display
        int count = 0;
        IFormElement feedbackItems = planningEntryController.getFeedbackItems(planningContext, FeatureType.PALLET);
        for (IFormElement loadingDestinationChild : (List<IFormElement>) feedbackItems.getChildren().get(0)) {
            // With a filter, formElements holds the single shown item, so its choice detail id is
            // looked up in the unfiltered list; e.g. a match at the third entry returns 2. Without
            // a match the tag position is used.
            if (loadingDestinationChild.getChoiceDetailId() == formElements.get(0).getChoiceDetailId()) {
                return count;
            }
            count++;
        }
        return position;
    }
    //</editor-fold>

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_pallets;
    }

}
