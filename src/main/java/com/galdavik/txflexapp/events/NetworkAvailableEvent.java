/*
 * Event wrapping a raw integer connection state from ConnectionState codes.
 */
package com.galdavik.txflexapp.events;

import com.galdavik.txflexapp.core.communication.ConnectionState;

public class NetworkAvailableEvent {
    private int connectionState;
    public NetworkAvailableEvent(int connectionState) {
        this.connectionState = connectionState;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Counts the network as available for both CONNECTED and SEARCHING codes. Any other state
     * value gives false.
     */
    public boolean isNetworkAvailable() {
        return connectionState == ConnectionState.CONNECTED.getValue() ||
                connectionState == ConnectionState.SEARCHING.getValue();
    }
}
