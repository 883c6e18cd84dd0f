/*
 * Shows the products of a place or job, filters them through three toggleable tabs and takes
 * barcodes from a hardware reader, the camera or typed entry. setUpScreen restores the presenter,
 * reads the scanned product from the intent, binds the views and only then attaches itself to the
 * presenter. Codes reach onCodeScanned, pass handleScannedCode, which can drop one flagged scan,
 * and go on to scanPresenter. applySettings restyles the screen and recomputes the tab highlights,
 * the list or empty view and the pallets switch. Tab highlighting and the empty-view choice both
 * read the same three-flag scan filter from shared preferences.
 */
package app.melvinix;

import app.codes.ScanState;

import app.controller.FilterEngine;

import app.flex.FlexApplication;

import app.jalvonia.ProductScanningHelperBase;

import app.planning.list.DedicatedProductListAdapter;

import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;

import app.planning3.PlanningConfigDal;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import barcode.BarcodeReaderUtility;
import barcode.BarcodeScanMethod;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.ui.CustomTextView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.utility.BarcodeFilter;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for the dedicated product scanning screens: contains the product list, the filter tabs and the scan controls.
 */

public abstract class DedicatedProductScanBaseActivity extends MelviNixBaseActivity implements DedicatedProductListAdapter.CountListener, ProductScanningHelperBase.HostCallbacks {
    /**
     * Built in bindViews from the presenter's found barcodes, so it is null before that;
     * onSettingsApplied checks for null before notifying it.
     */
    public DedicatedProductListAdapter productListAdapter;
    public ListView productListView;
    /**
     * onCreate and updateCounts reread it from the "placeId" extra, and so does
     * isPalletSwitchEnabled at place level; addPlanningExtras copies it into outgoing intents.
     */
    public long placeId; // place id passed in the intent
    public String placeName;
    /**
     * Set from "scanned_product" in setUpScreen, from "prodId" at product level in
     * isPalletSwitchEnabled, and by onRecordSelected; it is 0 when the extra is missing, and
     * addPlanningExtras sends it as "prodId" for the product level.
     */
    public long productId;
    public CustomTextView messageView;
    /**
     * On devices with a separate barcode reader, setupManualScanControls hides this button and the
     * scan button, and back_button2 takes their place.
     */
    public Button backButton;
    public Button scanButton;
    public LinearLayout emptyStateLayout;
    /**
     * jobTab wraps tab1 and placeTab wraps tab2; updateTabHighlights colours placeTab from filter
     * flag 0, jobTab from flag 1 and productTab from flag 2, and onClick maps the tab clicks to
     * the same indices.
     */
    public RelativeLayout placeTab, jobTab, productTab;
    /**
     * Looked up once and cached by getBarcodeEditText; onCancel does nothing while it is still
     * null.
     */
    public EditText barcodeInput;
    /**
     * Set in bindViews when a planning item exists for the job or, failing that, for the place;
     * while it is true the scan button only shows a toast.
     */
    public boolean hasPlanningData = false;
    public ImageView palletsIcon;
    /**
     * True from onResume until onStop; onCodeScanned logs and drops any scan that arrives while it
     * is false.
     */
    public boolean isResumed;
    /**
     * The three planning fields are set by DedicatedProductScanInjector; only planningManager is
     * read in this class, through findItem in bindViews and updateCounts.
     */
    public PlanningRepository planningManager;
    public PlanningChangeHandler planningDataStore;
    public FilterEngine planningRepository;
    /**
     * setUpScreen calls it first, so it has to be assigned before that call; it owns the found
     * barcodes, the product list and the selected and unplanned products.
     */
    public ProductScanningHelperBase scanPresenter;

    /**
     * Called by updateTabHighlights with the labels of the active tabs; an empty list hides the
     * message instead of showing blank text.
     */
    public void updateListMessage(List<String> labels) {

        if (!labels.isEmpty()) {
            showMessage(Utility.buildNamesText(labels));
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updatePlanning() {
        // The presenter is released before the settings are reapplied, and only then does the base
        // class update the planning.
        scanPresenter.release();
        applySettings();

        super.updatePlanning();
    }

    /**
     * This and showListView always switch both views, so exactly one of the list and the empty
     * layout is visible.
     */
    public void showEmptyView() {
        productListView.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * bindViews hands getFoundBarcodes to the adapter, so the presenter state is restored and its
     * barcode list ensured first; attachActivity comes last, once every view exists.
     */
    public void setUpScreen(Bundle savedInstanceState) {
        scanPresenter.restoreState(savedInstanceState);

        scanPresenter.ensureFoundBarcodes();

        Intent intent = getIntent();
        productId = intent.getLongExtra("scanned_product", 0);

        bindViews();

        // Must follow bindViews because it hides scanButton and backButton, which bindViews
        // assigns.
        setupManualScanControls();
        scanPresenter.attachActivity(this);
    }

    /**
     * Does nothing unless the device has a separate barcode reader. Otherwise it shows the manual
     * and camera icons, replaces both bottom buttons with back_button2, pins the list between the
     * tabs and that button, and keeps the soft keyboard hidden.
     */
    public final void setupManualScanControls() {
        if (!BarcodeReaderUtility.hasSeparateBarcodeReader()) {
            return;
        }
        ImageView scanManual = (ImageView) findViewById(R.id.prod_manual_scan);
        scanManual.setVisibility(View.VISIBLE);
        scanManual.setOnClickListener(this);

        ImageView scanCam = (ImageView) findViewById(R.id.prod_cam_scan);
        scanCam.setVisibility(View.VISIBLE);
        scanCam.setOnClickListener(this);

        // Keeps the header text to the left of the camera icon so the marquee does not run under
        // it.
        UiUtils.alignLeftOf((TextView) findViewById(R.id.detail_header_detail), R.id.prod_cam_scan);
        UiUtils.alignLeftOf((TextView) findViewById(R.id.detail_header_detail), R.id.prod_cam_scan);

        scanButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);

        // This local shadows the field: it is the second close button, and the backButton field
        // still holds back_button.
        Button backButton = (Button) findViewById(R.id.back_button2);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // Full width with wrapped height; the two rules below fit the list between the tab row and
        // back_button2.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.BELOW, R.id.rl_tabs);
        params.addRule(RelativeLayout.ABOVE, R.id.back_button2);

        productListView.setLayoutParams(params);

        this.getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Looks up and wires the views and builds the adapter; placeName must already be set, which
     * onCreate does. The logo and pallets icon go through debounced listeners whose subscriptions
     * are added to disposables, while the other views call onClick directly.
     */
    public final void bindViews() {
        // header: show the place name as a scrolling marquee
        TextView placeNameTextView = this.findViewById(R.id.detail_header_detail);
        placeNameTextView.setText(placeName);
        final TextView shop = placeNameTextView;
        shop.setSingleLine();
        shop.setHorizontalFadingEdgeEnabled(true);
        shop.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end; the marquee only scrolls while the view is selected,
        // hence setSelected(true).
        shop.setMarqueeRepeatLimit(-1);
        shop.setHorizontallyScrolling(true);
        shop.setFocusableInTouchMode(true);
        shop.setSelected(true);

        scanButton = (Button) findViewById(R.id.prod_scan_button);
        scanButton.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        jobTab = findViewById(R.id.parent_layout_tab1);
        LinearLayout linearLayout1 = findViewById(R.id.tab1);
        linearLayout1.setOnClickListener(this);

        placeTab = findViewById(R.id.parent_layout_tab2);
        LinearLayout linearLayout2 = findViewById(R.id.tab2);
        linearLayout2.setOnClickListener(this);

        productTab = findViewById(R.id.parent_layout_tab3);
        LinearLayout linearLayout3 = findViewById(R.id.tab3);
        linearLayout3.setOnClickListener(this);

        messageView = findViewById(R.id.message);

        emptyStateLayout = findViewById(R.id.empty_state_layout);
        final ImageView logoImageView = findViewById(R.id.home_logo);
        disposables.add(RxClickUtility.debounceClickListener(logoImageView, this));

        productListView = (ListView) findViewById(R.id.list_view);
        productListView.setSelector(R.drawable.list_selector_custom);
        productListView.setOnItemClickListener(scanPresenter.createItemClickListener());
        productListView.setOnItemLongClickListener(scanPresenter.createItemLongClickListener());
        // The adapter gets this activity as its CountListener, so count changes come back through
        // updateCounts; the planning level comes from the subclass.
        productListAdapter = new DedicatedProductListAdapter(this, scanPresenter.getFoundBarcodes(), scanPresenter, this, getPlanningLevel());

        productListView.setAdapter(productListAdapter);

        productListView.setChoiceMode(ListView.CHOICE_MODE_NONE);

        productListView.setFocusable(false);

        palletsIcon = findViewById(R.id.pallets_button);
        disposables.add(RxClickUtility.debounceClickListener(palletsIcon, this));

        // A missing "JobId" extra gives 0. The job is checked first and the place only if no job
        // item is found; for example, JobId 0 with a planned place still sets hasPlanningData to
        // true.
        long jobId = getIntent().getLongExtra("JobId", 0);
        hasPlanningData = planningManager.findItem(jobId, PlanningLevel.JOB, false) != null;
        if (!hasPlanningData) {
            hasPlanningData = planningManager.findItem(placeId, PlanningLevel.PLACE, false) != null;
        }
    }

    /**
     * Reads the planning configuration to decide if the
     * user can switch from this scan screen to the pallets screen or not.
     *
     * @return <code>true</code> when the pallets value of the configuration is "1"
     */
    public final boolean isPalletSwitchEnabled()
    {
        boolean isEnablePallet = false;

        Intent intent = getIntent();
        // Overwrites the inherited planningLevel field on every call; addPlanningExtras later
        // sends this value on to the pallets screen.
        planningLevel = intent.getIntExtra("PLANNING_LEVEL", 0);

        PlanningLevel planningLevel = PlanningLevel.fromValue(this.planningLevel);

        String[] planningConfigValues = null;
        // The flag sits at index 4 of the values stored under config key "201": values
        // {"a","b","c","d","1"} give true, while a null array, a shorter array or any other string
        // gives false.
        int pallets_index = 4;
        switch (planningLevel)
        {
            case PLACE:
                // As a side effect, the place and product branches also refresh placeId and
                // productId from the intent.
                placeId = getIntent().getLongExtra("placeId", 0);
                planningConfigValues = PlanningConfigDal.getInstance().getValues("201", placeId, PlanningLevel.PLACE);
                break;
            case JOB:
                long jobId = getIntent().getLongExtra("JobId", 0);
                planningConfigValues = PlanningConfigDal.getInstance().getValues("201", jobId, PlanningLevel.JOB);
                break;
            case PRODUCT:
                productId = getIntent().getLongExtra("prodId", 0);
                planningConfigValues = PlanningConfigDal.getInstance().getValues("201", productId, PlanningLevel.PRODUCT);
                break;

            // An unmatched level only logs, so planningConfigValues stays null and the method
            // returns false.
            default:
                LogUtility.log(this.getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "SwitchProductAndPallet: planningLevel: " + this.planningLevel+ " placeId: " + placeId + " jobId: " + 0 + " productId: " + productId);
        }

        if (planningConfigValues != null && planningConfigValues.length > pallets_index) {
            isEnablePallet = planningConfigValues[pallets_index].equals("1");
        }

        return isEnablePallet;
    }

    /**
     * Called by the scan button and the camera icon right before this activity finishes.
     */
    public abstract void launchScanner();

    /**
     * Passes the current planning extras to the pallets screen and finishes this one, so pressing
     * back does not return here.
     */
    public final void openPalletsScreen()
    {
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Pallets Switch clicked");

        Intent palletIntent = new Intent(this, PalletsActivityNew.class);
        addPlanningExtras(palletIntent);
        startActivity(palletIntent);
        finish();
    }

    /**
     * The reader input is cleared even when the scan is then skipped. skipNextScan is reset by the
     * first scan it blocks, so at most one scan is dropped per time the flag is set.
     */
    public final void handleScannedCode(String barcode, String filteredCode, ScanState scanState) {
        runOnUiThread(this::stopBarcodeReader);
        // skip this scan when it was flagged to be ignored
        if (skipNextScan) {
            skipNextScan = false;
            return;
        }

        scanPresenter.onBarcodeScanned(barcode, filteredCode, scanState);
    }

    /**
     * Only detaches the reader's text listener and keeps the reader; it does nothing after
     * onPause, which nulls the reader.
     */
    public final void disableBarcodeReader() {
        if (barcodeReader != null)
            barcodeReader.removeTextChangedListener();
    }

    /**
     * Acts only when a separate reader exists and the configured scan method is DEFAULT; it then
     * clears the reader input and requests focus through stopBarcodeReader.
     */
    public void restartScannerIfDefault()
    {
        if (!(BarcodeReaderUtility.hasSeparateBarcodeReader())) {
            return;
        }

        if (BarcodeReaderUtility.configureScanMethod(getApplicationContext()) == BarcodeScanMethod.DEFAULT) {
            stopBarcodeReader();
        }
    }


    @Override
    public void updateCounts(int currentCount, int totalCount, int scannedWithoutPlanning) {
        // Rereads the place and the job from the intent, using the job level when "JobId" is
        // non-zero and the place level otherwise.
        placeId = getIntent().getLongExtra("placeId", 0);
        placeName = getIntent().getStringExtra("PlaceName");

        long jobId = getIntent().getLongExtra("JobId", 0);
        PlanningLevel level = jobId == 0 ? PlanningLevel.PLACE : PlanningLevel.JOB;
        long id = jobId == 0 ? placeId : jobId;
        // The limit from getPacket207Value sets the total field: with maxcount 10, currentCount 4
        // and 2 unplanned, 4 + 2 <= 10 and it shows 10 - 2 = 8; with currentCount 9 and 3
        // unplanned, 12 > 10 and it shows 9. The current-page field then gets totalCount and the
        // extra counter the unplanned count.
        int maxcount = Utility.getPacket207Value(id, level, planningManager.findItem(id, level, false));

        // don't display an erroneous value
        if (maxcount < currentCount + scannedWithoutPlanning) {
            ((TextView) findViewById(R.id.detail_header_total_page)).setText(String.valueOf(currentCount));
        } else {
            ((TextView) findViewById(R.id.detail_header_total_page)).setText(String.valueOf(maxcount - scannedWithoutPlanning));
        }

        ((TextView) findViewById(R.id.detail_header_current_page)).setText(String.valueOf(totalCount));
        ((TextView) findViewById(R.id.extra_counter)).setText(String.valueOf(scannedWithoutPlanning));
    }

    // the pallets switch is only shown when it is enabled and the list has items
    public final void updatePalletSwitchVisibility() {
        // Goes through isPalletSwitchEnabled, so the intent and the planning configuration are
        // reread on every call.
        if (isPalletSwitchEnabled() && productListView != null && productListView.getCount() > 0) {
            palletsIcon.setVisibility(View.VISIBLE);
        } else {
            palletsIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The empty view appears only when the filtered list is empty and at least one filter flag is
     * set. With "0;0;0" (all tabs off) the list view stays visible even if it is empty, while
     * "1;0;0" with no matching products shows the empty view.
     */
    public void refreshListVisibility() {
        List filteredProducts = Utility.filterByType(scanPresenter.getProductList());
        String scanStateFilter = SharedPrefsUtility.getScanStateFilter(FlexApplication.getAppContext());
        if (filteredProducts.isEmpty() && !scanStateFilter.equals("0;0;0")) {
            showEmptyView();
        } else {
            showListView();
        }
    }

    /**
     * An unaccepted planning opens the same popup as goToPlanningOverview; any other case opens
     * the forced popup.
     */
    @Override
    public void goToPlanningOverviewIfDeeper(boolean isUnaccepted) {
        if (isUnaccepted) {
            PlanningNotificationUtility.planningPopup(this, true, true);
        } else {
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }


    public void showListView() {
        productListView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDismissed() {
        // The adapter is refreshed before refreshProductList reloads its items and the list visibility.
        productListAdapter.notifyDataSetChanged();
        productListAdapter.refreshCounts();
        refreshProductList();
    }

    /**
     * Counterpart of the GONE branch in updateListMessage; it makes the view visible again before
     * setting the text.
     */
    public void showMessage(String msg) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
    }

    /**
     * Hands the flag index to Utility.toggleScanOption, reloads the list under the new filter,
     * then calls applySettings, which reaches updateTabHighlights through onSettingsApplied.
     */
    public void selectTab(int tabNumber) {
        Utility.toggleScanOption(tabNumber);
        refreshProductList();
        this.applySettings();
    }

    /**
     * Expects the stored filter to hold at least three ';'-separated flags, in the order place,
     * job and product. "0" means off and gets a white background, and any other value is
     * highlighted with its label added. For example, "1;0;1" highlights places and products and
     * shows both labels.
     */
    public void updateTabHighlights() {
        String scanStateFilter = SharedPrefsUtility.getScanStateFilter(FlexApplication.getAppContext());
        String[] filterValues = scanStateFilter.split(";");
        List<String> values = new ArrayList<String>();
        if (filterValues[0].equals("0")) {
            placeTab.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.white_background));
        } else {
            placeTab.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.blue_background));
            values.add(getString(R.string.places_tab));
        }

        if (filterValues[1].equals("0")) {
            jobTab.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.white_background));
        } else {
            jobTab.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.blue_background));
            values.add(getString(R.string.jobs_tab));
        }

        if (filterValues[2].equals("0")) {
            productTab.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.white_background));
        } else {
            productTab.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.blue_background));
            values.add(getString(R.string.products_tab));
        }

        updateListMessage(values);
    }

    @Override
    public void goToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, true, true);
    }

    @Override
    public void refreshProductList() {
        // Visibility and adapter items both come from scanPresenter.getProductList, so the empty
        // view and the list contents stay in step.
        refreshListVisibility();
        productListAdapter.updateItems(scanPresenter.getProductList());
    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupForced(this);
    }


    @Override
    public void goToHome() {
        super.goToHome();
        this.onPairingStarted();
    }

    /**
     * Acts only on devices with a separate reader. true attaches the click handler to the
     * manual-entry icon and false removes it, so the icon ignores taps while the entry popup is
     * open; onClick calls this with false.
     */
    @Override
    public void setBusy(boolean busy) {
        if (!(BarcodeReaderUtility.hasSeparateBarcodeReader())) {
            return;
        }

        ImageView m = (ImageView) findViewById(R.id.prod_manual_scan);
        if (m == null)
            return;
        if (busy) {
            m.setOnClickListener(this);
        } else {
            m.setOnClickListener(null);
        }
    }

    @Override
    public void onSettingsApplied() {
        // style the buttons and set their texts
        styleButton(backButton);
        backButton.setText(getText(R.string.alloca_close));
        styleButton(scanButton);
        // An empty list labels the button with the scan text, and any item switches it to the edit
        // text.
        if (productListView.getCount() == 0) {
            scanButton.setText(getText(R.string.plscreen_scan));
        } else {
            scanButton.setText(getText(R.string.plscreen_edit));
        }

        // Again a local for back_button2, separate from the backButton field.
        Button backButton = (Button) findViewById(R.id.back_button2);
        backButton.setText(getText(R.string.alloca_close));

        // set theme colour to detail header title
        TextView title = findViewById(R.id.place_text);
        title.setTextColor(getThemeColor());

        View detailHeaderLayout = findViewById(R.id.place_detail_header_layout);
        styleViewWithTheme(detailHeaderLayout, R.drawable.place_gradient);

        // set current page background
        View currentPageView = findViewById(R.id.current_page_layout);
        styleViewWithTheme(currentPageView, R.drawable.active_tab);

        // set total page background
        View totalPageView = findViewById(R.id.total_page_layout);
        styleViewWithTheme(totalPageView, R.drawable.packing_tab);

        // set extra counter background
        View extraPageView = findViewById(R.id.extra_counter_layout);
        styleViewWithTheme(extraPageView, R.drawable.extra_tab);

        // back_button2 is only shown on devices with a separate reader, so it is only styled
        // there.
        if (BarcodeReaderUtility.hasSeparateBarcodeReader()) {
            styleButton(backButton);
        }

        // notify the adapter on changes on the new settings
        if (productListAdapter != null) {
            productListAdapter.notifyDataSetChanged();
            productListAdapter.refreshCounts();
        }

        updateTabHighlights();
        refreshListVisibility();
        updatePalletSwitchVisibility();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        // After the technical configuration is parsed, the presenter is attached again so it works
        // against this activity.
        Utility.parseTechnicalConfig(this, 6);
        scanPresenter.attachActivity(this);
    }

    @Override
    public void onCancel() {
        // The keyboard is hidden only if the barcode field has already been looked up through
        // getBarcodeEditText.
        if (barcodeInput != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(barcodeInput.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, including the manual-entry popup started with
        // request code 786 in onClick.
        scanPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.home_logo:
                disableBarcodeReader();
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_scan_home_logo pressed");
                this.onPairingStarted();
                break;

            case R.id.prod_scan_button:
                // With planning data the scan button only shows a toast. Without it, the button
                // launches the scanner and closes this screen.
                if (hasPlanningData) {
                    Resources resources = getResources();


                    Toast.makeText(getApplicationContext(), resources.getString(R.string.DedicatedNoProductscan), Toast.LENGTH_SHORT).show();
                } else {
                    skipNextScan = false;
                    disableBarcodeReader();
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ded_prod_scan_button pressed");
                    launchScanner();
                    this.finish();
                }
                break;

            case R.id.prod_cam_scan:
                // Only the camera path sets the flag to true; the scan button and manual entry
                // clear it.
                skipNextScan = true;
                disableBarcodeReader();

                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_cam_scan pressed");
                launchScanner();
                this.finish();
                break;

            case R.id.prod_manual_scan:
                skipNextScan = false;

                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_manual_scan pressed");

                Intent intent = new Intent(this, Popup.class);
                intent.putExtra("POPUP_TITLE", getResources().getString(R.string.dev_btn_edit));
                intent.putExtra("POPUP_TEXT", getResources().getString(R.string.enter_barcode));
                intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_ONE.getCode());
                // The typed barcode comes back through onActivityResult, which passes it to the
                // presenter.
                startActivityForResult(intent, 786);

                // While the popup is open, the manual icon's click handler and the reader's text
                // listener are both detached.
                if (BarcodeReaderUtility.hasSeparateBarcodeReader()) {
                    setBusy(false);
                    disableBarcodeReader();
                }
                break;

            case R.id.back_button:
            case R.id.back_button2:
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ded_prod_back_button pressed");
                this.finish();
                break;

            case R.id.pallets_button:
                openPalletsScreen();
                break;
            case R.id.tab1:
                selectTab(1);
                break;
            case R.id.tab2:
                selectTab(0);
                break;
            case R.id.tab3:
                selectTab(2);
                break;

            default:
                // The log shows the planning level, not the id of the view that was clicked.
                Log.e("DedicatedProductScanningBaseActivity", "clicked on something we don't handle: " + planningLevel);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read after super.onCreate, which has already set the content view and may have created
        // the reader; bindViews needs placeName later.
        placeId = getIntent().getLongExtra("placeId", 0);
        placeName = getIntent().getStringExtra("PlaceName");
    }

    @Override
    public void onResume() {
        // MelviNixBaseActivity.onResume already applies settings and recreates the reader. This
        // override then marks the screen as resumed so scans are accepted, and applies settings
        // once more.
        super.onResume();
        isResumed = true;
        applySettings();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The found barcodes are copied into a new ArrayList for putParcelableArrayList; the
        // planned scan info is stored only when it is not null.
        ArrayList foundBarcodes = new ArrayList<>(scanPresenter.getFoundBarcodes());
        outState.putParcelableArrayList("ExtraFoundBarcodes", foundBarcodes);
        outState.putParcelable("unplannedproduct", scanPresenter.getUnplannedProduct());
        outState.putParcelable("selectedproduct", scanPresenter.getSelectedProduct());
        // save current info to state
        if (scanPresenter.getPlannedScanInfo() != null) {
            outState.putParcelable("PLANNED_PRODUCT_SCAN_INFO", scanPresenter.getPlannedScanInfo());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Scans are refused from onStop on, not from onPause; the base class releases the reader
        // on pause.
        isResumed = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_products_new;
    }

    public abstract String getLogTag();

    @Override
    public void onRecordSelected(long productId) {
        this.productId = productId;
    }

    public abstract PlanningLevel getPlanningLevel();

    @Override
    public void applySettings() {
        super.applySettings();
        restartScannerIfDefault();
        onSettingsApplied();
    }

    @Override
    public EditText getBarcodeEditText() {
        if (barcodeInput == null) {
            barcodeInput = (EditText) findViewById(R.id.DEDICATED_SCAN_BARCODE);
        }

        return barcodeInput;
    }

    @Override
    public void onCodeScanned(String barcode) {
        if (isResumed) {
            handleScannedCode(BarcodeFilter.filterBarcode(barcode), null, ScanState.SCANNED);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
                    barcode + " scanned result skipped as handler activity in background");
        }
    }

    /**
     * Place id, name and level are always copied. JOB adds "JobId", and PRODUCT adds "JobId" and
     * "prodId". PLACE also lands in the default branch, which logs, so it carries only the common
     * extras.
     */
    public final void addPlanningExtras(Intent intent) {
        intent.putExtra("placeId", placeId);
        intent.putExtra("PlaceName", placeName);
        intent.putExtra("PLANNING_LEVEL", planningLevel);

        PlanningLevel level = PlanningLevel.fromValue(planningLevel);

        switch (level) {
            case JOB:
                intent.putExtra("JobId", getIntent().getLongExtra("JobId", 0));
                break;
            case PRODUCT:
                intent.putExtra("JobId", getIntent().getLongExtra("JobId", 0));
                intent.putExtra("prodId", productId);
                break;
            default:
                Log.e(getLogTag(), "addPlanningIntentExtras: PlanningLevel we don't handle: " + planningLevel);
                break;
        }
    }

    /**
     * Clears the reader input and requests focus, as pauseBarcodeReader does in the base class; it
     * does nothing while the reader is null.
     */
    public void stopBarcodeReader() {
        if (barcodeReader != null)
            barcodeReader.clearTextInputScanAndRequestFocus();
    }
}
