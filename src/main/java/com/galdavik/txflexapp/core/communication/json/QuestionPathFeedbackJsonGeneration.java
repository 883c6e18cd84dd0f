/*
 * Converts a question-path feedback domain object into the protocol QuestionPathFeedback message,
 * which holds exactly one EntryFB. The entry's answer text comes from the shared
 * EntryFeedbackDataProvider, and the planning origin and question-path type are mapped by their
 * numeric values. The logging entry method delegates to convert.
 */
package com.galdavik.txflexapp.core.communication.json;

import com.galdavik.txflexapp.core.communication.converters.EntryFeedbackDataProvider;
import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.jsonMessages.QuestionPathFeedback;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.enums.PlanningIdOrigin;
import com.galdavik.txflexapp.utility.Utility;

public final class QuestionPathFeedbackJsonGeneration {

    private static final String TAG = QuestionPathFeedbackJsonGeneration.class.getSimpleName();

    /**
     * One provider instance is reused for every conversion, and its result passes through that
     * instance's own field.
     */
    private static final EntryFeedbackDataProvider DATA_PROVIDER = new EntryFeedbackDataProvider();

    private QuestionPathFeedbackJsonGeneration() { }

    public static QuestionPathFeedback generateQuestionPathFeedbackMessage(com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback feedback) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "generateQuestionPathFeedbackMessage");
        return convert(feedback);
    }

    private static QuestionPathFeedback convert(com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback feedback) {
        // Action id and action timestamp form the message header.
        QuestionPathFeedback ret = new QuestionPathFeedback(
                feedback.getActionId(),
                feedback.getActionTimestamp());
        // The feedback's entry and planning origin must be non-null, because getId and getValue
        // are called on them. The constant 2L is passed as is.
        ret.addEntry(new EntryFB(
                feedback.getFeedbackId(),
                feedback.getEntry().getId(),
                feedback.getEntry().getInstructionType().getValue(),
                feedback.getFeedbackTimestamp(),
                2L,
                DATA_PROVIDER.getData(feedback.getEntryData()),
                PlanningIdOrigin.VEHICLE.equals(feedback.getPlanningIdOrigin()) ? Utility.absoluteValue(feedback.getPlanningId()) : feedback.getPlanningId(),
                app.model2.SourceType.fromCode(feedback.getPlanningIdOrigin().getValue()),
                app.protocol.QuestionPathType.fromValue(feedback.getQuestionPathType().getValue())));
    // The returned message always holds exactly one entry.
    return ret;
    }
}
