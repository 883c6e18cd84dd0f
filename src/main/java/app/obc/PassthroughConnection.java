package app.obc;

import app.bluetooth.BluetoothCommunicator;
import app.bluetooth.CommChannel;
import app.dispatch.DefaultMessageDispatcher;

import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationDataParser;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.senders.PlanningCommunicationSender;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import protocol.message.Message2;

/**
 * The pass-through link to an OBC at a pair key "ip:port": messages are written as they are, with no
 * framing, acks or queues, and whatever comes back goes straight to the data parser.
 */
public final class PassthroughConnection extends ObcConnectionBase {

    private static final String TAG = "PassthroughConnection";

    /** The link came up and the planning is still to be asked for (the framed link's checkFirstAlive). */
    private boolean checkFirstContact;

    public PassthroughConnection(BluetoothCommunicator connection) {
        super(connection);
    }

    @Override
    public void sendText(String address) {
        connection.setupCommunication(address, this);
    }

    /** Writes the message if connected and reports it sent; otherwise reports it failed. */
    @Override
    public void handleMessage(Message2 message) {
        if (connection.isConnected()) {
            connection.sendData(message.getPayload(), message.getSeparator());
            DefaultMessageDispatcher.onSent(CommChannel.BLUETOOTH, message.getValue());
            ObcCommunicationControl.getInstance().setDataSyncing(false);
        } else {
            DefaultMessageDispatcher.onNotSent(CommChannel.BLUETOOTH, message.getValue());
            ObcCommunicationControl.getInstance().setDataSyncing(true);
        }
    }

    @Override
    public void reportSent(BigInteger messageId, int uniqueFunctionCode, Object[] callbackArguments) {
        DefaultMessageDispatcher.onSent(CommChannel.BLUETOOTH, messageId);
    }

    /** Transfer ids are not used by the pass-through. */
    @Override
    public int getChannelCount() {
        return 1;
    }

    @Override
    public String getAddress() {
        return connection != null ? connection.getAddress() : null;
    }

    @Override
    public void onConnected() {
    }

    /** False while the last message's end tag is still to come; handled messages are never handed again. */
    @Override
    public boolean sendBytes(byte[] data) {
        if (!new String(data, StandardCharsets.UTF_8).trim().endsWith("</TxFlex>")) {
            return false;
        }
        ObcCommunicationDataParser.getInstance().parseDataReceived(data, 1);
        return true;
    }

    @Override
    public void onPairingChanged(boolean isPaired, ConnectionState connectionState) {
        Log.v(TAG, "pairingChanged");
        if (!isPaired) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "PassthroughConnection pairingChanged to ConnectionState SEARCHING");
            ObcCommunicationControl.getInstance().retrySearching();
        } else if (connectionState != ConnectionState.CONNECTED) {
            checkFirstContact = true;
        }
        // No alives cross the pass-through: once the OBC's Connect is in, the link asks for the planning
        // as the framed link does on its first alive (ObcCommunicationProtocol.resetConnectionState).
        if (isPaired && checkFirstContact && ObcCommunicationControl.getInstance().isPairingConnectReceived() && ProtocolVersions.from(7)) {
            checkFirstContact = false;
            new PlanningCommunicationSender().sendPlanningRequest();
        }
    }

    /** Nothing is batched, stored or queued here. */
    @Override
    public void setCooldown(boolean cooldown) {
    }

    @Override
    public void setEnabled(boolean removeVersion1Messages) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void stop() {
        Log.v(TAG, "stop");
        if (connection != null) {
            new Thread(connection::stop).start();
        }
    }

    /** Nothing is queued or timed on the pass-through. */
    @Override
    public long getTimeout() {
        return 0;
    }

    @Override
    public long getLastActivity() {
        return 0;
    }
}
