/*
 * Turns question-path feedback into QuestionPathFeedback XML strings. It has two sources. A single
 * ResultRecord becomes one Entry, with fields mapped from the record's getters. A
 * PlanningEntryFeedback becomes one Entry per contained EntryFB, written through the public
 * appendQuestionPathFeedback. Both build under a fresh document root, add QuestionPathType only
 * through the version-gated helper, and return null after logging any exception.
 */
package app.xml.messages;

import app.format.ValueFormatter;
import app.protocol.QuestionPathType;
import app.questionpath.ResultRecord;
import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public abstract class QuestionPathFeedbackXml extends XmlBuilder {

    /**
     * Shared, stateless from the caller's view, and used only to turn a record's target into the
     * Value text.
     */
    public static final ValueFormatter valueFormatter = new ValueFormatter();

    // Feedback for only 1 entry
    public static String generateQuestionPathFeedback(ResultRecord resultRecord) {
        try {
            Node root = addElement("QuestionPathFeedback", createDocumentRoot());

            // ActionId and SelectionTime sit directly under QuestionPathFeedback. All per-entry
            // data goes into the single Entry child below.
            addIntElement("ActionId", resultRecord.getQuestionId(), root);
            addLongElement("SelectionTime", resultRecord.getTimestamp(), root);

            Node entryNode = addElement("Entry", root);

            addLongElement("EntryId", resultRecord.getSource().getId(), entryNode);
            // PlanningId is filled from the record's deadline, and PlanningIdOrigin from its state
            // code; the names differ from the getters, so keep this mapping when editing.
            addLongElement("PlanningId", resultRecord.getDeadline(), entryNode);
            addIntElement("EntryDefinition", resultRecord.getSource().getSource().getValue(), entryNode);
            addIntElement("FeedbackId", resultRecord.getOrder(), entryNode);
            // Flags is written as a fixed 2 here, whereas the multi-entry form copies each entry's
            // own flags.
            addIntElement("Flags", 2, entryNode);
            addLongElement("FeedbackTime", resultRecord.getDuration(), entryNode);
            addIntElement("PlanningIdOrigin", resultRecord.getState().getCode(), entryNode);
            addTextElement("Value", valueFormatter.format(resultRecord.getTarget()), entryNode);

            // Passed through addIntElementIfVersion with 16, so whether QuestionPathType appears
            // depends on that helper's version check, not on the record.
            addIntElementIfVersion("QuestionPathType", resultRecord.getCategory().getValue(), entryNode, 16);

            return toXmlString(root);
        } catch (Exception e) {
            // Logged twice: to the device log through Log.e and to the SKY log through LogUtility.
            Log.e("QuestionPathFeedbackXmlGeneration","Exception during generateQuestionPathFeedbackMessage(QuestionPathFeedback)",e);
            LogUtility.logException("QuestionPathFeedbackXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in generateQuestionPathFeedbackMessage(QuestionPathFeedback).", e);
        }
        return null;
    }

    // Feedback for multiple entries
    public static String generateQuestionPathFeedbackMessage(PlanningEntryFeedback updatedFeedback) {
        Log.d("QuestionPathFeedbackXmlGeneration","generateQuestionPathFeedbackMessage(PlanningEntryFeedback)");
        try {
            Node root = createDocumentRoot();
            appendQuestionPathFeedback(root, updatedFeedback);
            // Serializes the QuestionPathFeedback element that appendQuestionPathFeedback added as
            // the root's first child.
            return toXmlString(root.getFirstChild());
        } catch (Exception e) {
            LogUtility.logException("QuestionPathFeedbackXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in generateQuestionPathFeedbackMessage(PlanningEntryFeedback).", e);
        }
        return null;
    }

    /**
     * With a null entry list nothing is added, not even an empty QuestionPathFeedback element.
     * With an empty list the header is still written, with no Entry children.
     */
    public static void appendQuestionPathFeedback(Node root, PlanningEntryFeedback emptyFeedback){
        if(emptyFeedback.getEntries() == null)
            return;

        Node feedbackChild = addElement("QuestionPathFeedback", root);

        // Header values are written as decimal text, so an action id of 42 becomes "42".
        addTextElement("ActionId", Long.toString(emptyFeedback.getActionId()), feedbackChild);
        addTextElement("SelectionTime", Long.toString(emptyFeedback.getSelectionTime()), feedbackChild);

        for(EntryFB myEntry :emptyFeedback.getEntries()){

            Node entryChild = addElement("Entry", feedbackChild);

            addTextElement("EntryId", String.valueOf(myEntry.getEntryId()), entryChild);
            addTextElement("PlanningId", String.valueOf(myEntry.getPlanningId()), entryChild);
            addTextElement("EntryDefinition", String.valueOf(myEntry.getEntryDefinition()), entryChild);
            addTextElement("FeedbackId", String.valueOf(myEntry.getFeedbackId()), entryChild);
            addTextElement("Flags", String.valueOf(myEntry.getFlags()), entryChild);
            addTextElement("FeedbackTime", String.valueOf(myEntry.getFeedbackTime()), entryChild);
            // PlanningIdOrigin is the only per-entry field written through addIntElement, using
            // the origin's code. The other fields go in as String.valueOf text.
            addIntElement("PlanningIdOrigin", myEntry.getPlanningIdOrigin().getCode(), entryChild);
            addTextElement("Value", String.valueOf(myEntry.getValue()), entryChild);
            // Every entry from this path is tagged FLEX_LP, whatever the entry holds, again
            // subject to the version check against 16.
            addIntElementIfVersion("QuestionPathType", QuestionPathType.FLEX_LP.getValue(), entryChild, 16);
        }
    }
}
