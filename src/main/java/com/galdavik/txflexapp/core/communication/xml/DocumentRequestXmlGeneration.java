/*
 * Builds a DocumentRequest XML element naming a document by name and extension, plus the part
 * number to fetch, and returns its text. The request and its identification must be non-null; any
 * exception while building is logged and the method returns null instead of throwing.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.domainModel.documents.DocumentRequest;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class DocumentRequestXmlGeneration extends XmlGenerationBase {
    private static final String TAG = DocumentRequestXmlGeneration.class.getSimpleName();

    public static String generateDocumentRequest(DocumentRequest request) {
        try {
            Node rootNode = getRootNode();
            Node node = XmlGenerationBase.addObjectNode("DocumentRequest", rootNode);
            XmlGenerationBase.addValueNode("Name", request.getIdentification().getName(), node);
            XmlGenerationBase.addValueNode("Extension", request.getIdentification().getExtension(), node);
            // The part number goes out as a decimal string, so part 3 becomes "3".
            XmlGenerationBase.addValueNode("CurrentPart", Long.toString(request.getCurrentPart()), node);

            return XmlGenerationBase.getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of " +
                    "generateDocumentRequest.", e);
        }

        return null;
    }
}
