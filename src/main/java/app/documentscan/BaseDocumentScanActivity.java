/*
 * Drives a document scan screen: it binds its views, loads the session's pictures on an IO thread
 * into a grid adapter, launches camera capture or a detail view, and handles their results. The
 * load runs through loadDocuments, then emitDocuments and collectExistingDocuments, which calls
 * the subclass's refreshDocumentList to fill documents and keeps only pictures whose files exist.
 * The observer from createLoadObserver then clears the adapter, adds the pictures on the main
 * thread and sets the OK button. bindViews must run after onCreate's setContentView and before
 * onStart, because applyStyle dereferences the bound views. documentUriPath, outputImagePath and
 * documentType survive recreation through the saved-state bundle.
 */
package app.documentscan;

import app.flex.helpers.PhotoCaptureIntents;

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

import app.adapters.PictureInfoListAdapter;
import app.controller.DialogFactory;
import app.flex.helpers.PhotoIntent;
import app.picture.PictureService;
import app.settings.PictureSettingsApplier;
import app.widgets.SpacingItemDecoration;

import camera.CamScannerResultHandler;
import camera.DocumentImageCaptureHandler;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply the session, title, log tag and file provider, and fill documents in
 * refreshDocumentList.
 */
public abstract class BaseDocumentScanActivity extends BaseActivity implements CamScannerResultHandler.Callback {

    /**
     * Assigned by bindViews from the activity_scandocument layout; applyStyle, the OK-button
     * helpers and onBackPressed dereference these, so they must be bound before onStart.
     */
    public EditText nameInput;
    public TextView headerText;
    public TextView messageText;
    public View inputBlockView = null;
    public ImageView previewImage = null;
    public Button addButton;
    public Button cancelButton = null;
    public Button okButton = null;

    /**
     * Subscription of the current document load; onSubscribe disposes any earlier one before
     * replacing it, and onDestroy disposes it.
     */
    public Disposable disposable;

    /**
     * Raw list of PictureInfo filled by the subclass in refreshDocumentList; its emptiness drives
     * the OK-button state in applyStyle and the preference reset in onDestroy, and removals from
     * the detail view and upload button edit it directly.
     */
    public List documents;

    public boolean scanNewDocument;

    /**
     * Read from the "DOC_SESSION_TYPE" extra with default 2, and saved and restored through the
     * instance-state bundle.
     */
    public int documentType;

    /**
     * Output path taken from the take-picture intent before capture; handleCameraResult passes it
     * to DocumentImageCaptureHandler and falls back to it when no output image is returned.
     */
    public String documentUriPath;

    /**
     * Path returned by DocumentImageCaptureHandler after a camera capture; it is also handed to
     * CamScannerResultHandler for request 1256.
     */
    public String outputImagePath;

    public PictureInfoListAdapter pictureAdapter;

    public PictureService documentStore;

    public PictureSettingsApplier imageProcessor;

    public RecyclerView documentList;

    /**
     * When true, adding, capturing and removing are blocked with a toast or a cleared listener,
     * but tapping a picture still opens its detail view with ReadOnly passed along.
     */
    public boolean readOnly = false;

    /**
     * A null session makes onDestroy skip the scan-preference reset.
     */
    public abstract PictureDocSession getDocumentRequest();

    public abstract String getDocumentTitle();

    public abstract void onDocumentReady();

    public abstract void onDocumentRemoved();

    /**
     * Also called directly by handleCameraResult once a captured image has been accepted, so both
     * paths end in onDocumentReady.
     */
    @Override
    public void onImageAccepted() {
        onDocumentReady();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        // Finishes only when the "atWork" config (default 8) is 0; for any other value this does
        // nothing.
        if (Utility.getConfigInt("atWork", 8) == 0) {
            finish();
        }
    }

    /**
     * Builds the observer for one load: onSubscribe takes over the disposable and clears the
     * adapter, onNext adds the pictures, and onComplete refreshes the grid.
     */
    private Observer createLoadObserver() {
        return new Observer() {

            @Override
            public void onNext(Object images) {
                handleImages((ArrayList) images);
            }

            public void handleImages(ArrayList images) {
                Log.d(BaseDocumentScanActivity.this.getLogTag(), "onProgressUpdate received images");
                // An empty list, for example when every listed file is missing from disk, disables
                // OK and adds nothing; only the first element is checked for null.
                if (images.isEmpty() || images.get(0) == null) {
                    BaseDocumentScanActivity.this.disableOkButton();
                    Log.d(BaseDocumentScanActivity.this.getLogTag(), "onProgressUpdate, deactivate OK button");
                    return;
                }
                BaseDocumentScanActivity.this.enableOkButton();
                Iterator it = images.iterator();
                while (it.hasNext()) {
                    // addDocument adds to the adapter and posts a refresh, so each picture appears
                    // as it is added.
                    BaseDocumentScanActivity.this.addDocument((PictureInfo) it.next());
                }
            }

            @Override
            public void onComplete() {
                Log.d(BaseDocumentScanActivity.this.getLogTag(), "onPostExecute");
                // A final refresh after all pictures have been added.
                BaseDocumentScanActivity.this.pictureAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable error) {
                // Errors are only logged; because onSubscribe already cleared the adapter, the
                // grid stays empty after a failed load.
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, error.toString());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Disposing the earlier subscription means only the newest load feeds the adapter,
                // so overlapping loads cannot interleave their pictures.
                Disposable previous = BaseDocumentScanActivity.this.disposable;
                if (previous != null && !previous.isDisposed()) {
                    BaseDocumentScanActivity.this.disposable.dispose();
                }
                BaseDocumentScanActivity.this.disposable = disposable;
                // Creates an adapter only when none exists yet; only bindViews attaches an adapter
                // to documentList.
                if (BaseDocumentScanActivity.this.pictureAdapter == null) {
                    BaseDocumentScanActivity.this.pictureAdapter = new PictureInfoListAdapter(BaseDocumentScanActivity.this, R.drawable.add_document_item, BaseDocumentScanActivity.this.getString(R.string.number_of_pictures), BaseDocumentScanActivity.this, BaseDocumentScanActivity.this);
                }
                // Clearing before onNext re-adds every picture keeps a repeated load from
                // duplicating entries.
                BaseDocumentScanActivity.this.pictureAdapter.clearPictures();
            }
        };
    }

    /**
     * Runs on the IO scheduler chosen in loadDocuments; it emits one list and then completes, and
     * any exception, including one from the subclass's refreshDocumentList, is routed to the
     * observer's onError.
     */
    public final void emitDocuments(ObservableEmitter observableEmitter) {
        try {
            observableEmitter.onNext(collectExistingDocuments());
            observableEmitter.onComplete();
        } catch (Exception e) {
            observableEmitter.onError(e);
        }
    }

    /**
     * Runs off the main thread, so refreshDocumentList runs there too; a null or empty documents
     * list yields an empty result.
     */
    private ArrayList collectExistingDocuments() {
        Log.d(getLogTag(), "loadDocuments, started loading doc");
        refreshDocumentList();
        ArrayList existingDocuments = new ArrayList();
        if (this.documents != null && !this.documents.isEmpty()) {
            for (PictureInfo picture : (List<PictureInfo>) this.documents) {
                Log.d(getLogTag(), "Building Documentlist doc path " + picture.getPath());
                // A picture whose file is gone is passed to documentStore.isPending and left out
                // of the result; for example, three listed pictures with one missing file yield a
                // list of two.
                if (!new File(picture.getPath()).exists()) {
                    this.documentStore.isPending(picture);
                } else {
                    existingDocuments.add(picture);
                }
            }
        }
        return existingDocuments;
    }

    /**
     * Looks up the views inside the layout set in onCreate, so it must be called after
     * super.onCreate; the OK listener is attached later by enableOkButton and the add listener by
     * applyStyle.
     */
    public void bindViews() {
        this.okButton = (Button) findViewById(R.id.btnOK);
        this.cancelButton = (Button) findViewById(R.id.btnCancel);
        this.headerText = (TextView) findViewById(R.id.hdrText);
        this.messageText = (TextView) findViewById(R.id.msgText);
        this.inputBlockView = findViewById(R.id.scrollViewBlockInput);
        this.cancelButton.setOnClickListener(this);
        this.addButton = (Button) findViewById(R.id.btnAdd);
        this.nameInput = (EditText) findViewById(R.id.docName);
        this.documentList = (RecyclerView) findViewById(R.id.rvListImDokumente);
        ImageView imageView = (ImageView) findViewById(R.id.product_ref_preview_image);
        this.previewImage = imageView;
        // The preview image gets a debounced click listener whose disposable joins the inherited
        // disposables collection.
        this.disposables.add(RxClickUtility.debounceClickListener(imageView, this));
        // A new adapter replaces any earlier one and is attached to the grid, so pictures loaded
        // before this call are no longer shown.
        PictureInfoListAdapter pictureInfoListAdapter = new PictureInfoListAdapter(this, R.drawable.add_document_item, getString(R.string.number_of_pictures), this, this);
        this.pictureAdapter = pictureInfoListAdapter;
        this.documentList.setAdapter(pictureInfoListAdapter);
        // Sets the column count for the current orientation before the first layout.
        updateGridLayout();
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(this, R.dimen.recycler_view_item_padding_2);
        this.documentList.addItemDecoration(spacingItemDecoration);
    }

    private void showProductReferenceImage(boolean show) {
        this.previewImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void clearBackground() {
        if (this.inputBlockView != null) {
            this.inputBlockView.setBackground(null);
        }
    }

    /**
     * Adds on the calling thread but posts the refresh with runOnUiThread; the load observer calls
     * this on the main thread because of observeOn.
     */
    public final void addDocument(PictureInfo picture) {
        this.pictureAdapter.addPicture(picture);
        runOnUiThread(new Runnable() {
            public void run() {
                BaseDocumentScanActivity.this.pictureAdapter.notifyDataSetChanged();
            }
        });
        Log.d(getLogTag(), "addDocument; documents added");
    }

    public void updateUi() {
        applyStyle();
    }

    /**
     * Runs on every onStart through updateUi, so the theme colours, read-only state and OK-button
     * state are reapplied each time the screen becomes visible.
     */
    public void applyStyle() {
        clearBackground();
        ((CustomNestedScrollView) findViewById(R.id.scrollView)).setScrollBarColor(getThemeColor());
        this.messageText.setText(R.string.msg_Select_Image_Source);
        this.headerText.setTextColor(getThemeColor());
        styleView(findViewById(R.id.scrollViewBlockInput));
        styleButton(this.okButton);
        styleButton(this.cancelButton);
        // In read-only mode the add button's listener is removed, so taps on it do nothing rather
        // than reaching onClick.
        this.addButton.setOnClickListener(!this.readOnly ? this : null);
        this.nameInput.setEnabled(!this.readOnly);
        if (this.pictureAdapter != null) {
            this.pictureAdapter.notifyDataSetChanged();
        }
        // Goes by documents, not by the adapter; documents that are still null before the first
        // refresh leave OK disabled.
        if (this.documents == null || this.documents.isEmpty()) {
            disableOkButton();
        } else {
            enableOkButton();
        }
    }

    /**
     * Style, listener and enabled flag change together; disableOkButton undoes all three, so a
     * disabled OK button has no click handler.
     */
    public final void enableOkButton() {
        setButtonStyleEnabled(this.okButton, true);
        this.okButton.setOnClickListener(this);
        this.okButton.setEnabled(true);
    }

    /**
     * Missing extras fall back to false for scan_new_doc and 2 for DOC_SESSION_TYPE.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        this.scanNewDocument = intent.getBooleanExtra("scan_new_doc", false);
        this.documentType = intent.getIntExtra("DOC_SESSION_TYPE", 2);
    }

    /**
     * The session is only checked for null; the pictures themselves come from refreshDocumentList.
     */
    public void loadDocuments(final PictureDocSession documentSession) {
        if (documentSession == null) {
            return;
        }
        try {
            // Work runs on the RxJava IO scheduler and results are delivered on the Android main
            // thread, so the observer may touch views.
            Observable.create(observableEmitter -> emitDocuments(observableEmitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(createLoadObserver());
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing land here; failures inside the
            // emitter reach the observer's onError.
            Log.e(getLogTag(), "Exception while loading documents", e);
        }
    }

    public abstract void refreshDocumentList();

    public void disableOkButton() {
        setButtonStyleEnabled(this.okButton, false);
        this.okButton.setOnClickListener(null);
        this.okButton.setEnabled(false);
    }

    public final void refreshAdapter() {
        this.pictureAdapter.notifyDataSetChanged();
    }

    /**
     * A PictureInfo tag opens the detail view even when read-only. Otherwise read-only blocks capture.
     */
    public final void onDocumentItemClicked(View view) {
        if (view.getTag() instanceof PictureInfo) {
            openDocumentDetail((PictureInfo) view.getTag());
        } else if (this.readOnly) {
            ToastUtil.showToast(getApplicationContext(), R.string.msg_cannot_edit_sent_request);
        } else {
            // Records the planned output path before launching, so handleCameraResult can find the
            // image when request 1255 returns.
            PhotoIntent takePictureIntent = PhotoCaptureIntents.createTakePictureIntent(this, view);
            if (takePictureIntent != null) {
                this.documentUriPath = takePictureIntent.getOutputPath();
            }
            Intent intentCreateCustomCameraIntent = PhotoCaptureIntents.createCustomCameraIntent(this);
            // The custom camera is preferred: the take-picture intent is used only when no custom
            // camera intent exists, and nothing is launched when both are null. Both use request
            // 1255.
            if (takePictureIntent != null && intentCreateCustomCameraIntent == null) {
                startActivityForResult(takePictureIntent, 1255);
            } else if (intentCreateCustomCameraIntent != null) {
                startActivityForResult(intentCreateCustomCameraIntent, 1255);
            }
        }
    }

    /**
     * The detail view is started for request 1257; a RESULT_OK reply carrying the picture makes
     * onActivityResult remove it from documents.
     */
    public final void openDocumentDetail(PictureInfo picture) {
        Intent intent = new Intent(this, ScanDocumentDetailActivity.class);
        intent.putExtra("DocInfo", picture);
        String strTitle = getDocumentTitle();
        if (strTitle != null) {
            intent.putExtra("DocTitle", strTitle);
        }
        intent.putExtra("ReadOnly", this.readOnly);
        startActivityForResult(intent, 1257);
    }

    /**
     * Results other than RESULT_OK are ignored. For example, in mode 1 with an output image the
     * method returns without accepting it, while in mode 0 with a null output path the path falls
     * back to documentUriPath and onImageAccepted runs.
     */
    public final void handleCameraResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            try {
                this.outputImagePath = new DocumentImageCaptureHandler(getFileProvider()).handleCameraImage(this, this.documentUriPath, false);
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture handled: " + this.outputImagePath);
                // Mode comes from the "atWork" config, defaulting to 8.
                int configInt = Utility.getConfigInt("atWork", 8);
                // At-work modes 1 and 3 stop here once an output image exists
                if ((1 == configInt || 3 == configInt) && this.outputImagePath != null) {
                    return;
                }
                if (this.outputImagePath == null) {
                    this.outputImagePath = this.documentUriPath;
                }
                onImageAccepted();
            } catch (IOException e) {
                LogUtility.logException(getLogTag(), LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Returned from camera app, issue handling document picture", e);
                // A failed capture closes the screen rather than leaving it in a half-handled
                // state.
                finish();
            } catch (PictureSizeException e) {
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture too large: " + e.getSize() + " > " + e.getMaxSize());
                // Size errors keep the screen open and show a toast through onPictureSizeError.
                onPictureSizeError(e);
            }
        }
    }

    /**
     * Posts the toast with runOnUiThread, so it may be called from any thread.
     */
    @Override
    public void onPictureSizeError(PictureSizeException pictureSizeException) {
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, picture too large: " + pictureSizeException.getSize() + " > " + pictureSizeException.getMaxSize());
        runOnUiThread(new Runnable() {
            public void run() {
                BaseDocumentScanActivity.this.showErrorToast();
            }
        });
    }

    public final void showErrorToast() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_picture_too_large), Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes by request code: 1255 is the camera, 1256 the CamScanner flow, and 1257 the detail
     * view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1255:
                handleCameraResult(resultCode);
                break;
            case 1256:
                // A fresh handler gets the current paths and this activity as its callback.
                new CamScannerResultHandler(this, this.documentUriPath, this.outputImagePath).onActivityResult(requestCode, resultCode, intent);
                break;
            case 1257:
                if (resultCode == RESULT_OK) {
                    // remove matches by equals, so the returned PictureInfo must compare equal to the
                    // listed one. Documents must be non-null here.
                    PictureInfo picture = (PictureInfo) intent.getSerializableExtra("DocInfo");
                    this.documents.remove(picture);
                    // Lets the subclass react to the shorter list.
                    onDocumentRemoved();
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Clicking cancel first sends back-navigation through the same click handling as the
        // cancel button before the default back behaviour.
        this.cancelButton.performClick();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Dispatches on view id; ids not listed here are only logged.
        switch (view.getId()) {
            case R.id.btnAdd:
                if (this.readOnly) {
                    ToastUtil.showToast(getApplicationContext(), R.string.msg_cannot_edit_sent_request);
                    break;
                } else {
                    onAddDocument();
                    break;
                }
            case R.id.iv_upload:
                if (this.readOnly) {
                    ToastUtil.showToast(getApplicationContext(), R.string.msg_cannot_edit_sent_request);
                    break;
                } else {
                    // The clicked view's tag must hold the PictureInfo. When isPending returns
                    // true the picture is dropped from documents and the subclass is notified;
                    // otherwise only a failure toast is shown and the list is unchanged.
                    PictureInfo picture = (PictureInfo) view.getTag();
                    if (this.documentStore.isPending(picture)) {
                        Toast.makeText(this, R.string.msg_request_deleted, Toast.LENGTH_SHORT).show();
                        this.documents.remove(picture);
                        onDocumentRemoved();
                        break;
                    } else {
                        Toast.makeText(this, R.string.msg_request_could_not_deleted, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.info_Card:
                // Grid cards either open the detail view or start a capture, depending on their
                // tag.
                onDocumentItemClicked(view);
                break;
            case R.id.product_ref_preview_image:
                // Tapping the preview image hides it.
                showProductReferenceImage(false);
                break;
            default:
                Log.v(getLogTag(), "Unhandled onClick: " + view.getId());
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recomputes the columns for the new orientation; Android calls this only for
        // configuration changes the activity handles itself.
        updateGridLayout();
    }

    public abstract void onAddDocument();

    public final void updateGridLayout() {
        int iInteger;
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, which takes its column count
        // from a resource; portrait uses 2. The manager is vertical (orientation 1) and not
        // reversed.
        if (getResources().getConfiguration().orientation == 2) {
            iInteger = getResources().getInteger(R.integer.columns_grid_landscape_layout);
        } else {
            iInteger = 2;
        }
        this.documentList.setLayoutManager(new GridLayoutManager(this, iInteger, 1, false));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Restoring these paths lets a camera or CamScanner result that arrives after the
            // activity was recreated still find its files.
            this.documentUriPath = bundle.getString("DOCUMENT_URI_PATH");
            this.outputImagePath = bundle.getString("OUTPUT_IMAGE_PATH");
            this.documentType = bundle.getInt("DOCUMENT_TYPE");
        }
        // Views are not looked up here; bindViews must follow before onStart.
        setContentView(R.layout.activity_scandocument);
    }

    /**
     * Supplies the DialogFactory passed to DocumentImageCaptureHandler for every camera result.
     */
    public abstract DialogFactory getFileProvider();

    public abstract String getLogTag();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getDocumentRequest() != null) {
            // When a session exists but no documents remain, the user's scan preferences are
            // reset.
            if (this.documents == null || this.documents.isEmpty()) {
                SharedPrefsUtility.resetUserScanDocumentPreferences(getApplicationContext());
            }
        }
        if (this.pictureAdapter != null) {
            // Cancels the adapter's pending work and disposes the load so that no callbacks reach
            // the destroyed activity.
            this.pictureAdapter.cancelPending();
        }
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keys match those read in onCreate, so the three values round-trip across recreation.
        bundle.putString("DOCUMENT_URI_PATH", this.documentUriPath);
        bundle.putString("OUTPUT_IMAGE_PATH", this.outputImagePath);
        bundle.putInt("DOCUMENT_TYPE", this.documentType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restyles the screen each time it becomes visible.
        updateUi();
    }
}
