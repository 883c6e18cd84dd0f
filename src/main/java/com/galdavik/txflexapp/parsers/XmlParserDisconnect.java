/*
 * Reads the Reason element as an int, maps it with SessionCloseReason.fromCode and passes the
 * result to the injected DeviceConnectionHandler's onDisconnect. It returns true.
 */
package com.galdavik.txflexapp.parsers;

import app.codes.SessionCloseReason;
import app.flex.FlexApplication;
import app.presenter.provider.DeviceConnectionHandler;
import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import javax.inject.Inject;

import org.w3c.dom.Node;

public class XmlParserDisconnect extends XmlParserBase implements XmlParser
{
    private static final String TAG = "XmlParserDisconnect";

    @Inject DeviceConnectionHandler deviceConnectionController;

    public XmlParserDisconnect()
    {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node rootNode, int bytesRead)
    {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SKY,
            "Disconnect received. Clearing planningentries and productpictures");
        SessionCloseReason sessionCloseReason;
        XmlForwardIterator forwardIterator = new XmlForwardIterator(rootNode);
        // Stays 0 when there is no Reason element, and code 0 is then mapped; a repeated Reason
        // overwrites the earlier one.
        int reasonCode = 0;
        while (forwardIterator.moveToNextElement())
        {
            Node node = forwardIterator.getCurrent();

            if (XmlNodeUtils.nameEquals(node, "Reason"))
            {
                // Integer.parseInt does not trim, so " 3" or any non-numeric text throws
                // NumberFormatException before onDisconnect is reached.
                reasonCode = Integer.parseInt(node.getTextContent());
            }
        }
        sessionCloseReason = SessionCloseReason.fromCode(reasonCode);

        deviceConnectionController.onDisconnect(sessionCloseReason);

        return true;
    }
}
