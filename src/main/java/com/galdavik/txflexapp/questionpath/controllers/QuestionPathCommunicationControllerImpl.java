/*
 * Sends question path feedback to the server after tagging it with the origin of its planning ID.
 * The planning controller supplies the origin, which is stored on the feedback. For vehicle-origin
 * IDs, the planning ID is replaced by its absolute value. The message is then built as JSON when
 * server communication is allowed, otherwise as XML when ProtocolVersions.from(13) holds, and
 * otherwise it is dropped with a log entry.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.json.QuestionPathFeedbackJsonGeneration;
import com.galdavik.txflexapp.core.communication.xml.QuestionPathFeedbackXmlGeneration;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.enums.PlanningIdOrigin;
import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;
import com.galdavik.txflexapp.utility.Utility;

import javax.inject.Inject;

public final class QuestionPathCommunicationControllerImpl implements QuestionPathCommunicationController {
    private final IPlanningController planningController;

    @Inject
    public QuestionPathCommunicationControllerImpl(IPlanningController planningController) {
        this.planningController = planningController;
    }

    @Override
    public void sendQuestionPathFeedback(QuestionPathFeedback feedback) {
        PlanningIdOrigin planningIdOrigin = planningController.getPlanningIdOrigin(feedback.getPlanningId());
        // The feedback object passed in is changed here, so the caller also sees the origin and
        // any adjusted ID afterwards. Example: a VEHICLE-origin ID of -17 is sent as 17, while IDs
        // of other origins keep their sign.
        feedback.setPlanningIdOrigin(planningIdOrigin);
        if(PlanningIdOrigin.VEHICLE.equals(planningIdOrigin)) {
            feedback.setPlanningId(Utility.absoluteValue(feedback.getPlanningId()));
        }

        // JSON takes priority, so the XML path is not tried when JSON is allowed. Each branch
        // returns, so one message at most is generated per call.
        if (ServerCommunicationControl.getInstance().communicationAllowed()) {
            QuestionPathFeedbackJsonGeneration.generateQuestionPathFeedbackMessage(feedback);
            return;
        }
        if (ProtocolVersions.from(13)) {
            QuestionPathFeedbackXmlGeneration.generateQuestionPathFeedbackMessage(feedback);
            return;
        }
        LogUtility.log(QuestionPathCommunicationControllerImpl.class.getSimpleName(), LogLevel.LOGLEVEL_ALWAYS,
                LogType.QP, "Not sending question path feedback because protocol level is too low");
    }
}
