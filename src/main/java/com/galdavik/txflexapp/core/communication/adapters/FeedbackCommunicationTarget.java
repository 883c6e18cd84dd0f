/*
 * Declares the outgoing feedback messages for planning entries: legacy entry feedback, question
 * path, instruction set and registration feedback, and a notice that an activity's feedback is
 * completed.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;
import com.galdavik.txflexapp.questionpath.model.enums.QuestionPathClosedReason;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;

public interface FeedbackCommunicationTarget {

    void sendEntryFeedbackMessage(EntryFeedback entryFeedback, long planningEntryId, ICommunicationCallback callback);

    void sendQuestionPathFeedbackMessage(PlanningEntryFeedback planningEntryFeedback, ICommunicationCallback callback);

    /**
     * This overload takes raw question path feedback and a planning controller instead of a built
     * PlanningEntryFeedback and a callback.
     */
    void sendQuestionPathFeedbackMessage(QuestionPathFeedback questionPathFeedback, IPlanningController controller);

    void sendInstructionSetFeedbackMessage(PlanningEntryFeedback planningEntryFeedback, ICommunicationCallback callback);

    void sendRegistrationFeedbackMessage(PlanningEntryFeedback planningEntryFeedback, ICommunicationCallback callback);

    /**
     * Carries the closed reason and question path type, and no callback, so the caller gets no
     * outcome.
     */
    void sendActivityFeedbackCompleted(int activityId, long planningEntryId, QuestionPathClosedReason closedReason, QuestionPathType type);
}
