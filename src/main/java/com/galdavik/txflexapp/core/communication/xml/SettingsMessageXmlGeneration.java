/*
 * Builds the settings message as an XML string, picking its element name and timestamp scheme from
 * the protocol version and filling it with the current language codes, colour and two stored
 * preference values. Each node hangs under a detached root from getRootNode, and getNodeText
 * serialises only the settings element, with the XML declaration stripped. Any exception is logged
 * and the method then returns null.
 */
package com.galdavik.txflexapp.core.communication.xml;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.controller.ColorController;
import app.controller.LanguageController;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import app.events.SharedPreferencesWrapper;

import org.w3c.dom.Node;

public final class SettingsMessageXmlGeneration extends XmlGenerationBase {
    private static final String TAG = SettingsMessageXmlGeneration.class.getSimpleName();

    public static String generateSettingsMessage() {
        String result = null;

        try {
            Node root = getRootNode();

            Node settingsNode;
            // Protocol 1 sends Unix seconds, and integer division truncates, so 1700000000999 ms
            // becomes 1700000000.
            if (ProtocolVersions.is(1)) {
                settingsNode = addObjectNode("Settings", root);
                addValueNode("Timestamp", System.currentTimeMillis() / 1000, settingsNode);
            } else if (ProtocolVersions.is(2)) {
                settingsNode = addObjectNode("Settings_V2", root);
                addValueNode("Timestamp", TimeUtility.getSecondsSince2000Synced(), settingsNode);
            } else {
                // This branch runs only when neither version 1 nor version 2 matched; if from(3)
                // also fails, no message is built and null is returned.
                if (!ProtocolVersions.from(3)) {
                    return null;
                }

                settingsNode = addObjectNode("Settings_V3", root);
                addValueNode("Timestamp", TimeUtility.getSecondsSince2000Synced(), settingsNode);
            }

            addValueNode("Language", LanguageController.getInstance().getPrimaryCode(), settingsNode);
            addValueNode("SecondaryLanguage", LanguageController.getInstance().getSecondaryCode(), settingsNode);
            // The colour int is written in decimal, so a value with its high bit set comes out
            // negative.
            addValueNode("Color", Integer.toString(ColorController.getInstance().getColor()), settingsNode);

            SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
            addValueNode("Pictures", sharedPreferences.getValue("SettingPictureSize", "0"), settingsNode);

            // The Settings_V3 element serves every version from 3 up, so this check is what keeps
            // DocBrowser in version 3 messages and drops it from version 4 and later.
            if (ProtocolVersions.below(4)) {
                addValueNode("DocBrowser", sharedPreferences.getValue("DocumentsXmlSetting", "0"), settingsNode);
            }
            result = getNodeText(settingsNode);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of generateSettingsMessage", e);
        }

        return result;
    }
}
