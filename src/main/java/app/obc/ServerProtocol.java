/*
 * Contract for the REST side of server communication, implemented by ServerCommunicationProtocol:
 * it holds the RestCommunicator listener, sends BaseMessages, takes in replies and send errors,
 * and runs setup, pairing and shutdown steps.
 */
package app.obc;

import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;

import java.math.BigInteger;

import app.comm.callback.Callback;
import app.bluetooth.RestCommunicator;
import app.request.RequestError;

public interface ServerProtocol {
    RestCommunicator getListener();

    boolean canSendMessage(BaseMessage baseMessage);

    void enablePairing();

    void onConnectionChanged();

    String getServerName();

    /**
     * The implementation always returns true; exceededMaxResends decides whether the message is
     * recorded as lost.
     */
    boolean handleSendError(long discriminatorNumber, ServerSendData errorCallbackDetails, RequestError error, boolean exceededMaxResends);

    /**
     * The implementation treats a null or empty json as a successful reply with no body.
     */
    boolean handleDataReceived(String json, long discriminatorNumber, String messageType);

    void setListener(RestCommunicator communicator);

    boolean isSetupComplete();

    void sendMessage(BaseMessage data, boolean requiresTimestamp, int retryLimit, boolean requiresAck, boolean highPriority, BigInteger callbackTimeout, Callback callbackFunction, boolean addDeviceType, long sessionId);

    void reportCancelledMessage(BigInteger callbackTimeout, int callbackUniqueFunctionCode, Object[] errorCallbackArguments);

    void setupCommunication(String name, int communicationType);

    void onPairingChanged(boolean isPaired);

    void sendDeviceDetails(retrofit2.Callback callback);

    boolean hasListener();

    void flushService();

    void setSetupComplete(boolean setupComplete);

    void resetService();

    void sendMessageWithDefaults(BaseMessage data, boolean requiresTimestamp, int retryLimit, boolean requiresAck, boolean highPriority, BigInteger callbackTimeout, Callback callbackFunction, boolean addDeviceType);

    void stop();
}
