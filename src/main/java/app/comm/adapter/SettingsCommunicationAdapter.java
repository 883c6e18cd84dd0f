/*
 * Builds the settings XML and, when the builder returns one, logs it and sends it on the OBC
 * channel at the caller's priority.
 */
package app.comm.adapter;

import app.xml.messages.SettingsXml;
import bluetooth.control.ObcCommunicationControl;

public class SettingsCommunicationAdapter extends CommunicationAdapterBase implements SettingsSender {
    @Override
    public void sendSettings(int priority) {
        String settingsXml = SettingsXml.generateSettingsMessage();
        if (settingsXml != null) {
            logSendXml("SettingsCommunicationAdapter", settingsXml);
            ObcCommunicationControl.getInstance().sendWithCallback(settingsXml, priority, "Settings");
        }
    }
}
