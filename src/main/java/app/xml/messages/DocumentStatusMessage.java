/*
 * Builds a DocumentStatus message from a document's name and extension plus caller-supplied
 * timestamp and status strings, which are written unchanged. Errors are logged and give null.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

import app.document.DocumentIdentification;

public abstract class DocumentStatusMessage extends XmlBuilder {
	/**
	 * Tag passed to the logger when generation fails; it is public and not final, so other code
	 * can reassign it.
	 */
	public static String logTag = "DocumentStatusXmlGeneration";

	public static String generateDocumentStatus(DocumentIdentification documentIdentification, String timestamp, String documentStatus) {
		String xml = null;
		try {
			Node messageNode = XmlBuilder.addElement("DocumentStatus", XmlBuilder.createDocumentRoot());
			XmlBuilder.addTextElement("Name", documentIdentification.getName(), messageNode);
			XmlBuilder.addTextElement("Extension", documentIdentification.getExtension(), messageNode);
			XmlBuilder.addTextElement("Timestamp", timestamp, messageNode);
			XmlBuilder.addTextElement("Status", documentStatus, messageNode);
			xml = XmlBuilder.toXmlString(messageNode);
	    } catch (Exception e) {
			LogUtility.logException(logTag,
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in generateDocumentStatusMessage.", e);
		}				
		return xml;
	}

}
