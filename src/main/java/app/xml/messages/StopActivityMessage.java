/*
 * Builds a StopActivity message holding the action id and then the timestamp, both as decimal
 * numbers. Any exception is logged and null is returned.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public abstract class StopActivityMessage extends XmlBuilder {

	public static String generateStopActivity(long timestamp, long actionId) {
		String xml = null;
		try {
			Node messageNode = XmlBuilder.addElement("StopActivity", XmlBuilder.createDocumentRoot());
			// The element name here is spelled ActionID, with a capital D, unlike the ActionId
			// elements in the other messages.
			XmlBuilder.addLongElement("ActionID", actionId, messageNode);	
			XmlBuilder.addLongElement("Timestamp", timestamp, messageNode);	
			xml = XmlBuilder.toXmlString(messageNode);		
	    } catch (Exception e) {
			LogUtility.logException("StopActivityXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in XML generation of generateStopActivity.", e);
		}				
		return xml;
	}	

}
