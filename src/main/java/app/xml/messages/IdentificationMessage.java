/*
 * Builds the Identification message that describes this device: the pairing session id, the
 * Bluetooth MAC and name, from protocol version 2 a device serial and type, and the protocol
 * version number. The MAC lookup depends on whether a default Bluetooth adapter exists and on the
 * Android SDK level. Values that cannot be read fall back to placeholder strings. Any exception is
 * logged and the method returns null.
 */
package app.xml.messages;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.DeviceUtils;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.flex.FlexApplication;
import bluetooth.control.ObcCommunicationControl;

import org.w3c.dom.Node;

public abstract class IdentificationMessage extends XmlBuilder {

	public static String generateIdentification() {
		String xml = null;
		try {
			Node messageNode = XmlBuilder.addElement("Identification", XmlBuilder.createDocumentRoot());			
			int sessionid = ObcCommunicationControl.getInstance().getPairingSessionId();
			// A negative pairing session id is sent as an empty SkySessionId element instead of a
			// number.
			if (sessionid >= 0) {
				XmlBuilder.addIntElement("SkySessionId", sessionid, messageNode);
			} else {
				XmlBuilder.addTextElement("SkySessionId", "", messageNode);
			}
            String macAddress = "00:00:00:00:00:00";
			String deviceName = "Devicename";
			if (BluetoothAdapter.getDefaultAdapter() != null) {
				// Below SDK level 32 the address is read from the secure settings key; from 32 on
				// it comes from the adapter obtained through BluetoothManager.
				if(32 > android.os.Build.VERSION.SDK_INT){
					macAddress = Settings.Secure.getString(FlexApplication.getAppContext().getContentResolver(), "bluetooth_address");
				}else{
					BluetoothManager bluetoothManager = (BluetoothManager)FlexApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
					BluetoothAdapter adapter = bluetoothManager.getAdapter();
					macAddress = adapter.getAddress();
				}
				// A null result from either lookup falls back to the placeholder address.
				if (macAddress == null) macAddress = "00:00:00:00:00:00";
				deviceName = BluetoothAdapter.getDefaultAdapter().getName();
			} else {
				// Without a default adapter the name stays "Devicename", but the address is still
				// tried through BluetoothManager.
				BluetoothManager bluetoothManager = (BluetoothManager)FlexApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
				BluetoothAdapter adapter = bluetoothManager.getAdapter();							
				if (adapter != null) macAddress = adapter.getAddress();
			}
			XmlBuilder.addTextElement("Mac", macAddress, messageNode);
			XmlBuilder.addTextElement("Name", deviceName, messageNode);
						
			if (ProtocolVersions.from(2)) {
				XmlBuilder.addTextElement(
						"DeviceSerial",
						DeviceUtils.getOrCreateUuid(),
						messageNode);
				XmlBuilder.addTextElement(
						"DeviceType",
						"14",
						messageNode);
			}

			XmlBuilder.addIntElement("Version", ProtocolVersions.getInstance().getProtocolVersion(), messageNode);
			xml = XmlBuilder.toXmlString(messageNode);
	    } catch (Exception e) {
			LogUtility.logException("IdentificationXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in xmlgeneration of generateIdentificationMessage ", e);
		}				
		return xml;
	}		
}
