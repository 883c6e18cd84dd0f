/*
 * Turns an EntryFeedback record into a feedback message whose element name and fields depend on
 * the protocol version. generateEntryFeedback builds into a detached root and serializes only the
 * first child that appendEntryFeedback added, so the root tag never appears. appendEntryFeedback
 * is public and can add the same element under another parent. Exceptions from either step are
 * logged and give null.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.math.BigInteger;

import org.w3c.dom.Node;

import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;
import com.galdavik.txflexapp.constants.ProtocolVersions;

public abstract class EntryFeedbackMessage extends XmlBuilder {

	public static String generateEntryFeedback(EntryFeedback feedbackRecord, long activePlanningThread) {
		String xml = null;
		try {
			Node docRoot = XmlBuilder.createDocumentRoot();
			appendEntryFeedback(docRoot, feedbackRecord, activePlanningThread);
			xml = XmlBuilder.toXmlString(docRoot.getFirstChild());
	    } catch (Exception e) {
			LogUtility.logException("EntryFeedbackXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in xmlgeneration of generateEntryFeedbackMessage.", e);
		}				
		return xml;
	}
	
	public static void appendEntryFeedback(Node docRoot, EntryFeedback feedbackRecord,
										   long activePlanningThread) {
		// A record without an entry list appends nothing to the parent.
		if (feedbackRecord.getEntries() == null) {
			return;
		}
		
		Node messageNode;
		// Protocol version 1 uses the element name QuestionPathFeedback; every other version uses
		// EntryFeedback_V2.
		if (ProtocolVersions.is(1)) {
			messageNode = XmlBuilder.addElement("QuestionPathFeedback",docRoot);
		} else {
			messageNode = XmlBuilder.addElement("EntryFeedback_V2",docRoot);
		}

		XmlBuilder.addLongElement("TrackNumber", feedbackRecord.getTrackNumber(), messageNode);
		// Only a flag of exactly 0 gives false; any other value, such as 1 or -1, gives true.
		if (0 == feedbackRecord.getDeleteFlag()) {
			XmlBuilder.addBooleanElement("DeleteValue", false, messageNode);
		} else {
			XmlBuilder.addBooleanElement("DeleteValue", true, messageNode);
		}
		XmlBuilder.addIntElement("ActionId", feedbackRecord.getActionId(), messageNode);
		XmlBuilder.addLongElement("SelectionTime", feedbackRecord.getSelectionTime(), messageNode);

		// planning thread 2 reports the alternate planning id
		BigInteger bigInt;
		if (2L == activePlanningThread) {
			bigInt = UnsignedNumberParser.toUnsignedBigInteger(String.valueOf(feedbackRecord.getMobilePlanningId()));		
		} else {
			bigInt = UnsignedNumberParser.toUnsignedBigInteger(String.valueOf(feedbackRecord.getServerPlanningId()));
		}			
		XmlBuilder.addTextElement("PlanningId", bigInt.toString(10), messageNode);
		XmlBuilder.addIntElement("PlanningLevel", feedbackRecord.getPlanningLevel().getValue(), messageNode);

		if (ProtocolVersions.from(2)) {
			// FeedbackTime is the entry time of the last entry in the list. An empty list throws
			// IndexOutOfBoundsException here, which generateEntryFeedback catches and turns into
			// null.
			XmlBuilder.addLongElement(
					"FeedbackTime",
					feedbackRecord.getEntries().get(feedbackRecord.getEntries().size() - 1).getEntryTime(),
					messageNode
			);
			XmlBuilder.addLongElement("Index", feedbackRecord.getIndex(), messageNode);
		}

		for (EntryIS feedbackEntry: feedbackRecord.getEntries()) {			
			Node eFeedbackEntry = XmlBuilder.addElement("Entry", messageNode);
			XmlBuilder.addLongElement("EntryId", feedbackEntry.getIS_entryId(), eFeedbackEntry);
			XmlBuilder.addLongElement("Instruction", feedbackEntry.getIS_instruction(), eFeedbackEntry);
			// A null value is written as an empty Value element, so every Entry keeps the same
			// three children.
			if(feedbackEntry.getValue() == null) {
				XmlBuilder.addTextElement("Value", "", eFeedbackEntry);
			} else {
				XmlBuilder.addTextElement("Value", feedbackEntry.getValue(), eFeedbackEntry);
			}
		}
	}
}
