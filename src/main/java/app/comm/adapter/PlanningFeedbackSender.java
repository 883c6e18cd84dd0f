/*
 * Contract for reporting planning entry progress: feedback start, update and end payloads,
 * annotations keyed by a unique identifier, form queries built from a result record and the
 * planning repository, and device info with priority, time, closure reason and question path type.
 * The feedback and annotation calls take a callback; form queries and device info do not.
 */
package app.comm.adapter;

import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;

import app.comm.callback.Callback;
import app.entry.codes.ClosureReason;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import app.planning2.PlanningRepository;
import app.protocol.QuestionPathType;
import app.questionpath.ResultRecord;

public interface PlanningFeedbackSender {
    void sendPlanningFeedbackStart(PlanningEntryFeedback lastFeedbackPayload, Callback callback);

    void sendFormQuery(ResultRecord resultRecord, PlanningRepository planningRepository);

    void sendPlanningFeedbackUpdate(PlanningEntryFeedback lastFeedbackPayload, Callback callback);

    void sendAnnotation(EntryFeedback feedback, long uniqueIdentifier, Callback callback);

    void sendPlanningFeedbackEnd(PlanningEntryFeedback lastFeedbackPayload, Callback callback);

    void sendDeviceInfo(int priority, long currentTimeMillis, ClosureReason reason, QuestionPathType questionPathType);
}
