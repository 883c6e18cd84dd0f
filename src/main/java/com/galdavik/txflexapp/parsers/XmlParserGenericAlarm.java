/*
 * Shows a generic alarm message built from an Importance element and a Text element. The
 * importance picks a title string and a priority. The message then appears as a popup or as a
 * notification with sound, depending on whether the activity is visible and on the scoped-storage
 * setting.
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

public class XmlParserGenericAlarm implements XmlParser
{
    @Override
    public boolean parseXml(Node node, int requestId)
    {
        int messagePriorityType = 0;// Normal
        long alarmImportance = 0;
        String alarmMessageTitle = "";
        String alarmMessageText = "";

        int loop = 0;
        Node nodeChild = node.getChildNodes().item(loop);
        while (null != nodeChild)
        {
            if(Node.ELEMENT_NODE == node.getChildNodes().item(loop).getNodeType()){
                if(nodeChild.getNodeName().equalsIgnoreCase("Importance"))
                {
                    // Non-numeric Importance text makes Long.parseLong throw, and the exception
                    // leaves parseXml uncaught.
                    alarmImportance = Long.parseLong(nodeChild.getTextContent());
                }else if(nodeChild.getNodeName().equalsIgnoreCase("Text")){
                    alarmMessageText = nodeChild.getTextContent();
                }
            }
            loop++;
            nodeChild = node.getChildNodes().item(loop);
        }

        // Example: Importance 3 gives priority 1 and the critical_warning title; 0 and 1 give
        // information and 2 gives warning, all three at priority 0. Any other value is logged and
        // leaves an empty title with priority 0.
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
                messagePriorityType = 1; //High Priority
                alarmMessageTitle = FlexApplication.getAppContext().getString(R.string.critical_warning);
                break;
            default:
                Log.e("XmlParserGenericAlarm", "Generic Alarm Importance Type we don't handle: " + (int) alarmImportance);
                break;
        }

        if (AppConstants.isActivityVisible())
        {
            // Both branches post the same popup; a dark screen also forces the app to the
            // foreground first.
            if (ScreenOnOffReceiver.isDeviceScreenOFF())
            {
                Utility.forceAppToForeground();
                PopupEventQueue.getInstance().postEvent(new PopupMessage(alarmMessageTitle, alarmMessageText,false,true,false,messagePriorityType, 12));

            }
            else
            {
                PopupEventQueue.getInstance().postEvent(new PopupMessage(alarmMessageTitle, alarmMessageText,false,true,false,messagePriorityType, 12));
            }
        }
        else
        {
            // The notification path shows only the text, without the title, and plays a sound
            // chosen by the priority.
            if (GeneralSettings.getInstance().isScopedStorageAllowed())
            {
                NotificationUtility.showNotificationMessage(alarmMessageText, null);
                NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), messagePriorityType);
            }
            else
            {
                Utility.forceAppToForeground();
                // Differs from the visible-activity popup only in its third argument being true.
                PopupEventQueue.getInstance().postEvent(new PopupMessage(alarmMessageTitle, alarmMessageText,true,true,false,messagePriorityType, 12));
            }
        }

        return true;
    }

}
