/*
 * Handles the scanned-document and picture callbacks of PlanningNotifier for planning entries.
 * Storage and upload go through PictureService, and form changes go through PlanningActionService.
 * Both services are also handed to the FormElementProcessor built in the constructor. Most form
 * updates end in copyFormElement, which clones an element with a new value and applies it under
 * DOC_SCANNER. notifyPlanningChanged first replays each session's pending form changes to resend
 * its document type and comment, or its picture feedback, and then restarts the upload sessions
 * for grouped pictures. clearRecords restarts sessions found through the planning's status map,
 * and both methods log failures instead of throwing them.
 */
package app.planning2;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TextUtility;

import app.codes.CheckType;
import app.controller.ActivityBaseController;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.FormElement;
import form.feedback.FormElementProcessingController;
import form.feedback.FormElementProcessor;
import app.pallet.PlanningEntry;
import app.picture.PictureService;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no mutable state of its own; the three final fields are set once in the constructor and
 * shared by every callback.
 */
public final class PlanningScanDocumentController extends ActivityBaseController implements PlanningNotifier {
    public final PictureService documentService;
    public final PlanningActionService formService;
    public final FormElementProcessor sender;

    public PlanningScanDocumentController(PictureService documentService, PlanningActionService formService) {
        this.documentService = documentService;
        this.formService = formService;
        // The processor receives the same two service instances, so picture feedback it starts
        // works on the same stores as this controller.
        this.sender = new FormElementProcessingController(this.formService, this.documentService);
    }

    @Override
    public List getRecordsFor(long child, PlanningEntry type)
    {
        // The entry's item id and child are passed straight through, always with DOC_SCANNER as
        // the check type, whatever the caller is handling.
        return this.documentService.getPicturesForSession(type.getItemId(), CheckType.DOC_SCANNER, child);
    }

    @Override
    public void sendUpdate(PlanningEntry ent, FormElement docFormElement, String docType, long planningId) {
        // docType becomes the value of the stored copy, with the clear and partial flags both
        // false.
        copyFormElement(ent, docFormElement, docType, false, false);
    }

    @Override
    public List getPendingRecords(PlanningEntry type) {
        List list = new ArrayList<>();

        // A null entry yields an empty list rather than an exception, and so does a form the
        // service cannot create.
        if (type == null) return list;

        FormElement rootElement = this.formService.createRecord(type, CheckType.DOC_SCANNER);

        if (rootElement == null) return list;

        // collect the available document types from the form structure
        List documentElement = (List)((FormElement)((List)rootElement.getChildren().get(0)).get(0)).getChildren().get(0);
        // The tree is walked by fixed positions: the root's first child list, its first element,
        // that element's first child list, then the element at index 1, whose first row holds the
        // choices; a shorter structure throws. Each choice becomes one entry built from its actual
        // index, title and choice detail id.
        for (FormElement el : ((FormElement)documentElement.get(1)).getRows().get(0)) {
            list.add(new ScanDocTypeAtPlanning(el.getActualIndex(), el.getTitle(), el.getChoiceDetailId()));
        }

        return list;
    }

    /**
     * Synchronized, so notifications on this controller run one at a time and never interleave
     * their form replays or session restarts.
     */
    @Override
    public synchronized void notifyPlanningChanged(PlanningEntry realPlanning, CheckType type) {
        try {

            if (realPlanning == null) {
                LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                        "handleScannedDocumentsForDeletedPlanning, deletedPlanning is null.. ");
                return;
            }


            LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                    "handleScannedDocumentsForDeletedPlanning for " + realPlanning.describe());

            // For DOC_SCANNER the device list is appended to this one, or used alone when this
            // lookup returned null.
            List<PictureDocSession> d = this.documentService.getPicturesByDeviceType(realPlanning, type, false);
            List<PictureDocSession> partialSentDocuments = new ArrayList<>();

            if (type == CheckType.DOC_SCANNER) {
                try {
                    // Kept in its own variable because the later device-keyed send pass runs only
                    // when this list is non-empty; if the call throws, it stays the empty list and
                    // that pass is skipped.
                    partialSentDocuments = this.documentService.listPicturesByDevice(realPlanning, type, false);
                    if (d == null) {
                        d = partialSentDocuments;
                    }else{
                        if (partialSentDocuments != null){
                            // Adds into the list object returned by the first lookup.
                            d.addAll(partialSentDocuments);
                        }
                    }

                } catch (Exception e) {
                    // The first lookup's result is still processed after this failure.
                    LogUtility.logException(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                            "Exception in handleScannedDocumentsForDeletedPlanning - failed to investigate  partial sent docs - Exception: " + e.toString(), e);
                }
            }


            // With no sessions the method returns before resetting the scan preferences or
            // restarting any picture upload.
            if (d == null || d.isEmpty()) {
                return;
            }

            // Each session has its own try block, so a failure is logged and the loop moves on to
            // the next session.
            for (PictureDocSession docSess : d) {
                try {
                    LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                            "handleScannedDocumentsForDeletedPlanning for " + docSess.getSessionId() + " - SyncStatus: " + docSess.getSyncStatus());

                    // The session's pending changes are applied onto a fresh form for this
                    // planning and type; the first row of the result holds the session's elements.
                    List<FormElement> el = this.formService.getPendingChanges(docSess.getSessionId());
                    FormElement formElement = this.formService.applyChangesToList(realPlanning, type, el);

                    if (formElement == null || formElement.getChildren() == null || formElement.getChildren().isEmpty()) {
                        LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                                "formElement or its children is empty " + type);
                        continue;
                    }
                    List<FormElement> formElements = formElement.getRows().get(0);

                    if (formElements == null || formElements.isEmpty() || formElements.get(0).getChildren() == null || formElements.get(0).getChildren().isEmpty()) {
                        LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                                "formElements or its children is empty " + type);
                        continue;
                    }

                    // Pictures only need the first row element passed to the feedback processor
                    // together with the session and its comment.
                    if (type == CheckType.PICTURE) {
                        FormElement docSessionFormElement = formElements.get(0);

                        if (docSessionFormElement.getChildren() == null || docSessionFormElement.getChildren().isEmpty()) {
                            LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                                    "docSessionFormElement or its children is empty " + type);
                            continue;
                        }

                        this.sender.startPictureFeedback(docSessionFormElement, docSess, realPlanning, docSess.getComment());

                    } else {
                        // For other types the first child of the first row element is treated as a
                        // list of elements.
                        List considerationElements = formElements.get(0).getChildren();

                        // A list with fewer than two entries is logged as invalid and the session
                        // is skipped; for a single entry the log names that entry's type.
                        if (considerationElements != null && !considerationElements.isEmpty() && considerationElements.get(0) != null && ((List) considerationElements.get(0)).size() < 2) {
                            FormElement docTypeFormElement = (FormElement) ((List) considerationElements.get(0)).get(0);

                            if (docTypeFormElement != null) {
                                LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                                        "invalid formElements entry type + " + docTypeFormElement.getEntryType() + ", formElements size is invalid " + type);
                            } else
                                LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                                        "invalid formElements entry type, docTypeFormElement is null, formElements size is invalid " + type);
                            continue;
                        }

                        FormElement comment = null;
                        FormElement document = null;
                        // CHOICE and DOCUMENT elements take the session's doc type unique id and
                        // ALPHA_NUMERIC elements take its comment; both set their parent's value
                        // to the session id. When several elements of one kind appear, the last
                        // one is the one sent.
                        for (FormElement iFormElement : (List<FormElement>) considerationElements.get(0)) {
                            if (iFormElement == null) {
                                LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                                        "iFormElement is null, cannot check on EntryType");
                                continue;
                            }
                            LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                                    "formElements entry type doctype + " + iFormElement.getEntryType());
                            switch (iFormElement.getEntryType()) {
                                case CHOICE:
                                case DOCUMENT:
                                    iFormElement.setValue(String.valueOf(docSess.getDocSessionTypeUniqueId()));

                                    if (iFormElement.getParent() != null)
                                        iFormElement.getParent().setValue(String.valueOf(docSess.getSessionId()));

                                    document = iFormElement;
                                    break;


                                case ALPHA_NUMERIC:
                                    iFormElement.setValue(docSess.getComment());

                                    if (iFormElement.getParent() != null)
                                        iFormElement.getParent().setValue(Long.toString(docSess.getSessionId()));

                                    comment = iFormElement;
                                    break;

                                default:
                                    break;
                            }
                        }

                        // Either element may still be null, and sendChangeMessage skips a null
                        // one; the session id goes in as planningId and partial is true, so the
                        // new track entries are linked to the session.
                        sendChangeMessage(realPlanning, document, comment, docSess.getDocSessionTypeUniqueId(), docSess.getComment(), docSess.getSessionId(), true);
                    }
                } catch (Exception e) {

                    // Logged without the stack trace, unlike the logException calls above.
                    LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Exception for Doc session: " + docSess.getSessionId() + " - DocType or Comment probably lost. SyncStatus: " +
                            docSess.getSyncStatus() + " - Exception: " + e.toString());
                }
            }


            // Runs once, after every session's form replay and before any picture upload is
            // restarted.
            SharedPrefsUtility.resetUserScanDocumentPreferences(FlexApplication.getAppContext());
            // Keys are session ids and values are the picture lists to upload; each session still
            // known to the service is restarted with its own comment.
            Map pictureSessions = this.documentService.getPictureMap(realPlanning, type, false);
            if (pictureSessions == null) {
                return;
            }

            LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                    "Doc sessions to send for deleted planning " + realPlanning.describe() + ": " + TextUtility.joinWithSeparator(pictureSessions.keySet(), ", "));
            for (Map.Entry sessionGroup : (Set<Map.Entry>) pictureSessions.entrySet()) {
                // A key that is not a Long throws here, and the outer handler then ends the whole
                // method.
                PictureDocSession session = this.documentService.getSession((Long) sessionGroup.getKey());
                if (session != null) {
                    List pictures = (List) sessionGroup.getValue();
                    this.documentService.startSession(pictures, session.getComment(), session);
                } else {
                    LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                            "Picture Doc Session is null so no send needed. PictureInfo key: " + sessionGroup.getKey());
                }
            }

            // The second pass applies only to DOC_SCANNER and only when listPicturesByDevice
            // returned entries.
            if (type != CheckType.DOC_SCANNER || partialSentDocuments == null || partialSentDocuments.isEmpty()) {
                return;
            }

            try {
                // This map is looked up by the planning alone, with no check type.
                Map partialPictureSessions = this.documentService.getPictureMapByDevice(realPlanning);
                if (partialPictureSessions == null) {
                    return;
                }

                LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                        "Doc sessions to send for deleted planning (partial send) " + realPlanning.describe() + ": " + TextUtility.joinWithSeparator(partialPictureSessions.keySet(), ", "));
                for (Map.Entry sessionGroup : (Set<Map.Entry>) partialPictureSessions.entrySet()) {
                    PictureDocSession session = this.documentService.getSession((Long) sessionGroup.getKey());
                    if (session != null) {                            List pictures = (List)sessionGroup.getValue();
                        this.documentService.startSession(pictures, session.getComment(), session);
                    } else {
                        LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Picture Doc Session is null so no send needed. PictureInfo key: " + sessionGroup.getKey());

                    }

                }
            } catch (Exception e) {
                // A failure here is logged with its stack trace; sessions already restarted in the
                // first pass stay started.
                LogUtility.logException(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                        "Exception in handleScannedDocumentsForDeletedPlanning - failed to load images  partial sent docs - Exception: " + e.toString(), e);
            }

        } catch (Exception e) {
            // Work done before the exception, such as replayed form changes or restarted sessions,
            // is not rolled back.
            LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                    "Exception in handleScannedDocumentsForDeletedPlanning - " + (realPlanning == null ? "null" : realPlanning.getItemId()) + " - Exception: " + e.toString());
        }
    }

    @Override
    public void updateStatus(PlanningEntry ent, FormElement docFormElement, long status, long planningId) {
        // The status is stored as its decimal string in place of a document type, so status 3
        // becomes the value "3".
        copyFormElement(ent, docFormElement, String.valueOf(status), false, false);
    }

    @Override
    public void sendChangeMessage(PlanningEntry ent, FormElement document, FormElement comment, long documentType, String remark, long planningId, boolean partial){
        // A null element is skipped, so either one can be sent alone; the comment is always
        // handled before the document.
        if (comment != null) {
            FormElement newElement = copyFormElement(ent, comment, remark, false, partial);
            // The original element takes the track number of the stored copy. That id is then
            // linked to the id passed as planningId.
            comment.setTrackNumber(newElement.getTrackNumber());
            PlanningEntryDAL.getInstance().updateDocSessionTrackEntry(newElement.getTrackNumber(), planningId);
        }

        if (document != null){
            // documentType is stored as its decimal string and then tracked in the same way as the
            // comment.
            FormElement newElement = copyFormElement(ent, document, String.valueOf(documentType), false, partial);
            document.setTrackNumber(newElement.getTrackNumber());
            PlanningEntryDAL.getInstance().updateDocSessionTrackEntry(newElement.getTrackNumber(), planningId);
        }
    }

    @Override
    public void sendChangeDelta(PlanningEntry ent, FormElement document, FormElement comment, long stickyPlanningId) {
        // Stored changes for stickyPlanningId are discarded first, then both elements are
        // re-queued with their current values and the clear flag set. Both must be non-null, or a
        // NullPointerException follows after the discard has already happened.
        this.formService.discardChanges(stickyPlanningId);
        copyFormElement(ent, comment, comment.getValue(),true, false);
        copyFormElement(ent, document, document.getValue(),true, false);
    }

    @Override
    public void clearRecords(PlanningEntry deletedPlanning) {
        try {
            if (deletedPlanning == null) {
                LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                        "handleSignatureDocumentForDeletedplanning, deletedPlanning is Null.. ");
                return;
            }

            LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                    "handleSignatureDocumentForDeletedplanning for " + deletedPlanning.describe());

            // Sessions are looked up through the status map keyed by the planning's item id;
            // unlike notifyPlanningChanged, no form changes are replayed and no preferences are
            // reset.
            long planningId = deletedPlanning.getItemId();
            Map pictureSessions = this.documentService.getStatusMap(
                    planningId,
                    false
            );
            if (pictureSessions == null) {
                return;
            }

            // Same restart loop as in notifyPlanningChanged: known sessions restart with their
            // comment, unknown keys are only logged.
            for (Map.Entry sessionGroup : (Set<Map.Entry>) pictureSessions.entrySet()) {
                PictureDocSession session = this.documentService.getSession((Long) sessionGroup.getKey());
                if (session != null) {
                    List pictures = (List) sessionGroup.getValue();
                    this.documentService.startSession(pictures, session.getComment(), session);
                } else {
                    LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                            "Picture Doc Session is null so no send needed. Doc session key: " + sessionGroup.getKey());
                }
            }
        } catch (Exception e) {
            // Logged without the stack trace, and any sessions restarted before the failure stay
            // started.
            LogUtility.log(PlanningScanDocumentController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC,
                    "Exception in handleSignatureDocumentForDeletedplanning - " + (deletedPlanning == null ? "null" : deletedPlanning.getItemId()) + " - Exception: " + e.toString());
        }
    }

    /**
     * Builds a childless copy of docFormElement that carries the given value and the clear flag.
     * All other fields come from the source element. The copy is applied using the source's
     * track number and always under DOC_SCANNER, whatever type the caller was handling.
     */
    public final FormElement copyFormElement(PlanningEntry ent, FormElement docFormElement, String value, boolean clear, boolean partial) {
        FormElement formBuilder = new FormElement();
        formBuilder.setEntryType(docFormElement.getEntryType());
        formBuilder.setValue(value);
        // Only the value and delete flag differ from the source; children are dropped so the copy
        // carries this one value.
        formBuilder.setChildren(null);
        formBuilder.setTitle(docFormElement.getTitle());
        formBuilder.setId(docFormElement.getId());
        formBuilder.setHint(docFormElement.getHint());
        formBuilder.setServerId(docFormElement.getServerId());
        // The parent is the same object as the source's parent, so later setValue calls on it
        // reach both.
        formBuilder.setParent(docFormElement.getParent());
        formBuilder.setTrackNumber(docFormElement.getTrackNumber());
        // The clear argument becomes the delete flag; only sendChangeDelta passes true.
        formBuilder.setDeleteFlag(clear);

        // The source's track number is passed both on the copy and as an argument;
        // sendChangeMessage reads the new track number from the returned element.
        return this.formService.applyUpdateFromSource(ent, formBuilder, docFormElement.getTrackNumber(), CheckType.DOC_SCANNER, true, partial);
    }
}
