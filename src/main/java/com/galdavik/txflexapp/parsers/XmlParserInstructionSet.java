/*
 * Receives instruction sets as Base64 text inside IS child elements. For each one it decodes the
 * text, writes the result to a file through InstructionSetFileController, and validates that file.
 * Each IS element is handled in document order, and one whose text is empty before or after
 * decoding is logged and skipped. The controller is injected in the constructor, and parseXml
 * always returns true.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import android.util.Base64;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.instructionset3.InstructionSetFileController;

import java.io.File;

import org.w3c.dom.Node;

public class XmlParserInstructionSet extends XmlParserBase implements XmlParser {

    public static final String TAG = "XMLINSTRUCTIONSET";

    /**
     * Protected and injected; it is null until injection runs in the constructor.
     */
    protected InstructionSetFileController instructionSetFileController;
    public XmlParserInstructionSet() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XMLINSTRUCTIONSET XmlParserInstructionSet constructor.");
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node node, int calledFrom) {
        String xmlBytes;
        Node currentNode;

        // The child count is fixed before the loop starts, and it is 0 when the node has no first
        // child.
        for (int index = 0, nodeCount = (null == node.getChildNodes().item(index)) ? 0 : node.getChildNodes().getLength(); nodeCount != index; index++) {
            currentNode = node.getChildNodes().item(index);

            if (Node.ELEMENT_NODE == currentNode.getNodeType()) {
                if (currentNode.getNodeName().equalsIgnoreCase("IS")) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XMLINSTRUCTIONSET XmlParserInstructionSet recognized node IS.");
                    xmlBytes = currentNode.getTextContent();
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XMLINSTRUCTIONSET XmlParserInstructionSet got Base64 code, length = " + xmlBytes.length() + ".");
                    // An empty IS element is skipped with a log at ALWAYS level, and the loop
                    // moves on to the next child.
                    if (xmlBytes.length() == 0) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.IS, "XMLINSTRUCTIONSET Received instructionset has length 0");
                        continue;
                    }
                    // Decoding uses the platform's default charset for the bytes. For example,
                    // "SGk=" becomes "Hi". Input that is not valid Base64 makes Base64.decode
                    // throw IllegalArgumentException, which is not caught here and leaves this
                    // method.
                    xmlBytes = new String(Base64.decode(xmlBytes, Base64.DEFAULT));
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XMLINSTRUCTIONSET XmlParserInstructionSet decode to normal string, length = " + xmlBytes.length() + ".");
                    // Input that decodes to no bytes is skipped in the same way as empty input.
                    if (xmlBytes.length() == 0) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.IS, "XMLINSTRUCTIONSET" + "Received instructionset undecoded has length 0");
                        continue;
                    }
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XMLINSTRUCTIONSET" + "Received instructionset with length " + xmlBytes.length() + " and in base64 " + currentNode.getTextContent().length());
                    // The returned path is only checked for existence in order to log. Validation
                    // is requested whether or not the file exists.
                    String file = instructionSetFileController.storeInstructionSetInFile(xmlBytes);
                    File fil = new File(file);
                    if (fil.exists())
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XMLINSTRUCTIONSET Successfully created IS file " + file + ".");
                    instructionSetFileController.validateInstructionSet(file);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XMLINSTRUCTIONSET XmlParserInstructionSet after validate.");
                }
            }
        }
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XMLINSTRUCTIONSET XmlParserInstructionSet returning.");
        // Always true, including when no IS element was found or every one was skipped.
        return true;
    }
}
