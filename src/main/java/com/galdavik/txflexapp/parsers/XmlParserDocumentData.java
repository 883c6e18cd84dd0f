/*
 * Handles one document-data message. It reads Name, Extension, CurrentPart, Data and Status from
 * the root's direct element children, matching case-insensitively. It pairs Name and Extension
 * with the string stored under "ImeiTxsky" in a DocumentIdentification, then wraps that with the
 * part number, status and data in a DocumentEntry. The entry goes to the injected WorkItemView's
 * matchesFilter, and the method returns true.
 */
package com.galdavik.txflexapp.parsers;

import app.controller.WorkItemView;
import app.document.DocumentEntry;
import app.document.DocumentIdentification;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.Log;

import javax.inject.Inject;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParserDocumentData extends XmlParserBase implements XmlParser
{
    private static final String TAG ="XmlParserDocumentData";
    @Inject WorkItemView documentController;


    public XmlParserDocumentData()
    {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node rootNode, int bytesRead)
    {

        String imeiTxSKY = "";
        String name = "";
        String extension = "";
        // Used as the status when the message has no Status element.
        String status = "NOK";
        String data = "";
        int currentPart = 0; // Used when no CurrentPart node is present

        SharedPreferencesWrapper pref = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        imeiTxSKY = pref.readString("ImeiTxsky", "");

        NodeList nodeList = rootNode.getChildNodes();
        Node currentNode = nodeList.item(0);
        int nodePosition = 0;
        while (currentNode != null)
        {
            // The node fetched again is the same as currentNode; text and other non-element
            // children are skipped.
            if (Node.ELEMENT_NODE == rootNode.getChildNodes().item(nodePosition).getNodeType())
            {
                // Extract the current node
                if (currentNode.getNodeName().equalsIgnoreCase("Name"))
                {
                    name = currentNode.getTextContent();
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("Extension"))
                {
                    extension = currentNode.getTextContent();
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("CurrentPart"))
                {
                    // "3" gives part 3; non-numeric or padded text throws NumberFormatException,
                    // and no entry is passed on.
                    currentPart = Integer.parseInt(currentNode.getTextContent());
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("Data"))
                {
                    data = currentNode.getTextContent();
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("Status"))
                {
                    status = currentNode.getTextContent();
                }
            }
            nodePosition++;
            currentNode = rootNode.getChildNodes().item(nodePosition);
        }

        Log.d(TAG, "received doc data for "  + name +"."+ extension +", part = " + currentPart + ", status = " + status);
        DocumentIdentification documentIdentification = new DocumentIdentification(imeiTxSKY, name, extension);
        DocumentEntry documentEntry = new DocumentEntry(documentIdentification, currentPart, status, data);
        // Missing Name, Extension or Data reach this call as empty strings.
        documentController.matchesFilter(documentEntry);
        return true;
    }
}
