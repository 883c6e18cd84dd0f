/*
 * Edits the scanned document attached to one planning item (its pictures, comment and document
 * type) and sends them as feedback. The constructor loads an existing session and its pending
 * changes, then finds the comment and doc-type form elements and the selectable doc types.
 * createDocument and the save methods all go through processRequest, which stores the selected
 * index, applies the doc type and comment to the current document and flushes them. Flushing sends
 * either one full feedback message or per-field deltas, chosen by sendState, pending changes and
 * the dirty flags.
 */
package app.helper;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import android.content.Context;

import app.codes.CheckType;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.pallet.PlanningEntry;
import app.picture.PictureService;
import app.planning2.PlanningActionService;
import app.planning2.PlanningNotifier;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.FormElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Helper class for managing the document (pictures, comment and document type) of a planning item.
 */
public final class PlanningDocumentHelper {

    /**
     * enum which contains all states for the event sending.
     */
    public enum SendState {
        /**
         * none until anything was sent, new_not_send right after createDocument made a session,
         * new_send once the full message has gone out.
         */
        none,
        new_not_send,
        new_send,
        ;

        /**
         * Returns a new array of the three states in declaration order on each call.
         */
        public static SendState[] all() {
            return new SendState[]{none, new_not_send, new_send};
        }
    }

    // The state of sending the feedback of the current document.
    public SendState sendState = SendState.none;
    public final PlanningEntry planItem;
    /**
     * Changes already pending for an existing document, or an empty list for a new one. A
     * non-empty list makes flushing send deltas and makes discardOrSave keep the document.
     */
    public final List pendingChanges;
    /**
     * Shared-preferences key for the selected doc-type index, one per planning level: place, job,
     * or the product key for every other level.
     */
    public final String currentShortCut;
    /**
     * comment and docType are the doc-scanner form elements; both are null when no form was found,
     * which makes flushPendingUpdates do nothing and updateFeedbackId skip sending.
     */
    public final FormElement comment;
    public final FormElement docType;

    /**
     * Session being edited: null until loaded in the constructor or created by createDocument, and
     * cleared by moveToSaved.
     */
    public PictureDocSession document;
    /**
     * Session set aside by moveToSaved; createDocument clears it when it starts a new session.
     */
    public PictureDocSession savedDocument;

    /**
     * Selectable doc types, read as ScanDocTypeAtPlanning entries; selectedIndex points into this
     * list, with -1 meaning no selection.
     */
    public final List items;
    public int selectedIndex = -1;

    public final PictureService documentStore;
    public final PlanningNotifier documentRepository;

    /**
     * Keys "Comment" and "DocType" map to Boolean; true means the field changed and still needs a
     * delta update.
     */
    public final HashMap dirtyFlags = new HashMap();

    public PlanningDocumentHelper(long documentId, PlanningEntry childItem, PlanningActionService repository, PictureService documentStore, PlanningNotifier documentRepository) {
        // An id of 0 or less means a new document: no session is loaded and the pending change
        // list starts empty.
        if (documentId > 0) {
            document = documentStore.getSession(documentId);
            pendingChanges = repository.getPendingChanges(documentId);
        } else {
            pendingChanges = new ArrayList();
        }
        this.planItem = childItem;
        if (planItem.getItemType() == PlanningLevel.PLACE) {
            currentShortCut = "docTYpeSelectionIndexPlaceLevel";
        } else if (planItem.getItemType() == PlanningLevel.JOB) {
            currentShortCut = "docTYpeSelectionIndexJobLevel";
        } else {
            currentShortCut = "docTYpeSelectionIndexProductLevel";
        }

        FormElement fe = repository.applyChangesToList(childItem, CheckType.DOC_SCANNER, pendingChanges);
        if (fe != null) {
            // The form's first child is a list of rows; the first row's first child is a list
            // holding the comment element at position 0 and the doc-type element at position 1.
            List rows = (List) fe.getChildren().get(0);
            comment = (FormElement) ((List) ((FormElement) rows.get(0)).getChildren().get(0)).get(0);
            docType = (FormElement) ((List) ((FormElement) rows.get(0)).getChildren().get(0)).get(1);
        } else {
            // Both stay null, and no feedback is sent for this item.
            comment = null;
            docType = null;
            LogUtility.log("PlanningDocumentHelper", LogLevel.LOGLEVEL_ALWAYS, LogType.QP,
                    "Could not find feedback form element for " + childItem.getItemType() + " " + childItem.getItemId());
        }

        items = documentRepository.getPendingRecords(planItem);

        this.documentStore = documentStore;
        this.documentRepository = documentRepository;
    }

    public PictureDocSession getSavedDocument() {
        return savedDocument;
    }

    public String getDocTypeKey() {
        return currentShortCut;
    }

    public PictureDocSession getDocument() {
        return document;
    }

    public long getDocumentId() {
        if (document != null) {
            return document.getSessionId();
        }
        // Only the current document counts here; savedDocument is not consulted.
        return -1;
    }

    public List getLineItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public final void updateFeedbackId() {
        if (savedDocument == null && document == null) {
            return;
        }
        // Only a saved document is acted on: its id is written into the doc-type parent and sent
        // as a change delta. With just a current document nothing is sent.
        boolean useSaved = savedDocument != null;
        long docId = savedDocument != null ? savedDocument.getSessionId() : document.getSessionId();
        if (useSaved && docType != null) {
            docType.getParent().setValue(String.valueOf(docId));
            documentRepository.sendChangeDelta(planItem, docType, comment, docId);
        }
    }

    /**
     * Removes the document when no records refer to it.
     */
    public void removeEmptyDocument() {
        if (document == null && savedDocument == null) {
            return;
        }
        if (planItem == null) {
            return;
        }
        long docId;
        // The current document is used in preference to the saved one when both exist.
        if (document != null) {
            docId = document.getSessionId();
        } else {
            docId = savedDocument.getSessionId();
        }
        List recordsForDocument = documentRepository.getRecordsFor(docId, planItem);
        // The session is removed through removePicture only when the repository holds no records
        // for it and this item.
        if (recordsForDocument == null || recordsForDocument.isEmpty()) {
            documentStore.removePicture(docId);
        }
    }

    /**
     * Stores the selected index, applies the selected doc type and the comments, flushes pending updates
     * and, when requested, updates the feedback id.
     *
     * @param comments
     * @param send
     */
    public final void processRequest(Context context, String comments, boolean send) {
        // Order matters: the index is persisted first, saveSelection and applyComment then set the
        // dirty flags that flushPendingUpdates reads, and the feedback id is updated last.
        SharedPreferencesWrapper.getInstance(context).putLongValue(currentShortCut, selectedIndex);
        saveSelection();
        applyComment(comments);
        flushPendingUpdates();
        if (send) {
            updateFeedbackId();
        }
    }

    /**
     * Check if the selection been changed from the current one
     *
     * @return
     */
    public boolean hasLineChanged() {
        // compare the selected doc type to the doc type of the document
        return selectedIndex == -1 ? false : ((ScanDocTypeAtPlanning) getLineItems().get(selectedIndex)).getDocTypeUniqueId() != document.getDocSessionTypeUniqueId();
    }

    public void save(Context context, String comments) {
        processRequest(context, comments, true);
    }

    /**
     * Save document without updating the feedback id
     * @param context
     * @param comments
     */
    public void saveWithoutFeedback(Context context, String comments) {
        processRequest(context, comments, false);
    }

    /**
     * Needs a non-null document and a non-null comment; the callers check document first.
     */
    public boolean differsFromDocument(String comment) {
        return !comment.equals(document.getComment());
    }

    /**
     * Applies the selected doc type to the document when it changed
     */
    public final void saveSelection() {
        // Only when a doc type is selected and differs from the document's: marks it dirty, writes
        // the new id and passes the session to documentStore.removeSession.
        if (document != null && hasLineChanged()) {
            markDocTypeDirty();
            document.setDocSessionTypeUniqueId(getSelectedLineId());
            documentStore.removeSession(document);
        }
    }

    /**
     * Get the current selected document type
     *
     * @return
     */
    public final long getSelectedLineId() {
        // Example: with two items, index 1 gives the second item's id, while -1 or 2 give -1.
        return selectedIndex >= 0 && selectedIndex < items.size() ? ((ScanDocTypeAtPlanning) items.get(selectedIndex)).getDocTypeUniqueId() : -1;
    }

    /**
     * Clears the dirty flags and deletes the pictures recorded for the current document.
     */
    public void reloadLines() {
        // The flags are cleared even when there is no document; after that, the pictures recorded
        // for the current document (or else the saved one) are deleted.
        dirtyFlags.clear();
        if (document == null && savedDocument == null) {
            return;
        }
        long docId = document == null ? savedDocument.getSessionId() : document.getSessionId();
        List records = documentRepository.getRecordsFor(docId, planItem);
        documentStore.deletePictures(records);
    }

    public PictureInfo createDocument(String fileName, String comments) {
        PictureInfo picture = new PictureInfo();
        picture.setPlanningId(planItem.getItemId());
        picture.setPath(fileName);
        // Every new picture carries session type 3 and this item's planning id.
        picture.setDocSessionType(3);
        // Only the first picture creates a session, using the selected doc type (-1 if none);
        // later pictures join that session.
        if (document == null) {
            long docTypeId = getSelectedLineId();
            document = documentStore.createSessionWithId(Collections.singletonList(picture),
                    comments, false, CheckType.DOC_SCANNER, docTypeId);
            // further pictures taken before saving are added to this document.
            savedDocument = null;
            // Makes the next flush send the full feedback message instead of deltas.
            sendState = SendState.new_not_send;
        }
        if (document != null && differsFromDocument(comments)) {
            markCommentDirty();
        }
        // for subsequent selections, the picture needs to be associated with its correct document id.
        if (document != null) {
            picture.setDocSessionId(document.getSessionId());
        }
        documentStore.updatePicture(picture);
        // Flushes without updating the feedback id; right after a new session this sends the full
        // message and switches to new_send.
        processRequest(FlexApplication.getAppContext(), comments, false);
        return picture;
    }

    /**
     * Moves the current document to the saved document
     */

    public void moveToSaved() {
        // Afterwards, flushes and comment or doc-type changes do nothing until createDocument
        // starts a new session, while updateFeedbackId and removeEmptyDocument work on the saved
        // one.
        savedDocument = document;
        document = null;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void markCommentDirty() {
        dirtyFlags.put("Comment", true);
    }

    public void markDocTypeDirty() {
        dirtyFlags.put("DocType", true);
    }

    /**
     * As in saveSelection, the document changes only when the text differs: the comment is marked
     * dirty, written, and the session is passed to removeSession.
     */
    public void applyComment(String comment) {
        if (document != null && differsFromDocument(comment)) {
            markCommentDirty();
            document.setComment(comment);
            documentStore.removeSession(document);

        }
    }
    /**
     * Both send methods need document, comment and docType to be non-null, which
     * flushPendingUpdates checks before calling them.
     */
    public final void sendCommentUpdate() {
        comment.getParent().setValue(Long.toString(document.getSessionId()));
        documentRepository.sendUpdate(planItem, comment, document.getComment(), document.getSessionId());
    }

    public final void sendDocTypeUpdate() {
        docType.getParent().setValue(Long.toString(document.getSessionId()));
        documentRepository.updateStatus(planItem, docType, document.getDocSessionTypeUniqueId(), document.getSessionId());
    }

    public final void flushPendingUpdates() {
        if (document == null || comment == null || docType == null) {
            return;
        }
        // Deltas go out only after a full send (new_send) or for a document with pending changes,
        // and never in new_not_send. Example: state none with no pending changes sends the full
        // message; state none with pending changes sends deltas.
        if (sendState != SendState.new_not_send && (sendState == SendState.new_send ||
                (pendingChanges != null && !pendingChanges.isEmpty()))) {
            // Each dirty field is sent once and its flag set back to false, so a repeated flush
            // without new edits sends nothing.
            if (dirtyFlags.containsKey("Comment") && Boolean.TRUE.equals(dirtyFlags.get("Comment"))) {
                sendCommentUpdate();
                dirtyFlags.put("Comment", false);
            }
            if (dirtyFlags.containsKey("DocType") && Boolean.TRUE.equals(dirtyFlags.get("DocType"))) {
                sendDocTypeUpdate();
                dirtyFlags.put("DocType", false);
            }
        } else {
            // The full message carries both fields, so both flags are reset after it.
            pushFeedbackUpdate();
            sendState = SendState.new_send;
            dirtyFlags.put("Comment", false);
            dirtyFlags.put("DocType", false);
        }
    }

    public final void pushFeedbackUpdate() {
        // Both track numbers are zeroed and both parents set to the document id before the full message
        // is sent.
        comment.setTrackNumber(0L);
        comment.getParent().setValue(Long.toString(document.getSessionId()));
        docType.setTrackNumber(0L);
        docType.getParent().setValue(Long.toString(document.getSessionId()));
        documentRepository.sendChangeMessage(planItem, docType, comment,
                        document.getDocSessionTypeUniqueId(),
                        document.getComment(),
                        document.getSessionId(), false);
    }
    /**
     * With pending changes, the saved document's feedback id is sent; otherwise the current
     * document is removed and the stored doc-type index is reset to -1.
     */
    public void discardOrSave(Context context) {
        if (pendingChanges != null && !pendingChanges.isEmpty()) {
            updateFeedbackId();
        } else {
            if (document != null) {
                documentStore.removePicture(document.getSessionId());
            }
            SharedPreferencesWrapper.getInstance(context).putLongValue(currentShortCut, -1L);
        }
    }

}
