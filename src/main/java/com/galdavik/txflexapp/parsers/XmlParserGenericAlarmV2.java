/*
 * Shows a generic alarm message built from Importance, Text and ID elements, turning the
 * importance into a title and priority and then into a popup or a notification. It follows
 * XmlParserGenericAlarm except that it reads the ID. When the activity is visible and the screen
 * is on, it passes that ID along with a Popup object.
 */
package com.galdavik.txflexapp.parsers;

import app.settings.GeneralSettings;

import app.ui.event.PopupMessage;

import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;

import app.flex.FlexApplication;

import app.events.PopupEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.Utility;

import org.w3c.dom.Node;

import com.galdavik.txflexapp.constants.AppConstants;

import com.galdavik.txflexapp.domainModel.popup.Popup;

public class XmlParserGenericAlarmV2 implements XmlParser
{
    @Override
    public boolean parseXml(Node node, int requestId)
    {
        int messagePriorityType = 0;// Normal
        long alarmImportance = 0;
        String alarmMessageTitle = "";
        String alarmMessageText = "";
        // Stays 0 when no ID element is present, and only the screen-on popup uses it.
        long alarmId = 0;
        int loop = 0;
        Node nodeChild = node.getChildNodes().item(loop);
        while (null != nodeChild)
        {
            if(Node.ELEMENT_NODE == node.getChildNodes().item(loop).getNodeType()){
                if(nodeChild.getNodeName().equalsIgnoreCase("Importance"))
                {
                    // Non-numeric Importance or ID text makes Long.parseLong throw, and the
                    // exception leaves parseXml uncaught.
                    alarmImportance = Long.parseLong(nodeChild.getTextContent());
                }else if(nodeChild.getNodeName().equalsIgnoreCase("Text")){
                    alarmMessageText = nodeChild.getTextContent();
                }else if(nodeChild.getNodeName().equalsIgnoreCase("ID")){
                    alarmId = Long.parseLong(nodeChild.getTextContent());
                }
            }
            loop++;
            nodeChild = node.getChildNodes().item(loop);
        }

        // Importance 0 or 1 gives the information title and 2 gives warning, all at priority 0; 3
        // gives critical_warning at priority 1. Other values are logged under the _V2 tag and
        // leave an empty title with priority 0.
        switch ((int) alarmImportance)
        {
            case 0:
            case 1:
                messagePriorityType = 0;//Normal
                alarmMessageTitle = FlexApplication.getAppContext().getString(R.string.information);
                break;
            case 2:
                messagePriorityType = 0;
                alarmMessageTitle = FlexApplication.getAppContext().getString(R.string.warning);
                break;
            case 3:
                messagePriorityType = 1;
                alarmMessageTitle = FlexApplication.getAppContext().getString(R.string.critical_warning);
                break;
            default:
                Log.e("XmlParserGenericAlarm_V2", "Generic Alarm Importance Type we don't handle: " + (int) alarmImportance);
                break;
        }
        if (AppConstants.isActivityVisible())
        {
            // A dark screen forces the app to the foreground and posts a plain title and text
            // popup that does not carry the ID.
            if (ScreenOnOffReceiver.isDeviceScreenOFF())
            {
                Utility.forceAppToForeground();
                PopupEventQueue.getInstance().postEvent(new PopupMessage(alarmMessageTitle, alarmMessageText, false, true,false,messagePriorityType, 12));

            }
            else
            {
                // The only branch that passes alarmId; it wraps title and text in a Popup
                // instead of passing them directly.
                PopupEventQueue.getInstance().postEvent(new PopupMessage(new Popup(alarmMessageTitle, alarmMessageText, 1, -1L, -1L), alarmId, false, true,false,messagePriorityType, 12));
            }
        }
        else
        {

            // When scoped storage is allowed, only a notification with the text and a
            // priority-based sound is used. Otherwise the app is forced to the foreground and a
            // popup is posted with its third argument true.
            if (GeneralSettings.getInstance().isScopedStorageAllowed())
            {
                NotificationUtility.showNotificationMessage(alarmMessageText, null);
                NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), messagePriorityType);
            }
            else
            {
                Utility.forceAppToForeground();
                PopupEventQueue.getInstance().postEvent(new PopupMessage(alarmMessageTitle, alarmMessageText, true, true, false,messagePriorityType, 12));
            }
        }
        return true;
    }

}
