/*
 * Sends pictures taken for a planning item. handlePlanningPictures first creates a picture doc
 * session and then fetches the planning entry's picture feedback form. It takes the first element
 * of the form's first child list as the doc session element and lets the form element processor
 * fill it in. Only after that does it tell the picture controller that the pictures are to be
 * sent. A missing form structure or failed processing ends with a critical log entry and false.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingControllerImpl;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.util.List;

import javax.inject.Inject;

public class PlanningPictureControllerImpl implements PlanningPictureController {

    private static final String LOG_TAG = PlanningPictureControllerImpl.class.getSimpleName();
    private final IPictureController pictureController;
    private final FormElementProcessingController formElementProcessingController;
    private final IPlanningEntryController planningEntryController;

    @Inject
    public PlanningPictureControllerImpl(IPictureController pictureController, IPlanningEntryController planningEntryController) {
        this.pictureController = pictureController;
        this.planningEntryController = planningEntryController;
        // Built here rather than injected, and it shares this instance's planning entry and
        // picture controllers.
        formElementProcessingController = new FormElementProcessingControllerImpl(planningEntryController, pictureController);
    }

    @Override
    public boolean handlePlanningPictures(PlanningContext planningContext, List<PictureInfo> pictureInfoList, String comment) {

        PictureDocSession pictureDocSession = pictureController.createDocSession(pictureInfoList, comment,false, FeatureType.PICTURE);

        // Stays 0 when no session was created and is used only in log messages. The session
        // itself, possibly null, is still passed to processing and notification.
        long pictureDocSessionId = 0;
        if (pictureDocSession != null) {
            pictureDocSessionId = pictureDocSession.getSessionId();
        }
        LogUtility.log(
                LOG_TAG,
                LogLevel.LOGLEVEL_NORMAL,
                LogType.PIC,
                "Picture doc session created for " + planningContext.getLogString() + ", amount of pictures: " + (pictureInfoList != null ? pictureInfoList.size() : 0) + ", doc session id: " + pictureDocSessionId
                );

        IFormElement formElement = planningEntryController.getCleanFeedbackItems(planningContext, FeatureType.PICTURE);
        // Each check guards the next index. A null form, null or empty children, or an empty first
        // child list would otherwise make get(0) throw.
        if (formElement == null || formElement.getChildren() == null || formElement.getChildren().isEmpty()
                || formElement.getChildren().get(0) == null || formElement.getChildren().get(0).isEmpty()) {
            LogUtility.log(
                    LogLevel.LOGLEVEL_CRITICAL,
                    LogType.PIC,
                    "Could not find the doc session element for the picture feature in the instruction set, impossible to send the picture for " + planningContext.getLogString() + ", doc session id: " + pictureDocSessionId
            );
            return false;
        }
        // The doc session created above already exists here, so returning false from this point on
        // leaves it created but not notified.
        IFormElement docSessionFormElement = formElement.getChildren().get(0).get(0);

        boolean processed = formElementProcessingController.processDocSessionFormElement(docSessionFormElement, pictureDocSession, planningContext, comment);
        if (!processed) {
            LogUtility.log(
                    LogLevel.LOGLEVEL_CRITICAL,
                    LogType.PIC,
                    "Unable to process the doc session form element, impossible to send the picture for " + planningContext.getLogString() + ", doc session id: " + pictureDocSessionId
            );
            return false;
        }

        // Reached only after the doc session form element has been processed successfully.
        pictureController.notifyPicturesToSend(pictureInfoList, comment, pictureDocSession);

        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Picture doc session " + pictureDocSessionId);

        return true;
    }
}
