/*
 * Connects scanned-document actions at a planning to planning feedback entries under the doc
 * scanner feature. Each scan, delete, type change or comment change becomes a copied form element
 * sent through the planning entry controller. After a scan, the returned track numbers are stored
 * against the doc session. Document types are read from fixed positions in the feedback tree. For
 * a deleted planning, sessions with no track numbers are replayed as scans, then pending pictures
 * are handed to the picture controller to send.
 */
package com.galdavik.txflexapp.planning.controllers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.ScanDocumentController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.FormElement;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public final class PlanningScanDocumentController extends ScanDocumentController implements
        IPlanningScanDocumentController {
    private static final String TAG = PlanningScanDocumentController.class.getSimpleName();

    private final IPictureController pictureController;
    private final IPlanningEntryController planningEntryController;

    @Inject
    public PlanningScanDocumentController(IPictureController pictureController,
            IPlanningEntryController planningEntryController)
    {
        this.pictureController = pictureController;
        this.planningEntryController = planningEntryController;
    }

    /**
     * Walks a fixed path in the feedback tree: the first child of the first group, then that
     * child's second child, whose first child list holds one element per document type. Returns an
     * empty list when the context or the feedback item is null. A tree lacking any of these
     * positions makes get throw.
     */
    @Override
    public List<ScanDocTypeAtPlanning> getDocumentTypes(PlanningContext context) {
        List<ScanDocTypeAtPlanning> documentTypes = new ArrayList<>();

        if (context == null) {
            return documentTypes;
        }

        IFormElement deliveringEntry = planningEntryController.getFeedbackItems(context, FeatureType.DOC_SCANNER);
        if (deliveringEntry == null) {
            return documentTypes;
        }

        IFormElement firstGroupEntry = deliveringEntry.getChildren().get(0).get(0);
        IFormElement docScannerEntry = firstGroupEntry.getChildren().get(0).get(1);
        for (IFormElement documentType : docScannerEntry.getChildren().get(0)) {
            documentTypes.add(new ScanDocTypeAtPlanning(documentType.getActualIndex(), documentType.getTitle(), documentType.getChoiceDetailId()));
        }

        return documentTypes;
    }

    @Override
    public List<PictureInfo> getScannedDocuments(long docSessionId, PlanningContext context) {
        // Unlike getDocumentTypes, this dereferences context without a null check.
        return pictureController.getScanDocForPlanning(context.getPlanningId(), FeatureType.DOC_SCANNER, docSessionId);
    }

    /**
     * The delivering element, carrying the additional info, is sent before the document type
     * element, which carries the type id as text. After each send, the returned track number is
     * written back onto the caller's element, so later sends for that element pass it on. It is
     * also stored against the doc session, which getTrackNumbers reads in
     * handleScannedDocumentsForDeletedPlanning.
     */
    @Override
    public void notifyDocumentScanned(PlanningContext context, IFormElement documentTypeFormElement,
                                      IFormElement deliveringFormElement, long documentType,
                                      String additionalInfo, long docSessionId)
    {
        IFormElement deliveringFeedbackEntry = sendActualFeedback(context, deliveringFormElement, additionalInfo, false);
        deliveringFormElement.setTrackNumber(deliveringFeedbackEntry.getTrackNumber());
        PlanningEntryDAL.getInstance().updateDocSessionTrackEntry(deliveringFeedbackEntry.getTrackNumber(),
                docSessionId);

        IFormElement documentTypeFeedbackEntry = sendActualFeedback(context, documentTypeFormElement,
                String.valueOf(documentType), false);
        documentTypeFormElement.setTrackNumber(documentTypeFeedbackEntry.getTrackNumber());
        PlanningEntryDAL.getInstance().updateDocSessionTrackEntry(documentTypeFeedbackEntry.getTrackNumber(),
                docSessionId);
    }

    /**
     * The session mapping is removed before both elements are resent with their current values and
     * the delete flag set.
     */
    @Override
    public void notifyDocumentDeleted(PlanningContext context, IFormElement documentTypeFormElement,
                                      IFormElement deliveringFormElement, long docSessionId)
    {
        planningEntryController.notifyDocSessionMappingRemoved(docSessionId);

        sendActualFeedback(context, deliveringFormElement, deliveringFormElement.getValue(), true);
        sendActualFeedback(context, documentTypeFormElement, documentTypeFormElement.getValue(), true);
    }

    @Override
    public void notifyDocumentTypeUpdated(PlanningContext context, IFormElement formElement,
                                          long documentType, long docSessionId)
    {
        // The type id is sent as decimal text, e.g. 7 becomes "7", matching notifyDocumentScanned.
        sendActualFeedback(context, formElement, String.valueOf(documentType), false);
    }

    @Override
    public void notifyDocumentCommentUpdated(PlanningContext context, IFormElement formElement,
                                             String comment, long docSessionId)
    {
        sendActualFeedback(context, formElement, comment, false);
    }

    /**
     * Builds a new FormElement that copies only the listed fields, uses the given value, clears
     * the hint and sets the delete flag, leaving the caller's element unchanged. The source track
     * number is also passed to processFeedback, and its result is returned.
     */
    private IFormElement sendActualFeedback(PlanningContext context, IFormElement formElement,
                                            String value, boolean deleted)
    {
        FormElement cloneFormElement = new FormElement();

        cloneFormElement.setEntryType(formElement.getEntryType());
        cloneFormElement.setValue(value);
        cloneFormElement.setHint(null);
        cloneFormElement.setTitle(formElement.getTitle());
        cloneFormElement.setId(formElement.getId());
        cloneFormElement.setServerId(formElement.getServerId());
        cloneFormElement.setViewType(formElement.getViewType());
        cloneFormElement.setParent(formElement.getParent());
        cloneFormElement.setTrackNumber(formElement.getTrackNumber());
        cloneFormElement.setDeleteFlag(deleted);

        return planningEntryController.processFeedback(context, cloneFormElement, formElement.getTrackNumber(),
                FeatureType.DOC_SCANNER, true);
    }

    /**
     * Synchronized on this controller, so concurrent calls run one at a time.
     */
    @Override
    public synchronized void handleScannedDocumentsForDeletedPlanning(PlanningContext context) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                "handleScannedDocumentsForDeletedPlanning for " + context.getLogString());

        List<PictureDocSession> scannedDocuments = pictureController.getDocScanSessionsToSendForPlanning(context);

        // This early return also skips the preference reset and the picture sending below.
        if (scannedDocuments == null || scannedDocuments.size() == 0) {
            return;
        }

        for (PictureDocSession docSession: scannedDocuments) {
            // A null or empty list here means the session has no feedback entries yet.
            List<Long> trackNumbers = planningEntryController.getTrackNumbers(docSession.getSessionId());
            IFormElement feedbackItems = planningEntryController.getFeedbackItems(context, FeatureType.DOC_SCANNER, trackNumbers);
            if (feedbackItems == null) {
                continue;
            }

            // Positions match getDocumentTypes' shape: under the first entry's first child list,
            // the delivering element is first and the document type element second.
            List<IFormElement> deliveringEntries = feedbackItems.getChildren().get(0);
            IFormElement documentTypeFormElement = deliveringEntries.get(0).getChildren().get(0).get(1);
            IFormElement deliveringFormElement = deliveringEntries.get(0).getChildren().get(0).get(0);

            // only sessions without any feedback entry yet are sent
            if (trackNumbers == null || trackNumbers.isEmpty()) {
                // Both elements start from track number 0 and take the session's comment and type
                // id as values. Each parent gets the session id as text, e.g. session 42 gives
                // "42".
                deliveringFormElement.setTrackNumber(0);
                deliveringFormElement.setValue(docSession.getComment());
                deliveringFormElement.getParent().setValue(Long.toString(docSession.getSessionId()));

                documentTypeFormElement.setTrackNumber(0);
                documentTypeFormElement.setValue(String.valueOf(docSession.getDocSessionTypeUniqueId()));
                documentTypeFormElement.getParent().setValue(String.valueOf(docSession.getSessionId()));

                notifyDocumentScanned(context, documentTypeFormElement, deliveringFormElement,
                        docSession.getDocSessionTypeUniqueId(), docSession.getComment(), docSession.getSessionId());
            }
        }

        // Reached only when at least one session was returned above, whether or not any was
        // replayed.
        SharedPreferencesUtility.resetUserScanDocumentPreference(FlexApplication.getAppContext());

        // The map is raw: keys are cast to Long session ids and values to List, so any other types
        // there throw ClassCastException in the loop below.
        Map pictureSendMap = pictureController.getAllPicturesToSendForPlanning(context);
        if (pictureSendMap == null) {
            return;
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                "Doc sessions to send for deleted planning " + context.getLogString() + ": "
                        + StringUtility.join(pictureSendMap.keySet(), ", "));

        for (Map.Entry entry : (Set<Map.Entry>) pictureSendMap.entrySet()) {
            // Each session is looked up again so its comment travels with its pictures.
            PictureDocSession docSession = pictureController.getPictureDocSession((Long) entry.getKey());
            pictureController.notifyPicturesToSend((List) entry.getValue(), docSession.getComment(), docSession);
        }
    }
}
