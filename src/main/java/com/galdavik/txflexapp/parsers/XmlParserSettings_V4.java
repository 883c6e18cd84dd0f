/*
 * Applies a settings XML message to the app. Each known child element of the message node updates
 * the language, color, picture size, time zone, communication permission, document feature support
 * or RDD flags, mostly through shared preferences or singleton controllers. Both controllers are
 * injected in the constructor before parseXml can run. parseXml returns the negation of what the
 * settings controller reports for the message's timestamp and version.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.ISettingsController;
import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.utility.TimeZoneUtility;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import javax.inject.Inject;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserSettings_V4 extends XmlParserBase implements XmlParser {

    @Inject
    ISettingsController settingsController;

    @Inject
    IDocumentController documentController;

    /**
     * The injected fields are filled here, and parseXml depends on both being non-null.
     */
    public XmlParserSettings_V4() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node settingsMessageNode, int version) {
        // Pairing is marked as changed before any element is read, so it happens even if parsing
        // later throws.
        ObcCommunicationControl.getInstance().pairingChanged(true);

        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Stays 0 when the message has no Timestamp element, and that 0 is then passed to
        // updateReceivedTimestamp.
        long timestamp = 0;

        NodeList childNodes = settingsMessageNode.getChildNodes();
        Node settingNode = childNodes.item(0);
        // Reset before the loop, so a message without a Pictures element leaves the picture size
        // at "0" rather than at an earlier value.
        sharedPreferencesWrapper.putToSharedPreferences("SettingPictureSize", "0");

        // settingNode is always item(i), and the loop ends when item(i + 1) is past the end and
        // NodeList returns null. Text nodes, such as whitespace between elements, fail the type
        // check and are skipped. Names are matched case-insensitively, and unknown names are
        // ignored. A non-numeric value in a numeric element throws NumberFormatException out of
        // parseXml, and the settings applied before it stay in place.
        for(int i = 0; settingNode != null; ++i) {
            if (Node.ELEMENT_NODE == settingsMessageNode.getChildNodes().item(i).getNodeType()) {
                if (settingNode.getNodeName().equalsIgnoreCase("Timestamp")) {
                    timestamp = Long.parseLong(settingNode.getTextContent());
                }

                else if (settingNode.getNodeName().equalsIgnoreCase("Language")) {
                    String newPrimaryLanguageCode = settingNode.getTextContent();
                    LanguageController.getInstance().updateLanguage(newPrimaryLanguageCode, 1, true);
                }

                else if (settingNode.getNodeName().equalsIgnoreCase("SecondaryLanguage")) {
                    String newSecondaryLanguageCode = settingNode.getTextContent();
                    LanguageController.getInstance().updateLanguage(newSecondaryLanguageCode, 2, true);
                }

                else if (settingNode.getNodeName().equalsIgnoreCase("Color")) {
                    ColorController.getInstance().updateColor(Integer.parseInt(settingNode.getTextContent()));
                }

                else if (settingNode.getNodeName().equalsIgnoreCase("Pictures")) {
                    // Parsing and then re-formatting normalises the stored text, so "007" is
                    // stored as "7".
                    sharedPreferencesWrapper.putToSharedPreferences("SettingPictureSize", String.valueOf(Integer.parseInt(settingNode.getTextContent())));
                }

                else if (settingNode.getNodeName().equalsIgnoreCase("CommunicationAllowed")) {
                    checkIfCommunicationAllowedChanged(sharedPreferencesWrapper, settingNode.getTextContent());
                }

                else if (settingNode.getNodeName().equalsIgnoreCase("TimeZone")) {
                    sharedPreferencesWrapper.putToSharedPreferences("TimeZone", TimeZoneUtility.parseTimeZone(Integer.parseInt(settingNode.getTextContent())));
                }

                else if (settingNode.getNodeName().equalsIgnoreCase("DocBrowser")) {
                    String docBrowserCode = settingNode.getTextContent();
                    documentController.updateFeatureSupportFromXmlSettings(docBrowserCode);
                }

                else if (settingNode.getNodeName().equalsIgnoreCase("RDDAllowed")) {
                    sharedPreferencesWrapper.putToSharedPreferences("RDDAllowed", settingNode.getTextContent());
                }

                else if (settingNode.getNodeName().equalsIgnoreCase("RDDForDriverAllowed")) {
                    sharedPreferencesWrapper.putToSharedPreferences("RDDForDriverAllowed", settingNode.getTextContent());
                }
            }

            settingNode = settingsMessageNode.getChildNodes().item(i + 1);
        }

        return !settingsController.updateReceivedTimestamp(timestamp, version);
    }

    /**
     * Requests communication on for "true" and off for "false", in any letter case; any other text
     * requests nothing. The technical-configuration popup event and the UI update are posted for
     * every value, including unrecognised ones.
     */
    private void checkIfCommunicationAllowedChanged(SharedPreferencesWrapper sharedPreferencesWrapper, String communicationAllowedFromXml) {

        if (communicationAllowedFromXml.equalsIgnoreCase("false")) {
            ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        } else if (communicationAllowedFromXml.equalsIgnoreCase("true")) {
            ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        }

        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_TECHNICAL_CONFIGURATION_POPUP);
        ObcCommunicationControl.getInstance().sendUpdateToUI(9871);
    }
}
