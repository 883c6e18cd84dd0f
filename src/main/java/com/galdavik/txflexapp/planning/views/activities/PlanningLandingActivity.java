/*
 * An abstract landing screen for one planning entry, at place, job or product level, whose
 * subclasses differ through the package-private abstract hooks below. fillInModules turns feature
 * states into menu tiles. onItemClick reads each tapped tile's view tag and opens the matching
 * screen, passing the planning identity through addPlanningIntentExtras. Tile taps share the
 * doublePressedOnce gate, which locks after a tap and reopens after two seconds or at once when
 * nothing was opened. The back and home buttons only leave after the subclass's signature check
 * passes. modules and planningContext are never created here, so they must be set before
 * fillInModules runs or a tile is tapped.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.FeatureState;
import com.galdavik.txflexapp.domainModel.LandingModuleData;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.factories.IntentFactory;
import com.galdavik.txflexapp.helpers.ActivityHelper;
import com.galdavik.txflexapp.helpers.CamScannerHelper;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.utility.PlanningConfigUtility;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;

import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_INCREASED;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_MAXIMUM;
import static com.galdavik.txflexapp.logging.LogType.FLEX;
import static com.galdavik.txflexapp.logging.LogType.UI;

/**
 * The same instance is the listener for the top-bar buttons (onClick) and for the tile list
 * (onItemClick); the abstract hooks are package-private, so a subclass has to be declared in this
 * package.
 */
public abstract class PlanningLandingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //Views
    protected Button backButton;
    /**
     * Stays null until assigned elsewhere; updateUi hands it to setTopBarColor as it stands.
     */
    protected View topbar = null;
    //MainModel, FLEX
    protected long placeId;
    /**
     * Sent as the "PlaceName" extra and used as the prefix of screen titles in the form "name,
     * tile label".
     */
    protected String planningName;
    /**
     * Its level picks which id extra is added, and its id is sent to the picture, signature and
     * document-scan screens; a null value fails on the first tile tap.
     */
    protected PlanningContext planningContext;
    /**
     * Tiles are appended in feature order by fillInModules; the PICTURE tap also scans it to build
     * the gallery title.
     */
    ArrayList<LandingModuleData> modules;
    //other features
    protected boolean doublePressedOnce = true;
    /**
     * Decides whether fillInModules adds the SHARE tile and is what the SHARE tap passes to
     * processIntentCall.
     */
    protected JSONArray thirdPartyConfig;
    /**
     * Set only when fillInModules adds a DOC_SCANNER tile, so it stays null otherwise; it becomes
     * the second half of the document-scan title.
     */
    protected String docScanMenuLabel;

    @Inject
    IPlanningChangedEventController planningChangedEventController;

    @Inject
    IFeatureController featureController;

    @Inject
    IPlanningEntryController planningEntryController;

    /**
     * Used for the read-only check before document scanning and for the job and product lookups
     * that decide the JOBS and PRODUCTS tiles.
     */
    @Inject
    IPlanningController planningController;

    /**
     * Asked for existing document-scan sessions of this planning, which send the user to the
     * overview instead of a new scan.
     */
    @Inject
    IPictureController pictureController;

    @Inject
    IPlanningScanDocumentController planningScanDocumentController;

    /**
     * Back passes false and home passes true to mandatorySignatureCheckDone; when the check
     * returns false the activity does nothing more here. Other view ids get only the base class
     * handling.
     */
    @Override
    public void onClick(View v) {
        // Runs first so the base class sees every click, including back and home.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.back_button:
                LogUtility.log(getLogTag(), LOGLEVEL_MAXIMUM, UI, "back_button pressed");
                if (mandatorySignatureCheckDone(false)) {
                    finish();
                }
                break;
            case R.id.home_logo:
                LogUtility.log(getLogTag(), LOGLEVEL_MAXIMUM, UI, "home_logo pressed");
                if (mandatorySignatureCheckDone(true)) {
                    startHomeActivity();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A tap that arrives while the gate is closed is dropped entirely.
        if (doublePressedOnce) {
            doublePressedOnce = false;
            PlanningItems planningItems;
            try {
                // A null tag or a tag that is not a PlanningItems name throws; the catch maps it
                // to UNKNOWN, which reaches the default branch and reopens the gate.
                planningItems = PlanningItems.valueOf(view.getTag().toString());
            } catch (Exception e) {
                planningItems = PlanningItems.UNKNOWN;
            }

            Intent intent;
            switch (planningItems) {
                case SIGNATURE:
                    LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "Signature clicked");
                    // When products are not checked off, no screen opens, yet the gate still stays
                    // closed for two seconds.
                    if (checkProductsCheckedOff()) {
                        startSignatureActivity();
                    }
                    break;
                case EXTRA_INFO:
                    LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "Extra info clicked");
                    intent = new Intent(this, ExtraInfoActivity.class);
                    addPlanningIntentExtras(intent);
                    addExtraInfoIntentFlags(intent);
                    intent.putExtra("FeatureType", FeatureType.EXTRA_INFO);
                    startActivity(intent);
                    break;
                case PROBLEMS:
                    LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "Problems clicked");
                    intent = new Intent(this, ExtraInfoActivity.class);
                    addPlanningIntentExtras(intent);
                    addExtraInfoIntentFlags(intent);
                    intent.putExtra("FeatureType", FeatureType.ANOMALY);
                    startActivity(intent);
                    break;
                case PALLETS:
                    LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "Pallets clicked");
                    intent = new Intent(this, PalletsActivityNew.class);
                    addPlanningIntentExtras(intent);
                    startActivity(intent);
                    break;
                case PICTURE:
                    LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "Picture clicked");
                    intent = new Intent(this, PicturesGalleryActivity.class);
                    // Always the plain planning id under the same key, at every level, unlike the
                    // level-specific keys of addPlanningIntentExtras.
                    intent.putExtra("place_job_prodId", planningContext.getPlanningId());
                    // If several PICTURE tiles exist the last one's name wins; with none,
                    // PLANNING_NAME is not added at all.
                    for (LandingModuleData landingModuleData : modules) {
                        if (landingModuleData.getPlanningItems() == PlanningItems.PICTURE) {
                            intent.putExtra("PLANNING_NAME", planningName + ", " + landingModuleData.getName());
                        }
                    }
                    intent.putExtra("PLANNING_LEVEL", planningContext.getPlanningLevel().getValue());
                    // For example a log tag of "JobLanding" is sent as "fromJobLanding".
                    intent.putExtra("PICTURE_GALLERY_SOURCE", "from" + getLogTag());
                    startActivity(intent);
                    break;
                case JOBS:
                    LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "Jobs clicked");
                    intent = new Intent(this, JobListScreen.class);
                    addPlanningIntentExtras(intent);
                    startActivity(intent);
                    break;
                case PRODUCTS:
                    LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "Products clicked");
                    intent = new Intent(this, ProductListScreen.class);
                    addPlanningIntentExtras(intent);
                    startActivity(intent);
                    break;
                case SHARE:
                    LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "Share clicked");
                    processIntentCall(thirdPartyConfig);
                    break;
                case DOC_SCANNER:
                    LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "Doc scanner clicked");
                    //use this boolean to avoid some code replication
                    if (launchDocScannerActivity(getDocTypeSelectionIndexKey())) doublePressedOnce = true;
                    break;
                default:
                    // Unknown tiles open nothing, so the gate reopens straight away.
                    doublePressedOnce = true;
            }

            // Reached with the gate closed whenever something was started; e.g. a tap at 0 ms
            // opens a screen, a tap at 1500 ms is ignored and a tap at 2100 ms is handled.
            if (!doublePressedOnce) {
                // Posting to the main looper makes the reset run on the UI thread, where
                // onItemClick also runs, so the flag has no concurrent writers.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doublePressedOnce = true;
                    }
                }, 2000);
            }
        }

    }

    /**
     * Used as the log tag for every log call here and to build the gallery source extra.
     */
    abstract String getLogTag();

    /**
     * Key under which the chosen document type index is stored in shared preferences.
     */
    abstract String getDocTypeSelectionIndexKey();

    abstract boolean checkProductsCheckedOff();

    abstract void addExtraInfoIntentFlags(Intent intent);

    /**
     * goingHome is false for the back button and true for the home logo; returning true lets that
     * navigation go ahead.
     */
    abstract boolean mandatorySignatureCheckDone(boolean goingHome);

    protected void startSignatureActivity() {
        Intent intent = new Intent(this, SignatureCaptureActivity.class);
        addPlanningIntentExtras(intent);
        // The level goes as its numeric value, on top of the extras from addPlanningIntentExtras.
        intent.putExtra("PLANNING_LEVEL", planningContext.getPlanningLevel().getValue());
        startActivity(intent);
    }

    /**
     * Request code 794 is used when leaving by back and 795 when going home, so the popup's result
     * comes back under a code that tells the two cases apart.
     */
    protected void showMandatorySignaturePopup(boolean goingHome) {
        Intent intent = new Intent(this, Popup.class);
        intent.putExtra("POPUP_TITLE", getResources().getString(R.string.signature_text_caps));
        intent.putExtra("POPUP_TEXT", getResources().getString(R.string.require_valid_signature_proceed));
        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
        if (!goingHome) {
            startActivityForResult(intent, 794);
        } else {
            startActivityForResult(intent, 795);
        }
    }

    /**
     * PLACE level adds only the place id and name; JOB adds "JobId" and PRODUCT adds "prodId",
     * both set to the planning id. With no default branch, any other level gets no id extra.
     */
    private void addPlanningIntentExtras(Intent intent) {
        intent.putExtra("placeId", placeId);
        intent.putExtra("PlaceName", planningName);
        switch (planningContext.getPlanningLevel()) {
            case PLACE:
                break;
            case JOB:
                intent.putExtra("JobId", planningContext.getPlanningId());
                break;
            case PRODUCT:
                intent.putExtra("prodId", planningContext.getPlanningId());
                break;
        }
    }

    @Override
    public void onDeletePlanning() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void onGoToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, true, true);
    }

    @Override
    public void onGoToPlanningOverviewIfDeeper(boolean isDeeperThenPlace) {
        // Deeper than place shows the normal overview popup; at place level the forced popup is
        // used instead.
        if (isDeeperThenPlace) {
            PlanningNotificationUtility.planningPopup(this, true, true);
        } else {
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }

    @Override
    public void onGoToHomeClearFb() {
        // Base handling runs before the home screen starts.
        super.onGoToHomeClearFb();
        startHomeActivity();
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    /**
     * backButton must already be bound; the button is relabelled OK and both bars are recoloured.
     */
    protected void updateUi() {
        backButton.setText(getText(R.string.ok));
        setButtonColor(backButton);
        setTopBarColor(topbar);
    }

    /**
     * Returns true only when CamScanner is active but unavailable and nothing was opened; every
     * other path starts a screen or a popup and returns false.
     */
    private boolean launchDocScannerActivity(String docTypeSelectionIndexKey) {

        LogUtility.log(getLogTag(), LOGLEVEL_INCREASED, UI, "DOC_SCANNER clicked");

        if (CamScannerHelper.isCamScannerActiveButNotAvailable(this, true))
            return true;

        //While opening the DocScan module check is there any picture exist for the Place/Job/product
        List<PictureDocSessionInfo> documentSingleSessionInfos = pictureController.getDocSessionsForPlanning(planningContext.getPlanningId(), FeatureType.DOC_SCANNER.name());
        long pId = planningContext.getPlanningId();
        PlanningLevel pl = planningContext.getPlanningLevel();
        //If planning is read only or there are already pictures for selected planning
        if (planningController.getReadOnlyState(planningContext.getPlanningLevel(), planningContext.getPlanningId()) ||
                documentSingleSessionInfos != null && !documentSingleSessionInfos.isEmpty()) {
            //User will go to overview
            Intent intent = getDocOverviewIntent(pId, pl, planningName + ", " + docScanMenuLabel);
            startActivity(intent);
        }
        //If there are no pictures taken for selected planning
        else {
            List<ScanDocTypeAtPlanning> documentTypes = planningScanDocumentController.getDocumentTypes(planningContext);
            // Reads -1 when no index has been stored under the key yet.
            long selectedIdx = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue(docTypeSelectionIndexKey, -1L);
            // With two or more document types the user picks one in a popup; with zero or one, the
            // stored index is used as it is, cast to int, so an unset key sends -1.
            if (documentTypes.size() > 1) {
                showDocumentTypePopupForPlanning(selectedIdx, planningContext, docScanMenuLabel);
            } else {
                launchDocScanAndOverviewActivity((int) selectedIdx, pId, pl, docTypeSelectionIndexKey, planningName + ", " + docScanMenuLabel);
            }
        }
        return false;
    }

    /**
     * Passes this activity through as the context for the shared popup helper.
     */
    private void showDocumentTypePopupForPlanning(long selectedIdx, PlanningContext planningContext, String docScanMenuLabel) {
        Utility.showDocumentTypePopupForPlanning(this, selectedIdx, planningContext, docScanMenuLabel);
    }

    private Intent getDocOverviewIntent(long planningId, PlanningLevel planningLevel, String docScanMenuLabel) {
        return IntentFactory.getDocOverviewIntent(planningId, planningLevel, this, docScanMenuLabel);
    }

    protected void launchDocScanAndOverviewActivity(final int docType, final long pId, PlanningLevel planningLevel, String docTypeSelectionIndexKey, String title) {
        ActivityHelper.launchDocScanAndOverviewActivity(docType, pId, planningLevel, docTypeSelectionIndexKey, this, title);
    }

    /**
     * A null or empty feature list returns before the SHARE check, so such a planning gets no
     * tiles at all, not even SHARE. Each call appends to modules without clearing it.
     */
    protected void fillInModules(List<FeatureState> featureStatesForPlanning, PlanningContext planningContext, String[] configTP200) {
        if (featureStatesForPlanning == null || featureStatesForPlanning.isEmpty())
            return;

        //find out which landings tiles to show.
        for (FeatureState state : featureStatesForPlanning) {
            switch (state.getType()) {
                case ANOMALY:
                    modules.add(new LandingModuleData(PlanningItems.PROBLEMS, state));
                    break;
                case PALLET:
                    modules.add(new LandingModuleData(PlanningItems.PALLETS, state));
                    break;
                case EXTRA_INFO:
                    modules.add(new LandingModuleData(PlanningItems.EXTRA_INFO, state));
                    break;
                case PICTURE:
                    // Needs both the global picture switch and this state's configuration for the
                    // current planning.
                    if (Utility.isShownPictureModule() && state.isConfiguredForPictures(planningContext))
                        modules.add(new LandingModuleData(PlanningItems.PICTURE, state));
                    break;
                case PRODUCTS_SCAN:
                    // One feature yields at most one tile: JOBS when the place has jobs, otherwise
                    // PRODUCTS when allowed, otherwise none; both take their label from resources
                    // rather than from the state.
                    if (showJobModule(planningContext)) {
                        modules.add(new LandingModuleData(PlanningItems.JOBS, getResources().getText(R.string.jobs_string)));
                    } else if (showProductModule(planningContext)) {
                        modules.add(new LandingModuleData(PlanningItems.PRODUCTS, getResources().getText(R.string.products_string)));
                    }
                    break;
                case SIGNATURE:
                    // The decision uses both the caller's configTP200 and configuration "200"
                    // loaded for this planning.
                    if (PlanningConfigUtility.showSignatureModule(planningContext, configTP200, PlanningConfigDAL.getInstance().getConfiguration("200", planningContext))) {
                        modules.add(new LandingModuleData(PlanningItems.SIGNATURE, state));
                    }
                    break;
                case DOC_SCANNER:
                    int configAtWork = Utility.getProcessedConfig("atWork", 8);
                    // The tile needs the global picture switch and a non-zero processed "atWork"
                    // value.
                    if (Utility.isShownPictureModule() && configAtWork != 0) {
                        docScanMenuLabel = state.getTitle();
                        modules.add(new LandingModuleData(PlanningItems.DOC_SCANNER, state));
                    }
                    break;
            }
        }

        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, FLEX, planningContext.getPlanningLevel() + " landing module: supported features for planning id '" + planningContext.getPlanningId() + "': ");

        // Added after all feature tiles, so SHARE is always last when present.
        if (Utility.isShowTPModule(thirdPartyConfig)) {
            modules.add(new LandingModuleData(PlanningItems.SHARE, Utility.getThirdPartName(flexApplication, thirdPartyConfig)));
        }
    }

    //This method checks are there any job for selected place.
    // If job exist it will be shown as 'Jobs' module in the Planning Landing menu
    private boolean showJobModule(PlanningContext planningContext) {
        // Jobs only belong under a place, so job and product levels never show the JOBS tile.
        if (planningContext.getPlanningLevel() != PlanningLevel.PLACE)
            return false;
        PlaceItem place = planningController.getPlace(planningContext.getPlanningId());
        // A missing place, or a null or empty job list, hides the tile.
        return place != null && place.getJobList() != null && !place.getJobList().isEmpty();
    }

    //This method checks is there any product that can be shown at current planning level.
    // If product exist it will be shown as 'Products' module in the Planning Landing menu
    private boolean showProductModule(PlanningContext planningContext) {
        //It is OK to have product scanning on Place and Job level
        if (planningContext.getPlanningLevel() != PlanningLevel.PLACE && planningContext.getPlanningLevel() != PlanningLevel.JOB)
            return false;
        // Configuration "205" is looked up by this planning's id and level.
        String[] configTP205 = PlanningConfigDAL.getInstance().getConfiguration("205", planningContext.getPlanningId(), planningContext.getPlanningLevel());
        List<ProductItem> productList = planningController.getProductList(planningContext.getPlanningId());
        // Fewer than four entries, or a fourth entry other than "0", shows the tile; only a fourth
        // entry of "0" makes it depend on products. E.g. ["a","b","c","0"] with no products gives
        // false, and with two products gives true.
        return configTP205.length < 4 || !configTP205[3].equals("0") || productList.size() != 0;
    }


}
