/*
 * Shows one planning question in which the user annotates a stored document picture: it loads the
 * picture, keeps a private copy, opens an edit activity when the image is tapped, and on OK
 * reports the drawn shapes and per-colour counts as the entry's answer. renderQuestion resolves
 * the drawing data and the files from edit results, saved state and the previous answer;
 * onActivityResult feeds edit results back into it; onClickOkButton moves the edited file over the
 * copy and registers it through a PlanningDocumentHelper. Files live in the EditPictures directory
 * under names built from the picture name, planning id and entry id, with an o_ prefix for the
 * copy and t_ for the edited version.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.intents.StartActivityForResultIntent;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEditEntry;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.helpers.PlanningDocumentHelper;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.questionpath.editpicture.Shape;
import com.galdavik.txflexapp.questionpath.model.entryData.EmptyData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureEditData;
import com.galdavik.txflexapp.utility.RxEventUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class SetPictureEditEntryFragment extends PlanningQuestionFragmentBase {

    /**
     * Used by the document helper built in renderQuestion and, on OK, to check whether the copy is
     * already a registered picture.
     */
    @Inject
    IPictureController pictureController;

    @Inject
    IPlanningScanDocumentController planningScanDocumentController;

    /**
     * Taken from the previous answer when the entry is revisited and passed to the document
     * helper; defaults to 0.
     */
    private long documentSessionId;
    private static final String TAG = SetPictureEditEntryFragment.class.getSimpleName();
    private long planningId;
    private String titleText;
    private SubsamplingScaleImageView image;

    private static final String JPG_EXT = ".jpg";
    private static final String SEPARATOR = "_";
    private static final String ORIG_PREFIX = "o_";
    private static final String TEMP_PREFIX = "t_";
    /**
     * Three file handles: the source document, its o_ copy in EditPictures, and the t_ edited
     * version; the last is null when no edited file was found.
     */
    private File originalPicFile = null;
    private File origCopyPicFile = null;
    private File editedPicFile = null;
    private String pictureName;

    /**
     * Shape-to-colour map currently shown and reported on OK; the map below holds only what the
     * edit activity last returned and takes precedence in renderQuestion.
     */
    private HashMap<Shape, Integer> drawingShapeData;
    private HashMap<Shape, Integer> drawingShapeDataFromEditActivity;
    private String entryId;
    private String bufferString;
    private boolean isSingleItemMode = false;
    private PlanningDocumentHelper planningDocumentHelper;

    /**
     * Set when the discard popup is opened from the home button, so that only an OK from that
     * popup deletes the edited file and leaves.
     */
    private boolean isHomeButtonClicked = false;
    private boolean isEditedPicPresent = false;

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_edit_picture_document;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // The fragment instance, and with it the drawing data and file fields, survives
        // configuration changes such as the rotation released after editing.
        setRetainInstance(true);

        ImageView homebutton = v.findViewById(R.id.question_path_question).findViewById(R.id.top_bar).findViewById(R.id.home_logo);

        image = v.findViewById(R.id.vehicle_picture_imageview);
        titleText = callback.getTitleText();

        // Click event of home button
        Disposable subHomeButton = RxEventUtils.bindClickEvent(homebutton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only drawings returned by the edit activity trigger the discard popup; drawing
                // data restored from state or the previous answer leaves directly.
                if (drawingShapeDataFromEditActivity != null && drawingShapeDataFromEditActivity.size() > 0) {
                    alertMessage();
                    isHomeButtonClicked = true;
                } else {
                    callback.onClickHomeButton();
                }
            }
        });
        compositeDisposable.add(subHomeButton);

        // Open edit picture activity
        Disposable picDisposable = RxEventUtils.bindClickEvent(image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StartActivityForResultIntent startPictureEditDocumentActivityIntent = startPictureEditDocumentActivity();
                    startActivityForResult(startPictureEditDocumentActivityIntent, startPictureEditDocumentActivityIntent.getRequestCode());
                } catch (Exception e) {
                    LogUtility.logException(TAG, LogType.QP, "Exception while calling StartPictureEditDocumentActivity intent", e);
                }
            }
        });
        compositeDisposable.add(picDisposable);
    }

    public StartActivityForResultIntent startPictureEditDocumentActivity() {
        // Fixes the current orientation while the edit activity is open. It is released when
        // request 1266 returns.
        lockOrientation(getActivity());

        StartActivityForResultIntent intent = new StartActivityForResultIntent(getActivity(), SetPictureEditDocumentActivity.class, 1266);
        // Drawing data may be null on a first visit; the original path is only sent when the
        // source document was found.
        intent.putExtra("EntryId", entry.getId());
        intent.putExtra("DrawingDataKey", drawingShapeData);
        intent.putExtra("pictureName", pictureName);
        intent.putExtra("placeId", planningId);
        intent.putExtra("planningName", titleText);
        if (originalPicFile != null) {
            intent.putExtra("originalImagePathKey", originalPicFile.getPath());
        }
        return intent;
    }

    @Override
    void renderQuestion() {
        SetPictureEditEntry entry = (SetPictureEditEntry) this.entry;
        // An EmptyData answer is treated as no previous answer, so the cast below yields null
        // rather than failing.
        if (originalEntryData instanceof EmptyData) {
            originalEntryData = null;
        }
        SetPictureEditData originalEntryPictureData = (SetPictureEditData) originalEntryData;

        initializePlanningContext(entry);
        setActionTimestampValid(true);
        entryId = getEntryIdString();
        planningId = planningContext.getPlanningId();
        // A single-item id of -1 means the entry is not bound to one item; this also steers doc
        // type selection and the text reported on OK.
        isSingleItemMode = entry.getSingleItemId() != -1L;

        // Drawing data precedence: the latest edit result, then what was saved in state under the
        // entry id, then the previously answered data.
        if (drawingShapeDataFromEditActivity != null) {
            drawingShapeData = drawingShapeDataFromEditActivity;
        } else if (state != null && state.getSerializable(entryId) != null) {
            Serializable drawingShapeDataSerializable = state.getSerializable(entryId);
            if (drawingShapeDataSerializable != null) {
                drawingShapeData = (HashMap<Shape, Integer>) drawingShapeDataSerializable;
            }
        } else if (originalEntryPictureData != null && originalEntryPictureData.getDrawingData() != null) {
            drawingShapeData = originalEntryPictureData.getDrawingData();
        }

        setQuestionTextView(this.entry);

        if (entry.getDisplayFromStorage() != null) {
            bufferString = callback.getBuffer().getString(entry.getDisplayFromStorage());
            // The picture name is the buffered value without its first nine characters; every file
            // lookup below is built from it.
            pictureName = bufferString.substring(9);
        }

        if (originalEntryPictureData != null) {
            documentSessionId = originalEntryPictureData.getDocumentSessionId();
        }

        image.setZoomEnabled(true);
        image.setPanEnabled(true);
        image.setPanLimit(1);
        image.setDoubleTapZoomScale(7.0f);
        image.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        image.setMaxScale(15.0f);

        File docDir = DirectoryProvider.getDocumentsDir(getActivity());
        // Without the documents directory no file is touched and the document helper is not
        // created.
        if (!docDir.isDirectory()) {
            return;
        }
        File documentsDirectory = getDocumentsDirectory();
        File editFileDirectory = getEditFileDirectory();

        originalPicFile = FilesUtility.searchFileFromDirectory(documentsDirectory, pictureName, 0);
        Bitmap originalBitmap = BitmapFactory.decodeFile(originalPicFile.getPath());

        // Example: with picture name doc, planning id 42 and entry id 7, the copy is
        // o_doc_42_7.jpg and the edited version t_doc_42_7.jpg in EditPictures.
        String origCopyName = ORIG_PREFIX + pictureName + SEPARATOR + planningId + SEPARATOR + this.entry.getId() + JPG_EXT;
        // The copy is written only on a first visit; when revisiting an answered entry the
        // existing copy, which OK may have replaced with an edited picture, is kept.
        if (originalEntryPictureData == null) {
            FilesUtility.saveJpegImageToExternalStorage(originalBitmap, origCopyName, editFileDirectory);
        }
        origCopyPicFile = getOrigCopyPicFile();
        editedPicFile = getEditedPicFile();

        // A found t_ file means an edit is pending, so OK becomes usable; without it
        // onClickOkButton returns at once.
        if (editedPicFile != null) {
            isEditedPicPresent = true;
            enableOkButton();
        }
        // Shows the copy for an answered entry, the original for a new one, and the edited file
        // only when one exists and there is drawing data or a previous answer.
        if (!isEditedPicPresent || (drawingShapeData == null && originalEntryPictureData == null)) {
            if (originalEntryPictureData != null) {
                image.setImage(ImageSource.uri(Uri.fromFile(origCopyPicFile)));
            } else {
                image.setImage(ImageSource.uri(Uri.fromFile(originalPicFile)));
            }
        } else {
            image.setImage(ImageSource.uri(Uri.fromFile(editedPicFile)));
        }

        // Built on every render, so each render starts from a new helper holding the current
        // session id.
        planningDocumentHelper = new PlanningDocumentHelper(documentSessionId, planningContext, planningEntryController, pictureController, planningScanDocumentController);
        setupDocTypeIndex(entry);
    }

    @Override
    void onClickOkButton() {
        if (editedPicFile == null) return;

        HashMap<String, String> colorCountData = getColorCountData();
        String colorCountDataString = getColorCountConcatenatedString(colorCountData);
        // Moves the edited picture onto the copy's path, so the page registered below is the
        // annotated image.
        handlePicFilesOnOkClick();
        File origCopyFile = getOrigCopyPicFile();

        // Registers the page only once; on a repeated OK the copy path is already a known picture.
        if (pictureController.getPictureByImageFilePath(origCopyFile.getPath()) == null) {
            planningDocumentHelper.onNewDocumentPageCaptured(String.valueOf(origCopyFile), "");
        }
        planningDocumentHelper.handleOkButtonFeedback(getCurrentContext(), "");
        int selectedDocTypeIndex = planningDocumentHelper.getSelectedDocTypeIndex();
        // Falls back to 0 when the helper has no picture session.
        long documentId = planningDocumentHelper.getPictureDocSession() != null ? planningDocumentHelper.getPictureDocSession().getSessionId() : 0L;

        String singleItemText = null;
        // The single-item text is an empty string only for a multi-item entry with a chosen doc
        // type; otherwise it stays null.
        if (!isSingleItemMode && selectedDocTypeIndex != -1) {
            singleItemText = "";
        }
        callback.notifyEntryData(new SetPictureEditData(drawingShapeData, colorCountDataString, documentId, selectedDocTypeIndex, singleItemText));

        // The session is deleted only after its id has been read into the answer.
        planningDocumentHelper.deleteSession();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Example: shapes coloured red, red, blue give Red 2 and Blue 1; the Integer keys compare to
     * the int colours by value because == unboxes them. A colour other than the five is stored
     * under an empty name.
     */
    private HashMap<String, String> getColorCountData() {
        List<Integer> listColor = new ArrayList<>();
        HashMap<Shape, Integer> drawingData = drawingShapeData;
        if (drawingData != null) {
            listColor.addAll(drawingData.values());
        }

        HashMap<Integer, Integer> colorCountData = new HashMap<>();
        HashMap<String, String> colorCountDataUpdated = new HashMap<>();
        Set<Integer> unique = new HashSet<>(listColor);
        for (Integer key : unique) {
            colorCountData.put(key, Collections.frequency(listColor, key));
        }
        for (HashMap.Entry<Integer, Integer> entry : colorCountData.entrySet()) {
            Integer color = entry.getKey();
            Integer count = entry.getValue();
            String colorKey = "";
            if (color == ContextCompat.getColor(getActivity(), R.color.red)) {
                colorKey = "Red";
            } else if (color == ContextCompat.getColor(getActivity(), R.color.blue)) {
                colorKey = "Blue";
            } else if (color == ContextCompat.getColor(getActivity(), R.color.purple)) {
                colorKey = "Purple";
            } else if (color == ContextCompat.getColor(getActivity(), R.color.yellow)) {
                colorKey = "Yellow";
            } else if (color == ContextCompat.getColor(getActivity(), R.color.green)) {
                colorKey = "Green";
            }
            colorCountDataUpdated.put(colorKey, String.valueOf(count));
        }
        return colorCountDataUpdated;
    }

    /**
     * Joins entries as key: value separated by " - ", then cuts the last two characters; for Red 2
     * and Blue 1 this gives "Red: 2 - Blue: 1 " with one trailing space, in HashMap iteration
     * order, and an empty map gives "".
     */
    private String getColorCountConcatenatedString(HashMap<String, String> colorCountData) {
        StringBuilder data = new StringBuilder();
        if (colorCountData != null) {
            Stream.of(colorCountData.entrySet()).forEach(entry -> {
                data.append(entry.getKey()).append(": ");
                data.append(entry.getValue()).append(" - ");
            });
        }
        return data.length() > 0 ? data.substring(0, data.length() - 2) : "";
    }

    /**
     * With one doc type it is chosen; with several, a single-item entry picks the type whose
     * choiceDetailId equals its item id and logs when none matches; otherwise nothing is
     * preselected here.
     */
    private void setupDocTypeIndex(SetPictureEditEntry entry) {
        List<ScanDocTypeAtPlanning> scanDocTypes = planningDocumentHelper.getScanDocTypeAtPlannings();
        if (scanDocTypes == null || scanDocTypes.isEmpty()) {
            return;
        }
        if (scanDocTypes.size() == 1) {
            planningDocumentHelper.setSelectedDocTypeIndex(0);
        } else if (entry.getSingleItemId() != -1L) {
            // Select the document type that belongs to the single item
            int docTypeIndex = -1;
            Iterator<ScanDocTypeAtPlanning> iterator = scanDocTypes.iterator();
            while (iterator.hasNext()) {
                ScanDocTypeAtPlanning docType = iterator.next();
                if (docType.choiceDetailId == entry.getSingleItemId()) {
                    docTypeIndex = scanDocTypes.indexOf(docType);
                    break;
                }
            }
            if (docTypeIndex != -1) {
                planningDocumentHelper.setSelectedDocTypeIndex(docTypeIndex);
            } else {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Single item with id " + entry.getSingleItemId() + " could not be found for SetPictureDocumentEntry");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1266:
                if (resultCode == Activity.RESULT_OK) {
                    // Edit results are also put into state under the entry id before re-rendering,
                    // so the drawings can be read back from there.
                    drawingShapeDataFromEditActivity = (HashMap<Shape, Integer>) data.getSerializableExtra("DrawingDataKey");
                    if (drawingShapeDataFromEditActivity != null) {
                        state.putSerializable(entryId, drawingShapeDataFromEditActivity);
                    }

                    renderQuestion();

                    // The orientation locked when the edit activity started is released on every
                    // 1266 result, whether or not it was OK.
                    unlockOrientation(getActivity());
                    return;
                }
                // A non-OK 1266 result falls through into the 1267 case, whose OK check then
                // fails, so it only unlocks.
                unlockOrientation(getActivity());
            case 1267:
                // OK from the discard popup drops the pending edited file before going home; any
                // other answer keeps the user on the entry.
                if (resultCode == Activity.RESULT_OK && isHomeButtonClicked) {
                    handlePicFilesWhileLeavingEntry();
                    callback.onClickHomeButton();
                }
                break;
        }
    }

    /**
     * Maps the current orientation and display rotation to a fixed value: portrait at rotation 0
     * or 270 stays portrait, otherwise reverse portrait; landscape at rotation 0 or 90 stays
     * landscape, otherwise reverse landscape. An undefined orientation keeps the landscape
     * default.
     */
    private static void lockOrientation(Activity activity) {
        int rotation;
        // From API level R the activity's own display is read; older levels read the window
        // manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rotation = activity.getDisplay().getRotation();
        } else {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            rotation = wm.getDefaultDisplay().getRotation();
        }

        int orientation = activity.getResources().getConfiguration().orientation;
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                screenOrientation = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                screenOrientation = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
        activity.setRequestedOrientation(screenOrientation);
    }

    private static void unlockOrientation(Activity activity) {
        // FULL_USER lets the sensor rotate the screen again within the user's rotation-lock
        // setting.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    private void handlePicFilesOnOkClick() {
        File origCopyNameFile = new File(origCopyPicFile.getPath());
        editedPicFile.renameTo(origCopyNameFile);
    }

    private void handlePicFilesWhileLeavingEntry() {
        if (editedPicFile != null && editedPicFile.exists()) {
            // Deleting the t_ file discards the edit; the o_ copy is left as it was.
            editedPicFile.delete();
        }
    }

    private void alertMessage() {
        Intent intent = new Intent(getActivity(), Popup.class);
        String alertMessage = getActivity().getString(R.string.edit_picture_popup_discard_changes);
        intent.putExtra("POPUP_TITLE", getActivity().getString(R.string.edit_picture_entry_title));
        intent.putExtra("POPUP_TEXT", alertMessage);
        // Its result arrives as request 1267 in onActivityResult, where isHomeButtonClicked
        // decides whether to leave.
        startActivityForResult(intent, 1267);
    }

    private File getEditFileDirectory() {
        return FlexApplication.getAppContext().getExternalFilesDir("EditPictures");
    }

    private File getDocumentsDirectory() {
        return FlexApplication.getAppContext().getExternalFilesDir("documents");
    }

    /**
     * Returns whatever the search finds for the o_ name; called again after OK's rename to pick up
     * the replaced file.
     */
    private File getOrigCopyPicFile() {
        String origCopyName = ORIG_PREFIX + pictureName + SEPARATOR + planningId + SEPARATOR + this.entry.getId() + JPG_EXT;
        File editFileDirectory = getEditFileDirectory();
        return FilesUtility.searchFileFromDirectory(editFileDirectory, origCopyName, 0);
    }

    private File getEditedPicFile() {
        String tempName = TEMP_PREFIX + pictureName + SEPARATOR + planningId + SEPARATOR + this.entry.getId() + JPG_EXT;
        File editFileDirectory = getEditFileDirectory();
        return FilesUtility.searchFileFromDirectory(editFileDirectory, tempName, 0);
    }

    private String getEntryIdString() {
        return String.valueOf(entry.getId());
    }
}
