/*
 * Shows the pallet form elements of a planning item (place, job or product) in a RecyclerView
 * where amounts are typed in, finds rows by barcode, and hands the values to background feedback
 * work. onCreate builds the planning key store, reads config "203" and the locked state, and loads
 * feedbackItems from createRecord, or restores typed amounts after recreation; setupRecyclerView
 * then wires the adapter. Typed text goes through onFieldTextChanged into both the amounts map and
 * feedbackItems, and restoreAmounts reapplies that map whenever the record is rebuilt. Scans from
 * the hardware reader (onCodeScanned) or from PalletScanning (request 786) both end in
 * findAndHighlight. doBackgroundWork propagates feedbackItems under the static lock unless
 * blockProcessing is set.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.layouts.ClearFocusLinearLayout;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.pallet.PlaceItem;
import java.util.Arrays;
import com.galdavik.txflexapp.utility.BarcodeFilter;
import com.galdavik.txflexapp.utility.DimensionUtils;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import app.codes.CheckType;
import app.flex.helpers.PlanningTimestamps;
import com.galdavik.txflexapp.questionpath.helpers.PalletsHelper;
import app.planning.list.PalletAdapterArgs;
import app.planning.list.PalletListAdapter;
import app.planning3.PlanningConfigDal;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import com.galdavik.txflexapp.domainModel.FormElement;

import com.galdavik.txflexapp.planning.views.PalletsOnEditorActionListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class PalletsActivityNew extends PalletsActivityBase
        implements View.OnClickListener, PalletListAdapter.PalletInputListener, PalletsOnEditorActionListener.Callback {

    /**
     * Saved and restored with the instance state; setChildToHighlight does not write it but passes
     * the index straight to the adapter.
     */
    public int childToHighlight = -1;

    public RecyclerView recyclerView;
    public ClearFocusLinearLayout rootLayout;

    /**
     * Static, so it is shared by every instance; createRecord in onCreate and
     * propagatePalletValues in doBackgroundWork cannot run at the same time.
     */
    public static final Object lock = new Object();
    /**
     * Values of config "203" for the item, or null. Index 0 equal to "2" hides the add button,
     * index 1 is sent as Scan_Value, and index 2 picks the toolbar/footer layout and is sent as
     * AmountPallet.
     */
    public String[] palletConfig;
    /**
     * True when the planning database marks the item as selected; the add button then only shows a
     * toast, and the adapter receives the flag.
     */
    public boolean palletLocked = false;
    public EditText scanEditText;
    /**
     * Maps a field's view tag "itemIndex||childIndex" to its trimmed text; it is kept across
     * recreation through the bundle and reapplied by restoreAmounts.
     */
    public HashMap amounts;
    public TextView.OnEditorActionListener editorActionListener = new PalletsOnEditorActionListener(this);
    /**
     * First child list of the PALLET record root, or null; it is replaced each time the record is
     * rebuilt.
     */
    public List<FormElement> feedbackItems = null;
    /**
     * Row that setupRecyclerView scrolls to; readFormIndex sets it from a FORM_INDEX result.
     */
    public int lastIndex = 0;
    public ImageView palletScanButton;
    public ImageView productSwitchButton;
    /**
     * Once true, doBackgroundWork skips propagation; it is set when leaving for the planning
     * overview and is kept in the bundle.
     */
    public boolean blockProcessing = false;
    /**
     * Debounce for pallet_scan_button: false for 2000 ms after a press, during which further
     * presses do nothing.
     */
    public boolean scanButtonReady = true;

    /**
     * Builds the extras for DedicatedProductScanning from this activity's own intent, plus the
     * planningLevel field that isPalletSwitchAllowed last set.
     */
    private void putPlanningExtras(Intent intent) {
        long placeId = getIntent().getLongExtra("placeId", 0);
        String placeName = getIntent().getStringExtra("PlaceName");

        long jobId = getIntent().getLongExtra("JobId", 0);
        long productId = getIntent().getLongExtra("prodId", 0);

        intent.putExtra("placeId", placeId);
        intent.putExtra("PlaceName", placeName);
        intent.putExtra("JobId", jobId);
        intent.putExtra("prodId", productId);
        intent.putExtra("PLANNING_LEVEL", planningLevel);
        // For PRODUCT plannings, the name of the place (placeId) replaces the copied "PlaceName";
        // an unknown place keeps it.
        if (PlanningLevel.fromValue(planningLevel) == PlanningLevel.PRODUCT) {
            PlaceItem place = planningDatabase.findPlace(placeId);
            String dedicatedPlaceName = place != null ? place.getDisplayName() : getIntent().getStringExtra("PlaceName");
            intent.putExtra("PlaceName", dedicatedPlaceName);
        }
    }

    /**
     * Reads config "201" for the item at the intent's planning level, and also overwrites the
     * planningLevel field, with 0 as the default. The switch is allowed when that config has more
     * than 4 values and index 4 equals "1". Example: PRODUCT level with config index 4 = "1" gives
     * true; PLACE level with 3 place items gives false whatever the config says.
     */
    private boolean isPalletSwitchAllowed() {
        this.planningLevel = getIntent().getIntExtra("PLANNING_LEVEL", 0);
        long placeId = getIntent().getLongExtra("placeId", 0);
        long jobId;
        long productId;
        String[] productSwitchConfig = null;
        switch (PlanningLevel.fromValue(planningLevel)) {
            case PRODUCT:
                productId = getIntent().getLongExtra("prodId", 0);
                productSwitchConfig = PlanningConfigDal.getInstance().getValues("201", productId, PlanningLevel.PRODUCT);
                break;
            case PLACE:
                productSwitchConfig = PlanningConfigDal.getInstance().getValues("201", placeId, PlanningLevel.PLACE);
                break;
            case JOB:
                jobId = getIntent().getLongExtra("JobId", 0);
                productSwitchConfig = PlanningConfigDal.getInstance().getValues("201", jobId, PlanningLevel.JOB);
                break;
            // TRIP and any other level leave the config null, so the result is false; the log
            // prints 0 for the job and product ids.
            default:
                LogUtility.log("PalletsActivityNew", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "SwitchProductAndPallet: planningLevel: " + planningLevel + " placeId: " + placeId + " jobId: " + 0 + " productId: " + 0);
                break;
        }

        List items = planningDatabase.getAllItemsForPlace(getIntent().getLongExtra("placeId", 0));
        // A null config or one with 4 or fewer values gives false, so no index-out-of-range read
        // happens.
        boolean result = productSwitchConfig != null && productSwitchConfig.length > 4 && productSwitchConfig[4].equals("1");
        // A place level planning that already has place items never allows the switch
        if (items == null || planningLevel != PlanningLevel.PLACE.getValue() || items.size() <= 0)
            return result;
        return false;
    }

    /**
     * Requires feedbackItems to be loaded; onCreate finishes the activity before this point when
     * no record exists.
     */
    @Override
    public int getFormElementCount() {
        return feedbackItems.size();
    }


    @Override
    public List getFormElements() {
        return feedbackItems;
    }


    @Override
    public void onPlaceStartConfirmationFailed() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void updatePlanningOverview() {
        planningChangeHandler.onPlanningChanged(this, planningKeyStore);
    }

    /**
     * Counts only the row views the RecyclerView has laid out, not all adapter items; getChildAt
     * indexes the same views.
     */
    @Override
    public int getChildCount() {
        return recyclerView.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return recyclerView.getChildAt(index);
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 18);
    }

    /**
     * Short-circuits, so the config and database lookup in isPalletSwitchAllowed runs only when
     * there are items.
     */
    public final void updatePalletSwitchVisibility() {
        if (feedbackItems != null && feedbackItems.size() > 0 && isPalletSwitchAllowed())
            productSwitchButton.setVisibility(View.VISIBLE);
        else
            productSwitchButton.setVisibility(View.GONE);
    }

    @Override
    public void scrollToPosition(int position) {
        this.recyclerView.scrollToPosition(position);
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        this.recyclerView.postDelayed(runnable, delay);
    }

    /**
     * When visible, shows the non-forced planning popup with both flags true; otherwise shows the
     * forced popup.
     */
    @Override
    public void goToPlanningOverviewIfDeeper(boolean visible) {
        if (visible)
            PlanningNotificationUtility.planningPopup(this, true, true);
        else
            PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void goToPlanningOverview() {
        // blockProcessing is set only when the popup reports true, so values entered afterwards
        // are not propagated.
        if (PlanningNotificationUtility.planningPopup(this, true, true))
            blockProcessing = true;
    }

    @Override
    public void goToHome() {
        super.goToHome();
        onPairingStarted();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pallets_new;
    }

    /**
     * Looks the view up once and caches it; isContentVisible and resumeBarcodeReader compare focus
     * against this cached field.
     */
    @Override
    public EditText getBarcodeEditText() {
        if (scanEditText == null)
            scanEditText = findViewById(R.id.barcode_edit_text);
        return scanEditText;
    }

    public final void hideAddButtonIfNeeded() {
        // The comparison ignores case; a null config keeps the button visible.
        if (this.palletConfig != null && this.palletConfig[0].equalsIgnoreCase("2"))
            this.palletScanButton.setVisibility(View.GONE);
    }

    /**
     * Without a hardware reader, the list is rebuilt and focus moves to the root layout; with a
     * reader, focus handling goes through resumeBarcodeReader.
     */
    public final void focusInputOrList() {
        if (!isBarcodeReaderSupported) {
            setupRecyclerView();
            this.rootLayout.requestFocus();
        } else
            resumeBarcodeReader();
    }

    /**
     * Searches linearly for the first item whose search text equals the barcode exactly. The
     * scroll and highlight, or the not-found toast, is posted with runOnUiThread, so callers need
     * not be on the main thread. An empty or null list returns silently, with no toast.
     */
    public final void findAndHighlight(String barcode) {
        if (this.feedbackItems == null || this.feedbackItems.isEmpty())
            return;

        int index = -1;
        for (int i = 0; i < this.feedbackItems.size(); i++) {
            if (barcode.equals(this.feedbackItems.get(i).getSearchText())) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            Log.d("PalletsActivityNew", "Element found, index=" + index);
            // Effectively-final copy so the lambda can capture the index.
            int finalIndex = index;
            runOnUiThread(() -> scrollToAndHighlight(finalIndex));
        } else {
            runOnUiThread(this::showNotFound);
        }
    }

    /**
     * The hardware scan is filtered with the same BarcodeFilter that PalletScanning uses, so both
     * paths match search texts in the same form.
     */
    @Override
    public void onCodeScanned(String barcodeValue) {
        String filterResult = BarcodeFilter.filterBarcode(barcodeValue);
        refreshView();

        findAndHighlight(filterResult);
        resetIdleTimer(15000);
    }

    public final void scrollToAndHighlight(int index) {
        recyclerView.scrollToPosition(index);

        // The adapter is told which row to focus and to show the keyboard; notifyDataSetChanged
        // makes every visible row rebind so the new focus shows.
        PalletListAdapter adapter = (PalletListAdapter) this.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setFocusedPosition(index);
            adapter.setShowKeyboard(true);
            adapter.notifyDataSetChanged();
        }
    }

    public final boolean onTouchOutside(View view, MotionEvent motionEvent) {
        resumeBarcodeReader();
        // Returning false leaves the touch unconsumed, so the root layout still handles it.
        return false;
    }

    @Override
    public void onProceed() {
        resumeBarcodeReader();
    }

    @Override
    public void clearFocus() {
        resumeBarcodeReader();
    }

    @Override
    public void onFieldFocusChanged(View view, boolean hasFocus) {
        // Field tags have the form "row||child", so the part before "||" is the adapter position;
        // for tag "3||1", pos is 3.
        String[] tagParts = view.getTag().toString().split(Pattern.quote("||"));
        int pos = Integer.parseInt(tagParts[0]);

        // The title is a sibling of the field inside the row view, which is why the parent is
        // searched.
        TextView title = ((View) view.getParent()).findViewById(R.id.title_text);

        if (hasFocus) {
            setDefaultTextColor(title);
            PalletListAdapter adapter = (PalletListAdapter) this.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.setFocusedPosition(pos);
            }
        } else {
            setTextColorResource(title, R.color.txf_disabled_white);
        }

    }

    @Override
    public void setChildToHighlight(int index) {
        PalletListAdapter adapter = (PalletListAdapter) this.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setFocusedPosition(index);
        }
    }

    @Override
    public void onFieldTextChanged(Editable text, View editText) {
        // The tag is the same "itemIndex||childIndex" key that restoreAmounts parses later.
        String tag = editText.getTag().toString();
        EditText userInput = (EditText) editText;

        String value;
        if (userInput.getText() != null)
            value = userInput.getText().toString().trim();
        else
            value = null;
        // A null text stores null, and restoreAmounts later writes that null back as the value.
        // Example: tag "2||0" with text " 5 " stores "5".
        amounts.put(tag, value);
        // feedbackItems receives the untrimmed Editable, while amounts holds the trimmed string.
        PalletsHelper.updateValue(feedbackItems, tag, userInput.getText());

        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                "PalletsActivity updatevalue " + tag + " to " + text.toString().trim());
        resetIdleTimer(15000);
    }

    /**
     * Only the ids and level are forwarded; the scanned value comes back through the 786 branch of
     * onActivityResult.
     */
    public final void openPalletScanning() {
        Intent intent = new Intent(PalletsActivityNew.this, PalletScanning.class);
        intent.putExtra("prodId", getIntent().getLongExtra("prodId", 0));
        intent.putExtra("placeId", getIntent().getLongExtra("placeId", 0));
        intent.putExtra("JobId", getIntent().getLongExtra("JobId", 0));
        intent.putExtra("PLANNING_LEVEL", getIntent().getIntExtra("PLANNING_LEVEL", PlanningLevel.TRIP.getValue()));

        startActivityForResult(intent, 786);
    }

    /**
     * pos is the row index taken from the scan button's tag; the row's value becomes the title,
     * and FORM_INDEX is sent as an int. Scan_Value falls back to "0" and AmountPallet is left out
     * when there is no config.
     */
    public final void openSpecialPallet(int pos) {
        Intent intent = new Intent(PalletsActivityNew.this, SpecialPalletActivity.class);

        intent.putExtra("PlaceName", getIntent().getStringExtra("PlaceName"));
        intent.putExtra("Pallet_Title", feedbackItems.get(pos).getValue());
        String value = this.palletConfig != null ? palletConfig[1] : "0";
        intent.putExtra("Scan_Value", value);
        intent.putExtra("FORM_INDEX", pos);
        intent.putExtra("prodId", getIntent().getLongExtra("prodId", 0));
        intent.putExtra("placeId", getIntent().getLongExtra("placeId", 0));
        intent.putExtra("JobId", getIntent().getLongExtra("JobId", 0));
        if (palletConfig != null) intent.putExtra("AmountPallet", palletConfig[2]);
        intent.putExtra("PLANNING_LEVEL", getIntent().getIntExtra("PLANNING_LEVEL", PlanningLevel.TRIP.getValue()));
        startActivityForResult(intent, 867);
    }

    /**
     * finish() replaces this screen with the product scanning one, so back does not return here.
     */
    public final void openProductSwitch() {
        LogUtility.log("PalletsActivityNew", LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Pallets Switch clicked");
        Intent intent = new Intent(PalletsActivityNew.this, DedicatedProductScanning.class);
        putPlanningExtras(intent);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PalletsActivityNew", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
        // Request 800 clears the planning entry tables whatever the result code; only RESULT_OK
        // then blocks processing and opens the overview.
        if (requestCode == 793 || requestCode == 800) {
            if (requestCode == 800)
                Utility.clearPlanningEntryTables();
            if (resultCode == RESULT_OK) {
                blockProcessing = true;
                openPlanningOverview();
            }
        } else if (requestCode == 786) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getStringExtra("ScannedValue") != null) {
                    findAndHighlight(data.getStringExtra("ScannedValue"));
                }
            }
        } else if (requestCode == 867) {
            if (resultCode == RESULT_OK) {
                readFormIndex(data);
                // The record is rebuilt so the list reflects what the special pallet screen
                // stored.
                FormElement root = this.planningActionService.createRecord(this.planningKeyStore, CheckType.PALLET);
                if (root != null && root.getChildren() != null)
                    feedbackItems = (List) root.getChildren().get(0);
                // restoreAmounts rebuilds the record again and reapplies values typed before the
                // special pallet screen opened; setupRecyclerView then scrolls to lastIndex.
                restoreAmounts(amounts);
                setupRecyclerView();
            }
        }
    }

    /**
     * FORM_INDEX is read as a string extra here; a non-numeric string makes Integer.valueOf throw
     * NumberFormatException.
     */
    public final void readFormIndex(Intent data) {
        if (data != null && data.getStringExtra("FORM_INDEX") != null) {
            String index = data.getStringExtra("FORM_INDEX");
            if (index != null)
                lastIndex = Integer.valueOf(index);
        }
    }

    public final void showNotFound() {
        Toast.makeText(this.getApplicationContext(), R.string.not_found, Toast.LENGTH_SHORT).show();
        // After the toast, focus returns to the reader or the list so the next scan can be taken.
        focusInputOrList();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("PalletsActivityNew_childToHighlight", this.childToHighlight);
        // amounts goes in as a serializable HashMap; onCreate casts it back and replaces a null
        // with an empty map.
        bundle.putSerializable("PalletsActivityNew_hashMap", amounts);
        bundle.putInt("PalletsActivityNew_lastIndex", this.lastIndex);
        bundle.putBoolean("PalletsActivityNew_blockProcessing", this.blockProcessing);
        bundle.putBoolean("PalletsActivityNew_doublePressedOnceScanButton", this.scanButtonReady);
    }

    @Override
    public boolean usesLayoutResource() {
        return false;
    }

    /**
     * The key store must exist before the config and locked lookups, because both use its item id
     * and type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.rootLayout = findViewById(R.id.root_layout);
        this.rootLayout.setOnTouchListener(this::onTouchOutside);
        this.rootLayout.setClearFocusActivity(this);
        this.topBar = findViewById(R.id.action_bar);
        this.actionButton = findViewById(R.id.action_button);
        this.actionButton.setOnClickListener(this);
        this.toolbarView = findViewById(R.id.toolbar_view);
        this.contentView = findViewById(R.id.content_view);
        this.footerView = findViewById(R.id.footer_view);

        // The home button click is debounced, and its subscription is kept in disposables.
        disposables.add(RxClickUtility.debounceClickListener(findViewById(R.id.pallet_home), this));

        this.palletScanButton = findViewById(R.id.add_pallet_button);
        this.palletScanButton.setOnClickListener(this);

        this.productSwitchButton = findViewById(R.id.product_switch_button);
        this.productSwitchButton.setOnClickListener(this);

        setupHeader();

        this.planningKeyStore = PlanningTimestamps.createPlanningFromBundle(getApplicationContext(), getIntent().getExtras());
        // The keyboard starts hidden; it only appears through scrollToAndHighlight or
        // showKeyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        this.palletConfig = PlanningConfigDal.getInstance().getValues("203", this.planningKeyStore.getItemId(), this.planningKeyStore.getItemType());
        this.palletLocked = planningDatabase.isItemSelected(this.planningKeyStore.getItemType(), this.planningKeyStore.getItemId());

        FormElement root;

        if (savedInstanceState != null) {
            this.childToHighlight = savedInstanceState.getInt("PalletsActivityNew_childToHighlight");
            this.amounts = (HashMap) savedInstanceState.getSerializable("PalletsActivityNew_hashMap");
            this.lastIndex = savedInstanceState.getInt("PalletsActivityNew_lastIndex");
            this.blockProcessing = savedInstanceState.getBoolean("PalletsActivityNew_blockProcessing");
            this.scanButtonReady = savedInstanceState.getBoolean("PalletsActivityNew_doublePressedOnceScanButton");
            // A press was still in its 2000 ms block when the activity was recreated; the callback
            // posted by the old instance does not reach this one, so a new one is posted.
            if (!this.scanButtonReady)
                new Handler(Looper.getMainLooper()).postDelayed(this::unblockScanButton, 2000);

            if (this.amounts == null)
                this.amounts = new HashMap();
            // restoreAmounts also reloads feedbackItems, because on this path the record is not
            // built under the lock.
            restoreAmounts(this.amounts);
        } else {
            this.amounts = new HashMap();
            synchronized (lock) {
                root = this.planningActionService.createRecord(this.planningKeyStore, CheckType.PALLET);

                // A missing record ends the activity before any view setup that relies on
                // feedbackItems.
                if (root == null) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Timing issue: feedback got removed while opening the activity pallets, finishing the activity");
                    finish();
                    return;
                }

                this.feedbackItems = null;
                if (root.getChildren() != null)
                    this.feedbackItems = (List) root.getChildren().get(0);
            }
        }

        if (feedbackItems != null && !feedbackItems.isEmpty()) {
            TextView uiView = findViewById(R.id.pallet_name);
            uiView.setText(this.feedbackItems.get(0).getTitle());
        }

        // Runs after the config and items are known, because each of these reads palletConfig or
        // feedbackItems.
        hideAddButtonIfNeeded();
        setupRecyclerView();
        applySettings();
        updatePalletSwitchVisibility();
    }

    public final void scrollTo(int index) {
        this.recyclerView.scrollToPosition(index);
    }

    public final void unblockScanButton() {
        scanButtonReady = true;
    }

    /**
     * Builds a fresh record, replaces feedbackItems, and then for each "i||j" key sets the value
     * of child j in the first child list of item i. Example: "1||2" -> "7" sets feedbackItems[1]'s
     * child 2 to "7". Keys without exactly two parts are skipped. A null root leaves feedbackItems
     * null and restores nothing.
     */
    public final void restoreAmounts(HashMap amounts) {
        FormElement root = this.planningActionService.createRecord(this.planningKeyStore, CheckType.PALLET);

        this.feedbackItems = null;
        if (root != null && root.getChildren() != null) {
            this.feedbackItems = (List) root.getChildren().get(0);

            if (this.feedbackItems == null || this.feedbackItems.isEmpty())
                return;

            Set<Map.Entry<String, Object>> entries = amounts.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // Keys have the form "itemIndex||childIndex"
                String[] parts = entry.getKey().split(Pattern.quote("||"));
                if (parts.length == 2) {
                    int itemIndex = Integer.parseInt(parts[0]);
                    int childIndex = Integer.parseInt(parts[1]);

                    FormElement item = feedbackItems.get(itemIndex);
                    FormElement child = (FormElement) ((List) item.getChildren().get(0)).get(childIndex);

                    child.setValue((String) entry.getValue());
                }
            }
        }
    }

    /**
     * Called from applySettings on creation and on every resume of settings; it restyles the bars
     * and the name text.
     */
    @Override
    public void onSettingsApplied() {
        styleButton(this.actionButton);
        this.actionButton.setText(getText(R.string.act_1));

        styleView(this.topBar);
        styleViewWithTheme(this.toolbarView, R.drawable.pallet_toolbar_margin);
        styleViewWithTheme(this.footerView, R.drawable.pallet_layout_margin_start);

        UiUtils.changeRecyclerScrollbarColor(this.recyclerView, getThemeIndex(), getApplicationContext());

        TextView textView = findViewById(R.id.pallet_name);
        setDefaultTextColor(textView);

        // Config "203" is read again. If it is unchanged, the rows are only rebound. If it
        // changed, it is stored and the adapter is rebuilt so the new layout position and
        // add-button rules apply. Nothing happens before the adapter exists.
        if (this.recyclerView != null && this.recyclerView.getAdapter() != null) {
            String[] config = PlanningConfigDal.getInstance().getValues("203", this.planningKeyStore.getItemId(), this.planningKeyStore.getItemType());
            if (Arrays.equals(palletConfig, config)) {
                this.recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                this.palletConfig = config;
                setupRecyclerView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.action_button:
                // Content counts as visible when an amount field has focus; input is then closed
                // and feedback runs without leaving, otherwise feedback runs and finishes the
                // screen.
                if (isContentVisible()) {
                    onProceed();
                    runFeedbackAsync(FeedbackAction.NOTHING);
                }
                else
                    runFeedbackAsync(FeedbackAction.FINISH);
                break;
            case R.id.pallet_home:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "PalletsActivityNew pallet_home pressed");
                runFeedbackAsync(FeedbackAction.GO_TO_HOME);
                break;
            case R.id.pallet_scan_button:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, " PalletsActivityNew pallet_scan_button pressed");
                // Only the first press within 2000 ms opens the special pallet screen.
                if (scanButtonReady) {
                    scanButtonReady = false;
                    openSpecialPallet(Integer.parseInt(v.getTag().toString()));
                    new Handler(Looper.getMainLooper()).postDelayed(PalletsActivityNew.this::unblockScanButton, 2000);
                }
                break;
            case R.id.add_pallet_button:
                if (this.palletLocked) {
                    Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.palletLocked), Toast.LENGTH_SHORT).show();
                    // return instead of break: a locked item never opens PalletScanning.
                    return;
                }
                openPalletScanning();
                break;

            case R.id.product_switch_button:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "PalletsActivityNew product_switch pressed");
                openProductSwitch();
                break;
        }
    }

    @Override
    public boolean isContentVisible() {
        // A focused EditText other than the scan field counts as content; a focused scan field
        // counts as not. Any other focus falls back to the base class.
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            return view != scanEditText;
        }
        return super.isContentVisible();
    }

    @Override
    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard after the view has taken focus.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

    @Override
    public void resumeBarcodeReader() {
        View view = getCurrentFocus();
        // The keyboard is kept only while the scan field has focus; any other focused view has it
        // hidden.
        boolean focusIgnored = view instanceof EditText && view == scanEditText;
        if (!focusIgnored)
            KeyboardUtils.hideKeyboardFromView(view, true);
        // The reader is resumed only on devices that support it.
        if (isBarcodeReaderSupported)
            super.resumeBarcodeReader();
    }

    public final void setupRecyclerView() {
        // The adapter is built only when there are items; without them, only an existing
        // RecyclerView is scrolled.
        if (this.feedbackItems != null && !this.feedbackItems.isEmpty()) {
            this.recyclerView = findViewById(R.id.recycler_view);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            this.recyclerView.setLayoutManager(mLayoutManager);

            int screenWidth = DimensionUtils.getDimension(this, R.dimen.set_pallets_screen_content_size, 10);
            String position = this.palletConfig != null ? this.palletConfig[2] : "";
            // palletConfig[2] picks the layout. "0" keeps only the toolbar, aligned right. "1"
            // hides the toolbar and shows the footer. "2" shows all three views with the right
            // alignment cleared. Any other value, including "" for a null config, leaves
            // visibility unchanged.
            if (position.equalsIgnoreCase("0")) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.toolbarView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                this.toolbarView.setLayoutParams(params);

                this.contentView.setVisibility(View.GONE);
                this.toolbarView.setVisibility(View.VISIBLE);
                this.footerView.setVisibility(View.GONE);
            } else if (position.equalsIgnoreCase("1")) {
                this.toolbarView.setVisibility(View.GONE);
                this.footerView.setVisibility(View.VISIBLE);
            } else if (position.equalsIgnoreCase("2")) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.toolbarView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                this.toolbarView.setLayoutParams(params);

                this.contentView.setVisibility(View.VISIBLE);
                this.toolbarView.setVisibility(View.VISIBLE);
                this.footerView.setVisibility(View.VISIBLE);
            }

            // Each setup creates a new adapter, so its focused position and keyboard state start
            // over.
            PalletAdapterArgs args = new PalletAdapterArgs(getApplicationContext(), this.feedbackItems, this.palletConfig, this);
            PalletListAdapter palletListAdapter = new PalletListAdapter(args, this, this.editorActionListener, this.palletLocked, screenWidth);
            this.recyclerView.setAdapter(palletListAdapter);
            this.recyclerView.setHasFixedSize(true);
        }
        // Scrolls to lastIndex, which is 0 unless a FORM_INDEX result or the bundle set it.
        if (this.recyclerView != null)
            this.scrollTo(this.lastIndex);
    }

    @Override
    public void doBackgroundWork() {
        // With blockProcessing set, unsaved row values are dropped rather than propagated.
        if (this.blockProcessing) {
            Log.d("PalletsActivityNew", "internalProcessFeedback feedback that's not yet processed will be forgotten");
        } else {
            // Holds the same lock as record creation in onCreate while the values are propagated.
            synchronized (lock) {
                this.progressHelper.propagatePalletValues(this.planningKeyStore, this.feedbackItems);
            }
        }
    }
}
