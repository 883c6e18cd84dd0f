/*
 * Lists the scanned document sessions of one planning item (place, job or product level, taken
 * from the intent extras) and lets the driver add, open or remove them. initViews resolves a
 * PlanningEntry context and a preferences key for the level, then builds the adapter.
 * applySettings runs on every onStart and after every removal: it restyles the views and reloads
 * the sessions from PictureService on the io scheduler, delivering them on the main thread to the
 * adapter through the load observer. Removing a session deletes its pictures, sends a change delta
 * for the planning form, reloads, and 500 ms later closes the screen if no sessions remain.
 */
package com.galdavik.txflexapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

import app.adapters.ScanDocumentOverviewAdapter;
import app.codes.CheckType;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.flex.helpers.PlanningTimestamps;
import com.galdavik.txflexapp.domainModel.ScanDocTypes;
import com.galdavik.txflexapp.domainModel.FormElement;
import com.galdavik.txflexapp.helpers.ActivityHelper;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import app.picture.PictureService;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning2.PlanningActionService;
import app.planning2.PlanningRepository;
import app.planning2.PlanningNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Document view for Documents taken with Document Scanner
 */
public final class ScanDocumentOverviewActivity extends BaseActivity implements View.OnClickListener {

    ////////////////   VARIABLES    ////////////////

    private static final String LOG_TAG = "ScanDocumentOverviewActivity";

    /**
     * Created in initViews; loadDocuments only creates a new one if this is still null.
     */
    private ScanDocumentOverviewAdapter documentAdapter;
    /**
     * Like the other public services here, this is not assigned in this class. placeRepository is
     * used by initViews, so it has to be set before onCreate runs.
     */
    public PictureService documentStore;
    public PlanningNotifier documentListProvider;
    public PlanningRepository placeRepository;
    private long placeJobProductId;
    /**
     * Raw list last returned by getPicturesBySession. It is written on the io thread in
     * loadDocuments and read on the main thread by finishIfNoDocuments.
     */
    private List documents;
    /**
     * Set from placeRepository.isItemSelected. When true, add, upload and delete show a toast
     * instead of acting, and an empty load does not close the screen.
     */
    private boolean limitReached = false;
    private String planningLevel;
    /**
     * The most recent load subscription. The observer replaces it in onSubscribe, and it is
     * disposed in onStop and onDestroy.
     */
    private io.reactivex.disposables.Disposable loadSubscription;
    private String featureType;
    private PlanningEntry docContext;
    private View headerView = null;
    private String placeName;
    /**
     * Preferences key that depends on the planning level; it is also used as the intent extra name
     * for the document type index sent to the scan screen.
     */
    private String docTypeSelectionKey;
    private Button addDocumentButton;
    private Button okButton;
    private CustomRecyclerView documentList;
    public PlanningActionService documentSource;

    ////////////////   LIFECYCLE    ////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document_overview);

        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        applySettings();
    }

    @Override
    public void onStop() {
        // Disposing here keeps a pending load from reaching the views after the screen stops;
        // onStart's applySettings starts a fresh load.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 1253:
                // Handles request 1253 only when it is not canceled and carries "PopupValue";
                // parseInt throws if that text is not an integer. The chosen type is stored under
                // the level key so later adds reuse it.
                if (resultCode != Activity.RESULT_CANCELED && intent != null && intent.getStringExtra("PopupValue") != null) {
                    int type = Integer.parseInt(intent.getStringExtra("PopupValue"));
                    SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(getApplicationContext());
                    preferences.putLongValue(docTypeSelectionKey, type);

                    ActivityHelper.launchDocScanAndOverviewActivity(type, placeJobProductId, PlanningLevel.valueOf(planningLevel), docTypeSelectionKey,
                            this, placeName);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        Intent intent;
        switch (v.getId()) {
            case R.id.planning_ok_button:
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Ok pressed by Driver");
                finish();
                break;

            case R.id.iv_upload:
            case R.id.image_delete_btn:
                // check if maximum document limit reached
                if (limitReached) {
                    ToastUtil.show(getApplicationContext(), R.string.planning_doc_scan_max_reached);
                    return;
                }

                // The session travels in the view's tag. The limit check above guards both the
                // upload and the delete buttons.
                PictureDocSessionInfo doc = (PictureDocSessionInfo) v.getTag();

                removeDocument(doc);
                break;

            case R.id.home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DocumentScannerActivity  home_logo pressed");

                intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("HOME_SCREEN_LAUNCH", true);
                intent.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");
                startActivity(intent);
                break;

            case R.id.planning_add_btn:
                if (limitReached) {
                    ToastUtil.show(getApplicationContext(), R.string.planning_doc_scan_max_reached);
                    return;
                }
                // The stored type defaults to -1 when nothing was saved under the level key.
                List<ScanDocTypes> docList = documentListProvider.getPendingRecords(docContext);
                SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                long type = preferences.readLong(docTypeSelectionKey, -1);
                // With more than one pending document type, a selection popup opens with the
                // stored type preselected; otherwise the scan screen is launched directly with the
                // stored type cast to int.
                if (docList.size() > 1) {
                    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Add Document button pressed by Driver");
                    Utility.showSelectionPopup(this, type, docContext, placeName.substring(placeName.lastIndexOf(',') + 1));
                } else {
                    ActivityHelper.launchDocScanAndOverviewActivity((int) type, placeJobProductId, PlanningLevel.valueOf(planningLevel), docTypeSelectionKey, this, placeName);
                }
                break;

            case R.id.thumbnail:
                intent = new Intent(this, PlanningScanDocumentActivity.class);
                intent.putExtra("place_job_prodId", placeJobProductId);
                intent.putExtra("PLANNING_LEVEL", planningLevel);
                intent.putExtra("FeatureType", CheckType.DOC_SCANNER.name());
                intent.putExtra("PlaceName", placeName);

                PictureDocSessionInfo documentDetails = (PictureDocSessionInfo) v.getTag();
                intent.putExtra("documentSession", documentDetails.getDocSession());

                // Position of the session's type among the pending records; -1, meaning not found,
                // is sent as 0, the first position.
                int documentIndex = findDocumentIndex(documentDetails.getDocTypeId(), docContext);
                intent.putExtra(docTypeSelectionKey, documentIndex == -1 ? 0 : documentIndex);

                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /////////// PRIVATE METHODS ///////////

    private void initViews() {
        ImageView homeView = (ImageView) findViewById(R.id.home_logo);

        headerView = findViewById(R.id.activity_header_layout);

        addDocumentButton = findViewById(R.id.planning_add_btn);
        disposables.add(RxClickUtility.debounceClickListener(addDocumentButton, this));

        okButton = findViewById(R.id.planning_ok_button);
        okButton.setOnClickListener(this);

        io.reactivex.disposables.Disposable disposable = RxClickUtility.debounceClickListener(homeView, this);
        disposables.add(disposable);

        placeJobProductId = getIntent().getLongExtra("place_job_prodId", 0);
        featureType = getIntent().getStringExtra("FeatureType");
        planningLevel = getIntent().getStringExtra("PLANNING_LEVEL");

        documentList = findViewById(R.id.planning_document_list);

        // -1 marks "no planned action". Only at PLACE level is it replaced by the PlaceItem's
        // planned action id.
        long actionId = -1;
        if (PlanningLevel.valueOf(planningLevel) == PlanningLevel.PLACE) {
            PlaceItem item = (PlaceItem) placeRepository.findItem(placeJobProductId, PlanningLevel.valueOf(planningLevel), false);
            actionId = item.getPlannedActionId();
        }
        // Example: at JOB level actionId stays -1, so placeJobProductId is used as the action id.
        actionId = actionId == -1 ? placeJobProductId : actionId;
        docContext = PlanningTimestamps.createPlanningWithAction(getApplicationContext(), placeJobProductId,
                PlanningLevel.valueOf(planningLevel), actionId);

        // PLACE and JOB each have their own key; every other level uses the product-level key.
        if (docContext.getItemType() == PlanningLevel.PLACE) {
            docTypeSelectionKey = "docTYpeSelectionIndexPlaceLevel";
        } else {
            docTypeSelectionKey = docContext.getItemType() == PlanningLevel.JOB ? "docTYpeSelectionIndexJobLevel" : "docTYpeSelectionIndexProductLevel";
        }
        placeName = getIntent().getStringExtra("PlaceName");

        limitReached = placeRepository.isItemSelected(docContext.getItemType(), docContext.getItemId());

        TextView orderNumberView = (TextView) findViewById(R.id.planning_item_customer_number);
        // Shows the text after the last comma, e.g. "Depot, 4711" gives " 4711"; with no comma,
        // lastIndexOf returns -1, so the whole name is shown.
        orderNumberView.setText(placeName.substring(placeName.lastIndexOf(',')+1));

        TextView titleView = (TextView) findViewById(R.id.planning_doc_title);
        titleView.setText(placeName);
        titleView.setSelected(true);

        // The adapter shares the same store, provider and context that this activity uses for
        // removals.
        documentAdapter = new ScanDocumentOverviewAdapter(this, documentStore, documentListProvider, docContext);
        documentList.setAdapter(documentAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        documentList.setLayoutManager(layoutManager);
    }

    /**
     * Runs on the io thread. Each session is copied into a new list. Any exception is only logged,
     * so the list returned may be empty or hold only the sessions copied before the failure.
     */
    private ArrayList loadDocuments() {
        if (documentAdapter == null) {
            documentAdapter = new ScanDocumentOverviewAdapter(this, documentStore, documentListProvider, docContext);
        }

        ArrayList docs = new ArrayList();

        try {
            documents = documentStore.getPicturesBySession(placeJobProductId, featureType);

            if (documents != null && !documents.isEmpty()) {
                for (PictureDocSessionInfo group : (List<PictureDocSessionInfo>) documents) {
                    com.galdavik.txflexapp.logging.Log.d("ScanDocumentOverviewActivity", "Building Documentlist doc path " + group.getDocSession());
                    docs.add(group);
                }
            }
        } catch (Exception e) {
            com.galdavik.txflexapp.logging.Log.e(LOG_TAG, "");
        }

        return docs;
    }

    private void refreshViews() {
        clearHeaderBackground();

        setDefaultTextColor((TextView) findViewById(R.id.planning_item_customer_number));

        // Header View
        styleView(headerView);

        // List View
        documentList.setScrollBarColor(getThemeColor());

        // Action buttons
        styleButton(addDocumentButton);
        addDocumentButton.setText(getText(R.string.planning_dialog_taking_photo_add));

        styleButton(okButton);
        okButton.setText(getText(R.string.button_ok));

        if (documentAdapter != null) {
            documentAdapter.notifyDataSetChanged();
        }
    }

    private void clearHeaderBackground() {
        if (headerView != null) {
            headerView.setBackground(null);
        }
    }

    /**
     * Each startLoading call subscribes a new observer, and onSubscribe disposes the previous
     * load, so only the latest load updates the adapter.
     */
    private io.reactivex.Observer createLoadObserver() {
        return new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                if (loadSubscription != null && !loadSubscription.isDisposed()) {
                    loadSubscription.dispose();
                }

                loadSubscription = disposable;
            }

            @Override
            public void onNext(Object o) {
                handleDocuments((ArrayList) o);
            }

            private void handleDocuments(ArrayList docs) {
                addDocuments(docs);
            }

            @Override
            public void onError(Throwable e) {
                // A failed load is only logged, and the adapter keeps its current groups.
                Log.d(LOG_TAG, "loadImages - ***onError: " + e.toString());
            }

            @Override
            public void onComplete() {
                // Runs after onNext has refilled the adapter, so the list redraws with the new
                // groups.
                documentAdapter.notifyDataSetChanged();
                documentList.invalidate();
            }
        };
    }

    /**
     * Add documents to RecyclerView
     * @param docs - documents to add
     */
    private void addDocuments(List docs) {
        // close the screen when no documents were loaded and the document limit is not reached
        if ((docs == null || docs.isEmpty()) && !limitReached) {
            // finish() only schedules closing; the method goes on, and the adapter below is still
            // cleared and filled with the empty or null list.
            finish();
        }

        // The adapter is cleared before every fill, on the main thread where the list lays out,
        // because applySettings reloads on each onStart and after each removal. Without this,
        // groups would be duplicated.
        documentAdapter.clearGroups();
        documentAdapter.addGroups(docs);
        com.galdavik.txflexapp.logging.Log.d(LOG_TAG, "addDocument: Documents added");
    }

    /**
     * Returns the position of the first pending record whose unique id equals typeId, or -1 when
     * none matches or the list is null or empty.
     */
    private int findDocumentIndex(long typeId, PlanningEntry context) {
        List<ScanDocTypes> docList = documentListProvider.getPendingRecords(context);

        if (docList != null && !docList.isEmpty()) {
            for (int i = 0; i < docList.size(); i++) {
                ScanDocTypes type = docList.get(i);
                if (type.getDocTypeUniqueId() == typeId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Remove document from adapter
     * @param documentGroup - document group to remove
     */
    private void removeDocument(PictureDocSessionInfo documentGroup) {
        // Retrieve the pictures of the document session
        List<PictureInfo> docImgs = documentStore.getPicturesForSession(placeJobProductId, CheckType.valueOf(featureType), documentGroup.getDocSession());

        // When canSend rejects the session's pictures, a toast is shown and nothing is deleted or
        // sent.
        if (!documentStore.canSend(docImgs)) {
            Toast.makeText(this, R.string.txt_document_pic_deleted_and_refresh, Toast.LENGTH_SHORT).show();
            return;
        }
        documentStore.deletePictures(docImgs);

        // Update the planning form for the removed document
        long planningId = docImgs.get(0).getPlanningId();
        // The planning id comes from the first picture of the session, so this step needs the
        // session to hold at least one picture.
        List planningActions = documentSource.getPendingChanges(planningId);
        FormElement changedForm = documentSource.applyChangesToList(docContext, CheckType.DOC_SCANNER, planningActions);

        // Path through the changed form: first child list, its first element, that element's first
        // child list; item 0 there is the document type field and item 1 the session id field.
        List formChildren = (List) changedForm.getChildren().get(0);
        FormElement documentType = (FormElement) ((List) ((FormElement) formChildren.get(0)).getChildren().get(0)).get(0);
        FormElement sessionId = (FormElement) ((List) ((FormElement) formChildren.get(0)).getChildren().get(0)).get(1);
        // The document type field's parent gets the removed session number as its value before the
        // delta is sent.
        documentType.getParent().setValue(String.valueOf(documentGroup.getDocSession()));
        documentListProvider.sendChangeDelta(docContext, documentType, sessionId, documentGroup.getDocSession());

        // Reloads the list asynchronously, which also replaces documents with the sessions left
        // after the deletion.
        applySettings();
        // Finish Activity if all documents were removed
        new Handler(Looper.getMainLooper()).postDelayed(() -> finishIfNoDocuments(), 500);
    }

    /**
     * Checks documents as last stored by loadDocuments; the reload started by applySettings runs
     * on the io thread and may or may not have finished within the 500 ms.
     */
    private void finishIfNoDocuments() {
        if (documents == null || documents.isEmpty()) {
            // The user's scan document preferences are reset before the screen closes with no
            // documents left.
            SharedPrefsUtility.resetUserScanDocumentPreferences(getApplicationContext());
            finish();
        }
    }

    ////////////////   OVERRIDDEN METHODS   ////////////////

    @Override
    public void goToTechnicalConfigurationPopup() {
        if (Utility.getConfigInt("atWork", 8) == 0) {
            finish();
        }
    }

    @Override
    public void deletePlanning() {
        openPlanningOverviewFromResult(true);
    }

    @Override
    public void applySettings() {
        super.applySettings();

        refreshViews();
        startLoading();
    }

    private void startLoading() {
        // The observable emits a single list and then completes. Loading subscribes on the io
        // scheduler and delivers on the main thread, where the adapter may be touched.
        try {
            // load saved documents as background task and notify adapter afterwards
            io.reactivex.Observable.create(emitter -> emitDocuments(emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(createLoadObserver());
        } catch (Exception e) {
            com.galdavik.txflexapp.logging.Log.e(LOG_TAG, "Exception while loading documents", e);
        }
    }

    /**
     * loadDocuments catches its own exceptions, so onError is reached only for failures outside
     * it, such as in onNext delivery.
     */
    private void emitDocuments(io.reactivex.ObservableEmitter emitter) {
        try {
            emitter.onNext(loadDocuments());
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
