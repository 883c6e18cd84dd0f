/*
 * Reads an identification message for the truck and its device, storing each recognised child
 * value in shared preferences as it is met. After the loop it sets the device name on the
 * onboard-computer connection, sends the identification and the default sensor configurations,
 * clears trailer notes, and closes the trailer for supported device types. Child tags are walked
 * in document order by NodeIterator and matched by name, and unknown tags are ignored. The two
 * controllers are injected in the constructor, and parseXml always returns false.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.controllers.sensors.SensorConfigurationController;

import bluetooth.control.ObcCommunicationControl;

import app.comm.adapter.IdentificationCommunicationAdapter;
import app.comm.adapter.IdentificationSender;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import com.galdavik.txflexapp.constants.ProtocolVersions;

import com.galdavik.txflexapp.logic.NodeIterator;
import app.text2.XmlNodeUtils;

import org.w3c.dom.Node;

import app.controller.DocumentController;
import app.controller.TrailerController;

/**
 * Binnenkomende xml voor een identificatie, met de tags Mac, Name, TruckCode, ExternalCode,
 * DeviceSerial, DeviceType en Version.
 */
public final class XmlParserIdentification extends XmlParserBase implements XmlParser {

    DocumentController documentController;

    TrailerController trailerController;

    /**
     * Each parser instance owns its own sender, created together with the instance.
     */
    private final IdentificationSender identificationCommunication = new IdentificationCommunicationAdapter();

    private SensorConfigurationController sensorConfigurationController;

    public XmlParserIdentification() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Created on first use and then reused for the life of this parser instance.
     */
    private SensorConfigurationController getSensorConfigurationController() {
        if (sensorConfigurationController == null)
            sensorConfigurationController = new SensorConfigurationController();

        return sensorConfigurationController;
    }

    @Override
    public boolean parseXml(Node xmldata, int calledFrom) {
        // "No Info" is used as the device name when no Mac tag arrives and the Name value is
        // absent or empty.
        String mac = "No Info";
        String licensePlate = "";
        String deviceType = "";

        SharedPreferencesWrapper appSharedPreferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        NodeIterator xml = new NodeIterator(xmldata);

        while (xml.moveToNext()) {
            Node node = xml.getNode();

            if (XmlNodeUtils.nameEquals(node, "Mac")) {
                mac = XmlNodeUtils.getString(node);
            } else if (XmlNodeUtils.nameEquals(node, "Name")) {
                // When Name appears more than once, the last value wins, both here and in
                // preferences.
                licensePlate = XmlNodeUtils.getString(node);
                appSharedPreferences.putString("truckLicensePlate", licensePlate);
            } else if (node.getNodeName().equalsIgnoreCase("TruckCode")) {
                appSharedPreferences.putString("TruckCode", XmlNodeUtils.getString(node));
            } else if (node.getNodeName().equalsIgnoreCase("ExternalCode")) {
                appSharedPreferences.putString("ExternalCode", XmlNodeUtils.getString(node));
            } else if (node.getNodeName().equalsIgnoreCase("DeviceSerial")) {
                // When the incoming serial is non-empty and differs from the stored one, showError
                // receives the previously stored serial. For example, stored "A" and incoming "B"
                // calls showError("A") and then stores "B". A first serial, compared against the
                // default "", also triggers showError(""). The incoming value is stored in every
                // case, even when it is empty.
                String serial = XmlNodeUtils.getString(node);
                String lastSerial = appSharedPreferences.getString("ImeiTxsky", "");
                if (!serial.isEmpty() && !lastSerial.equals(serial)) {
                    documentController.showError(lastSerial);
                }
                appSharedPreferences.putString("ImeiTxsky", serial);
            } else if (XmlNodeUtils.nameEquals(node, "DeviceType")) {
                deviceType = XmlNodeUtils.getString(node);
                appSharedPreferences.putString("SkyDeviceType", deviceType);
            } else if (XmlNodeUtils.nameEquals(node, "Version")) {
                // The integer from the Version tag is handed to the ProtocolVersions singleton.
                int skyVersion = XmlNodeUtils.getInteger(node);
                ProtocolVersions.getInstance().setSkyAppProtocolVersion(skyVersion);
            }
        }

        // For example, Name "AB-12" gives "AB-12". Without a Name value, the Mac value is used, or
        // "No Info" when that is missing too.
        final String truckIdentification = !licensePlate.isEmpty() ? licensePlate : mac;
        ObcCommunicationControl.getInstance().setDeviceName(truckIdentification);

        // These steps run only after every tag has been stored, and they run even when the message
        // held no known tags.
        identificationCommunication.sendIdentification(calledFrom);
        getSensorConfigurationController().sendDefaultSensorConfigurations();

        trailerController.clearNotes();

        // deviceType is "" when no DeviceType tag arrived, and SharedPrefsUtility decides whether
        // that counts as supported.
        if (SharedPrefsUtility.isSupportedSkyDeviceType(deviceType)) {
            trailerController.close();
        }

        return false;
    }
}
