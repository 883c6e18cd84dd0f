/*
 * Handles a settings message in the same way as the simpler handler, adding a DocBrowser element
 * whose text is shown through the injected WorkItemView. Before reading children it flags a
 * pairing change for settings and resets the stored picture size to "0". Each direct element child
 * is matched by name without regard to case and applied at once. After the loop, the Timestamp and
 * version go to LanguageStorage.saveLanguage, and the negation of its result is returned. Both
 * injected fields must be set, which the constructor does, before parseXml uses them.
 */
package com.galdavik.txflexapp.parsers;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.controller.ColorController;
import app.controller.LanguageController;
import app.controller.LanguageStorage;
import app.controller.WorkItemView;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.utility.TimeZoneLookup;

import org.w3c.dom.Node;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserSettingsV3 extends XmlParserBase implements XmlParser {
    LanguageStorage settingsController;

    /**
     * Receives the DocBrowser text; like settingsController, it is set only by injection.
     */
    WorkItemView documentController;

    public XmlParserSettingsV3(){
        // Injects both documentController and settingsController; the DocBrowser branch and the
        // final save both depend on them.
        FlexApplication.getInstance().getComponent().injectXmlParserSettingsV3(this);
    }

    /**
     * Sets the communication-allowed status in ServerCommunicationControl from the
     * server's value ("true" or "false") and notifies the UI.
     */
    private void checkIfCommunicationAllowedChanged(String communicationAllowed) {
        // Case is ignored; text other than "true" or "false" requests no change, yet the UI calls
        // below still run.
        if (communicationAllowed.equalsIgnoreCase("false")){
            ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        }
        else if (communicationAllowed.equalsIgnoreCase("true")){
            ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        }
        // Sent whichever branch above ran.
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_TECHNICAL_CONFIGURATION_POPUP);
        ObcCommunicationControl.getInstance().notifyUi(9871);

    }

    @Override
    public boolean parseXml(Node node, int version) {
        // Raised for every message, before any child element is examined.
        ObcCommunicationControl.getInstance().onPairingChanged(true, ObcCommunicationControl.ConnectReason.SETTINGS);

        int index;
        // Stays 0 unless a Timestamp element appears; with several such elements, the last one
        // wins.
        long utcTimeStamp = 0;
        SharedPreferencesWrapper prefManager = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        Node childNode = node.getChildNodes().item(0);
        String travellingChars;

        // Written before the loop, so a Pictures value from this message replaces it and its
        // absence leaves "0".
        prefManager.putStringValue("SettingPictureSize", "0");

        index = 0;
        while (childNode != null) {
            // Non-element children such as whitespace text are passed over, because this checks
            // the same node that childNode holds.
            if (node.getChildNodes().item(index).getNodeType() == Node.ELEMENT_NODE) {

                if (childNode.getNodeName().equalsIgnoreCase("Timestamp")) {
                    // Untrimmed text that is not a plain long throws NumberFormatException out of
                    // parseXml and skips the final save.
                    utcTimeStamp = Long.parseLong(childNode.getTextContent());
                }
                else if (childNode.getNodeName().equalsIgnoreCase("Language")) {
                    travellingChars = childNode.getTextContent();
                    LanguageController.getInstance().setLanguageByName(travellingChars, 1, true);
                } else if (childNode.getNodeName().equalsIgnoreCase("SecondaryLanguage")) {
                    travellingChars = childNode.getTextContent();
                    LanguageController.getInstance().setLanguageByName(travellingChars, 2, true);
                } else if (childNode.getNodeName().equalsIgnoreCase("Color")) {
                    int colorNum = Integer.parseInt(childNode.getTextContent());
                    ColorController.getInstance().setColor(colorNum);
                } else if (childNode.getNodeName().equalsIgnoreCase("Pictures")) {
                    int picturesSize = Integer.parseInt(childNode.getTextContent());
                    // "12" stays "12" and "012" becomes "12"; the value is stored as a string.
                    prefManager.putStringValue("SettingPictureSize", String.valueOf(picturesSize));
                } else if (childNode.getNodeName().equalsIgnoreCase("CommunicationAllowed")) {
                    checkIfCommunicationAllowedChanged(childNode.getTextContent());
                }
                else if (childNode.getNodeName().equalsIgnoreCase("TimeZone")) {
                    int offset = Integer.parseInt(childNode.getTextContent());
                    // The stored value is the zone id returned for the offset, not the number
                    // itself.
                    prefManager.putStringValue("TimeZone", TimeZoneLookup.getTimeZoneId(offset));
                }
                else if (childNode.getNodeName().equalsIgnoreCase("DocBrowser")) {
                    travellingChars = childNode.getTextContent();
                    // The raw, untrimmed text goes to showTitle once for each DocBrowser element
                    // found.
                    documentController.showTitle(travellingChars);
                }
            }
            index++;
            childNode = node.getChildNodes().item(index);
        }
        // Returns true exactly when saveLanguage returns false.
        boolean done =!settingsController.saveLanguage(utcTimeStamp, version);
        return done;
    }

}
