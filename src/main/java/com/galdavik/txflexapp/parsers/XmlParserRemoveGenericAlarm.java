/*
 * Handles a message that removes a generic alarm. It reads the ID child, cancels queued popups
 * matching that alarm id, then clears notification 1010 and stops the notification sound.
 */
package com.galdavik.txflexapp.parsers;

import app.events.PopupEventQueue;

import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParserRemoveGenericAlarm extends XmlParserBase implements XmlParser {
    static final String TAG = "XmlParserRemoveGenericAlarm";

    @Override
    public boolean parseXml(Node node, int type) {
        NodeList childNodes = node.getChildNodes();
        Node item = childNodes.item(0);
        // Stays 0 when no ID element is present. A later ID overwrites an earlier one, and
        // non-numeric text throws NumberFormatException.
        int alarmId = 0;
        int index = 0;
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType() && item.getNodeName().equalsIgnoreCase("ID")) {
                alarmId = Integer.parseInt(item.getTextContent());
            }
            index++;
            item = node.getChildNodes().item(index);
        }
        // Only the third argument carries the parsed value; the first two are passed as -1.
        PopupEventQueue.getInstance().cancelMatching(-1L, -1L, alarmId);
        NotificationUtility.cancelNotification(1010);
        NotificationSoundUtility.stopNotificationSound();
        return true;
    }
}
