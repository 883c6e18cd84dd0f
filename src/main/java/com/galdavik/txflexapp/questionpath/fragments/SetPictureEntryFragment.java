/*
 * Shows a planning question that asks the user to attach photos: it lists the pictures already
 * attached in a grid, lets the user take new ones with the camera, preview or delete them, and
 * enter a comment. renderQuestion restores saved state first, then finds the doc-session form
 * element in the planning feedback items, fills in the comment and loads the matching pictures
 * into the adapter. The camera, preview and delete-confirmation screens are started for a result
 * and routed back through onActivityResult by request code, with the picture concerned kept in a
 * field between the two calls. On OK, each unsent picture is processed and sent with its doc
 * session, and the ids of all listed pictures plus the comment are reported to the callback. The
 * answer counts as valid only while the list holds at least one picture.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.adapters.PictureInfoListAdapter;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.intents.TakePictureIntent;
import com.galdavik.txflexapp.core.ui.ItemOffsetDecoration;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEntry;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.factories.TakePictureIntentFactory;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.handlers.PictureHandler;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureData;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import app.events.SharedPreferencesWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Fragment for set picture entry type. See {@link SetPictureEntry}
 */
public final class SetPictureEntryFragment extends PlanningQuestionFragmentBase {

    private static final String LOG_TAG = SetPictureEntryFragment.class.getSimpleName();

    /**
     * Bundle keys are prefixed with the full class name so they don't clash with keys the base
     * class puts in the same bundle.
     */
    private static final String STATE_COMMENT = SetPictureEntryFragment.class.getName() + ".Comment";
    private static final String STATE_PICTURE_IDS = SetPictureEntryFragment.class.getName() + ".PictureIds";
    private static final String STATE_OUTPUT_IMAGE_PATH = SetPictureEntryFragment.class.getName() + ".OutputImageFile";
    /**
     * Three distinct request codes let onActivityResult tell apart returns from the camera, the
     * delete confirmation popup and the gallery preview.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 101;
    private static final int REQUEST_CODE_DELETE_PICTURE = 202;
    private static final int REQUEST_CODE_PICTURE_MAY_DELETED = 303;
    private RecyclerView picturesRecyclerView;

    private PictureInfoListAdapter pictureListAdapter;
    /**
     * Path of the file the camera app was asked to write; it is kept in saved state because the
     * result arrives in a later call, possibly after the fragment was recreated.
     */
    private String outputImageFile;
    /**
     * Form element that each unsent picture's doc session is processed against on OK; it stays
     * null if renderQuestion returned early.
     */
    private IFormElement docSessionFormElement;

    private EditText commentsEditText;
    private String comment;
    /**
     * Picture ids restored from the saved bundle, held as strings because they travel through a
     * string array list.
     */
    private List<String> pictureIds;
    /**
     * Picture chosen through its delete button, held until the confirmation popup returns.
     */
    private PictureInfo pictureInfoToRemove;
    @Inject
    IPictureController pictureController;
    @Inject
    PictureConfigurationController pictureConfigurationController;
    /**
     * Picture opened in the gallery preview, held until the preview returns so it can be dropped
     * from the list on RESULT_OK.
     */
    private  PictureInfo pictureInfoMayBeRemoved;

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        // Only fields that are still null are filled, so values already set on this instance win
        // over the bundle and a second call changes nothing.
        if (state == null) {
            return;
        }

        if (outputImageFile == null) {
            outputImageFile = state.getString(STATE_OUTPUT_IMAGE_PATH, null);
        }
        if (comment == null) {
            comment = state.getString(STATE_COMMENT, null);
        }
        if (pictureIds == null) {
            pictureIds = state.getStringArrayList(STATE_PICTURE_IDS);
        }
    }

    @Override
    void renderQuestion() {
        SetPictureEntry setPictureEntry = (SetPictureEntry) entry;

        setQuestionTextView(setPictureEntry);

        initializePlanningContext(setPictureEntry);
        // Restoring must come before setupComment and getPictures, since both read the restored
        // comment and picture ids.
        restoreState(state);

        IFormElement feedbackItems = planningEntryController.getCleanFeedbackItems(planningContext, FeatureType.PICTURE);
        // Without a first child group there is no form element to attach pictures to, so rendering
        // stops after the question text.
        if (feedbackItems == null || feedbackItems.getChildren() == null || feedbackItems.getChildren().get(0) == null) {
            LogUtility.log(LOG_TAG,
                    LogLevel.LOGLEVEL_CRITICAL,
                    LogType.QP,
                    "Could not get the feedback information for this element, we cannot save the picture");
            return;
        }

        // The doc-session form element is the first element of the first child group.
        docSessionFormElement = feedbackItems.getChildren().get(0).get(0);
        pictureConfigurationController.setPictureDimensionAndQuality(getCurrentContext(), planningContext);
        setupComment(setPictureEntry);
        List<PictureInfo> pictures = getPictures();
        pictureListAdapter.addPictureInfo(pictures);

        // Validity follows the loaded list, so a question with restored pictures is valid right
        // away.
        performValidation();

        scrollToTop();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Keeps the soft keyboard hidden when the question opens, even though the screen has a
        // comment field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The layout's document type spinner has no use for this entry and is hidden.
        rootView.findViewById(R.id.docTypeSpinner).setVisibility(View.GONE);

        commentsEditText = rootView.findViewById(R.id.comments_editText);
        picturesRecyclerView = rootView.findViewById(R.id.recyclerView);
        setRecyclerViewGridLayout(picturesRecyclerView);
        // The fragment is passed twice as a listener; onClick below handles the card and delete
        // views by their ids.
        pictureListAdapter = new PictureInfoListAdapter(
                getActivity(),
                R.drawable.documents_add_pic,
                getString(R.string.add_picture),
                this,
                this,
                true,
                false);

        picturesRecyclerView.setAdapter(pictureListAdapter);

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getCurrentContext(), R.dimen.recycler_view_item_width);
        picturesRecyclerView.addItemDecoration(itemOffsetDecoration);

        // Nested scrolling is turned off so the grid does not scroll on its own inside the
        // surrounding scrolling layout.
        ViewCompat.setNestedScrollingEnabled(picturesRecyclerView, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the grid layout for the new screen configuration.
        setRecyclerViewGridLayout(picturesRecyclerView);

    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_pictures_documents;
    }

    @Override
    void onClickOkButton() {
        // If hideKeyboard returns true, this tap only dismissed the keyboard and nothing is
        // submitted until a later tap.
        if (KeyboardUtility.hideKeyboard(getActivity(), true)) {
            return;
        }

        List<PictureInfo> pictures = pictureListAdapter.getPictureInfoList();
        String comment = getComment();

        // Only NOT_SENT pictures are processed and sent; pictures in any other status are still
        // reported below but are not sent again.
        for (PictureInfo pictureInfo : pictures) {
            if (pictureInfo.getStatus() != PictureSyncStatus.NOT_SENT) {
                continue;
            }

            // The doc session was created when the picture was taken and is looked up by the id
            // stored on the picture.
            PictureDocSession docSession = pictureController.getPictureDocSession(pictureInfo.getDocSessionId());

            formElementProcessingController.processDocSessionFormElement(
                    docSessionFormElement,
                    docSession,
                    planningContext,
                    comment);

            // Pictures are sent one at a time, each with its own doc session and the same comment.
            pictureController.notifyPicturesToSend(Collections.singletonList(pictureInfo), comment, docSession);
        }

        // Every listed picture's id goes into the entry data, sent or not; e.g. with picture 12
        // already sent and 15 not sent, only 15 is sent here but the data holds [12, 15].
        List<Long> pictureIds = new ArrayList<>(pictures.size());
        for (PictureInfo pictureInfo : pictures) {
            pictureIds.add(pictureInfo.getId());
        }

        callback.notifyEntryData(new SetPictureData(pictureIds, comment));
    }

    @Override
    public void onClickOverviewButton() {
        // Stores the current pictures and comment in the fragment's state bundle so they come back
        // when the question is shown again.
        saveState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardView:
                // A card tagged with a PictureInfo shows an existing picture; any other card is
                // taken as the add-picture card and opens the camera.
                if (v.getTag() != null && v.getTag() instanceof PictureInfo) {
                    pictureInfoMayBeRemoved = (PictureInfo) v.getTag();
                    // Deleting from the preview is offered only for pictures not yet sent.
                    boolean showDeleteButton = pictureInfoMayBeRemoved.getStatus() == PictureSyncStatus.NOT_SENT;

                    Intent intent = new Intent(getCurrentContext(), PicturesGalleryPreview.class);
                    intent.putExtra("FILE_PATH_TO_DELETE", pictureInfoMayBeRemoved);
                    intent.putExtra("PLANNING_PICTURE_MODULE", true);
                    intent.putExtra("SHOW_DELETE_BUTTON", showDeleteButton);
                    intent.putExtra("PLANNING_NAME", getTextById(entry.getTextId()));
                    startActivityForResult(intent, REQUEST_CODE_PICTURE_MAY_DELETED);
                } else {
                    // When no modifications are possible the toast is shown and the camera is not
                    // started.
                    if(showNoModificationsPossibleToast()) {
                        return;
                    }
                    //take a picture!
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(getCurrentContext()).putToSharedPreferences("IS_CAMERA_OPENED", "true");
                    TakePictureIntent takePictureIntent = TakePictureIntentFactory.createForPicture();
                    // The output path is remembered so handleNewPicture can read the captured
                    // image.
                    outputImageFile = takePictureIntent.getFilePath();
                    if (FilesUtility.getFileProviderUri(new File(outputImageFile.replace("file://", "")))
                            != null) {
                        startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
                    }
                }
                break;

            case R.id.delete:
                if(showNoModificationsPossibleToast()) {
                    return;
                }

                // A delete view without a PictureInfo tag does nothing.
                pictureInfoToRemove = (PictureInfo) v.getTag();
                if (pictureInfoToRemove != null) {
                    Intent intent = new Intent(getActivity(), Popup.class);
                    intent.putExtra("POPUP_TITLE", getResources().getString(R.string.pictures_capital_text));
                    intent.putExtra("POPUP_TEXT", getResources().getString(R.string.pictures_delete));
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                    startActivityForResult(intent, REQUEST_CODE_DELETE_PICTURE);
                }
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                // The flag is reset whatever the result, so a cancelled capture also clears it.
                SharedPreferencesWrapper.getSharedPreferencesWrapper(getCurrentContext()).putToSharedPreferences("IS_CAMERA_OPENED", "false");
                if (resultCode == Activity.RESULT_OK) {
                    handleNewPicture();
                }
                break;
            case REQUEST_CODE_DELETE_PICTURE:
                // The null check ignores a result with no pending picture; clearing the field
                // afterwards keeps a later result from acting on the same picture.
                if (resultCode == Activity.RESULT_OK && pictureInfoToRemove != null) {
                    pictureListAdapter.remove(pictureInfoToRemove);
                    // Besides dropping it from the list, the picture controller is told that the
                    // picture was deleted.
                    pictureController.notifyPicturesDeleted(pictureInfoToRemove);
                    pictureInfoToRemove = null;
                    performValidation();
                }
                break;
            case REQUEST_CODE_PICTURE_MAY_DELETED:
                if (resultCode == Activity.RESULT_OK) {
                    // The picture is removed only while it is still in the list, so a repeated
                    // result changes nothing; on this path only the list is updated.
                    if (pictureInfoMayBeRemoved != null && pictureListAdapter.isPictureInList(pictureInfoMayBeRemoved)) {
                        pictureListAdapter.remove(pictureInfoMayBeRemoved);
                        pictureInfoMayBeRemoved = null;
                        performValidation();
                    }
                }
                break;
        }
    }

    private void handleNewPicture() {
        try {
            Context context = getCurrentContext();
            // PictureHandler turns the captured file into a PictureInfo for this planning; a null
            // result is treated as no picture being available.
            PictureInfo newPicture = new PictureHandler().onPictureCapturedFromCamera(
                    context,
                    outputImageFile,
                    planningContext.getPlanningId());

            if (newPicture != null) {
                LogUtility.log(LOG_TAG,
                        LogLevel.LOGLEVEL_NORMAL,
                        LogType.PIC,
                        "Returned from camera app, new picture taken for"
                                + getPlanningContextLogString()
                                + ": "
                                + newPicture.getPath());
                addNewPicture(newPicture);
            }
            else {
                LogUtility.log(LOG_TAG,
                        LogLevel.LOGLEVEL_NORMAL,
                        LogType.PIC,
                        "Returned from camera app, but no picture available."
                                + getPlanningContextLogString());

                // The toast is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getCurrentContext(), getResources().getString(R.string.invalid_image), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        catch (IOException exception) {
            LogUtility.logException(LOG_TAG,
                    LogType.CRASH,
                    "IOException while taking a picture for "
                            + getPlanningContextLogString(),
                    exception);

            // An IOException ends the hosting activity.
            getActivity().finish();
        }
        catch (final PictureSizeException exception) {
            LogUtility.log(LOG_TAG,
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.PIC,
                    "Returned from camera app, picture too large: "
                            + exception.getSize()
                            + " > "
                            + exception.getMaxSize()
                            + " (Planning: "
                            + getPlanningContextLogString()
                            + ")");

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getCurrentContext(), getResources().getString(R.string.picture_size), Toast.LENGTH_SHORT).show();
                }
            });

            // The oversized file is deleted by the name derived from its path; Activity.deleteFile
            // works within the app's private files directory.
            String filePath = outputImageFile.replace("file://", "");
            String fileName = FilesUtility.getPictureFileNameByFilePath(filePath);
            getActivity().deleteFile(fileName);

            // Redraws the view after the rejected picture.
            renderView();
        }
    }

    /**
     * Get the pictures of this planning, limited to the ids of the original entry data and the restored state.
     */
    private List<PictureInfo> getPictures() {
        // All pictures of the planning for this feature are fetched, then filtered by id.
        List<PictureInfo> pictures = pictureController.getPictures(planningContext.getPlanningId(), FeatureType.PICTURE);
        Set<Long> idsToMatch = new HashSet<>();

        // Add picture Ids from the original entry data.
        if (originalEntryData != null) {
            List<Long> savedPictureIds = ((SetPictureData) originalEntryData).getPictureIds();
            for (long id : savedPictureIds) {
                idsToMatch.add(id);
            }
        }

        // Add picture Ids from the restored state.
        if (pictureIds != null) {
            for (String pictureIdStr : pictureIds) {
                // Restored ids come back as strings and are parsed to longs; e.g. saved
                // ["12","15"] with original data [12, 20] gives the set {12, 15, 20}.
                idsToMatch.add(Long.parseLong(pictureIdStr));
            }
        }

        // With no ids from either source the list stays empty, so a planning's pictures appear
        // only once their ids were saved for this entry.
        if (idsToMatch.isEmpty()) {
            return new ArrayList<>();
        }

        List<PictureInfo> pictureInfoList = new ArrayList<>();
        // The result keeps the controller's order, not the order of the ids.
        for (PictureInfo picture : pictures) {
            if (idsToMatch.contains(picture.getId())) {
                pictureInfoList.add(picture);
            }
        }

        return pictureInfoList;
    }

    private void addNewPicture(PictureInfo picture) {
        // The doc session gets the comment as typed at capture time; the comment used on OK is
        // read again at that point.
        String comment = commentsEditText.getText().toString();

        List<PictureInfo> singlePictureList = Collections.singletonList(picture);
        // Each picture gets its own doc session, whose id is stored on the picture so
        // onClickOkButton can look it up.
        PictureDocSession docSession = pictureController.createDocSession(singlePictureList, comment, false, FeatureType.PICTURE);
        picture.setDocSessionId(docSession.getSessionId());
        pictureController.notifyPictureTaken(picture);

        // New pictures are shown first in the grid.
        pictureListAdapter.addPictureInfoToTop(picture);
        performValidation();

        scrollToTop();
    }

    private void setupComment(SetPictureEntry entry) {
        // Precedence: the comment restored from state, then the comment in the original entry
        // data, then the text stored under the entry's storage key.
        if (comment != null) {
            commentsEditText.setText(comment);
        } else if (originalEntryData != null) {
            SetPictureData setPictureData = (SetPictureData) originalEntryData;
            commentsEditText.setText(setPictureData.getComment());
        } else if (entry.getDisplayFromStorage() != null) {
            String comment = getBuffer().getString(entry.getDisplayFromStorage());
            commentsEditText.setText(comment);
        }
        // In auto-select mode the comment field is hidden, and getComment ignores it.
        if (entry.isAutoSelect()) {
            commentsEditText.setVisibility(View.GONE);
        }
    }

    private String getComment() {
        SetPictureEntry setPictureEntry = (SetPictureEntry) entry;
        String comment;
        // Auto-select takes the comment from the buffer under the storage key, or an empty string
        // when there is no key; otherwise the typed text is used.
        if (setPictureEntry.isAutoSelect()) {
            if (setPictureEntry.getDisplayFromStorage() != null) {
                comment = callback.getBuffer().getString(setPictureEntry.getDisplayFromStorage());
            } else {
                comment = "";
            }
        } else {
            comment = commentsEditText.getText().toString();
        }
        return comment;
    }


    @Override
    protected void saveState(Bundle state) {
        // Ids are written as strings, matching how restoreState and getPictures read them back.
        if (pictureListAdapter.getPictureInfoList() != null) {
            ArrayList<String> pictureIds = new ArrayList<>();

            for (PictureInfo pictureInfo : pictureListAdapter.getPictureInfoList()) {
                pictureIds.add(String.valueOf(pictureInfo.getId()));
            }

            state.putStringArrayList(STATE_PICTURE_IDS, pictureIds);
        }

        // The comment and camera output path are saved even when the list is null.
        state.putString(STATE_COMMENT, getComment());
        state.putString(STATE_OUTPUT_IMAGE_PATH, outputImageFile);
    }

    private void performValidation() {
        // False while the adapter is not yet created or holds no pictures.
        boolean answerValid = pictureListAdapter != null && !pictureListAdapter.getPictureInfoList().isEmpty();
        setAnswerValid(answerValid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the adapter release its resources once the view is gone.
        if (pictureListAdapter  != null) {
            pictureListAdapter.cleanupResources();
        }
   }
}
