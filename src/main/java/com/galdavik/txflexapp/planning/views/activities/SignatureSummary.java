/*
 * Shows the planning items of one place or one job in an expandable list, with pending, checked
 * and loading counters in the header. onCreate reads placeId, JobId and PlaceName from the intent;
 * a JobId of 0 selects place mode. It collects and filters the items into features, then calls
 * loadPlaces or loadJobFeatures, and both of these count the features before binding an adapter. A
 * popup result with request code 1010 goes to handleFeatureSelected. That method builds a
 * timestamped PlanningEntry key, resolves feature titles through featureFactory and opens the
 * extra-info, pallets or pictures screen. onResume reloads only when the foreground flag is set,
 * then re-applies styling.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import app.codes.CheckType;
import app.controller.FilterEngine;
import app.controller.RouteProvider;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.pallet.PlanningItemBase;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.pallet.Trip;
import app.planning.list.JobListAdapter;
import app.planning.list.PlaceListAdapter;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import com.galdavik.txflexapp.domainModel.FeatureState;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import io.reactivex.disposables.Disposable;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class SignatureSummary extends BaseActivity
        implements AdapterView.OnItemLongClickListener {

    public RouteProvider featureFactory;
    public FilterEngine featureSorter;
    public PlanningRepository planningDatabase;
    public ExpandableListView expandableList = null;
    public BaseExpandableListAdapter listAdapter = null;
    public Disposable headerBar;
    public Button backButton;
    /**
     * Holds Job objects for the adapter in job mode.
     */
    public List jobs;
    /**
     * The filtered items that countFeatures reads as ProductScanInfo; onCreate sets it before any
     * load method runs.
     */
    public List features;
    /**
     * 0 when the intent has no "placeId" extra, because getLongExtra defaults to 0.
     */
    public long placeId;
    /**
     * 0 when the intent has no "JobId" extra; 0 also switches the screen to place mode.
     */
    public long jobId;
    public String placeName;

    /**
     * From a deeper level this shows the regular planning popup; otherwise it shows the forced
     * variant.
     */
    @Override
    public void goToPlanningOverviewIfDeeper(boolean isDeeperLevel) {

        if (isDeeperLevel) {
            PlanningNotificationUtility.planningPopup(SignatureSummary.this, true, true);

        } else {
            PlanningNotificationUtility.planningPopupForced(SignatureSummary.this);
        }
    }

    @Override
    public void goToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(SignatureSummary.this, true, true);
    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupForced(SignatureSummary.this);
    }

    /**
     * Runs the base home handling first, then starts pairing.
     */
    @Override
    public void goToHome() {
        super.goToHome();
        onPairingStarted();
    }

    /**
     * Re-applies theme drawables and texts each time settings are applied, including on every
     * resume. The adapter is refreshed only when both the list and the adapter exist, because job
     * mode can leave listAdapter unset.
     */
    @Override
    public void onSettingsApplied() {
        styleViewWithTheme(findViewById(R.id.my_planning_main_layout), R.drawable.background_selector);

        styleViewWithTheme(findViewById(R.id.signature_summary_header), R.drawable.title_bar_selector);

        styleViewWithTheme(findViewById(R.id.signature_summary_separator), R.drawable.signature_summary_selector);

        // style button
        styleButton(backButton);

        backButton.setText(getText(R.string.extra_info_back_caption));

        TextView tvSigSummaryTitle = findViewById(R.id.signature_summary_title);
        tvSigSummaryTitle.setText(getIntent().getStringExtra("SignatureScreenTitle"));
        setDefaultTextColor(findViewById(R.id.signature_summary_title));

        //load header items
        TextView textView = findViewById(R.id.place_name_title);
        textView.setText(placeName);

        styleView(findViewById(R.id.signature_summary_header_container));
        if(expandableList != null) {
            if(listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(SignatureSummary.this, 30);
    }


    /**
     * Finds a job by comparing the string forms of the ids. For example, a job with id 42 matches
     * when jobId is 42. It returns "" when nothing matches, and callers still treat that as a
     * non-null job name. It also replaces the jobs field with a new empty list before searching.
     */
    public final String findJobName(List jobs) {
        this.jobs = new ArrayList();
        for (int i = 0; i < jobs.size(); i++) {
            String strJobId = String.valueOf(((Job) jobs.get(i)).getId());
            if (strJobId.equals(String.valueOf(jobId))) {
                return ((Job) jobs.get(i)).getName();
            }
        }
        return "";
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
        PlanningNotificationUtility.planningPopupForced(SignatureSummary.this);
    }

    /**
     * Takes the snapshot under this activity's monitor, then narrows it in place to the place
     * whose id equals placeId. For example, with [A(5), B(7)] and placeId 7, the list becomes [B]
     * at i=1, and the shrunken size ends the loop. With no match, the whole snapshot comes back
     * unchanged; with no snapshot, the result is null.
     */
    public final List filterSelectedPlace() {
        List places = null;
        synchronized (this) {
            places = planningDatabase.getItemsSnapshot();
        }
        if (places != null && !places.isEmpty()) {
            for (int i = 0; i < places.size(); i++) {
                String placeId = String.valueOf(((PlaceItem) places.get(i)).getItemId());
                if (placeId.equals(String.valueOf(this.placeId))) {
                    PlaceItem place = (PlaceItem) places.get(i);
                    places.clear();
                    places.add(place);
                }
            }
        }

        return places;
    }

    /**
     * Appends a "Places" Trip group that wraps the whole snapshot to the caller's datasource list,
     * so that list is changed. It returns a new list holding only the places whose id matches
     * placeId, which is empty if none match.
     */
    public final List collectPlaceEntries(List datasource) {
        List placeListItems = planningDatabase.getItemsSnapshot();
        Trip planningList = buildPlaceGroup(placeListItems);
        if (planningList != null) {
            datasource.add(planningList);
        }

        List filteredPlaces = new ArrayList();
        for (int i = 0; i < placeListItems.size(); i++) {
            String placeId = String.valueOf(((PlaceItem) placeListItems.get(i)).getItemId());
            if (placeId.equals(String.valueOf(this.placeId))) {
                filteredPlaces.add((PlaceItem) placeListItems.get(i));
            }
        }
        return filteredPlaces;
    }

    /**
     * Joins the non-null parts after the place name. For example, ("J1", "P9", "Dock") gives
     * "Dock, J1, P9", (null, "P9", "Dock") gives "Dock, P9" and (null, null, "Dock") gives "Dock".
     * An empty job name still counts, so ("", "P9", "Dock") gives "Dock, , P9".
     */
    public final String buildAddressLine(String jobName, String productCode, String placeName) {
        String status = "";
        if (jobName != null) {
            if (productCode != null) {
                status = status + placeName + ", " + jobName + ", " + productCode;
            } else {
                status = status + placeName + ", " + jobName;
            }
        } else {
            if (productCode != null) {
                status = status + placeName + ", " + productCode;
            } else {
                status = placeName;
            }
        }

        return status;
    }


    /**
     * countFeatures runs first so the header counters match the current features field. The logo
     * click subscription is debounced and added to disposables, which owns it from then on.
     */
    public final void setupTitleBar() {
        countFeatures();
        //load header items
        TextView textView = findViewById(R.id.place_name_title);
        textView.setText(placeName);
        textView.setHorizontalFadingEdgeEnabled(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setHorizontallyScrolling(true);
        textView.setSingleLine(true);
        textView.setSelected(true);

        expandableList = (ExpandableListView) findViewById(R.id.place_items);
        expandableList.setSelector(R.color.transparent);

        //header click listener
        headerBar = RxClickUtility.debounceClickListener(findViewById(R.id.application_logo), this);
        disposables.add(headerBar);
    }

    /**
     * Only a successful result for request code 1010 is handled. "PopupValue" is an index into
     * "POPUP_LIST" kept as a string, and "-1" means nothing was picked. Missing id extras become
     * 0. For example, PopupValue "2" with list [a, b, c] selects feature "c".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1010 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("PopupValue") != null) {
                    String position = data.getStringExtra("PopupValue");
                    String placeId = data.getStringExtra("placeId");
                    String jobId = data.getStringExtra("JobId");
                    String prodId = data.getStringExtra("prodId");
                    String planningLevel = data.getStringExtra("PLANNING_LEVEL");
                    ArrayList features = data.getStringArrayListExtra("POPUP_LIST");

                    long place_id = placeId == null ? 0 : Long.valueOf(placeId);
                    long job_id = jobId == null ? 0 : Long.valueOf(jobId);
                    long prod_id = prodId == null ? 0 : Long.valueOf(prodId);

                    Log.d("SignatureSummary", "Position : " + position + " in FeatureArrayList : " + features.toString() + " with place name: " + placeName + " Place id : " + place_id + " job id : " + job_id + "  Product id : " + prod_id + " with planningLevel : " + planningLevel);

                    if (!position.equals("-1")) {
                        handleFeatureSelected(place_id, job_id, prod_id, (String) features.get(Integer.parseInt(position)), planningLevel);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The back button and the summary layout both go back through the superclass, while the
        // logo starts pairing.
        switch (v.getId()) {
            case R.id.application_logo: {

                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                        "SignatureSummary home_logo pressed");
                onPairingStarted();

                break;
            }

            case R.id.back: {
                super.onBackPressed();
                break;
            }

            case R.id.signature_summary: {
                super.onBackPressed();
                break;
            }

            default:
                Log.e("SignatureSummary", "clicked on something we don't handle: " + v.getId());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, and the ids must be read
        // before the feature lists are built, because both branches depend on them.
        setContentView(R.layout.signature_summary);
        //get signature summary layout
        RelativeLayout signatureSummary = (RelativeLayout) findViewById(R.id.signature_summary);
        //get signature summary layout click listener
        Disposable clickSubscription = RxClickUtility.debounceClickListener(signatureSummary, this);
        disposables.add(clickSubscription);
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        placeId = getIntent().getLongExtra("placeId", 0);
        jobId = getIntent().getLongExtra("JobId", 0);
        List features;
        placeName = getIntent().getStringExtra("PlaceName");
        // In place mode the items come from the selected place's jobs; otherwise they come from
        // the job's own items, read under the same monitor as the other database reads.
        if (jobId == 0) {
            features = findJobsForPlace();
        } else {
            synchronized (this) {
                if (jobId != 0) {
                    features = planningDatabase.getAllItemsFor(jobId);
                } else {
                    features = planningDatabase.getAllItemsFor(placeId);
                }
            }
        }
        // The filtered result is what countFeatures later counts, so it must be assigned before
        // loadPlaces or loadJobFeatures runs.
        this.features = featureSorter.filter(features, true);
        if (jobId == 0) {
            loadPlaces();
        } else {
            loadJobFeatures();
        }
    }

    @Override
    // long Click
    public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long did) {

        // The row's tagged object sets which id extra the detail screen receives; a row can only
        // match one of the three types by class. Returning false leaves the long click unconsumed.
        Object taggedItem = v.getTag(R.attr.item_object_tag);
        if (taggedItem == null) {
            Log.e("SignatureSummary", "Obj on itemLongClick is null");
        } else {
            Intent intent = new Intent(SignatureSummary.this,
                    PlanningItemDetailActivity.class);

            if (taggedItem instanceof PlaceItem) {
                intent.putExtra("placeId", Long.valueOf(((PlaceItem) taggedItem).getItemId()));
            }
            if (taggedItem instanceof Job) {
                intent.putExtra("JobId", Long.valueOf(((Job) taggedItem).getId()));
            }
            if (taggedItem instanceof ProductItem) {
                intent.putExtra("prodId", Long.valueOf(((ProductItem) taggedItem).getItemId()));
            }

            startActivity(intent);
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared as soon as it is read, so later resumes reload only after something
        // sets it again; styling is re-applied on every resume.
        if (FlexApplication.isAppInForeground()) {
            FlexApplication.setAppInForeground(false);
            if (jobId == 0) {
                loadPlaces();
            } else {
                loadJobFeatures();
            }
        }
        applySettings();
    }

    /**
     * If the database has items, collectPlaceEntries appends the Trip group to that list, and the
     * adapter receives only the places that match placeId. If it has none, the full snapshot is
     * bound through bindFeatureAdapter.
     */
    public final void loadPlaces() {
        setupTitleBar();
        List places;

        synchronized (this) {
            places = planningDatabase.getAllPlanningItems();
        }
        if (places != null && !places.isEmpty()) {
            List placeListItems = collectPlaceEntries(places);
            listAdapter = new PlaceListAdapter(getApplicationContext(), placeListItems, this, featureFactory, featureSorter, planningDatabase);
            expandableList.setAdapter(listAdapter);
        } else {
            bindFeatureAdapter();

        }

        expandableList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        expandableList.setGroupIndicator(null);
        expandableList.setFocusable(false);
        expandableList.setDivider(null);

        //header click listener
        headerBar = RxClickUtility.debounceClickListener(findViewById(R.id.application_logo), this);
        disposables.add(headerBar);

        // long Click listener
        expandableList.setOnItemLongClickListener(this);

    }

    /**
     * Narrows to the selected place, then keeps only the jobs whose id equals jobId. When no job
     * matches, listAdapter keeps its earlier value, and that value is what setAdapter receives.
     */
    public final void loadJobFeatures() {
        List filteredPlaces = null;
        setupTitleBar();
        List places = filterSelectedPlace();
        if (places != null && !places.isEmpty()) {
            filteredPlaces = ((PlaceItem) places.get(0)).getJobs();
        }

        if (filteredPlaces != null && !filteredPlaces.isEmpty()) {
            jobs = new ArrayList();
            for (int i = 0; i < filteredPlaces.size(); i++) {
                String strJobId = String.valueOf(((Job) filteredPlaces.get(i)).getId());
                if (strJobId.equals(String.valueOf(jobId))) {
                    Job temp = (Job) filteredPlaces.get(i);
                    jobs.add(temp);
                }
            }

        }

        if (jobs != null && !jobs.isEmpty()) {
            listAdapter = new JobListAdapter(getApplicationContext(), jobs, this, featureFactory, featureSorter, planningDatabase);
        }

        expandableList.setAdapter(listAdapter);
        expandableList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        expandableList.setGroupIndicator(null);
        expandableList.setFocusable(false);
        expandableList.setDivider(null);

        //header click listener
        headerBar = RxClickUtility.debounceClickListener(findViewById(R.id.application_logo), this);
        disposables.add(headerBar);

        // long Click listener
        expandableList.setOnItemLongClickListener(this);

    }

    /**
     * The level string picks the id extra: PLACE uses the placeId field, JOB uses the jobId field,
     * and any other level uses productId. FeatureType is ANOMALY only when featureName equals the
     * given state's title; otherwise it is EXTRA_INFO.
     */
    public final void openExtraInfo(String name, long productId, String jobStr, String vehicleLabel, String featureName, String levelName, FeatureState extraInfoFeatureState) {
        Intent extraInfoActivity = new Intent(this, ExtraInfoActivity.class);

        if (levelName.equals(PlanningLevel.PLACE.toString())) {
            extraInfoActivity.putExtra("placeId", Long.valueOf(placeId));
            extraInfoActivity.putExtra("PlaceName", name);
        } else if (levelName.equals(PlanningLevel.JOB.toString())) {
            extraInfoActivity.putExtra("JobId", Long.valueOf(jobId));
            if (jobStr != null) {
                extraInfoActivity.putExtra("PlaceName", name + ", " + jobStr);
            } else {
                extraInfoActivity.putExtra("PlaceName", name);
            }
        } else {
            extraInfoActivity.putExtra("prodId", Long.valueOf(productId));
            extraInfoActivity.putExtra("PlaceName", vehicleLabel);
        }

        if (featureName.equals(extraInfoFeatureState.getTitle())) {
            extraInfoActivity.putExtra("FeatureType", CheckType.ANOMALY);
        } else {
            extraInfoActivity.putExtra("FeatureType", CheckType.EXTRA_INFO);
        }

        startActivity(extraInfoActivity);
    }

    /**
     * At product level "PlaceName" is the last argument, which handleFeatureSelected fills with
     * the combined address line. At job level the job name is appended after a comma when it is
     * present.
     */
    public final void openPallets(String levelName, String name, String job, long productId, String vehicleLabel) {
        Intent palletsActivity = new Intent(this, PalletsActivityNew.class);
        if (levelName.equals(PlanningLevel.PLACE.toString())) {
            palletsActivity.putExtra("placeId", Long.valueOf(placeId));
            palletsActivity.putExtra("PlaceName", name);

        } else if (levelName.equals(PlanningLevel.JOB.toString())) {
            palletsActivity.putExtra("JobId", Long.valueOf(jobId));
            if (job != null) {
                palletsActivity.putExtra("PlaceName", name + ", " + job);
            } else {
                palletsActivity.putExtra("PlaceName", name);
            }

        } else {
            palletsActivity.putExtra("prodId", Long.valueOf(productId));
            palletsActivity.putExtra("PlaceName", vehicleLabel);
        }
        startActivity(palletsActivity);
    }

    /**
     * "place_job_prodId" carries the place, job or product id depending on the level. An
     * unrecognised level adds neither id nor level, but the gallery is still started.
     */
    public final void openPictures(String levelName, String planningName, long prod_id) {
        Intent picturesActivity = new Intent(this, PicturesGalleryActivity.class);
        picturesActivity.putExtra("PLANNING_NAME", planningName);
        if (levelName.equals(PlanningLevel.PLACE.toString())) {
            picturesActivity.putExtra("place_job_prodId", Long.valueOf(placeId));
            picturesActivity.putExtra("PLANNING_LEVEL", PlanningLevel.PLACE.getValue());
            picturesActivity.putExtra("PICTURE_GALLERY_SOURCE", "fromPlaceLanding");
        } else if (levelName.equals(PlanningLevel.JOB.toString())) {
            picturesActivity.putExtra("place_job_prodId", Long.valueOf(jobId));
            picturesActivity.putExtra("PLANNING_LEVEL", PlanningLevel.JOB.getValue());
            picturesActivity.putExtra("PICTURE_GALLERY_SOURCE", "fromJobLanding");
        } else if (levelName.equals(PlanningLevel.PRODUCT.toString())) {
            picturesActivity.putExtra("place_job_prodId", Long.valueOf(prod_id));
            picturesActivity.putExtra("PLANNING_LEVEL", PlanningLevel.PRODUCT.getValue());
            picturesActivity.putExtra("PICTURE_GALLERY_SOURCE", "fromProductLanding");
        }
        startActivity(picturesActivity);
    }

    /**
     * Returns null for a null or empty list, so the caller then adds no group.
     */
    public final Trip buildPlaceGroup(List places) {
        Trip planningList = null;
        if (places != null && !places.isEmpty()) {
            planningList = new Trip();
            planningList.setDisplayText("Places");
            planningList.setItems(places);
        }
        return planningList;
    }

    /**
     * Levels other than "JOB" and "PRODUCT" fall back to place, keyed by placeId.
     */
    public final void handleFeatureSelected(long placeId, long jobId, long prodId, String featureName, String levelName) {
        PlanningEntry key = new PlanningEntry();

        switch (levelName) {

            case "JOB":
                key.setItemType(PlanningLevel.JOB);
                key.setItemId(jobId);
                break;
            case "PRODUCT":
                key.setItemType(PlanningLevel.PRODUCT);
                key.setItemId(prodId);
                break;
            default:
                key.setItemType(PlanningLevel.PLACE);
                key.setItemId(placeId);
                break;
        }

        // The stored "ActionId" is parsed as an int and defaults to "0"; a non-numeric value makes
        // parseInt throw here.
        int actionId = Integer.parseInt(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ActionId", "0"));
        key.getDuration().setCount(actionId);

        // get time stamp from map
        long time = 0;
        try {
            LogUtility.log("SignatureSummary",
                    LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    " GetTimeStamp from timestamp map for planningId - " + key.getItemId() + ", actionId - " + actionId);
            // An exception here means no stamp is stored for this item and action yet. The current
            // time is then saved, so later selections of the same pair reuse that first stamp.
            time = BusySelectionTimeStore.getInstance().getTimeStampForId(key.getItemId(), actionId);
        } catch (Exception e) {
            LogUtility.log("SignatureSummary", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    " ActionKey not found exception received from GetTimeStampForId for planningId - " + key.getItemId() + ", actionId - " + actionId);
            // if not found then use the current time
            time = BusySelectionTimeStore.getInstance().getCurrentTime();
            // save time for the actionid
            BusySelectionTimeStore.getInstance().putTimeStamp(key.getItemId(), actionId, time);
        }
        key.getDuration().setStamp(time);

        // The four states supply the titles that featureName is compared with below.
        FeatureState anomaly = featureFactory.findRoute(key, CheckType.ANOMALY);
        FeatureState pallet = featureFactory.findRoute(key, CheckType.PALLET);
        FeatureState picture = featureFactory.findRoute(key, CheckType.PICTURE);
        FeatureState extraInfo = featureFactory.findRoute(key, CheckType.EXTRA_INFO);

        List planningItemsForJobInPlace;
        List planningItemsForProdInJob;
        String vehicleLabel;
        synchronized (this) {
            planningItemsForJobInPlace = planningDatabase.getAllItemsForPlace(placeId);
            planningItemsForProdInJob = planningDatabase.getAllItemsFor(jobId);
            vehicleLabel = planningDatabase.getPlaceById(placeId).getDisplayName();
        }

        String jobName = null;
        String prodName = null;
        // A job name is looked up only when the place has items; otherwise it stays null and is
        // left out of the address line.
        if (planningItemsForJobInPlace != null && !planningItemsForJobInPlace.isEmpty()) {
            jobName = findJobName(planningItemsForJobInPlace);
        }
        if (planningItemsForProdInJob != null && !planningItemsForProdInJob.isEmpty()) {
            // Takes the product code of the first item whose id equals prodId.
            for (int i = 0; i < planningItemsForProdInJob.size(); i++) {
                if (((ProductItem) planningItemsForProdInJob.get(i)).getItemId() == prodId) {
                    prodName = ((ProductItem) planningItemsForProdInJob.get(i)).getProductCode();
                    break;
                }
            }
        }
        String status = buildAddressLine(jobName, prodName, vehicleLabel);
        // Titles are checked in order anomaly, extra info, pallet, picture; the first match wins,
        // and no match opens nothing. Both extra-info branches pass the anomaly state, so
        // openExtraInfo marks the request as ANOMALY only when featureName is the anomaly title.
        if (featureName.equals(anomaly.getTitle())) {
            openExtraInfo(vehicleLabel, prodId, jobName, status, featureName, levelName, anomaly);
        } else if (featureName.equals(extraInfo.getTitle())) {
            openExtraInfo(vehicleLabel, prodId, jobName, status, featureName, levelName, anomaly);
        } else if (featureName.equals(pallet.getTitle())) {
            openPallets(levelName, vehicleLabel, jobName, prodId, status);
        } else if (featureName.equals(picture.getTitle())) {
            openPictures(levelName, status, prodId);
        }
    }

    /**
     * Gathers the items of every job of the first place from filterSelectedPlace, skipping jobs
     * that have no items. When there is no place or it has no jobs, it uses the items stored for
     * placeId. If no place matched placeId, that first place is simply the first one in the
     * snapshot.
     */
    public final List findJobsForPlace() {
        List jobs;
        List places = filterSelectedPlace();
        if (places != null && !places.isEmpty() && ((PlaceItem) places.get(0)).getJobs() != null && !((PlaceItem) places.get(0)).getJobs().isEmpty()) {
            jobs = new ArrayList();
            for (int i = 0; i < ((PlaceItem) places.get(0)).getJobs().size(); i++) {
                long jobId = ((Job) ((PlaceItem) places.get(0)).getJobs().get(i)).getId();
                List temp = planningDatabase.getAllItemsFor(jobId);
                if (temp != null && !temp.isEmpty()) {
                    jobs.addAll(temp);
                }

            }
        } else {
            synchronized (this) {
                jobs = planningDatabase.getAllItemsFor(placeId);
            }
        }
        return jobs;
    }

    /**
     * Binds the full snapshot and scrolls to the current place when the database reports one. For
     * example, with [A, B, C] and current B, the index is 1 and the list scrolls there. With no
     * current place, placeFound stays false and no scroll happens.
     */
    public final void bindFeatureAdapter() {
        List datasource = planningDatabase.getItemsSnapshot();
        PlaceItem currentPlace = planningDatabase.getCurrentPlace();

        int currentGroupIndex = 0;
        boolean placeFound = false;
        if (currentPlace != null) {
            for (Object place : datasource) {
                if (((PlaceItem) place).isSamePlanningItem(currentPlace)) {
                    placeFound = true;
                    break;
                }
                currentGroupIndex++;
            }

        } else {
            currentGroupIndex = datasource.size();
        }

        listAdapter = new PlaceListAdapter(getApplicationContext(), datasource, this, featureFactory, featureSorter, planningDatabase);
        expandableList.setAdapter(listAdapter);
        if (placeFound) {
            expandableList.setSelectionFromTop(currentGroupIndex, 0);
        }
    }

    /**
     * Counters arrive as [pending, checked, loading]. The shown pending value is actionsPerStatus
     * minus loading when actionsPerStatus covers pending plus loading; otherwise it is the raw
     * pending count. For example, with 10 actions, 3 pending and 4 loading it shows 6, and with 5
     * actions it shows 3.
     */
    public void updateCounters(int[] counters) {
        long itemId;
        PlanningLevel planningLevel;

        int pending = counters[0];
        int checked = counters[1];
        int loading = counters[2];

        // A non-zero jobId means the counters describe the job; otherwise they describe the place.
        if (jobId != 0) {
            itemId = jobId;
            planningLevel = PlanningLevel.JOB;
        } else {
            itemId = placeId;
            planningLevel = PlanningLevel.PLACE;
        }

        PlanningItemBase item = planningDatabase.findItem(itemId, planningLevel, false);
        int actionsPerStatus = Utility.getPacket207Value(itemId, planningLevel, item);
        if (actionsPerStatus >= (pending + loading)) {
            TextView pending_value = findViewById(R.id.snippet_entry_default);
            int currentLoading = actionsPerStatus - loading;
            pending_value.setText(String.valueOf(currentLoading));
        } else {
            TextView pending_value = findViewById(R.id.snippet_entry_default);
            int currentLoading = pending;
            pending_value.setText(String.valueOf(currentLoading));
        }
        TextView checked_value = findViewById(com.galdavik.txflexapp.R.id.snippet_entry_checked);
        checked_value.setText(String.valueOf(checked));
        TextView loading_value = findViewById(R.id.snippet_entry_loading);
        loading_value.setText(String.valueOf(loading));
    }

    /**
     * The base settings are applied first, then this screen's own styling.
     */
    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

    /**
     * Sorts each feature into one of three slots. A scan count below 1 counts as pending (slot 0).
     * A scanned item whose product id passes isMinSentinel counts as checked (slot 1), and any
     * other scanned item counts as loading (slot 2). For example, scan counts 0, 2 and 1, with
     * only the second product passing the check, give [1, 1, 1]. A null features list gives all
     * zeros.
     */
    public void countFeatures() {
        int checkheader[] = {0, 0, 0};

        if (features != null) {

            for (int i = 0; i < features.size(); i++) {

                if (((ProductScanInfo) features.get(i)).getScanCount() < 1) {

                    ++checkheader[0];

                } else {

                    if (Utility.isMinSentinel(((ProductScanInfo) features.get(i)).getProductInfo().getProductId())) {

                        ++checkheader[1];

                    } else {

                        ++checkheader[2];

                    }

                }

            }

        }

        updateCounters(checkheader);

    }

}
