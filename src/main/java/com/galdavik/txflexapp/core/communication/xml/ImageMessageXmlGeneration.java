/*
 * Builds an Image XML element for an image upload and returns two renderings of it: the full
 * message and a header rendered before the content was added. Failures are logged instead of
 * thrown.
 */
package com.galdavik.txflexapp.core.communication.xml;

import androidx.core.util.Pair;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class ImageMessageXmlGeneration extends XmlGenerationBase {
    private static final String TAG = ImageMessageXmlGeneration.class.getSimpleName();

    // Returns the full image message and the header without content; either is null on failure
    public static Pair<String, String> generateImageMessage(long id, String imageZip, long fileSize, String extension) {
        String headerTemplate = null;
        String imageMessage = null;

        try {
            Node rootNode = getRootNode();
            Node node = XmlGenerationBase.addObjectNode("Image", rootNode);

            XmlGenerationBase.addValueNode("ImageId", Long.toString(id), node);
            XmlGenerationBase.addValueNode("ZippedContentSize", Long.toString(fileSize), node);
            // Rendering here, after only ImageId and ZippedContentSize are added, captures the
            // header without Content or Extension; moving this line changes what the header holds.
            headerTemplate = XmlGenerationBase.getNodeText(node);

            XmlGenerationBase.addValueNode("Content", imageZip, node);
            XmlGenerationBase.addValueNode("Extension", extension, node);
            imageMessage = XmlGenerationBase.getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of " +
                    "generateImageMessage.", e);
        }

        // The pair is ordered full message first, header second. If building fails after the
        // header was rendered, the header is non-null while the message is null.
        return new Pair<>(imageMessage, headerTemplate);
    }
}
