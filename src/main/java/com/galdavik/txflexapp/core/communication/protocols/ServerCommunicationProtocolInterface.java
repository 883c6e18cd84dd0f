/*
 * Declares what the app uses to talk to the server: setting up and stopping a
 * ServerCommunicationType, sending messages with a report id, and receiving the transport's
 * callbacks (data, errors, pairing and connection changes), keyed by the id that sendData assigned
 * to each message.
 */
package com.galdavik.txflexapp.core.communication.protocols;

import com.galdavik.txflexapp.core.communication.communicationTypes.ServerCommunicationType;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;

import java.math.BigInteger;

public interface ServerCommunicationProtocolInterface {
    ServerCommunicationType getCommunicationType();
    void setCommunicationType(ServerCommunicationType communicationType);

    void sendData(BaseMessage data, boolean requestHomePairingState, int httpType, boolean queueOnFail, boolean asyncCall, BigInteger reportInformation, boolean getFirmware);

    void connectionChanged();

    boolean getConnectionCheckPassed();
    void setConnectionCheckPassed(boolean value);

    boolean commprotocolExists();
    String getServerConnectionString();

    void stop();

    boolean errorReceived(long key, com.galdavik.txflexapp.core.communication.rest.Error error);

    boolean dataReceived(String data, long messageId, String clbkMessageType);

    void pairingChanged(boolean paired);

    void connectionMade();

    void forceDisconnect(boolean alarmRequest);

    /**
     * In the implementation shown, messageSender (named calledFrom there) decides whether setup
     * also checks the existing pairing, starts a new one, or does neither.
     */
    void setupCommunication(String url, int messageSender);
}
