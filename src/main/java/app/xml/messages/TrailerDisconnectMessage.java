/*
 * Builds a TrailerDisconnect message that carries only a session id; the no-argument form passes
 * -1. Any exception is logged and the result is null.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

/**
 * Trailer Disconnect
 */
public abstract class TrailerDisconnectMessage extends XmlBuilder {

	public static String generateTrailerDisconnect () {
		return generateTrailerDisconnectForSession(-1);
	}

	public static String generateTrailerDisconnectForSession (long sessionId) {
		String xml = null;
		try {
			Node messageNode = XmlBuilder.addElement("TrailerDisconnect", XmlBuilder.createDocumentRoot());
			// As in the connect message, the -1 default is written out as text rather than
			// omitted.
			XmlBuilder.addTextElement("SessionId", String.valueOf(sessionId), messageNode);
			xml = XmlBuilder.toXmlString(messageNode);			
	    } catch (Exception e) {
			LogUtility.logException("TrailerDisconnectXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in generateTrailerDisconnectMessage.", e);
		}				
		return xml;
	}	    
}
