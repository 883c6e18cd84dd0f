/*
 * Builds the ActivityFeedbackCompleted XML message for a finished action from its id, timestamp,
 * closure reason and question path type. It returns the serialized element without the XML
 * declaration, or logs the exception and returns null when any step throws.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.entry.codes.ClosureReason;
import app.protocol.QuestionPathType;

import org.w3c.dom.Node;

public abstract class ActivityFeedbackMessage extends XmlBuilder {

	public static String generateActivityFeedbackCompleted(int actionId, long timestamp,
														   ClosureReason reason, QuestionPathType questionPathType) {
		String xml = null;
		try {
			Node elActionCompleted = XmlBuilder.addElement("ActivityFeedbackCompleted",
					XmlBuilder.createDocumentRoot());
			XmlBuilder.addIntElement("ActionId", actionId, elActionCompleted);
			// UserQualification is always written as the fixed value 0; no parameter feeds it.
			XmlBuilder.addIntElement("UserQualification", 0, elActionCompleted);
			// The reason contributes its numeric code, so a null reason throws here and the method
			// returns null.
			XmlBuilder.addIntElement("Reason", reason.getCode(), elActionCompleted);
			XmlBuilder.addLongElement("Timestamp", timestamp, elActionCompleted);
			XmlBuilder.addIntElement("QuestionPathType",
					questionPathType.getValue(), elActionCompleted);
			xml = XmlBuilder.toXmlString(elActionCompleted);
	    } catch (Exception e) {
			LogUtility.logException("ActivityFeedbackCompletedXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in XML generation of activityFeedbackCompleted.", e);
		}				
		return xml;
	}

}
