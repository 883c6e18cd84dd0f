/*
 * Lists the at-work scanned documents in a grid and handles taps on them and on the scan, close
 * and logo buttons. Each time the screen starts, or an ItemList event arrives while it shows,
 * loadDocuments reads the documents, their type texts and thumbnails on an IO thread, and
 * showDocuments swaps them into items on the main thread, where the adapter reads them. The event
 * subscription and any read in flight live only from onStart to onStop. A tap hands the document
 * to PictureInfoActivity with a read-only flag taken from its send status, and scanning hands off
 * to AtWorkScanDocumentActivity.
 */
package com.galdavik.txflexapp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.PlanningPictureController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.utility.BitmapUtility;
import com.galdavik.txflexapp.utility.Utility;

import app.codes.CheckType;
import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;
import app.ui.event.ItemList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Gallery of the Doc scanner tile: the at-work scanned documents that are not sent yet, with their
 * document type and send status. A document opens in PictureInfoActivity (deletable while not
 * sent); the scan button starts a new at-work document in AtWorkScanDocumentActivity with the
 * document type chosen last.
 */
public final class DocScannerGalleryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = "DocScannerGalleryActivity";
    /**
     * Width and height in pixels passed to the sampled decode of each grid thumbnail.
     */
    private static final int THUMBNAIL_SIZE = 200;

    // Set by DocScannerGalleryActivity_MembersInjector, so they stay visible within this package.
    IPlanningController planningController;
    IPlanningChangedEventController planningChangedEventController;
    IPictureController pictureController;
    PlanningPictureController planningPictureController;
    IAtWorkScanDocumentController atWorkScanDocumentController;
    PictureConfigurationController pictureConfigurationController;

    /**
     * Backing list of the adapter; it is changed only in showDocuments on the main thread, so
     * getCount, getView and onItemClick all see the same content.
     */
    private final List<GalleryItem> items = new ArrayList<>();
    private GalleryAdapter adapter;
    /**
     * The pending read, kept so that a new load or onStop can cancel it before its result reaches
     * showDocuments.
     */
    private Disposable loadDisposable;
    private View headerView;
    private TextView emptyText;
    private Button scanButton;
    private Button closeButton;

    /**
     * One scanned document with its document type text and thumbnail, both read off the UI
     * thread.
     */
    private static final class GalleryItem {
        final PictureInfo picture;
        final String typeText;
        final Bitmap thumbnail;

        GalleryItem(PictureInfo picture, String typeText, Bitmap thumbnail) {
            this.picture = picture;
            this.typeText = typeText;
            this.thumbnail = thumbnail;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_scanner_gallery);

        headerView = findViewById(R.id.doc_gallery_header);
        emptyText = findViewById(R.id.doc_gallery_empty_text);
        scanButton = findViewById(R.id.doc_gallery_scan_button);
        // The activity listens to both buttons and the logo, and onClick tells them apart by view
        // id.
        scanButton.setOnClickListener(this);
        closeButton = findViewById(R.id.doc_gallery_close_button);
        closeButton.setOnClickListener(this);
        findViewById(R.id.home_logo).setOnClickListener(this);

        adapter = new GalleryAdapter();
        GridView gridView = findViewById(R.id.doc_gallery_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads whenever the screen returns, e.g. after a scan or a delete, and whenever a send
        // status changes while it shows (the answer to an upload comes after the screen returned).
        if (!MainThreadEventBus.getInstance().isRegistered(this)) {
            MainThreadEventBus.getInstance().register(this);
        }
        // applySettings also calls loadDocuments, so each start both restyles the screen and
        // reloads the list.
        applySettings();
    }

    /**
     * Any ItemList posted on the bus triggers a full reload; the event's own contents are not
     * read.
     */
    @Subscribe
    public void picturesUpdateStatusChanged(ItemList itemList) {
        loadDocuments();
    }

    @Override
    public void onStop() {
        // Stops event-driven reloads while the screen is hidden, and the dispose below drops a
        // read whose result would otherwise reach showDocuments after onStop.
        MainThreadEventBus.getInstance().unregister(this);
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        super.onStop();
    }

    @Override
    public void applySettings() {
        super.applySettings();
        styleView(headerView);
        styleButton(scanButton);
        styleButton(closeButton);
        loadDocuments();
    }

    private void loadDocuments() {
        // Cancelling the earlier read first means only the latest read can update the list, so a
        // start followed at once by an event shows one result rather than two racing ones.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // fromCallable runs readDocuments on an IO thread, and success or failure comes back on
        // the main thread; a failure is only logged, so the previous list stays on screen.
        loadDisposable = Observable.fromCallable(this::readDocuments)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDocuments,
                        e -> Log.e(TAG, "Exception while loading the scanned documents", e));
    }

    private List<GalleryItem> readDocuments() {
        List<GalleryItem> result = new ArrayList<>();
        List<PictureInfo> documents = atWorkScanDocumentController.getAllScannedDocumentsForHomeOverviewScreen();
        // A null answer counts as no documents, which showDocuments turns into the empty text.
        if (documents == null) {
            return result;
        }
        for (PictureInfo document : documents) {
            // The list also holds the pending documents scanned for a place, job or product (their
            // types are the planning's choices, which the at-work type lookup does not know).
            if (document.getPlanningId() != 0) {
                continue;
            }
            // Stays empty when the document has no doc session or the session's type id is 0.
            String typeText = "";
            PictureDocSession docSession = pictureController.getPictureDocSession(document.getDocSessionId());
            if (docSession != null && docSession.getDocSessionTypeUniqueId() != 0) {
                typeText = atWorkScanDocumentController.getDocumentTypeText(docSession.getDocSessionTypeUniqueId());
            }
            // The thumbnail is decoded here, off the main thread, so getView only has to set a
            // ready bitmap.
            result.add(new GalleryItem(document, typeText,
                    BitmapUtility.decodeSampledBitmap(document.getPath(), THUMBNAIL_SIZE, THUMBNAIL_SIZE)));
        }
        return result;
    }

    private void showDocuments(List<GalleryItem> documents) {
        // The whole list is replaced rather than merged, so documents that were deleted or
        // filtered out disappear.
        items.clear();
        items.addAll(documents);
        adapter.notifyDataSetChanged();
        // The empty hint shows only when no document is left after the planning filter.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight onto items, the same list the adapter serves.
        PictureInfo picture = items.get(position).picture;
        Intent intent = new Intent(this, PictureInfoActivity.class);
        intent.putExtra(PictureInfoActivity.getPictureExtraKey(), picture);
        // Only a document that is not queued for sending yet can still be deleted.
        intent.putExtra(PictureInfoActivity.getReadOnlyExtraKey(), picture.getStatus() != PictureSyncStatus.NOT_SENT);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click before the switch, including clicks this screen
        // handles itself.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.doc_gallery_scan_button:
                startScan();
                break;
            case R.id.doc_gallery_close_button:
                finish();
                break;
            case R.id.home_logo:
                Intent intent = new Intent(this, HomeActivity.class);
                // With CLEAR_TOP, a HomeActivity already in the task is brought back and the
                // activities above it are closed, instead of a new home screen being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("HOME_SCREEN_LAUNCH", true);
                intent.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Like the home screen's document type choice: the scan screen gets the type index chosen last
     * (the first type when none was chosen), and scan_new_doc "true" makes it open its session with
     * the first capture.
     */
    private void startScan() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Scan document pressed by Driver");
        pictureConfigurationController.setPictureDimensionAndQuality(this);
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(getApplicationContext());
        // A missing value reads as 0, the first type, and a stored negative index is clamped to 0,
        // so -1 becomes 0.
        long documentTypeIndex = Math.max(0L, preferences.readLong("docTYpeSelectionIndexAtWork", 0L));
        preferences.putStringValue("scan_new_doc", "true");

        Intent intent = new Intent(this, AtWorkScanDocumentActivity.class);
        // FeatureType carries the enum constant's name, the string DOC_SCANNER, not its ordinal.
        intent.putExtra("FeatureType", CheckType.DOC_SCANNER.name());
        intent.putExtra("docTYpeSelectionIndexAtWork", documentTypeIndex);
        startActivity(intent);
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        // The doc scanner is an at-work feature: a setting of 0 switches it off.
        if (Utility.getConfigInt("atWork", 8) == 0) {
            finish();
        }
    }

    @Override
    public void deletePlanning() {
        // Passes true to openPlanningOverviewFromResult, as PictureInfoActivity does.
        openPlanningOverviewFromResult(true);
    }

    /**
     * The adapter holds no data of its own, so notifyDataSetChanged after showDocuments is what
     * refreshes the grid.
     */
    private final class GalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the picture's own id as the row id.
            return items.get(position).picture.getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the grid offers one; image, type and status are all set
            // below, so nothing from the row's previous document remains.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(DocScannerGalleryActivity.this).inflate(R.layout.doc_scanner_gallery_item, parent, false);
            GalleryItem item = items.get(position);
            ((ImageView) view.findViewById(R.id.doc_gallery_item_image)).setImageBitmap(item.thumbnail);
            ((TextView) view.findViewById(R.id.doc_gallery_item_type)).setText(item.typeText);
            // A status without a text, NOT_SENT or null, gives 0 and leaves the label empty.
            int statusTextId = PictureInfoActivity.getStatusTextId(item.picture.getStatus());
            ((TextView) view.findViewById(R.id.doc_gallery_item_status)).setText(statusTextId == 0 ? "" : getString(statusTextId));
            return view;
        }
    }
}
