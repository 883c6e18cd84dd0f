/*
 * Handles a connect message by telling ObcCommunicationControl that pairing is on, with reason
 * PAIR_CONNECT. It then scans the root's direct children and stores any Timestamp value under
 * "ConnectionTimestamp" in shared preferences. It returns true whatever the message holds.
 */
package com.galdavik.txflexapp.parsers;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.logging.Log;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParserConnect implements XmlParser
{

    @Override
    public boolean parseXml(Node rootNode, int bytesRead)
    {
        Log.d("Connect", "Received connect so changing to paired");
        ObcCommunicationControl.getInstance().onPairingChanged(true, ObcCommunicationControl.ConnectReason.PAIR_CONNECT);
        SharedPreferencesWrapper pref = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        NodeList nodeList = rootNode.getChildNodes();
        Node currentNode = nodeList.item(0);
        int nodePosition = 0;
        while (currentNode != null)
        {
            // The node fetched again here is the same one as currentNode; the check skips
            // non-element children such as whitespace text.
            if (Node.ELEMENT_NODE == rootNode.getChildNodes().item(nodePosition).getNodeType())
            {
                // Extract the current node
                if (currentNode.getNodeName().equalsIgnoreCase("Timestamp"))
                {
                    // save the TimeStamp.
                    pref.putStringValue("ConnectionTimestamp",
                            String.valueOf(Long.parseLong(currentNode.getTextContent())));
                }
            }
            nodePosition++;
            currentNode = rootNode.getChildNodes().item(nodePosition);

        }
        return true;
    }

}
