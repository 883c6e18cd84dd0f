/*
 * Builds a DocumentSession XML element that ties a session id to a list of image ids, an optional
 * document type id and a comment, and returns its text. Any exception, such as a null image list,
 * is logged and gives null.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.List;

import org.w3c.dom.Node;

public final class DocumentSessionXmlGeneration extends XmlGenerationBase {
    private static final String TAG = DocumentSessionXmlGeneration.class.getSimpleName();

    public static String generateDocumentSessionMessage(long id, List<Long> imageIds, String comment, long formUniqueId) {
        try {
            Node rootNode = getRootNode();
            Node node = XmlGenerationBase.addObjectNode("DocumentSession", rootNode);

            XmlGenerationBase.addValueNode("SessionId", Long.toString(id), node);

            // One Image child with a single ImageId is added per id, in list order; an empty list
            // adds none.
            for (Long imageId : imageIds) {
                Node imageNode = XmlGenerationBase.addObjectNode("Image", node);
                XmlGenerationBase.addValueNode("ImageId", Long.toString(imageId), imageNode);
            }

            // 0 means no document type, so DocTypeUniqueId is left out entirely rather than sent
            // as "0".
            if (formUniqueId != 0L) {
                XmlGenerationBase.addValueNode("DocTypeUniqueId", Long.toString(formUniqueId), node);
            }

            XmlGenerationBase.addValueNode("Comment", comment, node);

            return XmlGenerationBase.getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of "
                    + "generateDocumentSessionMessage.", e);
        }

        return null;
    }
}
