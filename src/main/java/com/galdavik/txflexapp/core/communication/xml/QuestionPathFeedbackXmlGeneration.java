/*
 * Builds QuestionPathFeedback XML from either of two sources. The QuestionPathFeedback overload
 * writes one Entry straight from the model object, with Flags fixed at 2 and the Value taken from
 * the shared EntryFeedbackDataProvider. The PlanningEntryFeedback overload delegates to a private
 * builder that writes one Entry per EntryFB, copies each entry's Flags, and always sets
 * QuestionPathType to FLEX_LP. Both use the NODE_ constants, so the two outputs share element
 * names. Both log any exception and return null.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.core.communication.converters.EntryFeedbackDataProvider;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;

import org.w3c.dom.Node;

public final class QuestionPathFeedbackXmlGeneration extends XmlGenerationBase {

    private static final String TAG = "QuestionPathFeedbackXmlGeneration";
    /**
     * One provider instance is shared by all calls; it turns the feedback's entry data into the
     * Value text.
     */
    private static final EntryFeedbackDataProvider DATA_PROVIDER = new EntryFeedbackDataProvider();


    // region Node Names
    private static final String NODE_QUESTION_PATH_FEEDBACK = "QuestionPathFeedback";
    private static final String NODE_ACTION_ID = "ActionId";
    private static final String NODE_ACTION_TIMESTAMP = "SelectionTime";
    private static final String NODE_ENTRY = "Entry";
    private static final String NODE_ENTRY_ID = "EntryId";
    private static final String NODE_PLANNING_ID = "PlanningId";
    private static final String NODE_ENTRY_DEFINITION = "EntryDefinition";
    private static final String NODE_FEEDBACK_ID = "FeedbackId";
    private static final String NODE_FLAGS = "Flags";
    private static final String NODE_FEEDBACK_TIMESTAMP = "FeedbackTime";
    private static final String NODE_PLANNING_ID_ORIGIN = "PlanningIdOrigin";
    private static final String NODE_VALUE = "Value";
    private static final String NODE_QUESTION_PATH_TYPE = "QuestionPathType";
    // endregion

    public static String generateQuestionPathFeedbackMessage(QuestionPathFeedback questionPathFeedback) {
        String result = null;
        try {
            Node root = getRootNode();
            // The wrapper is appended to the root and serialized directly, unlike the other
            // overload, which serializes the root's first child.
            Node questionPathFeedbackNode = addObjectNode(NODE_QUESTION_PATH_FEEDBACK, root);

            addValueNode(NODE_ACTION_ID, questionPathFeedback.getActionId(), questionPathFeedbackNode);
            addValueNode(NODE_ACTION_TIMESTAMP, questionPathFeedback.getActionTimestamp(), questionPathFeedbackNode);

            Node entryNode = addObjectNode(NODE_ENTRY, questionPathFeedbackNode);
            addValueNode(NODE_ENTRY_ID, questionPathFeedback.getEntry().getId(), entryNode);
            addValueNode(NODE_PLANNING_ID, questionPathFeedback.getPlanningId(), entryNode);
            addValueNode(NODE_ENTRY_DEFINITION, questionPathFeedback.getEntry().getInstructionType().getValue(), entryNode);
            addValueNode(NODE_FEEDBACK_ID, questionPathFeedback.getFeedbackId(), entryNode);
            // Flags is always 2 in this overload, whatever the entry holds; the
            // PlanningEntryFeedback path copies each entry's own flags instead.
            addValueNode(NODE_FLAGS, 2, entryNode);
            addValueNode(NODE_FEEDBACK_TIMESTAMP, questionPathFeedback.getFeedbackTimestamp(), entryNode);
            addValueNode(NODE_PLANNING_ID_ORIGIN, questionPathFeedback.getPlanningIdOrigin().getValue(), entryNode);
            addValueNode(NODE_VALUE, DATA_PROVIDER.getData(questionPathFeedback.getEntryData()), entryNode);
            // QuestionPathType is the only field passed the extra argument 16, the same as in the
            // per-entry loop below.
            addValueNode(NODE_QUESTION_PATH_TYPE, questionPathFeedback.getQuestionPathType().getValue(), entryNode, 16);

            result = getNodeText(questionPathFeedbackNode);
        } catch (Exception ex) {
            // The failure goes both to Log.e and to LogUtility, whereas the other overload records
            // it only through LogUtility.
            Log.e(TAG, "Exception during generateQuestionPathFeedbackMessage(QuestionPathFeedback)", ex);
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in generateQuestionPathFeedbackMessage(QuestionPathFeedback).", ex);
        }
        return result;
    }

    public static String generateQuestionPathFeedbackMessage(PlanningEntryFeedback feedback) {

        Log.d(TAG, "generateQuestionPathFeedbackMessage(PlanningEntryFeedback)");
        String result = null;
        try {
            Node root = getRootNode();
            generateSingularRegistrationEntryFeedbackMessage(root, feedback);
            // If entries is null, the builder adds nothing, so documentNode is whatever first
            // child the root already has, or null if it has none.
            Node documentNode = root.getFirstChild();

            result = getNodeText(documentNode);
        } catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in generateQuestionPathFeedbackMessage(PlanningEntryFeedback).", ex);
        }
        return result;
    }

    private static void generateSingularRegistrationEntryFeedbackMessage(Node parent, PlanningEntryFeedback feedback)
    {
        // A null entries list adds no element at all; an empty list still yields a wrapper with
        // ActionId and SelectionTime but no Entry.
        if(feedback.getEntries() == null){
            return;
        }

        Node jobNode = addObjectNode(NODE_QUESTION_PATH_FEEDBACK, parent);

        // Action id and selection time are longs turned into decimal text; for example, 1234
        // becomes "1234".
        String actionId = Long.toString(feedback.getActionId());
        addValueNode(NODE_ACTION_ID, actionId, jobNode);

        String dateTime = Long.toString(feedback.getSelectionTime());
        addValueNode(NODE_ACTION_TIMESTAMP, dateTime, jobNode);

        for (EntryFB entry : feedback.getEntries())
        {
            Node feedbackNode = addObjectNode(NODE_ENTRY, jobNode);

            String entryId = String.valueOf(entry.getEntryId());
            addValueNode(NODE_ENTRY_ID, entryId, feedbackNode);

            String planningId = String.valueOf(entry.getPlanningId());
            addValueNode(NODE_PLANNING_ID, planningId, feedbackNode);

            String entryDefinition = String.valueOf(entry.getEntryDefinition());
            addValueNode(NODE_ENTRY_DEFINITION, entryDefinition, feedbackNode);

            String feedbackId = String.valueOf(entry.getFeedbackId());
            addValueNode(NODE_FEEDBACK_ID, feedbackId, feedbackNode);

            String flags = String.valueOf(entry.getFlags());
            addValueNode(NODE_FLAGS, flags, feedbackNode);

            String feedbackTime = String.valueOf(entry.getFeedbackTime());
            addValueNode(NODE_FEEDBACK_TIMESTAMP, feedbackTime, feedbackNode);

            // Origin is sent as getCode() of the entry's origin, while the model overload uses
            // getValue() of its own origin type.
            addValueNode(NODE_PLANNING_ID_ORIGIN, entry.getPlanningIdOrigin().getCode(), feedbackNode);

            String value = String.valueOf(entry.getValue());
            addValueNode(NODE_VALUE, value, feedbackNode);

            // Every entry is tagged FLEX_LP regardless of its content.
            addValueNode(NODE_QUESTION_PATH_TYPE, QuestionPathType.FLEX_LP.getValue(), feedbackNode, 16);
        }
    }
}
