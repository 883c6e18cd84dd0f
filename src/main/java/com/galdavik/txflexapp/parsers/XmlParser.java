package com.galdavik.txflexapp.parsers;

import org.w3c.dom.Node;

/**
 * Parser of one XML message node from the OBC; XmlParserFactory picks the implementation by the
 * node's tag name.
 */
public interface XmlParser {

    /**
     * @param node           the message node
     * @param btConnectionId id of the connection the message came in on
     * @return true when the message was handled (ACK), false otherwise (NO_ACK)
     */
    boolean parseXml(Node node, int btConnectionId);
}
