/*
 * Records the difference between a UTC time sent by the server and the local seconds count from
 * TimeUtility, plus a sync status string, in shared preferences. It walks the node's direct
 * children and handles UtcTime and SyncedTime elements by name, without regard to case. It returns
 * true whether or not anything was stored.
 */
package com.galdavik.txflexapp.parsers;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import org.w3c.dom.Node;

/**
 * Stores the offset between the TX-Sky UTC time and the TX-Flex time, and the sync status,
 * in the shared preferences.
 */
public class XmlParserTimeSynchronize implements XmlParser {

    @Override
    public boolean parseXml(Node node, int version) {
        SharedPreferencesWrapper prefManager = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        Node childNode;

        childNode = node.getChildNodes().item(0);

        int index = 0;
        while (childNode != null) {
            // Checks the node at the current index, which is childNode, so non-element children
            // are skipped.
            if (node.getChildNodes().item(index).getNodeType() == Node.ELEMENT_NODE) {
                if (childNode.getNodeName().equalsIgnoreCase("UtcTime")) {
                    // Non-numeric text is logged and skipped, so nothing is stored for this element.
                    try {
                        // Trimming first lets " 700000100 " parse.
                        long utcTimeServer = Long.parseLong(childNode.getTextContent().trim());
                        long utcTimeFlex = TimeUtility.getSecondsSince2000();
                        // Positive when the server count is ahead: a server value of 700000100 and
                        // a local value of 700000000 store "100".
                        long utcTimeDifference = utcTimeServer -utcTimeFlex;
                        prefManager.putStringValue("TimestampDifference", String.valueOf(utcTimeDifference));
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "TX-Sky UTC time = "+ utcTimeServer +
                                ", the TX-Flex time = " + utcTimeFlex + " and the Offset calculated = " + utcTimeDifference);
                    } catch (NumberFormatException e) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "TX-Sky UTC time is not numeric: " +
                                childNode.getTextContent());
                    }
                }
                else if (childNode.getNodeName().equalsIgnoreCase("SyncedTime")) {
                    // Stored untrimmed and unchecked; with several SyncedTime elements, the last
                    // one wins.
                    prefManager.putStringValue("TimestampDifferenceSyncstatus", childNode.getTextContent());
                }
            }
            // Pre-increment moves to the next index before fetching; item returns null past the
            // end, which stops the loop.
            childNode = node.getChildNodes().item(++index);
        }

        return true;
    }
}
