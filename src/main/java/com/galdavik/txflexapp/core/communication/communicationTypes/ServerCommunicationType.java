/*
 * Defines the server-side connection contract, adding setup from a base URL, sending
 * ServerSendData tagged with a long id, and connection-state updates to the shared connection
 * interface.
 */
package com.galdavik.txflexapp.core.communication.communicationTypes;

import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocolInterface;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;

public interface ServerCommunicationType extends CommunicationType {

    void write(long id, ServerSendData serverSendData);

    void setConnected(boolean isConnected);

    void connectionChanged();

    void waitOnDisconnect();

    /**
     * Takes a base URL where the OBC counterpart takes a MAC address, and pairs it with the server
     * protocol interface.
     */
    void setupCommunication(String baseUrl, ServerCommunicationProtocolInterface serverCommunicationProtocolInterface);


}
