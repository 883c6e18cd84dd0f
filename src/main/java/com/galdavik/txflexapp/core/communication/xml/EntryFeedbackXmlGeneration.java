/*
 * Serializes one EntryFeedback, the answers to a question path, into an XML element whose name and
 * fields depend on the protocol version. The public method appends the element under getRootNode
 * through the private helper, then takes root's first child as the element to render, so it relies
 * on the helper's node being that first child. The helper picks the planning id by planning mode
 * and writes one Entry child per entry. Any exception is logged and the result is null.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;
import com.galdavik.txflexapp.utility.StringParseSafeUtility;

import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Node;

public final class EntryFeedbackXmlGeneration extends XmlGenerationBase {
    private static final String TAG = EntryFeedbackXmlGeneration.class.getSimpleName();

    public static String generateEntryFeedbackMessage(EntryFeedback feedback, long planningMode) {
        try {
            Node rootNode = getRootNode();
            generateSingularEntryFeedbackMessage(rootNode, feedback, planningMode);
            Node itemNode = rootNode.getFirstChild();

            return XmlGenerationBase.getNodeText(itemNode);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of " +
                    "generateEntryFeedbackMessage.", e);
        }

        return null;
    }

    private static void generateSingularEntryFeedbackMessage(Node item, EntryFeedback feedback, long planningMode) {
        // If there are no entries, then don't generate anything
        if (feedback.getEntries() == null) {
            return;
        }

        Node node;
        // Version 1 uses the QuestionPathFeedback element; every other version uses
        // EntryFeedback_V2, which also gets FeedbackTime and Index further down.
        if (ProtocolVersions.is(1)) {
            node = XmlGenerationBase.addObjectNode("QuestionPathFeedback", item);
        } else {
            node = XmlGenerationBase.addObjectNode("EntryFeedback_V2", item);
        }

        XmlGenerationBase.addValueNode("TrackNumber", feedback.getTrackNumber(), node);

        // The numeric flag becomes a boolean: 0 gives false, any other value, such as 1 or -1,
        // gives true.
        if (0 == feedback.getDeleteFlag()) {
            XmlGenerationBase.addValueNode("DeleteValue", false, node);
        } else {
            XmlGenerationBase.addValueNode("DeleteValue", true, node);
        }

        XmlGenerationBase.addValueNode("ActionId", feedback.getActionId(), node);
        XmlGenerationBase.addValueNode("SelectionTime", feedback.getSelectionTime(), node);

        // Planning mode 2 sends the mobile planning id, any other mode the server planning id
        BigInteger sentNumber;
        if (2L == planningMode) {
            sentNumber = StringParseSafeUtility.parseBigIntegerPositive(String.valueOf(feedback.getMobilePlanningId()));
        } else {
            sentNumber = StringParseSafeUtility.parseBigIntegerPositive(String.valueOf(feedback.getServerPlanningId()));
        }

        // The chosen id is written in base 10, so a parsed value of 42 goes out as "42".
        XmlGenerationBase.addValueNode("PlanningId", sentNumber.toString(10), node);
        XmlGenerationBase.addValueNode("PlanningLevel", feedback.getPlanningLevel().getValue(), node);

        if (ProtocolVersions.from(2)) {
            List<EntryIS> entries = feedback.getEntries();
            // FeedbackTime is the entry time of the last entry in the list; with three entries
            // that is index 2, so from version 2 on the list must hold at least one entry.
            EntryIS lastEntry = entries.get(feedback.getEntries().size() - 1);

            XmlGenerationBase.addValueNode("FeedbackTime", lastEntry.getEntryTime(), node);
            XmlGenerationBase.addValueNode("Index", feedback.getIndex(), node);
        }

        for (EntryIS entry : feedback.getEntries()) {
            Node entryNode = XmlGenerationBase.addObjectNode("Entry", node);

            XmlGenerationBase.addValueNode("EntryId", entry.getIS_entryId(), entryNode);
            XmlGenerationBase.addValueNode("Instruction", entry.getIS_instruction(), entryNode);

            // A null value is sent as an empty Value element, so every Entry keeps the same three
            // children.
            if (entry.getValue() == null) {
                XmlGenerationBase.addValueNode("Value", "", entryNode);
            } else {
                XmlGenerationBase.addValueNode("Value", entry.getValue(), entryNode);
            }
        }
    }
}
