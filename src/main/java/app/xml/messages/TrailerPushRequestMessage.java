/*
 * Builds a TrailersPushRequest message whose single Active element tells whether trailer push is
 * supported. Any exception is logged and null is returned.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

/**
 * Trailer push request
 */
public abstract class TrailerPushRequestMessage extends XmlBuilder {

	public static String generateTrailerPushRequest (boolean trailerPushSupported) {
		String xml = null;
		try {
			Node messageNode = XmlBuilder.addElement("TrailersPushRequest", XmlBuilder.createDocumentRoot());
			// The flag is sent as "1" or "0", not as the "true" or "false" that addBooleanElement
			// would write.
			XmlBuilder.addTextElement("Active", trailerPushSupported ? "1" : "0" , messageNode);
			xml = XmlBuilder.toXmlString(messageNode);			
	    } catch (Exception e) {
			LogUtility.logException("TrailerPushRequestXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in generateTrailerPushRequest.", e);
		}				
		return xml;
	}	
}
