/*
 * Handles a message that removes a popup. It reads the optional ID and Type children, cancels
 * matching entries in the popup queue, then clears notification 1010 and stops the notification
 * sound.
 */
package com.galdavik.txflexapp.parsers;

import app.events.PopupEventQueue;

import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParserRemovePopup extends XmlParserBase implements XmlParser {
    @Override
    public boolean parseXml(Node node, int type) {
        NodeList childNodes = node.getChildNodes();
        long popupId = 0;
        int index = 0;
        Node item = childNodes.item(0);
        long popupType = 0;
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType()) {
                if (item.getNodeName().equalsIgnoreCase("ID")) {
                    // Empty text is skipped, so the id stays 0 instead of reaching parseLong,
                    // which throws on an empty string. Type has the same guard.
                    if (item.getTextContent().length() > 0) {
                        popupId = Long.parseLong(item.getTextContent());
                    }
                } else if (item.getNodeName().equalsIgnoreCase("Type") && item.getTextContent().length() > 0) {
                    popupType = Long.parseLong(item.getTextContent());
                }
            }
            index++;
            item = node.getChildNodes().item(index);
        }
        // Here the alarm id slot gets -1, while the generic-alarm parser passes -1 for id and type
        // instead.
        PopupEventQueue.getInstance().cancelMatching(popupId, popupType, -1L);
        NotificationUtility.cancelNotification(1010);
        NotificationSoundUtility.stopNotificationSound();
        return true;
    }
}
