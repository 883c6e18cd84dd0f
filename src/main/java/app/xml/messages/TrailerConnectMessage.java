/*
 * Builds a TrailerConnect message carrying the trailer data string and a session id; the
 * one-argument form passes -1 as the session id. Errors are logged and give null.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

/**
 * Trailer Connect
 */
public abstract class TrailerConnectMessage extends XmlBuilder {

	public static String generateTrailerConnect (String data) {
		return generateTrailerConnectForSession(data, -1);
	}

	public static String generateTrailerConnectForSession(String data, long sessionId) {
		String xml = null;
		try {
			Node messageNode = XmlBuilder.addElement("TrailerConnect", XmlBuilder.createDocumentRoot());
			XmlBuilder.addTextElement("Trailer", data, messageNode);
			// The session id is always written, so the -1 default appears as the text "-1" rather
			// than being omitted.
			XmlBuilder.addTextElement("SessionId", String.valueOf(sessionId), messageNode);
			xml = XmlBuilder.toXmlString(messageNode);			
	    } catch (Exception e) {
			LogUtility.logException("TrailerConnectXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in generateTrailerConnectMessage.", e);
		}				
		return xml;
	}	
}
