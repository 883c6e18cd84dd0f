/*
 * Shows the pallet form elements of the current planning item in a RecyclerView, lets the user
 * type counts, and submits the loaded and unloaded totals. populateSpinner builds the form from
 * planningDataSource and runs its setup steps in a fixed order, because later steps read
 * palletData and palletItems set by earlier ones. Scans, from the dedicated reader helper or from
 * the scanning activity, move focus to the row whose search text matches. A handling button opens
 * a separate activity whose result rebinds the list. Edited values are pushed to navigator on
 * short-lived background threads, serialized by a static lock.
 */
package app.entry;

import app.message.PalletMessage;

import androidx.core.view.ViewCompat;

import com.galdavik.txflexapp.helpers.DedicatedBarcodeScannerHelper;
import com.galdavik.txflexapp.helpers.BeepManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.BarcodeFilter;
import com.galdavik.txflexapp.utility.DimensionUtils;

import java.util.List;
import java.util.Objects;

import barcode.BarcodeReaderUtility;

import com.galdavik.txflexapp.domainModel.FormElement;

import app.message2.PalletsMessage;
import com.galdavik.txflexapp.questionpath.helpers.PalletsHelper;
import app.codes.CheckType;
import app.planning3.PlanningConfigDal;
import app.pallet.PlanningItemBase;
import app.planning.list.PalletListAdapter;
import app.planning.list.PalletAdapterArgs;
import com.galdavik.txflexapp.logic.instructionSet.FormElementAssembler;
import com.galdavik.txflexapp.planning.views.PalletsOnEditorActionListener;
import androidx.core.content.ContextCompat;

/**
 * Fragment for entering the pallet counts of the current planning item
 * in a grid input layout.
 */
public final class PalletEntryFragment extends PlanningBaseFragment
        implements PalletListAdapter.PalletInputListener, PalletsOnEditorActionListener.Callback, DedicatedBarcodeScannerHelper.Callback {

    /**
     * Static, so it serializes propagatePalletValues across every instance and every feedback
     * thread.
     */
    public static final Object feedbackLock = new Object();

    public ImageView emptyIcon;

    public ImageView addButton;

    public EditText searchField;

    public ImageView leftIcon;

    public View divider;

    public ImageView rightIcon;

    public CustomRecyclerView palletList;

    public PalletListAdapter palletAdapter;

    public String[] palletData;

    public List<FormElement> palletItems;

    /**
     * Created only by setupScanner in local mode and null otherwise, so each use checks for null.
     * It refocuses the scan input and is cleaned up in onDestroy.
     */
    public DedicatedBarcodeScannerHelper inactivityTimer;

    /**
     * Plays beep and vibration on barcode scans. It is created only by loadPalletSettings, so it
     * stays null unless the config values call for it.
     */
    public BeepManager barcodeScanner;
    /**
     * Set from BarcodeReaderUtility.hasSeparateBarcodeReader() in initView. It gates both helper
     * creation and scanner type "1".
     */
    public boolean isLocalMode;
    /**
     * The row that every bindPallets call scrolls to. It is replaced by the FORM_INDEX returned
     * from the special pallet activity.
     */
    public int selectedIndex = 0;

    public TextView.OnEditorActionListener editorActionListener = new PalletsOnEditorActionListener(this);

    /**
     * True only after the single-item filter succeeded. It changes how openSpecialPallet and
     * getPalletIndex map rows, and onStop resets it.
     */
    public boolean singleItemMode = false;

    @Override
    public void initView(View v) {
        super.initView(v);
        final Activity a = getActivity();
        if (a != null) {
            // Keeps the soft keyboard hidden when the screen opens; requestKeyboard later switches
            // it to always visible.
            a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        emptyIcon = v.findViewById(R.id.pallet_icon_empty_img);
        emptyIcon.setVisibility(View.GONE);
        addButton = v.findViewById(R.id.pallet_icon_plus_img);
        // Clicks land in onClick, which starts the pallet scan unless the entry is locked.
        addButton.setOnClickListener(this);
        searchField = v.findViewById(R.id.pallet_icon_plus_txt);
        leftIcon = v.findViewById(R.id.pallet_icon_handling_img);

        divider = v.findViewById(R.id.vehicle_divider);

        rightIcon = v.findViewById(R.id.pallet_icon_phlatform_img);

        // Initialize the RecyclerView to receive the pallet list
        palletList = v.findViewById(R.id.pallet_recycler_icon_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        palletList.setLayoutManager(layoutManager);
        palletList.setHasFixedSize(false);
        ViewCompat.setNestedScrollingEnabled(palletList, false);

        isLocalMode = BarcodeReaderUtility.hasSeparateBarcodeReader();


        // Without an info control, the plus icon is pinned to the right edge of its parent.
        if (!host.hasInfo()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addButton.setLayoutParams(lp);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.planning_generic_pallet_entry;
    }

    @Override
    public void populateSpinner() {

        PalletMessage entryMessage = (PalletMessage) entry;
        showEntryMessage(entryMessage);

        loadPlanning(entryMessage);

        applyTheme();

        // The record is rebuilt from the data source. The log treats a null record as feedback
        // removed while opening, so the activity is closed and no further setup runs.
        FormElement palletElement = planningDataSource.createRecord(planningContext, CheckType.PALLET);
        if (palletElement == null)
        {
            LogUtility.log("SetPalletEntryFragment", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Timing issue: feedback got removed while opening the pallets fragment, finishing the activity");
            Activity a = getActivity();
            if (a != null) {
                a.finish();
            }
            return;
        }

        // Runs before fillSubPalletCounts and bindPallets, so both see element after the
        // single-item filter call.
        checkSingleItemMode(entryMessage, palletElement);

        fillSubPalletCounts(entryMessage, palletElement);

        // Loaded before setupScanner and bindPallets, because both of them, and
        // computeColumnWidth, read its entries.
        loadPalletData();

        setupScanner();

        loadPalletSettings();

        // Sets palletItems, which updateNextState reads next.
        bindPallets(palletElement);

        resetFocusAndTimer();

        updateNextState();
    }


    private void setupScanner() {
        // When present, palletData is read at indices 0, 1 and 2 across this class. Value "2"
        // hides the plus icon and leaves no scanner helper; otherwise the helper exists only in
        // local mode.
        if (palletData != null && palletData[0].equalsIgnoreCase("2")) {
            addButton.setVisibility(View.GONE);
        } else if (isLocalMode) {
            inactivityTimer = new DedicatedBarcodeScannerHelper(getActivity(), this);
        }
    }

    private void updateNextState() {
        Pair<Integer, Integer> amountPallets = PalletsHelper.countAmountLoadedAndUnloaded(palletItems);

        // Ready as soon as any pallet is loaded or unloaded. Example: 0 loaded and 3 unloaded sum
        // to 3, so the entry is ready.
        setReady(((int) amountPallets.first + (int) amountPallets.second) > 0);
    }

    private void selectPalletByValue(String val) {
        // With no items the scan is ignored silently, without the not-found toast.
        if (this.palletItems == null || this.palletItems.isEmpty()) {
            return;
        }

        int index = -1;
        // Exact match on search text; the first matching row wins.
        for (int i = 0; i < this.palletItems.size(); i++) {
            if (val.equals(this.palletItems.get(i).getSearchText())) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            Log.d("SetPalletEntryFragment", "Element found at index: " + index);
            final int finalIndex = index;
            // Both outcomes touch views, so they are posted through runOnUiThread.
            runOnUiThread(() -> scrollToPalletItem(finalIndex));
        } else {
            // Element not found
            runOnUiThread(this::showNotFound);
        }
    }

    private void startPalletScan() {
        // Open the pallet scanner
        Intent specialPallet = new Intent(getActivity(), PalletScanning.class);
        addPlanningExtras(specialPallet);
        // onActivityResult matches request code 786 and reads the ScannedValue extra.
        startActivityForResult(specialPallet, 786);
    }

    private void openSpecialPallet(int position) {
        // Results come back with request code 867, and onActivityResult then reads FORM_INDEX and
        // rebinds the list.
        Intent specialPallet = new Intent(getActivity(), SpecialPalletActivity.class);
        specialPallet.putExtra("PlaceName", host.getScreenTitle());
        FormElement element = planningDataSource.createRecord(planningContext, CheckType.PALLET);


        // In single-item mode, position indexes row 0 of a freshly built record, matching how
        // getPalletIndex computes it, rather than the filtered palletItems.
        if (singleItemMode) {
            specialPallet.putExtra("Pallet_Title", element.getRows().get(0).get(position).getValue());
        } else {
            specialPallet.putExtra("Pallet_Title", palletItems.get(position).getValue());
        }
        // Falls back to "0" when no config values were loaded. AmountPallet is sent only when
        // palletData exists.
        String scanValue = palletData != null ? palletData[1] : "0";
        // Pass the extended dialog properties/attributes
        specialPallet.putExtra("Scan_Value", scanValue);

        specialPallet.putExtra("FORM_INDEX", position);
        // Extract and pass the Planning Data to the Special Pallet Dialog
        addPlanningExtras(specialPallet);

        if (palletData != null) {
            specialPallet.putExtra("AmountPallet", palletData[2]);
        }

        PalletMessage palletMessage = (PalletMessage)entry;
        // Proposed load and unload counts are resolved from the message buffers, and each is
        // passed only when its buffer exists.
        if (palletMessage.getLoadDisplayBuffer() != null) {
            specialPallet.putExtra(SpecialPalletActivity.EXTRA_PROPOSE_LOAD, getResourceProvider()
                    .getIntValue(palletMessage.getLoadDisplayBuffer()));
        }
        if (palletMessage.getUnloadDisplayBuffer() != null) {
            specialPallet.putExtra(SpecialPalletActivity.EXTRA_PROPOSE_UNLOAD, getResourceProvider()
                    .getIntValue(palletMessage.getUnloadDisplayBuffer()));
        }

        // Start the special pallet dialog
        startActivityForResult(specialPallet, 867);
    }

    @Override
    public void onStop() {
        // Cleared so the next populateSpinner decides single-item mode again from the message.
        singleItemMode = false;
        super.onStop();
    }

    /**
     * Adds the planning extras to the given intent based on the current planning level.
     * The planning extras include the Product ID, Place ID, Job ID, and Planning Level.
     * The Place ID is determined based on the current planning level and the corresponding Place ID.
     * If the planning level is not handled, a log message is printed and the IDs are added as 0.
     *
     * @param specialPallet The intent to which the planning extras will be added.
     */
    public final void addPlanningExtras(Intent specialPallet) {
        long productId = 0;
        long placeId = 0;
        long jobId = 0;
        // Climbs the hierarchy from the current item to its place. Example: product 5 with parent
        // job 12, whose parent is place 3, gives prodId 5, placeId 3 and JobId 0. If a lookup
        // returns null, placeId keeps the last parent id reached, or 0.
        switch (planningContext.getItemType()) {
            case PRODUCT:
                productId = planningContext.getItemId();
                PlanningItemBase product = planningStore.getProduct(productId);
                if (product != null) {
                    placeId = product.getParentId();
                    PlanningItemBase place = planningStore.getJob(placeId);
                    if (place != null) {
                        placeId = place.getParentId();
                    }
                }
                break;
            case JOB:
                jobId = planningContext.getItemId();
                PlanningItemBase job = planningStore.getJob(jobId);
                if (job != null) {
                    placeId = job.getParentId();
                }
                break;
            case PLACE:
                placeId = planningContext.getItemId();
                break;
            default:
                Log.e("SetPalletEntryFragment", "addPlanningId-Planning Level we don't handle: " + planningContext.getItemType());
                break;
        }

        specialPallet.putExtra("prodId", productId);
        specialPallet.putExtra("placeId", placeId);
        specialPallet.putExtra("JobId", jobId);
        specialPallet.putExtra("PLANNING_LEVEL", planningContext.getItemType().getValue());
    }

    public final void fillSubPalletCounts(PalletMessage entryMessage, FormElement element) {
        // Only a row holding exactly one pallet that does not allow multiple selections is
        // prefilled. Its first sub-row takes the load count at column 0 and the unload count at
        // column 1.
        List<FormElement> basePallet = element.getRows().get(0);

        if (basePallet.size() != 1) {
            return;
        }

        FormElement realPallet = basePallet.get(0);

        if (realPallet.getChoicedetailShowOptions().isAllowMultiple()) {
            return;
        }

        //set value for real pallet and sub pallet
        if (entryMessage.getLoadDisplayBuffer() != null) {
            // Example: a load buffer resolving to 4 writes "4" into column 0.
            int countA = getResourceProvider().getIntValue(entryMessage.getLoadDisplayBuffer());
            FormElement subPallet = realPallet.getRows().get(0).get(0);
            subPallet.setValue(String.valueOf(countA));
        }

        if (entryMessage.getUnloadDisplayBuffer() != null) {
            int countB = getResourceProvider().getIntValue(entryMessage.getUnloadDisplayBuffer());
            FormElement subPallet = realPallet.getRows().get(0).get(1);
            subPallet.setValue(String.valueOf(countB));
        }
    }

    @Override
    public int getFormElementCount() {
        return palletItems.size();
    }

    public final void checkSingleItemMode(PalletMessage entryMessage, FormElement element) {
        // Needs both the single-item flag and a positive id. If the filter finds no match, all
        // items stay visible and the mode stays off.
        if (entryMessage.isSingleItem() && entryMessage.getSingleItemId() > 0) {
            if (!FormElementAssembler.applySingleItemFilter(element, entryMessage.getSingleItemId())) {
                LogUtility.log("SetPalletEntryFragment", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Single item with id " + entryMessage.getSingleItemId() + " could not be found for SetPallet entry " + entryMessage.getId() + ", showing all items.");
            } else {
                singleItemMode = true;
            }
        }
    }

    public final void readFormIndex(Intent data) {
        // A missing extra keeps the current selectedIndex.
        if (data == null || data.getStringExtra("FORM_INDEX") == null) {
            return;
        }

        String indexStr = data.getStringExtra("FORM_INDEX");
        if (indexStr != null) {
            selectedIndex = Integer.valueOf(indexStr);
        }
    }

    public final void onPlanningResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // Set first, so any processFeedback that runs afterwards returns without propagating
            // values.
            pendingRefresh = true;

            Activity a = getActivity();
            if (a != null) {
                a.finish();
            }

            Intent planningOverview = new Intent(requireContext(), PlanningOverview.class);
            // CLEAR_TOP brings back an existing overview instance and closes the activities above
            // it instead of stacking another.
            planningOverview.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(planningOverview);
        }
    }

    public final int getPalletIndex(View view) {
        // The tag holds the row position as text.
        int index = Integer.parseInt(view.getTag().toString());
        // In single-item mode, the tag position is replaced by where the one visible element sits
        // in row 0 of a freshly built record. Example: if the visible element with id 42 is third
        // in that row, the result is 2. With no id match, the tag position is used.
        if (singleItemMode) {
            FormElement element = planningDataSource.createRecord(planningContext, CheckType.PALLET);
            int i = 0;
            for (FormElement el : element.getRows().get(0)) {
                if (el.getId() == this.palletItems.get(0).getId()) {
                    return i;
                }
                i++;
            }
        }
        return index;
    }

    @Override
    public List getFormElements() {
        return palletItems;
    }

    public final void loadPalletSettings() {
        // Entry 4 of these values selects the scanner type. With no values, or fewer than five
        // entries, the type stays "0" and the method returns with no beep manager.
        String[] scannerValues = PlanningConfigDal.getInstance().getValuesFor("205", planningContext);
        String scannerType = "0";
        if (scannerValues == null || scannerValues.length < 5) {
            if (Objects.equals(scannerType, "0")) {
                return;
            }
        } else {
            scannerType = scannerValues[4];
        }

        // A beep manager is created for type "1" only when there is a separate reader, and always
        // for type "2".
        if ((Objects.equals(scannerType, "1") && isLocalMode) || Objects.equals(scannerType, "2")) {
            barcodeScanner = new BeepManager(getActivity());
            barcodeScanner.updatePrefs();
        }
    }

    @Override
    public EditText getTextInputScanView() {
        return searchField;
    }

    public final void processFeedback() {
        try {
            String threadName = Thread.currentThread().getName();
            // Each call runs on its own new thread, so the prefix is added once per thread.
            Thread.currentThread().setName("ProcessPalletFeedback_" + threadName);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // onPlanningResult sets pendingRefresh; values not yet propagated at that point are
            // dropped.
            if (pendingRefresh) {
                Log.d("SetPalletEntryFragment", "processing blocked; feedback that's not yet processed will be lost!");
                return;
            }

            // The static lock keeps concurrent feedback threads from propagating at the same time.
            synchronized (feedbackLock) {
                navigator.propagatePalletValues(planningContext, palletItems);
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the background thread ends quietly.
            com.galdavik.txflexapp.logging.LogUtility.logException("SetPalletEntryFragment", LogType.QP, "Exception while processing feedback", e);
            Log.e("SetPalletEntryFragment", e.getMessage(), e);
        }
    }

    @Override
    public void clearFocus() {
        resetFocusAndTimer();
    }

     public final void scrollToPalletItem(int index) {
         palletList.scrollToPosition(index);
         // notifyDataSetChanged rebinds every row, so the adapter's new focus and keyboard flags
         // take effect.
         PalletListAdapter adapter = (PalletListAdapter) palletList.getAdapter();
         if (adapter != null) {
             adapter.setFocusedPosition(index);
             adapter.setShowKeyboard(true);
             adapter.notifyDataSetChanged();
         }
     }

    public final void showNotFound() {
        Toast.makeText(requireContext(),
                R.string.string_set_location_analysis_scan_location_not_in_list,
                Toast.LENGTH_SHORT).show();
        // Returns focus to the scan input after the toast.
        resetFocusAndTimer();
    }

    public final void requestKeyboard(View view) {
        // Focusable-in-touch-mode is set first so requestFocus can succeed. The window is then
        // switched to always-visible input, and the input method is asked to show.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, 0);
            }
        }
    }

    /**
     * palletData stays null when no values exist for key "203". Arrays that are not null are read
     * up to index 2 elsewhere.
     */
    public final void loadPalletData() {
        //Array to customize pallet details
        palletData = PlanningConfigDal.getInstance().getValuesFor("203", planningContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 793 and 800 both end in onPlanningResult; 800 clears the planning entry tables
        // first.
        if (requestCode == 793 || requestCode == 800) {
            if (requestCode == 800) Utility.clearPlanningEntryTables();
            onPlanningResult(resultCode);
        } else if (requestCode == 786 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("ScannedValue") != null) {
                selectPalletByValue(data.getStringExtra("ScannedValue"));
            }
        } else if (requestCode == 867 && resultCode == Activity.RESULT_OK) {
            // Rebinding with a freshly built record picks up the current stored values and scrolls
            // to the returned row.
            readFormIndex(data);

            bindPallets(planningDataSource.createRecord(planningContext, CheckType.PALLET));
        }
    }

    public final void startFeedbackThread() {
        // Starts a new thread on each call. Overlapping threads are serialized only by
        // feedbackLock.
        new Thread(this::processFeedback).start();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Becoming visible, saving state, submitting, resuming and the secondary and info
            // actions all push the current values.
            startFeedbackThread();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        startFeedbackThread();
    }

    public final void bindPallets(FormElement element) {
        // A null element leaves palletItems as before, and the adapter is recreated either way.
        if (element != null && element.getRows() != null) {
            palletItems = element.getRows().get(0);
        }
        // computeColumnWidth also hides icons according to palletData, so that happens before the
        // adapter is built.
        int amountColumns = computeColumnWidth();
        palletAdapter = new PalletListAdapter(new PalletAdapterArgs(requireContext(), palletItems, palletData, this), this, editorActionListener, isLocked, amountColumns);
        palletList.setAdapter(palletAdapter);
        palletList.scrollToPosition(selectedIndex);
    }

    public final void resetFocusAndTimer() {
        // check focus
        View currentFocusView = null;
        if (getActivity() != null) {
            currentFocusView = getActivity().getCurrentFocus();
        }

        // The keyboard is hidden for any focused text field except the scan input, which the
        // helper then refocuses.
        if (currentFocusView instanceof EditText && currentFocusView != getTextInputScanView()) {
            KeyboardUtils.hideKeyboardFromView(currentFocusView, true);
        }
        if (inactivityTimer != null) {
            inactivityTimer.focusTextInputScan();
        }
    }

    public final int computeColumnWidth() {
        int rightMargin = 10;
        // The returned amount comes only from the dimension resource with a margin of 10;
        // palletData[2] only changes icon visibility.
        int dataAmount = DimensionUtils.getDimension(requireContext(), R.dimen.set_pallets_screen_content_size, rightMargin);
        String[] pallet = palletData;
        final String palletStock = pallet != null ? pallet[2] : "";
        if (palletStock.equalsIgnoreCase("0")) {
            ViewGroup.LayoutParams layoutParams = rightIcon.getLayoutParams();
            // The left icon takes the right icon's layout params object, then the divider and
            // right icon are hidden.
            leftIcon.setLayoutParams(layoutParams);
            //choose a smaller size for Handling button as those displayed
            divider.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
        } else if (palletStock.equalsIgnoreCase("1")) {
            leftIcon.setVisibility(View.GONE);
        }

        return dataAmount;
    }

    public final void applyTheme() {
        // Both handling icons and the list scrollbar take the theme color.
        UiUtils.setLayeredBackground(requireContext(), leftIcon, R.drawable.dt1_right_shape, getThemeColor());

        UiUtils.setLayeredBackground(requireContext(), rightIcon, R.drawable.dt1_right_shape, getThemeColor());

        palletList.setScrollBarColor(getThemeColor());
    }

    @Override
    public void onSubmit() {
        // The feedback thread starts before any submission and runs in parallel with it.
        startFeedbackThread();
        resetFocusAndTimer();

        // While the keyboard is open, the first submit only hides it. Submitting again sends the
        // loaded and unloaded totals.
        if (KeyboardUtils.isKeyboardVisible(getView())) {
            KeyboardUtils.hideKeyboard(getActivity());
        } else {
            // Passing the updated pallet data model to Controller layer
            Pair<Integer, Integer> amountPallets = PalletsHelper.countAmountLoadedAndUnloaded(palletItems);

            PalletsMessage feedback = new PalletsMessage(amountPallets.first, amountPallets.second, false);
            host.submitEntry(feedback);
        }
    }

    @Override
    public void onSecondaryClicked() {
        startFeedbackThread();
    }

    @Override
    public void onResumed() {
        startFeedbackThread();
    }

    @Override
    public void onInfoClicked() {
        startFeedbackThread();
    }

    @Override
    public View getChildAt(int position) {
        return palletList.getChildAt(position);
    }

    @Override
    public void onDestroy() {
        Context context = getActivity();
        // The helper is cleaned up with the application context, and only when both the helper and
        // the activity exist.
        if (inactivityTimer != null && context != null) {
            inactivityTimer.cleanup(context.getApplicationContext());
        }

        super.onDestroy();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        // The title is aligned to the left of the empty icon if it is visible, or else to the left
        // of the plus icon.
        if (emptyIcon.getVisibility() == View.VISIBLE)
            UiUtils.alignLeftOf(titleText, R.id.pallet_icon_empty_img);
        else if (addButton.getVisibility() == View.VISIBLE) {
            UiUtils.alignLeftOf(titleText, R.id.pallet_icon_plus_img);
        }
    }

    @Override
    public void onFieldFocusChanged(View v, boolean hasFocus) {
        // The caption is a sibling of the field inside the same parent view.
        TextView textView = (TextView) ((View) v.getParent()).findViewById(R.id.caption);


        if (hasFocus) {
            highlightCaption(textView);
            // read the index from the field's tag and propagate it to the adapter
            int index = Integer.parseInt(PalletsHelper.getIndexes(v.getTag().toString())[0]);
            palletAdapter.setFocusedPosition(index);
        } else {
            // On focus loss the caption goes back to the grey color.
            textView.setTextColor(ContextCompat.getColor(requireContext(),R.color.grey222));
        }
    }

    @Override
    public void setChildToHighlight(int index) {
        palletAdapter.setFocusedPosition(index);
    }

    @Override
    public void onFieldTextChanged(Editable editable, View v) {
        String tagText = v.getTag().toString();
        EditText mEditText = ((EditText) v);
        Editable currentText = mEditText.getText();

        // The model is updated from the field's tag and current text; the editable argument is
        // only logged.
        PalletsHelper.updateValue(palletItems, tagText, currentText);

        LogUtility.log("SetPalletEntryFragment", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "PalletsActivity update value " + tagText + " to " + editable.toString().trim());
        if (inactivityTimer != null) {
            // Passes 15000 ms to the helper for refocusing the scan input, then recomputes
            // readiness.
            inactivityTimer.focusTextInputScan(15000L);
        }
        updateNextState();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pallet_item_handling_btn) {
            openSpecialPallet(getPalletIndex(view));
        } else if (id == R.id.pallet_icon_plus_img) {
            // A locked entry blocks starting a scan.
            if (checkLocked()) return;

            startPalletScan();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public int getChildCount() {
        return palletList.getChildCount();
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        palletList.postDelayed(runnable, delay);
    }

    @Override
    public void showKeyboard(View v) {
        // The keyboard request is posted on the view to run 50 ms later.
        v.postDelayed(() -> requestKeyboard(v), 50L);
    }

    @Override
    public void scrollToPosition(int position) {
        palletList.scrollToPosition(position);
    }

    @Override
    public void handleBarcodeScan(String result) {
        // The raw scan is filtered before it is matched against search texts. Beep feedback plays
        // only when loadPalletSettings created a manager.
        String transform = BarcodeFilter.filterBarcode(result);
        if (barcodeScanner != null) {
            this.barcodeScanner.playBeepSoundAndVibrate(true, 1);
        }

        selectPalletByValue(transform);

        if (inactivityTimer != null) {
            inactivityTimer.focusTextInputScan(15000L);
        }
    }
}
