/*
 * Static helpers that read instruction and buffer references from DOM nodes. They scan the nodes
 * that NodeIterator yields and match their names. Each helper returns null when the node lacks the
 * data it needs.
 */
package com.galdavik.txflexapp.logic.instructionSet;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.BufferType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.logic.NodeIterator;
import com.galdavik.txflexapp.logic.XmlParserBase;

import org.w3c.dom.Node;

public final class InstructionSetXmlParserHelper extends XmlParserBase {
    /**
     * Matches "Instruction" and "ID" ignoring case; a repeated name overwrites the earlier value,
     * and a missing ID leaves 0. It returns null for a non-element node, or when the instruction
     * type stays UNKNOWN or null. answerLowerLimit is passed through unchanged.
     */
    public static InstructionReference parseInstructionReference(Node node, int answerLowerLimit) {
        if (isElementNode(node)) {
            InstructionType instructionType = InstructionType.UNKNOWN;
            int id = 0;
            NodeIterator nodes = new NodeIterator(node);
            while (nodes.moveToNext()) {
                Node currentNode = nodes.getNode();
                if (currentNode.getNodeName().equalsIgnoreCase("Instruction")) {
                    instructionType = InstructionType.valueOf(getInteger(currentNode));
                } else if (currentNode.getNodeName().equalsIgnoreCase("ID")) {
                    id = getInteger(currentNode);
                }
            }
            if (instructionType != null && instructionType != InstructionType.UNKNOWN) {
                return new InstructionReference(instructionType, id, answerLowerLimit);
            }
        }

        return null;
    }
    /**
     * Same as the method above with an answer lower limit of 0.
     */
    static InstructionReference parseInstructionReference(Node node) {return parseInstructionReference(node, 0);}

    /**
     * The index defaults to -1 and the buffer type to STRING. Without an Index node the result is
     * null, and an Index of -1 in the XML also gives null.
     */
    static BufferReference parseBufferReference(Node node) {
        BufferType bufferType = BufferType.STRING;

        int index = -1;
        NodeIterator nodes = new NodeIterator(node);
        while (nodes.moveToNext()) {
            Node currentNode = nodes.getNode();
            if (nameEquals(currentNode, "Index")) {
                index = getInteger(currentNode);
            } else if (nameEquals(currentNode, "Buffer")) {
                bufferType = BufferType.fromString(getString(currentNode));
            }
        }

        return index != -1 ? new BufferReference(index, bufferType) : null;
    }
}
