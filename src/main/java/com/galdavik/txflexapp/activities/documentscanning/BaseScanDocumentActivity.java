/*
 * Base screen for one scanned document: it shows the document's pages in a grid, lets the user add
 * a page with the camera, open a page in a detail screen and delete pages. Subclasses supply the
 * page list, titles, the scan controller and what happens after a capture or a delete. On every
 * start, renderView runs updateUi. loadDocuments fills the adapter from a background load, and the
 * OK button is enabled only when pages exist. A camera capture records its target path in
 * mDocumentURIPath, and onActivityResult turns it into mOutputImagePath. Both paths and the
 * session type are kept in the saved instance state, so they survive the activity being recreated
 * while another app is in front.
 */
package com.galdavik.txflexapp.activities.documentscanning;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.adapters.PictureInfoListAdapter;
import com.galdavik.txflexapp.controllers.IScanDocumentController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.intents.TakePictureIntent;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.core.ui.ItemOffsetDecoration;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.factories.TakePictureIntentFactory;
import com.galdavik.txflexapp.handlers.CamScannerResultHandler;
import com.galdavik.txflexapp.handlers.DocumentImageCaptureHandler;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseScanDocumentActivity extends BaseActivity implements CamScannerResultHandler.Callback {
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; all three must stay in
     * step between the two methods.
     */
    private static final String DOCUMENT_URI_PATH = "DOCUMENT_URI_PATH";
    private static final String OUTPUT_IMAGE_PATH = "OUTPUT_IMAGE_PATH";
    private static final String DOCUMENT_TYPE = "DOCUMENT_TYPE";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the
     * CamScanner result is matched there by the literal code 1256.
     */
    private static final int ACTIVITY_VIEW_DOCUMENT_PICTURE = 1257;
    private static final int ACTIVITY_CAPTURE_DOCUMENTCAMERA = 1255;

    // UI elements
    protected View topbar = null;
    protected ImageView homeImage = null;
    protected Button okButton = null;
    protected Button cancelButton = null;
    protected TextView titleView;
    protected TextView topBarTitleView;

    protected Button documentTypeBtn;
    protected EditText commentsEdit;
    protected RecyclerView pageRecyclerView;

    // Influences behavior of activity
    protected boolean isNewDocScanRequest = false;
    /**
     * When true, updateUi detaches the document type listener and disables the comments field, and
     * onClick answers edit attempts with a toast instead of acting.
     */
    protected boolean readOnly = false;

    // this is the adapter for the pictureInfo list
    protected PictureInfoListAdapter pictureInfoListAdapter;

    //Parameters for managing picture
    protected List<PictureInfo> listOfDocumentGallery;
    /**
     * Path the camera app is told to write to, set when a capture is launched and read again when
     * its result comes back.
     */
    protected String mDocumentURIPath;
    /**
     * Path of the processed image produced from mDocumentURIPath; it falls back to
     * mDocumentURIPath when processing returns null.
     */
    protected String mOutputImagePath;
    protected int docSessionType;
    /**
     * Subscription of the most recent page load; onSubscribe disposes any earlier one, and
     * onDestroy disposes the current one.
     */
    protected Disposable loadDocumentsDisposable;

    @Inject
    protected IPictureController pictureController;
    @Inject
    protected PictureConfigurationController pictureConfigurationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only on recreation; restoring the paths here lets a camera result
        // that arrives after recreation still find its file.
        if (savedInstanceState != null) {
            mDocumentURIPath = savedInstanceState.getString(DOCUMENT_URI_PATH);
            mOutputImagePath = savedInstanceState.getString(OUTPUT_IMAGE_PATH);
            docSessionType = savedInstanceState.getInt(DOCUMENT_TYPE);
        }

        this.setContentView(R.layout.activity_scan_document);

    }

    @Override
    public void onBackPressed() {
        // Sends the back press through the cancel button's click handling first, so initializeUI
        // must have run or cancelButton is still null.
        cancelButton.performClick();
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString(DOCUMENT_URI_PATH, mDocumentURIPath);
        savedInstanceState.putString(OUTPUT_IMAGE_PATH, mOutputImagePath);
        savedInstanceState.putInt(DOCUMENT_TYPE, docSessionType);
    }

    protected void bindIntentValues(){
        Intent callIntent = this.getIntent();
        // Missing extras default to false and to session type 2.
        isNewDocScanRequest = callIntent.getBooleanExtra("scan_new_doc", false);
        docSessionType = callIntent.getIntExtra("DOC_SESSION_TYPE", 2);
    }

    protected void initializeUI(){
        // UI elements
        this.okButton = this.findViewById(R.id.ok_button);
        this.cancelButton = this.findViewById(R.id.cancel_button);
        this.titleView = this.findViewById(R.id.doc_scanner_text);
        this.topBarTitleView = this.findViewById(R.id.title_text);
        this.topbar = this.findViewById(R.id.top_bar);
        // Clicks from the views wired to this activity are dispatched by view id in onClick.
        cancelButton.setOnClickListener(this);

        documentTypeBtn = this.findViewById(R.id.doc_type_btn);
        commentsEdit = this.findViewById(R.id.comments_editText);

        pageRecyclerView = this.findViewById(R.id.recyclerView);
        this.homeImage = this.findViewById(R.id.home_logo);
        // The home logo click is bound through RxEventUtils; its subscription joins
        // compositeDisposable so it is released along with the others.
        Disposable clickView = RxEventUtils.bindClickEvent(this.homeImage, this);
        compositeDisposable.add(clickView);


        // The activity is passed as context and as both listeners; the drawable and label are for
        // the tile that onClick treats as an add-page request.
        this.pictureInfoListAdapter = new PictureInfoListAdapter(this,
                R.drawable.documents_add_page, getString(R.string.add_page), this,
                this);
        pageRecyclerView.setAdapter(pictureInfoListAdapter);
        // The layout manager is set here and rebuilt on configuration change so the column count
        // follows the orientation.
        setRecyclerViewGridLayout();
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this,
                R.dimen.recycler_view_item_width);
        pageRecyclerView.addItemDecoration(itemDecoration);

    }

    protected void updateUi() {
        // Clears the top bar background before setTopBarColor applies it again.
        this.cleanup();
        CustomNestedScrollView nestedScrollView = this.findViewById(R.id.nestedView);
        nestedScrollView.setScrollBarColor(getThemeColorCompat());
        this.topBarTitleView.setText(R.string.document_scanner);
        this.titleView.setTextColor(getThemeColorCompat());

        setTopBarColor(findViewById(R.id.top_bar));

        setButtonColor(okButton);
        setButtonColor(cancelButton);

        // A null listener makes the type button inert in read-only mode.
        documentTypeBtn.setOnClickListener(readOnly ? null : this);
        commentsEdit.setEnabled(!readOnly);


        // Gallery information
        if (pictureInfoListAdapter != null) {
            pictureInfoListAdapter.notifyDataSetChanged();
        }

        // OK is usable only with at least one page; a null or empty list keeps it off.
        if (listOfDocumentGallery == null || listOfDocumentGallery.isEmpty()) {
            deActivateOkButton();
        } else {
            activateOkButton();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRecyclerViewGridLayout();
    }

    private void setRecyclerViewGridLayout() {
        int orientation = getResources().getConfiguration().orientation;
        // Portrait always gets 2 columns; landscape takes its count from an integer resource.
        int columnNumber = orientation == Configuration.ORIENTATION_LANDSCAPE ?
                getResources().getInteger(R.integer.scan_document_landscape_grid_columns)
                : 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columnNumber,
                RecyclerView.VERTICAL, false);
        pageRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void renderView() {
        super.renderView();
        this.updateUi();
    }

    protected void loadDocuments(PictureDocSession documentSession) {
        if (documentSession == null) {
            return;
        }
        try {
            // loadDocumentsInBackground runs on the io scheduler. Its exceptions go to onError,
            // and its result is delivered on the main thread.
            Observable.create((ObservableEmitter<ArrayList<PictureInfo>> emitter) -> {
                try {
                    ArrayList<PictureInfo> response = loadDocumentsInBackground();
                    emitter.onNext(response);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver());
        } catch (Exception e) {
            Log.e(getLogTag(), "Exception while loading documents", e);
        }
    }

    private Observer<ArrayList<PictureInfo>> getObserver() {
        return new Observer<ArrayList<PictureInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Disposing the earlier load keeps two loads from both adding pages to the
                // adapter.
                if (loadDocumentsDisposable != null && !loadDocumentsDisposable.isDisposed()) {
                    loadDocumentsDisposable.dispose();
                }
                loadDocumentsDisposable = disposable;

                // The adapter is created here if initializeUI has not made one. It is cleared
                // before new items arrive, so a reload replaces the pages instead of appending to
                // them.
                if (pictureInfoListAdapter == null) {
                    pictureInfoListAdapter = new PictureInfoListAdapter(BaseScanDocumentActivity.this,
                            R.drawable.documents_add_page, getString(R.string.add_page), BaseScanDocumentActivity.this,
                            BaseScanDocumentActivity.this);
                }
                pictureInfoListAdapter.clearPictureInfoList();
            }

            @Override
            public void onNext(ArrayList<PictureInfo> listDisplayDoc) {
                Log.d(getLogTag(), "onProgressUpdate received images");
                // An empty list, or one whose first element is null, disables OK; otherwise every
                // page is added to the adapter.
                if (listDisplayDoc.size() > 0 && listDisplayDoc.get(0) != null && !listDisplayDoc.isEmpty()) {
                    activateOkButton();
                    for (PictureInfo document : listDisplayDoc) {
                        addDocument(document);
                    }
                } else {
                    deActivateOkButton();
                    Log.d(getLogTag(), "onProgressUpdate, deactivate OK button");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the adapter stays cleared and the OK button keeps its
                // state.
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, e.toString());
            }

            @Override
            public void onComplete() {
                Log.d(getLogTag(), "onPostExecute");
                // A final refresh after all onNext items have been added.
                pictureInfoListAdapter.notifyDataSetChanged();
            }
        };
    }

    private void cleanup() {
        if (topbar != null) {
            topbar.setBackground(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-renders on every start, so the read-only and page-list state is reapplied after
        // returning from the camera or the detail screen.
        this.renderView();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        switch(requestCode)
        {
            case ACTIVITY_CAPTURE_DOCUMENTCAMERA:
                // A non-OK result is ignored and leaves both paths unchanged.
                if (resultCode == RESULT_OK) {
                    try {
                        DocumentImageCaptureHandler handler = new DocumentImageCaptureHandler(getDocumentScanController());
                        // Processes the file at mDocumentURIPath; the returned path may be null.
                        mOutputImagePath = handler.onImageCapturedFromCamera(this, mDocumentURIPath, false);

                        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture handled: " + mOutputImagePath);

                        int atWorkConfiguration = Utility.getProcessedConfig("atWork", 8);
                        // For example, a setting of 1 with an output path skips the capture
                        // handling entirely. A setting of 3 with a null output path is not
                        // skipped: it falls back to the raw capture path and continues.
                        boolean skipCamScanner = (atWorkConfiguration == 1 || atWorkConfiguration == 3) && mOutputImagePath != null;
                        if (!skipCamScanner) {
                            //In case the image capture was failed because of any reason, It should save the original captured
                            //image i.e document image and issue accordingly.
                            if (mOutputImagePath == null) {
                                mOutputImagePath = mDocumentURIPath;
                            }
                            onDocumentCaptured();
                        }
                    } catch (IOException e) {
                        LogUtility.logException(getLogTag(), LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Returned from camera app, issue handling document picture", e);
                        // A read or write failure on the captured image ends the activity.
                        finish();
                    } catch (PictureSizeException e) {
                        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture too large: " + e.getSize() +" > "+e.getMaxSize());
                        onPictureSizeException(e);
                    }
                }
                break;
            case ACTIVITY_VIEW_DOCUMENT_PICTURE:
                if (resultCode == RESULT_OK) {
                    // The detail screen returns the page to drop under "DocInfo"; List.remove
                    // finds it through PictureInfo.equals.
                    PictureInfo docToDelete = (PictureInfo) intent.getSerializableExtra("DocInfo");
                    listOfDocumentGallery.remove(docToDelete);
                    onDocumentPageDelete();
                }
                break;
            case 1256:
                // The handler gets both paths and this activity as its Callback; the overrides
                // further down are those callback methods.
                CamScannerResultHandler camScannerResultHandler = new CamScannerResultHandler(this, this, mOutputImagePath, mDocumentURIPath);
                camScannerResultHandler.onImageReceivedFromCamScanner(requestCode, resultCode, intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        Context context = this;
        // Clicks are dispatched by view id, after the base class has seen the click.
        switch (view.getId()) {
            case R.id.home_logo:
                this.startHomeActivity(false);
                break;
            case R.id.doc_type_btn:
                if (readOnly) {
                    ToastUtility.showToastMessage(getApplicationContext(), R.string.no_modifications_possible);
                } else {
                    showDocumentTypePopup();
                }
                break;
            case R.id.delete:
                if (readOnly) {
                    ToastUtility.showToastMessage(getApplicationContext(), R.string.no_modifications_possible);
                } else {
                    PictureInfo docToDelete = (PictureInfo) view.getTag();
                    // The controller decides whether the page may go. On false the page stays in
                    // the list and a toast says so.
                    if (pictureController.notifyPicturesDeleted(docToDelete)) {
                        Toast.makeText(context, R.string.msg_document_deleted,
                                Toast.LENGTH_SHORT).show();
                        // Delete the document from the list.
                        listOfDocumentGallery.remove(docToDelete);
                        onDocumentPageDelete();
                    } else {
                        Toast.makeText(context, R.string.msg_document_is_sending_not_deleted,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.cardView:
                // Open the document detail
                if (view.getTag() instanceof PictureInfo) {
                    PictureInfo picture = (PictureInfo) view.getTag();
                    launchScanDocumentDetailActivity(picture);
                }
                else if (readOnly) {
                    ToastUtility.showToastMessage(getApplicationContext(), R.string.no_modifications_possible);
                } else {
                    // Launch cameraIntent
                    TakePictureIntent pictureIntent = TakePictureIntentFactory.createForDocumentPage(this, view);
                    // The capture path is recorded only when a picture intent could be built.
                    if (pictureIntent != null) {
                        mDocumentURIPath = pictureIntent.getFilePath();
                    }

                    Intent customIntent = TakePictureIntentFactory.getCustomCameraIntent(context);
                    // A custom camera intent is used whenever one exists. Otherwise the picture
                    // intent is used, and when both are null nothing is launched.
                    if (pictureIntent != null && customIntent == null) {
                        startActivityForResult(pictureIntent, ACTIVITY_CAPTURE_DOCUMENTCAMERA);
                    } else if (customIntent != null) {
                        startActivityForResult(customIntent, ACTIVITY_CAPTURE_DOCUMENTCAMERA);
                    }
                }
                break;
            default:
                // Ids not listed above are only logged at verbose level.
                Log.v(getLogTag(), "Unhandled onClick: " + view.getId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The scan preference is reset only when the subclass reports a deleted session and no
        // pages remain.
        if(getDeletedPictureDocSession() != null) {
            if (listOfDocumentGallery == null || listOfDocumentGallery.isEmpty()) {
                SharedPreferencesUtility.resetUserScanDocumentPreference(this.getApplicationContext());
            }
        }

        if (pictureInfoListAdapter != null) {
            // Lets the adapter release what it holds before the activity goes away.
            pictureInfoListAdapter.cleanupResources();
        }

        // Stops a load still in progress so its observer does not touch this destroyed activity.
        if (loadDocumentsDisposable != null && !loadDocumentsDisposable.isDisposed()) {
            loadDocumentsDisposable.dispose();
        }
    }

    @Override
    public void onGoToTechnicalConfigurationPopup() {
        // Only a setting of 0 closes the screen; any other value keeps it open.
        int multicamAtWorkOption = Utility.getProcessedConfig("atWork", 8);
        if (multicamAtWorkOption == 0) {
            finish();
        }
    }

    @Override
    public void onDocumentCaptured() {
        // Capture handling is left to the subclass; it runs with mOutputImagePath already set.
        handleDocumentCaptureEvent();
    }

    @Override
    public void onPictureSizeException(PictureSizeException pictureSizeException) {
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, picture too large: " + pictureSizeException.getSize() +" > "+ pictureSizeException.getMaxSize());
        // Posted through runOnUiThread so the toast also works when this is called from a
        // background thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.picture_size), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the scanned documents and keeps those whose file still exists;
     * documents whose file is missing are reported as deleted.
     *
     * @return the documents to display
     */
    private ArrayList<PictureInfo> loadDocumentsInBackground() throws Exception {
        Log.d(getLogTag(), "loadDocuments, started loading doc");

        // Runs on the io thread; the subclass fills listOfDocumentGallery, which is read right
        // after.
        loadScannedDocuments();

        ArrayList<PictureInfo> listDisplayDoc = new ArrayList<>();
        if (listOfDocumentGallery != null && !listOfDocumentGallery.isEmpty()) {
            for (PictureInfo document : listOfDocumentGallery) {

                Log.d(getLogTag(), "Building Documentlist doc path " + document.getPath());
                // A page is kept only if its file still exists on disk; each missing file is
                // reported to the controller as deleted.
                File TmpFile = new File(document.getPath());
                if (!TmpFile.exists()) {
                    pictureController.notifyPicturesDeleted(document);
                } else {
                    listDisplayDoc.add(document);
                }
            }
            // The field is replaced by the filtered copy only when there was something to filter,
            // so later deletes work on existing files only.
            listOfDocumentGallery = new ArrayList<>(listDisplayDoc);
        }
        return listDisplayDoc;
    }

    private void activateOkButton() {
        // Appearance, listener and enabled flag change together, so a disabled OK button cannot
        // fire.
        setButtonState(okButton, true);
        okButton.setOnClickListener(this);
        okButton.setEnabled(true);
    }

    protected void deActivateOkButton() {
        setButtonState(okButton, false);
        okButton.setOnClickListener(null);
        okButton.setEnabled(false);
    }

    private void addDocument(PictureInfo picture) {
        // Called from onNext on the main thread; the refresh is still posted through
        // runOnUiThread, which runs at once when already on that thread.
        pictureInfoListAdapter.addPictureInfo(picture);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pictureInfoListAdapter.notifyDataSetChanged();
            }
        });
        Log.d(getLogTag(),"addDocument; documents added");
    }

    /**
     * Launch View document pictures activity
     * @param document
     */
    private void launchScanDocumentDetailActivity(PictureInfo document)
    {   //launch scan document detail activity
        // Extras are the page, a title only when the subclass returns one, and the read-only flag;
        // the result returns under ACTIVITY_VIEW_DOCUMENT_PICTURE.
        Intent intent = new Intent(this, ScanDocumentDetailActivity.class);
        intent.putExtra("DocInfo", document);
        String title = getDocumentDetailTitle();
        if ( title != null) {
            intent.putExtra("DocTitle", title);
        }
        intent.putExtra("ReadOnly", readOnly);
        startActivityForResult(intent, ACTIVITY_VIEW_DOCUMENT_PICTURE);
    }

    /**
     * Runs on a background thread from loadDocumentsInBackground and should leave the pages in
     * listOfDocumentGallery.
     */
    protected abstract void loadScannedDocuments();

    protected abstract String getDocumentDetailTitle();

    protected abstract List<PictureInfo> getScannedDocuments(long sessionId);

    protected abstract void showDocumentTypePopup();

    protected abstract IScanDocumentController getDocumentScanController();

    /**
     * Called after a page has been removed from listOfDocumentGallery, both from the delete button
     * and from the detail screen's result.
     */
    protected abstract void onDocumentPageDelete();

    /**
     * A non-null result, together with an empty page list, makes onDestroy reset the scan
     * preference.
     */
    protected abstract PictureDocSession getDeletedPictureDocSession();

    /**
     * Called through onDocumentCaptured once a camera result has been processed.
     */
    protected abstract void handleDocumentCaptureEvent();

    /**
     * Tag used for every log line written by this class.
     */
    protected abstract String getLogTag();

}
