/*
 * Turns an XML string into a list of MessagePart objects, one for each element child of the
 * document root, in document order. Each child's own nodes are walked with NodeIterator and
 * matched by name against Order, TextFix, TextBuffer and NewLineAfter, and the collected values
 * feed the MessagePart constructor.
 */
package com.galdavik.txflexapp.logic.instructionSet;

import static com.galdavik.txflexapp.logic.instructionSet.InstructionsetConstants.XML_NEW_LINE_AFTER;
import static com.galdavik.txflexapp.logic.instructionSet.InstructionsetConstants.XML_ORDER;
import static com.galdavik.txflexapp.logic.instructionSet.InstructionsetConstants.XML_TEXT_BUFFER;
import static com.galdavik.txflexapp.logic.instructionSet.InstructionsetConstants.XML_TEXT_FIX;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.MessagePart;
import com.galdavik.txflexapp.logic.NodeIterator;
import com.galdavik.txflexapp.logic.XmlParserBase;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class MessagePartXmlParser extends XmlParserBase {

    public static List<MessagePart> parseMessageParts(final String xmlString) {
        final List<MessagePart> messageParts = new ArrayList<>();
        final Document doc = createXmlDocument(xmlString);

        final Element rootElem = doc.getDocumentElement();
        final NodeList items = rootElem.getChildNodes();
        // Text, comment and other non-element children of the root are skipped, so whitespace
        // between parts adds nothing; a root with no element children yields an empty list.
        for (int i = 0; i < items.getLength(); ++i) {
            final Node item = items.item(i);

            if (isElementNode(item)) {
                final NodeIterator nodeIterator = new NodeIterator(item);

                // These defaults stand when a child is absent: for example,
                // <Part><Order>2</Order><TextFix>15</TextFix></Part> gives MessagePart(2, 15,
                // null, false).
                long textFix = 0;
                BufferReference textBuffer = null;
                int order = 0;
                boolean newLineAfter = false;

                while (nodeIterator.moveToNext()) {
                    final Node currNode = nodeIterator.getNode();

                    // A repeated child overwrites the earlier value, so the last one wins; nodes
                    // with unlisted names are ignored.
                    if (nameEquals(currNode, XML_ORDER)) {
                        order = getInteger(currNode);
                    } else if (nameEquals(currNode, XML_TEXT_FIX)) {
                        textFix = getLong(currNode);
                    } else if (nameEquals(currNode, XML_TEXT_BUFFER)) {
                        textBuffer = InstructionSetXmlParserHelper.parseBufferReference(currNode);
                    } else if (nameEquals(currNode, XML_NEW_LINE_AFTER)) {
                        newLineAfter = getBoolean(currNode);
                    }
                }

                // Parts are appended in document order and not sorted by their Order value, so
                // callers that need that ordering must sort themselves.
                final MessagePart part = new MessagePart(order, textFix, textBuffer, newLineAfter);
                messageParts.add(part);
            }
        }

        return messageParts;
    }
}
