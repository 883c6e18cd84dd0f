package app.obc;

import app.bluetooth.BluetoothCommunicator;

import com.galdavik.txflexapp.core.communication.ConnectionState;

import java.math.BigInteger;

import protocol.message.Message2;

/**
 * One link to an on-board computer as ObcCommunicationControl drives it, over a transport
 * (BluetoothCommunicator) that hands its events back here: the framed Bluetooth protocol
 * (ObcCommunicationProtocol) or the plain TCP pass-through (PassthroughConnection).
 */
public interface ObcConnection {

    BluetoothCommunicator getConnection();

    boolean isConnected();

    /** Connects the transport to the given address and starts the link. */
    void sendText(String address);

    /** Queues a message (data, reply, logging, ack or alive) for sending. */
    void handleMessage(Message2 message);

    /** Reports the message as sent to its callback (also one that is not sent on), with the callback's function code and arguments. */
    void reportSent(BigInteger messageId, int uniqueFunctionCode, Object[] callbackArguments);

    /** The transfer id for the next message to send. */
    int getChannelCount();

    String getAddress();

    /** Called by the transport once it is connected. */
    void onConnected();

    /** Called by the transport with the bytes it received; false while a frame is incomplete. */
    boolean sendBytes(byte[] data);

    void onPairingChanged(boolean isPaired, ConnectionState connectionState);

    /** Holds back the next batch of log messages. */
    void setCooldown(boolean cooldown);

    /** Deletes the messages stored for the current address. */
    void setEnabled(boolean removeVersion1Messages);

    /** Clears the queues kept while the OBC is out of range. */
    void onStop();

    /** Forces the current connection to be dropped. */
    void reset();

    void stop();

    long getTimeout();

    long getLastActivity();
}
