/*
 * Builds the device settings XML message, whose element name, timestamp base and optional fields
 * depend on the active protocol version. Language, secondary language and color are added only
 * when their controllers report a value is set. The picture size and document browser flags come
 * from shared preferences. The settings element is serialized, or null is returned when no version
 * matches or an exception occurs.
 */
package app.xml.messages;

import android.content.Context;

import app.controller.ColorController;
import app.controller.LanguageController;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import org.w3c.dom.Node;

public abstract class SettingsXml extends XmlBuilder {

    public static String generateSettingsMessage() {
        try {
            Node root = createDocumentRoot();

            final Node targetChild;

            // The first matching protocol version picks the element name and timestamp base. If none matches,
            // no message is built.
            if (ProtocolVersions.is(1)) {
                targetChild = addElement("Settings", root);
                // Protocol 1 sends seconds since the Unix epoch, derived from the local clock.
                long seconds = System.currentTimeMillis() / 1000;
                addLongElement("Timestamp", seconds, targetChild);

            } else if (ProtocolVersions.is(2)) {
                targetChild = addElement("Settings_V2", root);
                // From protocol 2 on, the timestamp counts synced seconds since 2000, so the two
                // bases cannot be compared directly.
                long seconds_2000 = TimeUtility.getSecondsSince2000Synced();
                addLongElement("Timestamp", seconds_2000, targetChild);

            } else if (ProtocolVersions.from(3)) {
                targetChild = addElement("Settings_V3", root);
                long seconds_2000 = TimeUtility.getSecondsSince2000Synced();
                addLongElement("Timestamp", seconds_2000, targetChild);

            } else {
                return null;
            }

            // Each optional element is omitted entirely, not sent empty, when its controller
            // reports no value.
            if (LanguageController.getInstance().isPrimarySet()) {
                addTextElement("Language", LanguageController.getInstance().getPrimaryCode(), targetChild);
            }

            if (LanguageController.getInstance().isSecondarySet()) {
                addTextElement("SecondaryLanguage", LanguageController.getInstance().getSecondaryCode(), targetChild);
            }

            if (ColorController.getInstance().hasStoredColor()) {
                addTextElement("Color", Integer.toString(ColorController.getInstance().getColor()), targetChild);
            }

            Context context = FlexApplication.getAppContext();
            SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getInstance(context);

            // "0" is used when the preference has never been stored, so Pictures is always
            // present.
            final String pictureSizePreference = sharedPreferences.readString("SettingPictureSize", "0");
            addTextElement("Pictures", pictureSizePreference, targetChild);

            // DocBrowser is sent only to receivers below protocol 4
            if (ProtocolVersions.below(4)) {
                final String activateDocumentBrowser = sharedPreferences.readString("DocumentsXmlSetting", "0");
                addTextElement("DocBrowser", activateDocumentBrowser, targetChild);
            }

            // The settings element is serialized directly, not the document root.
            return toXmlString(targetChild);

        } catch (Exception e) {
            LogUtility.logException("SettingsMessageXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in XML generation of generateSettingsMessage", e);
        }
        return null; // error calculating xml
    }
}
