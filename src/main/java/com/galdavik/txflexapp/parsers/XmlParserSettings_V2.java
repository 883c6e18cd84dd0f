/*
 * Applies a settings message from the server to the device. Language, color, picture size,
 * communication permission and time zone are each pushed to their controller or stored in shared
 * preferences as their element is met. Before the walk, the pairing is flagged as changed and
 * picture size is reset to "0". After the walk, the Timestamp value and the sequence number go to
 * the injected settings controller, and its boolean result, inverted, becomes the return value.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.controllers.ISettingsController;
import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.utility.TimeZoneUtility;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import javax.inject.Inject;

import org.w3c.dom.Node;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserSettings_V2 extends XmlParserBase implements XmlParser {

    @Inject
    ISettingsController settingsController;

    public XmlParserSettings_V2(){
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node msgData, int seqNr) {

        //server settings received: mark the pairing as changed
        ObcCommunicationControl.getInstance().pairingChanged(true);

        SharedPreferencesWrapper prefWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        // Children are read by index until item(i) returns null past the end of the list.
        int i = 0;
        Node child = msgData.getChildNodes().item(i);
        prefWrapper.putToSharedPreferences("SettingPictureSize","0"); //disable pictures by default, if specified bit is set -> enabled

        // Stays 0 if the message carries no Timestamp element.
        long timeStamp = 0;

        while(child != null){
            // item(i) is the same node as child. Text nodes, such as whitespace between tags, are
            // skipped here.
            if (Node.ELEMENT_NODE == msgData.getChildNodes().item(i).getNodeType()) {
                if(child.getNodeName().equalsIgnoreCase("Timestamp")){
                    timeStamp = Long.parseLong(child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("Language")){
                    String descriptor = child.getTextContent();
                    // The second argument selects the slot: 1 here for the primary language, 2
                    // below for the secondary one.
                    LanguageController.getInstance().updateLanguage(descriptor, 1, true);
                }
                else if(child.getNodeName().equalsIgnoreCase("SecondaryLanguage")){
                    String descriptor = child.getTextContent();
                    LanguageController.getInstance().updateLanguage(descriptor, 2, true);
                }
                else if(child.getNodeName().equalsIgnoreCase("Color")){
                    ColorController.getInstance().updateColor(Integer.parseInt(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("Pictures")){
                   // Parsing and re-printing checks that the value is an integer and normalizes
                   // it, so "007" is stored as "7". Non-numeric text throws NumberFormatException,
                   // which leaves the settings applied so far in place and skips the timestamp
                   // update.
                   prefWrapper.putToSharedPreferences("SettingPictureSize",String.valueOf(Integer.parseInt(child.getTextContent())));
                }
                else if(child.getNodeName().equalsIgnoreCase("CommunicationAllowed")){
                    checkIfCommunicationAllowedChanged(prefWrapper,child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("TimeZone")){
                    String timeZoneName = TimeZoneUtility.parseTimeZone(Integer.parseInt(child.getTextContent()));
                    prefWrapper.putToSharedPreferences("TimeZone",timeZoneName);
                }
            }
            i++;
            child = msgData.getChildNodes().item(i);
        }

        // Returns true exactly when updateReceivedTimestamp returns false.
        return !settingsController.updateReceivedTimestamp(timeStamp, seqNr);
    }

    private void checkIfCommunicationAllowedChanged(SharedPreferencesWrapper prefWrapper, String newSetting) {

        // Only "true" or "false", in any case, requests a change. Any other text requests nothing,
        // yet the UI notifications below are still sent.
        if(newSetting.equalsIgnoreCase("false")){
            ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        }
        else if(newSetting.equalsIgnoreCase("true")){
            ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        }

        //notify the UI of the communication setting
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_TECHNICAL_CONFIGURATION_POPUP);
        ObcCommunicationControl.getInstance().sendUpdateToUI(9871);

        //-- Note: NOT! reloading the whole UI here
    }
}
