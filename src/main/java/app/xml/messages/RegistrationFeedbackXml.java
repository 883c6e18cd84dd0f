/*
 * Builds the RegistrationFeedback XML string from a PlanningEntryFeedback.
 * generateRegistrationFeedback creates a fresh document root and lets the private append method
 * add one RegistrationFeedback element, with an Entry child per EntryFB. It then serializes that
 * element, or returns null after logging an exception. The layout matches the multi-entry
 * question-path feedback, except that QuestionPathType is absent and PlanningIdOrigin is written
 * as text.
 */
package app.xml.messages;

import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.jsonMessages.PlanningEntryFeedback;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public abstract class RegistrationFeedbackXml extends XmlBuilder {

    public static String generateRegistrationFeedback(PlanningEntryFeedback updatedFeedback) {
        try {
            Node root = createDocumentRoot();

            appendRegistrationFeedback(root, updatedFeedback);

            // The RegistrationFeedback element is the root's first child, appended by
            // appendRegistrationFeedback.
            return toXmlString(root.getFirstChild());

        } catch (Exception e) {
            LogUtility.logException("RegistrationFeedbackXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in xmlgeneration of generateRegistrationFeedbackMessage.", e);
        }
        return null;
    }

    /**
     * A null entry list leaves the root empty and adds no RegistrationFeedback element at all. An
     * empty list still writes ActionId and SelectionTime with no Entry children.
     */
    private static void appendRegistrationFeedback(Node root, PlanningEntryFeedback emptyFeedback) {

        if(emptyFeedback.getEntries() == null)
            return;

        Node feedbackChild = addElement("RegistrationFeedback", root);

        addTextElement("ActionId", Long.toString(emptyFeedback.getActionId()), feedbackChild);
        addTextElement("SelectionTime", Long.toString(emptyFeedback.getSelectionTime()), feedbackChild);

        // Entries are written in the list's iteration order, one Entry element each.
        for(EntryFB myEntry :emptyFeedback.getEntries()){

            Node entryChild = addElement("Entry", feedbackChild);

            addTextElement("EntryId", String.valueOf(myEntry.getEntryId()), entryChild);
            addTextElement("PlanningId", String.valueOf(myEntry.getPlanningId()), entryChild);
            addTextElement("EntryDefinition", String.valueOf(myEntry.getEntryDefinition()), entryChild);
            addTextElement("FeedbackId", String.valueOf(myEntry.getFeedbackId()), entryChild);
            addTextElement("Flags", String.valueOf(myEntry.getFlags()), entryChild);
            addTextElement("FeedbackTime", String.valueOf(myEntry.getFeedbackTime()), entryChild);
            // The origin is written as its numeric code in text form, for example a code of 3
            // gives "3".
            addTextElement("PlanningIdOrigin", String.valueOf(myEntry.getPlanningIdOrigin().getCode()), entryChild);
            addTextElement("Value", String.valueOf(myEntry.getValue()), entryChild);
        }
    }
}
