/*
 * Abstract Android activity that lists the products of one place with their scan state and turns
 * barcodes into product scans. onCreate reads the place from the intent, and a subclass then calls
 * initialize, which restores and builds the helper's product list, wires the views and, when a
 * separate barcode reader exists, switches to the reader layout. Barcodes from the reader arrive
 * through handleDedicatedBarcodeScan, are dropped while the activity is stopped, and are otherwise
 * filtered and passed to productScanningHelper. The helper reports back through refresh,
 * refreshProductList, notifyScanCount, hideKeyboard and enableManualScan. The inherited
 * prodScanButtonClicked flag is shared between onClick and processBarcode so that the barcode
 * arriving after a camera-scan click is swallowed.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.barcodeReader.BarcodeReaderUtility;
import com.galdavik.txflexapp.barcodeReader.BarcodeScanMethod;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.planning.views.adapters.DedicatedProductListAdapter;
import com.galdavik.txflexapp.questionpath.helpers.ProductScanningHelperBase;
import com.galdavik.txflexapp.utility.BarcodeUtility;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Base activity for product scanning. This activity shows the products of a place and their scan state.
 */
public abstract class DedicatedProductScanningBaseActivity extends DedicatedScanningActivity
        implements DedicatedProductListAdapter.Callback, ProductScanningHelperBase.Callback
{
    //region Fields
    protected EditText hiddenScanEditText;

    /**
     * Set true in onResume and false only in onStop, not in onPause, so barcodes are still handled
     * while the activity is paused but visible.
     */
    private boolean isActivityVisible;

    /**
     * Read from the "placeId" extra; 0 when the extra is absent.
     */
    protected long placeId;
    protected String placeName;
    /**
     * Starts from the "scanned_product" extra in initialize (0 if absent) and is then overwritten
     * each time the adapter reports a clicked product through notifyProductId.
     */
    protected long productId;
    private Button scanButton;
    private Button backButton;
    protected ListView prodListView;
    /**
     * Not assigned in this class; a subclass must set it before initialize, onActivityResult or
     * onSaveInstanceState run, or those calls throw NullPointerException.
     */
    protected ProductScanningHelperBase productScanningHelper;
    private DedicatedProductListAdapter dedicatedProductListAdapter;
    /**
     * The three injected fields are package-private so the members injector in this package can
     * assign them directly.
     */
    @Inject
    IPlanningController planningController;
    @Inject
    IScanController scanController;
    @Inject
    IPlanningChangedEventController planningChangedEventController;
    //endregion

    //region Activity life cycle

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Get data
        placeId = getIntent().getLongExtra("placeId", 0);
        // The key differs in case from "placeId"; extras keys are matched exactly. A null name
        // leaves the title empty in initializeViews.
        placeName = getIntent().getStringExtra("PlaceName");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isActivityVisible = true;
        // Rendering on every resume refocuses the scanner input and reapplies theme colours after
        // returning from another screen.
        renderView();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Cleared here rather than in onPause, so only a stopped activity ignores scans.
        isActivityVisible = false;
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);

        // The base class handles the click first; the cases below only add behaviour for this
        // screen's own views.
        switch (view.getId())
        {
            // Back
            case R.id.back_button:
            // back_button_2 replaces back_button when a separate reader is present, so both close
            // the screen the same way.
            case R.id.back_button_2:
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ded_prod_back_button pressed");
                finish();
                break;

            // Home
            case R.id.home_logo:
                // Detaches the hidden scan field's listener before leaving so a late barcode is
                // not fed to this screen.
                removeTextChangedListener();
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_scan_home_logo pressed");
                startHomeActivity();
                break;

            // CamScan button
            case R.id.prod_cam_scan:
                // With the flag set, processBarcode drops the next barcode and resets the flag
                // instead of passing it to the helper.
                prodScanButtonClicked = true;
                removeTextChangedListener();
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_cam_scan pressed");
                startCamScanActivity();
                // Finishing after starting the camera scan keeps this activity off the back stack.
                finish();
                break;

            case R.id.prod_manual_scan:
                prodScanButtonClicked = false;
                // Manual scanning
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_manual_scan pressed");

                // Show the manual entry popup.
                Intent popupIntent = new Intent(this, Popup.class);
                popupIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.barcode));
                popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.manual_entry));
                popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentOne.getValue());
                // The popup's result comes back through onActivityResult with this request code,
                // which is forwarded unchanged to the helper.
                startActivityForResult(popupIntent, 786);
                // If built-in scanner used.. disable the manual one. so only one dialog is created
                if (BarcodeReaderUtility.hasSeperateBarcodeReader())
                {
                    // With a separate reader, clicks on the manual-scan image are detached so a
                    // second tap cannot open another popup.
                    enableManualScan(false);
                    // Stop listening for barcodes
                    removeTextChangedListener();
                }
                break;

            // Scan more button
            case R.id.scan_more_button:
                prodScanButtonClicked = false;
                removeTextChangedListener();
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ded_prod_scan_button pressed");
                startCamScanActivity();
                finish();
                break;
        }
    }

    /**
     * dedicatedBarcodeScannerHelper is inherited and may be null, for example when no reader
     * helper was set up.
     */
    private void removeTextChangedListener()
    {
        if(dedicatedBarcodeScannerHelper != null)
        {
            dedicatedBarcodeScannerHelper.removeTextChangedListener();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the helper; the helper decides which
        // codes it handles.
        productScanningHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // putParcelableArrayList needs an ArrayList, so the helper's list is copied into one. The
        // planned scan info is stored only when non-null, so that key can be missing from the
        // bundle.
        outState.putParcelableArrayList("ExtraFoundBarcodes", new ArrayList<>(productScanningHelper.getProductScanInfoList()));
        outState.putParcelable("unplannedproduct", productScanningHelper.getUnplannedProductScanInfo());
        outState.putParcelable("selectedproduct", productScanningHelper.getSelectedProduct());
        if (productScanningHelper.getPlannedProductScanInfo() != null)
        {
            outState.putParcelable("PLANNED_PRODUCT_SCAN_INFO", productScanningHelper.getPlannedProductScanInfo());
        }
    }

    @Override
    public void renderView()
    {
        super.renderView();
        // Focus is requested before the UI update so the hidden scan field is ready for the reader
        // once the screen is redrawn.
        requestFocusBarcodeScanner();
        updateUi();
    }

    @Override
    public void handleDedicatedBarcodeScan(String barcode)
    {
        if(isActivityVisible)
        {
            // There is no second barcode for a reader scan, so null is passed together with
            // ScanType.SCANNED.
            processBarcode(BarcodeUtility.getFilteredBarcode(barcode), null, ScanType.SCANNED);
        }
        else
        {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, barcode + " scanned result skipped as handler activity in background");
        }
    }

    @Override
    public EditText getTextInputScanView()
    {
        // Looked up once and cached; hideKeyboard does nothing until this has been called, because
        // it checks the cached field.
        if(hiddenScanEditText == null)
        {
            hiddenScanEditText = (EditText) findViewById(R.id.builtin_barcode_scanned);
        }
        return hiddenScanEditText;
    }
    //endregion

    //region Getters

    /**
     * Returns the corresponding Logtag for a Log.
     *
     * @return The corresponding Logtag.
     */
    abstract String getLogTag();

    abstract void startCamScanActivity();
    //endregion

    //region Implementation ProductScanningHelperCallback

    /**
     * Refreshes the view.
     */
    @Override
    public void refresh()
    {
        // Redraws the current rows and recounts first, then replaces the adapter's data with the
        // helper's updated list.
        dedicatedProductListAdapter.notifyDataSetChanged();
        dedicatedProductListAdapter.updateProductCounts();
        refreshProductList();
    }

    @Override
    public void refreshProductList()
    {
        dedicatedProductListAdapter.updateProducts(productScanningHelper.getUpdatedProductScanInfoList());
    }

    /**
     * Hides the keyboard.
     */
    @Override
    public void hideKeyboard()
    {
        // Needs the hidden scan field's window token; if the field was never looked up, the
        // keyboard is left as it is.
        if(hiddenScanEditText != null)
        {
            final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputManager != null)
            {
                inputManager.hideSoftInputFromWindow(hiddenScanEditText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void enableManualScan(boolean enable)
    {
        // If no built-in barcode scanner no need to disable manual scan button.
        if(!BarcodeReaderUtility.hasSeperateBarcodeReader())
        {
            // Without a separate reader the manual-scan image is never made clickable (see
            // initializeDedicatedBarcodeScanner), so there is nothing to toggle.
            return;
        }

        final ImageView scanManualImage = findViewById(R.id.prod_manual_scan);

        // Gracefully exit if not found.
        if(scanManualImage == null)
        {
            return;
        }

        if(enable)
        {
            // Reattaching this activity as listener sends the next click back to the
            // prod_manual_scan case in onClick.
            scanManualImage.setOnClickListener(this);
        }
        else
        {
            scanManualImage.setOnClickListener(null);
        }
    }
    //endregion

    //region Methods

    /**
     * Get notified about a clicked product.
     * @param productId The id of the clicked product.
     */
    @Override
    public void notifyProductId(long productId)
    {
        this.productId = productId;
    }

    //endregion

    //region Private methods
    protected void initialize(Bundle savedInstanceState)
    {
        // Restoring runs before the list setup so the list is built from saved state;
        // savedInstanceState is null on a first launch.
        productScanningHelper.restoreFromBundle(savedInstanceState);
        productScanningHelper.setupProductScanInfoList();

        productId = getIntent().getLongExtra("scanned_product", 0);

        // Views must be built before the reader layout, because that step hides scanButton and
        // backButton and changes prodListView's layout, and all three are only assigned in
        // initializeViews.
        initializeViews();
        initializeDedicatedBarcodeScanner();
        // Helper call that takes this activity as argument and sets up the scan beep;
        // onGoToTechnicalConfigurationPopup repeats it after the configuration is parsed.
        productScanningHelper.setupBeepWhenProductScanned(this);
    }

    protected void requestFocusBarcodeScanner()
    {
        // The field is cleared and refocused only for a separate reader using the DEFAULT scan
        // method; other methods are left alone.
        if(BarcodeReaderUtility.hasSeperateBarcodeReader() && BarcodeReaderUtility.getBarcodeScanMethod(getApplicationContext()) == BarcodeScanMethod.DEFAULT)
        {
            clearEditText();
        }
    }

    /**
     * Handle the barcode input when scanned.
     */
    private void processBarcode(String barcode1, String barcode2, ScanType scanType)
    {
        // clear on UIThread.
        runOnUiThread(this::clearEditText);

        // The flag is set only by the camera-scan click. It consumes exactly one barcode: the
        // first one after that click returns early and resets the flag, and later barcodes reach
        // the helper.
        if(prodScanButtonClicked)
        {
            prodScanButtonClicked = false;
            return;
        }
        productScanningHelper.processBarcode(barcode1, barcode2, scanType);
    }

    protected void clearEditText()
    {
        if(dedicatedBarcodeScannerHelper != null)
        {
            dedicatedBarcodeScannerHelper.clearTextInputScanAndRequestFocus();
        }
    }

    /* Sets up the place name, the buttons and the product list */
    private void initializeViews()
    {
        // Set the Place Name
        final TextView placeNameTextView = findViewById(R.id.title_text);
        placeNameTextView.setText(placeName);
        //below lines make the place name string a marquee
        placeNameTextView.setSingleLine();
        placeNameTextView.setHorizontalFadingEdgeEnabled(true);
        placeNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll without end; setSelected(true) is what
        // starts it.
        placeNameTextView.setMarqueeRepeatLimit(-1);
        placeNameTextView.setHorizontallyScrolling(true);
        placeNameTextView.setFocusableInTouchMode(true);
        placeNameTextView.setSelected(true);

        scanButton = findViewById(R.id.scan_more_button);
        scanButton.setOnClickListener(this);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // Home button
        final ImageView homeLogo = findViewById(R.id.home_logo);

        // The click binding is added to compositeDisposable, so it is released together with the
        // activity's other subscriptions.
        compositeDisposable.add(RxEventUtils.bindClickEvent(homeLogo,this));

        prodListView = findViewById(R.id.prod_list);
        prodListView.setSelector(R.drawable.selector);
        prodListView.setOnItemClickListener(productScanningHelper.createdOnProductItemClickListener());
        prodListView.setOnItemLongClickListener(productScanningHelper.createdOnProductItemLongClickListener());
        // The adapter gets the helper's own product list plus the helper and this activity as
        // callbacks, and the subclass's planning level.
        dedicatedProductListAdapter = new DedicatedProductListAdapter(this, productScanningHelper.getProductScanInfoList(), productScanningHelper, this, getPlanningLevel());
        prodListView.setAdapter(dedicatedProductListAdapter);
        prodListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        prodListView.setFocusable(false);
    }

    protected abstract PlanningLevel getPlanningLevel();

    private void initializeDedicatedBarcodeScanner()
    {
        // If no dedicated barcode scanner then no need to change layout.
        if(!BarcodeReaderUtility.hasSeperateBarcodeReader())
        {
            return;
        }

        final ImageView scanManualImage = findViewById(R.id.prod_manual_scan);
        // These two images only become visible and clickable in this reader layout.
        scanManualImage.setVisibility(View.VISIBLE);
        scanManualImage.setOnClickListener(this);

        final ImageView scanCamImage = findViewById(R.id.prod_cam_scan);
        scanCamImage.setVisibility(View.VISIBLE);
        scanCamImage.setOnClickListener(this);

        // Title needs to be smaller so the extra image can fit.
        final TextView title = findViewById(R.id.title_text);
        UIUtils.limitTextViewWidth(title, R.id.prod_cam_scan);

        //Limit the width of the text view of place name.
        final TextView placeNameTextView = findViewById(R.id.title_text);
        // Both lookups return the same title view, so its width is limited against the camera
        // image.
        UIUtils.limitTextViewWidth(placeNameTextView, R.id.prod_cam_scan);

        //Replace Scan_more_Button --> Back_button_2
        scanButton.setVisibility(View.GONE);
        // With a reader the bottom buttons are replaced by back_button_2, so the scan button is
        // hidden too.
        backButton.setVisibility(View.GONE);

        //Make the back_button_2 visible and set in onClickListener
        final Button backButton2 = findViewById(R.id.back_button_2);
        backButton2.setVisibility(View.VISIBLE);
        backButton2.setOnClickListener(this);
        //Adjust layout from product list adapter by layout parameters
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the product list between the separator and back_button_2, since the original
        // buttons are now hidden.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_product_scanning_separator);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.back_button_2);
        prodListView.setLayoutParams(layoutParams);

        // Keep the soft keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void updateUi()
    {
        setButtonColor(backButton);
        backButton.setText(getText(R.string.ok));

        setButtonColor(scanButton);
        // Set the button text
        if (prodListView.getCount() == 0)
        {
            // An empty list shows "scan"; with at least one row the button reads "scan more".
            scanButton.setText(getText(R.string.scan));
        }
        else
        {
            scanButton.setText(getText(R.string.scan_more));
        }

        final Button backButton2 = findViewById(R.id.back_button_2);
        backButton2.setText(getText(R.string.ok));

        // Set color of text based on theme.
        ((TextView) findViewById(R.id.ded_scan_barcode_text)).setTextColor(getThemeColorCompat());

        layerView(findViewById(R.id.dedicated_prod_scan_bar), R.drawable.topbar_empty);
        layerView(findViewById(R.id.not_scan), R.drawable.barcode_small_unscanned);
        layerView(findViewById(R.id.new_added), R.drawable.barcode_small_added);
        layerView(findViewById(R.id.scan), R.drawable.barcode_small_scanned);

        if (BarcodeReaderUtility.hasSeperateBarcodeReader())
        {
            setButtonColor(backButton2);
        }

        // Guards the case where updateUi runs before initializeViews has created the adapter.
        if(dedicatedProductListAdapter != null)
        {
            // refresh all elements so the images and colors are in accordance with the theme
            dedicatedProductListAdapter.notifyDataSetChanged();
            dedicatedProductListAdapter.updateProductCounts();
        }
    }

    /**
     * Shows the three counts reported by the helper: lines still to scan, lines scanned twice, and
     * lines already scanned.
     */
    @Override
    public void notifyScanCount(int linesToScan, int linesScannedTwice, int alreadyScannedCount)
    {
        ((TextView) findViewById(R.id.not_scan_count)).setText(String.valueOf(linesToScan));
        ((TextView) findViewById(R.id.new_added_count)).setText(String
                                                                           .valueOf(linesScannedTwice));
        ((TextView) findViewById(R.id.scan_count)).setText(String.valueOf(alreadyScannedCount));
    }

    //endregion

    // region IPlanningEventListener implementation.

    @Override
    public void onUpdatePlanning()
    {
        // The helper reloads its products before the view is rendered; the base class's handling
        // runs last.
        productScanningHelper.updateProducts();
        renderView();
        super.onUpdatePlanning();
    }

    @Override
    public void onGoToPlanningOverview()
    {
        PlanningNotificationUtility.planningPopup(this, true, true);
    }

    @Override
    public void onDeletePlanning()
    {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void onGoToTechnicalConfigurationPopup()
    {
        // Reparses the technical configuration with this fixed argument; the beep setup below is
        // repeated because it may depend on the new configuration.
        Utility.ParseTechnicalConfig(this, 6);

        // Set the beep to true if needed.
        productScanningHelper.setupBeepWhenProductScanned(this);
    }

    @Override
    public void onGoToHomeClearFb()
    {
        super.onGoToHomeClearFb();
        startHomeActivity();
    }

    @Override
    public void onPlaceStartConfirmationFailed()
    {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void onGoToPlanningOverviewIfDeeper(final boolean createPlaceStart)
    {
        // Creating a place start gives the optional popup; otherwise the forced popup is shown, as
        // on delete and failed confirmation.
        if (createPlaceStart)
        {
            PlanningNotificationUtility.planningPopup(this,
                                                      true, true);
        }
        else
        {
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }
    //endregion

    //region Overrided Methods from the BaseActivity.
    @Override
    public int getContentViewResourceId() {
        // Every subclass shares this layout, so all view ids used above must exist in it.
        return R.layout.activity_dedicated_planning_scanning;
    }
    //endregion
}
