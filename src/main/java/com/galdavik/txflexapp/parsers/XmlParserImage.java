/*
 * For each ImageId child of the message, asks the picture feedback controller whether the state
 * change for that image went through. The result is true when at least one image reported false,
 * and false when all succeeded or no ImageId was present. The controller is injected in the
 * constructor before parseXml can be used.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import com.galdavik.txflexapp.logic.NodeIterator;
import app.text2.XmlNodeUtils;

import org.w3c.dom.Node;

import app.controller.PictureFeedbackController;

public final class XmlParserImage extends XmlParserBase implements XmlParser {

    /**
     * Package-private so its members injector can assign it, and null until injection runs.
     */
    PictureFeedbackController pictureFeedbackController;

    public XmlParserImage() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * @param node the xml node
     * @param calledFrom the identifier from where it is called
     * @return true if sending an image failed
     */
    @Override
    public boolean parseXml(Node node, int calledFrom) {
        NodeIterator xmlNode = new NodeIterator(node);
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "XmlParserImage parseXml : " + node.getNodeName());
        // Once set to true, this flag never goes back to false, so a single failure among several
        // ImageIds makes the whole result true.
        boolean isImageNotSent = false;
        for ( ; xmlNode.moveToNext(); ) {
            Node childNode = xmlNode.getNode();
            if (XmlNodeUtils.nameEquals(childNode, "ImageId")) {
                int imageId = XmlNodeUtils.getInteger(childNode);
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "XmlParserImage parseXml sending image imageId: " + imageId);
                // Both the image id and the caller's origin code are passed on, and a false answer
                // counts as a failure.
                if (!pictureFeedbackController.isStateChanged(imageId, calledFrom)) {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "XmlParserImage parseXml sending image failed ");
                    isImageNotSent = true;
                }
            }
        }
        return isImageNotSent;
    }
}
