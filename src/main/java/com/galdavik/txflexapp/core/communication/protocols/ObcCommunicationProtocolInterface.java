package com.galdavik.txflexapp.core.communication.protocols;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.Message;
import com.galdavik.txflexapp.core.communication.communicationTypes.ObcCommunicationType;

import java.math.BigInteger;

/**
 * Handles low level communication to send and receive packages.
 * This works together with the ObcCommunicationDataParser.
 *
 */
public interface ObcCommunicationProtocolInterface {
    /**
     * Getter for the current instance of ObcCommunicationType.
     *
     * @return the ObcCommunicationType set to this custom protocol
     */
    public ObcCommunicationType getCommunicationType();

    /**
     * Sets up communication objects.
     */
    public void setupCommunication(String macAddress);

    /**
     * We cleanup anything in case necessary.
     */
    public void stop();


    /**
     * This is called when a connection has been established.
     */
    public void connectionMade();

    /**
     * Forces the current connection to be dropped.
     */
    public void forceDisconnect();

    /**
     * Parses the given data package.
     *
     * @param data       the data package to parse
     * @return  True if the data was parsed successfully
     */
    public boolean dataReceived(byte[] data);

    /**
     * This is called when the pairing has changed.
     */
    public void pairingChanged(boolean bAsFleet, ConnectionState newConnectionState);

    /**
     * Clears the queued messages.
     */
    public void clearMessageQueue();

    /**
     * Handler for sending out data when coming out of range
     */
    public void clearOutOfRange();

    /**
     * Sends the given message.
     */
    void sendData(Message message);

    /**
     * Reports a successfully sent message for the given callback id. Only success reporting is
     * part of this interface. Failure reporting exists only in ObcCommunicationProtocolBase, so
     * callers holding just the interface cannot report failures.
     */
    void reportSuccessMessage(BigInteger callbackId);

    /**
     * Returns the id of a transfer that can be sent.
     *
     * @return  id to be used for next data transfer
     */
    public int getNewTransferIdForSending();

    /**
     * Getter for current Device mac address
     *
     * @return  the MAC address of the (paired) OBC
     */
    public String getCurrentDeviceMacAddress();
}
