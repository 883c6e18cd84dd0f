/*
 * Shows a question step where the user attaches camera pictures and an optional comment, then
 * reports the picture ids and the comment as the answer. Rendering merges ids from the stored
 * answer and from saved state, loads the pictures through the picture controller and fills a grid
 * adapter. From then on the adapter's list decides what is sent, saved and validated. Tapping the
 * add tile starts the camera with an output path kept in a field, and tapping a picture opens a
 * preview. Deleting needs confirmation through a popup whose result arrives in onActivityResult.
 * The answer is valid only while at least one picture is listed.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.PictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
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
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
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

public final class PictureEntryFragment extends QuestionFragmentBase {

    private static final String LOG_TAG = "PictureEntryFragment";

    /**
     * The two request codes tell the camera result apart from the delete-confirmation result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 101;
    private static final int REQUEST_CODE_DELETE_PICTURE = 202;
    /**
     * The keys are prefixed with the class name so they stay distinct from keys that other classes
     * write into the same Bundle.
     */
    private static final String STATE_PICTURE_IDS = PictureEntryFragment.class.getName() + ".PictureIds";
    private static final String STATE_COMMENT = PictureEntryFragment.class.getName() + ".Comment";
    private static final String STATE_OUTPUT_IMAGE_PATH = PictureEntryFragment.class.getName() + ".OutputImageFile";

    /**
     * Path of the pending camera output. It is set before the camera starts and read back when the
     * result arrives. It is also saved with the state, because the activity may be recreated while
     * the camera app is in front.
     */
    private String outputImageFile;
    /**
     * Comment restored from state. Null means nothing was restored, so setupComment falls back to
     * the stored answer or the buffer.
     */
    private String comment;
    @Inject
    PictureConfigurationController pictureConfigurationController;
    /**
     * Picture ids as strings, because that is how they are held in the Bundle. getPictures parses
     * them back to long.
     */
    private List<String> pictureIds;
    @Inject
    IPictureController pictureController;
    @Inject
    IQuestionPathFeedbackController questionPathFeedbackController;
    private EditText commentsEditText;
    /**
     * Picture waiting for delete confirmation. It is set when its delete button is tapped, and
     * consumed and cleared when the popup returns RESULT_OK.
     */
    private PictureInfo pictureInfoToRemove;
    private PictureInfoListAdapter pictureListAdapter;

    /**
     * A null bundle changes nothing. A field is filled only while it is still null, so values
     * already in memory win over the bundle.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        if (outputImageFile == null) {
            outputImageFile = savedInstanceState.getString(STATE_OUTPUT_IMAGE_PATH, null);
        }

        if (comment == null) {
            comment = savedInstanceState.getString(STATE_COMMENT, null);
        }

        if (pictureIds == null) {
            pictureIds = savedInstanceState.getStringArrayList(STATE_PICTURE_IDS);
        }
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_pictures_documents;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Keeps the soft keyboard hidden when the step opens, so the comment field does not raise
        // it straight away.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The shared layout has a document type selector that this question does not use.
        view.findViewById(R.id.docTypeSpinner).setVisibility(View.GONE);

        commentsEditText = (EditText) view.findViewById(R.id.comments_editText);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        setRecyclerViewGridLayout(recyclerView);

        pictureListAdapter = new PictureInfoListAdapter(getActivity(), R.drawable.documents_add_pic,
                getString(R.string.add_picture), this, this, true,
                false);
        recyclerView.setAdapter(pictureListAdapter);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getCurrentContext(), R.dimen.recycler_view_item_width));

        // Nested scrolling is turned off so the grid does not take nested scroll events itself.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    @Override
    void renderQuestion() {
        PictureEntry entry = (PictureEntry) this.entry;

        super.setQuestionTextView(entry);
        // State must be restored before setupComment and getPictures, because both read the
        // restored fields.
        restoreState(state);
        pictureConfigurationController.setPictureDimensionAndQuality(getCurrentContext());
        setupComment(entry);

        List<PictureInfo> pictures = getPictures();
        pictureListAdapter.addPictureInfo(pictures);

        // Validation runs after the adapter is filled, since it checks whether the list is empty.
        performValidation();
        scrollToTop();
    }

    /**
     * Notifies the parent that the answer has changed.
     */
    @Override
    void onClickOkButton() {
        // When hideKeyboard reports true, this tap only closes the keyboard and nothing is
        // submitted, so a second tap is needed.
        if (KeyboardUtility.hideKeyboard(getActivity(), true))
            return;

        List<PictureInfo> pictures = pictureListAdapter.getPictureInfoList();
        String comment = getComment();

        // Only pictures still NOT_SENT go to the send notification. Each goes on its own, with the
        // doc session found by its own session id.
        for (PictureInfo picture : pictures) {
            if (picture.getStatus() != PictureSyncStatus.NOT_SENT)
                continue;

            PictureDocSession docSession = pictureController.getPictureDocSession(picture.getDocSessionId());
            pictureController.notifyPicturesToSend(Collections.singletonList(picture), comment, docSession);
        }

        // The id list keeps the adapter's order and includes pictures already sent, so the answer
        // names every shown picture.
        List<Long> pictureIds = new ArrayList<>(pictures.size());

        for (PictureInfo picture : pictures)
            pictureIds.add(picture.getId());

        SetPictureData setPictureData = new SetPictureData(pictureIds, comment);
        callback.notifyEntryData(setPictureData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardView: {
                // A tag holding a PictureInfo marks an existing picture card. Any other tag means
                // the add-picture tile.
                if (view.getTag() != null && view.getTag() instanceof PictureInfo) {
                    PictureInfo picture = (PictureInfo) view.getTag();

                    // Deletion is offered in the preview only for pictures that have not been
                    // sent.
                    boolean showDeleteButton = picture.getStatus() == PictureSyncStatus.NOT_SENT;

                    Intent intent = new Intent(getCurrentContext(), PicturesGalleryPreview.class);
                    intent.putExtra("FILE_PATH_TO_DELETE", picture);
                    intent.putExtra("PLANNING_PICTURE_MODULE", false);
                    intent.putExtra("SHOW_DELETE_BUTTON", showDeleteButton);
                    intent.putExtra("PLANNING_NAME", getTextById(entry.getTextId()));
                    startActivity(intent);
                } else {
                    // The IS_CAMERA_OPENED flag is set before the camera starts and reset to
                    // "false" when any camera result comes back.
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(getCurrentContext()).putToSharedPreferences("IS_CAMERA_OPENED", "true");

                    TakePictureIntent takePictureIntent = TakePictureIntentFactory.createForPicture();
                    outputImageFile = takePictureIntent.getFilePath();

                    String filePath = outputImageFile.replace("file://", "");
                    Uri imageUri = FilesUtility.getFileProviderUri(new File(filePath));

                    // The camera starts only when a provider Uri can be built for the file.
                    // Otherwise the tap does nothing.
                    if (imageUri != null) {
                        startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
                    }
                }
                break;
            }
            case R.id.delete: {
                // The delete button's tag holds the picture. It is kept in a field because the
                // confirmation arrives later in onActivityResult.
                pictureInfoToRemove = (PictureInfo) view.getTag();

                if (pictureInfoToRemove != null) {
                    Intent startPopupActivity = new Intent(getActivity(), Popup.class);
                    startPopupActivity.putExtra("POPUP_TITLE", getResources().getString(R.string.pictures_capital_text));
                    startPopupActivity.putExtra("POPUP_TEXT", getResources().getString(R.string.pictures_delete));
                    startPopupActivity.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                    startActivityForResult(startPopupActivity, REQUEST_CODE_DELETE_PICTURE);
                }

                break;
            }
            default:
                super.onClick(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE: {
                // The flag is reset whatever the result code, including a cancelled capture.
                SharedPreferencesWrapper.getSharedPreferencesWrapper(getCurrentContext()).putToSharedPreferences("IS_CAMERA_OPENED", "false");

                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // try to read the planning id
                        BusyQuestionPath busyQuestionPath = questionPathFeedbackController.getBusyQuestionPath(ActionType.ACTIVITY);
                        // planningId stays 0 when no busy question path exists for ACTIVITY.
                        long planningId = 0L;
                        if (busyQuestionPath != null) {
                            planningId = busyQuestionPath.getPlanningId();
                        }

                        // Handle the picture
                        PictureHandler pictureHandler = new PictureHandler();
                        // The handler turns the file at outputImageFile into a PictureInfo. Null
                        // means no usable image was produced.
                        final PictureInfo picture = pictureHandler.onPictureCapturedFromCamera(getCurrentContext(), outputImageFile, planningId);

                        if (picture != null) {
                            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, new picture taken: " + picture.getPath());
                            addNewPicture(picture);
                        } else {
                            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, but no picture available.");

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getCurrentContext(), getResources().getString(R.string.invalid_image), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    } catch (IOException ex) {
                        // A read failure is logged and then closes the hosting activity.
                        LogUtility.logException(LOG_TAG, LogType.CRASH, "IOException while taking a picture", ex);
                        getActivity().finish();
                    } catch (PictureSizeException ex) {
                        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, picture too large: " + ex.getSize() + " > " + ex.getMaxSize());

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getCurrentContext(), getResources().getString(R.string.picture_size), Toast.LENGTH_SHORT).show();
                            }
                        });

                        // A picture that is too large is deleted by its file name, and the view is
                        // redrawn without it.
                        String pictureName = FilesUtility.getPictureFileNameByFilePath(outputImageFile.replace("file://", ""));
                        getActivity().deleteFile(pictureName);

                        renderView();
                    }
                }

                break;
            }
            case REQUEST_CODE_DELETE_PICTURE: {
                // The picture is removed only on RESULT_OK with a pending picture. A cancel keeps
                // it in the list.
                if (resultCode == Activity.RESULT_OK && pictureInfoToRemove != null) {
                    pictureListAdapter.remove(pictureInfoToRemove);
                    pictureController.notifyPicturesDeleted(pictureInfoToRemove);
                    // Clearing the field stops a later result from removing the same picture
                    // again.
                    pictureInfoToRemove = null;
                    performValidation();
                }

                break;
            }
        }
    }

    @Override
    public void onClickOverviewButton() {
        // Stores the current ids, comment and camera path in the inherited state bundle, so coming
        // back from the overview restores them.
        saveState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    private List<PictureInfo> getPictures() {
        // A set merges both sources, so an id present in both is loaded once. For example, a
        // stored answer of {5, 7} and saved ids of ["7", "9"] give {5, 7, 9}. Set order is not
        // kept.
        Set<Long> pictureIds = new HashSet<>();

        if (originalEntryData != null) {
            for (Long id : ((SetPictureData) originalEntryData).getPictureIds()) {
                pictureIds.add(id);
            }
        }

        if (this.pictureIds != null) {
            for (String pictureId : this.pictureIds) {
                pictureIds.add(Long.parseLong(pictureId));
            }
        }

        List<PictureInfo> pictures;

        // The controller is not called when there are no ids, and an empty list is returned
        // instead.
        if (!pictureIds.isEmpty()) {
            pictures = pictureController.getPicturesByIds(new ArrayList<>(pictureIds));
        } else {
            pictures = new ArrayList<>();
        }

        return pictures;
    }

    private void addNewPicture(PictureInfo picture) {
        // The comment is read from the edit text at capture time, even when that field is hidden
        // in auto-select mode.
        String comment = commentsEditText.getText().toString();
        List<PictureInfo> pictureInfo = Collections.singletonList(picture);

        // Each picture gets its own PICTURE doc session. Its session id is stored on the picture
        // so onClickOkButton can look the session up later.
        PictureDocSession docSession = pictureController.createDocSession(pictureInfo, comment, false, FeatureType.PICTURE);
        picture.setDocSessionId(docSession.getSessionId());
        pictureController.notifyPictureTaken(picture);
        // The newest picture goes to the top, and the view then scrolls there so it is visible.
        pictureListAdapter.addPictureInfoToTop(picture);

        performValidation();
        scrollToTop();
    }

    /**
     * The comment is chosen in order: first the restored comment, then the stored answer's
     * comment, then the buffer value named by displayFromStorage. If none exists, the field is
     * left as it is.
     */
    private void setupComment(PictureEntry entry) {
        if (comment != null) {
            commentsEditText.setText(comment);
        } else if (originalEntryData != null) {
            SetPictureData data = (SetPictureData) originalEntryData;
            commentsEditText.setText(data.getComment());
        } else if (entry.getDisplayFromStorage() != null) {
            String string = getBuffer().getString(entry.getDisplayFromStorage());
            commentsEditText.setText(string);
        }

        // In auto-select mode the field is hidden, and getComment ignores it.
        if (entry.isAutoSelect())
            commentsEditText.setVisibility(View.GONE);
    }

    private String getComment() {
        PictureEntry entry = (PictureEntry) this.entry;
        // In auto-select mode the comment comes from the buffer key, or is "" when there is no
        // key. Otherwise it is the edit text's content.
        return entry.isAutoSelect() ?
                entry.getDisplayFromStorage() != null ? callback.getBuffer().getString(entry.getDisplayFromStorage()) : "" :
                commentsEditText.getText().toString();
    }

    @Override
    protected void saveState(Bundle outState) {
        if (pictureListAdapter.getPictureInfoList() != null) {
            // Ids are stored as strings so they fit Bundle's string list. restoreState and
            // getPictures convert them back.
            ArrayList<String> pictureIds = new ArrayList<>();

            for (PictureInfo pictureInfo : pictureListAdapter.getPictureInfoList())
                pictureIds.add(String.valueOf(pictureInfo.getId()));

            outState.putStringArrayList(STATE_PICTURE_IDS, pictureIds);
        }

        outState.putString(STATE_COMMENT, getComment());
        // The path may be null when no camera capture was started.
        outState.putString(STATE_OUTPUT_IMAGE_PATH, outputImageFile);
    }

    private void performValidation() {
        // Validity requires an adapter holding at least one picture.
        setAnswerValid(pictureListAdapter != null && !pictureListAdapter.getPictureInfoList().isEmpty());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the adapter's resources when the view is torn down.
        if (pictureListAdapter != null)
            pictureListAdapter.cleanupResources();
    }
}
