/*
 * Looks at each SessionId among the root's direct children and asks the injected VehicleEvents
 * whether it has that session for the given byte count. The return value is true when any such
 * check came back false, and false otherwise, including when the message has no SessionId.
 */
package com.galdavik.txflexapp.parsers;

import app.controller.VehicleEvents;
import app.flex.FlexApplication;

import javax.inject.Inject;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParserDocumentSession extends XmlParserBase implements XmlParser
{

    @Inject VehicleEvents pictureFeedbackController;

    public XmlParserDocumentSession()
    {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node rootNode, int bytesRead)
    {

        NodeList nodeList = rootNode.getChildNodes();
        Node currentNode = nodeList.item(0);
        int nodePosition = 0;
        // Starts false and, once set to true, is never reset.
        boolean ack = false;
        while (currentNode != null)
        {
            if (Node.ELEMENT_NODE == rootNode.getChildNodes().item(nodePosition).getNodeType())
            {
                // Extract the current node
                if (currentNode.getNodeName().equalsIgnoreCase("SessionId"))
                {
                    // Long.parseLong throws NumberFormatException on non-numeric text, which ends
                    // the scan before any result is returned.
                    long sessionId = Long.parseLong(currentNode.getTextContent());
                    if (!pictureFeedbackController.hasEvent(sessionId, bytesRead))
                    {
                        ack = true;
                    }
                }
            }
            nodePosition++;
            currentNode = rootNode.getChildNodes().item(nodePosition);
        }
        return ack;
    }
}
