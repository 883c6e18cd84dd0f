package com.galdavik.txflexapp.core.communication.protocols;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ObcCommunicationDataParser;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.Message;
import com.galdavik.txflexapp.core.communication.communicationTypes.ObcCommunicationType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

/**
 * Passthrough version of the ObcCommunicationProtocol.
 * The passthrough method just sends and receives data without any structure.
 *
 */
public final class ObcCommunicationPassthrough extends ObcCommunicationProtocolBase {

    private static final String TAG = "ObcCommunicationPassthrough";

    public ObcCommunicationPassthrough(ObcCommunicationType communicationType) {
        super(communicationType);
    }

    @Override
    public void setupCommunication(String macAddress) {
        communicationType.setupCommunication(macAddress, this);
    }

    @Override
    public ObcCommunicationType getCommunicationType() {
        return communicationType;
    }

    /**
     * Sends the given data if currently connected and reports the message as sent.
     * Otherwise the message is reported as failed.
     *
     * @param message  the message to send
     */
    @Override
    public void sendData(final Message message) {
        // The connection is checked before writing. When not connected, nothing is written, the
        // message is reported failed and syncData gets true instead of false.
        if (communicationType.isConnected()) {
            communicationType.write(message.getData(),
                                    message.getOriginalStringData());
            reportSuccessMessage(message.getCallbackId());
            ObcCommunicationControl.getInstance().syncData(false);
        } else {
            reportFailedMessage(message.getCallbackId());
            ObcCommunicationControl.getInstance().syncData(true);
        }

    }

    @Override
    public void stop() {
        Log.v(TAG, "stop");
        if (communicationType != null) {
            // communicationType.stop() runs on a new thread, so this method returns without
            // waiting for it and nothing orders it against later calls.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    communicationType.stop();
                }
            }).start();
        }
    }

    /**
     * sendData writes directly and keeps no queue here, so there is nothing to clear.
     */
    @Override
    public void clearMessageQueue() {

    }

    @Override
    public void clearOutOfRange() { }

    @Override
    public void connectionMade() {
    }

    /**
     * Passes the given data package to the ObcCommunicationDataParser.
     *
     * @param data       the data package to parse
     * @return  the result of the parser
     */
    @Override
    public boolean dataReceived(byte[] data) {
        // The fixed second argument 1 is passed on every call. The parser's result is returned
        // unchanged.
        return ObcCommunicationDataParser.getInstance().parseDataReceived(data, 1);
    }

    @Override
    public void pairingChanged(boolean bAsFleet, ConnectionState newState) {
        Log.v(TAG, "pairingChanged");
        // Only non-fleet pairing changes act. newState is ignored, and the log always names
        // SEARCHING.
        if (!bAsFleet) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "ObcCommPassThrough pairingChanged to ConnectionState SEARCHING");
            ObcCommunicationControl.getInstance().goToSearching();
        }
    }

    @Override
    public void forceDisconnect() { }

    @Override
    public int getNewTransferIdForSending() {
        return 1; //transferId not used for passthrough
    }

    @Override
    public String getCurrentDeviceMacAddress() {
        // Returns null when no communication type was given to the constructor.
        return communicationType != null ? communicationType.getTargetDeviceMacAddress() : null;
    }
}
