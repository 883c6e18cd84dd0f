/*
 * Collects device and app facts into one Diagnostics XML element and returns its text: OS release,
 * manufacturer, model, camera scanner state, a stored scanner error code, the Bluetooth name and
 * the app version name. Values come from Android Build fields, the default Bluetooth adapter, the
 * CamScanner instance, shared preferences and PackageUtility, all read at call time. Any exception
 * is logged and gives a null return.
 */
package com.galdavik.txflexapp.core.communication.xml;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.camScanner.CamScanner;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.PackageUtility;
import app.events.SharedPreferencesWrapper;

import org.w3c.dom.Node;

public final class DiagnosticsXmlGeneration extends XmlGenerationBase {
    private static final String TAG = DiagnosticsXmlGeneration.class.getSimpleName();

    public static String generateDiagnosticMessage() {
        try {
            Node rootNode = getRootNode();
            Node node = XmlGenerationBase.addObjectNode("Diagnostics", rootNode);

            XmlGenerationBase.addValueNode("Os", "Android", node);
            XmlGenerationBase.addValueNode("OsVersion", Build.VERSION.RELEASE, node);
            XmlGenerationBase.addValueNode("Manufacturer", Build.MANUFACTURER, node);
            XmlGenerationBase.addValueNode("DeviceName", Build.MODEL, node);

            // Sent as the Bluetooth name only when the device has no Bluetooth adapter.
            String bluetoothName = "BthName";

            if (BluetoothAdapter.getDefaultAdapter() != null) {
                bluetoothName = BluetoothAdapter.getDefaultAdapter().getName();
            }

            Context context = FlexApplication.getAppContext();
            CamScanner scanner = CamScanner.getInstance(context);
            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
            // The error code is stored as a long and narrowed to int; when the key was never
            // stored, the default -1L gives -1.
            int errorCode = (int) sharedPreferencesWrapper.getValue("scanner_error_code", -1L);

            XmlGenerationBase.addValueNode("CamScannerAppState", scanner.getScannerState(), node);
            // CamScannerLicense carries the stored error code read above, not a value asked of the
            // scanner.
            XmlGenerationBase.addValueNode("CamScannerLicense", errorCode, node);
            XmlGenerationBase.addValueNode("BluetoothName", bluetoothName, node);

            XmlGenerationBase.addValueNode("FlexAppVersion", PackageUtility.getAppVersionName(), node);

            return XmlGenerationBase.getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of " +
                    "generateDiagnosticMessage.", e);
        }

        return null;
    }
}
