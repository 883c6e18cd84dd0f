package app.questionpath;

import app.format.ValueFormatter;
import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.jsonMessages.QuestionPathFeedback;

/**
 * Builds the server's QuestionPathFeedback message from one result record (one entry, flags 2),
 * as QuestionPathFeedbackJsonGeneration does for the question path model. The caller has already
 * converted a vehicle planning id (the record's deadline) for the server.
 */
public final class QuestionPathFeedbackMapper {

    private static final ValueFormatter VALUE_FORMATTER = new ValueFormatter();

    private QuestionPathFeedbackMapper() { }

    public static synchronized QuestionPathFeedback toFeedback(ResultRecord record) {
        QuestionPathFeedback feedback = new QuestionPathFeedback(record.getQuestionId(), record.getTimestamp());
        feedback.addEntry(new EntryFB(record.getOrder(), record.getSource().getId(), record.getSource().getSource().getValue(),
                record.getDuration(), 2L, VALUE_FORMATTER.format(record.getTarget()), record.getDeadline(), record.getState(),
                record.getCategory()));
        return feedback;
    }
}
