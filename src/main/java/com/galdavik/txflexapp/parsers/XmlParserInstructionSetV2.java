/*
 * Receives instruction sets as plain text inside IS child elements. For each one it writes the
 * text to a file through InstructionSetFileController and validates that file, with no decoding
 * step. After the loop it always reports a pairing change with reason IS, even when no IS element
 * was found. The controller is injected in the constructor, and parseXml always returns true.
 */
package com.galdavik.txflexapp.parsers;

import bluetooth.control.ObcCommunicationControl;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.instructionset3.InstructionSetFileController;

import java.io.File;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;

public class XmlParserInstructionSetV2 extends XmlParserBase implements XmlParser {

    public static final String TAG = "XMLINSTRUCTIONSET_V2";

    protected InstructionSetFileController instructionSetFileController;

    public XmlParserInstructionSetV2() {
        FlexApplication.getInstance().getComponent().inject(this);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " XmlParserInstructionSet constructor.");
    }

    @Override
    public boolean parseXml(Node node, int calledFrom) {
        int count = 0;
        // n starts at the first child, or null when there is none. The length is re-read on each
        // test, and item(++count) past the end gives null just as the loop stops.
        for (Node n = (count >= node.getChildNodes().getLength()) ? null : node.getChildNodes().item(count); count < node.getChildNodes().getLength(); n = node.getChildNodes().item(++count)) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                if (n.getNodeName().equalsIgnoreCase("IS")) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " XmlParserInstructionSet recognized node IS_V2.");

                    // Only the first child's character data is used: text, CDATA or a comment.
                    // When the payload is split over several child nodes, everything after the
                    // first node is dropped. When the first child is an element or is missing, the
                    // payload is treated as empty.
                    Node firstGrandChild = n.getFirstChild();
                    String stringIS = firstGrandChild instanceof CharacterData ? ((CharacterData) firstGrandChild).getData() : null;
                    if (stringIS == null || stringIS.length() == 0) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.IS, TAG + " Received instructionset raw format with length 0");
                    } else {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG+" Received instructionset raw format with length " + stringIS.length());
                    // The returned path is checked for existence only to log, and validation runs
                    // either way.
                    String file = instructionSetFileController.storeInstructionSetInFile(stringIS);
                    File fil = new File(file);
                    if (fil.exists())
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " Successfully created IS file " + file + ".");
                    instructionSetFileController.validateInstructionSet(file);
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " XmlParserInstructionSet after validate.");
                }
            }
        }
        }
        // This runs once per call after all children have been handled.
        ObcCommunicationControl.getInstance().onPairingChanged(true, ObcCommunicationControl.ConnectReason.IS);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " XmlParserInstructionSet returning.");
        return true;
    }
}
