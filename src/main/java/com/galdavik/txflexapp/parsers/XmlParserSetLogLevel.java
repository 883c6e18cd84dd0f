package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.logging.LoggingController;

import org.w3c.dom.Node;

/**
 * SetLogLevel, the first version of SetLogLevel_V2: one AllowedLogLevel that applies to every
 * log type at once.
 */
public class XmlParserSetLogLevel implements XmlParser {
    @Override
    public boolean parseXml(Node msgData, int seqNr) {
        for (Node child = msgData.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equalsIgnoreCase("AllowedLogLevel")) {
                LoggingController.getInstance().setAllLogLevels(Integer.parseInt(child.getTextContent()));
            }
        }
        return true;
    }
}
