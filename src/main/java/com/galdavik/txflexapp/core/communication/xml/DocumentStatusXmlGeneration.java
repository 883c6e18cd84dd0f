/*
 * Builds a DocumentStatus XML element for one document, combining its name and extension with a
 * timestamp and status that the caller supplies already as strings, and returns the element's
 * text. The helpers are called unqualified through inheritance from XmlGenerationBase, the same
 * ones the sibling generators call by class name. A null identification or any other exception is
 * logged and yields null.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.domainModel.documents.DocumentIdentification;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class DocumentStatusXmlGeneration extends XmlGenerationBase {
    private static String TAG = DocumentStatusXmlGeneration.class.getSimpleName();

    private static final String DOCUMENTSTATUS = "DocumentStatus";
    private static final String NAME = "Name";
    private static final String EXTENSION = "Extension";
    private static final String TIMESTAMP = "Timestamp";
    private static final String STATUS = "Status";

    public static String generateDocumentStatusMessage(final DocumentIdentification identification, final String timestamp, final String status) {
        try {
            final Node rootNode = getRootNode();
            final Node node = addObjectNode(DOCUMENTSTATUS, rootNode);

            addValueNode(NAME, identification.getName(), node);
            addValueNode(EXTENSION, identification.getExtension(), node);
            // Timestamp and status are written exactly as given, with no formatting here.
            addValueNode(TIMESTAMP, timestamp, node);
            addValueNode(STATUS, status, node);

            return getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in generateDocumentStatusMessage.", e);
        }

        return null;
    }

}
