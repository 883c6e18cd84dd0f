/*
 * Shows stored pictures in a grid, either every picture (homescreen mode, when the
 * PICTURE_GALLERY_SOURCE extra is absent or empty) or only those of one planning item, and lets
 * the user take, select, send and delete them. applySettings is the common refresh path: it
 * restyles the header, reloads picture records and decodes thumbnails on an RxJava io thread,
 * hands them to PictureAdapter on the main thread, and deletes sent pictures older than a
 * configured age. The selection lives in selectedPictures, which the adapter's checkboxes, the
 * delete action and the send action share. Send and delete confirmations go through the Popup
 * activity and return through onActivityResult by request code. A camera capture records its
 * output path in referenceImagePath, which survives recreation through instance state.
 */
package com.galdavik.txflexapp.activities;

import static app.codes.CheckType.PICTURE;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_CRITICAL;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_NORMAL;
import static com.galdavik.txflexapp.logging.LogType.PIC;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.BitmapUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.ProgressDialogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import camera.PictureHandler;

import com.galdavik.txflexapp.enums.PictureSyncStatus;

import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;

import app.controller.PlanningPictureController;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import app.ui.event.ItemList;

import app.files.FilesUtility;
import com.galdavik.txflexapp.files.DirectoryProvider;

import app.flex.FlexApplication;

import app.picture.PictureService;

import app.flex.helpers.PhotoCaptureIntents;
import app.flex.helpers.PlanningTimestamps;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import org.greenrobot.eventbus.Subscribe;

import app.flex.helpers.PhotoIntent;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import io.reactivex.disposables.Disposable;

import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;

import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;

import app.settings.GeneralSettings;
import app.settings.PictureSettingsApplier;

/**
 * Displays a grid view of pictures taken from the application camera.
 */
public final class PicturesGalleryActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnKeyListener {

    private static final String TAG = PicturesGalleryActivity.class.getSimpleName();
    private String referenceImagePath = null;

    /**
     * Request codes for Popup results; onActivityResult tells them apart, so each must differ from
     * the others and from CAMERA_RESULT.
     */
    private static final int POPUP_COMMENT_MULTIPLE_RESULT = 787;
    private static final int POPUP_EMPTY_RESULT = 785;
    private static final int DELETE_PICTURE_CONFIRMATION_POPUP_RESULT = 788;

    private static final int CAMERA_RESULT = 123;
    /**
     * Width multiplier for landscape thumbnails in getView, e.g. a 1080 px screen gives
     * thumbnailWidth 270 and a landscape width of 1080.
     */
    private static final int THUMBNAIL_SCALE_FACTOR = 4;

    /**
     * Shared preferences key set to "true" just before the camera intent starts and back to
     * "false" when its result arrives, whatever the result code.
     */
    private static final String SHARED_PREFERENCES_CAMERA_OPENED = "IS_CAMERA_OPENED";

    public static boolean isPicturesUpdated() {
        return pictureStatusChanged;
    }

    public static synchronized void setPicturesUpdated(boolean picturesUpdated) {
        pictureStatusChanged = picturesUpdated;
    }

    /**
     * Static flag set by the event bus subscriber when picture statuses change; PictureViewHolder
     * reads and clears it on a FAILED row so the failure toast appears at most once per event.
     */
    private static boolean pictureStatusChanged = false;

    private static void onMediaScanned(String path, Uri uri) {
        // No action needed once the scan has finished.
    }

    /**
     * Also acts as the send button: its clicks reach sendSelectedPictures. buildPictureList shows
     * and enables it in homescreen mode and hides and disables it in planning mode.
     */
    private ImageView loadingIndicator;

    private PictureAdapter pictureAdapter;
    GridView gridView;
    View headerView = null;
    Button saveButton = null;
    Button cancelButton = null;

    /**
     * Planning id from the "place_job_prodId" extra, 0 when absent; filters the pictures in
     * planning mode and is attached to new camera pictures.
     */
    long planningId = 0;

    /**
     * Decode target size for thumbnails; thumbnailHeight is overwritten in getView with a third of
     * the screen width when a row is inflated, so later loads decode to that height.
     */
    private int thumbnailMaxWidth = 100;
    private int thumbnailHeight = 100;

    /**
     * PictureInfo records backing the grid; replaced on the main thread by each load and used for
     * the adapter count, statuses and clicked items.
     */
    private List pictures;
    /**
     * Decoded PictureItem thumbnails kept in the same index order as pictures; cleared whenever a
     * new load subscribes.
     */
    private ArrayList loadedItems;
    /**
     * Subscription of the most recent load; disposed before the next load starts and in onStop and
     * onDestroy.
     */
    private Disposable loadDisposable;
    /**
     * PictureInfo records the user has checked; sent or deleted as a group, and saved by id in
     * onSaveInstanceState.
     */
    private List selectedPictures;
    private int thumbnailWidth;
    private String planningName;

    /**
     * Built only in planning mode in onCreate; handed to the picture controller when sending and
     * to attachmentNavigator on planning changes.
     */
    private PlanningEntry planningSession;
    PlanningRepository planningRepository;
    PlanningChangeHandler attachmentNavigator;
    PlanningPictureController planningPictureHandler;

    PictureSettingsApplier cameraSettings;
    PictureService pictureRepository;

    private boolean isHomescreenMode = true;
    /**
     * In planning mode, true when the repository reports the planning item as selected; it blocks
     * the camera, delete and send clicks and the automatic camera start in onCreate.
     */
    private boolean isSendInProgress = false;
    /**
     * When true, the next applySettings calls sendPictures once and clears the flag.
     */
    private boolean pendingRefresh = false;

    /**
     * The load is only started here and completes later, so deleteExpiredPictures still works on
     * the list from the previous load. Called from onStart, after camera and popup results, after
     * deletions and on status events.
     */
    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
        loadPicturesAsync();
        refreshIfPending();
        deleteExpiredPictures();
    }

    /**
     * Work runs on the io scheduler and observer callbacks run on the main thread; each call
     * creates a new subscription, and the observer's onSubscribe disposes the previous one.
     */
    private void loadPicturesAsync() {
        Observable.create(this::loadPicturesInBackground)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(createLoadObserver());
    }

    /**
     * sendPictures itself returns early when nothing is selected, so the flag is cleared even
     * then.
     */
    private void refreshIfPending() {
        if (pendingRefresh) {
            sendPictures();
            pendingRefresh = false;
        }
    }

    /**
     * Any exception goes to onError, which only logs, so the grid keeps its previous content when
     * a load fails.
     */
    private void loadPicturesInBackground(ObservableEmitter emitter) {
        try {
            ArrayList list = buildPictureList();
            emitter.onNext(list);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Called from the io thread, so the view change is posted to the UI thread.
     */
    private void showLoadingOnUiThread(boolean loading) {
        runOnUiThread(() -> setLoadingVisible(loading));
    }

    /**
     * PictureInfo i is decoded into loadedItems slot i, and corrupt pictures are removed from the
     * loaded list that then becomes pictures, so both lists keep the same index order. The adapter relies on this: getView takes
     * the status from pictures and the bitmap from loadedItems at the same position.
     */
    private ArrayList buildPictureList() {
        ArrayList list = new ArrayList();
        try {
            // The adapter is created lazily, on the background thread, by the first load.
            if (pictureAdapter == null) {
                pictureAdapter = new PictureAdapter();
            }
            final List loaded;
            if (isHomescreenMode) {
                showLoadingOnUiThread(true);
                loaded = pictureRepository.getAllPictures();
            } else {
                showLoadingOnUiThread(false);
                // Planning mode filters by planningId and the PICTURE check type; homescreen mode
                // takes every stored picture.
                loaded = pictureRepository.getPicturesBySessionType(planningId, PICTURE);
            }
            // When the repository returns null or an empty list, the thumbnail list stays empty
            // but pictures is still replaced with that result.
            if (loaded != null && !loaded.isEmpty()) {
                Iterator iterator = loaded.iterator();
                while (iterator.hasNext()) {
                    PictureInfo picture = (PictureInfo) iterator.next();
                    if (!BitmapUtility.isImageCorrupted(picture.getPath())) {
                        Log.d(TAG, "Building picturelist picture path " + picture.getPath());
                        // Decoding is sampled to the current thumbnailMaxWidth and thumbnailHeight
                        // to keep thumbnails small.
                        list.add(new PictureItem(BitmapUtility.decodeSampledBitmap(picture.getPath(), thumbnailMaxWidth, thumbnailHeight)));
                        continue;
                    }
                    Log.d(TAG, "Corrupt picturelist picture path so will remove it. Path: " + picture.getPath());
                    // Removal goes through the iterator of the repository's returned list, so that
                    // list must support removal; otherwise the exception is rethrown below and
                    // reaches onError.
                    iterator.remove();
                }
                Log.d(TAG, "amount of images " + list.size());
            }
            // Posted to the main thread before the list is emitted, so when addImages runs there
            // it sees the new pictures list; it skips every item while that list is null or empty.
            runOnUiThread(() -> pictures = loaded);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred in LoadImageInBackground() ", e);
            // Rethrown so loadPicturesInBackground forwards it to the observer's onError.
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * onSubscribe disposes any earlier load and empties loadedItems so thumbnails from two loads
     * never mix; onComplete sets the adapter again, which makes the grid rebind every row, but
     * only when pictures is not null.
     */
    private Observer createLoadObserver() {
        return new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (loadDisposable != null && !loadDisposable.isDisposed()) {
                    loadDisposable.dispose();
                }
                loadDisposable = d;
                loadedItems.clear();
            }

            @Override
            public void onNext(Object items) {
                addImages((ArrayList) items);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.d(TAG, "loadImages - ***onError: " + e.toString());
            }

            @Override
            public void onComplete() {
                if (pictures != null) {
                    gridView.setAdapter(pictureAdapter);
                }
            }
        };
    }

    /**
     * Rebuilds the selection from the saved ids by looking each one up in the repository; ids that
     * no longer resolve are dropped, and in planning mode each restored picture gets the current
     * planningId. Does nothing on a first launch, when the bundle is null.
     */
    private void restoreSelection(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;

        long[] selPics = savedInstanceState.getLongArray("selpics");
        for (long id : selPics) {
            PictureInfo picture = pictureRepository.getPicture(id);
            if (!isHomescreenMode && picture != null) {
                picture.setPlanningId(planningId);
            }
            if (picture != null) {
                selectedPictures.add(picture);
            }
        }
    }

    /**
     * Returns true only when the planning controller fails and the activity is finishing, telling
     * onActivityResult to stop; otherwise returns false so the caller clears the selection and
     * reloads.
     */
    private boolean handlePopupResult(Intent data) {
        String comment;

        if (data != null && data.getStringExtra("PopupValue") != null) {
            comment = data.getStringExtra("PopupValue").trim();
        } else {
            // A missing comment is treated as an empty comment; a present one is trimmed.
            comment = "";
        }

        // The popup's copy of the selection is used only when the local selection is empty, so an
        // existing local selection takes precedence.
        if (data != null && (data.getSerializableExtra("POPUP_SELECTED_PICTURE") != null) && selectedPictures != null && selectedPictures.isEmpty()) {
            selectedPictures = (ArrayList) data.getSerializableExtra("POPUP_SELECTED_PICTURE");
        }

        if (isHomescreenMode) {
            // Homescreen pictures get a new document session, created and then started with the
            // same selection and comment.
            PictureDocSession documentSession = pictureRepository.createSession(selectedPictures, comment, true, PICTURE);
            LogUtility.log(TAG, LOGLEVEL_NORMAL, PIC, "Picture doc session created for homescreen picture module, doc session id: " + (documentSession != null ? documentSession.getSessionId() : 0) + ", amount of pictures: " + (selectedPictures != null ? selectedPictures.size() : 0));
            pictureRepository.startSession(selectedPictures, comment, documentSession);
        } else if (!planningPictureHandler.createPictureSession(planningSession, selectedPictures, comment)) {
            LogUtility.log(TAG, LOGLEVEL_NORMAL, PIC, "Planning pictures for planning id " + planningId + " could not be handled.");
            finish();
            return true;
        }
        return false;
    }

    /**
     * Items are added only while pictures holds at least one record; the adapter refresh is posted
     * to the UI thread in any case.
     */
    private void addImages(ArrayList... images) {
        for (ArrayList array : images) {
            for (Object object : array) {
                PictureItem item = (PictureItem) object;
                if (pictures != null && !pictures.isEmpty()) {
                    Log.d(TAG, "addimage " + item.toString());
                    pictureAdapter.addItem(item);
                }
            }
        }

        runOnUiThread(this::refreshAdapter);

        Log.d(TAG, "addImage images added");
    }

    /**
     * Needs a non-empty selection and an active communication channel; otherwise it returns
     * without opening the comment popup, showing a toast when no channel is available.
     */
    private void sendPictures() {
        if (selectedPictures.isEmpty()) {
            return;
        }

        if (!CommunicationUtility.hasActiveConnectionState()) {
            LogUtility.log(TAG, LOGLEVEL_NORMAL, PIC, "No communication channels available, can't send pictures.");
            runOnUiThread(this::showNoChannelToast);
            return;
        }

        showSendPopup();
    }

    private void showSendPopup() {
        Intent popup = new Intent(this, Popup.class);
        popup.putExtra("POPUP_TITLE", getResources().getString(R.string.picture_pictureTitle));
        popup.putExtra("POPUP_TEXT", getResources().getString(R.string.picture_popupComment));
        popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_MULTIPLE.getCode());
        // The selection is passed as a serializable list under the same key that handlePopupResult
        // reads back.
        popup.putExtra("POPUP_SELECTED_PICTURE", (ArrayList) selectedPictures);
        startActivityForResult(popup, POPUP_COMMENT_MULTIPLE_RESULT);
    }

    /**
     * Dispatches on request code: the camera flag is reset for any camera result; a comment popup
     * that is cancelled or handled without finishing clears the selection and reloads; a rejected
     * delete confirmation only clears the selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_RESULT) {
            SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue(SHARED_PREFERENCES_CAMERA_OPENED, "false");

            if (resultCode == RESULT_OK) {
                handleCameraResult();
            }
        } else if (requestCode == POPUP_COMMENT_MULTIPLE_RESULT) {

            if (resultCode == RESULT_OK && handlePopupResult(data)) {
                return;
            }
            selectedPictures.clear();
            pictureAdapter.notifyDataSetChanged();
            applySettings();

        } else if (requestCode == DELETE_PICTURE_CONFIRMATION_POPUP_RESULT) {

            if (resultCode == RESULT_OK) {
                saveChangesToDb();
            } else {
                selectedPictures.clear();
                pictureAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == POPUP_EMPTY_RESULT && resultCode == RESULT_OK) {
            // Calls the superclass directly to leave, skipping the unsent-picture check in this
            // class's onBackPressed.
            super.onBackPressed();
        }
    }

    /**
     * PictureHandler builds the PictureInfo from the file at referenceImagePath for the current
     * planningId. In planning mode the new picture becomes the only selected picture and the
     * comment popup opens straight away. An IOException finishes the activity; an oversized
     * picture shows a toast and its file name is passed to deleteFile before the gallery reloads.
     */
    public void handleCameraResult() {
        try {
            PictureHandler pictureHandler = new PictureHandler();
            PictureInfo picture = pictureHandler.handlePictureFromCamera(getApplicationContext(), referenceImagePath, planningId);

            if (picture != null) {
                LogUtility.log(TAG, LOGLEVEL_NORMAL, PIC, "Returned from camera app, new picture taken: " + picture.getPath() + ", planning id: " + planningId);
                pictureRepository.updatePicture(picture);

                if (!isHomescreenMode) {
                    selectedPictures.clear();
                    selectedPictures.add(picture);
                    sendPictures();
                }

                applySettings();
            } else {
                LogUtility.log(TAG, LOGLEVEL_NORMAL, PIC, "Returned from camera app, but no picture available. Planning id: " + planningId);
                runOnUiThread(this::showNoPictureToast);
            }
        } catch (IOException e) {
            LogUtility.logException(TAG, PIC, "IOException while handling picture from camera app. Planning id: " + planningId, e);
            finish();
        } catch (PictureSizeException e) {
            LogUtility.log(TAG, LOGLEVEL_NORMAL, PIC, "Returned from camera app, picture too large: " + e.getSize() + " > " + e.getMaxSize() + ", planning id: " + planningId);
            runOnUiThread(this::showPictureTooLargeToast);
            deleteFile(FilesUtility.extractPictureName(referenceImagePath.replace("file://", "")));
            applySettings();
        }
    }

    private void showRemovedToast() {
        Toast.makeText(this, getResources().getString(R.string.picturesGallery_onlySendNotSentPictures), Toast.LENGTH_LONG).show();
    }

    private void showNoChannelToast() {
        ToastUtil.showToast(getApplicationContext(), R.string.sendPictures_noChannel, Toast.LENGTH_LONG);
    }

    private void showNoPictureToast() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.pictureGallery_message_no_picture_found), Toast.LENGTH_SHORT).show();
    }

    private void showPictureTooLargeToast() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.camera_pictureTooLarge), Toast.LENGTH_SHORT).show();
    }

    /**
     * Leaving while any picture has NOT_SENT status first asks for confirmation; a confirmed popup
     * returns as POPUP_EMPTY_RESULT.
     */
    @Override
    public void onBackPressed() {
        if (this.hasUnsentPictures()) {
            showEmptyPopup();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared by the debounced views and the plain cancel listener. The thumbnail's tag holds its
     * adapter position, set in getView on every bind. Camera, delete and send are refused while
     * isSendInProgress is true.
     */
    @Override public void onClick(View v) {

        switch (v.getId()) {
            case R.id.picture_thumbnail_image:
                int position = (int) v.getTag();
                Intent intent = new Intent(this, PicturesGalleryPreview.class);
                intent.putExtra("FILE_PATH_TO_DELETE", (Serializable) pictures.get(position));
                intent.putExtra("PLANNING_PICTURE_MODULE", !isHomescreenMode);
                // The preview offers deletion only in homescreen mode.
                intent.putExtra("SHOW_DELETE_BUTTON", isHomescreenMode);
                intent.putExtra("PLANNING_NAME", planningName);
                startActivity(intent);
                break;
            case R.id.pictures_cancel_button:
                if (this.hasUnsentPictures()) {
                    showEmptyPopup();
                } else {
                    this.onBackPressed();
                }
                break;
            case R.id.sendPictures_back:
                if (this.hasUnsentPictures()) {
                    showEmptyPopup();
                } else {
                    // With no unsent pictures the back arrow calls onPairingStarted instead of
                    // onBackPressed.
                    onPairingStarted();
                }
                break;
            case R.id.pictures_save_button:
                if (isSendInProgress) {
                    ToastUtil.showAlert(getApplicationContext(), R.string.toast_op_no_allow_sync);
                    return;
                }

                openCamera();
                break;
            case R.id.pictures_delete_btn:
                if (isSendInProgress) {
                    ToastUtil.showAlert(getApplicationContext(), R.string.toast_op_no_allow_sync);
                    return;
                }

                confirmDeletePictures();
                break;
            case R.id.pictures_loading_indicator:
                if (isSendInProgress) {
                    ToastUtil.showAlert(getApplicationContext(), R.string.toast_op_no_allow_sync);
                    return;
                }

                sendSelectedPictures();
                break;
            default:
                break;
        }
    }

    /**
     * The shared preferences flag is written before the intent is built and resolved.
     */
    public void openCamera() {
        LogUtility.log(TAG, LOGLEVEL_NORMAL, PIC, "Starting camera app.");
        //true if camera open
        SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue(SHARED_PREFERENCES_CAMERA_OPENED, "true");

        PhotoIntent takePictureIntent = PhotoCaptureIntents.createExternalPhotoIntent();
        referenceImagePath = takePictureIntent.getOutputPath();

        String photoPath = referenceImagePath.replace("file://", "");

        Uri photoURI = FilesUtility.getUriForFile(new File(photoPath));
        // Without a Uri or an app that can handle the intent, it only logs and returns, so no
        // result arrives.
        if (photoURI == null || takePictureIntent.resolveActivity(getPackageManager()) == null) {
            LogUtility.log(TAG, LOGLEVEL_CRITICAL, PIC, "captureImageSaveIntoSDCard() - Error: Can't resolve camera app activity.");
            return;
        }
        startActivityForResult(takePictureIntent, CAMERA_RESULT);
    }

    /**
     * Order matters: the lists are created before restoreSelection fills selectedPictures, and the
     * intent extras set the mode before restoreSelection and the planning setup read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pictures);

        ImageView back = findViewById(R.id.sendPictures_back);
        ImageView pictureDeleteBtn = findViewById(R.id.pictures_delete_btn);
        loadingIndicator = findViewById(R.id.pictures_loading_indicator);
        gridView = findViewById(R.id.pictures_grid_view);
        headerView = findViewById(R.id.pictures_galleryHeaderLayout);
        saveButton = findViewById(R.id.pictures_save_button);
        cancelButton = findViewById(R.id.pictures_cancel_button);

        loadedItems = new ArrayList();
        selectedPictures = new ArrayList();

        planningId = getIntent().getLongExtra("place_job_prodId", 0);
        planningName = getIntent().getStringExtra("PLANNING_NAME");
        String mode = getIntent().getStringExtra("PICTURE_GALLERY_SOURCE");
        // Homescreen mode when the source extra is null or empty; any other value selects planning
        // mode.
        isHomescreenMode = mode == null || mode.isEmpty();
        PlanningLevel level = PlanningLevel.fromCode(getIntent().getIntExtra("PLANNING_LEVEL", -1));

        cameraSettings.applyForLevel(getApplicationContext(), planningId, level);

        restoreSelection(savedInstanceState);

        // Each debounced click subscription is added to disposables; the cancel button uses a
        // plain listener.
        Disposable d1 = RxClickUtility.debounceClickListener(back, this);
        disposables.add(d1);
        Disposable d2 = RxClickUtility.debounceClickListener(pictureDeleteBtn, this);
        disposables.add(d2);
        Disposable d3 = RxClickUtility.debounceClickListener(loadingIndicator, this);
        disposables.add(d3);
        Disposable d4 = RxClickUtility.debounceClickListener(saveButton, this);
        disposables.add(d4);
        cancelButton.setOnClickListener(this);

        // A quarter of the screen width, e.g. 1080 px gives 270 px for portrait thumbnails.
        thumbnailWidth = UiUtils.getScreenWidth(this) / 4;

        if (!isHomescreenMode) {
            pictureDeleteBtn.setVisibility(View.INVISIBLE);

            // At PLACE level the item id is the place's planned action id, e.g. 42; otherwise, or
            // when the lookup throws a NullPointerException, it stays -1 and planningId is used
            // instead.
            long itemId = -1;
            try {
                if (level == PlanningLevel.PLACE) {
                    PlaceItem place = (PlaceItem) planningRepository.findItem(planningId, level, false);
                    itemId = place.getPlannedActionId();
                }
            } catch (NullPointerException exception) {
                Log.e(TAG, "Exception", exception);
            }

            itemId = itemId != -1 ? itemId : planningId;
            planningSession = PlanningTimestamps.createPlanningWithAction(getApplicationContext(), planningId, level, itemId);
            planningSession.setTimeRange(planningRepository.getPlanningInfo(planningSession.getItemType(), planningSession.getItemId()));
            isSendInProgress = planningRepository.isItemSelected(planningSession.getItemType(), planningSession.getItemId());
        }

        // Planning mode checks pictures for planningId, homescreen mode for id 0. The camera opens
        // automatically only when none exist, nothing is being sent and the activity is freshly
        // created, so recreation does not restart the camera.
        List pictures = pictureRepository.getPicturesBySessionType((!isHomescreenMode ? planningId : 0), PICTURE);
        if (pictures != null && pictures.isEmpty() && !isSendInProgress && savedInstanceState == null) {
            openCamera();
        }

        // Guarded so a second onCreate on the same instance does not register twice.
        if (!MainThreadEventBus.getInstance().isRegistered(this)) {
            MainThreadEventBus.getInstance().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the activity becomes visible, e.g. after returning from the preview or
        // info screens.
        applySettings();
    }

    /**
     * Disposing the load stops its callbacks from touching the views while the activity is
     * stopped.
     */
    @Override public void onStop() {
        clearHeaderBackground();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        clearHeaderBackground();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (MainThreadEventBus.getInstance().isRegistered(this)) {
            MainThreadEventBus.getInstance().unregister(this);
        }
        super.onDestroy();
        referenceImagePath = null;
        selectedPictures.clear();
    }

    /**
     * Deletes the selected pictures after the delete confirmation. A false canSend result only
     * shows a toast; the deletion continues. The selection is copied and cleared first, so the
     * worker thread owns its own list and the grid can uncheck the rows.
     */
    private void saveChangesToDb() {

        if (selectedPictures != null && !selectedPictures.isEmpty()) {
            if (!pictureRepository.canSend(selectedPictures)) {
                ToastUtil.showToast(this, R.string.picturesGallery_onlySendNotSentPictures, Toast.LENGTH_LONG);
            }

            ProgressDialogUtility.showProgressDialog(this, getResources().getString(R.string.progress_pictureNavigation_saveImages));

            final List picturesToDelete = new ArrayList(selectedPictures);
            selectedPictures.clear();

            // Runs off the UI thread. It works on a copy of the selection and posts the reload back
            // through runOnUiThread.
            Thread SaveChangesToDB = new Thread() {
                @Override
                public void run() {
                    super.run();
                    Thread.currentThread().setName("SaveChangesToDB_" + Thread.currentThread().getName());
                    removeUnsentPictures(picturesToDelete);
                    runOnUiThread(this::refreshAfterSave);
                    ProgressDialogUtility.dismissProgressDialog();
                }

                private void refreshAfterSave() {
                    applySettings();
                }
            };

            SaveChangesToDB.start();
        }
    }

    /**
     * Removes from the given list every picture in REQUEST_SEND, UPLOADING or TRANSFERRING state,
     * deletes the rest from the repository and from pictures, then rescans the gallery folder. The
     * list passed in is modified.
     */
    private void removeUnsentPictures(List picturesToBeDeleted) {
        boolean deletedPictures = false;
        for (int i = 0; i < picturesToBeDeleted.size(); i++) {
            PictureSyncStatus status = ((PictureInfo) picturesToBeDeleted.get(i)).getStatus();
            if (status == PictureSyncStatus.REQUEST_SEND || status == PictureSyncStatus.UPLOADING || status == PictureSyncStatus.TRANSFERRING) {
                picturesToBeDeleted.remove(i);
                // Stepping back keeps the index on the element that shifted into the removed slot,
                // e.g. for [A SENT, B UPLOADING, C SENT], B is removed at index 1 and C is then
                // checked at index 1.
                i--;
                deletedPictures = true;
            }
        }

        if (!picturesToBeDeleted.isEmpty()) {
            // pictures is changed on the UI thread, the thread the adapter reads it on; when this
            // runs on the UI thread, runOnUiThread executes it immediately.
            runOnUiThread(() -> pictures.removeAll(picturesToBeDeleted));
            pictureRepository.deletePictures(picturesToBeDeleted);
            scanPicturesFolder();
        }

        if (deletedPictures) {
            // A toast reports that pictures still being sent were kept.
            runOnUiThread(this::showRemovedToast);
        }
    }

    private void scanPicturesFolder() {
        // Scans the whole picture gallery directory so the media store reflects deleted files; the
        // scan callback does nothing.
        String[] paths = new String[]{DirectoryProvider.getPictureGalleryDir(getApplicationContext()).getAbsolutePath()};
        MediaScannerConnection.scanFile(getApplicationContext(), paths, null, (path, uri) -> {
            onMediaScanned(path, uri);
        });
    }

    private void clearHeaderBackground() {
        if (headerView != null) {
            headerView.setBackground(null);
        }
    }

    /**
     * Confirmation shown before leaving with unsent pictures; a positive answer returns as
     * POPUP_EMPTY_RESULT and leaves the activity.
     */
    public void showEmptyPopup() {
        Intent popup = new Intent(this, Popup.class);
        popup.putExtra("POPUP_TITLE", getResources().getString(R.string.picture_pictureTitle));
        popup.putExtra("POPUP_TEXT", getResources().getString(R.string.picture_popup));
        popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
        startActivityForResult(popup, POPUP_EMPTY_RESULT);
    }

    /**
     * The back key on a dialog clears the selection and is consumed; every other key is left to
     * the dialog.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d(TAG, "inside if key back pressed ");
                selectedPictures.clear();
                pictureAdapter.notifyDataSetChanged();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onSettingsApplied() {
        // Clearing the header background first lets styleView apply a fresh one each time settings
        // are reapplied.
        clearHeaderBackground();
        styleView(headerView);
        styleButton(saveButton);
        saveButton.setText(getText(R.string.add_picture));
        styleButton(cancelButton);
        cancelButton.setText(getText(R.string.button_cancel));

        TextView picturesTitleText = findViewById(R.id.pictures_textView_title);
        // Homescreen mode shows the fixed gallery title, planning mode the planning name from the
        // intent.
        picturesTitleText.setText(isHomescreenMode ? getText(R.string.pictures_galleryTitle) : planningName);
        picturesTitleText.setMarqueeRepeatLimit(-1);
        picturesTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        picturesTitleText.setHorizontalFadingEdgeEnabled(true);
        picturesTitleText.setHorizontallyScrolling(true);
        picturesTitleText.setSingleLine(true);
        // A marquee only scrolls while the TextView is selected; a repeat limit of -1 scrolls it
        // indefinitely.
        picturesTitleText.setSelected(true);
        UiUtils.changeGridScrollbarColor(gridView, getThemeIndex(), getApplicationContext());
        headerView.invalidate();
    }

    /**
     * Returns true at the first picture with NOT_SENT status; a null or empty list gives false.
     */
    public boolean hasUnsentPictures() {

        boolean isAnyPictureNotSent = false;

        if (pictures != null && !pictures.isEmpty()) {
            for (PictureInfo t : (List<PictureInfo>) pictures) {
                android.util.Log.d(TAG, "PicturesGalleryActivity - ***isAnyPictureNotSent: " + t.getStatus());

                if (t.getStatus() == PictureSyncStatus.NOT_SENT) {
                    isAnyPictureNotSent = true;
                    return isAnyPictureNotSent;
                }
            }
        }

        return isAnyPictureNotSent;
    }

    private void setLoadingVisible(boolean loading) {
        // INVISIBLE keeps the indicator's layout space, and disabling it blocks its send click.
        loadingIndicator.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        loadingIndicator.setEnabled(loading);
    }

    private void refreshAdapter() {
        if (pictures != null && !pictures.isEmpty()) {
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only picture ids are stored, in selection order; restoreSelection turns them back into
     * records in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("ReferenceImagePath", referenceImagePath);
        long[] selpics = new long[selectedPictures.size()];
        int i = 0;
        Iterator it = selectedPictures.iterator();
        while (it.hasNext()) {
            PictureInfo pic = ((PictureInfo) it.next());
            selpics[i] = pic.getId();
            i++;

        }

        savedInstanceState.putLongArray("selpics", selpics);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The selection is rebuilt separately in onCreate through restoreSelection.
        referenceImagePath = savedInstanceState.getString("ReferenceImagePath");
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
        // Only planning mode reacts, with the forced planning popup.
        if (!isHomescreenMode) {
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }

    @Override
    public void updatePlanningOverview() {
        attachmentNavigator.onPlanningChanged(this, planningSession);
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 19);
    }

    @Override
    public void deletePlanning() {
        // Planning mode shows the forced planning popup; homescreen mode calls onPairingStarted.
        if (!isHomescreenMode) {
            PlanningNotificationUtility.planningPopupForced(this);
        } else {
            onPairingStarted();
        }
    }

    @Override
    public void goToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, !isHomescreenMode, true);
    }

    @Override
    public void goToPlanningOverviewIfDeeper(boolean delete) {
        // With delete set, planning mode shows the planning popup and homescreen mode clears the
        // planning entry tables; without it, only planning mode reacts, with the forced popup.
        if (delete) {
            if (!isHomescreenMode) {
                PlanningNotificationUtility.planningPopup(this, true, true);
            } else {
                Utility.clearPlanningEntryTables();
            }
        } else {
            if (!isHomescreenMode) {
                PlanningNotificationUtility.planningPopupForced(this);
            }
        }
    }

    @Override
    public void goToHome() {
        super.goToHome();
        onPairingStarted();
    }

    /**
     * The setting is in hours and 0 or less disables deletion. With 24 the limit is 86400 s, so a
     * SENT picture stamped at T seconds since 2000 is deleted once the synced current time exceeds
     * T + 86400. Only SENT pictures are collected, and removeUnsentPictures removes none of those,
     * so all of them are deleted.
     */
    public void deleteExpiredPictures() {
        int integerSetting = GeneralSettings.getInstance().getIntegerSetting();
        Log.d(TAG, "deletePicturesIfConfigTimeExceeded: " + "deletePictureConfigHrs received from txservice - " + integerSetting);

        if (integerSetting > 0) {
            // The long literal keeps the multiplication in long arithmetic.
            long deletePictureConfigSeconds = integerSetting * 3600L;
            long currentTime = TimeUtility.getSecondsSince2000Synced();
            Log.d(TAG, "deletePicturesIfConfigTimeExceeded: " + "current time - " + currentTime);
            long timeToDeletePicture;
            List picturesToBeDeleted = new ArrayList();
            if (pictures != null && !pictures.isEmpty()) {
                Iterator it = pictures.iterator();

                while (it.hasNext()) {
                    PictureInfo picture = ((PictureInfo) it.next());
                    timeToDeletePicture = picture.getPictureTimestamp() + deletePictureConfigSeconds;
                    Log.d(TAG, "deletePicturesIfConfigTimeExceeded: " + " timeToDeletePicture - " + timeToDeletePicture);

                    if (picture.getStatus() == PictureSyncStatus.SENT && currentTime > timeToDeletePicture) {
                        picturesToBeDeleted.add(picture);
                    }
                }
            }
            removeUnsentPictures(picturesToBeDeleted);
        }
    }

    public void broadcastStatusUpdate() {
        Intent broadcastIntent = new Intent("com.galdavik.txflexapp.broadcast.ACTION_PICTURE_STATUS_UPDATE");
        // setPackage limits delivery to receivers in the app's own package.
        broadcastIntent.setPackage("com.galdavik.txflexapp");
        getApplicationContext().sendBroadcast(broadcastIntent);
    }

    /**
     * Selected pictures that a reload removed are dropped first, so the confirmation covers only
     * pictures still shown. Then it opens the confirmation, or shows an alert when there are no
     * pictures or nothing is selected.
     */
    public void confirmDeletePictures() {
        // Drop selected pictures that are no longer in the gallery list.
        if (selectedPictures != null && pictures != null) {
            Iterator iterator = selectedPictures.iterator();
            while (iterator.hasNext()) {
                PictureInfo selectedPicture = (PictureInfo) iterator.next();

                if (!pictures.contains(selectedPicture)) {
                    iterator.remove();
                }
            }
        }
        if (pictures != null && !pictures.isEmpty() && selectedPictures != null && !selectedPictures.isEmpty()) {
            Intent popup = new Intent(this, Popup.class);
            popup.putExtra("POPUP_TITLE", getResources().getString(R.string.picture_pictureTitle));
            popup.putExtra("POPUP_TEXT", getResources().getString(R.string.pictureGallery_DeletePopup));
            popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            startActivityForResult(popup, DELETE_PICTURE_CONFIRMATION_POPUP_RESULT);
        } else if (pictures == null || pictures.isEmpty()) {
            ToastUtil.showAlert(this, R.string.ToastAlert_nophotos);
        } else if (selectedPictures == null || selectedPictures.isEmpty()) {
            ToastUtil.showAlert(this, R.string.ToastAlert_nophotosSelected);
        }
    }

    /**
     * Same pruning and checks as confirmDeletePictures; when every selected picture is already
     * sent, it shows an alert instead of opening the comment popup.
     */
    public void sendSelectedPictures() {
        // Drop selected pictures that are no longer in the gallery list.
        if (selectedPictures != null && pictures != null) {
            Iterator iterator = selectedPictures.iterator();
            while (iterator.hasNext()) {
                PictureInfo selectedPicture = (PictureInfo) iterator.next();

                if (!pictures.contains(selectedPicture)) {
                    iterator.remove();
                }
            }
        }
        if (pictures != null && !pictures.isEmpty() && selectedPictures != null && !selectedPictures.isEmpty()) {
            if (pictureRepository.allSent(selectedPictures)) {
                ToastUtil.showAlert(this, R.string.ToastAlert_PhotoreadyFormSending);
            } else {
                sendPictures();
            }
        } else if (pictures == null || pictures.isEmpty()) {
            ToastUtil.showAlert(this, R.string.ToastAlert_nophotos);
        } else if (selectedPictures == null || selectedPictures.isEmpty()) {
            ToastUtil.showAlert(this, R.string.ToastAlert_nophotosSelected);
        }
    }

    /**
     * Row count and statuses come from pictures and thumbnails from loadedItems at the same
     * position; item ids are positions.
     */
    public class PictureAdapter extends BaseAdapter {
        private LayoutInflater inflater = getLayoutInflater();

        //Listner for selecting pictures
        private View.OnClickListener toggleSelectionListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checkbox tag is the row position set in getView; the toggle keeps
                // selectedPictures and the checkbox state in step.
                int position = (int) v.getTag();

                Log.d("ProductImage Adapter", "Item clicked at position:" + position);

                if (selectedPictures.contains(pictures.get(position))) {
                    selectedPictures.remove(pictures.get(position));
                    ((CheckBox) v).setChecked(false);

                } else {
                    selectedPictures.add((PictureInfo) pictures.get(position));
                    ((CheckBox) v).setChecked(true);
                }
            }
        };

        /**
         * Used by the info icon on each row to open PictureInfoActivity for that row's picture.
         */
        private View.OnClickListener checkClickListener = v -> openPictureInfo(v);

        public void addItem(PictureItem item) {
            loadedItems.add(item);
        }

        @Override
        public int getCount() {
            // Zero rows until a load has set pictures.
            return pictures != null ? pictures.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PictureViewHolder viewHolder;

            // New rows are a third of the screen width high, e.g. 360 px on a 1080 px screen, and
            // that height also becomes thumbnailHeight for later decodes.
            if (convertView == null) {
                viewHolder = new PictureViewHolder();
                convertView = inflater.inflate(R.layout.pictures_grid_item, null);
                RelativeLayout itemContainer = (RelativeLayout) convertView.findViewById(R.id.picturesGrid_itemWrapper);
                int width = UiUtils.getScreenWidth(PicturesGalleryActivity.this);
                itemContainer.getLayoutParams().height = width / 3;
                thumbnailHeight = itemContainer.getLayoutParams().height;
                itemContainer.invalidate();

                viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.picture_thumbnail_image);
                // The debounced click is added to disposables once per newly inflated row, not
                // on every rebind.
                Disposable d1 = RxClickUtility.debounceClickListener(viewHolder.thumbnail, PicturesGalleryActivity.this);
                // The debounced click is tied to the activity's disposables, so it ends with them.
                disposables.add(d1);
                viewHolder.statusText = (TextView) convertView.findViewById(R.id.pictures_grid_tv_status);
                viewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_selectItem);
                viewHolder.syncIcon = (ImageView) convertView.findViewById(R.id.pictures_info_sync_icon);
                viewHolder.borderView = (ImageView) convertView.findViewById(R.id.picture_square_image);

                convertView.setTag(viewHolder);

                if (!isHomescreenMode) {
                    // Planning mode has no selection checkbox.
                    viewHolder.selectBox.setVisibility(View.INVISIBLE);
                }

                viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.pictureItem_infoBtn);
            } else {
                viewHolder = (PictureViewHolder) convertView.getTag();
            }

            // Tags are reset on every bind because recycled rows may have held another position.
            viewHolder.thumbnail.setTag(position);
            if (loadedItems.size() > position && loadedItems.get(position) != null) {
                BitmapDrawable bm = new BitmapDrawable(getResources(), ((PictureItem) loadedItems.get(position)).getBitmap());
                viewHolder.thumbnail.setBackground(bm);
                //set size of the grid items based on orientation
                if (bm.getIntrinsicHeight() > bm.getIntrinsicWidth()) {
                    viewHolder.thumbnail.getLayoutParams().width = thumbnailWidth;
                } else {
                    viewHolder.thumbnail.getLayoutParams().width = thumbnailWidth * THUMBNAIL_SCALE_FACTOR;
                }
            } else {
                viewHolder.thumbnail.setBackgroundResource(R.drawable.picture_placeholder);
            }

            viewHolder.selectBox.setTag(position);
            // Checked state is recomputed on each bind from selectedPictures, since recycled
            // checkboxes keep their previous state.
            viewHolder.selectBox.setChecked((pictures.size() > position && selectedPictures != null && selectedPictures.contains(pictures.get(position))));
            viewHolder.selectBox.setOnClickListener(toggleSelectionListener);
            // A position beyond pictures is shown as NOT_SENT.
            PictureSyncStatus status = pictures.size() > position ? ((PictureInfo) pictures.get(position)).getStatus() : PictureSyncStatus.NOT_SENT;

            // 2 dp converted to pixels, e.g. 6 px at density 3; the border and sync icon drawables
            // are cast to GradientDrawable, so the layout must supply shape drawables for them.
            int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                    getResources().getDisplayMetrics());
            ((GradientDrawable) viewHolder.borderView.getDrawable()).setStroke(strokeWidth, Color.BLACK);
            ((GradientDrawable) viewHolder.syncIcon.getDrawable()).setStroke(strokeWidth, getThemeColor());
            viewHolder.updateSyncStatus(status);
            viewHolder.deleteIcon.setTag(position);
            viewHolder.deleteIcon.setOnClickListener(checkClickListener);
            return convertView;
        }
    }

    /**
     * Holds the views of one grid row so a recycled row is rebound without new lookups.
     */
    public static class PictureViewHolder {
        ImageView thumbnail;
        CheckBox selectBox;
        ImageView syncIcon;
        TextView statusText;
        ImageView deleteIcon;
        ImageView borderView;

        //updates sync status
        public void updateSyncStatus(PictureSyncStatus status) {
            if (status == null) {
                return;
            }
            LogUtility.log(TAG, LOGLEVEL_NORMAL, PIC, "Updating Picture Sync Status UI " + status.name());
            switch (status) {
                case SENT:
                    statusText.setText(R.string.pictures_status_sent);
                    statusText.setVisibility(View.VISIBLE);
                    break;
                case FAILED:
                    statusText.setText(R.string.pictures_status_failed);
                    statusText.setVisibility(View.VISIBLE);
                    if (isPicturesUpdated()) {
                        ToastUtil.showMessage(FlexApplication.getAppContext(),
                                FlexApplication.getAppContext().getString(R.string.toastMsg_sending_failed));
                    }
                    PicturesGalleryActivity.setPicturesUpdated(false);
                    break;
                case REQUEST_SEND:
                    statusText.setText(R.string.pictures_status_requestsend);
                    statusText.setVisibility(View.VISIBLE);
                    break;
                case UPLOADING:
                    statusText.setText(R.string.pictures_status_uploading);
                    statusText.setVisibility(View.VISIBLE);
                    break;
                case TRANSFERRING:
                    statusText.setText(R.string.pictures_status_transferring);
                    statusText.setVisibility(View.VISIBLE);
                    break;
                default:
                    statusText.setText("");
                    statusText.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Holds one decoded thumbnail in loadedItems.
     */
    public class PictureItem {
        private Bitmap bitmap;

        public PictureItem(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * Status change event: sets the static flag so a FAILED row can toast, reloads the gallery,
     * then broadcasts the status update.
     */
    @Subscribe
    public void picturesUpdateStatusChanged(ItemList itemList) {
        LogUtility.log(TAG, LOGLEVEL_NORMAL, PIC, "picturesUpdateStatusChanged Event Received");
        PicturesGalleryActivity.setPicturesUpdated(true);
        applySettings();

        broadcastStatusUpdate();
    }

    /**
     * The icon's tag gives the row position; the picture is opened for editing, not read-only.
     */
    private void openPictureInfo(View v) {
        int pos = (int) v.getTag();
        Intent intent = new Intent(this, PictureInfoActivity.class);
        intent.putExtra(PictureInfoActivity.getPictureExtraKey(), (Serializable) pictures.get(pos));
        intent.putExtra(PictureInfoActivity.getReadOnlyExtraKey(), false);
        startActivity(intent);
    }
}
