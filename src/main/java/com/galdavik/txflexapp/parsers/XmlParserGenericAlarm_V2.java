package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.events.PopupEvent;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.wrappers.PopupEventBusWrapper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shows a generic alarm built from its Importance, Text and ID children. It appears as a
 * notification or a pop-up, depending on app visibility, screen state and settings.
 */
public class XmlParserGenericAlarm_V2 implements XmlParser {
    public XmlParserGenericAlarm_V2() {

    }

    @Override
    public boolean parseXml(Node domNode, int pairingField) {

        //initialize parser
        long importance = 0;
        String alertMessage = "";
        String titleMessage = "";
        long shortID = 0;
        int typeAlarm = 0;

        NodeList childNodes = domNode.getChildNodes();

        Node childNode = childNodes.item(0);
        int i = 0;
        //go through all nodes and set attributes
        while (null != childNode) {
            //get single value
            if (Node.ELEMENT_NODE == domNode.getChildNodes().item(i).getNodeType()) {
                if (childNode.getNodeName().equalsIgnoreCase("Importance")) {
                    // Long.parseLong throws NumberFormatException on empty or non-numeric text,
                    // and the exception propagates out of parseXml.
                    importance = Long.parseLong(childNode.getTextContent());
                } else if (childNode.getNodeName().equalsIgnoreCase("Text")) {
                    alertMessage = childNode.getTextContent();
                } else if (childNode.getNodeName().equalsIgnoreCase("ID")) {
                    shortID = Long.parseLong(childNode.getTextContent());
                }

            }
            i++;
            //get next node of a node list
            childNode = domNode.getChildNodes().item(i);
        }

        // Importance 0 to 3 picks the title, and only 3 sets typeAlarm to 1. Any other value
        // leaves the title empty and typeAlarm at 0.
        switch ((int) importance) {
            case 0:
            case 1:
                titleMessage = FlexApplication.getAppContext().getString(R.string.information_big);
                typeAlarm = 0;
                break;
            case 2:
                titleMessage = FlexApplication.getAppContext().getString(R.string.warning_big);
                typeAlarm = 0;
                break;
            case 3:
                titleMessage = FlexApplication.getAppContext().getString(R.string.alert_big);
                typeAlarm = 1;
                break;
        }

        //check if is activity is visible
        if (!AppConstants.isActivityVisible()) {
            // When the app is minimized, this setting chooses between a notification with sound
            // and bringing the app to the front with a pop-up.
            if (GeneralSettingsController.getInstance().showNotificationWhenMinimized()) {
                //if activity isn't visible and notification show is enabled then show notification in notification bar
                NotificationUtility.showNotificationMessage(alertMessage, null);
                //and start notification sound
                NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), typeAlarm);

            } else {
                Utility.forceAppToForeground();
                //if activity isn't visible then bring app to front and show the alarm in a pop up
                PopupEventBusWrapper.getInstance().postEvent(
                        new PopupEvent(titleMessage, alertMessage, true, true, false, typeAlarm, 12));
            }
        } else {
            // Only the pop-up for a visible activity with the screen on carries shortID; the other
            // pop-ups are built without it.
            if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
                //screen is off: bring app to front before showing the pop up
                Utility.forceAppToForeground();
                PopupEventBusWrapper.getInstance().postEvent(
                        new PopupEvent(titleMessage, alertMessage, false, true, false, typeAlarm, 12));
            } else {
                //if activity is visible then show the alarm in a pop up
                PopupEventBusWrapper.getInstance().postEvent(
                        new PopupEvent(titleMessage, alertMessage, 1, -1L, -1L, shortID, false,
                                true, false, typeAlarm, 12));
            }
        }

        return true;
    }
}
