/*
 * Turns an XML string into a list of TextPart objects, one for each element child of the document
 * root, in document order. Each child's nodes are walked with NodeIterator and matched by name
 * against Order, TextFix, TextBuffer, FontStyle and NewLineAfter. The parsing mirrors
 * MessagePartXmlParser except for the font style field.
 */
package com.galdavik.txflexapp.logic.instructionSet;

import static com.galdavik.txflexapp.logic.instructionSet.InstructionsetConstants.XML_FONT_STYLE;
import static com.galdavik.txflexapp.logic.instructionSet.InstructionsetConstants.XML_NEW_LINE_AFTER;
import static com.galdavik.txflexapp.logic.instructionSet.InstructionsetConstants.XML_ORDER;
import static com.galdavik.txflexapp.logic.instructionSet.InstructionsetConstants.XML_TEXT_BUFFER;
import static com.galdavik.txflexapp.logic.instructionSet.InstructionsetConstants.XML_TEXT_FIX;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.TextPart;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.FontStyleType;
import com.galdavik.txflexapp.logic.NodeIterator;
import com.galdavik.txflexapp.logic.XmlParserBase;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TextPartXmlParser extends XmlParserBase {

    public static List<TextPart> parseTextParts(final String xmlString) {
        final List<TextPart> textParts = new ArrayList<>();
        final Document doc = createXmlDocument(xmlString);

        final Element rootElem = doc.getDocumentElement();
        final NodeList items = rootElem.getChildNodes();
        // Only element children of the root become parts; whitespace text nodes are skipped, and a
        // root with no element children gives an empty list.
        for (int i = 0; i < items.getLength(); ++i) {
            final Node item = items.item(i);

            if (isElementNode(item)) {
                final NodeIterator nodeIterator = new NodeIterator(item);

                long textFix = 0;
                BufferReference textBuffer = null;
                int order = 0;
                // REGULAR applies whenever a part has no FontStyle child, just as order and
                // textFix stay 0, textBuffer stays null and newLineAfter stays false.
                FontStyleType fontStyleType = FontStyleType.REGULAR;
                boolean newLineAfter = false;

                while (nodeIterator.moveToNext()) {
                    final Node currNode = nodeIterator.getNode();

                    // When a name appears twice, the later node overwrites the earlier value;
                    // children whose names are not listed here are ignored.
                    if (nameEquals(currNode, XML_ORDER)) {
                        order = getInteger(currNode);
                    } else if (nameEquals(currNode, XML_TEXT_FIX)) {
                        textFix = getLong(currNode);
                    } else if (nameEquals(currNode, XML_TEXT_BUFFER)) {
                        textBuffer = InstructionSetXmlParserHelper.parseBufferReference(currNode);
                    } else if (nameEquals(currNode, XML_FONT_STYLE)) {
                        // This valueOf takes the integer read from the node, so it is a method
                        // declared on FontStyleType and not the enum's built-in lookup by constant
                        // name.
                        fontStyleType = FontStyleType.valueOf(getInteger(currNode));
                    } else if (nameEquals(currNode, XML_NEW_LINE_AFTER)) {
                        newLineAfter = getBoolean(currNode);
                    }
                }

                // For example,
                // <Part><Order>1</Order><TextFix>7</TextFix><NewLineAfter>true</NewLineAfter></Part>
                // gives TextPart(1, 7, null, REGULAR, true); the list keeps document order and is
                // not sorted by Order.
                final TextPart part = new TextPart(order, textFix, textBuffer, fontStyleType, newLineAfter);
                textParts.add(part);
            }
        }

        return textParts;
    }
}
