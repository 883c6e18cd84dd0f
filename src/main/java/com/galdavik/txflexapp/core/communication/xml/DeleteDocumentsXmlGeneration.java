/*
 * Turns a list of document details into one DeleteDocuments XML element holding a DeleteDocument
 * child per detail, and returns that element's text. The public method creates the wrapper under
 * getRootNode and the private helper fills each child, so the children appear in list order. A
 * null list or a detail with a null identification throws inside the try, which logs it and
 * returns null.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.List;

import org.w3c.dom.Node;

public final class DeleteDocumentsXmlGeneration extends XmlGenerationBase {
    private static final String TAG = DeleteDocumentsXmlGeneration.class.getSimpleName();

    public static String generateDeleteDocumentsMessage(List<DocumentDetail> documentDetails) {
        try {
            Node rootNode = getRootNode();
            Node node = XmlGenerationBase.addObjectNode("DeleteDocuments", rootNode);

            // An empty list still yields the DeleteDocuments element, just with no children.
            for (DocumentDetail detail : documentDetails) {
                generateSingularDeletedDocumentMesage(node, detail);
            }

            return XmlGenerationBase.getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of " +
                    "generateDeleteDocumentsMessage.", e);
        }

        return null;
    }

    private static void generateSingularDeletedDocumentMesage(final Node root, final DocumentDetail detail) {
        final Node node = XmlGenerationBase.addObjectNode("DeleteDocument", root);

        XmlGenerationBase.addValueNode("Name", detail.getIdentification().getName(), node);
        XmlGenerationBase.addValueNode("Extension", detail.getIdentification().getExtension(), node);
        XmlGenerationBase.addValueNode("FileTime", String.valueOf(detail.getFileTime()), node);
        // Timestamp carries the detail's last sync time, not its file time.
        XmlGenerationBase.addValueNode("Timestamp", String.valueOf(detail.getLastSyncTime()), node);
    }
}
