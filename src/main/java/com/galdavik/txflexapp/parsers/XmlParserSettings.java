/*
 * Applies a settings message. Primary and secondary language, color and picture size are applied
 * at once as each element is read. The Timestamp is passed with the message type to the language
 * store at the end, and the method returns the negation of saveLanguage's result.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.controller.LanguageStorage;
import app.controller.LanguageController;
import app.controller.ColorController;

public class XmlParserSettings extends XmlParserBase implements XmlParser {

    /**
     * The application component fills this field in the constructor. It is used only for the final
     * saveLanguage call.
     */
    LanguageStorage settingsController;

    public XmlParserSettings() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node node, int type) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        NodeList childNodes = node.getChildNodes();
        int index = 0;
        Node item = childNodes.item(0);
        long timestamp = 0;
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType()) {
                if (item.getNodeName().equalsIgnoreCase("Timestamp")) {
                    // Non-numeric timestamp, color or picture text throws NumberFormatException.
                    // Settings read before that element stay applied.
                    timestamp = Long.parseLong(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Language")) {
                    LanguageController.getInstance().setLanguageByName(item.getTextContent(), 1, true);
                } else if (item.getNodeName().equalsIgnoreCase("SecondaryLanguage")) {
                    LanguageController.getInstance().setLanguageByName(item.getTextContent(), 2, true);
                } else if (item.getNodeName().equalsIgnoreCase("Color")) {
                    ColorController.getInstance().setColor(Integer.parseInt(item.getTextContent()));
                } else if (item.getNodeName().equalsIgnoreCase("Pictures")) {
                    // The picture size is parsed as an int and stored back as text, so only
                    // numeric text reaches shared preferences.
                    sharedPreferencesWrapper.putStringValue("SettingPictureSize", String.valueOf(Integer.parseInt(item.getTextContent())));
                }
            }
            index++;
            item = node.getChildNodes().item(index);
        }
        // The timestamp stays 0 when the message has no Timestamp element.
        return !this.settingsController.saveLanguage(timestamp, type);
    }
}
