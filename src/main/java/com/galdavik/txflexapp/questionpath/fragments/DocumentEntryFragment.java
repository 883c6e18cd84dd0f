/*
 * Runs one question screen that gathers document pages. The user picks a document type from a
 * spinner, or it is fixed for them, may type a comment, and captures pages with a camera. The
 * pages are stored in a picture document session. renderQuestion loads any earlier answer and its
 * session. Camera and CamScanner results flow through onActivityResult into onDocumentCaptured,
 * which creates the session when the first page arrives, while page deletions go through
 * onPageDeleted. The OK button and every way of leaving report a SetDocumentData to the callback,
 * except when the question was never confirmed, in which case the session and comment are
 * discarded.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.adapters.PictureInfoListAdapter;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.intents.TakePictureIntent;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.core.ui.ItemOffsetDecoration;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.factories.TakePictureIntentFactory;
import com.galdavik.txflexapp.handlers.CamScannerResultHandler;
import com.galdavik.txflexapp.handlers.DocumentImageCaptureHandler;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.model.entryData.SetDocumentData;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the spinner listener so type changes are written to the session, and the CamScanner
 * callback so that handler can report a captured page, a size error or an invalid image back here.
 */
public final class DocumentEntryFragment extends QuestionFragmentBase
        implements AdapterView.OnItemSelectedListener,
        CamScannerResultHandler.Callback {
    private static final String LOG_TAG = DocumentEntryFragment.class.getSimpleName();

    /**
     * The full class name prefix keeps these keys apart from any other keys written to the same
     * Bundle by the base class.
     */
    private static final String STATE_DOC_SESSION_ID = DocumentEntryFragment.class.getName() + "DocSessionId";
    private static final String STATE_DOC_TYPE_INDEX = DocumentEntryFragment.class.getName() + "DocTypeIndex";
    private static final String STATE_COMMENT = DocumentEntryFragment.class.getName() + "Comment";
    private static final String STATE_OUTPUT_IMAGE_PATH = DocumentEntryFragment.class.getName() + ".OutputImageFile";
    private static final String STATE_NEW_PICTURE_FILE_PATH = DocumentEntryFragment.class.getName() + ".NewPictureFilePath";

    @Inject
    IInstructionsetController instructionSetController;

    @Inject
    IAtWorkScanDocumentController atWorkScanDocumentController;

    @Inject
    IPictureController pictureController;

    @Inject
    PictureConfigurationController pictureConfigurationController;


    @Inject
    IQuestionPathFeedbackController questionPathFeedbackController;


    /**
     * Zero means there is no session. The id comes from the stored answer, restored state or the
     * first captured page, and renderQuestion only loads pages when it is above zero.
     */
    private long documentSessionId;

    /**
     * An index into the document type list, not a spinner position; the spinner position is this
     * value plus one, and -1 means no type is chosen.
     */
    private int selectedDocTypeIndex;

    /**
     * Filled from the stored answer or restored state; when it is non-null, setupCommentEditText
     * prefers it over the buffer text.
     */
    private String comment;

    /**
     * True when the entry names a single item id, which hides the spinner and makes the reported
     * type description null.
     */
    private boolean isSingleItemMode = false;

    private EditText commentsEditText;

    private CustomSpinner docTypeSpinner;

    protected CustomSpinnerAdapter spinnerAdapter;

    private PictureInfoListAdapter documentListAdapter;

    /**
     * The processed image path of the last capture, falling back to newPictureFilePath when
     * processing returns null; it is saved in state so it survives recreation while the camera
     * runs.
     */
    private String outputImagePath;

    /**
     * The file path the camera was asked to write, taken from the standard take-picture intent
     * before either camera is launched.
     */
    private String newPictureFilePath;

    private PictureDocSession pictureDocSession;

    /**
     * Keeps the last session emptied by page deletions so deleteSession can still find its id
     * after pictureDocSession is cleared.
     */
    private PictureDocSession deletedPictureDocSession;

    /**
     * Each key falls back to the current field value, so a missing key keeps what renderQuestion
     * already loaded from the stored answer.
     */
    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        if (state == null) {
            return;
        }
        documentSessionId = state.getLong(STATE_DOC_SESSION_ID, documentSessionId);
        selectedDocTypeIndex = state.getInt(STATE_DOC_TYPE_INDEX, selectedDocTypeIndex);
        comment = state.getString(STATE_COMMENT, comment);
        outputImagePath = state.getString(STATE_OUTPUT_IMAGE_PATH, outputImagePath);
        newPictureFilePath = state.getString(STATE_NEW_PICTURE_FILE_PATH, newPictureFilePath);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Starts with the soft keyboard hidden even though the screen holds an EditText.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        docTypeSpinner = view.findViewById(R.id.docTypeSpinner);
        UIUtils.restrictDropDownWidthToSpinnerWidth(docTypeSpinner);
        commentsEditText = view.findViewById(R.id.comments_editText);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        setRecyclerViewGridLayout(recyclerView);
        documentListAdapter = new PictureInfoListAdapter(getActivity(), R.drawable.documents_add_page, getString(R.string.add_page), this, this);
        recyclerView.setAdapter(documentListAdapter);
        // Spaces the grid items using the item width dimension, and nested scrolling is turned off
        // so the list scrolls with its parent.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getCurrentContext(), R.dimen.recycler_view_item_width));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_pictures_documents;
    }

    @Override
    void renderQuestion() {
        final DocumentEntry entry = (DocumentEntry) this.entry;
        final SetDocumentData entryData = (SetDocumentData) this.originalEntryData;
        setQuestionTextView(this.entry);

        // -1 is the marker for no single item.
        isSingleItemMode = entry.getSingleItemId() != -1;
        // Applies the configured picture size and quality before any page can be captured.
        pictureConfigurationController.setPictureDimensionAndQuality(getCurrentContext());

        if (entryData != null) {
            documentSessionId = entryData.getDocumentSessionId();
            selectedDocTypeIndex = entryData.getSelectedDocTypeIndex();
            comment = entryData.getComment();

            // An answer given earlier already counts as valid, so it can be confirmed again
            // without changes.
            setAnswerValid(true);
        }

        // Runs after the stored answer is copied, so values saved in state override those of the
        // answer.
        restoreState(this.state);

        // Document Types Spinner
        setupDocTypeSpinner(entry);

        // Comment EditText
        setupCommentEditText(entry);

        // Reloads the pages already scanned for a known session; an id with no session found
        // leaves the list empty and pictureDocSession null.
        if (this.documentSessionId > 0) {
            pictureDocSession = pictureController.getPictureDocSession(this.documentSessionId);
            if (pictureDocSession != null) {
                List<PictureInfo> scannedDocuments = atWorkScanDocumentController.getScannedDocuments(pictureDocSession.getSessionId());
                documentListAdapter.addPictureInfo(scannedDocuments);
            }
        }

        this.openDocTypeSpinner();
    }

    @Override
    void onClickOkButton() {
        // When this call reports true, the tap ends here without notifying the callback, so a
        // second tap is needed.
        if (KeyboardUtility.hideKeyboard(getActivity(), true)) {
            return;
        }
        long pictureDocSessionId = pictureDocSession != null ? pictureDocSession.getSessionId() : 0;
        // Reads the label from the spinner itself, so it is only taken when the spinner was set up
        // and a type is chosen.
        String docTypeDescription = isSingleItemMode || selectedDocTypeIndex == -1 ? null : (String) docTypeSpinner.getSelectedItem();
        // The page count is taken from the adapter, not from the session.
        callback.notifyEntryData(new SetDocumentData(documentListAdapter.getPictureInfoList().size(),
                getComment(), selectedDocTypeIndex,
                pictureDocSessionId, docTypeDescription));
    }

    @Override
    public void onClickHomeButton() {
        updateEntryDataBeforeClosingFragment();
    }

    @Override
    public void handleBackPressed(boolean handledByBackground) {
        updateEntryDataBeforeClosingFragment();
    }

    @Override
    public void onGoToPlanningOverview() {
        updateEntryDataBeforeClosingFragment();
    }

    /**
     * Saves state before reporting, so returning from the overview restores the current values.
     */
    @Override
    public void onClickOverviewButton() {
        saveState(state);
        updateEntryDataBeforeClosingFragment();
    }

    /**
     * With no original answer the question was never confirmed, so its session is deleted and its
     * comment cleared; otherwise the current values replace the stored answer.
     */
    private void updateEntryDataBeforeClosingFragment() {
        if (originalEntryData == null) {
            // If a pictureDocSession was created, delete it
            if (documentSessionId != 0) {
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                        "Question not confirmed - so deleting document session: " + documentSessionId);
                pictureController.deleteSession(documentSessionId, true);
                documentSessionId = 0;
                pictureDocSession = null;
            }
            // Also remove the comment if set
            if (commentsEditText.getText().length() != 0) {
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                        "Question not confirmed - so clearing comment");
                commentsEditText.setText("");
            }
            // Clearing both paths stops a later restore from reusing a capture from the discarded
            // session.
            newPictureFilePath = null;
            outputImagePath = null;
        } else {
            // Writes any changed comment into the session before the answer is rebuilt.
            updateComment();
            long pictureDocSessionId = pictureDocSession != null ? pictureDocSession.getSessionId() : 0;
            String docTypeDescription = isSingleItemMode || selectedDocTypeIndex == -1 ? null : (String) docTypeSpinner.getSelectedItem();
            callback.updateEntryData(new SetDocumentData(documentListAdapter.getPictureInfoList().size(),
                    getComment(),
                    selectedDocTypeIndex,
                    pictureDocSessionId,
                    docTypeDescription));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // The delete button's tag holds the PictureInfo of its page.
                PictureInfo pictureInfo = (PictureInfo) view.getTag();
                onPageDeleted(pictureInfo);
                break;

            case R.id.cardView:
                // A card tagged with a page opens its detail screen under request code 1257, and a
                // deletion made there comes back through onActivityResult.
                if (view.getTag() instanceof PictureInfo) {
                    PictureInfo info = (PictureInfo) view.getTag();
                    Intent mIntent = new Intent(getActivity(), ScanDocumentDetailActivity.class);
                    mIntent.putExtra("DocInfo", info);
                    mIntent.putExtra("DocTitle", getTextById(entry.getTextId()));
                    startActivityForResult(mIntent, 1257);
                    break;
                }

                // A card without a picture is the "add page" card
                final TakePictureIntent takePictureIntent = TakePictureIntentFactory.createForDocumentPage(getActivity(), view);
                // When the custom camera intent exists it is preferred; the standard intent is
                // used only when there is no custom one, and nothing starts if both are null.
                final Intent customTakePictureIntent = TakePictureIntentFactory.getCustomCameraIntent(getActivity());

                if (takePictureIntent != null) {
                    // The path is recorded from the standard intent even when the custom camera is
                    // launched.
                    newPictureFilePath = takePictureIntent.getFilePath();
                }

                if (takePictureIntent != null && customTakePictureIntent == null) {
                    getActivity().startActivityForResult(takePictureIntent, 1255);
                } else if (customTakePictureIntent != null) {
                    getActivity().startActivityForResult(customTakePictureIntent, 1255);
                }

                break;

            default:
                super.onClick(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1255:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        final DocumentImageCaptureHandler imageCaptureHandler = new DocumentImageCaptureHandler(atWorkScanDocumentController);
                        // The handler processes the file the camera wrote and may return null,
                        // which is covered just below.
                        outputImagePath = imageCaptureHandler.onImageCapturedFromCamera(getActivity(), newPictureFilePath, false);

                        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                                "Returned from camera app, document picture handled: " + outputImagePath);
                        // Reads a numeric setting; only its values 1 and 3 change the flow below.
                        int scanDocumentConfig = Utility.getProcessedConfig("atWork", 8);

                        // For these settings, with a processed path present, this method does not
                        // call onDocumentCaptured itself.
                        if ((1 == scanDocumentConfig || 3 == scanDocumentConfig) && outputImagePath != null) {
                            // CamScanner handles document callback
                            return;
                        }

                        if (outputImagePath == null) {
                            outputImagePath = newPictureFilePath;
                        }
                        onDocumentCaptured();
                    } catch (IOException ex) {
                        LogUtility.logException(LOG_TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
                                "Returned from camera app, issue handling document picture", ex);

                        getActivity().finish();
                    } catch (PictureSizeException pictureSizeException) {
                        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                                "Returned from camera app, document picture too large: "
                                        + pictureSizeException.getSize() + " > "
                                        + pictureSizeException.getMaxSize());
                        onPictureSizeException(pictureSizeException);
                    }
                }
                break;

            case 1256:

                // Both paths are handed to the CamScanner handler, which reports back through the
                // Callback methods of this class.
                new CamScannerResultHandler(getActivity(), this, outputImagePath, newPictureFilePath).onImageReceivedFromCamScanner(requestCode, resultCode, data);

                break;

            case 1257:
                // User comes back from ScanDocumentDetailActivity and deleted the document
                if (resultCode == Activity.RESULT_OK) {
                    // The detail screen returns the deleted page in the same extra key it was
                    // given.
                    PictureInfo returnedPictureInfo = (PictureInfo) data.getSerializableExtra("DocInfo");
                    onPageDeleted(returnedPictureInfo);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Maps the spinner position to a type index, for example position 3 to index 2 and position 0
     * to -1. Choosing the current type again does no work.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        // Position 0 of the spinner is not a document type
        index -= 1;
        if (index != selectedDocTypeIndex) {
            selectedDocTypeIndex = index;
        } else {
            return;
        }
        if (pictureDocSession != null) {
            // Looks the type id up in the controller's type list by the same index used for the
            // spinner list, so both lists must share one order.
            long docTypeId = ((PopupTask) atWorkScanDocumentController.getDocumentTypes(false, isSingleItemMode).get(selectedDocTypeIndex)).getId();
            pictureDocSession.setDocSessionTypeUniqueId(docTypeId);
            pictureController.updateDocSession(pictureDocSession);
        }

        performValidation();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds a page record for the last captured path and links it to the busy planning, or to
     * planning 0 when there is none. The first page creates the session with itself and the chosen
     * type, and later pages reuse that session. The page is then registered with the scan
     * controller and shown in the list.
     */
    @Override
    public void onDocumentCaptured() {
        PictureInfo pictureInfo = new PictureInfo();
        BusyQuestionPath busyQuestionPath = questionPathFeedbackController.getBusyQuestionPath(ActionType.ACTIVITY);
        long planningId = 0;
        if(busyQuestionPath != null){
            planningId = busyQuestionPath.getPlanningId();
        }
        pictureInfo.setPlanningId(planningId);
        pictureInfo.setPath(outputImagePath);
        pictureInfo.setDocSessionType(2);
        if (pictureDocSession == null) {
            List<PictureInfo> pictureInfoList = Collections.singletonList(pictureInfo);
            long docTypeId = ((PopupTask) atWorkScanDocumentController.getDocumentTypes(false, isSingleItemMode).get(selectedDocTypeIndex)).getId();
            // A new session also takes the current comment, and its id is kept in
            // documentSessionId for saveState and the discard path.
            pictureDocSession = pictureController.createDocSession(pictureInfoList, getComment(), false, FeatureType.DOC_SCANNER, docTypeId);
            documentSessionId = pictureDocSession.getSessionId();
        }

        pictureInfo.setDocSessionId(pictureDocSession.getSessionId());
        atWorkScanDocumentController.notifyDocumentScanned(pictureInfo);
        documentListAdapter.addPictureInfo(pictureInfo);

        // Re-checks validity, since the list may now be non-empty.
        performValidation();
    }

    @Override
    public void onPictureSizeException(PictureSizeException pictureSizeException) {
        Log.e(LOG_TAG, " Picture size=" + pictureSizeException.getSize() + ", should less than: " + pictureSizeException.getMaxSize());
        // Posting to the UI thread lets the toast be shown whichever thread reports the error.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getCurrentContext(), getResources().getString(R.string.picture_size), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the live session, or else the one emptied by deletions, and deletes it only when no
     * scanned documents remain in it; with neither session it does nothing.
     */
    @Override
    public void deleteSession() {
        if (pictureDocSession != null || deletedPictureDocSession != null) {
            Log.d(LOG_TAG, "CamScanner image invalid and session not null");
            long sessionId = pictureDocSession == null ? deletedPictureDocSession.getSessionId() : pictureDocSession.getSessionId();
            List<PictureInfo> scannedDocuments = atWorkScanDocumentController.getScannedDocuments(sessionId);
            if (scannedDocuments == null || scannedDocuments.isEmpty()) {
                pictureController.deleteSession(sessionId);
            }
        } else {
            Log.d(LOG_TAG, "CamScanner no op");
        }
    }

    /**
     * A null or empty type list leaves the spinner untouched. A single type hides the spinner and
     * selects index 0. In single item mode the spinner is hidden and the index of the type whose
     * id matches the entry is chosen, leaving the index unchanged when none matches. Otherwise the
     * spinner is filled and shown.
     */
    private void setupDocTypeSpinner(DocumentEntry entry) {
        final List<PopupTask> docTypes = instructionSetController.getDocTypesAtWork(isSingleItemMode);
        if (docTypes == null || docTypes.isEmpty()) {
            return;
        }

        if (docTypes.size() == 1) {
            docTypeSpinner.setVisibility(View.GONE);
            selectedDocTypeIndex = 0;
            return;
        }

        if (isSingleItemMode) {
            docTypeSpinner.setVisibility(View.GONE);
            for (PopupTask atWork : docTypes) {
                if (atWork.getId() == entry.getSingleItemId()) {
                    selectedDocTypeIndex = docTypes.indexOf(atWork);
                    break;
                }
            }
            return;
        }

        docTypeSpinner.setVisibility(View.VISIBLE);

        List<String> spinnerValues = new ArrayList<>(docTypes.size());
        for (PopupTask docTypeAtWork : docTypes) {
            // Each label is looked up as a text id taken from the type's duration value.
            spinnerValues.add(getTextById(docTypeAtWork.getDuration()));
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getCurrentContext(), R.layout.layout_custom_spinner, spinnerValues);
        spinnerAdapter = new CustomSpinnerAdapter(arrayAdapter, getCurrentContext(), this);
        docTypeSpinner.setAdapter(spinnerAdapter);
        if (-1 != selectedDocTypeIndex) {
            // The offset of one keeps the spinner position in line with the type index, as
            // onItemSelected expects; for example index 1 selects position 2.
            docTypeSpinner.setSelection(selectedDocTypeIndex + 1);
            spinnerAdapter.setSelectedItem(selectedDocTypeIndex + 1);
        }
        // The listener is attached after the initial selection is set.
        docTypeSpinner.setOnItemSelectedListener(this);
    }

    private void setupCommentEditText(DocumentEntry entry) {
        // A stored comment wins over the text from the buffer
        if (comment != null) {
            commentsEditText.setText(comment);
        } else if (entry.getDisplayFromStorage() != null) {
            // With no stored comment, the text is prefilled from the buffer value named by the
            // entry.
            String autoFillText = callback.getBuffer().getString(entry.getDisplayFromStorage());
            commentsEditText.setText(autoFillText);
        }

        // Auto-select entries hide the field; their comment then comes from the buffer in
        // getComment.
        if (entry.isAutoSelect()) {
            commentsEditText.setVisibility(View.GONE);
        }
    }

    private void openDocTypeSpinner() {
        // Opens the drop-down by itself only when no type is chosen and the spinner is shown, and
        // does so after a 100 ms delay rather than at once.
        if (selectedDocTypeIndex == -1 && docTypeSpinner.getVisibility() == View.VISIBLE) {
            docTypeSpinner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    docTypeSpinner.performClick();
                }
            }, 100);
        }
    }

    /**
     * For auto-select entries the comment is the buffer value, or an empty string when the entry
     * names no buffer key; otherwise it is the field text. It never returns null.
     */
    private String getComment() {
        DocumentEntry entry = (DocumentEntry) this.entry;
        String comment;
        if (entry.isAutoSelect()) {
            if(entry.getDisplayFromStorage() != null){
                comment = this.callback.getBuffer().getString(entry.getDisplayFromStorage());
            }else{
                comment = "";
            }
        } else {
            comment = commentsEditText.getText().toString();
        }
        return comment;
    }

    @Override
    protected void saveState(Bundle outState) {
        // The session id is written only while a session exists, so after a restore the id loaded
        // from the answer stays in place.
        if (pictureDocSession != null) {
            outState.putLong(STATE_DOC_SESSION_ID, pictureDocSession.getSessionId());
        }
        outState.putInt(STATE_DOC_TYPE_INDEX, selectedDocTypeIndex);
        outState.putString(STATE_COMMENT, getComment());
        outState.putString(STATE_OUTPUT_IMAGE_PATH, outputImagePath);
        outState.putString(STATE_NEW_PICTURE_FILE_PATH, newPictureFilePath);
    }

    /**
     * The page is removed from the list only when the controller confirms the deletion; otherwise
     * it stays and a message says it is being sent. When the last page goes, the session is moved
     * aside and the scan_new_doc preference is set, so the next capture creates a fresh session.
     */
    private void onPageDeleted(PictureInfo pictureInfo) {
        boolean deleted = pictureController.notifyPicturesDeleted(pictureInfo);
        if(deleted){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getCurrentContext(), R.string.msg_document_deleted, Toast.LENGTH_SHORT).show();
                }
            });
            documentListAdapter.remove(pictureInfo);
        }else{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getCurrentContext(), R.string.msg_document_is_sending_not_deleted, Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (pictureDocSession != null && documentListAdapter.getPictureInfoList().isEmpty()) {
            deletedPictureDocSession = pictureDocSession;
            pictureDocSession = null;
            SharedPreferencesWrapper.getSharedPreferencesWrapper(getCurrentContext()).putToSharedPreferences("scan_new_doc", "true");
        }

        performValidation();
    }

    /**
     * Writes to storage only when the field text differs from the comment stored in the session.
     */
    private void updateComment() {
        if (pictureDocSession != null && !commentsEditText.getText().toString().equals(pictureDocSession.getComment())) {
            pictureDocSession.setComment(commentsEditText.getText().toString());

            pictureController.updateDocSession(pictureDocSession);
        }
    }

    /**
     * The answer is valid only with at least one page and a chosen type.
     */
    private void performValidation() {
        boolean isDocumentListEmpty = documentListAdapter.getPictureInfoList().isEmpty();
        setAnswerValid(!isDocumentListEmpty && selectedDocTypeIndex != -1);
    }

    /**
     * Lets the list adapter release its resources when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (documentListAdapter != null) {
            documentListAdapter.cleanupResources();
        }
    }

    /**
     * Redraws the page list after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (documentListAdapter != null) {
            documentListAdapter.notifyDataSetChanged();
        }
    }
}
