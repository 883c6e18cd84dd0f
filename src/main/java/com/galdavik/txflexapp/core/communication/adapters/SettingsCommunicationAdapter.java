/*
 * Generates a settings XML message, logs it and sends it to the on-board computer identified by
 * obcId. obcId is used only for addressing, not for building the XML.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.xml.SettingsMessageXmlGeneration;

public class SettingsCommunicationAdapter extends CommunicationAdapterBase implements SettingsCommunicationTarget {
    private static final String TAG = "SettingsCommunicationAdapter";

    @Override
    public void sendSettingsMessage(int obcId) {
        String xml = SettingsMessageXmlGeneration.generateSettingsMessage();
        // A null result means nothing is logged or sent.
        if (xml != null) {
            logSendXml(TAG, xml);
            ObcCommunicationControl.getInstance().send(xml, obcId, "Settings");
        }
    }
}
