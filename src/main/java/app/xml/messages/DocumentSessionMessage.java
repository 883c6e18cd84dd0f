/*
 * Builds a DocumentSession message containing the session id, one Image child per image id in list
 * order, an optional DocTypeUniqueId and, last, the comment. Any failure is logged and yields
 * null.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.List;

import org.w3c.dom.Node;

public abstract class DocumentSessionMessage extends XmlBuilder {

	public static String generateDocumentSession(long sessionId, List imageIds,
												 String comment, long docTypeUniqueId) {
		String xml = null;
		try {
			Node messageNode = XmlBuilder.addElement("DocumentSession", XmlBuilder.createDocumentRoot());
			XmlBuilder.addTextElement("SessionId", Long.toString(sessionId), messageNode);
			for (Object imageId : imageIds) {
				Node imageNode = XmlBuilder.addElement("Image", messageNode);
				// Each list element is cast to Long, so an element of any other type throws
				// ClassCastException and the whole method returns null.
				XmlBuilder.addTextElement("ImageId", Long.toString((Long) imageId), imageNode);
			}
			// A value of 0 leaves the DocTypeUniqueId element out entirely; any other value,
			// including a negative one, is written.
			if (docTypeUniqueId != 0) {
				XmlBuilder.addTextElement("DocTypeUniqueId", Long.toString(docTypeUniqueId), messageNode);
			}
			XmlBuilder.addTextElement("Comment", comment, messageNode);			
			xml = XmlBuilder.toXmlString(messageNode);
	    } catch (Exception e) {
			LogUtility.logException("DocumentSessionXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in xmlgeneration of generateDocumentSessionMessage.", e);
		}				
		return xml;
	}

}
