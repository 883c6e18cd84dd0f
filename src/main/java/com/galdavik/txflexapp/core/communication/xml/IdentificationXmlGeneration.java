/*
 * Builds the Identification XML element the device sends to introduce itself: the Sky session id,
 * a Bluetooth MAC address and name, and the protocol version, plus a device serial and type from
 * protocol version 2 on. The session id comes from the ObcCommunicationControl singleton and the
 * serial from Utility.getOrCreateUuid. Any exception is logged and gives null.
 */
package com.galdavik.txflexapp.core.communication.xml;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.provider.Settings;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import org.w3c.dom.Node;

public final class IdentificationXmlGeneration extends XmlGenerationBase {
    private static final String TAG = IdentificationXmlGeneration.class.getSimpleName();

    public static String generateIdentificationMessage() {
        try {
            Node rootNode = getRootNode();
            Node node = XmlGenerationBase.addObjectNode("Identification", rootNode);

            int pid = ObcCommunicationControl.getInstance().getSkySessionId();

            // A negative session id is sent as an empty value; 0 and above are sent as the number.
            if (pid >= 0) {
                XmlGenerationBase.addValueNode("SkySessionId", pid, node);
            } else {
                XmlGenerationBase.addValueNode("SkySessionId", "", node);
            }

            String macAddress;
            String name;
            if (BluetoothAdapter.getDefaultAdapter() != null) {
                // Below API level 23 the address is read from the adapter; from 23 on it is read
                // from the secure setting "bluetooth_address" instead.
                if (23 > Build.VERSION.SDK_INT) { //Marshmallow
                    macAddress = BluetoothAdapter.getDefaultAdapter().getAddress();
                } else {
                    macAddress = Settings.Secure.getString(FlexApplication.getAppContext().getContentResolver(),
                            "bluetooth_address");
                }

                // Either source may yield null, in which case a fixed address string is sent.
                if (macAddress == null) {
                    macAddress = "00:00:00:00:00:00";
                }

                name = BluetoothAdapter.getDefaultAdapter().getName();
            } else {
                // Without a Bluetooth adapter, both the address and the name fall back to fixed
                // strings.
                macAddress = "00:00:00:00:00:00";
                name = "Devicename";
            }

            XmlGenerationBase.addValueNode("Mac", macAddress, node);
            XmlGenerationBase.addValueNode("Name", name, node);

            if (ProtocolVersions.from(2)) {
                String deviceSerial = Utility.getOrCreateUuid();
                XmlGenerationBase.addValueNode("DeviceSerial", deviceSerial, node);
                XmlGenerationBase.addValueNode("DeviceType", "14", node);
            }

            XmlGenerationBase.addValueNode("Version", ProtocolVersions.getInstance().getProtocolVersion(), node);

            return XmlGenerationBase.getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of " +
                    "generateIdentificationMessage ", e);
        }

        return null;
    }
}
