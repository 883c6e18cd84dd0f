/*
 * Reads an RDD info element into RDDCache and then asks the injected SettingsFlags to load.
 * Children are scanned in order, and each Type element selects the driver or codriver slot that
 * the following TimestampLastDownload, SessionProgress and CardDownLoadProgress elements write to,
 * so values must come after their Type. If nothing is recognised, a log line is written instead of
 * loading.
 */
package com.galdavik.txflexapp.parsers;

import app.controller.SettingsFlags;

import com.galdavik.txflexapp.dataAccess.RDDCache;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParserRDD extends XmlParserBase implements XmlParser {

    SettingsFlags rddController;

    private static final String DRIVER_TEXT = "Driver";
    private static final String CO_DRIVER_TEXT = "Codriver";


    public XmlParserRDD() {
        FlexApplication.getInstance().getComponent().inject(this);
    }


    @Override
    public boolean parseXml(Node node, int nestLevel) {
        NodeList nodeList = node.getChildNodes();
        boolean isReceived = false;
        Node n = nodeList.item(0);
        String currentType = "";
        int idx = 0;
        // The loop advances by index and ends when NodeList.item returns null past the last child.
        // Non-element children, such as whitespace text, are skipped by the node-type check.
        // Example: Type=Driver, SessionProgress=40, Type=Codriver, SessionProgress=10 stores 40
        // for the driver and 10 for the codriver.
        while (n != null) {
            Node tmp;
            tmp = node.getChildNodes().item(idx);
            if (Node.ELEMENT_NODE == tmp.getNodeType()) {
                if (tmp.getNodeName().equalsIgnoreCase("Type")) {
                    // Any Type marks the message as received, even one that matches neither Driver
                    // nor Codriver; values that follow such a type are ignored.
                    currentType = tmp.getTextContent();
                    isReceived = true;

                } else if (tmp.getNodeName().equalsIgnoreCase("TimestampLastDownload")) {
                    isReceived = ismInfoReceived(currentType, isReceived, tmp);

                } else if (tmp.getNodeName().equalsIgnoreCase("SessionProgress")) {
                    if (currentType.equalsIgnoreCase(DRIVER_TEXT)) {
                        RDDCache.getInstance().setDownloadStatusDriver(UnsignedNumberParser.parseIntOrZero(tmp.getTextContent()));
                        isReceived = true;
                    } else if (currentType.equalsIgnoreCase(CO_DRIVER_TEXT)) {
                        RDDCache.getInstance().setDownloadStatusCodriver(UnsignedNumberParser.parseIntOrZero(tmp.getTextContent()));
                        isReceived = true;
                    }
                } else if (tmp.getNodeName().equalsIgnoreCase("CardDownLoadProgress")) {
                    isReceived = getDriverText(currentType, isReceived, tmp);
                }
            }
            idx++;
            n = node.getChildNodes().item(idx);
        }
        getRddInfo(nestLevel, isReceived);
        return true;
    }

    /**
     * Progress is parsed with Byte.parseByte, so only -128 to 127 is accepted and any other text
     * throws NumberFormatException.
     */
    private boolean getDriverText(String currentType, boolean isReceived, Node tmp) {
        if (currentType.equalsIgnoreCase(DRIVER_TEXT)) {
            RDDCache.getInstance().setCardDownloadProgressDriver(Byte.parseByte(tmp.getTextContent()));
            isReceived = true;
        } else if (currentType.equalsIgnoreCase(CO_DRIVER_TEXT)) {
            RDDCache.getInstance().setCardDownloadProgressCodriver(Byte.parseByte(tmp.getTextContent()));
            isReceived = true;
        }
        return isReceived;
    }

    /**
     * nestLevel is used only in the log text of the failure case.
     */
    private void getRddInfo(int nestLevel, boolean isReceived) {
        if (isReceived) {
            rddController.load();
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, String.format("[RDD] RDDInfo message received but not correct parsed %d", nestLevel));
        }
    }

    /**
     * Values that arrive before any Type, while currentType is still empty, match neither branch
     * and leave isReceived unchanged.
     */
    private boolean ismInfoReceived(String currentType, boolean isReceived, Node tmp) {
        if (currentType.equalsIgnoreCase(DRIVER_TEXT)) {
            RDDCache.getInstance().setTimestampLastDriverDownload(Long.parseLong(tmp.getTextContent()));
            isReceived = true;
        } else if (currentType.equalsIgnoreCase(CO_DRIVER_TEXT)) {
            RDDCache.getInstance().setTimestampLastCodriverDownload(Long.parseLong(tmp.getTextContent()));
            isReceived = true;
        }
        return isReceived;
    }
}
