/*
 * Applies a SetLogLevel_V2 message. All log levels are reset first, then each LogDefinition child
 * sets the level of the type it names on the same controller instance. Types the message does not
 * name keep whatever resetLogLevels left.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.logging.ISkyLoggingController;
import com.galdavik.txflexapp.logging.LoggingController;

import org.w3c.dom.Node;

public class XmlParserSetLogLevelV2 implements XmlParser{
    @Override
    public boolean parseXml(Node msgData, int seqNr) {

        ISkyLoggingController loggingController = LoggingController.getInstance();
        // The reset comes before parsing, so a non-numeric AllowedLogLevel later throws from
        // parseInt and leaves the levels reset, with only the earlier definitions applied.
        loggingController.resetLogLevels();

        int i = 0;
        Node child = msgData.getChildNodes().item(i);

        while(child != null){
            if (Node.ELEMENT_NODE == msgData.getChildNodes().item(i).getNodeType()) {
                if(child.getNodeName().equalsIgnoreCase("LogDefinition")){
                    parseLogDefinition(child,loggingController);
                }
            }
            i++;
            child = msgData.getChildNodes().item(i);
        }

        return true;
    }

    private void parseLogDefinition(Node msgData,ISkyLoggingController loggingController) {

        int i = 0;
        Node child = msgData.getChildNodes().item(i);
        // A definition without LogType passes the empty string, and one without AllowedLogLevel
        // passes 8.
        String logType = "";
        int logLevel = 8;

        while(child != null){
            if (Node.ELEMENT_NODE == msgData.getChildNodes().item(i).getNodeType()) {
                if(child.getNodeName().equalsIgnoreCase("LogType")){
                    logType = child.getTextContent();
                }
                else if(child.getNodeName().equalsIgnoreCase("AllowedLogLevel")){
                    logLevel = Integer.parseInt(child.getTextContent());
                }
            }
            i++;
            child = msgData.getChildNodes().item(i);
        }

        // The type is passed on as a string; the controller matches it to a log type.
        loggingController.setLogLevel(logType,logLevel);
    }
}
