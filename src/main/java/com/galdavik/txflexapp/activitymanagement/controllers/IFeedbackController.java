/*
 * Declares how question-path closures and entry feedback are sent, and how a pending callback is
 * dropped by its unique message id.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.questionpath.model.enums.QuestionPathClosedReason;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;

import java.math.BigInteger;

public interface IFeedbackController {
    void sendQuestionPathClosed(int questionPathId, ActionType actionType, long trackNumber, QuestionPathClosedReason done, QuestionPathType criticalQuestionPathType);

    void sendEntryFeedback(final EntryFeedback entryFeedback, final ICommunicationCallback communicationCallback, final long index, final boolean newFeedback, final boolean deletedLevel1);

    /**
     * FeedbackControllerBase implements this by removing the id from the shared callback
     * repository.
     */
    void removeCallback(BigInteger uniqueMessageId);
}
