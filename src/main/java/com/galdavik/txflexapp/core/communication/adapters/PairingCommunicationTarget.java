/*
 * Declares the pairing, unpairing and pairing-status requests for this device.
 */
package com.galdavik.txflexapp.core.communication.adapters;

public interface PairingCommunicationTarget {
    void pairDeviceOnSky();

    void unpairDeviceFromSky();

    void getPairedToSkyStatus();
}
