/*
 * Takes instruction sets delivered inside XML: for each IS element, it extracts the raw text and
 * has the injected InstructionSetFileController store it to a file and then validate that file by
 * path. A pairing change is reported to ObcCommunicationControl before any node is read, so this
 * happens even when the message holds no IS element. Each step is logged, and the method returns
 * true.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.File;

import javax.inject.Inject;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParserInstructionSet_V2 extends XmlParserBase implements XmlParser {
    public static final String TAG = "XMLINSTRUCTIONSET_V2";

    @Inject
    protected InstructionSetFileController instructionSetFileController;

    public XmlParserInstructionSet_V2() {
        super();
        // Fills instructionSetFileController through the application's injection component;
        // parseXml depends on this having run.
        FlexApplication.getInstance().getComponent().inject(this);

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " XmlParserInstructionSet constructor.");
    }

    @Override
    public boolean parseXml(Node domNode, int pairingField) {
        ObcCommunicationControl.getInstance().pairingChanged(true);

        NodeList childNodes = domNode.getChildNodes();

        Node childNode = childNodes.item(0);
        int i = 0;
        //go through all nodes and store and validate every instructionset node
        while (null != childNode) {
            //get the single instructionset node
            if (Node.ELEMENT_NODE == childNode.getNodeType()) {
                if (childNode.getNodeName().equalsIgnoreCase("IS")) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " XmlParserInstructionSet recognized node IS_V2.");

                    String instructionWebRawFormat = null;
                    // Only the first child is read, and only when it is character data such as a
                    // text or CDATA node; any other first child leaves the raw string null.
                    Node rawEntData = childNode.getFirstChild();
                    if (rawEntData instanceof CharacterData) {
                        CharacterData characterData = (CharacterData) rawEntData;
                        instructionWebRawFormat = characterData.getData();
                    }

                    // A null or empty payload is skipped. The index is advanced here because
                    // continue bypasses the increment at the bottom of the loop, which would
                    // otherwise re-read the same node forever.
                    if ((null == instructionWebRawFormat) || ((null != instructionWebRawFormat) && (0 == instructionWebRawFormat.length()))) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.IS, TAG + " Received instructionset raw format with length 0");
                        i++;
                        childNode = domNode.getChildNodes().item(i);
                        continue;
                    } else {
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " Received instructionset raw format with length " + instructionWebRawFormat.length());
                    }


                    // Store the raw instruction set and validate it
                    String path = instructionSetFileController.store(instructionWebRawFormat);
                    File file = new File(path);
                    // The existence check decides only whether success is logged; validate is
                    // called on the path either way.
                    if (file.exists())
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " Successfully created IS file " + path + ".");

                    instructionSetFileController.validate(path);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " XmlParserInstructionSet after validate.");
                }
            }

            i++;
            //get next node of a node list
            childNode = domNode.getChildNodes().item(i);
        }
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.IS, TAG + " XmlParserInstructionSet returning.");
        return true;
    }
}
