/*
 * Collects device facts into a Diagnostics message: OS name and release, manufacturer, model,
 * scanner state, a stored error code, the Bluetooth adapter name and the app version name. Each
 * becomes a child element in a fixed order. Any exception, for example from the scanner or the
 * preferences lookup, is logged and the method returns null.
 */
package app.xml.messages;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.PackageUtility;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.camScanner.CamScanner;

import org.w3c.dom.Node;

public abstract class DiagnosticsMessage extends XmlBuilder {

	public static String generateDiagnostics() {
		String xml = null;
		try {
			Node diagnostics = XmlBuilder.addElement("Diagnostics", XmlBuilder.createDocumentRoot());
			XmlBuilder.addTextElement("Os", "Android", diagnostics);
			XmlBuilder.addTextElement("OsVersion", Build.VERSION.RELEASE, diagnostics);
			XmlBuilder.addTextElement("Manufacturer", Build.MANUFACTURER, diagnostics);
			XmlBuilder.addTextElement("DeviceName", Build.MODEL, diagnostics);

			// Placeholder sent as BluetoothName when the device reports no default Bluetooth
			// adapter.
			String bthName = "BthName";
			if (BluetoothAdapter.getDefaultAdapter() != null)
			{
				bthName = BluetoothAdapter.getDefaultAdapter().getName();
			}

			CamScanner scp = CamScanner.getInstance(FlexApplication.getAppContext());			
			// Reads the stored code as a long, passing -1 as the default to readLong, then narrows
			// it to int for the CamScannerLicense element written below.
			int errorCode = (int)SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readLong("scanner_error_code", -1);
			XmlBuilder.addTextElement("CamScannerAppState", scp.getScannerState(), diagnostics);

			XmlBuilder.addIntElement("CamScannerLicense", errorCode, diagnostics);
			XmlBuilder.addTextElement("BluetoothName", bthName, diagnostics);
			XmlBuilder.addTextElement("FlexAppVersion", PackageUtility.getAppVersionName(), diagnostics);
			xml = XmlBuilder.toXmlString(diagnostics);
	    } catch (Exception e) {
			LogUtility.logException("DiagnosticsXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in xmlgeneration of generateDiagnosticMessage.", e);
		}				
		return xml;
	}

}
