/*
 * Ignores the message content, sends the instruction set version with the caller's origin code and
 * true, and returns false.
 */
package com.galdavik.txflexapp.parsers;

import app.comm.adapter.InstructionSetCommunicationAdapter;
import app.comm.adapter.InstructionSetSender;

import org.w3c.dom.Node;

public final class XmlParserInstructionsetVersion extends XmlParserBase implements XmlParser {

    /**
     * Each parser instance creates and keeps its own sender.
     */
    private final InstructionSetSender instructionSetCommunication = new InstructionSetCommunicationAdapter();

    @Override
    public boolean parseXml(Node xmldata, int calledFrom) {
        instructionSetCommunication.sendInstructionSetVersion(calledFrom, true);
        return false;
    }
}
