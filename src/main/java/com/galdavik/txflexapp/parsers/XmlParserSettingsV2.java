/*
 * Applies a settings message from the server to the app. It first flags a pairing change for
 * settings and resets the stored picture size. It then walks the node's direct children and
 * matches each element name without regard to case, to set languages, color, picture size,
 * communication permission or time zone. The Timestamp value is held until the loop ends, then
 * passed with the version to the injected LanguageStorage, whose result decides the return value.
 * settingsController must therefore be injected, as the constructor does, before parseXml runs.
 */
package com.galdavik.txflexapp.parsers;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.controller.ColorController;
import app.controller.LanguageController;
import app.controller.LanguageStorage;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.utility.TimeZoneLookup;

import org.w3c.dom.Node;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserSettingsV2 extends XmlParserBase implements XmlParser {
    /**
     * Assigned by the members injector, which works only because this field is package-visible and
     * in the same package; parseXml uses it only at its last step.
     */
    LanguageStorage settingsController;

    public XmlParserSettingsV2(){
        // Fills settingsController at construction, so each parser is ready to use as soon as it
        // exists.
        FlexApplication.getInstance().getComponent().injectXmlParserSettingsV2(this);
    }

    /**
     * Sets the communication-allowed status in ServerCommunicationControl from the
     * server's value ("true" or "false") and notifies the UI.
     */
    private void checkIfCommunicationAllowedChanged(String communicationAllowed) {
        // Matching ignores case, so "TRUE" and "False" both count; any other text requests no
        // change, yet the UI event and notification below still go out.
        if (communicationAllowed.equalsIgnoreCase("false")){
            ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        }
        else if (communicationAllowed.equalsIgnoreCase("true")){
            ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        }
        // Posted whichever branch ran, even when the value matched neither "true" nor "false".
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_TECHNICAL_CONFIGURATION_POPUP);
        ObcCommunicationControl.getInstance().notifyUi(9871);

    }

    @Override
    public boolean parseXml(Node node, int version) {
        // Raised at the start of every parse, before any child is read and even when the node has
        // no children.
        ObcCommunicationControl.getInstance().onPairingChanged(true, ObcCommunicationControl.ConnectReason.SETTINGS);

        int index;
        // Stays 0 when no Timestamp element is present, and that 0 is what saveLanguage receives.
        long utcTimeStamp = 0;
        SharedPreferencesWrapper prefManager = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        Node childNode = node.getChildNodes().item(0);
        String travellingChars;

        // Resetting before the loop means a message without a Pictures element leaves "0" stored
        // rather than an earlier value.
        prefManager.putStringValue("SettingPictureSize", "0");

        index = 0;
        while (childNode != null) {
            // item(index) is the same node as childNode, so text, comment and other non-element
            // children are skipped.
            if (node.getChildNodes().item(index).getNodeType() == Node.ELEMENT_NODE) {

                if (childNode.getNodeName().equalsIgnoreCase("Timestamp")) {
                    // Long.parseLong does not trim, so text with spaces or letters throws
                    // NumberFormatException out of parseXml; settings applied so far stay in place
                    // and saveLanguage is not called.
                    utcTimeStamp = Long.parseLong(childNode.getTextContent());
                }
                else if (childNode.getNodeName().equalsIgnoreCase("Language")) {
                    travellingChars = childNode.getTextContent();
                    // The element text is passed unchanged; 1 here and 2 in the SecondaryLanguage
                    // branch select which language is set.
                    LanguageController.getInstance().setLanguageByName(travellingChars, 1, true);
                } else if (childNode.getNodeName().equalsIgnoreCase("SecondaryLanguage")) {
                    travellingChars = childNode.getTextContent();
                    LanguageController.getInstance().setLanguageByName(travellingChars, 2, true);
                } else if (childNode.getNodeName().equalsIgnoreCase("Color")) {
                    int colorNum = Integer.parseInt(childNode.getTextContent());
                    ColorController.getInstance().setColor(colorNum);
                } else if (childNode.getNodeName().equalsIgnoreCase("Pictures")) {
                    int picturesSize = Integer.parseInt(childNode.getTextContent());
                    // Parsing and then turning back into a string normalizes the value, so "007"
                    // is stored as "7"; non-numeric text throws instead.
                    prefManager.putStringValue("SettingPictureSize", String.valueOf(picturesSize));
                } else if (childNode.getNodeName().equalsIgnoreCase("CommunicationAllowed")) {
                    checkIfCommunicationAllowedChanged(childNode.getTextContent());
                }
                else if (childNode.getNodeName().equalsIgnoreCase("TimeZone")) {
                    int offset = Integer.parseInt(childNode.getTextContent());
                    // TimeZoneLookup turns the integer offset into a zone id, and the id, not the
                    // offset, is what gets stored.
                    prefManager.putStringValue("TimeZone", TimeZoneLookup.getTimeZoneId(offset));
                }
            }
            index++;
            // item returns null once index passes the last child, which ends the loop.
            childNode = node.getChildNodes().item(index);
        }
        // The stored result is the negation of saveLanguage's return, so a false from saveLanguage
        // makes parseXml return true.
        boolean done =!settingsController.saveLanguage(utcTimeStamp, version);
        return done;
    }

}
