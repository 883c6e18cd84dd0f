/*
 * Wraps one ServerCommunicationProtocolInterface and answers each ServerProtocol call by
 * forwarding it, so REST request code that reports to a ServerProtocol reaches that protocol.
 * Replies go to dataReceived. Send errors become an Error built from the HTTP code, message and
 * error body. Pairing maps onto pairingChanged, and setup-complete onto the protocol's
 * connection-check flag. The keep-alive, token and queue-reset calls act only when the protocol's
 * current communication type is a RestService; otherwise they do nothing.
 */
package com.galdavik.txflexapp.core.communication.protocols;

import com.galdavik.txflexapp.core.communication.callback.UniqueMessageIdCallbackRepository;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.core.communication.communicationTypes.ServerCommunicationType;
import com.galdavik.txflexapp.core.communication.rest.Error;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;
import com.galdavik.txflexapp.jsonMessages.FlexBluetoothDeviceDetails;

import java.math.BigInteger;

import app.bluetooth.RestCommunicator;
import app.comm.callback.Callback;
import app.obc.ServerProtocol;
import app.request.RequestError;
import bluetooth.control.ObcCommunicationControl;

/**
 * A ServerCommunicationProtocolInterface seen as the ServerProtocol that RestService and its request tasks report to,
 * so that RestService can be the REST ServerCommunicationType of ServerCommunicationControl/ServerCommunicationProtocol:
 * replies, errors and pairing changes reach that protocol.
 */
public final class ServerProtocolAdapter implements ServerProtocol {
    /**
     * Fixed at construction. Each method reads the protocol's communication type afresh, so
     * changing that type changes what getListener returns.
     */
    private final ServerCommunicationProtocolInterface protocol;

    public ServerProtocolAdapter(ServerCommunicationProtocolInterface protocol) {
        this.protocol = protocol;
    }

    @Override
    public RestCommunicator getListener() {
        // null when the current type is not a RestCommunicator. The RestService-only methods below
        // then fail their instanceof check and do nothing.
        return protocol.getCommunicationType() instanceof RestCommunicator ? (RestCommunicator) protocol.getCommunicationType() : null;
    }

    /** ServerCommunicationProtocol holds back no message. */
    @Override
    public boolean canSendMessage(BaseMessage baseMessage) {
        return true;
    }

    @Override
    public void enablePairing() {
        // Always reports paired true. Reporting false goes through onPairingChanged instead.
        protocol.pairingChanged(true);
    }

    @Override
    public void onConnectionChanged() {
        protocol.connectionChanged();
    }

    @Override
    public String getServerName() {
        return protocol.getServerConnectionString();
    }

    @Override
    public boolean handleSendError(long messageId, ServerSendData data, RequestError error, boolean exceededMaxResends) {
        // data and exceededMaxResends are not passed on. The result is whatever errorReceived
        // returns.
        return protocol.errorReceived(messageId, new Error(error.getHttpCode(), error.getMessage(), error.getErrorBody()));
    }

    @Override
    public boolean handleDataReceived(String json, long messageId, String messageType) {
        return protocol.dataReceived(json, messageId, messageType);
    }

    @Override
    public void setListener(RestCommunicator communicator) {
        // A communicator that does not also implement ServerCommunicationType makes this cast
        // throw ClassCastException.
        protocol.setCommunicationType((ServerCommunicationType) communicator);
    }

    @Override
    public boolean isSetupComplete() {
        // The adapter keeps no state of its own. Setup complete is read from, and written to, the
        // protocol's connection-check flag.
        return protocol.getConnectionCheckPassed();
    }

    @Override
    public void setSetupComplete(boolean setupComplete) {
        protocol.setConnectionCheckPassed(setupComplete);
    }

    @Override
    public void sendMessage(BaseMessage data, boolean requiresTimestamp, int retryLimit, boolean requiresAck, boolean highPriority, BigInteger reportInformation, Callback callback, boolean addDeviceType, long sessionId) {
        // callback and sessionId are not passed on. sendData receives the remaining arguments
        // unchanged.
        protocol.sendData(data, requiresTimestamp, retryLimit, requiresAck, highPriority, reportInformation, addDeviceType);
    }

    @Override
    public void sendMessageWithDefaults(BaseMessage data, boolean requiresTimestamp, int retryLimit, boolean requiresAck, boolean highPriority, BigInteger reportInformation, Callback callback, boolean addDeviceType) {
        // Forwards exactly as sendMessage does; the two differ only by a sessionId that neither
        // uses.
        protocol.sendData(data, requiresTimestamp, retryLimit, requiresAck, highPriority, reportInformation, addDeviceType);
    }

    /** As ServerCommunicationProtocol reports a failed message. */
    @Override
    public void reportCancelledMessage(BigInteger reportInformation, int callbackUniqueFunctionCode, Object[] errorCallbackArguments) {
        // Zero marks a message with no registered callback, so nothing is reported. Any other id
        // is failed on the REST channel, and the function code and arguments are ignored.
        if (!BigInteger.ZERO.equals(reportInformation)) {
            UniqueMessageIdCallbackRepository.getInstance().onFailure(Communication.REST, reportInformation);
        }
    }

    @Override
    public void setupCommunication(String name, int calledFrom) {
        protocol.setupCommunication(name, calledFrom);
    }

    @Override
    public void onPairingChanged(boolean isPaired) {
        protocol.pairingChanged(isPaired);
    }

    @Override
    public void sendDeviceDetails(retrofit2.Callback callback) {
        // Nothing is sent, and callback is not invoked, unless the transport is a RestService.
        if (getListener() instanceof RestService) {
            FlexBluetoothDeviceDetails details = new FlexBluetoothDeviceDetails();
            // Example: a paired-device reading of 100 gives 100 × 0.498 − 127 = −77.2 as the
            // signal strength.
            details.setSignalStrength((float) (ObcCommunicationControl.getInstance().readPairedDeviceRssi() * 0.498 - 127));
            ((RestService) getListener()).sendKeepChannelAlive(details, callback);
        }
    }

    @Override
    public boolean hasListener() {
        // Answered by the protocol's commprotocolExists, not by getListener, so the two are
        // separate checks.
        return protocol.commprotocolExists();
    }

    @Override
    public void flushService() {
        // Only fetches the auth token, and the value returned is discarded.
        if (getListener() instanceof RestService) {
            ((RestService) getListener()).getAuthToken();
        }
    }

    @Override
    public void resetService() {
        // Clears RestService queues; any other transport is left untouched.
        if (getListener() instanceof RestService) {
            ((RestService) getListener()).clearAllQueues();
        }
    }

    @Override
    public void stop() {
        protocol.stop();
    }
}
