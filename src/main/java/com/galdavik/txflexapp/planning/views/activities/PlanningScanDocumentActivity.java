/*
 * Captures document pictures for a planning entry and groups them into a document session managed
 * by a PlanningDocumentHelper. onCreate reads the intent extras, builds the helper from the
 * session id and planning entry, restores the selected document type, binds the views and loads
 * the preview after a short delay. Each captured image is added to the session together with the
 * comment text. Removing the last picture moves the session to saved and resets the comment.
 * Cancel asks for confirmation when pictures are still unsent, OK saves and closes, and onStop
 * stores the comment unless the driver cancelled.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import app.codes.CheckType;
import app.codes.TransferStatus;
import app.controller.DialogFactory;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.documentscan.BaseDocumentScanActivity;
import app.flex.FlexApplication;
import app.flex.helpers.PlanningTimestamps;
import app.flex.helpers.PopupIntents;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import app.events.SharedPreferencesWrapper;
import app.planning2.PlanningActionService;
import app.planning2.PlanningNotifier;
import app.planning2.PlanningRepository;
import app.helper.PlanningDocumentHelper;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlanningScanDocumentActivity extends BaseDocumentScanActivity {

    /**
     * Taken from the "documentSession" extra, which defaults to 0, and passed to the helper in
     * onCreate.
     */
    public long documentSessionId;
    public String placeName;
    /**
     * Set only by the cancel button and cleared at the start of every click; onStop reads it to
     * skip storing the comment.
     */
    public boolean cancelled;
    public PlanningDocumentHelper sessionController;
    public PlanningActionService documentTypes;
    public PlanningNotifier documentRepository;
    public PlanningRepository plannerService;
    /**
     * Stays null unless the intent carries a nonzero place_job_prodId. The preview, the document
     * list and the unsent check all test for null.
     */
    public PlanningEntry planningItem = null;

    private void refreshPreview() {
        loadDocuments(sessionController.getDocument());
    }

    private void showDiscardPopup() {
        Intent intent = new Intent(this, Popup.class);
        intent.putExtra("POPUP_TITLE", getResources().getString(R.string.change_title));
        intent.putExtra("POPUP_TEXT", getResources().getString(R.string.are_you_sure_no_save));
        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
        // The session id goes with the popup, and an OK result under 784 leads to discardOrSave in
        // onActivityResult.
        final long documentId = sessionController.getDocument().getSessionId();
        intent.putExtra("SESSION_ID_FOR_DOCUMENTS", documentId);
        startActivityForResult(intent, 784);
    }

    @Override
    public void onDocumentReady() {
        LogUtility.log("PlanningScanDocumentActivity", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "New document picture captured for " + (planningItem != null ? planningItem.describe() : "") + ": " + outputImagePath + ", doc session: " + sessionController.getDocumentId());
        // The image is stored with the current comment text, and then the preview reloads to show
        // it.
        sessionController.createDocument(outputImagePath, nameInput.getText().toString());
        loadDocuments(sessionController.getDocument());
    }

    @Override
    public void bindViews() {
        super.bindViews();
        List<ScanDocTypeAtPlanning> documentTypes = sessionController.getLineItems();
        if (documentTypes != null && !documentTypes.isEmpty()) {
            int selectedIndex = 0;
            // With a single document type the chooser button is hidden and index 0 is forced. The
            // header takes the text after the last comma of placeName; for example, "Depot, Gate
            // 2" gives " Gate 2 - " plus the type label. With no comma, lastIndexOf gives -1, so
            // the whole name is used.
            if (documentTypes.size() == 1) {
                addButton.setVisibility(View.GONE);
                sessionController.setSelectedIndex(selectedIndex);
                String docTypeName = documentTypes.get(selectedIndex).label;
                headerText.setText(placeName.substring(placeName.lastIndexOf(',') + 1) + " - " + docTypeName);
            } else {
                selectedIndex = sessionController.getSelectedIndex();
                // A negative index, such as the -1 default read from the intent in onCreate, falls
                // back to the first type and is written back.
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                    sessionController.setSelectedIndex(selectedIndex);
                }
                headerText.setText(placeName.substring(placeName.lastIndexOf(',') + 1));
                addButton.setVisibility(View.VISIBLE);
                addButton.setText(documentTypes.get(selectedIndex).label);
            }
        }
        messageText.setSelected(true);
    }

    @Override
    public void refreshDocumentList() {
        // Without a helper, a document or a planning entry, documents keeps its previous contents.
        if(sessionController != null && sessionController.getDocument() != null && planningItem != null) {
            documents = documentStore.getPicturesForSession(planningItem.getItemId(), CheckType.DOC_SCANNER, sessionController.getDocument().getSessionId());
        }
    }

    @Override
    public void onDocumentRemoved() {
        loadDocuments(this.sessionController.getDocument());
        // we have removed all documents, so this session is empty
        if (sessionController.getDocument() != null && this.documents.isEmpty()) {
            sessionController.moveToSaved();
            this.nameInput.setText("");
            this.disableOkButton();
            SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue("scan_new_doc", "true");
        }
    }

    @Override
    public void goToPlanningOverviewIfDeeper(boolean deeper) {
        // Chooses between the two overview popups based on whether the screen sits deeper in the
        // flow.
        if(deeper) {
            PlanningNotificationUtility.planningPopup(this, true, true);
        } else {
            PlanningNotificationUtility.planningPopupForced(this);
        }

    }

    @Override
    public void onAddDocument() {
        List<ScanDocTypeAtPlanning> docTypes = sessionController.getLineItems();
        if (docTypes == null) {
            return;
        }
        // Labels keep list order, so the index returned by the popup matches the helper's selected
        // index.
        ArrayList<String> names = new ArrayList<>(docTypes.size());
        for (ScanDocTypeAtPlanning type : docTypes) {
            names.add(type.label);
        }
        startActivityForResult(PopupIntents.createPopupIntent(this, names, sessionController.getSelectedIndex()), 1253);
    }

    public List<PictureInfo> getSessionPictures(long documentSessionId) {
        if (planningItem != null) {
            // With no planning entry this returns an empty list, so hasUnsentDocuments gives
            // false.
            return documentRepository.getRecordsFor(documentSessionId, planningItem);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * True if any picture of the current session has the NOT_SENT status. With no session, or no
     * pictures, it gives false.
     */
    public final boolean hasUnsentDocuments() {
        final PictureDocSession documentSession = sessionController.getDocument();

        if (null != documentSession) {
            final List<PictureInfo> documentNotSents = getSessionPictures(sessionController.getDocument().getSessionId());


            if (documentNotSents != null && !documentNotSents.isEmpty()) {
                for(PictureInfo documentEntry : documentNotSents) {
                    Log.d("PlanningScanDocumentActivity", "PlanningScanDocumentActivity - ***isAnyDocumentNotSent: " + documentEntry.getStatus());
                    if(documentEntry.getStatus() == PictureSyncStatus.NOT_SENT) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void onImageRejected() {
        sessionController.removeEmptyDocument();
    }

    @Override
    public void onSettingsApplied() {
        super.onSettingsApplied();
        PictureDocSession session = sessionController.getDocument();
        // A stored comment is restored with the cursor at its end. Without one, the document type
        // is marked dirty instead.
        if (session != null && session.getComment() != null) {
            nameInput.setText(session.getComment());
            nameInput.setSelection(session.getComment().length());
        } else {
            sessionController.markDocTypeDirty();
        }
        messageText.setText(placeName);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1257 && resultCode == Activity.RESULT_OK) {
            // With exactly one document, the helper reloads its lines before super handles the
            // result. The early return keeps the other branches from running for 1257.
            if(documents.size() == 1) {
                sessionController.reloadLines();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1253 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("PopupValue") != null) {
                try {
                    int docTypeIndex = Integer.parseInt(data.getStringExtra("PopupValue"));
                    // Only a changed choice is applied: it is persisted under the helper's key,
                    // and the button shows the label at that index in the returned POPUP_LIST. Any
                    // exception on the way is logged and not rethrown.
                    if (docTypeIndex != sessionController.getSelectedIndex()) {
                        sessionController.setSelectedIndex(docTypeIndex);
                        sessionController.markDocTypeDirty();
                        SharedPreferencesWrapper.getInstance(getApplicationContext()).putLongValue(sessionController.getDocTypeKey(), docTypeIndex);
                        ArrayList<String> documents = data.getStringArrayListExtra("POPUP_LIST");
                        addButton.setText(documents.get(docTypeIndex));
                        com.galdavik.txflexapp.logging.Log.i("PlanningScanDocumentActivity", "Doc Type text" + addButton.getText().toString());
                    }
                } catch (Exception e) {
                    com.galdavik.txflexapp.logging.Log.e("PlanningScanDocumentActivity", "", e);
                }
            }
        } else if (requestCode == 784 && resultCode == Activity.RESULT_OK) {
            // After the driver confirms, the session is discarded or saved and the screen closes.
            sessionController.discardOrSave(getApplicationContext());
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The flag is reset on each click, so only the cancel path leaves it true for onStop.
        cancelled = false;
        switch (view.getId()) {
            case R.id.btnCancel:
                cancelled = true;
                if (hasUnsentDocuments()) {
                    showDiscardPopup();
                } else {
                    LogUtility.log("PlanningScanDocumentActivity", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Cancel by the Driver");
                    finish();
                }
                break;
            case R.id.save_btn:
                // The save button saves with the comment and then lets the base class handle the
                // click; OK saves without feedback and closes.
                sessionController.save(getApplicationContext(), nameInput.getText().toString());
                super.onClick(view);
                break;
            case R.id.btnOK:
                sessionController.saveWithoutFeedback(getApplicationContext(), nameInput.getText().toString());
                LogUtility.log("PlanningScanDocumentActivity", LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Ok pressed by Driver");
                finish();
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    public String getLogTag() {
        return "PlanningScanDocumentActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because the helper needs documentSessionId and planningItem. The
        // selected index is set before bindViews, which turns the -1 default into 0.
        readIntentExtras();
        sessionController = new PlanningDocumentHelper(documentSessionId, planningItem, documentTypes, documentStore, documentRepository);
        sessionController.setSelectedIndex(getIntent().getIntExtra(sessionController.getDocTypeKey(), -1));
        bindViews();
        // The preview loads 100 ms after onCreate, in a posted callback, rather than directly.
        nameInput.postDelayed(() -> refreshPreview(), 100);
        imageProcessor.apply(FlexApplication.getAppContext(), planningItem);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A text change marks the comment dirty only when it differs from the document's comment:
        // onSettingsApplied's setText (on every resume) restores the stored one unchanged.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (sessionController.getDocument() == null || sessionController.differsFromDocument(charSequence.toString())) sessionController.markCommentDirty();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onStop() {
        // The subscription is disposed before the comment is stored, and the comment is skipped
        // when the driver cancelled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (!this.cancelled) {
            this.sessionController.applyComment(this.nameInput.getText().toString());
        }
        super.onStop();
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = getIntent();
        documentSessionId = intent.getLongExtra("documentSession", 0);
        long prodId = intent.getLongExtra("place_job_prodId", 0);
        // A planning entry is built only for a nonzero id, at the level named in PLANNING_LEVEL;
        // readOnly then follows whether that item is selected.
        if (prodId != 0) {
            String planningLevel = intent.getStringExtra("PLANNING_LEVEL");
            planningItem = PlanningTimestamps.createPlanning(getApplicationContext(), prodId, PlanningLevel.valueOf(planningLevel));
            readOnly = plannerService.isItemSelected(planningItem.getItemType(), planningItem.getItemId());
        }
        placeName = intent.getStringExtra("PlaceName");
    }

    @Override
    public PictureDocSession getDocumentRequest() {
        // Returns null before onCreate has built the helper.
        return sessionController != null ? sessionController.getSavedDocument() : null;
    }

    @Override
    public DialogFactory getFileProvider() {
        return documentRepository;
    }

    @Override
    public String getDocumentTitle() {
        return placeName;
    }
}
