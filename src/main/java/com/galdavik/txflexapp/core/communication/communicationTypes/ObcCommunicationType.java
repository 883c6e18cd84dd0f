package com.galdavik.txflexapp.core.communication.communicationTypes;

import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocolInterface;

/**
 * Device-side channel addressed by MAC address; the single-argument write goes to the device that
 * getTargetDeviceMacAddress reports as currently paired.
 */
public interface ObcCommunicationType extends CommunicationType {

    /** Used to setup communication with TargetDevice */
    void setupCommunication(String macAddress, ObcCommunicationProtocolInterface protocolInterface);

    /** Method used to write data to the target device. The target device MacAddress needs to be provided
     * in order to transfer data to a specific (paired) device. */
    void write(byte[] bytes, String targetDeviceMacAddress);

    /** Method used to write data to the currently paired target device */
    void write(byte[] bytes);


    /** Get the MacAddress identifier for the currently paired Target Device */
    String getTargetDeviceMacAddress();
}
