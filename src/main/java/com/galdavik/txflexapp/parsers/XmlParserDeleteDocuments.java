/*
 * Collects every DeleteDocument entry in a message into DocumentIdentification values and passes
 * the resulting list to the injected WorkItemView's setItems. Each value pairs the entry's Name
 * and Extension with the string stored under "ImeiTxsky". The list is an instance field that
 * nothing here clears, so a parser instance used for several messages passes entries from earlier
 * messages as well. The list is handed over even when no DeleteDocument was found.
 */
package com.galdavik.txflexapp.parsers;

import app.controller.WorkItemView;
import app.document.DocumentIdentification;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.w3c.dom.Node;

public class XmlParserDeleteDocuments extends XmlParserBase implements XmlParser
{
    private static final String NODE_DELETE_DOCUMENT = "DeleteDocument";
    private static final String NODE_EXTENSION = "Extension";
    private static final String NODE_NAME = "Name";
    private static final String NODE_FILE_TIME = "FileTime";
    private static final String NODE_TIMESTAMP = "Timestamp";
    List<DocumentIdentification> deletedDocuments = new ArrayList<>();
    @Inject WorkItemView documentController;

    public XmlParserDeleteDocuments()
    {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    private void parseDeleteDocument(Node deleteDocument)
    {
        // A missing Name or Extension is passed on as an empty string, not null.
        String fileName = "";
        String fileExtension = "";
        XmlForwardIterator forwardIterator = new XmlForwardIterator(deleteDocument);

        while (forwardIterator.moveToNextElement())
        {
            Node node = forwardIterator.getCurrent();

            if (XmlNodeUtils.nameEquals(node, NODE_NAME))
            {
                fileName = node.getTextContent();
            }
            else if (XmlNodeUtils.nameEquals(node, NODE_EXTENSION))
            {
                fileExtension = node.getTextContent();
            }
        }

        SharedPreferencesWrapper pref = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // Read once per DeleteDocument entry; an unset key gives an empty string.
        String imei = pref.readString("ImeiTxsky", "");

        DocumentIdentification documentIdentification = new DocumentIdentification(imei, fileName, fileExtension);
        deletedDocuments.add(documentIdentification);
    }

    @Override
    public boolean parseXml(Node rootNodeParam, int bytesRead)
    {
        XmlForwardIterator forwardIterator = new XmlForwardIterator(rootNodeParam);

        while (forwardIterator.moveToNextElement())
        {
            Node currentNode = forwardIterator.getCurrent();

            if (XmlNodeUtils.nameEquals(currentNode, NODE_DELETE_DOCUMENT))
            {
                parseDeleteDocument(currentNode);
            }
        }
        // Passes the field's own list, not a copy made here.
        documentController.setItems(deletedDocuments);
        return true;
    }
}
