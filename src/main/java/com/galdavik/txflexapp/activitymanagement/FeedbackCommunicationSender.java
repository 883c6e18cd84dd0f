/*
 * Sends several kinds of feedback through two singletons: to the OBC as XML strings and to the
 * server as message objects. The entry, planning-entry question path and registration methods
 * build XML and send it to the OBC only when generation returns non-null. Instruction-set feedback
 * goes straight to the server with no gating. Activity-completed and question path feedback branch
 * on whether server communication is allowed and on protocol version checks. Callbacks are
 * registered through the base class; where none is involved, BigInteger zero is passed in its
 * place or a send overload without a callback argument is used.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.CommunicationAdapterBase;
import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.json.QuestionPathFeedbackJsonGeneration;
import com.galdavik.txflexapp.core.communication.xml.ActivityFeedbackCompletedXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.EntryFeedbackXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.QuestionPathFeedbackXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.RegistrationFeedbackXmlGeneration;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.jsonMessages.ActivityFeedbackCompleted;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.enums.PlanningIdOrigin;
import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;
import com.galdavik.txflexapp.questionpath.model.enums.QuestionPathClosedReason;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.utility.Utility;

import java.math.BigInteger;

/**
 * This class is responsible for sending feedback messages to the OBC and the server.
 */
public class FeedbackCommunicationSender extends CommunicationAdapterBase implements FeedbackCommunicationTarget {

    private static final String TAG = FeedbackCommunicationSender.class.getSimpleName();
    /**
     * Node name used by the entry feedback send and the OBC branch of the question path feedback
     * send.
     */
    private static final String NODE_QUESTION_PATH_FEEDBACK = "QuestionPathFeedback";

    public FeedbackCommunicationSender() {
    }

    /**
     * Sends question path feedback entries to the OBC.
     */
    @Override
    public void sendEntryFeedbackMessage(EntryFeedback feedback, long relatedPlanningId, ICommunicationCallback callback) {
        // When the generator returns null, nothing is sent and the callback is never registered.
        String entryFeedbackXml = EntryFeedbackXmlGeneration.generateEntryFeedbackMessage(feedback, relatedPlanningId);

        if (null != entryFeedbackXml) {
            logSendXml(TAG, entryFeedbackXml);
            ObcCommunicationControl.getInstance().send(entryFeedbackXml,
                    registerCallback(callback),
                    NODE_QUESTION_PATH_FEEDBACK);
        }
    }

    /**
     * Sends the activity feedback completed node to the OBC and, when allowed, to the server.
     */
    @Override
    public void sendActivityFeedbackCompleted(int activityId, long activityPlanningId, QuestionPathClosedReason reasonClosed, QuestionPathType qpType) {
        String activityFeedbackCompletedXml = ActivityFeedbackCompletedXmlGeneration.activityFeedbackCompleted(activityId, activityPlanningId, reasonClosed, qpType);
        if (null != activityFeedbackCompletedXml) {
            logSendXml(TAG, activityFeedbackCompletedXml);
            // This send overload takes no callback argument, so no reply is routed back to a
            // caller.
            ObcCommunicationControl.getInstance().send(activityFeedbackCompletedXml,
                    "ActivityFeedbackCompleted");
        }

        // This check is separate from the OBC send above. When server communication is allowed and
        // ProtocolVersions.from(16) is true, the same completion goes to both the OBC and the
        // server.
        if (ServerCommunicationControl.getInstance().communicationAllowed()
                && ProtocolVersions.from(16)) {
            // In this branch reasonClosed and qpType are dereferenced directly, so null values
            // throw a NullPointerException here. The question path type is converted to the
            // protocol enum by matching its numeric value.
            ActivityFeedbackCompleted activityFeedbackCompleted = new ActivityFeedbackCompleted(activityPlanningId, activityId, reasonClosed.getValue(), app.protocol.QuestionPathType.fromValue(qpType.getValue()));
            // Zero stands where other sends pass the value from registerCallback, so no callback
            // is attached to this message.
            ServerCommunicationControl.getInstance().send(activityFeedbackCompleted, BigInteger.valueOf(0));
        }
    }

    /**
     * Sends the Question Path Feedback to the server, or to the OBC when server communication is not allowed.
     * <p>
     * Planning ids originating in the vehicle are converted to the server format before sending.
     */
    @Override
    public void sendQuestionPathFeedbackMessage(QuestionPathFeedback feedback, IPlanningController planningController) {
        // Feedback of a FlexQP is not sent below protocol version 16
        if (!QuestionPathType.FLEX_QP.equals(feedback.getQuestionPathType()) || !ProtocolVersions.below(16)) {

            // The origin is stored on the feedback before the server/OBC split, so both the JSON
            // and the XML branch carry it.
            PlanningIdOrigin planningIdOrigin = planningController.getPlanningIdOrigin(feedback.getPlanningId());
            feedback.setPlanningIdOrigin(planningIdOrigin);
            if (PlanningIdOrigin.VEHICLE.equals(planningIdOrigin)) {
                // This rewrites the planning id on the caller's feedback object itself, and it
                // happens before either send path.
                feedback.setPlanningId(Utility.absoluteValue(feedback.getPlanningId()));
            }

            // When the server is allowed, the feedback goes only to the server; the OBC branch
            // runs only otherwise, so one call never sends to both.
            if (ServerCommunicationControl.getInstance().communicationAllowed()) {
                // Generate JSON message
                com.galdavik.txflexapp.jsonMessages.QuestionPathFeedback feedbackMsg = QuestionPathFeedbackJsonGeneration
                        .generateQuestionPathFeedbackMessage(feedback);
                // Zero in place of a registered callback means no reply is routed for this
                // message.
                ServerCommunicationControl.getInstance().send(feedbackMsg, BigInteger.valueOf(0));
            } else {
                // Generate and send XML message
                if (ProtocolVersions.from(13)) {
                    // Reached only when server communication is not allowed and
                    // ProtocolVersions.from(13) holds; a null XML result leaves the feedback
                    // unsent without any log entry.
                    String feedbackXml = QuestionPathFeedbackXmlGeneration.generateQuestionPathFeedbackMessage(feedback);

                    if (null != feedbackXml) {
                        logSendXml(TAG, feedbackXml);
                        ObcCommunicationControl.getInstance().send(feedbackXml,
                                BigInteger.valueOf(0),
                                NODE_QUESTION_PATH_FEEDBACK);
                    }
                } else {
                    // In this case the feedback is dropped, with only this log line; no retry
                    // follows.
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP,
                            "Not sending question path feedback because protocol level is too low");
                }
            }
        }
    }

    /**
     * Sends an Instructionset Feedback to the server in JSON format.
     */
    @Override
    public void sendInstructionSetFeedbackMessage(PlanningEntryFeedback feedback, ICommunicationCallback callback) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "instructionsetFeedback");
        // Unlike the other server sends in this class, this one does not check
        // communicationAllowed or a protocol version; the message object is passed on as given.
        ServerCommunicationControl.getInstance().send(feedback, registerCallback(callback));
    }

    /**
     * Sends Question Path Feedback to the OBC in Xml format.
     */
    @Override
    public void sendQuestionPathFeedbackMessage(PlanningEntryFeedback feedback, ICommunicationCallback callback) {
        // A null result from the generator leaves the message unsent and the callback
        // unregistered.
        String questionpathFeedbackXml = QuestionPathFeedbackXmlGeneration.generateQuestionPathFeedbackMessage(feedback);

        if (null != questionpathFeedbackXml) {
            logSendXml(TAG, questionpathFeedbackXml);
            ObcCommunicationControl.getInstance().send(questionpathFeedbackXml,
                    registerCallback(callback),
                    "RegistrationFeedback");
        }
    }

    /**
     * Sends Registration Feedback to the OBC in Xml format.
     */
    @Override
    public void sendRegistrationFeedbackMessage(PlanningEntryFeedback feedback, ICommunicationCallback callback) {
        // Same guard as the other OBC sends: with null XML nothing is logged or sent, and the
        // caller's callback is never registered.
        String registrationFeedbackXml = RegistrationFeedbackXmlGeneration.generateRegistrationFeedbackMessage(feedback);

        if (null != registrationFeedbackXml) {
            logSendXml(TAG, registrationFeedbackXml);
            ObcCommunicationControl.getInstance().send(registrationFeedbackXml,
                    registerCallback(callback),
                    "RegistrationFeedback");
        }
    }
}
