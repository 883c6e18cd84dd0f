/*
 * Builds a DocumentRequest message that names a document by its name and extension and gives the
 * part to fetch as CurrentPart. It returns the serialized element, or null after logging any
 * exception.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

import app.document.DocumentRequest;

public abstract class DocumentRequestMessage extends XmlBuilder {

	public static String generateDocumentRequest(DocumentRequest documentRequest) {
		String xml = null;
		try {
			Node messageNode = XmlBuilder.addElement("DocumentRequest", XmlBuilder.createDocumentRoot());
			XmlBuilder.addTextElement("Name", documentRequest.getIdentification().getName(), messageNode);
			XmlBuilder.addTextElement("Extension", documentRequest.getIdentification().getExtension(), messageNode);
			// The part number is written as a plain decimal string; for example, 3 becomes "3".
			XmlBuilder.addTextElement("CurrentPart", Long.toString(documentRequest.getCurrentPart()), messageNode);
			xml = XmlBuilder.toXmlString(messageNode);
	    } catch (Exception e) {
			LogUtility.logException("DocumentRequestXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in XML generation of generateDocumentRequest.", e);
		}				
		return xml;
	}

}
