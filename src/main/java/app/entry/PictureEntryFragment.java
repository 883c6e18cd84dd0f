/*
 * Collects pictures for a document entry: the user takes photos with an external camera app, sees
 * them in a grid, may add a comment, and submits their ids with the comment as a PicturesMessage.
 * Taps reach onClick, which opens a preview, launches the camera (request 101) or asks to confirm
 * a delete (request 202). onActivityResult routes those results back. Each camera picture gets its
 * own session in pictureStore when attached, and submit starts the sessions of pictures not yet
 * sent. Picture ids, comment and camera output path survive recreation through three bundle keys.
 */
package app.entry;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.events.SharedPreferencesWrapper;
import app.flex.helpers.PhotoCaptureIntents;
import app.flex.helpers.PhotoIntent;
import app.files.FilesUtility;
import app.codes.CheckType;
import app.message2.PicturesMessage;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.picture.PictureService;
import app.questionpath.control.BusyQuestionPathRepository;
import app.questionpath.message.SetDocPictureInstruction;
import app.protocol.ActivityType;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import app.settings.PictureSettingsApplier;
import app.adapters.PictureInfoListAdapter;
import app.widgets.SpacingItemDecoration;
import camera.PictureHandler;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.val;

public final class PictureEntryFragment extends QuestionFragmentBase {

    /**
     * Keys are prefixed with this class's fully qualified name; onSaveState writes all three and
     * onRestoreState reads them back.
     */
    public static final String PICTURE_IDS_KEY = PictureEntryFragment.class.getName() + ".PictureIds";
    public static final String COMMENT_KEY = PictureEntryFragment.class.getName() + ".Comment";
    public static final String OUTPUT_IMAGE_FILE_KEY = PictureEntryFragment.class.getName() + ".OutputImageFile";

    public EditText commentInput;
    public PictureInfoListAdapter pictureAdapter;
    public RecyclerView pictureList;
    /**
     * Picture chosen for deletion, held between the delete tap and the confirmation result with
     * request code 202, and cleared after a confirmed delete.
     */
    public PictureInfo pendingPicture;

    //data loaded from saved state
    public List savedPictureIds;
    /**
     * Restored comment; restoreComment prefers it over the earlier answer's description and over
     * the target value.
     */
    public String savedComment;

    public String outputImagePath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_picture_entry;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Keeps the soft keyboard hidden when the screen opens, even though a comment box is
        // present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        View skipButton = view.findViewById(R.id.setPictureSkipButton);
        // This screen offers no skip action.
        skipButton.setVisibility(View.GONE);

        commentInput = view.findViewById(R.id.setPictureCommentInput);

        pictureList = view.findViewById(R.id.setPictureList);
        configureGridLayout(pictureList);

        pictureAdapter = new PictureInfoListAdapter(
            getActivity(),
            R.drawable.add_picture_item,
            getString(R.string.pictures_to_add),
            this,
            this,
            true,
            false);
        pictureList.setAdapter(pictureAdapter);

        SpacingItemDecoration spacingDecoration = new SpacingItemDecoration(getContext(), R.dimen.margin_medium);
        pictureList.addItemDecoration(spacingDecoration);

        ViewCompat.setNestedScrollingEnabled(pictureList, false);
    }

    @Override
    public void onSubmit() {
        // When this call returns true, the press only dismisses the keyboard and the user must
        // press submit again.
        if (KeyboardUtils.hideKeyboardFromActivity(getActivity(), true))
            return;

        List<PictureInfo> pictures = pictureAdapter.getPictures();

        String comment = readComment();

        // Only NOT_SENT pictures get a session started with the current comment, one call per
        // picture, using the session recorded on it in attachPicture. Already-sent pictures are
        // left alone, but their ids are still submitted.
        for (PictureInfo picture : pictures) {
            if (picture.getStatus() != PictureSyncStatus.NOT_SENT) {
                continue;
            }
            PictureDocSession session = pictureStore.getSession(picture.getDocSessionId());
            pictureStore.startSession(Collections.singletonList(picture), comment, session);
        }

        // Ids follow the adapter's order, e.g. pictures 7 and 3 shown in that order submit [7, 3].
        List<Long> ids = new ArrayList<>(pictures.size());
        for (PictureInfo item : pictures) {
            ids.add(item.getId());
        }

        host.submitEntry(new PicturesMessage(ids, comment));
    }

    @Override
    public void onSecondaryClicked() {
        // Writes the current pictures, comment and camera path into inputState, the bundle that
        // populateSpinner later restores from.
        onSaveState(inputState);
    }

    @Override
    public void populateSpinner() {
        val entry = (SetDocPictureInstruction) this.entry;
        showEntryMessage(entry);

        // Restoring first fills savedComment and savedPictureIds, which restoreComment and
        // collectPictureIds below depend on.
        onRestoreState(inputState);

        gpsProvider.applyDefault(getContext());

        restoreComment(entry);

        List<PictureInfo> pictures = collectPictureIds();
        pictureAdapter.addPictures(pictures);
        updateEmptyState();

        scrollUpLater();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        if (savedInstanceState == null)
            return;

        // Each field is filled only while still null, so a value already held, or one set by an
        // earlier restore, wins over this bundle.
        if (outputImagePath == null)
            outputImagePath = savedInstanceState.getString(OUTPUT_IMAGE_FILE_KEY, null);

        if (savedComment == null)
            savedComment = savedInstanceState.getString(COMMENT_KEY, null);

        if (savedPictureIds == null)
            savedPictureIds = savedInstanceState.getStringArrayList(PICTURE_IDS_KEY);
    }

    @Override
    public void onSaveState(Bundle outState) {
        // Ids are stored as strings in a string list; collectPictureIds parses them back to longs.
        if (pictureAdapter.getPictures() != null) {
            ArrayList<String> pictureIds = new ArrayList<>();
            for (PictureInfo picture : pictureAdapter.getPictures()) {
                String id = String.valueOf(picture.getId());
                pictureIds.add(id);
            }
            outState.putStringArrayList(PICTURE_IDS_KEY, pictureIds);
        }

        // readComment returns the buffer value instead of the text box when the entry is enabled.
        outState.putString(COMMENT_KEY, readComment());

        outState.putString(OUTPUT_IMAGE_FILE_KEY, outputImagePath);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (pictureAdapter != null) {
            pictureAdapter.cancelPending();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the same three keys into the system bundle so onRestoreState can read them after
        // recreation.
        onSaveState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thumbnail_picture: {
                // A tag holding a PictureInfo marks an existing picture and opens its preview. Any
                // other tag is treated as the add tile and opens the camera.
                if (v.getTag() instanceof PictureInfo) {
                    PictureInfo previewPicture = (PictureInfo) v.getTag();
                    // Only pictures still NOT_SENT get a delete button in the preview.
                    boolean isImageNew = (previewPicture.getStatus() == PictureSyncStatus.NOT_SENT);
                    Intent previewIntent = new Intent(getContext(), PicturesGalleryPreview.class);
                    previewIntent.putExtra("FILE_PATH_TO_DELETE", previewPicture);
                    previewIntent.putExtra("PLANNING_PICTURE_MODULE", false);
                    previewIntent.putExtra("SHOW_DELETE_BUTTON", isImageNew);
                    previewIntent.putExtra("PLANNING_NAME", formatTime(entry.getStartTime()));

                    startActivity(previewIntent);
                } else {
                    // IS_CAMERA_OPENED is set to true here and reset to false when the result with
                    // request code 101 arrives.
                    SharedPreferencesWrapper.getInstance(getContext()).putStringValue("IS_CAMERA_OPENED", "true");
                    PhotoIntent photoCaptureIntent = PhotoCaptureIntents.createExternalPhotoIntent();
                    // The output path is kept before launching so handleCameraResult knows which
                    // file to read.
                    outputImagePath = photoCaptureIntent.getOutputPath();
                    if (FilesUtility.getUriForFile(new File(outputImagePath.replace("file://", ""))) != null) {
                        getActivity().startActivityForResult(photoCaptureIntent, 101);
                    }
                }
                break;
            }
            case R.id.icon_delete_picture: {
                // The tag is kept until the confirmation popup returns; a null tag opens no popup.
                pendingPicture = (PictureInfo) v.getTag();
                if (pendingPicture != null) {
                    Intent deleteIntent = new Intent(getActivity(), Popup.class);
                    deleteIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.delete_picture_title));
                    deleteIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.delete_picture_question));
                    deleteIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());

                    getActivity().startActivityForResult(deleteIntent, 202);
                }
                break;
            }
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the grid layout for the new configuration once the list exists.
        if (pictureList != null)
            configureGridLayout(pictureList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 202:
                // Only a confirmed popup with a picture still pending removes it, from the adapter
                // and through pictureStore, then recomputes the ready state.
                if (resultCode == Activity.RESULT_OK && pendingPicture != null) {
                    pictureAdapter.removePicture(pendingPicture);
                    pictureStore.isPending(pendingPicture);
                    pendingPicture = null;

                    updateEmptyState();
                }
                break;
            case 101:
                // The flag is cleared for every camera result, including a cancelled one.
                SharedPreferencesWrapper.getInstance(getContext()).putStringValue("IS_CAMERA_OPENED", "false");
                handleCameraResult(resultCode);
                break;
            default:
                Log.e("PictureEntryFragment", "Activity request code we don't handle: " + requestCode);
        }
    }

    public final void handleCameraResult(int resultCode) {
        // A cancelled camera returns silently, with no toast.
        if (resultCode != Activity.RESULT_OK)
            return;

        try {
            BusyQuestionPath activity = clock.findBusy(ActivityType.ACTIVITY);
            // 0 stands in when no busy activity is found.
            long activityId = activity != null ? activity.getId() : 0;
            PictureInfo picture = new PictureHandler().handlePictureFromCamera(getContext(), outputImagePath, activityId);
            if (picture != null) {
                LogUtility.log(
                    "PictureEntryFragment",
                    LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                    "Returned from camera app, new picture taken: " + picture.getPath());
                attachPicture(picture);
            } else {
                LogUtility.log(
                    "PictureEntryFragment",
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.PIC,
                    "Returned from camera app, but no picture available.");
                // Toasts are posted to the UI thread.
                getActivity().runOnUiThread(() -> showNoPictureToast());
            }
        }
        catch (IOException e) {
            LogUtility.logException(
                "PictureEntryFragment",
                LogType.CRASH,
                "IOException while taking a picture",
                e);
            // A read failure ends the whole host activity, not only this entry.
            getActivity().finish();
        }
        catch (PictureSizeException e) {
            LogUtility.log(
                "PictureEntryFragment",
                LogLevel.LOGLEVEL_NORMAL,
                LogType.PIC,
                "Returned from camera app, picture too large: " + e.getSize() + " > " + e.getMaxSize());
            getActivity().runOnUiThread(() -> showTooLargeToast());
            // The oversized picture is deleted by file name from the app's private files before
            // the UI is refreshed.
            String fileName = FilesUtility.extractPictureName(outputImagePath.replace("file://", ""));
            getActivity().deleteFile(fileName);
            refreshUI();
        }
    }

    public final void attachPicture(PictureInfo picture) {
        // Reads the comment straight from the text box, not through readComment.
        String comment = commentInput.getText().toString();
        List<PictureInfo> pictures = Collections.singletonList(picture);

        // Each new picture gets a session of its own of type PICTURE. The session id is stored on
        // the picture so onSubmit can look that session up again.
        PictureDocSession session = pictureStore.createSession(pictures, comment, false, CheckType.PICTURE);
        picture.setDocSessionId(session.getSessionId());

        pictureStore.updatePicture(picture);

        // New pictures are inserted at the top of the list.
        pictureAdapter.insertPictureFirst(picture);
        updateEmptyState();
        scrollUpLater();
    }

    /**
     * Merges ids from the previous answer and from saved state into a set, so an id found in both
     * is loaded once. E.g. answer [4, 5] plus saved ["5", "6"] gives {4, 5, 6}, and the HashSet
     * does not keep that order. With no ids the store is not queried and an empty list is
     * returned.
     */
    public final List collectPictureIds() {
        Set<Long> pictureIds = new HashSet<>();

        if (entryData != null) {
            List<Long> entryPictures = ((PicturesMessage) entryData).getPictures();

            for (long pictureId : entryPictures) {
                pictureIds.add(pictureId);
            }
        }

        if (savedPictureIds != null) {
            for (Object savedId : savedPictureIds) {
                String pictureId = (String) savedId;
                pictureIds.add(Long.parseLong(pictureId));
            }
        }

        if (!pictureIds.isEmpty()) {
            return pictureStore.filterPictures(new ArrayList<>(pictureIds));
        }

        return new ArrayList<>();
    }

    public final void showNoPictureToast() {
        String noDocumentPictureWarning = getResources().getString(R.string.no_document_picture_warning);
        Toast.makeText(getContext(), noDocumentPictureWarning, Toast.LENGTH_SHORT).show();
    }

    public final void showTooLargeToast() {
        String pictureSizeWarning = getResources().getString(R.string.picture_size_warning);
        Toast.makeText(getContext(), pictureSizeWarning, Toast.LENGTH_SHORT).show();
    }

    private void updateEmptyState() {
        // The answer counts as ready only with at least one picture in the list.
        boolean ready = pictureAdapter != null && !pictureAdapter.getPictures().isEmpty();
        setReady(ready);
    }

    private String readComment() {
        val entry = (SetDocPictureInstruction) this.entry;
        // An enabled entry takes its comment from the host buffer under the entry's target, or an
        // empty string when there is no target; otherwise the text box is read.
        if (entry.isEnabled()) {
            if (entry.getTarget() != null) {
                return host.getBuffer().getStringValue(entry.getTarget());
            }
            else {
                return "";
            }
        }
        else {
            return commentInput.getText().toString();
        }
    }

    public final void restoreComment(SetDocPictureInstruction entry) {
        // Source order: saved comment, then the previous answer's description, then the resource
        // provider's value for the target.
        if (savedComment != null) {
            commentInput.setText(savedComment);
        }
        else if (entryData != null) {
            commentInput.setText(((PicturesMessage) entryData).getDescription());
        }
        else if (entry.getTarget() != null) {
            String comment = getResourceProvider().getStringValue(entry.getTarget());
            commentInput.setText(comment);
        }

        // An enabled entry hides the text box, since readComment then ignores it.
        if (entry.isEnabled()) {
            commentInput.setVisibility(View.GONE);
        }
    }

    /**
     * These three services are dereferenced in populateSpinner, handleCameraResult and the submit
     * and delete paths, so they must be assigned before those run.
     */
    public PictureSettingsApplier gpsProvider;
    public BusyQuestionPathRepository clock;
    public PictureService pictureStore;
}
