/*
 * Serializes a list of documents into one DeleteDocuments message. generateDeleteDocuments creates
 * the wrapper, and appendDeleteDocument adds one DeleteDocument child per record in list order.
 * Any exception is logged and yields null.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.List;

import org.w3c.dom.Node;

import app.document.DocumentRecord;

public abstract class DeleteDocumentsMessage extends XmlBuilder {

	public static String generateDeleteDocuments(List<DocumentRecord> documentsToDelete) {
		String xml = null;
		try {
			Node deleteDocument = XmlBuilder.addElement("DeleteDocuments", XmlBuilder.createDocumentRoot());
			// An empty list still produces the bare DeleteDocuments element, while a null list
			// throws and the result is null.
			for (DocumentRecord document : documentsToDelete) {
				appendDeleteDocument(deleteDocument, document);
			}
			xml = XmlBuilder.toXmlString(deleteDocument);
		} catch (Exception e) {
			LogUtility.logException("DeleteDocumentsXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in XML generation of generateDeleteDocumentsMessage.", e);
		}
		return xml;
	}

	/**
	 * The parent must belong to a document, because the new element is created through the
	 * parent's owner document and then appended under it.
	 */
	public static void appendDeleteDocument(final Node deleteDocument, DocumentRecord documentRecord) {
		Node elem = XmlBuilder.addElement("DeleteDocument", deleteDocument);
		XmlBuilder.addTextElement("Name", documentRecord.getIdentification().getName(), elem);
		XmlBuilder.addTextElement("Extension", documentRecord.getIdentification().getExtension(), elem);
		XmlBuilder.addTextElement("FileTime", String.valueOf(documentRecord.getTimestamp()), elem);
		XmlBuilder.addTextElement("Timestamp", String.valueOf(documentRecord.getSize()), elem);
	}
}
