/*
 * Sends activity and question-path feedback to the server through a lazily obtained feedback
 * communication target. sendEntryFeedback first turns the entry feedback into planning entry
 * feedback. It then chooses which messages to send from two conditions: whether server
 * communication is currently allowed and the protocol version. sendPlanningEntryFeedbackMessage
 * picks between two message kinds by protocol version and logs instead when no planning feedback
 * could be generated. sendQuestionPathClosed reports a closed question path together with its
 * reason.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.questionpath.model.enums.QuestionPathClosedReason;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;

import dagger.Lazy;

import javax.inject.Inject;

public final class FeedbackController extends FeedbackControllerBase {

    /**
     * The three collaborators reach the base class as Lazy wrappers, so none is resolved until a
     * send method calls get on it.
     */
    @Inject
    public FeedbackController(Lazy<IPlanningController> planningController,
                              Lazy<PlanningCommunicationTarget> planningCommunicationTarget,
                              Lazy<FeedbackCommunicationTarget> feedbackCommunication) {
        super(planningController, planningCommunicationTarget, feedbackCommunication);
    }

    @Override
    public void sendEntryFeedback(EntryFeedback entryFeedback, ICommunicationCallback callback, long currentTimeStamp,
                                  boolean autoFeedback, boolean alreadySentFromDashboard) {
        // Built before either branch so both can use it; it can be null, and each branch handles
        // that differently.
        PlanningEntryFeedback planningEntryFeedback = generateRegistrationEntryFeedback(entryFeedback,
                currentTimeStamp, autoFeedback, alreadySentFromDashboard);

        // When communication is not allowed and ProtocolVersions.from(5) holds, the entry feedback
        // is sent with no callback and only the planning feedback carries the caller's callback;
        // no instruction-set message is sent on this route.
        if (!ServerCommunicationControl.getInstance().communicationAllowed() && ProtocolVersions.from(5)) {
            feedbackCommunication.get().sendEntryFeedbackMessage(entryFeedback, currentTimeStamp, null);
            sendPlanningEntryFeedbackMessage(planningEntryFeedback, callback);
        } else {
            // Otherwise the caller's callback is handed to each of up to three sends, starting
            // with this one.
            feedbackCommunication.get().sendEntryFeedbackMessage(entryFeedback, currentTimeStamp, callback);

            // A null planning feedback suppresses only the two follow-up messages; the entry
            // feedback has already been sent.
            if (planningEntryFeedback != null) {
                sendPlanningEntryFeedbackMessage(planningEntryFeedback, callback);
                feedbackCommunication.get().sendInstructionSetFeedbackMessage(planningEntryFeedback, callback);
            }
        }
    }

    private void sendPlanningEntryFeedbackMessage(PlanningEntryFeedback planningEntryFeedback, ICommunicationCallback callback) {
        if (planningEntryFeedback != null) {
            // ProtocolVersions.from(13) selects the question-path feedback message; otherwise the
            // same data goes out as a registration feedback message.
            if (ProtocolVersions.from(13)) {
                feedbackCommunication.get().sendQuestionPathFeedbackMessage(planningEntryFeedback, callback);
            } else {
                feedbackCommunication.get().sendRegistrationFeedbackMessage(planningEntryFeedback, callback);
            }
        } else {
            // Reached when generateRegistrationEntryFeedback gave null, which on the first branch
            // of sendEntryFeedback means the caller's callback is passed to no send at all.
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "Check the instructionset, it's impossible to give feedback on the registration");
        }
    }

    @Override
    public void sendQuestionPathClosed(int actionId, ActionType actionType, long actionTimestamp, QuestionPathClosedReason reason, QuestionPathType questionPathType) {
        // Only the id, timestamp, reason and path type are forwarded to the communication target.
        feedbackCommunication.get().sendActivityFeedbackCompleted(actionId, actionTimestamp, reason, questionPathType);
    }
}
