/*
 * Builds a RegistrationFeedback XML message from a PlanningEntryFeedback; the public method is
 * marked deprecated. The public method appends the element under the root through its private
 * builder and serializes the root's first child, logging any exception and returning null. The
 * builder writes ActionId and SelectionTime once. It then writes one Entry per EntryFB with its
 * ids, definition, flags, feedback time, planning id origin code and value, all as strings.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class RegistrationFeedbackXmlGeneration extends XmlGenerationBase
{
    // region Fields
    private static final String TAG = "RegistrationFeedbackXmlGeneration";
    // endregion

    @Deprecated
    public static String generateRegistrationFeedbackMessage(PlanningEntryFeedback feedback) {

        String result = null;
        try {
            Node root = getRootNode();
            generateSingularRegistrationEntryFeedbackMessage(root, feedback);
            Node documentNode = root.getFirstChild();

            result = getNodeText(documentNode);
        } catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of generateRegistrationFeedbackMessage.", ex);
        }
        return result;
    }

    private static void generateSingularRegistrationEntryFeedbackMessage(Node parent, PlanningEntryFeedback feedback)
    {
        // Null entries means no element is added, so no RegistrationFeedback element exists to
        // serialize; an empty list gives a wrapper with no Entry.
        if(feedback.getEntries() == null){
            return;
        }

        Node jobNode = addObjectNode("RegistrationFeedback", parent);

        // Both header fields are written before any Entry, so they precede the entries in the
        // output.
        String actionId = Long.toString(feedback.getActionId());
        addValueNode("ActionId", actionId, jobNode);

        String dateTime = Long.toString(feedback.getSelectionTime());
        addValueNode("SelectionTime", dateTime, jobNode);

        // Entries appear in the list's iteration order; unlike the question-path version, no
        // QuestionPathType element is written.
        for (EntryFB entry : feedback.getEntries())
        {

            Node feedbackNode = addObjectNode("Entry", jobNode);

            String entryId = String.valueOf(entry.getEntryId());
            addValueNode("EntryId", entryId, feedbackNode);

            String planningId = String.valueOf(entry.getPlanningId());
            addValueNode("PlanningId", planningId, feedbackNode);

            String entryDefinition = String.valueOf(entry.getEntryDefinition());
            addValueNode("EntryDefinition", entryDefinition, feedbackNode);

            String feedbackId = String.valueOf(entry.getFeedbackId());
            addValueNode("FeedbackId", feedbackId, feedbackNode);

            // Flags are copied from each entry rather than fixed to a constant.
            String flags = String.valueOf(entry.getFlags());
            addValueNode("Flags", flags, feedbackNode);

            String feedbackTime = String.valueOf(entry.getFeedbackTime());
            addValueNode("FeedbackTime", feedbackTime, feedbackNode);

            // The numeric code, as QuestionPathFeedbackXmlGeneration sends it.
            String planningIdOrigin = String.valueOf(entry.getPlanningIdOrigin().getCode());
            addValueNode("PlanningIdOrigin", planningIdOrigin, feedbackNode);

            String value = String.valueOf(entry.getValue());
            addValueNode("Value", value, feedbackNode);
        }
    }
}
