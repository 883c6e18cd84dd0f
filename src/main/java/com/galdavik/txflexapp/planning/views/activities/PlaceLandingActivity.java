/*
 * Shows a grid of landing features for one place and decides whether the driver may leave that
 * place. Place config values for key "201" are loaded into placeSettings when the activity is
 * created, when planning or the overview updates, and before each signature check. refreshGrid
 * builds the feature list from session routes and those settings, falls back to a single Jobs or
 * Products entry when nothing is built, and binds the list to the grid. isSignatureAllowed uses
 * the place's packet-207 value, direct product counts, job product counts and anomaly timestamps
 * to decide whether a signature is needed; if one is needed and none is stored, it opens a popup
 * and returns false. Popup results come back to onActivityResult by request code.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.codes.CheckType;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.planning3.PlanningConfigDal;
import app.controller.FilterEngine;
import app.controller.PermissionHelper;
import app.database2.DatabaseHelper;
import app.flex.FlexApplication;
import app.planning.list.PlaceLandingGridAdapter;
import app.flex.helpers.PlanningTimestamps;
import app.melvinix.PlanningLandingActivity;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.pallet.PlanningItemBase;
import app.pallet.ProductScanInfo;
import com.galdavik.txflexapp.domainModel.LandingModuleData;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public final class PlaceLandingActivity extends PlanningLandingActivity {

    /**
     * Config values for key "201" at place level. canNavigateBack reads index 0, and
     * isSignatureAllowed and showBlockedPopup read index 2.
     */
    public String[] placeSettings;
    public GridView featureGrid;
    public PermissionHelper permissionHelper;
    /**
     * Filter applied, with its flag set to true, to product lists in hasAnomalousProducts; the
     * result is cast to a ProductScanInfo list.
     */
    public FilterEngine placeRules;

    @Override
    public void updatePlanning() {
        // Settings are reloaded before refreshGrid because loadFeatures passes placeSettings to
        // buildFeatures.
        placeSettings = PlanningConfigDal.getInstance().getValues("201", placeId, PlanningLevel.PLACE);
        refreshGrid();
        super.updatePlanning();
    }

    /**
     * Sums the product counts of all jobs, looked up one job at a time in placeRepository. A null
     * or empty job list gives 0, and a job with no products adds 0. For example, jobs with 3, none
     * and 2 products give 5.
     */
    public final int countJobItems(final List<Job> jobs) {
        int totalItems = 0;
        if (jobs == null || jobs.isEmpty()) {
            return totalItems;
        }
        for (Job job : jobs) {
            int itemCount = 0;
            List<ProductScanInfo> jobProducts = placeRepository.getAllItemsFor(job.getId());
            if (hasItems(jobProducts)) {
                itemCount = jobProducts.size();
            }
            totalItems += itemCount;
        }
        return totalItems;
    }

    /**
     * Order matters: features are filled first, then updateSettings calls onSettingsApplied, and
     * only then is a fresh adapter built from features and bound. On the first call featureGrid is
     * still null, so the notify step in onSettingsApplied does nothing.
     */
    public final void refreshGrid() {
        loadFeatures();
        updateSettings();
        featureGrid = findViewById(R.id.place_grid);
        PlaceLandingGridAdapter adapter = new PlaceLandingGridAdapter(this, features, placeId);
        featureGrid.setAdapter(adapter);
        // The activity is its own click listener, so taps on grid cells reach onItemClick below.
        featureGrid.setOnItemClickListener(this);
    }

    public final boolean hasItems(List<ProductScanInfo> items) {
        return items != null && !items.isEmpty();
    }

    /**
     * Returns true at the first filtered product that has a scan count of 0 and no recorded
     * anomaly time. Products with a nonzero scan count are skipped. An empty filtered list gives
     * false.
     */
    public final boolean hasAnomalousProducts(final List<ProductScanInfo> products) {
        for (ProductScanInfo product : (List<ProductScanInfo>) placeRules.filter(products, true)) {
            if (product.getScanCount() != 0) {
                continue;
            }
            // The entry is copied from the current planningItem, which onResume sets, and then
            // narrowed to this product's id at PRODUCT level, so the anomaly lookup is made per
            // product.
            PlanningEntry entry = new PlanningEntry(planningItem);
            entry.setItemId(product.getProductInfo().getProductId());
            entry.setItemType(PlanningLevel.PRODUCT);
            long lastAction = planningDataStore.getLastUpdateTime(entry, CheckType.ANOMALY);
            // A last-update time of 0 counts as no anomaly action yet, and this product alone is
            // enough to make the result true.
            if (0 == lastAction) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any job either has a packet-207 value above its product count, or has
     * products and one of them is anomalous. For example, packet 4 with 3 products gives true.
     * Packet 2 with 2 products gives true only if hasAnomalousProducts finds an unscanned product
     * with no anomaly time. A null or empty list gives false.
     */
    public final boolean needsJobAction(List<Job> jobs) {
        if (jobs == null || jobs.isEmpty()) {
            return false;
        }
        for (Job job : jobs) {
            PlanningItemBase item = placeRepository.findItem(job.getId(), PlanningLevel.JOB, false);
            int packetStatus = Utility.getPacket207Value(job.getId(), PlanningLevel.JOB, item);
            List<ProductScanInfo> jobProducts = placeRepository.getAllItemsFor(job.getId());
            int itemCount = 0;
            if (hasItems(jobProducts)) {
                itemCount = jobProducts.size();
            }
            if (packetStatus > itemCount) {
                return true;
            } else if (itemCount > 0 && hasAnomalousProducts(jobProducts)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same rule as needsJobAction to the place's direct products. isSignatureAllowed
     * calls it only when there is at least one direct product.
     */
    public final boolean checkPlaceReadiness(List<ProductScanInfo> directProducts, int packetStatus, int itemCount) {
        if (packetStatus > itemCount) {
            return true;
        } else {
            return hasAnomalousProducts(directProducts);
        }
    }

    /**
     * Rebuilds features from the routes of the current planningItem. If buildFeatures adds
     * nothing, the gap is logged, and one fallback entry is added: Jobs when the place has at
     * least one job, otherwise Products. This way the grid is not left empty.
     */
    public final void loadFeatures() {
        List products = sessionManager.getRoutes(planningItem);
        features = new ArrayList<>();
        buildFeatures(products, planningItem, placeSettings);
        if (features.isEmpty()) {
            LogUtility.log("PlaceLandingActivity", LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Place landing module: no supported features for place '" + planningItem.getItemId() + "'");
            PlaceItem place = placeRepository.findPlace(placeId);
            if (place != null && place.getJobs() != null && !place.getJobs().isEmpty()) {
                features.add(new LandingModuleData(PlanningItems.JOBS, getResources().getText(R.string.module_name_jobs)));
            } else {
                features.add(new LandingModuleData(PlanningItems.PRODUCTS, getResources().getText(R.string.module_name_products)));
            }
        }
    }

    /**
     * Chooses between two popups by placeSettings[2]. For "2" or "5" it asks the driver to leave
     * the place empty for signing, with NO_EMPTY_COMMENT set, under request 797. Otherwise it asks
     * for a signature under request 796, and an OK result for 796 opens signature capture in
     * onActivityResult.
     */
    public final void showBlockedPopup() {
        if (placeSettings[2].equals("2") || placeSettings[2].equals("5")) {
            Intent intent = new Intent(this, Popup.class);
            intent.putExtra("POPUP_TITLE", getResources().getString(R.string.no_empty_title));
            intent.putExtra("POPUP_TEXT", getResources().getString(R.string.leave_place_empty_for_sign));
            intent.putExtra("NO_EMPTY_COMMENT", 1);
            intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            startActivityForResult(intent, 797);
        } else {
            Intent intent = new Intent(this, Popup.class);
            intent.putExtra("POPUP_TITLE", getResources().getString(R.string.no_empty_title));
            intent.putExtra("POPUP_TEXT", getResources().getString(R.string.please_capture_signature));
            intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            startActivityForResult(intent, 796);
        }
    }

    @Override
    public String getScanType() {
        // The same key is used as the preferences key when a document type is chosen in
        // onActivityResult.
        return "docTYpeSelectionIndexPlaceLevel";
    }

    @Override
    public void onSettingsApplied() {
        super.onSettingsApplied();
        // Redraws the grid with its current adapter. Before refreshGrid has bound a grid, this
        // step is skipped.
        if (featureGrid != null) {
            ((BaseAdapter) featureGrid.getAdapter()).notifyDataSetChanged();
            featureGrid.invalidateViews();
        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 21);
    }

    @Override
    public void updatePlanningOverview() {
        placeSettings = PlanningConfigDal.getInstance().getValues("201", placeId, PlanningLevel.PLACE);
        super.updatePlanningOverview();
    }

    @Override
    public void addFeatureExtras(Intent featureIntent) {
        featureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public boolean isSignatureAllowed() {
        // Settings are reread here so that the index 2 check sees current config. For "0" or "3"
        // leaving is allowed with no further checks.
        placeSettings = PlanningConfigDal.getInstance().getValues("201", placeId, PlanningLevel.PLACE);
        if (placeSettings[2].equals("0") || placeSettings[2].equals("3")) {
            return true;
        }

        // work out whether the place still needs a signature
        boolean needsSignature = false;
        PlanningItemBase item = placeRepository.findItem(placeId, PlanningLevel.PLACE, false);
        int packetStatus = Utility.getPacket207Value(placeId, PlanningLevel.PLACE, item);
        List<ProductScanInfo> directProducts = placeRepository.getAllItemsFor(placeId);
        int itemCount = 0;
        if (hasItems(directProducts)) {
            itemCount = directProducts.size();
        }
        List<Job> jobs = placeRepository.getAllItemsForPlace(placeId);
        // A worked case: with no direct products, a packet value of 5 and two jobs with 2 products
        // each, the last branch runs, 5 > 4, so a signature is needed. With a packet value of 3,
        // the answer comes from needsJobAction instead.
        if (itemCount > 0) {
            needsSignature = checkPlaceReadiness(directProducts, packetStatus, itemCount);
        } else if (packetStatus > itemCount && (jobs == null || jobs.isEmpty())) {
            needsSignature = true;
        } else {
            int jobItems = countJobItems(jobs);
            // When the job list is empty at this point, the packet value is 0 or less, because the
            // branch above took the positive case. needsJobAction then returns false.
            if (jobs == null || jobs.isEmpty() || packetStatus <= jobItems) {
                needsSignature = needsJobAction(jobs);
            } else {
                needsSignature = true;
            }
        }
        // block leaving while a required signature is missing
        if (!DatabaseHelper.getInstance(FlexApplication.getAppContext()).hasSignature(placeId) && needsSignature) {
            showBlockedPopup();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first for every request code. Then 794 OK finishes, 795 OK starts pairing,
        // 796 OK opens signature capture, 1253 handles a document type choice, and 1254 OK
        // re-enables clicks.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 794 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 795 && resultCode == RESULT_OK) {
            onPairingStarted();
        } else if (requestCode == 796 && resultCode == RESULT_OK) {
            openSignatureCapture();
        } else if (requestCode == 1253) {
            // Any result other than cancel is accepted, as long as a PopupValue comes back. The
            // chosen index is stored under the place-level key, and the scanner is launched for
            // this place.
            if (resultCode != Activity.RESULT_CANCELED && data != null && data.getStringExtra("PopupValue") != null) {
                int selectedScanType = Integer.parseInt(data.getStringExtra("PopupValue"));
                SharedPreferencesWrapper.getInstance(getApplicationContext()).putLongValue("docTYpeSelectionIndexPlaceLevel", selectedScanType);
                launchDocumentScanner(selectedScanType, placeId, PlanningLevel.PLACE, "docTYpeSelectionIndexPlaceLevel",
                        placeName + ", " + docScannerLabel);
            }
        } else if (requestCode == 1254 && resultCode == RESULT_OK) {
            clickEnabled = true;
        }
    }

    @Override
    public void onBackPressed() {
        // When back is refused, canNavigateBack has already shown the empty popup.
        if (canNavigateBack(false)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("PlaceLandingActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_landing_place);

        // place information
        final TextView emptyTitle = findViewById(R.id.overview_empty_text);
        final Intent intent = getIntent();
        // A missing placeId extra gives 0.
        placeId = intent.getLongExtra("placeId", 0);
        placeName = intent.getStringExtra("PlaceName");
        emptyTitle.setText(placeName);

        // A marquee scrolls only on a single-line, horizontally scrolling view that is selected; a
        // repeat limit of -1 makes it repeat without end.
        emptyTitle.setHorizontalFadingEdgeEnabled(true);
        emptyTitle.setMarqueeRepeatLimit(-1);
        emptyTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        emptyTitle.setHorizontallyScrolling(true);
        emptyTitle.setSingleLine(true);
        emptyTitle.setSelected(true);

        emptyView = findViewById(R.id.overview_empty_placeholder);

        // layout buttons
        actionButton = findViewById(R.id.button3);
        actionButton.setOnClickListener(this);

        // Save button clicks are debounced, and the subscription is kept in disposables.
        io.reactivex.disposables.Disposable closeButton = RxClickUtility.debounceClickListener(findViewById(R.id.save_btn), this);
        disposables.add(closeButton);

        // Loaded here so that canNavigateBack has placeSettings from the first back press onwards.
        // Third-party share items come from the "thirdParty" JSON config of the same place.
        placeSettings = PlanningConfigDal.getInstance().getValues("201", placeId, PlanningLevel.PLACE);
        shareItems = PlanningConfigDal.getInstance().getJsonArray("thirdParty", placeId, PlanningLevel.PLACE);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PlanningItemBase place = placeRepository.getPlaceById(placeId);
        boolean showAllItems = Utility.canStartWithoutBluetooth();
        // While the place is in either of these two temporary-started states, feature taps are
        // swallowed with a toast unless Utility.canStartWithoutBluetooth allows them.
        if (place.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED ||
                place.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED) {
            if (!showAllItems) {
                ToastUtil.showToast(this, getString(R.string.temp_unsupported_features));
                return;
            }
        }
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public String getLogTag() {
        return "PlaceLandingActivity";
    }

    @Override
    public void onResume() {
        Log.d("PlaceLandingActivity", "onResume");
        super.onResume();
        permissionHelper.requestPermissions(FlexApplication.getAppContext());
        // planningItem is rebuilt before refreshGrid because loadFeatures and the anomaly checks
        // read it.
        planningItem = PlanningTimestamps.createPlanning(getApplicationContext(), placeId, PlanningLevel.PLACE);
        refreshGrid();
    }

    @Override
    public boolean canNavigateBack(boolean showMessage) {
        // Only when placeSettings[0] is "2" or "3" does leaving need a stored signature or
        // customer entry. For any other value it is allowed straight away.
        List<String> values = new ArrayList<>();
        values.add("2");
        values.add("3");

        if (!values.contains(placeSettings[0])) return true;

        if (PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(PlanningLevel.PLACE, placeId)) return true;

        // Blocked: the popup is shown, with showMessage passed on, and false is returned.
        showEmptyPopup(showMessage);
        return false;
    }

    @Override
    public void updateSettings() {
        super.updateSettings();
        // Follows every settings update with onSettingsApplied so that the grid redraws.
        onSettingsApplied();
    }
}
