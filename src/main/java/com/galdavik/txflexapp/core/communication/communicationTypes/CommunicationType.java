package com.galdavik.txflexapp.core.communication.communicationTypes;

/** Common interface for all types of Communication types (e.g., Bluetooth, REST, TCP/IP) */
public interface CommunicationType {

    /**
     * RestService.stop() only calls disconnect(), but other implementations may differ.
     */
    void disconnect();

    boolean isConnected();

    void  stop();
}
