/*
 * Records special pallets for one planning item, each identified by a barcode and carrying a
 * loaded and an unloaded quantity. A barcode arrives either from the built-in reader through
 * onCodeScanned or from the PalletScanning screen through onActivityResult. Either path adds or
 * updates three things: a pallet in scannedBarcodes, a row of FormElements (name, load, unload) in
 * formElement, and a row view in palletll. Typing in a row's fields goes back through the shared
 * text watcher into both data structures. The mode field decides whether a scan fills the load or
 * the unload quantity. doBackgroundWork pushes formElement to the progress helper under
 * FEEDBACK_LOCK and sets the activity result.
 */
package com.galdavik.txflexapp.planning.views.activities;

import com.galdavik.txflexapp.questionpath.helpers.PalletsHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdavik.txflexapp.planning.models.domain.SpecialPallet;
import app.flex.helpers.PlanningTimestamps;
import app.codes.CheckType;
import com.galdavik.txflexapp.logic.instructionSet.FormElementAssembler;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import app.widgets.SimpleTextWatcher;
import barcode.BarcodeScanMethod;
import com.galdavik.txflexapp.domainModel.FormElement;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.layouts.ClearFocusLinearLayout;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.BarcodeFilter;
import com.galdavik.txflexapp.utility.DimensionUtils;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps scannedBarcodes and the rows of formElement in step. Row i holds the pallet name in column
 * 0, its load quantity as text in column 1 and its unload quantity in column 2. The code expects
 * one pallet in scannedBarcodes for each named row, matched by that name.
 */
public final class SpecialPalletActivity extends PalletsActivityBase {
    private ClearFocusLinearLayout clearFocusLayout;
    private EditText.OnEditorActionListener editorActionListener;
    private EditText barcodeProxyEditText;
    private TextWatcher textWatcher;
    /**
     * Pallets shown on screen. They are saved under the key "SP" on recreation, so their
     * quantities come back even though formElement is read again from the record.
     */
    private List<SpecialPallet> scannedBarcodes;
    /**
     * Main-looper handler whose message 0 pauses the built-in reader. onCodeScanned queues that
     * message again after each scan.
     */
    private final Handler handler;
    private TextView titletext;
    /**
     * Proposed quantities from EXTRA_PROPOSE_LOAD and EXTRA_PROPOSE_UNLOAD. -1 means the caller
     * proposed none, and setLoadQuantity/setUnloadQuantity then fall back to 1. Only manual
     * entries from PalletScanning use them.
     */
    private int loadDefault;
    private int unloadDefault;
    /**
     * Extra keys are prefixed with this class's fully qualified name; a caller puts an int under
     * SpecialPalletActivity.EXTRA_PROPOSE_LOAD, for example.
     */
    public static final String EXTRA_PROPOSE_LOAD = SpecialPalletActivity.class.getName() + ".proposeload";
    public static final String EXTRA_PROPOSE_UNLOAD = SpecialPalletActivity.class.getName() + ".proposeunload";
    /**
     * The pallet form inside the planning record, taken in onCreate from the record's first row at
     * formIndex. Its rows are edited in place, which is how doBackgroundWork gets the edits.
     */
    private FormElement formElement = null;
    /**
     * True when the planning database reports the item as selected. The scan, manual entry, mode
     * toggle and typing paths then show the locked toast instead of editing.
     */
    private boolean readOnly = false;
    private int formIndex = 0;

    private View.OnFocusChangeListener onFocusListener;
    private View.OnTouchListener onTouchListener;
    /**
     * "0" shows only the load column and forces load mode. "1" shows only the unload column and
     * forces unload mode. Any other value, including the default "2", shows both columns with the
     * mode toggle.
     */
    private String amount_pallet;

    /**
     * Static, so every instance shares it. It serialises reading the record in onCreate with
     * writing pallet values back in doBackgroundWork.
     */
    public static final Object FEEDBACK_LOCK = new Object();

    @Nullable
    private LinearLayout palletll;

    /**
     * Last EditText whose focus changed, whether gained or lost. The shared text watcher uses it
     * to tell which row field an edit belongs to.
     */
    @Nullable
    private View focusedView;

    /**
     * Set once a planning popup or the overview takes over. While it is set, doBackgroundWork
     * returns without syncing the form.
     */
    private boolean feedbackPending = false;

    public SpecialPalletActivity() {
        // Read-only rows get this touch listener in place of the focus listener, watcher and tags.
        onTouchListener = this::consumeTouch;

        // Clears the hint while a field has focus and shows " ... " otherwise. focusedView is
        // updated on loss as well as on gain. The cast holds because only row EditTexts get this
        // listener.
        onFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean bln) {
                focusedView = view;
                if (bln) {
                    ((EditText) focusedView).setHint("");
                } else {
                    ((EditText) focusedView).setHint(" ... ");
                }
            }
        };
        textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable bln) {
                // The watcher is shared by every row field and has no reference to its own field.
                // The text goes to whichever field last changed focus, only when that field's own
                // text changed.
                if (focusedView != null && ((EditText) focusedView).getText() == bln) {
                    updateRowValue(bln, focusedView);
                }
            }

            // Writes one edit into both the form row and the matching pallet. The tag comes from
            // createLoadTag or createUnloadTag and splits into a row index and an element index;
            // parts {"2","1"}, for example, set element 1 of row 2. The pallet is then looked up
            // with a pallet carrying only the name from column 0 of that row. Blank or whitespace
            // text becomes "" in the form and null in the pallet; any other text is parsed with
            // Long.valueOf.
            private void updateRowValue(Editable s, View view) {
                if (readOnly) {
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.planning_is_locked));
                    return;
                }
                String tag = (String) view.getTag();
                // Fields without a tag are ignored.
                if (tag == null) {
                    return;
                }
                String[] parts = PalletsHelper.getIndexes(tag);
                // Anything other than exactly a row index and an element index is ignored.
                if (parts.length != 2) {
                    return;
                }
                List<List<FormElement>> rows = formElement.getRows();
                List<FormElement> targetRow = rows.get(Integer.valueOf(parts[0]));
                targetRow.get(Integer.valueOf(parts[1])).setValue(s != null && !s.toString().trim().isEmpty() ? s.toString() : "");
                SpecialPallet temp = new SpecialPallet();
                temp.setName(rows.get(Integer.valueOf(parts[0])).get(0).getValue());
                int index = scannedBarcodes.indexOf(temp);
                // isLoadTag picks which quantity changes. Both fields of a row carry the same row
                // index, so they update the same pallet.
                if (PalletsHelper.isLoadTag(tag)) {
                    scannedBarcodes.get(index).setLoadedValue(s != null && !s.toString().trim().isEmpty() ? Long.valueOf(s.toString()) : null);
                } else {
                    scannedBarcodes.get(index).setUnloadedValue(s != null && !s.toString().trim().isEmpty() ? Long.valueOf(s.toString()) : null);
                }
            }
        };

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 is the delayed request queued by onCodeScanned.
                if (msg.what == 0) {
                    Log.d("SpecialPalletActivity", "REQUEST_FOCUS_PDION_VIEW received");
                    restoreFocusIfIdle();
                }
            }
        };
        // Next on the unload field of the last row ends entry. onProceed hands focus back to the
        // reader or the root layout, and the keyboard closes. Returning true stops the default
        // move to another field. Example: with 3 pallets, Next in the unload field tagged with row
        // 2 proceeds. Every other case returns false, and the default Next behaviour runs.
        editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    String tag = (String) v.getTag();
                    switch (v.getId()) {
                        case R.id.et_unload:
                            if (PalletsHelper.getIndexes(tag)[0].equals(String.valueOf(scannedBarcodes.size() - 1))) {
                                onProceed();
                                KeyboardUtils.hideSoftInput(v);
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Pauses the built-in reader only when the device has one and the scan method is DEFAULT;
     * otherwise it does nothing. It runs after the scan delay, before opening PalletScanning, on a
     * mode toggle and when state is saved.
     */
    private void restoreFocusIfIdle() {
        if (isBarcodeReaderSupported && scannerMode == BarcodeScanMethod.DEFAULT) {
            pauseBarcodeReader();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_special_pallet;
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 31);
    }

    /**
     * Replaces the base behaviour with the planning popup. When planningPopup returns true,
     * feedbackPending stops doBackgroundWork from syncing. refreshInputFocus calls
     * super.resumeBarcodeReader directly to reach the base resume.
     */
    @Override
    public void resumeBarcodeReader() {
        if (PlanningNotificationUtility.planningPopup(this, true, true)) {
            feedbackPending = true;
        }
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void updatePlanningOverview() {
        planningChangeHandler.onPlanningChanged(this, planningKeyStore);
    }

    /**
     * Content counts as visible while a row field has focus. Focus on the barcode proxy field from
     * getBarcodeEditText does not count, and any focus that is not an EditText defers to the base
     * class.
     */
    @Override
    public boolean isContentVisible() {
        View focused = this.getCurrentFocus();
        if (focused instanceof EditText) {
            return (focused != barcodeProxyEditText);
        } else {
            return super.isContentVisible();
        }
    }

    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

    /**
     * Runs the base update and then applySettings. applySettings in turn runs the base
     * applySettings and restyles the views through onSettingsApplied.
     */
    @Override
    public void updateSettings() {
        super.updateSettings();
        applySettings();
    }

    /**
     * With a built-in reader in DEFAULT mode, this calls the base resumeBarcodeReader and skips
     * this class's override that opens the planning popup. Otherwise it hides the keyboard and
     * moves focus to the focusable root layout, so no row field keeps focus.
     */
    public void refreshInputFocus() {
        if (isBarcodeReaderSupported && scannerMode == BarcodeScanMethod.DEFAULT) {
            super.resumeBarcodeReader();
        } else {
            KeyboardUtils.hideKeyboard(this);
            clearFocusLayout.requestFocus();
        }
    }

    /**
     * actionButton is the back_btn view, labelled here with the save text. Its clicks still go
     * through the back_btn case of onClick.
     */
    @Override
    public void onSettingsApplied() {
        styleView(topBar);
        styleViewWithTheme(toolbarView, R.drawable.sp_pallet_header_width);
        styleViewWithTheme(footerView, R.drawable.dp48);
        setDefaultTextColor((TextView) findViewById(R.id.app_title));
        actionButton.setText(getText(R.string.planning_save));
        styleButton(actionButton);
    }

    /**
     * 777 is the PalletScanning request started by the picture button. 793 and 800 open the
     * planning overview when the result is OK. 800 clears the planning entry tables even when the
     * result is not OK. Focus is refreshed for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("SpecialPalletActivity", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777) {
            if (resultCode == Activity.RESULT_OK) {
                handleManualEntryResult(data);
            }
        } else if (requestCode == 793 || requestCode == 800) {
            if (requestCode == 800) {
                Utility.clearPlanningEntryTables();
            }
            if (resultCode == Activity.RESULT_OK) {
                feedbackPending = true;
                Log.d("SpecialPalletActivity", "onActivityResult PLANNINGOVERVIEWREQUEST");
                openPlanningOverview();
            }
        }
        refreshInputFocus();
        Log.d("SpecialPalletActivity", "onActivityResult finished");
    }

    private String mode; // "0" means pallet is loaded (Load) and "1" (Unload)means Pallet is unloaded

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // With the keyboard open, a back press only dismisses it by refreshing focus. With the
            // keyboard closed, the press runs the feedback with FINISH.
            case R.id.back_btn:
                Log.d("SpecialPalletActivity", "Back pressed");
                if (KeyboardUtils.isKeyboardVisible(v)) {
                    Log.d("SpecialPalletActivity", "Removing keyboard");
                    refreshInputFocus();
                    runFeedbackAsync(FeedbackAction.NOTHING);
                } else {
                    Log.d("SpecialPalletActivity", "Finishing app");
                    runFeedbackAsync(FeedbackAction.FINISH);
                }
                break;
            case R.id.sp_pallet_picture_btn:
                if (readOnly) {
                    ToastUtil.showToast(getApplicationContext(), this.getResources().getString(R.string.planning_is_locked));
                    return;
                }
                // Pauses the built-in reader before PalletScanning opens. The ids passed on
                // default to 0 when the caller passed none.
                restoreFocusIfIdle();
                Log.d("SpecialPalletActivity", "sp_pallet_camera");
                runFeedbackAsync(FeedbackAction.NOTHING);
                Intent newIntent = new Intent(this, PalletScanning.class);
                newIntent.putExtra("prodId", this.getIntent().getLongExtra("prodId", 0L));
                newIntent.putExtra("placeId", this.getIntent().getLongExtra("placeId", 0L));
                newIntent.putExtra("JobId", this.getIntent().getLongExtra("JobId", 0L));
                newIntent.putExtra("PLANNING_LEVEL", planningKeyStore.getItemType().getValue());
                // The result comes back as request 777 and goes to handleManualEntryResult.
                this.startActivityForResult(newIntent, 777);
                break;
            case R.id.sp_pallet_:
                if (readOnly) {
                    ToastUtil.showToast(getApplicationContext(), this.getResources().getString(R.string.planning_is_locked));
                    return;
                }
                restoreFocusIfIdle();
                Log.d("SpecialPalletActivity", "sp_pallet_");
                runFeedbackAsync(FeedbackAction.NOTHING);
                // toggleMode changes the button's image, so it needs an ImageView.
                if (v instanceof ImageView) {
                    toggleMode((ImageView) v);
                }
                break;
            case R.id.btn_home:
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "SpecialPalletActivity: home button pressed");
                KeyboardUtils.hideSoftInput(v);
                runFeedbackAsync(FeedbackAction.GO_TO_HOME);
                break;
            default:
                Log.e("SpecialPalletActivity", "clicked on something we don't handle: " + v.getId());
                break;
        }
    }

    /**
     * Returns false so the touch still reaches the layout's normal handling after focus is reset.
     */
    public boolean onRootTouch(View v, MotionEvent event) {
        refreshInputFocus();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearFocusLayout = (ClearFocusLinearLayout) findViewById(R.id.root_layout);
        clearFocusLayout.setClearFocusActivity(this);
        clearFocusLayout.setFocusable(true);
        clearFocusLayout.setFocusableInTouchMode(true);
        // Touching empty space takes focus away from the row fields.
        clearFocusLayout.setOnTouchListener(this::onRootTouch);
        topBar = findViewById(R.id.app_header);
        toolbarView = findViewById(R.id.sp_pallet_buttons);
        actionButton = (Button) findViewById(R.id.back_btn);
        actionButton.setOnClickListener(this);
        contentView = findViewById(R.id.sp_planning_pallet);
        footerView = findViewById(R.id.sp_post_planning_pallet);
        palletll = (LinearLayout) findViewById(R.id.planned_pallet_list);
        View ivButtonForward = findViewById(R.id.btn_home);
        // attach the click listener of the header home button
        disposables.add(RxClickUtility.debounceClickListener(ivButtonForward, this));
        findViewById(R.id.sp_pallet_picture_btn).setOnClickListener(this);
        setupHeader();
        TextView tv = (TextView) findViewById(R.id.app_header_title);
        UiUtils.alignLeftOf(tv, R.id.sp_pallet_);
        titletext = (TextView) findViewById(R.id.app_title);
        String palletTitle = getIntent().getStringExtra("Pallet_Title");
        // The title falls back to "Pallet" when the caller sends none.
        if (palletTitle == null) palletTitle = "Pallet";
        titletext.setText(palletTitle);
        planningKeyStore = PlanningTimestamps.createPlanningFromBundle(getApplicationContext(), getIntent().getExtras());
        // Decided once per creation, before any row is built, because addPalletRow wires rows
        // differently when read-only.
        readOnly = planningDatabase.isItemSelected(planningKeyStore.getItemType(), planningKeyStore.getItemId());
        // -1 when the caller proposes nothing.
        this.loadDefault = getIntent().getIntExtra(EXTRA_PROPOSE_LOAD, -1);
        this.unloadDefault = getIntent().getIntExtra(EXTRA_PROPOSE_UNLOAD, -1);
        // The record is fetched under FEEDBACK_LOCK. A null record means it was removed, so the
        // activity finishes before it touches formElement.
        synchronized (FEEDBACK_LOCK) {
            FormElement feedback = planningActionService.createRecord(planningKeyStore, CheckType.PALLET);
            if (feedback == null) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Timing issue: feedback got removed while opening the activity special pallets, finishing the activity");
                finish();
                return;
            }
            // FORM_INDEX must index an element of the record's first row; that element is the
            // pallet form.
            this.formIndex = getIntent().getIntExtra("FORM_INDEX", -1);
            formElement = feedback.getRows().get(0).get(formIndex);
            // The log reads elements 0 and 1 of the last row, so the form must hold at least one
            // row of at least two elements at this point.
            Log.d("SpecialPalletActivity", "oncreate spformelement nr " + (formElement.getRows().size() - 1) + " - 0 tracknumber " + formElement.getRows().get(formElement.getRows().size() - 1).get(0).getTrackNumber() + " x - 1 tracknumber: " + formElement.getRows().get(formElement.getRows().size() - 1).get(1).getTrackNumber());
        }

        // On recreation the pallets and mode come from saved state while formElement is read again
        // from the record; inflatePalletData merges the two.
        if (savedInstanceState != null) {
            scannedBarcodes = (ArrayList<SpecialPallet>) savedInstanceState.getSerializable("SP");
            mode = savedInstanceState.getString("ConfigValue");
        } else {
            scannedBarcodes = new ArrayList<SpecialPallet>();
            mode = getIntent().getStringExtra("Scan_Value");
        }
        // Load mode is the default.
        if (mode == null) {
            mode = "0";
        }

        amount_pallet = getIntent().getStringExtra("AmountPallet");
        // A missing or blank value means both columns are shown.
        if (amount_pallet == null || amount_pallet.trim().isEmpty()) {
            amount_pallet = "2";
        }
        ImageView imageBtn = (ImageView) findViewById(R.id.sp_pallet_);
        if (mode.equals("0")) {
            imageBtn.setImageResource(R.drawable.btn_sp_check);
        } else {
            imageBtn.setImageResource(R.drawable.btn_sp_chevron_left);
        }
        imageBtn.setOnClickListener(this);

        // Load only: the toolbar is pinned right, the toggle is hidden, and the pallet content and
        // footer are hidden.
        if (amount_pallet.equals("0")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolbarView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            toolbarView.setLayoutParams(lp);
            imageBtn.setVisibility(View.GONE);
            mode = "0";
            toolbarView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else if (amount_pallet.equals("1")) {
            imageBtn.setVisibility(View.GONE);
            mode = "1";
            toolbarView.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        }
        // Runs after mode and amount_pallet are final, because configureInputWidths lays each row
        // out from amount_pallet.
        inflatePalletData();

        // hide the keyboard on start
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Scans the row views in order and returns the first whose barcode label equals the value. It
     * returns null when none matches, and callers then skip the field.
     */
    private View findRowByScannedValue(String scannedValue) {
        for (int i = 0; i < palletll.getChildCount(); i++) {
            TextView tvBarcode = (TextView) palletll.getChildAt(i).findViewById(R.id.tv_sp_pallet_barcode);
            if (tvBarcode.getText().equals(scannedValue)) {
                return palletll.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread, posted by onCodeScanned. For a new barcode, addBarcodeToList has
     * already added the form row as the last row. addPalletRow then shows that row and registers
     * its pallet in scannedBarcodes. A duplicate only produces a toast and possibly a changed
     * quantity.
     */
    protected void handleBuiltInScan(final String scannedValue) {
        Log.d("SpecialPalletActivity", "handleBuiltInScan " + System.currentTimeMillis());
        SpecialPallet specialPallet = addBarcodeToList(scannedValue);

        if (specialPallet != null) {
            List<List<FormElement>> rows = formElement.getRows();
            addPalletRow(rows, rows.size() - 1, null);
            refreshInputFocus();
            runFeedbackAsync(FeedbackAction.NOTHING);
        }
        Log.d("SpecialPalletActivity", "handleBuiltInScan finished");
    }

    /**
     * Returns the new pallet, or null for a duplicate after showing a toast. A new pallet gets
     * quantity 1 in the current mode and a form row (an empty placeholder row is reused), but is
     * not put in scannedBarcodes here.
     * addPalletRow does that through bindRowData, reading the quantities back from that row.
     */
    @Nullable
    private SpecialPallet addBarcodeToList(String barcodeValue) {
        SpecialPallet sp;
        Log.d("SpecialPalletActivity", "addBarcodeToList: " + barcodeValue);
        sp = new SpecialPallet(barcodeValue);
        if (!scannedBarcodes.contains(sp)) {
            setDefaultQuantity(sp);
            List<List<FormElement>> rows = formElement.getRows();
            // A single row with an empty name is the placeholder of an empty form, and it is
            // replaced rather than followed. Example: a form holding only the placeholder puts the
            // new pallet in row 0; a form with 2 pallets puts it in row 2.
            if (1 == rows.size() && TextUtils.isEmpty(rows.get(0).get(0).getValue())) {
                rows.set(0, (List) FormElementAssembler.makeSpecialPalletFormElements(formElement, sp));
            } else {
                rows.add((List) FormElementAssembler.makeSpecialPalletFormElements(formElement, sp));
            }
        } else {
            String toastMessage;
            int index = scannedBarcodes.indexOf(sp);
            SpecialPallet existingSp = scannedBarcodes.get(index);
            // A quantity above 0 in the current mode means the pallet is already counted, and only
            // the max toast shows. A null or 0 quantity is set to 1 when the row view exists and
            // is written back to the form.
            if (existingSp.getLoadedValue() != null && existingSp.getLoadedValue() > 0 && mode.equals("0")) {
                toastMessage = getResources().getString(R.string.sp_pallet_already_max);
            } else if (existingSp.getUnloadedValue() != null && existingSp.getUnloadedValue() > 0 && mode.equals("1")) {
                toastMessage = getResources().getString(R.string.sp_pallet_already_max1);
            } else {
                toastMessage = incrementExistingQuantity(barcodeValue, existingSp);
                updateFormElement(existingSp);
            }
            // The [[BARCODE]] placeholder in the message is replaced with the scanned value.
            toastMessage = toastMessage.replace("[[BARCODE]]", barcodeValue);
            ToastUtil.showToast(getApplicationContext(), toastMessage);
            sp = null;
        }
        Log.d("SpecialPalletActivity", "addBarcodeToList finished: " + barcodeValue);
        return sp;
    }

    /**
     * Sets the current mode's quantity of a listed pallet to 1, in both its row field and the
     * pallet. When no row view shows the barcode, neither is changed and only the message is
     * returned. Setting the field text also fires the shared watcher, which acts only if that
     * field is focusedView.
     */
    private String incrementExistingQuantity(String barcodeValue, SpecialPallet existingSp) {
        String toastMessage;
        View focusedItem = findRowByScannedValue(barcodeValue);
        if (mode.equals("0")) {
            toastMessage = getResources().getString(R.string.sp_pallet_already_scanned);
            if (focusedItem != null) {
                ((EditText) focusedItem.findViewById(R.id.et_load)).setText("1");
                existingSp.setLoadedValue(1L);
            }
        } else {
            if (focusedItem != null) {
                ((EditText) focusedItem.findViewById(R.id.et_unload)).setText("1");
                existingSp.setUnloadedValue(1L);
            }
            toastMessage = getResources().getString(R.string.sp_pallet_already_scanned1);
        }
        return toastMessage;
    }

    /**
     * A built-in scan starts a new pallet at 1 in the current mode's quantity only; the other
     * quantity is not set here.
     */
    private void setDefaultQuantity(SpecialPallet sp) {
        if (mode.equals("0")) {
            sp.setLoadedValue(1L);
        } else {
            sp.setUnloadedValue(1L);
        }
    }

    /**
     * Mode "0" shows the check image and "1" the chevron, matching onCreate.
     */
    private void toggleMode(ImageView imageBtn) {
        // If current mode is "0", switch to "1", and vice versa
        if (mode.equals("0")) {
            imageBtn.setImageResource(R.drawable.btn_sp_chevron_left);
            mode = "1"; // Switch to mode "1"
        } else {
            imageBtn.setImageResource(R.drawable.btn_sp_check);
            mode = "0"; // Switch to mode "0"
        }
    }

    /**
     * Handles the barcode PalletScanning returns under the extra "ScannedValue". A missing intent
     * or value does nothing. Unlike the built-in path, it builds the row view itself and uses the
     * proposed default quantities.
     */
    private void handleManualEntryResult(Intent data) {
        if (readOnly) {
            ToastUtil.showToast(getApplicationContext(), this.getResources().getString(R.string.planning_is_locked));
            return;
        }
        if (data != null && (data.getStringExtra("ScannedValue") != null)) {
            final String scannedValue = data.getStringExtra("ScannedValue");
            LogUtility.log("SpecialPalletActivity", LogLevel.LOGLEVEL_NORMAL, ".onActivityResult: manual entry: " + scannedValue, LogType.FLEX, LogType.UI);
            SpecialPallet sp = new SpecialPallet(scannedValue);
            Log.d("SpecialPalletActivity", "onActivityResult data!=null");
            final boolean containsScannedValue = scannedBarcodes.contains(sp);
            if (!containsScannedValue) {
                addNewScannedBarcode(scannedValue, sp);
            } else {
                handleDuplicateScan(scannedValue, sp);
            }
        }
    }

    /**
     * Skipped while feedbackPending is set. Otherwise it pushes formElement into the record row
     * given by FORM_INDEX under FEEDBACK_LOCK. It returns formIndex to the caller as a String
     * extra, so the caller reads it as a string.
     */
    @Override
    public void doBackgroundWork() {
        if (feedbackPending) {
            Log.d("SpecialPalletActivity", "internalProcessFeedback feedback that's not yet processed will be forgotten");
            return;
        }
        synchronized (FEEDBACK_LOCK) {
            int row = this.getIntent().getIntExtra("FORM_INDEX", -1);
            progressHelper.synchronizePalletValues(formElement, row, planningKeyStore);

            Intent resultIntent = new Intent();
            resultIntent.putExtra("FORM_INDEX", String.valueOf(formIndex));
            setResult(Activity.RESULT_OK, resultIntent);
        }
    }

    /**
     * Proceeding keeps this screen open and only gives input focus back.
     */
    @Override
    public void onProceed() {
        refreshInputFocus();
    }

    @Override
    public void goToPlanningOverview() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void goToPlanningOverviewIfDeeper(boolean isDeeperLevel) {
        if (isDeeperLevel) {
            PlanningNotificationUtility.planningPopup(this, true, true);
        } else {
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }

    /**
     * Builds the row view before the form row exists, so the row index is worked out first. It is
     * 0 when row 0 has no name (the placeholder) and the current row count otherwise; two listed
     * pallets, for example, give index 2 for both the tags and the appended row. Quantities are
     * set before the text watcher is attached, so filling the field does not run updateRowValue.
     * The pallet goes straight into scannedBarcodes, and the view is added later through
     * titletext.post.
     */
    private void addNewScannedBarcode(String scannedValue, SpecialPallet sp) {
        Log.d("SpecialPalletActivity", "scannedBarcodes does not contains scanned value");
        String toastMessage;
        final View palletRowView = View.inflate(this, R.layout.sp_pallet_list_items_final, null);
        TextView palletName = palletRowView.findViewById(R.id.tv_sp_pallet_barcode);
        palletName.setText(scannedValue);
        palletRowView.findViewById(R.id.iv_view_pallet).setVisibility(View.GONE);
        palletRowView.findViewById(R.id.iv_delete_pallet).setVisibility(View.GONE);
        int row = 0;
        String value = formElement.getRows().get(0).get(0).getValue();
        if (value != null && !value.isEmpty()) {
            row = formElement.getRows().size();
        }
        EditText etLoad = palletRowView.findViewById(R.id.et_load);
        etLoad.setTag(PalletsHelper.createLoadTag(row));
        etLoad.setOnEditorActionListener(editorActionListener);
        EditText etUnLoad = palletRowView.findViewById(R.id.et_unload);
        etUnLoad.setTag(PalletsHelper.createUnloadTag(row));
        etUnLoad.setOnEditorActionListener(editorActionListener);

        configureInputWidths(etUnLoad, etLoad);
        if (mode.equals("0")) {
            setLoadQuantity(etLoad, sp);
            toastMessage = getResources().getString(R.string.sp_pallet_already_scanned);
        } else {
            setUnloadQuantity(etUnLoad, sp);
            toastMessage = getResources().getString(R.string.sp_pallet_already_scanned1);
        }
        etLoad.setOnFocusChangeListener(onFocusListener);
        etLoad.addTextChangedListener(textWatcher);
        etUnLoad.setOnFocusChangeListener(onFocusListener);
        etUnLoad.addTextChangedListener(textWatcher);
        List<FormElement> formElementRow = (List) FormElementAssembler.makeSpecialPalletFormElements(formElement, sp);

        // Index 0 replaces the placeholder row instead of appending.
        if (row == 0) {
            formElement.getRows().set(0, formElementRow);
        } else {
            formElement.getRows().add(formElementRow);
        }

        Log.d("SpecialPalletActivity", "adding value to scannedBarcodes");
        scannedBarcodes.add(sp);
        refreshInputFocus();

        // Posting defers adding the view to a later pass of the UI message queue.
        titletext.post(() -> showNewRow(palletRowView));
        toastMessage = toastMessage.replace("[[BARCODE]]", scannedValue);
        ToastUtil.showToast(getApplicationContext(), toastMessage);

        Log.d("SpecialPalletActivity", "onActivityResult processFeedback");
        runFeedbackAsync(FeedbackAction.NOTHING);
    }

    private void showReadOnlyWarning() {
        ToastUtil.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.planning_is_locked));
    }

    private void showNewRow(final View palletRowView) {
        Log.d("SpecialPalletActivity", " onActivityResult change title");
        titletext.setVisibility(View.VISIBLE);
        palletll.addView(palletRowView, new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
        Log.d("SpecialPalletActivity", " onActivityResult change title finished");
    }

    /**
     * Follows the same rules as the built-in duplicate case, with two differences. The quantity
     * becomes the proposed default, and the pallet is updated even when no row view shows the
     * barcode.
     */
    private void handleDuplicateScan(String scannedValue, SpecialPallet sp) {
        int index = scannedBarcodes.indexOf(sp);
        SpecialPallet spTemp = scannedBarcodes.get(index);
        String toastMessage;
        if (spTemp.getLoadedValue() != null && spTemp.getLoadedValue() > 0 && mode.equals("0")) {
            toastMessage = getResources().getString(R.string.sp_pallet_already_max);
        } else if (spTemp.getUnloadedValue() != null && spTemp.getUnloadedValue() > 0 && mode.equals("1")) {
            toastMessage = getResources().getString(R.string.sp_pallet_already_max1);
        } else {
            View focusedItem = findRowByScannedValue(scannedValue);
            EditText editText;
            if (mode.equals("0")) {
                toastMessage = getResources().getString(R.string.sp_pallet_already_scanned);
                editText = (focusedItem != null) ? (EditText) focusedItem.findViewById(R.id.et_load) : null;
                setLoadQuantity(editText, spTemp);
            } else {
                toastMessage = getResources().getString(R.string.sp_pallet_already_scanned1);
                editText = (focusedItem != null) ? (EditText) focusedItem.findViewById(R.id.et_unload) : null;
                setUnloadQuantity(editText, spTemp);
            }

            updateFormElement(spTemp);
        }

        toastMessage = toastMessage.replace("[[BARCODE]]", scannedValue);
        ToastUtil.showToast(getApplicationContext(), toastMessage);
    }

    /**
     * Uses loadDefault, or 1 when it is -1. EXTRA_PROPOSE_LOAD of 3 gives 3, and an absent extra
     * gives 1. A null field is allowed, and then only the pallet changes.
     */
    private void setLoadQuantity(EditText editText, SpecialPallet spTemp) {
        Long value = (long) (loadDefault != -1 ? loadDefault : 1);
        spTemp.setLoadedValue(value);
        if (editText != null) {
            editText.setText(String.valueOf(value));
        }
    }

    /**
     * Same as setLoadQuantity, using unloadDefault and the unload quantity.
     */
    private void setUnloadQuantity(EditText editText, SpecialPallet spTemp) {
        Long value = (long) (unloadDefault != -1 ? unloadDefault : 1);
        spTemp.setUnloadedValue(value);
        if (editText != null) {
            editText.setText(String.valueOf(value));
        }
    }

    /**
     * Copies a pallet's quantities as text into columns 1 and 2 of the first row whose name
     * matches; a null quantity becomes "". Rows with a null name are skipped, and when no row
     * matches nothing changes.
     */
    private void updateFormElement(SpecialPallet sp) {
        Log.d("SpecialPalletActivity", "updateFormElement");
        List<List<FormElement>> rows = formElement.getRows();
        for (int x = 0; x < rows.size(); x++) {
            if (rows.get(x).get(0).getValue() != null && rows.get(x).get(0).getValue().equals(sp.getName())) {
                Log.e("SpecialPalletActivity", "Updating Form elements with load and unload value");
                rows.get(x).get(1).setValue(sp.getLoadedValue() != null ? String.valueOf(sp.getLoadedValue()) : "");
                rows.get(x).get(2).setValue(sp.getUnloadedValue() != null ? String.valueOf(sp.getUnloadedValue()) : "");
                break;
            }
        }
        Log.d("SpecialPalletActivity", "updateFormElement finished");
    }


    /**
     * Filters the raw code through BarcodeFilter and handles the pallet list on the UI thread.
     * Each scan clears any queued message 0 and queues a new one, so the reader is paused 10
     * seconds after the last scan rather than the first. In read-only mode only the locked toast
     * is shown.
     */
    @Override
    public void onCodeScanned(@Nullable final String scannedValue) {
        final String filteredValue = BarcodeFilter.filterBarcode(scannedValue);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "SpecialPalletActivity.handleBuiltInScan received " + filteredValue + " at " + System.currentTimeMillis());
        refreshView();
        if (!readOnly) {
            runOnUiThread(() -> handleBuiltInScan(filteredValue));
            // request the focus again after a delay
            if (isBarcodeReaderSupported && scannerMode == BarcodeScanMethod.DEFAULT) {
                handler.removeMessages(0);
                Log.d("SpecialPalletActivity", "sending REQUEST_FOCUS_PDION_VIEW");
                handler.sendEmptyMessageDelayed(0, 10000L);
            }
        } else {
            runOnUiThread(this::showReadOnlyWarning);
        }
    }

    /**
     * Looked up once on first use and cached.
     */
    @Nullable
    @Override
    public EditText getBarcodeEditText() {
        if (barcodeProxyEditText == null) {
            barcodeProxyEditText = (EditText) findViewById(R.id.proxy_target);
        }
        return barcodeProxyEditText;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInputFocus();
    }

    /**
     * The cast holds because onCreate always stores an ArrayList, either new or restored from
     * "SP". Saving state also pauses the built-in reader.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ConfigValue", mode);
        outState.putSerializable("SP", (ArrayList<SpecialPallet>) scannedBarcodes);
        restoreFocusIfIdle();
    }

    /**
     * Rebuilds palletll from the form rows. Named rows are shown first; each one already in
     * scannedBarcodes takes that pallet's quantities and is struck from the copy bcs. Pallets
     * still in bcs, such as restored ones whose rows the re-read record lacks, then get new rows
     * at the end. Rows with an empty name are not shown.
     */
    private void inflatePalletData() {
        Log.d("SpecialPalletActivity", "inflatePalletData special pallet data");
        List<List<FormElement>> rows = formElement.getRows();
        palletll.removeAllViews();
        List<SpecialPallet> bcs = new ArrayList<>(scannedBarcodes); // clone the definitions incase we remove Pallets for existing rows
        for (int index = 0; index < rows.size(); index++) {
            if (!TextUtils.isEmpty(rows.get(index).get(0).getValue())) {
                addPalletRow(rows, index, bcs);
            }
        }
        for (SpecialPallet sp : bcs) {
            // The placeholder row of an empty form is replaced rather than followed.
            if (1 == rows.size() && TextUtils.isEmpty(rows.get(0).get(0).getValue())) {
                rows.set(0, (List) FormElementAssembler.makeSpecialPalletFormElements(formElement, sp));
            } else {
                rows.add((List) FormElementAssembler.makeSpecialPalletFormElements(formElement, sp));
            }
            addPalletRow(rows, rows.size() - 1, null);
        }
    }

    /**
     * Builds the view for row rowId. Editable rows get the focus listener, watcher, row tags and
     * editor action. Read-only rows get only the touch listener that shows the lock toast.
     * bindRowData fills the fields before the watcher is attached, so filling them does not write
     * back. The method first sleeps 1 ms on the calling thread; an interrupt is logged and the
     * interrupt flag restored.
     */
    private void addPalletRow(@NonNull List<List<FormElement>> rows, int rowId, @Nullable List<SpecialPallet> bcs) {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            Log.e("SpecialPalletActivity", "Sleep was interrupted", e);
            Thread.currentThread().interrupt(); // Preserve the interrupted status
        }
        // A pallet carrying only the name; bindRowData either registers it or uses the listed
        // pallet with that name.
        SpecialPallet sp = new SpecialPallet();
        final View palletRowView = View.inflate(this, R.layout.sp_pallet_list_items_final, null);
        TextView palletName = palletRowView.findViewById(R.id.tv_sp_pallet_barcode);
        palletName.setText(rows.get(rowId).get(0).getValue());
        palletRowView.findViewById(R.id.iv_view_pallet).setVisibility(View.GONE);
        palletRowView.findViewById(R.id.iv_delete_pallet).setVisibility(View.GONE);
        EditText etLoad = palletRowView.findViewById(R.id.et_load);
        EditText etUnLoad = palletRowView.findViewById(R.id.et_unload);
        sp.setName(rows.get(rowId).get(0).getValue());
        bindRowData(sp, rows, bcs, etLoad, etUnLoad, rowId);
        configureInputWidths(etUnLoad, etLoad);
        if (readOnly) {
            etLoad.setOnTouchListener(onTouchListener);
            etUnLoad.setOnTouchListener(onTouchListener);
        } else {
            etLoad.setOnFocusChangeListener(onFocusListener);
            etLoad.addTextChangedListener(textWatcher);
            etLoad.setTag(PalletsHelper.createLoadTag(rowId));
            etLoad.setOnEditorActionListener(editorActionListener);
            etUnLoad.setOnFocusChangeListener(onFocusListener);
            etUnLoad.addTextChangedListener(textWatcher);
            etUnLoad.setTag(PalletsHelper.createUnloadTag(rowId));
            etUnLoad.setOnEditorActionListener(editorActionListener);
        }
        // The view is added on a later UI pass through titletext.post, and posts run in the order
        // queued, so rows keep their order.
        titletext.post(() -> showPalletRow(palletRowView));
    }

    /**
     * Lowers the calling thread's priority by THREAD_PRIORITY_LESS_FAVORABLE while the row is
     * added, then restores the saved value.
     */
    private void showPalletRow(final View palletRowView) {
        int previousPriority = Process.getThreadPriority(Process.myTid());
        Process.setThreadPriority(previousPriority + Process.THREAD_PRIORITY_LESS_FAVORABLE);
        titletext.setVisibility(View.VISIBLE);
        palletll.addView(palletRowView, new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
        Process.setThreadPriority(previousPriority);
    }

    /**
     * Gives both fields the same width from R.dimen.dp48. In load-only mode the load field takes
     * the unload field's layout params, the unload field becomes invisible but keeps its space,
     * and contentView is hidden again. In unload-only mode the load field is made invisible the
     * same way.
     */
    private void configureInputWidths(EditText etUnLoad, EditText etLoad) {
        int width = DimensionUtils.getDimension(this, R.dimen.dp48, 10);
        etUnLoad.setWidth(width);
        etLoad.setWidth(width);

        if (amount_pallet.equals("0")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etUnLoad.getLayoutParams();
            etLoad.setLayoutParams(lp);
            etUnLoad.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.INVISIBLE);
        } else if (amount_pallet.equals("1")) {
            etLoad.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For a name not yet listed, it parses the row's columns 1 and 2 into the new pallet (blank
     * becomes null) and adds it to scannedBarcodes. For a listed name the listed pallet wins: its
     * quantities overwrite the row, and it is removed from bcs so inflatePalletData does not give
     * it a second row. In both cases the fields are then filled from the row.
     */
    private void bindRowData(SpecialPallet sp, List<List<FormElement>> rows, List<SpecialPallet> bcs, EditText etLoad, EditText etUnload, int rowId) {
        if (!scannedBarcodes.contains(sp)) {
            sp.setLoadedValue((rows.get(rowId).get(1).getValue() != null && !rows.get(rowId).get(1).getValue().trim().isEmpty()) ? Long.valueOf(rows.get(rowId).get(1).getValue()) : null);
            sp.setUnloadedValue((rows.get(rowId).get(2).getValue() != null && !rows.get(rowId).get(2).getValue().trim().isEmpty()) ? Long.valueOf(rows.get(rowId).get(2).getValue()) : null);
            scannedBarcodes.add(sp);
            fillRowFields(rows, etLoad, etUnload, rowId);
        } else {
            int index = scannedBarcodes.indexOf(sp);
            SpecialPallet spTemp = scannedBarcodes.get(index);
            rows.get(rowId).get(1).setValue(spTemp.getLoadedValue() != null ? String.valueOf(spTemp.getLoadedValue()) : "");
            rows.get(rowId).get(2).setValue(spTemp.getUnloadedValue() != null ? String.valueOf(spTemp.getUnloadedValue()) : "");
            fillRowFields(rows, etLoad, etUnload, rowId);
            if (bcs != null) {
                bcs.remove(spTemp);
            }
        }
    }

    /**
     * Blank column values leave the field's text unset.
     */
    private void fillRowFields(List<List<FormElement>> rows, EditText etLoad, EditText etUnload, int i) {
        if (rows.get(i).get(1).getValue() != null && !rows.get(i).get(1).getValue().trim().isEmpty()) {
            etLoad.setText(rows.get(i).get(1).getValue());
        }

        if (rows.get(i).get(2).getValue() != null && !rows.get(i).get(2).getValue().trim().isEmpty()) {
            etUnload.setText(rows.get(i).get(2).getValue());
        }
    }

    /**
     * Runs before the field's own touch handling. On release the field is made unfocusable, so it
     * cannot take focus for editing, and the lock toast shows. Returning false still passes the
     * event on.
     */
    private boolean consumeTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            v.setFocusable(false);
            ToastUtil.showToast(this.getApplicationContext(), getString(R.string.planning_is_locked));
        }
        return false;
    }
}
