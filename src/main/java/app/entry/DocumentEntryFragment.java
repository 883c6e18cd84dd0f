/*
 * Runs a question screen in which the user photographs documents, picks a document type and adds a
 * comment, then stores or submits the result as a DocumentMessage. populateSpinner rebuilds the
 * screen from the saved message and any saved state, then reloads the session's pictures. Camera
 * results come back through onActivityResult: request 1255 is the camera, 1256 is handed to
 * CamScannerResultHandler, and 1257 is the detail screen. The fields sessionId, session,
 * selectedTypeIndex and the two image paths are shared by all these paths and are carried over
 * recreation by onSaveState and onRestoreState.
 */
package app.entry;

import camera.CamScannerResultHandler;
import camera.DocumentImageCaptureHandler;

import androidx.core.view.ViewCompat;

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

import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import app.adapters.PictureInfoListAdapter;
import app.controller.AtWorkDocumentRepository;
import app.codes.CheckType;
import app.events.SharedPreferencesWrapper;
import app.flex.helpers.PhotoCaptureIntents;
import app.instructionset.InstructionSetService;
import app.flex.helpers.PhotoIntent;
import app.message2.DocumentMessage;
import app.model.PopupTask;
import app.picture.PictureService;
import app.protocol.ActivityType;
import app.questionpath.control.BusyQuestionPathRepository;
import app.questionpath.message.SetDocDocscanInstruction;
import app.settings.PictureSettingsApplier;
import app.widgets.SpacingItemDecoration;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

/**
 * ScanDocument Fragment
 *
 */
public final class DocumentEntryFragment extends QuestionFragmentBase implements AdapterView.OnItemSelectedListener, CamScannerResultHandler.Callback {
    public static final String DOC_SESSION_ID = DocumentEntryFragment.class.getName() + "DocSessionId";
    public static final String DOC_TYPE_INDEX = DocumentEntryFragment.class.getName() + "DocTypeIndex";
    public static final String COMMENT_KEY = DocumentEntryFragment.class.getName() + "Comment";
    /**
     * The two path keys are paired crosswise, newPictureFilePath under OUTPUT_IMAGE_FILE_KEY and
     * outputImageFile under NEW_PICTURE_FILE_PATH_KEY, and onRestoreState reads them back the same
     * way, so each value returns to the field it was saved from.
     */
    public static final String OUTPUT_IMAGE_FILE_KEY = DocumentEntryFragment.class.getName() + ".OutputImageFile";
    public static final String NEW_PICTURE_FILE_PATH_KEY = DocumentEntryFragment.class.getName() + ".NewPictureFilePath";

    // Views
    public CustomSpinner docTypeSpinner;
    public EditText commentEditText;

    public PictureInfoListAdapter documentsAdapter;
    public CustomSpinnerAdapter spinnerAdapter;

    public PictureService documentService;

    /**
     * The live session that new pictures are added to; it stays null until the first accepted
     * image creates one, and it is reset to null again once every picture in it has been handled.
     */
    public PictureDocSession session;
    public InstructionSetService documentTypeRepository;

    // the focused document session
    public long sessionId;
    // the index of the selected task
    public int selectedTypeIndex = -1;
    // the selected comment
    public String comment;

    public String outputImageFile;
    public String newPictureFilePath;

    /**
     * Holds the last session after handleScannedDocument empties the list, so onImageRejected can
     * still find its id when session is already null.
     */
    public PictureDocSession cameraSession;


    public PictureSettingsApplier dataLoader;

    public AtWorkDocumentRepository pictureRepository;
    public BusyQuestionPathRepository userSettings;

    /**
     * True when the instruction's timeout is not -1; the document type is then matched by id
     * against that value instead of being picked in the spinner.
     */
    public boolean hasServerId = false;

    /**
     * Save is only offered with at least one picture and a chosen type, since onImageAccepted and
     * the submitted message both need selectedTypeIndex.
     */
    private void updateSaveEnabled() {
        setReady(!documentsAdapter.getPictures().isEmpty() && selectedTypeIndex != -1);
    }

    /**
     * Writes the edited comment onto the session only when the text differs from the stored one,
     * then passes the session to documentService.removeSession.
     */
    private void saveCommentIfChanged() {
        if (session != null && !commentEditText.getText().toString().equals(session.getComment())) {
            session.setComment(commentEditText.getText().toString());
            documentService.removeSession(session);
        }
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled capture leaves the list and session
     * as they were.
     */
    private void handleCameraResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            DocumentImageCaptureHandler handler = new DocumentImageCaptureHandler(pictureRepository);
            try {
                boolean addOriginal = false;
                newPictureFilePath = handler.handleCameraImage(getActivity(), outputImageFile, addOriginal);
                LogUtility.log("DocumentEntryFragment", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture handled: " + newPictureFilePath);

                // With the setting at 1 or 3 and a non-null path, onImageAccepted is not called
                // here, so the picture is not added on this path; an unset setting defaults to 8
                // and is accepted at once.
                int scanIntegrationSetting = Utility.getConfigInt("atWork", 8);
                boolean isCamCanner = (1 == scanIntegrationSetting) ||
                        (3 == scanIntegrationSetting);
                if (!isCamCanner || newPictureFilePath == null) {
                    // A null result from the handler falls back to the camera's own output file,
                    // so the raw image is still added.
                    if (newPictureFilePath == null)
                        newPictureFilePath = outputImageFile;
                    onImageAccepted();
                }
            } catch (IOException e) {
                LogUtility.logException("DocumentEntryFragment", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Returned from camera app, issue handling document picture", e);
                // An I/O failure while handling the image ends the whole activity instead of
                // leaving a half-stored picture.
                getActivity().finish();
            } catch (PictureSizeException e) {
                LogUtility.log("DocumentEntryFragment", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture too large: " + e.getSize() + " > " + e.getMaxSize());
                onPictureSizeError(e);
            }
        }
    }

    public final void showPictureSizeError() {
        Toast.makeText(requireContext(), getResources().getString(R.string.picture_size_too_big), Toast.LENGTH_SHORT).show();
    }

    public final void openDocTypeSpinner() {
        docTypeSpinner.performClick();
    }

    /**
     * When the picture is still pending it is removed from the list with a saved toast; otherwise
     * only the failure toast appears. Toasts go through runOnUiThread, so this may be called off
     * the main thread.
     */
    public final void handleScannedDocument(PictureInfo picture) {
        if (documentService.isPending(picture)) {
            getActivity().runOnUiThread(this::showSavedToast);
            documentsAdapter.removePicture(picture);
        } else {
            getActivity().runOnUiThread(this::showFailedToast);
        }
        // Once the last picture is gone the session moves to cameraSession and the "scan_new_doc"
        // preference is set, so the next accepted image starts a fresh session.
        if(session != null && documentsAdapter.getPictures().isEmpty()){
            cameraSession = session;
            session = null;
            SharedPreferencesWrapper.getInstance(requireContext()).putStringValue("scan_new_doc", "true");
        }

        updateSaveEnabled();

    }

    /**
     * Opens the type picker 100 ms after layout, and only when no type is chosen yet and the
     * spinner is shown, so the user is prompted for a type first.
     */
    public final void openSpinnerDelayed() {
        if (selectedTypeIndex == -1 && docTypeSpinner.getVisibility() == View.VISIBLE) {
            docTypeSpinner.postDelayed(this::openDocTypeSpinner, 100);
        }
    }

    /**
     * A comment restored from state or message wins over the instruction's buffer value; when the
     * instruction reports enabled, the field is hidden and getCommentText reads the buffer
     * instead.
     */
    public final void populateComment(SetDocDocscanInstruction instruction) {
        if (comment != null) {
            commentEditText.setText(comment);
        } else if (instruction.getTarget() != null) {
            String q = host.getBuffer().getStringValue(instruction.getTarget());
            commentEditText.setText(q);
        }
        if (instruction.isEnabled())
            commentEditText.setVisibility(View.GONE);
    }

    /**
     * Nothing is set up when there are no types, and selectedTypeIndex then stays as it was,
     * usually -1.
     */
    public final void setupDocTypes(SetDocDocscanInstruction instruction) {
        List<PopupTask> documents = documentTypeRepository.getAllActions(hasServerId);
        if (documents == null || documents.isEmpty()) {
            return;
        }
        // A single type needs no choice, so it is selected as index 0 and the spinner is hidden.
        if (documents.size() == 1) {
            docTypeSpinner.setVisibility(View.GONE);
            selectedTypeIndex = 0;
        } else if (hasServerId) {
            docTypeSpinner.setVisibility(View.GONE);
            for (PopupTask popupTask : documents) {
                if (popupTask.getId() == instruction.getTimeout()) {
                    selectedTypeIndex = documents.indexOf(popupTask);
                    break;
                }
            }

        } else {
            docTypeSpinner.setVisibility(View.VISIBLE);

            // Spinner labels come from formatTime of each type's duration, in the same order as
            // the list, so a list index maps straight to a type.
            List<String> typeStrings = new ArrayList<>(documents.size());
            for (PopupTask docType : documents) {
                typeStrings.add(formatTime(docType.getDuration()));
            }

            ArrayAdapter<String> listAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item_medium_text, typeStrings);

            spinnerAdapter = new CustomSpinnerAdapter(listAdapter, requireContext(), this);
            docTypeSpinner.setAdapter(spinnerAdapter);

            // Position 0 of the custom adapter is the hint row, so stored index 2 is shown at
            // spinner position 3.
            if (selectedTypeIndex != -1) {
                docTypeSpinner.setSelection(selectedTypeIndex + 1);
                spinnerAdapter.setSelectedItem(selectedTypeIndex + 1);
            }
            docTypeSpinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * A non-null entryData means the question was confirmed, so the current state is written back
     * to the host; otherwise the unconfirmed session, comment and image paths are thrown away.
     */
    public final void saveOrDiscardSession() {
        if (entryData != null) {
            saveCommentIfChanged();
            String docType = null;
            // The session id travels as the message timestamp, and 0 means there is no session
            // yet. populateSpinner reads it back into sessionId.
            long timestamp = session != null ? session.getSessionId() : 0;
            // The spinner text is only sent for user-chosen types; for server matches or with no
            // choice, docType stays null.
            boolean serverType = hasServerId || selectedTypeIndex == -1;
            if (!serverType) {
                docType = (String) docTypeSpinner.getSelectedItem();
            }
            // save reference to picture
            host.setEntry(new DocumentMessage(documentsAdapter.getPictures().size(), getCommentText(), selectedTypeIndex, timestamp, docType));
        } else {
            // Question is not confirmed, so we can remove the session/comment
            if (sessionId != 0) {
                LogUtility.log("DocumentEntryFragment", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Question not confirmed - so deleting document session: " + sessionId);
                // Marks the session deleted through the service and zeroes the id so a later pass
                // does not delete it again.
                documentService.markDeleted(sessionId, true);
                sessionId = 0;
                session = null;
            }
            if (commentEditText.getText().length() != 0) {
                LogUtility.log("DocumentEntryFragment", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Question not confirmed - so clearing comment");
                commentEditText.setText("");
            }
            // Clearing both paths stops a late camera result from attaching to the discarded
            // question.
            outputImageFile = null;
            newPictureFilePath = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches one launch: 1255 in onClick's capture branch, 1257 in its
        // detail branch, and 1256 is passed on to CamScannerResultHandler with both current paths.
        switch (requestCode) {
            case 1255:
                handleCameraResult(resultCode);
                break;
            case 1256:
                new CamScannerResultHandler(this, outputImageFile, newPictureFilePath).onActivityResult(requestCode, resultCode, data);
                break;
            case 1257:
                if (resultCode == Activity.RESULT_OK) {
                    // The detail screen returns the same PictureInfo under "DocInfo", which goes
                    // through the same pending check as a status click.
                    PictureInfo picture = (PictureInfo) data.getSerializableExtra("DocInfo");
                    handleScannedDocument(picture);
                }
                break;
            default:
                Log.e("DocumentEntryFragment", "Activity request code we don't handle: " + requestCode);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_scandoc_2;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        saveOrDiscardSession();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Don't show soft keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        docTypeSpinner = view.findViewById(R.id.spinner);
        UiUtils.fixSpinnerDropDownWidthLater(docTypeSpinner );
        commentEditText = view.findViewById(R.id.comment);

        RecyclerView pictureList = view.findViewById(R.id.image_grid);
        configureGridLayout(pictureList);

        // The adapter gets this fragment twice, as its click handler and as a further callback, so
        // thumb and status clicks reach onClick below.
        documentsAdapter = new PictureInfoListAdapter(getActivity(), R.drawable.add_document_item, getString(R.string.AWS_landscape_warning_layout), this, this);
        pictureList.setAdapter(documentsAdapter);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(requireContext(), R.dimen.fragment_vertical_margin);
        pictureList.addItemDecoration(itemDecoration);
        ViewCompat.setNestedScrollingEnabled(pictureList, false);
    }

    @Override
    public void onImageRejected() {
        // Rejection is handled only when a session exists, live or kept in cameraSession; the
        // local sessionId shadows the field.
        if (session != null || cameraSession != null) {
            Log.d("DocumentEntryFragment", "CamScanner image invalid and session not null");
            long sessionId = session != null ? session.getSessionId() : cameraSession.getSessionId();
            List<PictureInfo> documentsToScan = pictureRepository.getDocumentsFor(sessionId);
            if (documentsToScan == null || documentsToScan.isEmpty()) {
                // we can remove the current session as there's no more picture to process
                documentService.removePicture(sessionId);
            }
        } else {
            Log.d("DocumentEntryFragment", "CamScanner no op");
        }
    }

    @Override
    public void onSubmit() {
        // When the keyboard was open, the first submit press only hides it and nothing is
        // submitted.
        if (KeyboardUtils.hideKeyboardFromActivity(getActivity(), true)) return;
        long timestamp = session != null ? session.getSessionId() : 0;
        String docType = null;
        boolean serverType = hasServerId || selectedTypeIndex == -1;
        if (!serverType) {
            docType = (String) docTypeSpinner.getSelectedItem();
        }
        // save reference to picture
        host.submitEntry(new DocumentMessage(documentsAdapter.getPictures().size(), getCommentText(), selectedTypeIndex, timestamp, docType));
    }

    @Override
    public void onInfoClicked() {
        // Writes the current state into inputState before saving, so it survives the info screen.
        onSaveState(inputState);
        saveOrDiscardSession();
    }

    @Override
    public void onSecondaryClicked() {
        saveOrDiscardSession();
    }

    @Override
    public void onResumed() {
        saveOrDiscardSession();
    }

    @Override
    public void populateSpinner() {
        // The entry instruction and the saved answer are cast to their document types; entryData
        // is null until the question has been answered.
        SetDocDocscanInstruction instruction = (SetDocDocscanInstruction) entry;
        DocumentMessage message = (DocumentMessage) entryData;

        showEntryMessage(instruction);

        // hasServerId must be set before setupDocTypes, which chooses its branch from it.
        hasServerId = instruction.getTimeout() != -1L;
        dataLoader.applyDefault(requireContext());

        // The saved message carries the session id as its timestamp, the type index as its
        // revision and the comment as its title; a saved answer is ready at once.
        if (message != null) {
            sessionId = message.getTimestamp();
            selectedTypeIndex = message.getRevision();
            comment = message.getTitle();
            setReady(true);
        }

        // Restored state is applied after the message, so values kept across recreation replace
        // the confirmed ones before the spinner and comment are filled.
        onRestoreState(inputState);
        setupDocTypes(instruction);
        populateComment(instruction);

        // Clearing first keeps repeated calls from listing the same pictures twice.
        documentsAdapter.clearPictures();
        if (sessionId > 0) {
            session = documentService.getSession(sessionId);
            if (session != null) {
                // Pictures are loaded by the range from the session's planning id to its session
                // id.
                long startRange = session.getPlanningId();
                long endRange = session.getSessionId();
                List<PictureInfo> documents = pictureRepository.getDocumentsInRange(startRange, endRange);
                documentsAdapter.addPictures(documents);
            }
        }
        // Recomputes readiness from the real list, which can undo the earlier setReady(true) when
        // no pictures were found.
        updateSaveEnabled();
        openSpinnerDelayed();
    }

    @Override
    public void onImageAccepted() {
        // read into document
        PictureInfo entity = new PictureInfo();
        // The picture is tied to the busy activity's id, or 0 when no activity is busy.
        BusyQuestionPath stop = userSettings.findBusy(ActivityType.ACTIVITY);
        entity.setPlanningId(stop != null ? stop.getId() : 0);
        entity.setPath(newPictureFilePath);
        entity.setDocSessionType(2);
        // The first accepted image creates the session with the chosen type's id, so
        // selectedTypeIndex must point into the type list by then.
        if (session == null) {
            List<PictureInfo> pictures = Collections.singletonList(entity);
            List<PopupTask> entries = pictureRepository.getDocuments(false, hasServerId);
            long id = entries.get(selectedTypeIndex).getId();
            session = documentService.createSessionWithId(pictures, getCommentText(), false, CheckType.DOC_SCANNER, id);
            sessionId = session.getSessionId();
        }

        // Each picture, first or later, is tagged with the session id before its sort order is set
        // and it is shown.
        entity.setDocSessionId(session.getSessionId());
        pictureRepository.setSortOrder(entity);
        documentsAdapter.addPicture(entity);
        updateSaveEnabled();
    }

    @Override
    public void onRestoreState(Bundle inputState) {
        super.onRestoreState(inputState);
        if (inputState == null)
            return;

        // Each value falls back to what the field already holds, so a bundle missing a key changes
        // nothing.
        sessionId = inputState.getLong(DOC_SESSION_ID, sessionId);
        selectedTypeIndex = inputState.getInt(DOC_TYPE_INDEX, selectedTypeIndex);
        comment = inputState.getString(COMMENT_KEY, comment);
        newPictureFilePath = inputState.getString(OUTPUT_IMAGE_FILE_KEY, newPictureFilePath);
        outputImageFile = inputState.getString(NEW_PICTURE_FILE_PATH_KEY, outputImageFile);
    }

    @Override
    public void onSaveState(Bundle outState) {
        // save currently used session id to outState
        if (session != null) {
            // The session id is stored only when a session exists; otherwise a restore keeps the
            // current sessionId.
            outState.putLong(DOC_SESSION_ID, session.getSessionId());
        }
        outState.putInt(DOC_TYPE_INDEX, selectedTypeIndex);
        outState.putString(COMMENT_KEY, getCommentText());
        outState.putString(OUTPUT_IMAGE_FILE_KEY, newPictureFilePath);
        outState.putString(NEW_PICTURE_FILE_PATH_KEY, outputImageFile);

        // Saving state also refreshes the ready flag from the current list and type.
        updateSaveEnabled();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (documentsAdapter != null) {
            // Stops the adapter's outstanding work so it does not touch views that are gone.
            documentsAdapter.cancelPending();
        }
    }

    @Override
    public void onPictureSizeError(PictureSizeException e) {
        Log.e("DocumentEntryFragment", " Picture size=" + e.getSize() + ", should less than: " + e.getMaxSize());
        // The error may arrive off the main thread, so the toast is posted to the UI thread.
        getActivity().runOnUiThread(this::showPictureSizeError);
    }

    @Override
    public void onClick(View v) {
        int c = v.getId();
        switch (c) {
            case R.id.picture_thumb:
                // A tagged thumb is an existing picture and opens its detail screen; an untagged
                // one is the add tile and starts the camera.
                if (v.getTag() instanceof PictureInfo) {
                    PictureInfo picture = (PictureInfo) v.getTag();

                    Intent intent = new Intent(getActivity(), ScanDocumentDetailActivity.class);
                    intent.putExtra("DocInfo", picture);
                    intent.putExtra("DocTitle", formatTime(entry.getStartTime()));

                    startActivityForResult(intent, 1257);

                } else {
                    // take picture
                    PhotoIntent intent = PhotoCaptureIntents.createTakePictureIntent(getActivity(), v);
                    Intent customCameraIntent = PhotoCaptureIntents.createCustomCameraIntent(getActivity());
                    if(intent != null) outputImageFile = intent.getOutputPath();
                    // The custom camera is preferred when available; the output path is still
                    // taken from the standard intent, and nothing starts when both intents are
                    // null.
                    if(intent != null && customCameraIntent == null) {
                        getActivity().startActivityForResult(intent, 1255);
                    } else if(customCameraIntent != null) {
                        getActivity().startActivityForResult(customCameraIntent, 1255);
                    }
                }
                break;
            // Tapping the status icon runs the same pending check as returning from the detail
            // screen.
            case R.id.picture_status:
                handleScannedDocument((PictureInfo) v.getTag());
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (documentsAdapter != null) {
            // Rebinds every item so thumbnails are redrawn for the new configuration.
            documentsAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 0 - is initial hint one
        int selection = position - 1;
        // Spinner position 0 is the hint, so position 3 gives index 2; reselecting the current
        // type changes nothing.
        if (selection == selectedTypeIndex) {
            return;
        }
        selectedTypeIndex = selection;
        // With a session open, the new type id is written onto it and the session is passed to
        // documentService.removeSession.
        if (session != null) {
            List<PopupTask> entries = pictureRepository.getDocuments(false, hasServerId);
            long type = entries.get(selectedTypeIndex).getId();
            session.setDocSessionTypeUniqueId(type);
            documentService.removeSession(session);
        }
        updateSaveEnabled();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing to do here
    }

    public final String getCommentText() {
        SetDocDocscanInstruction instruction = (SetDocDocscanInstruction) entry;
        // With the instruction enabled the comment comes from the host buffer target, or ""
        // without one; otherwise it is the typed text.
        if(instruction.isEnabled()) {
            return instruction.getTarget() != null ? host.getBuffer().getStringValue(instruction.getTarget()) : "";
        } else {
            return commentEditText.getText().toString();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    public final void showSavedToast() {
        Toast.makeText(requireContext(), R.string.picture_saved, Toast.LENGTH_SHORT).show();
    }

    public final void showFailedToast() {
        Toast.makeText(requireContext(), R.string.picture_save_failed, Toast.LENGTH_SHORT).show();
    }

}
