/*
 * Builds and runs a landing screen for one planning entry (a place, job or product). buildFeatures
 * turns configured feature states into LandingModuleData tiles in the features list, and
 * onItemClick maps a tapped tile's view tag back to a PlanningItems value and starts the matching
 * screen. Subclasses supply the log tag, the scan type, extra intent data and the back and
 * signature rules. The injected repositories, planningItem, placeId, placeName and the features
 * list are shared state read by these methods, so they need to be set before tiles are built or
 * tapped.
 */
package app.melvinix;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import app.codes.CheckType;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.planning.utility.PlanningConfigUtility;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import app.controller.RouteProvider;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.domainModel.FeatureState;
import com.galdavik.txflexapp.domainModel.LandingModuleData;
import app.flex.FlexApplication;
import app.flex.helpers.ScanDocumentIntents;
import com.galdavik.txflexapp.helpers.ActivityHelper;
import com.galdavik.txflexapp.helpers.CamScannerHelper;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.picture.PictureService;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning2.PlanningActionService;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningNotifier;
import app.planning2.PlanningRepository;
import app.planning3.PlanningConfigDal;

import org.json.JSONArray;

/**
 * Receives both plain button clicks (back button and home logo) and taps on feature tiles in an
 * adapter view.
 */
public abstract class PlanningLandingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Used only for error logs of unhandled cases; the other log calls use the subclass's
     * getLogTag().
     */
    public static final String  TAG               = "y";

  /**
   * This and the following service fields are written by the static setters in
   * PlanningLandingInjector.
   */
  public RouteProvider sessionManager;
    /**
     * Supplies the pictures of an unfinished doc scanner session, which decide how a doc scanner
     * tap is routed.
     */
    public PictureService documentRepository;
    public PlanningChangeHandler jobRepository;
    /**
     * Answers place lookups, product lists and item selection checks for the tile rules and the
     * doc scanner path.
     */
    public PlanningRepository placeRepository;
    public PlanningActionService planningDataStore;
    /**
     * Lists the pending records that decide between the document chooser and a direct scanner
     * launch.
     */
    public PlanningNotifier planningFeatureRepository;

    /**
     * Click lock for onItemClick: cleared when a tap is handled, then restored at once for an
     * unknown tile or an early doc scanner return, otherwise after 2000 ms.
     */
    public boolean               clickEnabled       = true;

    /**
     * placeId and placeName are copied into every intent built by addPlanningExtras; placeName
     * also prefixes the labels given to the gallery and the scanner.
     */
    public long                placeId;
    public String              placeName;
    public long                itemId;

    /**
     * Must exist before buildFeatures runs; this class only appends to it, so tile order follows
     * the order of the feature states.
     */
    public ArrayList<LandingModuleData> features;
    /**
     * Stays null unless a subclass assigns it, and onSettingsApplied passes it to styleView as it
     * is.
     */
    public View                  emptyView          = null;

    /**
     * Must be assigned before onSettingsApplied runs, which sets its text and style.
     */
    public Button              actionButton;
    /**
     * The entry this screen shows; its id and level feed every check and every intent built here.
     */
    public PlanningEntry       planningItem;
    /**
     * When Utility.hasItems accepts it, buildFeatures adds a SHARE tile named after the first
     * item, and tapping that tile passes the array to handleJsonItems.
     */
    public JSONArray           shareItems;
    
    /**
     * Set from the DOC_SCANNER feature title only when that tile is added, then appended after
     * placeName to form the scanner label.
     */
    public String docScannerLabel;

    /**
     * Also forms the gallery source extra, e.g. a tag of "Place" gives "fromPlace".
     */
    public abstract String getLogTag();

    /**
     * Used as the shared preferences key for the stored picture size and passed on to the scanner
     * launch.
     */
    public abstract String getScanType();

    /**
     * Called for PROBLEMS and EXTRA_INFO tiles after the planning extras and before FeatureType is
     * set.
     */
    public abstract void addFeatureExtras(Intent input);

    @Override public void onSettingsApplied() {
        actionButton.setText(getText(R.string.lbl_confirm_delivery));
        styleButton(actionButton);
        styleView(emptyView);
    }
    /**
     * fromLogo is true for the home logo and false for the back button; a true result finishes the
     * screen or starts pairing.
     */
    public abstract boolean canNavigateBack(boolean fromLogo);
    /**
     * Gates the SIGNATURE tile; when false the tap opens nothing and the lock is released after
     * 2000 ms.
     */
    public abstract boolean isSignatureAllowed();

    /**
     * Verifies for a PlanningItem of type PLACE whether it has jobs.
     */
    public final boolean hasPlaceDocuments(PlanningEntry planningItem) {
        if (planningItem.getItemType() != PlanningLevel.PLACE)
            return false;

        // load the Place from this items ID
        PlaceItem place = placeRepository.findPlace(planningItem.getItemId());

        // A missing place, a null jobs list and an empty list all count as having no jobs.
        if (place != null) {
            return place.getJobs() != null && !place.getJobs().isEmpty();
        }
        return false;
    }
    
    /**
     * Only PLACE and JOB entries can have products; any other level returns false before config or
     * repository lookups.
     */
    public final boolean hasProducts(PlanningEntry planningItem) {
        if (planningItem.getItemType() != PlanningLevel.PLACE
				&& planningItem.getItemType() != PlanningLevel.JOB) {
            return false;
        }
        String[] strUnloaded = PlanningConfigDal.getInstance().getValues("205", planningItem.getItemId(), planningItem.getItemType());

        List products = placeRepository.getAllItemsFor(planningItem.getItemId());

        // True when config key 205 gives fewer than four values, its fourth value is not "0", or
        // any item exists; e.g. {"a","b","c","0"} with no items gives false, the same with one
        // item gives true.
        boolean hasProducts = (strUnloaded.length<4 || !strUnloaded[3].equals("0")) || !products.isEmpty();
        
        if (hasProducts) {
            return true;
        }
        return false;
    }
    
    /**
     * Starts the signature screen with the place, level and job or product ids added by
     * addPlanningExtras.
     */
    public void openSignatureCapture() {
        Intent signatureIntent = new Intent(this, SignatureCaptureActivity.class);
        addPlanningExtras(signatureIntent);
        signatureIntent.putExtra("PLANNING_LEVEL", planningItem.getItemType().getValue());
        startActivity(signatureIntent);
    }
    
    /**
     * Both branches show the same warning popup; only the request code differs, 795 when
     * fromImages is true and 794 otherwise, so the result can be told apart.
     */
    public void showEmptyPopup(boolean fromImages) {
        Intent emptyIntent = new Intent(this, Popup.class);
        emptyIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.lbl_warning));
        emptyIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.msg_no_documents));
        emptyIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());

        if (!fromImages)
            startActivityForResult(emptyIntent, 794);
        else
            startActivityForResult(emptyIntent, 795);
    }

    /**
     * A deeper call shows the same popup as goToPlanningOverview; otherwise it shows the forced
     * popup also used by deletePlanning and onPlaceStartConfirmationFailed.
     */
    @Override public void goToPlanningOverviewIfDeeper(boolean isDeeper) {
        if (isDeeper)
            PlanningNotificationUtility.planningPopup(this, true, true);
        else
            PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override public void goToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, true, true);
    }

    @Override public void deletePlanning() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    /**
     * Runs the base behaviour first and then onPairingStarted, the same step the home logo
     * triggers.
     */
    @Override public void goToHome() {
        super.goToHome();
        onPairingStarted();
    }

    @Override public void onPlaceStartConfirmationFailed() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    /**
     * Appends one tile per supported feature state in list order, some only when their conditions
     * hold, then adds a SHARE tile last; a null or empty list returns before logging and before
     * the share tile.
     */
    public void buildFeatures(List<FeatureState> featureStates, PlanningEntry planningItem, String[] status) {
        if (featureStates == null || featureStates.isEmpty()) {
            return;
        }
        StringBuilder supportedFeatureNames = new StringBuilder();
        for (FeatureState featureState : featureStates) {
            // Names are collected before the switch, so unhandled types still appear in the log
            // line, e.g. "ANOMALY PICTURE ".
            supportedFeatureNames.append(featureState.getType()).append(' ');
            switch (featureState.getType()) {
                case ANOMALY:
                    features.add(new LandingModuleData(PlanningItems.PROBLEMS, featureState));
                    break;
                case PALLET:
                    features.add(new LandingModuleData(PlanningItems.PALLETS, featureState));
                    break;
                case DOC_SCANNER:
                    // the doc scanner needs a picture size and a non-zero atWork setting
                    int atWorkValue = Utility.getConfigInt("atWork", 8);
                    if (Utility.isPictureSizeSet() && atWorkValue != 0) {
                        docScannerLabel = featureState.getTitle();
                        features.add(new LandingModuleData(PlanningItems.DOC_SCANNER, featureState));
                    }
                    break;
                case PICTURE:
                    addPictureFeature(planningItem, featureState);
                    break;
                // Adds a JOBS or PRODUCTS tile through addJobsOrProductsFeature; the featureState
                // itself is not used for this tile.
                case PRODUCTS_SCAN:
                    addJobsOrProductsFeature(planningItem);
                    break;
                case SIGNATURE:
                    // The tile is added only when showSignatureModule accepts the entry's context,
                    // the given status and the values of config key 200 for this entry.
                    if (PlanningConfigUtility.showSignatureModule(new PlanningContext(planningItem.getItemId(), planningItem.getItemType()), status, PlanningConfigDal.getInstance().getValuesFor("200", planningItem))) {
                        features.add(new LandingModuleData(PlanningItems.SIGNATURE, featureState));
                    }
                    break;
                case EXTRA_INFO:
                    features.add(new LandingModuleData(PlanningItems.EXTRA_INFO, featureState));
                    break;
                // Unhandled types add no tile and do not stop the loop.
                default:
                    Log.e(TAG, "Feature State.Type we don't handle: " + featureState.getType());
                    break;
            }
        }
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, planningItem.getItemType() + " landing module: supported features for planning id '"
                + planningItem.getItemId() + "': " + supportedFeatureNames.toString()); 
        
        if (Utility.hasItems(shareItems)) {
            final LandingModuleData shareFiles = new LandingModuleData(PlanningItems.SHARE, Utility.getFirstItemName(this, shareItems));
            features.add(shareFiles);
        }
    }

    /**
     * Every PICTURE tile writes the same extra, so with several the last one wins; the value reads
     * "<placeName>, <tile name>".
     */
    public final void putPlanningName(Intent picturesIntent) {
        for (LandingModuleData feature : features) {
            if (feature.getPlanningItems() == PlanningItems.PICTURE) {
                picturesIntent.putExtra("PLANNING_NAME", placeName + ", " + feature.getName());
            }
        }
    }

    /**
     * Every intent gets placeId, PlaceName and the level; a JOB adds its own id as JobId, a
     * PRODUCT takes JobId from this screen's own intent, falling back to the TRIP level value, and
     * adds prodId, and other levels are only logged.
     */
    private void addPlanningExtras(Intent intent) {
        intent.putExtra("placeId", placeId);
        intent.putExtra("PlaceName", placeName);
        intent.putExtra("PLANNING_LEVEL", planningItem.getItemType().getValue());
        Log.d(getLogTag(), "PlanningLevel : " + planningItem.getItemType() + " Value : " + planningItem.getItemType().getValue());
        switch (planningItem.getItemType()) {
            case JOB:
                intent.putExtra("JobId", planningItem.getItemId());
                break;
            case PRODUCT:
                intent.putExtra("JobId", getIntent().getLongExtra("JobId", PlanningLevel.TRIP.getValue()));
                intent.putExtra("prodId", planningItem.getItemId());
                break;
            default:
                Log.e(TAG, "addPlanningIntentExtras-Planning Level we don't handle: " + planningItem.getItemType());
                break;
        }
    }

    /**
     * The base class handles the click first; the back button finishes the screen while the home
     * logo starts pairing, both only when canNavigateBack allows it.
     */
    @Override public void onClick(View view) {
        super.onClick(view);
        
        switch (view.getId()) {
            case R.id.back_button:
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "back_button pressed");
                if (canNavigateBack(false)) {
                    finish();
                }
                break;
            case R.id.home_logo:
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "home_logo pressed");
                if (canNavigateBack(true)) {
                    onPairingStarted();
                }
                break;
            default:
                Log.e(TAG, "clicked on something we don't handle: " + view.getId());
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that arrive while the lock is held are dropped entirely, which keeps a double tap
        // from opening two screens.
        if (clickEnabled) {
            clickEnabled = false;

            PlanningItems type;
            try {
                // The view tag's text must equal a PlanningItems constant name. A null tag or
                // any other text throws, which is mapped to UNKNOWN.
                type = PlanningItems.valueOf(view.getTag().toString());
            } catch (Exception e) {
                type = PlanningItems.UNKNOWN;
            }
            // Each handled case starts at most one screen and leaves the lock held so the delayed
            // reset below releases it.
            switch (type) {
                case PALLETS:
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Pallets clicked");
                    Intent pallethIntent = new Intent(this, PalletsActivityNew.class);
                    addPlanningExtras(pallethIntent);
                    startActivity(pallethIntent);
                    break;
                case JOBS:
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Jobs clicked");
                    // open job list
                    final Intent jobsIntent = new Intent(this, JobListScreen.class);
                    addPlanningExtras(jobsIntent);
                    startActivity(jobsIntent);
                    break;
                case PRODUCTS:
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Products clicked");
                    // open product list
                    final Intent product_intent = new Intent(this, ProductListScreen.class);
                    addPlanningExtras(product_intent);
                    startActivity(product_intent);
                    break;
                case DOC_SCANNER:
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Doc scanner clicked");
                    // A true result means the scanner was not started, so the lock is released at
                    // once instead of after the delay.
                    if (handleDocScannerClick(getScanType())) clickEnabled = true;
                    break;
                case PICTURE:
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Picture clicked");
                    final Intent picturesIntent = new Intent(this, PicturesGalleryActivity.class);
                    // The gallery gets the item id directly rather than going through
                    // addPlanningExtras.
                    picturesIntent.putExtra("place_job_prodId", planningItem.getItemId());

                    putPlanningName(picturesIntent);
                    picturesIntent.putExtra("PLANNING_LEVEL", planningItem.getItemType().getValue());
                    picturesIntent.putExtra("PICTURE_GALLERY_SOURCE", "from" + getLogTag());
                    startActivity(picturesIntent);
                    break;
                case PROBLEMS:
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Problems clicked");
                    final Intent anomiesIntent = new Intent(this, ExtraInfoActivity.class);
                    addPlanningExtras(anomiesIntent);
                    addFeatureExtras(anomiesIntent);
                    anomiesIntent.putExtra("FeatureType", CheckType.ANOMALY);
                    startActivity(anomiesIntent);
                    break;
                case EXTRA_INFO:
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Extra info clicked");
                    final Intent extraInfoIntent = new Intent(this, ExtraInfoActivity.class);
                    addPlanningExtras(extraInfoIntent);
                    addFeatureExtras(extraInfoIntent);
                    extraInfoIntent.putExtra("FeatureType", CheckType.EXTRA_INFO);
                    startActivity(extraInfoIntent);
                    break;
                case SIGNATURE:
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Signature clicked");
                    if (isSignatureAllowed()) {
                        openSignatureCapture();
                    }
                    break;
                case SHARE:
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Share clicked");
                    handleJsonItems(shareItems);
                    break;
                // UNKNOWN and any type without a case release the lock at once, so such a tap has
                // no effect.
                default:
                    clickEnabled = true;
                    break;
            }
            // The reset is posted to the main looper so clickEnabled is restored on the UI thread
            // 2000 ms after the tap.
            if (!clickEnabled) {
                final PlanningLandingActivity me = this;
                new Handler(Looper.getMainLooper()).postDelayed(() -> me.resetClickLock(), 2000);
            }
        }
    }
    /**
     * Target of the delayed reset posted by onItemClick.
     */
    public final void resetClickLock() {
        clickEnabled = true;
    }

    /**
     * Used when the item is already selected or a scanner session has pictures, skipping the
     * chooser and the picture size lookup.
     */
    public final Intent createDocumentIntent(long item_id, PlanningLevel item_type, String pickupOrDropOfTxt) {
        return ScanDocumentIntents.buildScanDocumentIntent(item_id, item_type, this, pickupOrDropOfTxt);
    }

    /**
     * Not final, so subclasses may change how the scanner is launched for the zero or one pending
     * record case.
     */
    public void launchDocumentScanner(int pictureSize, long item_id, PlanningLevel item_type, String scan_type, String pickupOrDropOfTxt) {
        ActivityHelper.launchDocScanAndOverviewActivity(pictureSize, item_id, item_type, scan_type, this, pickupOrDropOfTxt);
    }

    /**
     * Returns true only when CamScannerHelper reports the scanner active but not available, and
     * false after any screen or chooser was started.
     */
    public final boolean handleDocScannerClick(String scanType) {
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.UI, "DOC_SCANNER clicked");
        if (CamScannerHelper.isCamScannerActiveButNotAvailable(this, true)) {
            return true;
        }

        long item_id = planningItem.getItemId();
        List picturesBySession = documentRepository.getPicturesBySession(item_id, CheckType.DOC_SCANNER.name());
        PlanningLevel item_type = planningItem.getItemType();

        // an already selected item or pictures from an unfinished session go straight to the scanner intent
        if (placeRepository.isItemSelected(planningItem.getItemType(), planningItem.getItemId()) || picturesBySession != null && !picturesBySession.isEmpty()) {
            startActivity(createDocumentIntent(item_id, item_type, placeName + ", " + docScannerLabel));
        } else {
            List recordList = planningFeatureRepository.getPendingRecords(planningItem);
            // The picture size stored under the scan type key, or -1 when none is stored; it is
            // cast to int for the direct launch but passed as a long to the chooser.
            long pictureSize = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readLong(scanType, -1);
            // More than one pending record shows a chooser; zero or one launches the scanner
            // directly.
            if (recordList.size() > 1) {
                showDocumentChooser(pictureSize, planningItem, docScannerLabel);
            } else {
                launchDocumentScanner((int) pictureSize, item_id, item_type, scanType, placeName + ", " + docScannerLabel);
            }
        }
        return false;
    }
    
    public final void showDocumentChooser(long selection, PlanningEntry planningItem, String pickupOrDropOfTxt) {
        Utility.showSelectionPopup(this, selection, planningItem, pickupOrDropOfTxt);
    }

    /**
     * Adds at most one tile: JOBS when the place has jobs, otherwise PRODUCTS when hasProducts is
     * true, else nothing.
     */
    public final void addJobsOrProductsFeature(PlanningEntry planningItem) {
        if (hasPlaceDocuments(planningItem)) {
            features.add(new LandingModuleData(PlanningItems.JOBS, getResources().getText(R.string.lbl_whats_loaded)));
        } else if (hasProducts(planningItem)) {
            features.add(new LandingModuleData(PlanningItems.PRODUCTS, getResources().getText(R.string.whats_unloaded)));
        }
    }

    /**
     * The picture tile needs both a set picture size and a feature configured for this item's id
     * and level.
     */
    public final void addPictureFeature(PlanningEntry place, FeatureState pictureFeature) {
        if (Utility.isPictureSizeSet()) {
            if (pictureFeature.isConfiguredForPictures(place.getItemId(), place.getItemType())) {
                features.add(new LandingModuleData(PlanningItems.PICTURE, pictureFeature));
            }
        }
    }

}
