package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

import app.text2.XmlForwardIterator;

/**
 * TimeoutsProtocol: the OBC's timeouts of the link protocol. The app's own alive and ack timeouts
 * are fixed in the protocol classes, so the values are only logged.
 */
public class XmlParserTimeoutsProtocol extends XmlParserBase implements XmlParser {

    @Override
    public boolean parseXml(Node node, int btConnectionId) {
        XmlForwardIterator iterator = new XmlForwardIterator(node);
        while (iterator.moveToNextElement()) {
            Node child = iterator.getCurrent();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PROT, "TimeoutsProtocol: " + child.getNodeName() + " = " + child.getTextContent());
        }
        return ACK;
    }
}
