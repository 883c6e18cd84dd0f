/*
 * Builds a planning entry feedback from an entry's feedback record and sends it, with the record's
 * annotation, through the sender taken lazily from mAuxEventbus. sendEntryFeedback always sends
 * the annotation first; whether server communication is allowed and the protocol version then
 * choose the rest. sendPlanningEntryFeedback picks a start or update message by protocol version
 * and only logs when no planning feedback could be built.
 */
package feedback;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.comm.adapter.PlanningFeedbackSender;
import app.comm.callback.Callback;
import app.entry.codes.ClosureReason;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import bluetooth.control.ServerCommunicationControl;

/**
 * Sends entry, planning, instruction-set and closed-question-path feedback through the
 * PlanningFeedbackSender held in mAuxEventbus.
 */
public final class FeedbackController extends AbstractFeedbackController {

    /**
     * The three lazy dependencies go straight to the base class; every send here casts
     * mAuxEventbus.get() to PlanningFeedbackSender.
     */
    public FeedbackController(dagger.Lazy repository, dagger.Lazy feedbackSaver, dagger.Lazy feedbackSender) {
        super(repository, feedbackSaver, feedbackSender);
    }

    @Override
    public void sendEntryFeedback(EntryFeedback record, Callback callback, long timestamp, boolean updates, boolean resend, boolean flag) {
        PlanningEntryFeedback planningEntryFeedback = generateRegistrationFeedback(record, timestamp, updates, resend);
        PlanningFeedbackSender sender = (PlanningFeedbackSender) mAuxEventbus.get();

        // Without server communication (protocol 5 and up) the entry feedback goes out without a
        // callback and no instruction-set feedback is sent.
        if (!ServerCommunicationControl.getInstance().isCommunicationAllowed() && ProtocolVersions.from(5)) {
            sender.sendAnnotation(record, timestamp, null);
            // On this path a null planning feedback still reaches sendPlanningEntryFeedback, which
            // then only logs the critical line.
            sendPlanningEntryFeedback(planningEntryFeedback, callback);
        } else {
            sender.sendAnnotation(record, timestamp, callback);
            // A null result here skips both the planning and the end message, so only the
            // annotation is sent.
            if (planningEntryFeedback != null) {
                sendPlanningEntryFeedback(planningEntryFeedback, callback);
                // The end message follows the start or update message sent just above, with the
                // same callback.
                sender.sendPlanningFeedbackEnd(planningEntryFeedback, callback);
            }
        }
    }

    public void sendPlanningEntryFeedback(PlanningEntryFeedback planningEntryFeedback, Callback callback) {
        // Protocol 13 and up sends a start message, lower versions an update; protocol 12, for
        // example, gets sendPlanningFeedbackUpdate.
        if (planningEntryFeedback == null) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "Check the instructionset, it's impossible to give feedback on the registration");
        } else if (ProtocolVersions.from(13)) {
            ((PlanningFeedbackSender) mAuxEventbus.get()).sendPlanningFeedbackStart(planningEntryFeedback, callback);
        } else {
            ((PlanningFeedbackSender) mAuxEventbus.get()).sendPlanningFeedbackUpdate(planningEntryFeedback, callback);
        }
    }

    /**
     * activityType is not passed on; the sender gets only the id, timestamp, closure reason and
     * path type.
     */
    @Override
    public void sendFeedback(int id, ActivityType activityType, long timestamp, ClosureReason reason, QuestionPathType pathType) {
        ((PlanningFeedbackSender) mAuxEventbus.get()).sendDeviceInfo(id, timestamp, reason, pathType);
    }
}
