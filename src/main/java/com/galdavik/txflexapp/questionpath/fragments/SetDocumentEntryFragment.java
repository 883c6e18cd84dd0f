/*
 * Runs one planning question in which the user photographs document pages, picks a document type
 * from a spinner and may add a comment, then reports the result as SetDocumentData. initView
 * builds the views; renderQuestion then takes values from the entry data, overrides them with
 * saved state and builds the PlanningDocumentHelper before setting up the spinner, the comment
 * field and the existing pages. Pages come in through onActivityResult, either at once or later
 * through the CamScanner callback to onDocumentCaptured, and the detail screen can send a page
 * back for deletion. The helper, created in renderQuestion, holds the selected type index and
 * document session used by the OK, home, save and delete paths, which all assume renderQuestion
 * has already run.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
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
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.intents.TakePictureIntent;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.core.ui.ItemOffsetDecoration;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetDocumentEntry;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.factories.TakePictureIntentFactory;
import com.galdavik.txflexapp.handlers.CamScannerResultHandler;
import com.galdavik.txflexapp.handlers.DocumentImageCaptureHandler;
import com.galdavik.txflexapp.helpers.PlanningDocumentHelper;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.questionpath.model.entryData.SetDocumentData;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class SetDocumentEntryFragment extends PlanningQuestionFragmentBase
        implements AdapterView.OnItemSelectedListener
        , CamScannerResultHandler.Callback
{

    /**
     * The Bundle keys below carry the class name as a prefix, which keeps them apart from other
     * keys stored in the same Bundle.
     */
    private static final String LOG_TAG = "SetDocumentEntryFragment";
    private static final String STATE_DOC_SESSION_ID = SetDocumentEntryFragment.class.getName() + ".DocSessionId";
    private static final String STATE_DOC_TYPE_INDEX = SetDocumentEntryFragment.class.getName() + ".DocTypeIndex";
    private static final String STATE_COMMENT = SetDocumentEntryFragment.class.getName() + ".Comment";
    private static final String STATE_OUTPUT_IMAGE_PATH = SetDocumentEntryFragment.class.getName() + ".OutputImagePath";
    private static final String STATE_NEW_PICTURE_FILE_PATH = SetDocumentEntryFragment.class.getName() + ".NewPictureFilePath";

    @Inject
    IPictureController pictureController;
    @Inject
    PictureConfigurationController pictureConfigurationController;
    @Inject
    IPlanningScanDocumentController planningScanDocumentController;

    /**
     * Session the captured pages belong to; it comes from entry data or saved state and is
     * replaced by the session of each newly captured page.
     */
    private long documentSessionId;
    /**
     * Index into the helper's doc type list, with -1 meaning no type chosen; spinner positions are
     * this index plus one.
     */
    private int selectedDocTypeIndex = -1;
    private String comment;


    private RecyclerView documentsRecyclerView;
    private PictureInfoListAdapter documentListAdapter;
    protected CustomSpinnerAdapter spinnerAdapter;
    private CustomSpinner docTypeSpinner;
    /**
     * Path the camera is asked to write to; it is saved in state so it is still known when the
     * camera result arrives after the fragment is recreated.
     */
    private String newPictureFilePath;
    /**
     * Path of the processed page image, falling back to newPictureFilePath when processing returns
     * no path.
     */
    private String outputImagePath;
    private EditText commentsEditText;
    private PlanningDocumentHelper planningDocumentHelper;
    /**
     * True when the entry names one doc type by id; the spinner is then hidden and validation
     * skips the type check.
     */
    private boolean isSingleItemMode = false;

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Each lookup passes the current value as the default, so a missing key leaves the value
        // taken from entry data in place.
        super.restoreState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }

        documentSessionId = savedInstanceState.getLong(STATE_DOC_SESSION_ID, documentSessionId);
        selectedDocTypeIndex = savedInstanceState.getInt(STATE_DOC_TYPE_INDEX, selectedDocTypeIndex);
        comment = savedInstanceState.getString(STATE_COMMENT, comment);

        outputImagePath = savedInstanceState.getString(STATE_OUTPUT_IMAGE_PATH, outputImagePath);
        newPictureFilePath = savedInstanceState.getString(STATE_NEW_PICTURE_FILE_PATH, newPictureFilePath);

    }

    @Override
    protected void initView(final View rootView)
    {
        super.initView(rootView);
        // Starts with the soft keyboard hidden even though the comment field is on screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        docTypeSpinner = rootView.findViewById(R.id.docTypeSpinner);

        UIUtils.restrictDropDownWidthToSpinnerWidth(docTypeSpinner);
        commentsEditText = rootView.findViewById(R.id.comments_editText);
        documentsRecyclerView = rootView.findViewById(R.id.recyclerView);
        setRecyclerViewGridLayout(documentsRecyclerView);
        // Cards and delete buttons from this list reach onClick below, keyed by R.id.cardView and
        // R.id.delete.
        documentListAdapter = new PictureInfoListAdapter(getActivity(), R.drawable.documents_add_page, getString(R.string.add_page), this,this);
        documentsRecyclerView.setAdapter(documentListAdapter);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getCurrentContext(), R.dimen.recycler_view_item_width);
        documentsRecyclerView.addItemDecoration(itemDecoration);

        // Nested scrolling is turned off so the grid does not scroll as its own nested scrolling
        // child.
        ViewCompat.setNestedScrollingEnabled(documentsRecyclerView, false);

    }

    @Override
    void renderQuestion() {
        // Order matters here: picture settings before capture, entry data before saved state, and
        // the helper only once documentSessionId is final.
        SetDocumentEntry entry = (SetDocumentEntry)this.entry;
        SetDocumentData entryData = (SetDocumentData)originalEntryData;
        setQuestionTextView(this.entry);

        //important:
        //we need to fetch driver settings to get the correct image dimensions before starting the capturing

        initializePlanningContext(entry);
        // A single item id of -1 means the entry does not restrict the doc type.
        isSingleItemMode = ((SetDocumentEntry) entry).getSingleItemId() != -1;
        pictureConfigurationController.setPictureDimensionAndQuality(getCurrentContext(), planningContext);
        if (entryData != null) {
            documentSessionId = entryData.getDocumentSessionId();
            selectedDocTypeIndex = entryData.getSelectedDocTypeIndex();
            comment = entryData.getComment();
        }
        // Called after the entry data is applied, so values saved in the Bundle win over the
        // stored answer.
        restoreState(state);

        planningDocumentHelper = new PlanningDocumentHelper(documentSessionId, planningContext, planningEntryController
                , pictureController, planningScanDocumentController);

        setupDocTypeSpinner(entry);
        setupCommentEditText(entry);
        // Loads pages already scanned for this planning and session so the grid shows them again.
        List<PictureInfo> pictureInfoList = pictureController.getScanDocForPlanning(planningContext.getPlanningId(), FeatureType.DOC_SCANNER, documentSessionId);
        documentListAdapter.addPictureInfo(pictureInfoList);

        performValidation();

        // Runs last so it sees the index the spinner setup stored in the helper.
        openDocTypeSpinner();
    }

    @Override
    void onClickOkButton() {

        // When the keyboard was open, the first OK tap only closes it and the question is not
        // submitted.
        boolean keyboardVisible = KeyboardUtility.hideKeyboard(getActivity(), true);
        if (keyboardVisible) {
            return;
        }
        if (planningDocumentHelper.isCommentUpdated(commentsEditText.getText().toString())) {
            planningDocumentHelper.setUpdateComment();
        }
        if (planningDocumentHelper.isDocTypeUpdated()) {
            planningDocumentHelper.setUpdateDocType();
        }
        // Read from the helper, not the field, because spinner changes go only to the helper.
        int selectedDocTypeIndex = planningDocumentHelper.getSelectedDocTypeIndex();
        int numberOfAddedDocuments = documentListAdapter.getPictureInfoList().size();
        // Feedback is sent only when at least one page exists and a type is chosen; with zero
        // pages or index -1 it is skipped.
        if (numberOfAddedDocuments > 0 && selectedDocTypeIndex != -1) {
            planningDocumentHelper.handleOkButtonFeedback(getCurrentContext(), getComment());
        }

        // Falls back to 0 when no session has been created, for example when no page was captured.
        long pictureDocSessionId = planningDocumentHelper.getPictureDocSession() != null
                ? planningDocumentHelper.getPictureDocSession().getSessionId() : 0;

        String selectedDocType = null;
        // the doc type stays null when no value was picked from the spinner (selectedDocTypeIndex == -1)
        if (!isSingleItemMode && selectedDocTypeIndex != -1) {
            selectedDocType = (String) docTypeSpinner.getSelectedItem();
        }

        callback.notifyEntryData(
                new SetDocumentData(numberOfAddedDocuments, getComment(),
                        selectedDocTypeIndex, pictureDocSessionId, selectedDocType));
    }


    @Override
    public void onClickHomeButton() {
        // Home and back share one helper call and pass the current comment.
        planningDocumentHelper.handleHomeAndBackButtonFeedback(getCurrentContext(), getComment());
    }

    @Override
    public void onClickOverviewButton() {
        // Stores the current values in the shared state Bundle so renderQuestion's restoreState
        // picks them up on return.
        saveState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }


    /**
     * click listener for recycler view items
     */
    @Override
    public void onClick(View v) {
        // A card whose tag is a PictureInfo is an existing page and opens the detail screen with
        // request 1257; a card without such a tag is the add-page tile and starts the camera with
        // request 1255.
        switch (v.getId()) {
            case R.id.cardView:
                if (v.getTag() != null && v.getTag() instanceof PictureInfo) {
                    PictureInfo pictureInfo = (PictureInfo) v.getTag();
                    Intent documentOverviewIntent = new Intent(getActivity(), ScanDocumentDetailActivity.class);
                    documentOverviewIntent.putExtra("DocInfo", pictureInfo);
                    documentOverviewIntent.putExtra("DocTitle", getTextById(entry.getTextId()));
                    startActivityForResult(documentOverviewIntent, 1257);
                } else {
                    // newPictureFilePath is taken from the standard intent even when the custom
                    // camera intent is the one launched; when both intents are null nothing
                    // starts.
                    TakePictureIntent takePictureIntent = TakePictureIntentFactory.createForDocumentPage(getActivity(), v);
                    Intent customIntent = TakePictureIntentFactory.getCustomCameraIntent(getActivity());
                    if (takePictureIntent != null) {
                        newPictureFilePath = takePictureIntent.getFilePath();
                    }

                    // The custom camera is preferred whenever it is available.
                    if ((takePictureIntent != null) && (customIntent == null)) {
                        startActivityForResult(takePictureIntent, 1255);
                    } else if (customIntent != null) {
                        startActivityForResult(customIntent, 1255);
                    }
                }
                break;
            case R.id.delete:
                // The delete button carries its page as tag, the same way cards do.
                PictureInfo pictureInfo = (PictureInfo) v.getTag();
                onPageDeleted(pictureInfo);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * handles the results of the camera, CamScanner and the document detail screen
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.DOCUMENT, "SetDocumentEntryFragment onActivityResult called... requestCode " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // 1255 and 66791 are handled the same way, as returns from taking a picture.
        switch (requestCode)
        {
            case 1255:
            case 66791:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        DocumentImageCaptureHandler documentImageCaptureHandler =
                                new DocumentImageCaptureHandler(planningScanDocumentController);
                        // The false argument and the handler decide the output path; a null return
                        // is handled below.
                        outputImagePath = documentImageCaptureHandler.onImageCapturedFromCamera(getActivity(), newPictureFilePath, false);
                        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture handled: " + outputImagePath + " (Planning: " + getPlanningContextLogString() + ")");

                        // When this config value is 1 or 3 and an output path exists, the page is
                        // not added here and arrives later through onDocumentCaptured from the
                        // CamScanner path.
                        int selectedFeature = Utility.getProcessedConfig("atWork", 8);
                        if ((1 != selectedFeature && 3 != selectedFeature) || outputImagePath == null) {
                            if (outputImagePath == null) {
                                // With no processed path, the raw camera file becomes the page
                                // image.
                                outputImagePath = newPictureFilePath;
                            }
                            onDocumentCaptured();
                        } // Otherwise onDocumentCaptured() will be called from having finished processing image with CamScanner
                    } catch (IOException e) {
                        LogUtility.logException(LOG_TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Returned from camera app, issue handling document picture for " + getPlanningContextLogString(), e);
                        // An IOException ends the whole activity, not just this question.
                        getActivity().finish(); // the picture could not be handled, so close the activity
                    } catch (PictureSizeException e) {
                        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture too large: " + e.getSize() + " > " + e.getMaxSize());
                        // A page that is too large is not added; the user only sees a Toast.
                        onPictureSizeException(e);
                    }

                }
                break;

            case 1256:

                // The handler gets both paths and reports back through the Callback methods of
                // this fragment.
                new CamScannerResultHandler(getActivity(), this, outputImagePath, newPictureFilePath).onImageReceivedFromCamScanner(requestCode, resultCode, data);
                break;
                case 1257:
                    if (resultCode == Activity.RESULT_OK) {
                        // The detail screen returns RESULT_OK with the page under DocInfo when it
                        // should be deleted here.
                        PictureInfo pictureInfo = (PictureInfo) data.getSerializableExtra("DocInfo");
                        onPageDeleted(pictureInfo);
                    }
                    break;

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Spinner positions are shifted by one against list indexes: position 3 gives index 2, and
        // position 0 gives -1, which validation treats as no type chosen.
        planningDocumentHelper.setSelectedDocTypeIndex(position - 1);
        performValidation();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can arrive before initView has run, so the grid is rebuilt only
        // when both views exist.
        if(documentsRecyclerView != null && documentListAdapter != null)
        {
            Log.d(LOG_TAG, "onConfigurationChanged: ");
            // The grid layout is set again so its column layout can follow the new configuration.
            setRecyclerViewGridLayout(documentsRecyclerView);
            documentListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDocumentCaptured() {
        // The helper stores the page with the current comment; the session id is copied from the
        // page so a session created by the first page is kept.
        PictureInfo pictureInfo = planningDocumentHelper.onNewDocumentPageCaptured(outputImagePath, getComment());
        documentSessionId = pictureInfo.getDocSessionId();
        documentListAdapter.addPictureInfo(pictureInfo);
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "onDocumentCaptured() Session: " + documentSessionId);
        performValidation();
    }

    @Override
    public void onPictureSizeException(PictureSizeException pictureSizeException) {
        com.galdavik.txflexapp.logging.Log.e(LOG_TAG, " Picture size=" + pictureSizeException.getSize() + ", should less than: " + pictureSizeException.getMaxSize());
        // The Toast is posted to the UI thread so it can be shown whatever thread calls this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getCurrentContext(), getResources().getString(R.string.picture_size), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void deleteSession() {
        planningDocumentHelper.deleteSession();
    }

    /**
     * set up doc type spinner or handle single item if necessary
     */
    private void setupDocTypeSpinner(SetDocumentEntry entry) {
        // Cases in order: no types leaves the spinner alone, one type is chosen silently, a single
        // item id found in the list is chosen silently, and otherwise all types are shown.
        List<ScanDocTypeAtPlanning> scanDocTypeAtPlannings = planningDocumentHelper.getScanDocTypeAtPlannings();
        if (scanDocTypeAtPlannings == null || scanDocTypeAtPlannings.isEmpty()) {
            return;
        }

        // With exactly one type the spinner is hidden and index 0 is stored, so validation passes
        // once a page exists.
        if (scanDocTypeAtPlannings.size() == 1) {
            docTypeSpinner.setVisibility(View.GONE);
            planningDocumentHelper.setSelectedDocTypeIndex(0);
            return;
        }


        if (entry.getSingleItemId() != -1) {
            int index = -1;
            // Looks for the type whose choiceDetailId equals the single item id; indexOf gives its
            // position in the list.
            for (ScanDocTypeAtPlanning scanDocTypeAtPlanning : scanDocTypeAtPlannings) {
                if (scanDocTypeAtPlanning.choiceDetailId == entry.getSingleItemId()) {
                    index = scanDocTypeAtPlannings.indexOf(scanDocTypeAtPlanning);
                    break;
                }
            }

            if (index != -1) {
                docTypeSpinner.setVisibility(View.GONE);
                planningDocumentHelper.setSelectedDocTypeIndex(index);
                return;
            } else {
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP
                        , "Single item with id " + entry.getSingleItemId() + " could not be found for SetDocumentEntry: "+ entry.getId()+", showing all items.");
                // When the id is not in the list, single-item mode is dropped so validation and
                // the OK result treat the spinner like a normal one.
                isSingleItemMode = false;
                showAllDocTypesInSpinner(selectedDocTypeIndex, scanDocTypeAtPlannings);
            }
        } else {
            showAllDocTypesInSpinner(selectedDocTypeIndex, scanDocTypeAtPlannings);
        }
    }

    /**
     * regular setup for doc type spinner
     */
    private void showAllDocTypesInSpinner(int docTypeIndex, List<ScanDocTypeAtPlanning> scanDocTypeAtPlannings) {
        docTypeSpinner.setVisibility(View.VISIBLE);
        // Spinner labels keep the list order, so a list index matches a spinner position minus
        // one.
        List<String> spinnerList = new ArrayList<>(scanDocTypeAtPlannings.size());
        for (ScanDocTypeAtPlanning scanDocTypeAtPlanning : scanDocTypeAtPlannings) {
            spinnerList.add(scanDocTypeAtPlanning.label);
        }
        ArrayAdapter adapter = new ArrayAdapter<String>(getCurrentContext(), R.layout.layout_custom_spinner, spinnerList);

        spinnerAdapter = new CustomSpinnerAdapter(adapter, getCurrentContext(), this);
        docTypeSpinner.setAdapter(spinnerAdapter);
        // Restores an earlier choice with the one-place shift: stored index 1 selects spinner
        // position 2, and the index is also pushed to the helper.
        if (docTypeIndex != -1) {
            docTypeSpinner.setSelection(docTypeIndex + 1);
            spinnerAdapter.setSelectedItem(docTypeIndex + 1);
            planningDocumentHelper.setSelectedDocTypeIndex(docTypeIndex);
        }

        // The listener is attached after the restored selection has already been stored in the
        // helper.
        docTypeSpinner.setOnItemSelectedListener(this);
    }

    /**
     * this method sets up the comment edittext
     * restores comment from savedInstanceState or QPBuffer if it is given
     * there is also a possibility that autoselect is enabled, then the comment edittext is hidden
     */
    private void setupCommentEditText(SetDocumentEntry entry) {
        // A comment from entry data or saved state is shown first, then replaced by the buffer
        // value when the entry names a storage key.
        if (comment != null) {
            commentsEditText.setText(comment);
        }

        if (entry.getDisplayFromStorage() != null) {
            String loadedComment = callback.getBuffer().getString(entry.getDisplayFromStorage());
            commentsEditText.setText(loadedComment);
        }

        // In auto-select mode the comment field is hidden and getComment reads the buffer.
        if (entry.isAutoSelect()) {
            commentsEditText.setVisibility(View.GONE);
        }
    }

    private void openDocTypeSpinner() {
        // The spinner opens itself only when no type is chosen and it is visible, through a post
        // with a 100 ms delay rather than at once.
        if (planningDocumentHelper.getSelectedDocTypeIndex() == -1 && docTypeSpinner.getVisibility() == View.VISIBLE) {
            docTypeSpinner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    docTypeSpinner.performClick();
                }
            }, 100);
        }
    }

    /**
     * get comment from autoselect or from edittext
     */
    private String getComment() {
        SetDocumentEntry entry = (SetDocumentEntry) this.entry;
        if (entry.isAutoSelect()) {
            // In auto-select mode the comment is the buffer value under the storage key, or an
            // empty string when the entry names no key.
            return entry.getDisplayFromStorage() != null ? callback.getBuffer().getString(entry.getDisplayFromStorage()) : "";
        } else {
            return commentsEditText.getText().toString();
        }
    }

    /**
     * save instance state
     */
    @Override
    protected void saveState(Bundle outState) {
        // Before renderQuestion has built the helper nothing is written, so the earlier Bundle
        // contents stay in place.
        if (planningDocumentHelper == null) {
            return;
        }
        // The session id is only written once a session exists; otherwise restoreState keeps its
        // default.
        if (planningDocumentHelper.getPictureDocSession() != null) {
            outState.putLong(STATE_DOC_SESSION_ID, planningDocumentHelper.getPictureDocSession().getSessionId());
        }
        outState.putInt(STATE_DOC_TYPE_INDEX, planningDocumentHelper.getSelectedDocTypeIndex());
        outState.putString(STATE_COMMENT, getComment());
        outState.putString(STATE_OUTPUT_IMAGE_PATH, outputImagePath);
        outState.putString(STATE_NEW_PICTURE_FILE_PATH, newPictureFilePath);
    }

    /**
     * called if user delete page from viewer
     */
    private void onPageDeleted(PictureInfo pictureInfo) {
        // The controller decides whether the page may go; false means the page is being sent and
        // stays in the list.
        boolean deleteAllowed = pictureController.notifyPicturesDeleted(pictureInfo);
        if (deleteAllowed) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    Toast.makeText(getCurrentContext(), R.string.msg_document_deleted, Toast.LENGTH_SHORT).show();
                }
            });

            documentListAdapter.remove(pictureInfo);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    Toast.makeText(getCurrentContext(), R.string.msg_document_is_sending_not_deleted, Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Once the last page of an existing session is gone, the session is marked deleted and the
        // shared preference flag scan_new_doc is set to true.
        if (planningDocumentHelper.getPictureDocSession() != null && documentListAdapter.getPictureInfoList().isEmpty()) {
            planningDocumentHelper.setDeletedPictureDocSession();
            SharedPreferencesWrapper.getSharedPreferencesWrapper(getCurrentContext()).putToSharedPreferences("scan_new_doc", "true");
        }

        // Validation runs on both paths because the page count may have changed.
        performValidation();
    }

    /**
     * this method checks if question is answered correctly
     */
    private void performValidation() {
        // A null adapter counts as answered; otherwise at least one page is needed, plus a type
        // index of 0 or more unless in single-item mode.
        boolean isAnswered = documentListAdapter == null || !documentListAdapter.getPictureInfoList().isEmpty();
        if (!isSingleItemMode && planningDocumentHelper != null) {
            isAnswered = isAnswered && planningDocumentHelper.getSelectedDocTypeIndex() >= 0;
        }
        setAnswerValid(isAnswered);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter's resources are released when the view goes, and only if initView created
        // it.
        if(documentListAdapter != null)
        {
            documentListAdapter.cleanupResources();
        }
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_pictures_documents;
    }


}
