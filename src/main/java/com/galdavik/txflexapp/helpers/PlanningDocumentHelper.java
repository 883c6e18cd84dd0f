/*
 * Tracks one picture document session for a planning item during document scanning and turns the
 * user's comment and document-type choices into session updates and feedback notifications. The
 * constructor loads an existing session and track numbers when the event id is positive, finds the
 * comment and doc-type form elements in the DOC_SCANNER feedback form, and fetches the document
 * types offered for the planning context. A session is created on the first captured page, and
 * setDeletedPictureDocSession moves it into a separate slot that later drives delete
 * notifications. The button handlers persist the selected doc-type index under a per-level
 * preference key, write comment and type to the session, then send feedback.
 */
package com.galdavik.txflexapp.helpers;

import android.content.Context;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * This class mainly facilitates handling picture documents.
 * Captures picture documents, sends feedback on update of picture documents.
 */
public final class PlanningDocumentHelper {

    private static final String LOG_TAG = PlanningDocumentHelper.class.getSimpleName();
    private static final String KEY_COMMENT = "Comment";
    private static final String KEY_DOCTYPE = "DocType";
    /**
     * Empty when the event id is 0 or less; when non-empty and no page was captured through this
     * helper, sendUserFeedback sends only the flagged changes, and onCancel reports deletion
     * instead of deleting the session.
     */
    private final List<Long> trackNumbers;
    private final PlanningContext planningContext;
    private final IFormElement commentFormElement;
    private final IFormElement docTypeFormElement;
    /**
     * Change flags set by setUpdateComment and setUpdateDocType and read by sendUserFeedback;
     * cleared whenever a page is deleted from the overview.
     */
    private final HashMap<String, Boolean> updateValueMetadata;
    /**
     * One preference key per planning level, so place, job and product levels each remember their
     * own selected index.
     */
    private final String indexKey;

    private final List<ScanDocTypeAtPlanning> scanDocTypeAtPlannings;
    /**
     * -1 means no type chosen; getSelectedDocTypeUniqueId turns -1 or any out-of-range index into
     * -1L.
     */
    private int selectedDocTypeIndex = -1;

    private PictureDocSession pictureDocSession;
    /**
     * Filled by setDeletedPictureDocSession and cleared when a capture creates a new session;
     * checkAndNotifyDocumentDelete reports it.
     */
    private PictureDocSession deletedPictureDocSession;
    /**
     * Set once this helper creates a session, so sendUserFeedback sends a full new-document
     * notification even when track numbers exist.
     */
    private boolean isNewDocumentScanned;
    private final IPictureController pictureController;
    private final IPlanningScanDocumentController documentScanController;

    public PlanningDocumentHelper(long eventId, PlanningContext planningContext, IPlanningEntryController planningEntryController,
                                  IPictureController pictureController, IPlanningScanDocumentController documentScanController) {

        // With no stored event the session stays null until the first page is captured.
        if (eventId > 0) {
            pictureDocSession = pictureController.getPictureDocSession(eventId);
            trackNumbers = planningEntryController.getTrackNumbers(eventId);
        } else {
            trackNumbers = new ArrayList<>();
        }
        this.planningContext = planningContext;

        // Any level other than PLACE or JOB falls back to the product-level key.
        indexKey = planningContext.getPlanningLevel() == PlanningLevel.PLACE ? "docTYpeSelectionIndexPlaceLevel"
                : planningContext.getPlanningLevel() == PlanningLevel.JOB ? "docTYpeSelectionIndexJobLevel"
                : "docTYpeSelectionIndexProductLevel";

        IFormElement formElement = planningEntryController.getFeedbackItems(planningContext, FeatureType.DOC_SCANNER, trackNumbers);
        if (formElement != null) {
            // Expects the first child group to hold an element whose first child group has the
            // comment element at index 0 and the doc-type element at index 1.
            List<IFormElement> formElementList = formElement.getChildren().get(0);
            commentFormElement = formElementList.get(0).getChildren().get(0).get(0);
            docTypeFormElement = formElementList.get(0).getChildren().get(0).get(1);
        } else {
            // With both elements null, notifyNewDocumentScanned returns early and no delete
            // notification is sent.
            commentFormElement = null;
            docTypeFormElement = null;
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Could not find feedback form element for " + planningContext.getPlanningLevel() + " " + planningContext.getPlanningId());
        }
        this.scanDocTypeAtPlannings = documentScanController.getDocumentTypes(planningContext);
        this.updateValueMetadata = new HashMap<>();
        this.pictureController = pictureController;
        this.documentScanController = documentScanController;
    }

    public PictureDocSession getPictureDocSession() {
        return pictureDocSession;
    }

    public long getPictureDocSessionId() {
        // -1 signals that no session exists yet.
        return pictureDocSession != null ? pictureDocSession.getSessionId() : -1L;
    }

    public PictureDocSession getDeletedPictureDocSession() {
        return deletedPictureDocSession;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public List<ScanDocTypeAtPlanning> getScanDocTypeAtPlannings() {
        return scanDocTypeAtPlannings;
    }

    public int getSelectedDocTypeIndex() {
        return selectedDocTypeIndex;
    }

    public void setSelectedDocTypeIndex(int selectedDocTypeIndex) {
        this.selectedDocTypeIndex = selectedDocTypeIndex;
    }

    public void setDeletedPictureDocSession() {
        // Clearing the live session makes the next captured page start a new session.
        deletedPictureDocSession = pictureDocSession;
        pictureDocSession = null;
    }

    /**
     * Handles adding picture document to existing or newly created doc session.
     *
     * @param picturePath The file path of the picture
     * @param comment     comment associated with doc session
     * @return Returns {@link PictureInfo} from the newly created picture.
     */
    public PictureInfo onNewDocumentPageCaptured(String picturePath, String comment) {
        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setPlanningId(planningContext.getPlanningId());
        pictureInfo.setPath(picturePath);
        pictureInfo.setDocSessionType(3);
        //If current new camera docScannerSession is not created create a new one when a doc page is captured.
        if (pictureDocSession == null) {
            // The type chosen before the first capture becomes the session's initial type, or -1L
            // when nothing is selected.
            long docTypeCodeInitialValue = getSelectedDocTypeUniqueId();
            //If current session is not available create a new one.
            pictureDocSession = pictureController.createDocSession(Collections.singletonList(pictureInfo), comment, false, FeatureType.DOC_SCANNER, docTypeCodeInitialValue);
            // The new session replaces any deleted one, so a later home or back press does not
            // report the old session as deleted.
            deletedPictureDocSession = null;
            isNewDocumentScanned = true;
        }
        // Every later page joins the same session, since pictureDocSession is now set.
        pictureInfo.setDocSessionId(pictureDocSession.getSessionId());
        pictureController.notifyPictureTaken(pictureInfo);
        return pictureInfo;
    }

    public void onDocumentPageDeletedFromOverview() {
        // Dropping the flags means the next feedback for an already tracked document sends neither
        // the comment nor the doc-type update.
        updateValueMetadata.clear();
        if (pictureDocSession != null || deletedPictureDocSession != null) {
            // Prefers the live session and falls back to the deleted one, so pages removed after
            // setDeletedPictureDocSession are still reported.
            long sessionId = pictureDocSession == null ? deletedPictureDocSession.getSessionId() : pictureDocSession.getSessionId();
            List<PictureInfo> pictureInfos = documentScanController.getScannedDocuments(sessionId, planningContext);
            pictureController.notifyPicturesDeleted(pictureInfos);
        }
    }

    /**
     * The session is updated before sendUserFeedback so the notifications carry the new comment
     * and type; the delete check runs last and uses the deleted slot.
     */
    public void handleHomeAndBackButtonFeedback(Context context, String comment) {
        //Persist the selected document type index.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(context)
                .putToSharedPreferences(indexKey, selectedDocTypeIndex);
        updateComment(comment);
        updateDocType();
        sendUserFeedback();
        checkAndNotifyDocumentDelete();
    }

    /**
     * Same as the home and back path, except the type is written before the comment and no delete
     * notification is sent.
     */
    public void handleOkButtonFeedback(Context context, String comment) {
        //Persist the selected document type index.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(context)
                .putToSharedPreferences(indexKey, selectedDocTypeIndex);
        updateDocType();
        updateComment(comment);
        sendUserFeedback();
    }

    public void onCancel(Context context) {
        // At cancel delete all the scanned doc from current session.
        if (trackNumbers != null && !trackNumbers.isEmpty()) {
            // An already tracked document is not removed; only a deletion is reported, if the
            // session was moved to the deleted slot.
            checkAndNotifyDocumentDelete();
        } else {
            if (pictureDocSession != null) {
                // A session created for a new event is removed outright, together with its pages,
                // and the stored index is reset.
                pictureController.deleteSession(pictureDocSession.getSessionId());
            }
            //Reset Document type index to it default.
            SharedPreferencesWrapper.getSharedPreferencesWrapper(context)
                    .putToSharedPreferences(indexKey, -1L);
        }
    }

    /**
     * Removes the live or deleted session only when it has no scanned pictures left; sessions with
     * pages are kept, and nothing happens without a planning context.
     */
    public void deleteSession() {
        if (pictureDocSession != null || deletedPictureDocSession != null) {
            if (planningContext == null) {
                return;
            }
            long selectedDocSessionId = pictureDocSession != null ? pictureDocSession.getSessionId() : deletedPictureDocSession.getSessionId();
            List<PictureInfo> pictureInfos = documentScanController.getScannedDocuments(selectedDocSessionId, planningContext);
            //If there are no pictures attached for the session id delete.
            if (pictureInfos == null || pictureInfos.isEmpty()) {
                pictureController.deleteSession(selectedDocSessionId);
            }
        }
    }

    private void checkAndNotifyDocumentDelete() {
        //Handles when currentDocSession and deleted docSession are null exit method
        if (deletedPictureDocSession == null && pictureDocSession == null) {
            return;
        }
        // A non-null deleted slot means setDeletedPictureDocSession ran and no page was captured
        // afterwards.
        boolean manuallyCapturedSession = deletedPictureDocSession != null;
        long selectedDocSessionId = deletedPictureDocSession != null ? deletedPictureDocSession.getSessionId() : pictureDocSession.getSessionId();

        //Notify only when the session has been deleted.
        if (manuallyCapturedSession && docTypeFormElement != null) {
            //Update the current sessionId on the form element before notifying.
            docTypeFormElement.getParent().setValue(String.valueOf(selectedDocSessionId));
            documentScanController.notifyDocumentDeleted(planningContext, docTypeFormElement, commentFormElement, selectedDocSessionId);
        }
    }

    /**
     * The comment must be non-null whenever a session exists, since equals is called on it.
     */
    public void updateComment(String comment) {
        if (pictureDocSession != null) {
            //Avoid updating session table for none modified comment
            if (!comment.equals(pictureDocSession.getComment())) {
                pictureDocSession.setComment(comment);
                pictureController.updateDocSession(pictureDocSession);
            }
        }
    }

    private void updateDocType() {
        // Writes the type on every call, even when unchanged; -1L is stored when no type is
        // selected.
        if (pictureDocSession != null) {
            pictureDocSession.setDocSessionTypeUniqueId(getSelectedDocTypeUniqueId());
            pictureController.updateDocSession(pictureDocSession);
        }
    }

    public boolean isCommentUpdated(String comment) {
        // Requires a non-null session and comment.
        return !comment.equals(pictureDocSession.getComment());
    }

    public boolean isDocTypeUpdated() {
        // False when no type is selected or the selected type's id equals the session's; for
        // example index 2 whose id is 7 against a session type of 7 gives false. Requires a
        // session and an index inside the list.
        return !(selectedDocTypeIndex == -1 || getScanDocTypeAtPlannings().get(selectedDocTypeIndex).getDocTypeUniqueId() == pictureDocSession.getDocSessionTypeUniqueId());
    }

    /**
     * Updates Form element with picture doc session details and sends user feedback if picture doc session available.
     */
    private void sendUserFeedback() {
        if (pictureDocSession == null) {
            return;
        }
        /*Handle sending user feedback for a newly scanned or for already synced pictures doc session.
         * If track numbers are already known, only the updated comment and doctype are sent.
         */
        if (isNewDocumentScanned || trackNumbers == null || trackNumbers.isEmpty()) {
            notifyNewDocumentScanned();
        } else {
            // containsKey guards against unboxing a null Boolean from get.
            if (updateValueMetadata.containsKey(KEY_COMMENT) && updateValueMetadata.get(KEY_COMMENT)) {
                sendCommentFeedBack();
            }
            if (updateValueMetadata.containsKey(KEY_DOCTYPE) && updateValueMetadata.get(KEY_DOCTYPE)) {
                sendDocTypeFeedBack();
            }
        }
    }

    public void setUpdateComment() {
        updateValueMetadata.put(KEY_COMMENT, true);
    }

    public void setUpdateDocType() {
        updateValueMetadata.put(KEY_DOCTYPE, true);
    }

    private void notifyNewDocumentScanned() {
        if (commentFormElement == null || docTypeFormElement == null) {
            return;
        }
        // Both elements get track number 0 and the session id as their parent's value before the
        // notification is sent.
        commentFormElement.setTrackNumber(0L);
        commentFormElement.getParent().setValue(Long.toString(pictureDocSession.getSessionId()));
        docTypeFormElement.setTrackNumber(0L);
        docTypeFormElement.getParent().setValue(Long.toString(pictureDocSession.getSessionId()));

        documentScanController.notifyDocumentScanned(planningContext, docTypeFormElement, commentFormElement, pictureDocSession.getDocSessionTypeUniqueId(), pictureDocSession.getComment(), pictureDocSession.getSessionId());
    }

    private void sendDocTypeFeedBack() {
        docTypeFormElement.getParent().setValue(Long.toString(pictureDocSession.getSessionId()));
        documentScanController.notifyDocumentTypeUpdated(planningContext, docTypeFormElement, pictureDocSession.getDocSessionTypeUniqueId(), pictureDocSession.getSessionId());
    }

    private void sendCommentFeedBack() {
        commentFormElement.getParent().setValue(Long.toString(pictureDocSession.getSessionId()));
        documentScanController.notifyDocumentCommentUpdated(planningContext, commentFormElement, pictureDocSession.getComment(), pictureDocSession.getSessionId());
    }

    private long getSelectedDocTypeUniqueId() {
        // With three types, index 1 gives the second type's id, while 3 or -1 give -1L.
        return selectedDocTypeIndex >= 0 && selectedDocTypeIndex < scanDocTypeAtPlannings.size() ? scanDocTypeAtPlannings.get(selectedDocTypeIndex).getDocTypeUniqueId() : -1L;
    }
}
