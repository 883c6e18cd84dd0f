/*
 * Turns edited feedback forms for a planning into feedback submissions through the planning entry
 * controller, and sends only entries whose values differ from the feedback already stored for the
 * same feature. Pallet tables are compared row by row and cell by cell against the PALLET feedback
 * items. Signature forms are handled by child position: signatory fields, the driver and carrier
 * day fields, and the signature image. Document-session forms carry a picture session id and a
 * title. Each submission goes through a freshly built FormElement copy, and the track number the
 * planning entry controller returns is written back onto the edited element so that later passes
 * treat it as already tracked.
 */
package com.galdavik.txflexapp.controllers.planningFeedback;

import android.util.SparseArray;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.FormElement;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.EntryType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.files.FileProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class FormElementProcessingControllerImpl implements FormElementProcessingController{
    /**
     * The log tag is the interface's simple name, so entries appear under
     * FormElementProcessingController.
     */
    private static final String LOG_TAG = FormElementProcessingController.class.getSimpleName();

    private final IPlanningEntryController planningEntryController;
    private final IPictureController pictureController;

    /**
     * Both collaborators are supplied by dependency injection; the generated factory calls this
     * constructor.
     */
    @Inject
    public FormElementProcessingControllerImpl(IPlanningEntryController planningEntryController,
                                               IPictureController pictureController) {
        this.planningEntryController = planningEntryController;
        this.pictureController = pictureController;
    }

    @Override
    public void processPalletDataFormElements(PlanningContext context, List<IFormElement> children) {
        // Stored pallet feedback is nested: its first child group holds one element per table row,
        // and each row's first child group holds that row's cells in the same order as the edited
        // rows.
        IFormElement feedbackItems = planningEntryController.getFeedbackItems(context, FeatureType.PALLET);
        List<IFormElement> feedbackDataList = feedbackItems.getChildren() == null
                ? null
                : feedbackItems.getChildren().get(0);
        // Nothing is sent when no pallet feedback is stored yet.
        if(feedbackDataList == null || feedbackDataList.isEmpty()){
            return;
        }
        for (int i = 0; i < feedbackDataList.size(); i++) {
            // This is read before the bounds check below, so every stored row must carry a
            // non-null child list.
            List<IFormElement> feedbackData = feedbackDataList.get(i).getChildren().get(0);
            // Stops once there are more stored rows than edited rows; for example, with 3 stored
            // rows and 2 edited ones, rows 0 and 1 are processed and the method returns at i = 2.
            if (children.size() - 1 < i) {
                return;
            }
            List<IFormElement> elements = children.get(i).getChildren().get(0);
            if (feedbackData == null || feedbackData.isEmpty()) {
                continue;
            }
            boolean processfeedback = false;
            // The edited row is indexed using the stored row's size, so it must have at least as
            // many cells.
            for (int j = 0; j < feedbackData.size(); j++) {
                IFormElement element = elements.get(j);
                // A cell that gains a value where none was stored marks the row for the completion
                // pass below; a changed or cleared cell is sent without marking the row.
                if (feedbackData.get(j).getValue() == null) {
                    if (element.getValue() != null) {
                        processfeedback = true;
                        FormElement formElement = createNewFormElement(element);
                        IFormElement sendActualFeedback
                                = planningEntryController.processFeedback(context, formElement, element.getTrackNumber(), FeatureType.PALLET);
                        // Writing back the returned track number keeps the completion pass from
                        // sending this cell a second time.
                        element.setTrackNumber(sendActualFeedback.getTrackNumber());
                    }
                } else {
                    if (element.getValue() == null ||
                            !element.getValue().equals(feedbackData.get(j).getValue())) {
                        FormElement formElement = createNewFormElement(element);
                        IFormElement sendActualFeedback
                                = planningEntryController.processFeedback(context, formElement, element.getTrackNumber(), FeatureType.PALLET);
                        element.setTrackNumber(sendActualFeedback.getTrackNumber());
                    }
                }
            }
            // When any cell went from empty to filled, each cell of the row still at track number
            // 0 is also sent, with the trailing false argument, so the whole row ends up tracked.
            if (processfeedback) {
                for (int j = 0; j < feedbackData.size(); j++) {
                    if (0L == elements.get(j).getTrackNumber()) {
                        IFormElement element = elements.get(j);
                        FormElement formElement = createNewFormElement(element);
                        IFormElement sendActualFeedback
                                = planningEntryController.processFeedback(context, formElement, element.getTrackNumber(), FeatureType.PALLET, false);
                        elements.get(j).setTrackNumber(sendActualFeedback.getTrackNumber());
                    }
                }
            }
        }
    }


    @Override
    public void processSpecialPalletFormElements(IFormElement formElement, int rowIndex, PlanningContext context) {
        IFormElement feedbackItems = planningEntryController.getFeedbackItems(context, FeatureType.PALLET);
        // This is the stored pallet row at rowIndex, so the feedback items must already hold a row
        // at that index.
        IFormElement tmpForm = feedbackItems.getChildren().get(0).get(rowIndex);
        // Counts child groups: group 0 is sent with 0, group 1 with 1, and so on, incremented
        // after each group.
        long feedBackTrackNumber = 0;

        // get feedback data for specified rowIndex
        for (int i = 0; i < formElement.getChildren().size(); i++) {
            for (int j = 0; j < formElement.getChildren().get(i).size(); j++) {
                IFormElement internalForm = formElement.getChildren().get(i).get(j);
                // Every cell of a group is sent without comparison when the stored row has no such
                // group. For group 0 only, the same happens when its first cell was empty in
                // storage and now has a value, which resends all of group 0.
                if (tmpForm.getChildren().size() <= i ||
                        (i == 0 && tmpForm.getChildren().get(i).get(0).getValue() == null &&
                                formElement.getChildren().get(i).get(0).getValue() != null)) {
                    boolean hasValue = false;
                    // A null or empty value is sent as a deletion, and hasValue tells the
                    // controller whether the cell carries data.
                    if (internalForm.getValue() == null || internalForm.getValue().isEmpty()) {
                        internalForm.setDeleteFlag(true);
                    } else {
                        internalForm.setDeleteFlag(false);
                        hasValue = true;
                    }
                    planningEntryController.processFeedback(context, internalForm, internalForm.getTrackNumber(), FeatureType.PALLET, feedBackTrackNumber, hasValue);
                    continue;
                }
                IFormElement tmp = tmpForm.getChildren().get(i).get(j);
                // Both values null means no change, so the cell is skipped; exactly one null means
                // a value was set or cleared.
                if (tmp.getValue() == null || internalForm.getValue() == null) {
                    if (tmp.getValue() == null && internalForm.getValue() == null) {
                        continue;
                    }
                    if (internalForm.getValue() == null || internalForm.getValue().isEmpty()) {
                        internalForm.setDeleteFlag(true);
                    } else {
                        internalForm.setDeleteFlag(false);
                    }
                    planningEntryController.processFeedback(context, internalForm, internalForm.getTrackNumber(), FeatureType.PALLET, feedBackTrackNumber);
                } else if (!tmp.getValue().equals(internalForm.getValue())) {
                    if (internalForm.getValue() == null || internalForm.getValue().isEmpty()) {
                        internalForm.setDeleteFlag(true);
                    } else {
                        internalForm.setDeleteFlag(false);
                    }
                    planningEntryController.processFeedback(context, internalForm, internalForm.getTrackNumber(), FeatureType.PALLET, feedBackTrackNumber);
                }
            }
            feedBackTrackNumber++;
        }
    }


    @Override
    public boolean processSignatureFormElements(List<IFormElement> children,
                                                SparseArray<String> tmpSignatures,
                                                PlanningContext context,
                                                boolean signatureOrNameChanged,
                                                int driverSignatureDay,
                                                int driverSignatureYear,
                                                int carrierSignatureDay,
                                                int carrierSignatureYear,
                                                boolean signatureDone) {
        // Returns false without sending anything when nothing changed, where a day equal to its
        // year counts as unchanged. For example, day 5 and year 5 for both signatories, with no
        // pending name or signature, skips all work.
        if (!signatureOrNameChanged &&
                driverSignatureDay == driverSignatureYear &&
                carrierSignatureDay == carrierSignatureYear &&
                !signatureDone) {
            return false;
        }
        if (children == null) {
            Log.d(LOG_TAG, "processSignatureFormElements: missing initialization: children is null");

            // The signatureDone flag is returned as given, so the caller's state is kept.
            return signatureDone;
        }
        Log.d(LOG_TAG, "processSignatureFormElements: children size: " + children.size());
        PictureDocSession docSession = null;
        ArrayList<PictureInfo> docSessionPictures = new ArrayList<>();
        for (int i = 0; i < children.size(); i++) {
            IFormElement formElement = children.get(i);
            // Pending signatory entries are keyed by child index and removed once used, so each is
            // sent once; an empty string is sent as a deletion without the send flag. Such an
            // entry takes precedence over the day checks at the same index.
            if (signatureOrNameChanged && tmpSignatures.indexOfKey(i) >= 0) {
                String signature = tmpSignatures.get(i);
                tmpSignatures.remove(i);
                IFormElement sendActualFeedback
                        = sendActualFeedback(formElement, context, signature, signature.isEmpty(), !signature.isEmpty());
                formElement.setTrackNumber(sendActualFeedback.getTrackNumber());
            } else if (2 == i && driverSignatureDay != driverSignatureYear) {
                IFormElement sendActualFeedback
                        = sendActualFeedback(formElement, context, String.valueOf(driverSignatureDay), false, true);
                formElement.setTrackNumber(sendActualFeedback.getTrackNumber());
            } else if (3 == i && carrierSignatureDay != carrierSignatureYear) {
                IFormElement sendActualFeedback
                        = sendActualFeedback(formElement, context, String.valueOf(carrierSignatureDay), false, true);
                formElement.setTrackNumber(sendActualFeedback.getTrackNumber());
            } else if (4 == i && signatureDone) {
                File signatureImgFile = FileProvider.getSignatureImageFile(context.getPlanningId());
                boolean exists = signatureImgFile.exists();
                Log.d(LOG_TAG, "sendFeedback signature done, sending feedback (file exists: " + exists + ")");
                if (exists) {
                    // Any earlier signature picture session for the planning is deleted before a
                    // new session is built from the image file.
                    long sessionId = PlanningEntryDAL.getInstance().checkPlanningPictureExists(context.getPlanningId(), FeatureType.SIGNATURE);
                    pictureController.deleteSession(sessionId);
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setPath(signatureImgFile.getAbsolutePath());
                    pictureInfo.setPlanningId(context.getPlanningId());
                    pictureController.notifyPictureTaken(pictureInfo);
                    docSessionPictures.add(pictureInfo);
                    // The session is kept so that its pictures are handed over for sending only
                    // after all feedback in this call has been issued.
                    docSession = pictureController.createDocSession(docSessionPictures, "", false, FeatureType.SIGNATURE);

                    IFormElement sendActualFeedback
                            = sendActualFeedback(formElement, context, String.valueOf(docSession.getSessionId()), false, true);
                    formElement.setTrackNumber(sendActualFeedback.getTrackNumber());

                    // The flag is cleared once the image feedback is sent, so the caller sees the
                    // signature as handled.
                    signatureDone = false;
                } else {
                    // Without an image file, the doc session id of the first stored signature
                    // picture is used; when there is none, nothing is sent and signatureDone stays
                    // true.
                    List<PictureInfo> pictures = pictureController.getPictures(context.getPlanningId(), FeatureType.SIGNATURE);
                    String signatureCode = "";
                    if (!pictures.isEmpty()) {
                        signatureCode = Long.valueOf(pictures.get(0).getDocSessionId()).toString();
                    }
                    if (!signatureCode.isEmpty()) {
                        IFormElement sendActualFeedback
                                = sendActualFeedback(formElement, context, signatureCode, false, true);
                        formElement.setTrackNumber(sendActualFeedback.getTrackNumber());

                        signatureDone = false;
                    }
                }
            }
        }
        // Any child still at track number 0 gets an empty deletion with send set to false, so
        // every child ends up tracked.
        for (IFormElement formElement : children) {
            if (0L == formElement.getTrackNumber()) {
                IFormElement sendActualFeedback
                        = sendActualFeedback(formElement, context, "", true, false);
                formElement.setTrackNumber(sendActualFeedback.getTrackNumber());
            }
        }
        if (docSession != null) {
            pictureController.notifyPicturesToSend(docSessionPictures, "", docSession);
        }
        return signatureDone;
    }

    @Override
    public boolean processDocSessionFormElement(IFormElement formElement, PictureDocSession docSession, PlanningContext context,
                                                String title) {
        // A null element or null session counts as handled and returns true without sending
        // anything.
        if (formElement != null && docSession != null) {
            if (formElement.getChildren() != null && !formElement.getChildren().isEmpty() &&
                    formElement.getChildren().get(0) != null) {
                // The outer element takes the session id, and the first cell of the first child
                // group takes the title; that cell must exist once the group is non-null.
                formElement.setValue(String.valueOf(docSession.getSessionId()));
                if (formElement.getChildren().get(0).get(0) != null) {
                    IFormElement internalFormElement = formElement.getChildren().get(0).get(0);
                    internalFormElement.setValue(title);
                    // A null title is sent as a deletion, and track number 0 is passed each time.
                    internalFormElement.setDeleteFlag(internalFormElement.getValue() == null);
                    planningEntryController.processFeedback(context, internalFormElement, 0L, FeatureType.PICTURE);
                    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "feedback thread started");
                }
                return true;
            }
            return false;
        }
        return true;
    }

    // HELPERS

    /**
     * Create new Form Element object for feedback sending.
     */
    private FormElement createNewFormElement(IFormElement element) {
        // Copies the element for pallet feedback: the entry type is forced to NUMERIC, the hint is
        // dropped, and a null or empty value makes the copy a deletion, while the source element
        // is left unchanged.
        FormElement formElement = new FormElement();
        formElement.setEntryType(EntryType.NUMERIC);
        formElement.setValue(element.getValue());
        formElement.setHint(null);
        formElement.setTitle(element.getTitle());
        formElement.setId(element.getId());
        formElement.setServerId(element.getServerId());
        formElement.setViewType(element.getViewType());
        formElement.setParent(element.getParent());
        formElement.setTrackNumber(element.getTrackNumber());
        formElement.setActualIndex(element.getActualIndex());
        formElement.setDeleteFlag(formElement.getValue() == null || formElement.getValue().isEmpty());
        return formElement;
    }

    /**
     * Send signature feedback.
     */
    private IFormElement sendActualFeedback(IFormElement formElement,
                                  PlanningContext planningContext,
                                  String value,
                                  boolean delete,
                                  boolean send) {

        // Copies the element for signature feedback, keeping the source entry type but taking the
        // value and deletion flag from the caller; send is passed to processFeedback under
        // FeatureType.SIGNATURE.
        FormElement element = new FormElement();
        element.setEntryType(formElement.getEntryType());
        element.setValue(value);
        element.setHint(null);
        element.setTitle(formElement.getTitle());
        element.setId(formElement.getId());
        element.setServerId(formElement.getServerId());
        element.setViewType(formElement.getViewType());
        element.setParent(formElement.getParent());
        element.setTrackNumber(formElement.getTrackNumber());
        element.setDeleteFlag(delete);

        IFormElement sendActualFeedback
         = planningEntryController.processFeedback(planningContext, element, formElement.getTrackNumber(), FeatureType.SIGNATURE, send);
        return sendActualFeedback;
    }

}
