/*
 * Lets the user take pictures for a planning item, list them and submit their ids with one comment
 * as a PicturesMessage. Each new camera picture is put into its own session as soon as it is
 * taken, and on submit every unsent picture gets the current comment and starts the picture
 * feedback flow. populateSpinner rebuilds the list from the saved message and any restored id
 * list, and loads the feedback element that submission needs. Camera, delete-confirmation and
 * preview screens report back through request codes 101, 202 and 303, and outputImagePath,
 * selectedPicture and previewedPicture carry state between the launch and its result.
 */
package app.entry;

import camera.PictureHandler;

import app.adapters.PictureInfoListAdapter;
import app.codes.CheckType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.database2.PictureDal;
import app.events.SharedPreferencesWrapper;
import app.files.FilesUtility;
import app.flex.helpers.PhotoCaptureIntents;
import app.flex.helpers.PhotoIntent;
import app.message.PictureMessage;
import app.message2.PicturesMessage;
import app.picture.PictureService;
import app.settings.PictureSettingsApplier;
import app.widgets.SpacingItemDecoration;

import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import com.galdavik.txflexapp.domainModel.FormElement;

/**
 * Takes pictures for a planning item
 *
 */
public final class SetPictureEntryFragment extends PlanningBaseFragment {

    public static final String PICTURE_IDS_KEY = SetPictureEntryFragment.class.getName()
            + ".PictureIds";

    public static final String COMMENT_KEY = SetPictureEntryFragment.class.getName() + ".Comment";

    public static final String OUTPUT_IMAGE_FILE_KEY = SetPictureEntryFragment.class.getName() +
            ".OutputImageFile";

    /**
     * Picture ids kept as decimal strings, because onSaveState stores them with
     * putStringArrayList; getSelectedPictures parses them back to longs.
     */
    public List pictureIds;

    public String commentText;

    // Views
    public RecyclerView recyclerView;

    public EditText commentEditText;

    public PictureService pictureService;

    public String outputImagePath;

    public PictureInfoListAdapter pictureAdapter;

    /**
     * Feedback target taken from the planning record in populateSpinner; it stays null when that
     * record has no rows.
     */
    public FormElement feedbackItem;

    /**
     * Picture awaiting the delete popup (request 202); previewedPicture is the one open in the
     * gallery preview (request 303).
     */
    public PictureInfo selectedPicture;
    public PictureInfo previewedPicture;

    public PictureSettingsApplier dataLoader;

    /**
     * Joins the ids from the saved message and from restored state into one set, then keeps only
     * the planning item's picture pictures with those ids, in service order. Example: message ids
     * 5 and 7 plus restored "7" and "9" give {5, 7, 9}; if the service has pictures 7 and 9 only,
     * those two are returned.
     */
    private List getSelectedPictures() {
        List pictures = pictureService.getPicturesBySessionType(planningContext.getItemId(), CheckType.PICTURE);
        Set<Long> selectedPictures = new HashSet<>();
        if (entryData != null) {
            for (long id : ((PicturesMessage) entryData).getPictures()) {
                selectedPictures.add(id);
            }
        }
        if (pictureIds != null) {
            for (Object idText : pictureIds) {
                selectedPictures.add(Long.parseLong((String) idText));
            }
        }
        // No selected ids means no pictures, even if the planning item has some.
        if (selectedPictures.isEmpty()) {
            return new ArrayList<>();
        }
        List<PictureInfo> documentsInRange = new ArrayList<>();
        for (Object item : pictures) {
            PictureInfo picture = (PictureInfo) item;
            if (selectedPictures.contains(picture.getId())) {
                documentsInRange.add(picture);
            }
        }
        return documentsInRange;
    }


    private void updateSaveEnabled() {
        // Ready only once the adapter exists and holds a picture.
        setReady(pictureAdapter != null && !pictureAdapter.getPictures().isEmpty());
    }


    private void attachPictureToSession(PictureInfo pictureFileRef) {
        // Uses the typed text directly, so a read-only default comment is not stored on the new
        // session here.
        String comment = commentEditText.getText().toString();
        List<PictureInfo> list = Collections.singletonList(pictureFileRef);
        PictureDocSession session= pictureService.createSession(list, comment, false, CheckType.PICTURE);
        // mark the picture as bind to the current session
        pictureFileRef.setDocSessionId(session.getSessionId());
        // The session id must be persisted on the picture; onSubmit looks the session up
        // through it.
        pictureService.updatePicture(pictureFileRef);

        // add the picture to the adapter
        pictureAdapter.insertPictureFirst(pictureFileRef);
        // The new picture goes first in the list, and the list is scrolled up so it is visible.
        updateSaveEnabled();

        // scroll the list up
        scrollUpLater();
    }

    /**
     * Reads the camera output at outputImagePath for the current planning item; a null result
     * means no picture was produced and only a toast is shown.
     */
    public final void takePicture() {
        try {
            PictureHandler pictureHandler = new PictureHandler();
            PictureInfo documentSessionRef = pictureHandler.handlePictureFromCamera(requireContext(), outputImagePath, planningContext.getItemId());
            if(documentSessionRef != null) {
                LogUtility.log("SetPictureEntryFragment", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, new picture taken for" + host.getScreenTitle()  + ": " + documentSessionRef.getPath());
                attachPictureToSession(documentSessionRef);
            } else {
                LogUtility.log("SetPictureEntryFragment", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, but no picture available." + host.getScreenTitle());
                getActivity().runOnUiThread(this::showNoPictureToast);
            }
        } catch (IOException e) {
            LogUtility.logException("SetPictureEntryFragment", LogType.CRASH, "IOException while taking a picture for " + host.getScreenTitle(), e);
            // An I/O failure closes the whole activity.
            getActivity().finish();
        } catch (PictureSizeException e) {
            LogUtility.log("SetPictureEntryFragment", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, picture too large: " + e.getSize() + " > " + e.getMaxSize() + " (Planning: " + host.getScreenTitle() + ")");
            getActivity().runOnUiThread(this::showPictureTooLargeToast);

            // since the file wont be necessary anymore , it should be cleared
            String path = FilesUtility.extractPictureName(outputImagePath.replace("file://", ""));
            getActivity().deleteFile(path);

            refreshUI();
        }
    }

    public final void showNoPictureToast() {
        Toast.makeText(requireContext(), getResources().getString(R.string.picture_not_added), Toast.LENGTH_SHORT).show();
    }

    public final void showPictureTooLargeToast() {
        Toast.makeText(requireContext(), getResources().getString(R.string.picture_size_too_big), Toast.LENGTH_SHORT).show();
    }

    /**
     * Order of choice: a restored comment, then the saved message's description, then the default
     * comment from the resource provider; a read-only comment hides the field.
     */
    public final void populateComment(PictureMessage pictureMessage) {
        if (commentText != null) {
            commentEditText.setText(commentText);
        } else if (entryData != null)
            commentEditText.setText(((PicturesMessage) entryData).getDescription());
        else if (pictureMessage.getDefaultComment() != null) {
            String q = getResourceProvider().getStringValue(pictureMessage.getDefaultComment());
            commentEditText.setText(q);
        }
        if (pictureMessage.isCommentReadOnly())
            commentEditText.setVisibility(View.GONE);
    }


    /**
     * For a read-only comment the default is read from the host buffer, or "" when there is none;
     * otherwise the typed text is used.
     */
    private String getCommentText() {
        PictureMessage pictureMessage1 = (PictureMessage) entry;
        if(pictureMessage1.isCommentReadOnly()) {
            return pictureMessage1.getDefaultComment() != null ? host.getBuffer().getStringValue(pictureMessage1.getDefaultComment()) : "";
        } else {
            return commentEditText.getText().toString();
        }
    }

    public void savePicture(PictureDocSession session) {
        PictureDal.getInstance().updateDocument(session);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // The camera-open flag is reset on any camera result, including a cancel, before
                // the result is checked.
                SharedPreferencesWrapper.getInstance(requireContext()).putStringValue("IS_CAMERA_OPENED", "false");
                if (resultCode == Activity.RESULT_OK) {
                    takePicture();
                }
                break;
            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    // Confirmed delete: the picture chosen in onClick is dropped from the list and
                    // the service is asked about it, then the selection is cleared.
                    if (selectedPicture != null) {
                        pictureAdapter.removePicture(selectedPicture);
                        pictureService.isPending(selectedPicture);
                        selectedPicture = null;
                        updateSaveEnabled();
                    }

                }
                break;
            case 303:

                if (resultCode == Activity.RESULT_OK) {
                    // After a confirmed preview result, the previewed picture is removed only if
                    // the list still holds it.
                    if (previewedPicture != null && pictureAdapter.containsPicture(previewedPicture)) {
                        pictureAdapter.removePicture(previewedPicture);
                        previewedPicture = null;
                        updateSaveEnabled();
                    }

                }
                break;
            default:
                Log.e("SetPictureEntryFragment", "Activity request code we don't handle: " + requestCode);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_scandoc_2;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Don't show soft keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Nothing to do here, but the spinner is re-used
        view.findViewById(R.id.spinner).setVisibility(View.GONE);

        commentEditText = view.findViewById(R.id.comment);

        recyclerView = view.findViewById(R.id.image_grid);
        configureGridLayout(recyclerView);

        pictureAdapter = new PictureInfoListAdapter(getActivity(), R.drawable.add_picture_item, getString(R.string.AWS_landscape_warning_picture), this, this, true, false);
        recyclerView.setAdapter(pictureAdapter);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(requireContext(), R.dimen.fragment_vertical_margin);
        recyclerView.addItemDecoration(itemDecoration);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    @Override
    public void onSubmit() {
        // When the keyboard was open, the first submit press only hides it.
        if (KeyboardUtils.hideKeyboardFromActivity(getActivity(), true)) return;

        List<PictureInfo> pictures = pictureAdapter.getPictures();
        String comment = getCommentText();

        // Only NOT_SENT pictures with a stored session get the comment and start feedback, but
        // every listed picture's id is submitted: with three pictures and one already sent, two
        // feedback flows start and three ids are sent.
        for (PictureInfo pic : pictures) {
            if (pic.getStatus() != PictureSyncStatus.NOT_SENT) {
                continue;
            }
            PictureDocSession session = pictureService.getSession(pic.getDocSessionId());
            if(session == null) continue;
            // The session comment is replaced and saved when comment is non-null and the session
            // has none, or has one that is not the same String instance.
            if((session.getComment() == null && comment != null ) || (session.getComment() != null &&  comment != null && session.getComment() != comment)){
                session.setComment(comment);
                savePicture(session);
            }
            navigator.startPictureFeedback(feedbackItem, session, planningContext, comment);
            pictureService.startSession(Collections.singletonList(pic), comment, session);
        }

        List<Long> pictureIdList = new ArrayList<Long>(pictures.size());
        for (PictureInfo pic : pictures) {
            pictureIdList.add(pic.getId());
        }

        // save reference to picture
        host.submitEntry(new PicturesMessage(pictureIdList, comment));
    }

    @Override
    public void onInfoClicked() {
        // Only saves state into inputState; unlike the document screen, nothing is saved or
        // discarded here.
        onSaveState(inputState);
    }

    @Override
    public void populateSpinner() {
        PictureMessage pictureMessage = (PictureMessage) entry;
        showEntryMessage(pictureMessage);
        // The planning data is loaded before restore and before the feedback record is built from
        // planningContext.
        loadPlanning(pictureMessage);

        onRestoreState(inputState);
        FormElement element = planningDataSource.createRecord(planningContext, CheckType.PICTURE);

        // Without a first row the feedback target stays null and the method stops, so no comment
        // or pictures are loaded.
        if (element == null || element.getRows() == null || element.getRows().get(0) == null) {
            LogUtility.log("SetPictureEntryFragment", LogLevel.LOGLEVEL_CRITICAL, LogType.QP, "Could not get the feedback information for this element, we cannot save the picture");
            return;
        }

        List choiceItemList = (List) element.getRows().get(0);
        // The first item of the first choice list becomes the feedback target used in onSubmit.
        feedbackItem = (FormElement) choiceItemList.get(0);

        dataLoader.apply(requireContext(), planningContext);
        populateComment(pictureMessage);
        // Settings are applied for the planning item before the comment and the picture list are
        // filled.
        List pictures = getSelectedPictures();
        pictureAdapter.addPictures(pictures);
        updateSaveEnabled();
        scrollUpLater();
    }

    @Override
    public void onRestoreState(Bundle inputState) {
        super.onRestoreState(inputState);
        if (inputState == null) {
            return;
        }

        // Each restored value fills its field only when the field is still null, so values already
        // held by this instance win over the bundle.
        if (outputImagePath == null) {
            outputImagePath = inputState.getString(OUTPUT_IMAGE_FILE_KEY, null);
        }

        if (commentText == null) {
            commentText = inputState.getString(COMMENT_KEY, null);
        }

        if (pictureIds == null) {
            pictureIds = inputState.getStringArrayList(PICTURE_IDS_KEY);
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        // Ids are stored as strings to fit putStringArrayList; the path is kept so a camera result
        // after recreation can still find its file.
        if (pictureAdapter.getPictures() != null) {
            ArrayList<String> pictureIds = new ArrayList<String>();
            List<PictureInfo> pictures = pictureAdapter.getPictures();
            for (PictureInfo picture : pictures) {
                pictureIds.add(String.valueOf(picture.getId()));
            }
            outState.putStringArrayList(PICTURE_IDS_KEY, pictureIds);
        }
        outState.putString(COMMENT_KEY, getCommentText());
        outState.putString(OUTPUT_IMAGE_FILE_KEY, outputImagePath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pictureAdapter != null) {
            pictureAdapter.cancelPending();
        }
    }

    @Override
    public void onClick(View v) {
        int c = v.getId();
        switch (c) {
            case R.id.picture_thumb:
                if (v.getTag() instanceof PictureInfo) {
                    previewedPicture = (PictureInfo) v.getTag();
                    // The preview offers delete only for pictures that are not yet sent.
                    boolean showDeleteButton = previewedPicture.getStatus() == PictureSyncStatus.NOT_SENT;
                    Intent intent = new Intent(requireContext(), PicturesGalleryPreview.class);
                    intent.putExtra("FILE_PATH_TO_DELETE", previewedPicture);
                    intent.putExtra("PLANNING_PICTURE_MODULE", true);
                    intent.putExtra("SHOW_DELETE_BUTTON", showDeleteButton);
                    intent.putExtra("PLANNING_NAME", formatTime(entry.getStartTime()));
                    requireActivity().startActivityForResult(intent, 303);
                } else {
                    // take picture
                    if (checkLocked()) return;
                    SharedPreferencesWrapper.getInstance(requireContext()).putStringValue("IS_CAMERA_OPENED", "true");
                    PhotoIntent intent = PhotoCaptureIntents.createExternalPhotoIntent();
                    outputImagePath = intent.getOutputPath();
                    String path = outputImagePath.replace("file://", "");

                    // The camera is started only when a content URI can be built for the output
                    // file; otherwise the click does nothing.
                    if (FilesUtility.getUriForFile(new File(path)) != null)
                        requireActivity().startActivityForResult(intent, 101);
                    else
                        return;
                }
                break;
            case R.id.picture_status:
                // delete picture after confirm
                if (checkLocked()) return;

                // The tapped picture is kept so the 202 result knows what to remove once the popup
                // is confirmed.
                selectedPicture = (PictureInfo) v.getTag();
                if (selectedPicture != null) {
                    // start an activity (the discard popup)
                    Intent intent = new Intent(getActivity(), Popup.class);
                    intent.putExtra("POPUP_TITLE", getResources().getString(R.string.picture_delete_title));
                    intent.putExtra("POPUP_TEXT", getResources().getString(R.string.picture_delete_text));
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());

                    requireActivity().startActivityForResult(intent,
                            202);
                }

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the grid layout for the new configuration.
        configureGridLayout(recyclerView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys as onSaveState into the system bundle, so recreation and the info
        // screen restore alike.
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }
}
