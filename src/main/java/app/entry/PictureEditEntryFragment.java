/*
 * Shows a picture for a picture-edit entry, sends the user to SetPictureEditDocumentActivity to
 * draw on it, and submits the drawing together with a colour summary. populateSpinner loads the
 * entry, the drawing data and the images: the original from the documents directory, plus an o_
 * copy and a t_ working file in EditPictures, both named by picture, place and entry id. The
 * editor runs under request code 1266; its result is stored and triggers populateSpinner again,
 * while a discard popup uses 1267. onSubmit renames the working file onto the o_ name, registers
 * the picture through PlanningDocumentHelper and sends an EditPictureMessage. imageStore and
 * entryStore are set by PictureEditEntryInjector.
 */
package app.entry;

import app.files.FilesUtility;
import app.flex.FlexApplication;
import app.helper.PlanningDocumentHelper;
import app.message.PictureEditMessage;
import app.message2.EditPictureMessage;
import app.message2.EmptyElement;
import app.picture.PictureService;
import app.planning2.PlanningNotifier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.intents.StartActivityForResultIntent;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.utility.RxClickUtility;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lets the user draw on a picture for a {@link app.message.PictureEditMessage} entry.
 */
public class PictureEditEntryFragment extends PlanningBaseFragment {

    /**
     * Sent to the editor and stored in the answer; countColors reads its values as Integer
     * colours. Filled by loadDrawingData.
     */
    public HashMap drawingData; // HashMap to hold DrawingData
    /**
     * Non-null only after the editor returned OK with data. It overrides every other source in
     * loadDrawingData, and when non-empty it makes onCloseClicked ask before leaving.
     */
    public HashMap returnedDrawingData; // Hashmap to hold returnedDrawingData from SetPictureEditDocumentActivity

    // Picture
    public File originalImage = null;
    /**
     * The o_ file, which receives the working file when onSubmit renames it.
     */
    public File editedImageFile = null;
    /**
     * The t_ file; a non-null value lets onSubmit proceed and is shown in preference to the other
     * images.
     */
    public File workingImageFile = null;
    public SubsamplingScaleImageView imageView;

    /**
     * Set by PictureEditEntryInjector. onSubmit asks it whether the output picture is already
     * known, and both stores are handed to PlanningDocumentHelper.
     */
    public PictureService imageStore;
    public PlanningNotifier entryStore;

    public long documentId; // id of the planning document
    public long placeId; // id of current planningContext node (place)
    public String pictureName; // name of original editing picture
    public boolean isExistingEntry = false; // to determine if picture entry already exists
    /**
     * Key under which drawing data is saved in inputState; populateSpinner sets it to the entry
     * id.
     */
    public String drawingKey;
    public String planningName;
    public PlanningDocumentHelper itemSelector;
    /**
     * Set when onCloseClicked opens the discard popup, so that only a confirmed result from that
     * popup deletes the working file.
     */
    public boolean discardOnCancel = false;
    /**
     * True once a working file is found; only then does populateSpinner enable the action and
     * prefer the working image.
     */
    public boolean hasWorkingCopy = false;

    /**
     * Returns the EditPictures directory in the app's external files.
     *
     * @return A File object to the EditPictures directory.
     */
    private File getPicturesDir() {
        return FlexApplication.getAppContext()
                .getExternalFilesDir("EditPictures");
    }

    /**
     * t_pictureName_placeId_entryId.jpg
     *
     * @return A file to working file.
     */
    private File createWorkingFile() {
        // populateSpinner treats a null result from this lookup as meaning there is no working
        // copy.
        StringBuilder sb = new StringBuilder();
        sb.append("t_").append(pictureName).append("_")
                .append(placeId).append("_")
                .append(entry.getId()).append(".jpg");
        return FilesUtility.findFileByName(getPicturesDir(), sb.toString(), 0);
    }

    /**
     * Deletes working file
     */
    private void deleteWorkingFile() {
        // A null or missing file is skipped, and the outcome of delete is only logged.
        if (workingImageFile != null && workingImageFile.exists()) {
            boolean deletedSuccessfully = workingImageFile.delete();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, deletedSuccessfully ? "File deleted successfully" : "File is not deleted");
        }
    }

    /**
     * Picks the drawing source by priority: data just returned from the editor, then data saved in
     * inputState under drawingKey, then the previous answer's edits. If none is present,
     * drawingData keeps its current value.
     */
    public final void loadDrawingData(EditPictureMessage entryData) {
        if (returnedDrawingData != null) { // if there is new data returned after canvas edit, use this as drawing document (preference)
            this.drawingData = returnedDrawingData;
        } else {
            // check if there is any input state
            if (inputState != null && inputState.getSerializable(drawingKey) != null) {
                Serializable serializable = inputState.getSerializable(drawingKey);
                if (serializable != null) {
                    drawingData = (HashMap) serializable;
                }
            } else if (entryData != null && entryData.getEdits() != null) {
                drawingData = entryData.getEdits();
            }
        }
    }

    /**
     * Joins entries as "key: value" followed by " - ", then cuts the last two characters. For
     * example, a single entry Red to 2 reads "Red: 2 - " before the cut. A null or empty map gives
     * the empty string.
     */
    public final String formatDrawingSummary(HashMap drawingData) {
        StringBuilder drawingSummary = new StringBuilder();

        if (drawingData != null) {
            com.annimon.stream.Stream.of(drawingData.entrySet())
                    .forEach(entry -> appendDrawingEntry(drawingSummary, (Map.Entry) entry));
        }
        if (drawingSummary.length() > 0) {
            return drawingSummary.substring(0, drawingSummary.length() - 2);
        }

        return ""; // return empty string if no summary is available
    }

    public static void appendDrawingEntry(StringBuilder drawingSummary, Map.Entry entry) {
        drawingSummary.append(entry.getKey())
                .append(": ")
                .append(entry.getValue()).append(" - ");
    }

    /**
     * Counts how often each colour value appears in drawingData and labels the five palette
     * colours. For example, values red, red, blue give Red to "2" and Blue to "1", with the counts
     * stored as strings. Colours outside the palette get the empty label.
     */
    public final HashMap countColors() {
        ArrayList allVals = new ArrayList();
        if (drawingData != null) {
            allVals.addAll(drawingData.values());
        }

        // Each distinct value is tallied once, using Collections.frequency over the full list of
        // values.
        HashMap<Integer, Integer> intModel = new HashMap<>();
        HashMap<String, String> labeledModel = new HashMap<>();
        Set<Integer> unique = new HashSet<Integer>(allVals);
        for (Integer item : unique) {
            intModel.put(item, Collections.frequency(allVals, item));
        }
        for (Map.Entry pair : intModel.entrySet()) {
            Integer color = (Integer) pair.getKey();
            Integer count = (Integer) pair.getValue();
            String label = "";
            if (color == ContextCompat.getColor(getActivity(), R.color.red)) {
                label = "Red";
            } else if (color == ContextCompat.getColor(getActivity(), R.color.blue)) {
                label = "Blue";
            } else if (color == ContextCompat.getColor(getActivity(), R.color.purple)) {
                label = "Purple";
            } else if (color == ContextCompat.getColor(getActivity(), R.color.yellow)) {
                label = "Yellow";
            } else if (color == ContextCompat.getColor(getActivity(), R.color.green)) {
                label = "Green";
            }
            labeledModel.put(label, String.valueOf(count));
        }
        return labeledModel;
    }

    /**
     * Returns the documents directory in the app's external files.
     *
     * @return the documents directory.
     */
    public final File getDocumentsDir() {
        return DirectoryProvider.getDocumentsDir(FlexApplication.getAppContext());
    }

    public final String getEntryIdString() {
        return String.valueOf(entry.getId());
    }

    /**
     * o_pictureName_placeId_entryId.jpg
     *
     * @return A file name built from pictureName, placeId and entryId.
     */
    public final File getEditedImageFile() {
        StringBuilder sb = new StringBuilder();
        sb.append("o_").append(pictureName).append("_")
                .append(placeId).append("_")
                .append(entry.getId()).append(".jpg");
        return FilesUtility.findFileByName(getPicturesDir(), sb.toString(), 0);
    }

    /**
     * Renames the working file (t_pictureName_placeId_entryId.jpg)
     * to the edited file (o_pictureName_placeId_entryId.jpg)
     */
    public final void renameWorkingFile() {
        // Needs populateSpinner to have set both files; the working file moves to the edited
        // file's path, and the rename result is only logged.
        File newName = new File(editedImageFile.getPath());
        boolean renameSuccessful = workingImageFile.renameTo(newName);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, renameSuccessful ? "File renamed successfully" : "File is not renamed");
    }

    /**
     * Turns the current orientation and display rotation into a fixed orientation, so the screen
     * keeps its position while the editor is open. For example, portrait at ROTATION_180 maps to
     * reverse portrait, and landscape at ROTATION_270 maps to reverse landscape. Any other
     * configuration value is logged and keeps the landscape default.
     */
    public static void lockCurrentOrientation(Activity activity) {
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Display display;
        // API 30 and later read the display from the activity; older releases use the window
        // manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            display = activity.getDisplay();
        else {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
        }

        int rotation = display.getRotation();
        int orientation = activity.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                requestedOrientation = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270 ?
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                requestedOrientation = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90 ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                Log.e("SetPictureEditEntryFragment", "Orientation we don't handle: " + orientation);
                break;
        }
        activity.setRequestedOrientation(requestedOrientation);
    }

    public static void unlockOrientation(Activity activity) {
        // Called when the editor returns.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    /**
     * The answer arrives in onActivityResult under request code 1267.
     */
    private void openPopup() {
        Intent dialogIntent = new Intent(getActivity(), Popup.class);
        String popupTitle = getActivity().getString(R.string.exit_without_save);
        String popupMessage = getActivity().getString(R.string.exit_without_save_description);
        dialogIntent.putExtra("POPUP_TITLE", popupTitle);
        dialogIntent.putExtra("POPUP_TEXT", popupMessage);
        startActivityForResult(dialogIntent, 1267);
    }

    /**
     * Returned drawing data triggers a confirmation popup; otherwise the host handles the close
     * right away.
     */
    public final void onCloseClicked(View view) {
        if (returnedDrawingData != null && returnedDrawingData.size() > 0) {
            openPopup();
            discardOnCancel = true;
        } else {
            host.onInfoClicked();
        }
    }

    /**
     * Failures while building or starting the intent are logged, and the screen stays as it is.
     */
    public final void startDrawingEditor(View view) {
        try {
            StartActivityForResultIntent appIntent = createDrawingIntent();
            startActivityForResult(appIntent, appIntent.getRequestCode());
        } catch (Exception ex) {
            LogUtility.logException("SetPictureEditEntryFragment", LogType.QP, "Exception while calling StartPictureEditDocumentActivity intent", ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Get returned DrawingData from SetPictureEditDocumentActivity
        // And assign it to DrawingData property
        switch (requestCode) {
            // Editor result: OK data is kept in returnedDrawingData and also in inputState, where
            // loadDrawingData can find it, and populateSpinner reloads the drawing data and the
            // image. The orientation is unlocked whatever the result code.
            case 1266:
                if (resultCode == Activity.RESULT_OK) {
                    returnedDrawingData = (HashMap) data.getSerializableExtra("DrawingDataKey");
                    if (returnedDrawingData != null) {
                        inputState.putSerializable(drawingKey, returnedDrawingData);
                    }
                    populateSpinner();
                }
                unlockOrientation(getActivity());
                break;
            case 1267:
                // Only a confirmed popup opened from onCloseClicked deletes the working file and
                // closes the screen.
                if (resultCode == Activity.RESULT_OK && discardOnCancel) {
                    deleteWorkingFile();
                    host.onInfoClicked();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.picture_edit_entry_fragment;
    }

    /**
     * Items must be ScanDocTypeAtPlanning. An empty list selects nothing. A single item is always selected.
     * Otherwise the item whose id matches is selected, and a type id of -1 means no preference.
     */
    public final void selectItemById(PictureEditMessage entryData) {
        List items = itemSelector.getLineItems();
        if ((items == null) || (items.isEmpty())) {
            return;
        }

        if (items.size() == 1) {
            itemSelector.setSelectedIndex(0);
            return;
        }

        // Matching compares choiceDetailId; an id absent from the list is logged and the selection
        // is left as it was.
        if (entryData.getSingleItemId() != -1) {
            int tmpIndex = -1;
            for (Object item : items) {
                ScanDocTypeAtPlanning documentType = (ScanDocTypeAtPlanning) item;
                if (documentType.choiceDetailId == entryData.getSingleItemId()) {
                    tmpIndex = items.indexOf(item);
                    break;
                }
            }

            if (tmpIndex != -1) {
                itemSelector.setSelectedIndex(tmpIndex);
            } else {
                LogUtility.log(
                        "SetPictureEditEntryFragment",
                        LogLevel.LOGLEVEL_ALWAYS,
                        LogType.QP, "Single item with id " + entryData.getSingleItemId() + " could not be found for SetPictureDocumentEntry");
            }
        }
    }

    /**
     * Locking the orientation is a side effect, released in onActivityResult for request code
     * 1266. The extras carry the entry id, the current drawing data, picture name, place id, title
     * and, when known, the original image path.
     */
    public StartActivityForResultIntent createDrawingIntent() {
        lockCurrentOrientation(getActivity());
        StartActivityForResultIntent intent = new StartActivityForResultIntent(getActivity(), SetPictureEditDocumentActivity.class, 1266);
        intent.putExtra("EntryId", this.entry.getId()); // should be the same as key
        intent.putExtra("DrawingDataKey", drawingData);
        intent.putExtra("pictureName", pictureName);
        intent.putExtra("placeId", placeId);
        intent.putExtra("planningName", planningName);
        if (originalImage != null) {
            intent.putExtra("originalImagePathKey", originalImage.getPath());
        }
        return intent;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Keeps this fragment instance across configuration changes, so fields such as drawingData
        // and the file references persist.
        setRetainInstance(true);

        ImageView addButton = v.findViewById(R.id.includeProgressLayout)
                .findViewById(R.id.layoutBottomButtons)
                .findViewById(R.id.buttonAdd);
        imageView = v.findViewById(R.id.imageViewPicture);
        planningName = host.getScreenTitle();
        // Both clicks are debounced, and their subscriptions are collected in disposables.
        io.reactivex.disposables.Disposable addSubscription = RxClickUtility.debounceClickListener(addButton, this::onCloseClicked);
        disposables.add(addSubscription);
        io.reactivex.disposables.Disposable imageSubscription = RxClickUtility.debounceClickListener(imageView, this::startDrawingEditor);
        disposables.add(imageSubscription);
    }

    @Override
    public void onSubmit() {
        // Nothing is submitted until populateSpinner has found a working file.
        if (workingImageFile == null) {
            return;
        }

        // The summary comes from the colour counts before any file work. After the rename,
        // getEditedImageFile looks up the o_ name again, which now points to the renamed file.
        String drawingSummary = formatDrawingSummary(countColors());
        renameWorkingFile();
        File outputFile = getEditedImageFile();

        // A document is created only when the picture store has no picture at the output path, so
        // a resubmission reuses the existing one.
        if (imageStore.findPictureByName(outputFile.getPath()) == null) {
            itemSelector.createDocument(String.valueOf(outputFile), "");
        }
        itemSelector.saveWithoutFeedback(this.requireContext(), "");
        int selectedItemIndex = itemSelector.getSelectedIndex();
        long pictureId = 0;
        if (itemSelector.getDocument() != null) {
            pictureId = itemSelector.getDocument().getSessionId();
        }
        // The file name is null for an existing entry or when nothing is selected, and empty
        // otherwise.
        String fileName = (isExistingEntry || selectedItemIndex == -1) ? null : "";

        EditPictureMessage editPictureMessage = new EditPictureMessage(drawingData, drawingSummary, pictureId, selectedItemIndex, fileName);
        host.submitEntry(editPictureMessage);
        // The empty document is cleaned up only after the entry has been handed to the host.
        itemSelector.removeEmptyDocument();
    }

    @Override
    public void populateSpinner() {
        // Order matters here: planning, ids and drawing data load before the images, and
        // itemSelector is built last because it needs documentId.
        PictureEditMessage entryData = (PictureEditMessage) this.entry;
        // An EmptyElement is treated as no previous answer.
        if (this.entryData instanceof EmptyElement) {
            this.entryData = null;
        }
        EditPictureMessage pictureEntry = (EditPictureMessage) this.entryData;
        loadPlanning(entryData);
        setTimestampPresent(true);

        drawingKey = getEntryIdString();
        placeId = planningContext.getItemId();

        // Any item id other than -1 counts as an existing entry, which later makes onSubmit send a
        // null file name.
        isExistingEntry = entryData.getSingleItemId() != -1;
        loadDrawingData(pictureEntry);
        showEntryMessage(this.entry);

        if (entryData.getStatusPair() != null) {
            String imageName = host.getBuffer().getStringValue(entryData.getStatusPair());
            // Keeps the buffer value after its first nine characters as the picture name.
            pictureName = imageName.substring(9);
        }

        if (pictureEntry != null) {
            // A previous answer supplies the document id that PlanningDocumentHelper starts from.
            documentId = pictureEntry.getPictureId();
        }

        imageView.setZoomEnabled(true);
        imageView.setPanEnabled(true);
        imageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE);
        imageView.setDoubleTapZoomScale(7);
        imageView.setMinimumScaleType(3);
        imageView.setMaxScale(15);

        File fileDir = DirectoryProvider.getDocumentsDir(getActivity());
        // Without a documents directory the method stops here, so no image is set and itemSelector
        // is not rebuilt.
        if (!fileDir.isDirectory()) return;

        // Get the actual file
        File docsDir = getDocumentsDir();
        File pictureDir = getPicturesDir();

        originalImage = FilesUtility.findFileByName(
                docsDir,
                pictureName,
                0);

        // Convert image to bitmap to make a copy into local editing images directory
        Bitmap originalImageBitmap = BitmapFactory.decodeFile(originalImage.getPath());
        // The decoded bitmap is used only to write this o_ copy.
        String imageCopyName = "o_" + pictureName + "_" + placeId + "_" + entry.getId() + ".jpg";
        // copy the original only when there is no entry data yet
        if (pictureEntry == null) {
            // Only a first answer writes the o_ copy; with a previous answer, the o_ file holds
            // the edit renamed there by onSubmit and is not overwritten by the original.
            FilesUtility.saveBitmap(originalImageBitmap, imageCopyName, pictureDir);
        }
        editedImageFile = getEditedImageFile();

        // Working copy file (t_pictureName_placeId_entryId.jpg)
        workingImageFile = createWorkingFile();
        if (workingImageFile != null) {
            hasWorkingCopy = true;
            // now we can save pictures
            this.enableAction();
        }

        // starting with working copy in case we have one
        if (hasWorkingCopy && (drawingData != null || pictureEntry != null)) {
            // The working copy is shown when it exists and there is drawing data or a previous
            // answer. A previous answer alone shows the o_ file, and a first load shows the
            // original.
            imageView.setImage(ImageSource.uri(Uri.fromFile(workingImageFile)));
        } else if (pictureEntry != null) {
            imageView.setImage(ImageSource.uri(Uri.fromFile(editedImageFile)));
        } else {
            // For the initial load, use original
            imageView.setImage(ImageSource.uri(Uri.fromFile(originalImage)));
        }

        // Now we initialize our PlanningDocumentHelper class
        itemSelector = new PlanningDocumentHelper(documentId, planningContext, planningDataSource, imageStore, entryStore);
        selectItemById(entryData);
    }

}
