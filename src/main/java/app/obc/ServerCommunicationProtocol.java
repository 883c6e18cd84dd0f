/*
 * Drives REST communication with the server. Outgoing messages are wrapped with headers and kept
 * in pendingSends until the RestCommunicator listener reports a reply or an error, and each
 * outcome becomes a success, error or cancel report through messageDispatcher when the report
 * information is nonzero. JSON replies either store channel and token details, start push,
 * schedule a retry, or force a disconnect when pairing is reported lost. Messages that reached
 * their retry limit are remembered in lostMessages so that matching messages are refused for a
 * while. A listener must be set through setListener before setup or sending, and stop drops it
 * again.
 */
package app.obc;

import com.galdavik.txflexapp.core.communication.ServerCommunicationDataParser;

import app.comm.adapter.DefaultRetryHandler;
import app.comm.adapter.RetryHandler;

import app.comm.callback.Callback;
import app.dispatch.DefaultMessageDispatcher;
import app.dispatch.MessageDispatcher;

import app.push.pubnub.PushCommunicationControl;

import android.content.SharedPreferences;
import android.util.Pair;

import com.google.gson.Gson;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;
import com.galdavik.txflexapp.jsonMessages.CompleteFlexMessage;
import com.galdavik.txflexapp.jsonMessages.ErrorMessage;
import com.galdavik.txflexapp.jsonMessages.ErrorParsing;
import com.galdavik.txflexapp.jsonMessages.FlexBluetoothDeviceDetails;
import com.galdavik.txflexapp.jsonMessages.IRectifyableMessage;
import com.galdavik.txflexapp.jsonMessages.OBCHeader;
import com.galdavik.txflexapp.jsonMessages.OTAHeader;
import com.galdavik.txflexapp.jsonMessages.ParentMessage;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import app.planning2.AtHomePlanningContract;

import org.json.JSONException;
import org.json.JSONObject;

import app.controller.VehicleEvents;
import app.controller.MessageSink;

import app.bluetooth.CommChannel;
import app.bluetooth.RestCommunicator;
import app.flex.FlexApplication;
import app.events.SharedPreferencesWrapper;
import app.instructionset.InstructionSetService;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.presenter.PlanningOverviewPresenter;
import app.presenter.provider.DeviceConnectionHandler;
import app.request.RequestError;
import app.session.UserSessionImpl;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;


public final class ServerCommunicationProtocol implements ServerProtocol {

    /**
     * Retry scheduler shared by setup, by a first unknown-exception reply and by a push start that
     * fails.
     */
    public final RetryHandler retryHandler = new DefaultRetryHandler();

    @Inject
    public UserSessionImpl serverConnector;
    @Inject
    public DeviceConnectionHandler connectionManager;
    @Inject
    public InstructionSetService dataPlanner;
    @Inject
    public VehicleEvents deviceSettings;
    @Inject
    public AtHomePlanningContract messageSender;
    @Inject
    public PlanningCommunicationTarget sessionStore;
    @Inject
    public PlanningOverviewPresenter logSyncManager;

    @Inject
    public PlanningRepository dataStore;
    @Inject
    public PlanningRequestFactory configStore;
    @Inject
    public MessageSink bluetoothState;

    /**
     * Built once in the constructor from the injected collaborators; every success, error and
     * cancel report goes through it on the REST channel.
     */
    public MessageDispatcher messageDispatcher;
    /**
     * The communicator that actually sends; null until setListener and again after stop, and most
     * methods check for null before using it.
     */
    public RestCommunicator listener = null;
    /**
     * Keyed by System.currentTimeMillis() at the time of sending, moved on to the next free value
     * when that key is already in use. An entry is removed when that message id gets a reply or an
     * error.
     */
    public Map<Long, ServerSendData> pendingSends = new HashMap<>();

    /**
     * Set by runSetupCommunication for any communication type except 37, or directly through
     * setSetupComplete.
     */
    public boolean setupComplete = false;
    public String serverName = "";
    /**
     * Holds 0 or 1 to track back-to-back ERROR_UNKNOWN_EXCEPTION replies, and handleChannelInfo
     * resets it to 0; handleDataResponse has a local variable of the same name that does not touch
     * it.
     */
    public int errorCount = 0;
    /**
     * Messages given up at their retry limit, keyed by the first element of
     * MessageKey.fromMessage; canSendMessage reads it, and handleSendError fills and prunes it.
     */
    public Map<String, MessageKey> lostMessages = new HashMap<>();

    public ServerCommunicationProtocol() {
        // Injection has to come before the dispatcher is built, since the dispatcher is handed the
        // injected fields and they are still null until this call.
        FlexApplication.getInstance().getComponent().inject(this);
        this.messageDispatcher = new DefaultMessageDispatcher(
                configStore, deviceSettings, messageSender, logSyncManager,
                dataStore, bluetoothState, dataPlanner, serverConnector
        );
    }

    /**
     * Handles a reply with no body: for unpairing it clears the stored server timestamp and stops
     * the listener from sending, while any other message name turns sending on.
     */
    public final void handleSuccessResponse(String messageName) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                "ServerCommunicationProtocol dataReceived: no error and empty response on " + messageName);

        if (messageName.equals("UnPairDeviceFromSkyV2")) {
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("ServerTimestamp", "");
            if (listener != null) {
                listener.setSending(false);
            }
        } else if (listener != null) {
            LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                    "  handleVoidResponse communicationType " + listener);
            listener.setSending(true);
        }
    }

    /**
     * Runs on the thread started by setupCommunication and prefixes that thread's name. Without a
     * listener it returns before storing serverName; otherwise it stores the name and sends the
     * setup request through the listener before marking setup complete and scheduling a retry.
     */
    public final void runSetupCommunication(String serverName, int communicationType) {
        Thread currentThread = Thread.currentThread();
        currentThread.setName("ServerProtSetupComm_" + currentThread.getName());

        if (listener == null) {
            return;
        }

        this.serverName = serverName;
        listener.sendRequest(serverName, this);

        // Communication type 37 leaves the setup incomplete and starts nothing
        if (communicationType != 37) {
            setupComplete = true;
            // Type 9 picks the offline retry schedule; every other type apart from 37 picks the
            // normal one.
            if (communicationType == 9) {
                retryHandler.scheduleOfflineRetry();
            } else {
                retryHandler.scheduleRetry();
            }
            LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER,
                    "setupcommunication at end");
        }
    }

    /**
     * Restores each pending send's retry count and reports it as cancelled; forceDisconnect calls
     * this before clearing the REST queues.
     */
    public final void removeAllMessages() {
        LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "RemoveAllMessages");
        for (ServerSendData serverSendData : pendingSends.values()) {
            serverSendData.restoreRetryCount();
            reportCancelledMessage(serverSendData.getReportInformation(), serverSendData.getCallbackUniqueFunctionCode(), serverSendData.getCallbackArguments());
        }
    }

    /**
     * A report information of zero is treated as no report wanted, so nothing is dispatched; the
     * success and cancel reports use the same check.
     */
    public final void reportErrorMessage(BigInteger reportInformation, int callbackUniqueFunctionCode, Object[] callbackArguments, RequestError requestError) {
        if (!BigInteger.ZERO.equals(reportInformation)) {
            messageDispatcher.reportError(CommChannel.REST, reportInformation, callbackUniqueFunctionCode, callbackArguments, requestError);
        }
    }

    public void reportSuccessMessage(BigInteger reportInformation, int callbackUniqueFunctionCode, Object[] callbackArguments) {
        LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  reportSuccessMessage  " + reportInformation);
        if (!BigInteger.ZERO.equals(reportInformation)) {
            messageDispatcher.reportSuccess(CommChannel.REST, reportInformation, callbackUniqueFunctionCode, callbackArguments);
        }
    }

    @Override
    public RestCommunicator getListener() {
        return listener;
    }

    @Override
    public boolean canSendMessage(BaseMessage message) {
        // A ParentMessage is judged by the message it wraps.
        if (message instanceof ParentMessage) {
            message = ((ParentMessage) message).flexMessage.message;
        }
        // Only an IRectifyableMessage that yields a key and has an entry in lostMessages can be
        // refused; anything else may always be sent.
        if (!(message instanceof IRectifyableMessage)) {
            return true;
        }
        Pair<String, MessageKey> qpfMessageKeyPair2 = MessageKey.fromMessage(message);
        if (qpfMessageKeyPair2 == null) {
            return true;
        }

        if (!lostMessages.containsKey(qpfMessageKeyPair2.first)) {
            return true;
        }
        MessageKey failMessageKey = lostMessages.get(qpfMessageKeyPair2.first);
        // Refused only while the entry's counter is at least 1 and it was created within 40 * 60 =
        // 2400 seconds; with createdAt 1000 sending stays blocked up to a synced time of 3400 and
        // is allowed from 3401.
        return failMessageKey.getCounter() < 1 || failMessageKey.createdAt + 40 * 60 < TimeUtility.getSecondsSince2000Synced();
    }

    @Override
    public void enablePairing() {
        ServerCommunicationControl.getInstance().onPairingChanged(true);
    }

    @Override
    public void onConnectionChanged() {
        if (listener != null) {
            listener.resetSession();
        }
    }

    @Override
    public String getServerName() {
        return serverName;
    }

    @Override
    public boolean handleSendError(long messageId, ServerSendData data, RequestError requestError, boolean isMaxRetryReached) {
        LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "dataReceived error " + requestError.getHttpCode() + ":" + requestError.getMessage());

        // Prefer the data stored for this message id
        ServerSendData localData = pendingSends.remove(messageId);
        if (localData != null) {
            data = localData;
        }

        if (data != null) {
            reportErrorMessage(data.getReportInformation(), data.getCallbackUniqueFunctionCode(), data.getCallbackArguments(), requestError);
        }

        // Only at the retry limit is the message given up: its pending report is dropped and its
        // key is recorded in lostMessages.
        if (isMaxRetryReached && data != null) {
            BaseMessage failMessage = data.getMessage();
            DefaultMessageDispatcher.removePendingReport(data.getReportInformation());
            Pair<String, MessageKey> qpfMessageKeyPair = MessageKey.fromMessage(failMessage);
            if (failMessage != null) {
                LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                        "LOST MESSAGE - MAX count reached of message id: " + messageId + " - message name: " + data.getName()
                                + " - amount of retry attempts: " + data.getRetryCount() + " - special attributes: " + (qpfMessageKeyPair != null ? qpfMessageKeyPair.first : null));
                if (qpfMessageKeyPair != null && qpfMessageKeyPair.first != null) {
                    if (lostMessages.containsKey(qpfMessageKeyPair.first)) {
                        MessageKey failMessageKey = lostMessages.get(qpfMessageKeyPair.first);
                        // Reference comparison: when fromMessage returns the very MessageKey
                        // already stored, its counter is bumped and the method returns before
                        // pruning; any other key replaces the stored entry.
                        if (failMessageKey == qpfMessageKeyPair.second) {
                            failMessageKey.incrementCounter();
                            return true;
                        }
                    }

                    lostMessages.put(qpfMessageKeyPair.first, qpfMessageKeyPair.second);

                    // Prunes entries not updated within 60 * 60 = 3600 seconds; an entry with
                    // lastUpdated 500 is removed once the synced clock reaches 4101.
                    long currentFlexTime = TimeUtility.getSecondsSince2000Synced();
                    Iterator<Map.Entry<String, MessageKey>> iterator = lostMessages.entrySet().iterator();
                    while (iterator.hasNext()) {
                        MessageKey value = iterator.next().getValue();
                        if (value.lastUpdated + 60 * 60 < currentFlexTime) {
                            iterator.remove();
                        }
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean handleDataReceived(String data, long messageId, String messageName) {
        if (data == null || data.isEmpty()) {
            handleSuccessResponse(messageName);
        } else if (handleDataResponse(data)) {
            LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER,
                    "dataReceived GetPairedToSkyStatus API return status false, calling force disconnect programmatically");
            forceDisconnect(true);
            ServerCommunicationControl.getInstance().setPushConnected(true);
            return true;
        }

        // Report! This assumes the message is sent by the communication protocol, else this is always null
        ServerSendData success = pendingSends.remove(messageId);
        if (success != null) {
            reportSuccessMessage(success.getReportInformation(), success.getCallbackUniqueFunctionCode(), success.getCallbackArguments());
        }
        ServerCommunicationControl.getInstance().setPushConnected(true);
        return true;
    }

    @Override
    public void setListener(RestCommunicator communicator) {
        listener = communicator;
    }

    @Override
    public boolean isSetupComplete() {
        return setupComplete;
    }

    @Override
    public void sendMessage(BaseMessage data, boolean requiresTimestamp, int retryLimit, boolean requiresAck, boolean highPriority, BigInteger reportInformation, Callback uniqueFunctionCode, boolean addDeviceType, long sessionId) {
        LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "sendData data: " + (data != null ? data.getClass().getSimpleName() : "null"));

        if (data == null) {
            return;
        }

        if (!canSendMessage(data)) {
            LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Trying to send data but QPF has failed already so no sense of retrying.");
            return;
        }

        OTAHeader oTAHeader = createOtaHeader(addDeviceType);
        OBCHeader oBCHeader = new OBCHeader(sessionId);
        CompleteFlexMessage completeFlexMessage = new CompleteFlexMessage(oTAHeader, oBCHeader, data);
        ParentMessage parentMessage = new ParentMessage(completeFlexMessage);
        // Keys are send times in milliseconds made unique by stepping upward; two sends in
        // millisecond 1000 get keys 1000 and 1001.
        long messageKey = System.currentTimeMillis();
        while (pendingSends.containsKey(messageKey)) {
            messageKey++;
        }

        ServerSendData serverSendData = new ServerSendData();
        // These message types, matched by simple class name, are stored as they are; all others
        // are stored wrapped in the ParentMessage.
        if (data.getClass().getSimpleName().equals("PairDeviceToSkyV2") ||
                data.getClass().getSimpleName().equals("UnPairDeviceFromSkyV2") ||
                data.getClass().getSimpleName().equals("GetPairedToSkyStatus") ||
                data.getClass().getSimpleName().equals("LogFile") ||
                data.getClass().getSimpleName().equals("LogLine") ||
                data.getClass().getSimpleName().equals("ResetLogRequest")) {
            serverSendData.setMessage(data);
        } else {
            serverSendData.setMessage(parentMessage);
        }

        serverSendData.setReportAndCallback(reportInformation, uniqueFunctionCode);
        serverSendData.setName(data.getClass().getSimpleName());
        // Stored before scheduling so that handleDataReceived and handleSendError can look the
        // entry up by the same key.
        pendingSends.put(messageKey, serverSendData);
        listener.scheduleSend(messageKey, serverSendData);
    }

    @Override
    public void reportCancelledMessage(BigInteger callbackTimeout, int callbackUniqueFunctionCode, Object[] errorCallbackArguments) {
        if (!BigInteger.ZERO.equals(callbackTimeout)) {
            messageDispatcher.reportCancelled(CommChannel.REST, callbackTimeout, callbackUniqueFunctionCode, errorCallbackArguments);
        }
    }

    @Override
    public void setupCommunication(final String serverName, final int communicationType) {
        LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "setup communication for " + serverName);
        new Thread(() -> runSetupCommunication(serverName, communicationType)).start();
    }

    @Override
    public void onPairingChanged(boolean isPaired) {
        LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "pairingChanged to " + isPaired);
        ServerCommunicationControl.getInstance().onPairingChanged(isPaired);
    }

    @Override
    public void sendDeviceDetails(retrofit2.Callback deviceDetailsCallback) {
        // Nothing is sent unless the listener is a RestService.
        if (listener instanceof RestService) {
            int stength = ObcCommunicationControl.getInstance().readPairedDeviceRssi();
            FlexBluetoothDeviceDetails flexBluetoothDeviceDetails = new FlexBluetoothDeviceDetails();
            // The raw reading is scaled linearly; a reading of 200 gives 200 * 0.498 - 127 =
            // -27.4.
            flexBluetoothDeviceDetails.setSignalStrength((float) (stength * 0.498 - 127));
            ((RestService) listener).sendKeepChannelAlive(flexBluetoothDeviceDetails, deviceDetailsCallback);
        }
    }

    @Override
    public boolean hasListener() {
        return listener != null;
    }

    @Override
    public void flushService() {
        // With a RestService listener this only requests an auth token.
        if (listener instanceof RestService) {
            ((RestService) listener).getAuthToken();
        }
    }

    @Override
    public void setSetupComplete(boolean setupComplete) {
        this.setupComplete = setupComplete;
    }

    @Override
    public void resetService() {
        if (listener instanceof RestService) {
            ((RestService) listener).clearAllQueues();
        }
    }

    @Override
    public void sendMessageWithDefaults(BaseMessage data, boolean requiresTimestamp, int retryLimit, boolean requiresAck, boolean highPriority, BigInteger reportInformation, Callback uniqueFunctionCode, boolean addDeviceType) {
        // Same as sendMessage with session id 0.
        sendMessage(data, requiresTimestamp, retryLimit, requiresAck, highPriority, reportInformation, uniqueFunctionCode, addDeviceType, 0L);
    }

    @Override
    public void stop() {
        if (listener != null) {
            LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "stop() Started " + Thread.currentThread());
            // Flushed before being dropped; afterwards hasListener is false and
            // runSetupCommunication returns early until setListener is called again.
            listener.flush();
            listener = null;
            LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "stop() Ended " + Thread.currentThread());
        }
    }

    /**
     * When addDeviceType is true the header carries 0; otherwise the stored SkyDeviceType,
     * defaulting to "7", is parsed, and a non-numeric stored value makes Long.valueOf throw
     * NumberFormatException.
     */
    public final OTAHeader createOtaHeader(boolean addDeviceType) {
        long skyDeviceType;
        SharedPreferencesWrapper defaultSharedPreferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        if (addDeviceType) {
            skyDeviceType = 0;
        } else {
            skyDeviceType = Long.valueOf(defaultSharedPreferences.readString("SkyDeviceType", "7"));
        }

        String imeiNumber = defaultSharedPreferences.readString("ImeiTxsky", "");
        return new OTAHeader(skyDeviceType, imeiNumber);
    }

    /**
     * The connection is disabled first, then pending messages are reported cancelled and the REST
     * queues cleared, and only then is the device disconnected, erasing its paired id when asked.
     */
    public void forceDisconnect(boolean erasePairedUUID) {
        LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "calling forceDisconnect.");
        ServerCommunicationControl.getInstance().disableConnection();
        removeAllMessages();
        resetService();
        connectionManager.performDisconnect(erasePairedUUID);
    }

    /**
     * Returns true only when the caller should force a disconnect. A "Type" field hands the body
     * to handleTypeResponse and returns false. An "Errors" list whose first entry has a code ends
     * handling there. Otherwise "ChannelName" or "PairedStatus" is handled.
     */
    public final boolean handleDataResponse(String response) {
        // Local count, separate from the field of the same name: it takes the size of the error
        // list once the first error has a code.
        int errorCount = 0;
        boolean hasErrors = false;

        LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  ServerCommunicationProtocol handleDataResponse  " + response);
        try {
            JSONObject jsonData = new JSONObject(response);
            if (jsonData.has("Type")) {
                handleTypeResponse(response);
                return false;
            }
            if (jsonData.has("Errors")) {
                ErrorParsing errorParsing = new Gson().fromJson(response, ErrorParsing.class);
                int size = errorParsing.getErrors().size();
                if (size > 0) {
                    ErrorMessage errorMessage = errorParsing.getErrors().get(0);
                    LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "dataReceived: PairDeviceToSkyV2 error code = " + errorMessage.getErrorCode() + ", message = " + errorMessage.getErrorMessage());
                    if (errorMessage.getErrorCode() != null) {
                        hasErrors = true;
                        if (errorMessage.getErrorCode().equals("ERROR_UNKNOWN_EXCEPTION")) {
                            // An unknown exception only counts as an error when it is reported twice in a row
                            if (this.errorCount != 0) {
                                this.errorCount = 0;
                            } else {
                                this.errorCount = 1;
                                retryHandler.scheduleRetry();
                                hasErrors = false;
                            }
                        }
                        errorCount = size;
                    }
                }
            }
            if (errorCount != 0) {
                return hasErrors;
            }
            if (jsonData.has("ChannelName")) {
                handleChannelInfo(response, jsonData);
            } else if (jsonData.has("PairedStatus")) {
                return handlePairedStatus(hasErrors, jsonData);
            }

            return hasErrors;
        } catch (JSONException e) {
            LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "dataReceived: " + e.getClass().getSimpleName());
            if (e.getMessage() != null) {
                LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "dataReceived: message = " + e.getMessage());
            }
            Log.e("ServerCommunicationProtocol", "Exception while handling JSON", e);
            return errorCount != 0;
        }
    }

    /**
     * A false PairedStatus clears the stored server timestamp and returns true, which makes
     * handleDataReceived force a disconnect. A true one starts push and enables sending, or
     * schedules a retry when push does not start.
     */
    public final boolean handlePairedStatus(boolean hadErrors, JSONObject jsonData) throws JSONException {
        if (!jsonData.getBoolean("PairedStatus")) {
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("ServerTimestamp", "");
            LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "dataReceived: GetPairedToSkyStatus returned false");
            return true;
        } else {
            LogUtility.log("ServerCommunicationProtocol", LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "dataReceived: GetPairedToSkyStatus returned true");
            if (!PushCommunicationControl.getInstance().startPush()) {
                retryHandler.scheduleRetry();
            } else if (listener != null) {
                listener.setSending(true);
            }
        }
        return hadErrors;
    }

    /**
     * Does nothing without a listener. Otherwise it clears the unknown-exception streak, enables
     * sending, keeps the pairing time in plain prefs and the channel name and security token in
     * encrypted prefs. With a RestService it then runs the queued requests and, when communication
     * is allowed, fetches an auth token from LogSyncDetails, before reporting the REST connection.
     */
    public final void handleChannelInfo(String response, JSONObject jsonData) throws JSONException {
        if (listener == null) {
            return;
        }
        errorCount = 0;
        listener.setSending(true);

        if (jsonData.has("PairingTime")) {
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("ServerTimestamp", jsonData.getString("PairingTime"));
        }

        SharedPreferences sharedPreferences = EncryptedPrefsHolder.Companion.getEncryptedPrefs();
        if (jsonData.has("ChannelName")) {
            sharedPreferences.edit().putString("channelName", jsonData.getString("ChannelName")).apply();
        }
        if (jsonData.has("SecurityToken")) {
            sharedPreferences.edit().putString("securityToken", jsonData.getString("SecurityToken")).apply();
        }

        if (listener instanceof RestService) {
            ((RestService) listener).executeAllQueues();
            if (jsonData.has("LogSyncDetails")) {
                if (ServerCommunicationControl.getInstance().isCommunicationAllowed()) {
                    ((RestService) listener).fetchAuthToken(jsonData.getString("LogSyncDetails"));
                }
            }
        }
        ServerCommunicationControl.getInstance().onRestConnected(response);
    }

    /**
     * Hands typed messages to ServerCommunicationDataParser with id 0; any exception is logged and
     * swallowed, so handleDataResponse still returns false.
     */
    public final void handleTypeResponse(String response) {
        try {
            ServerCommunicationDataParser.GetInstance().parseDataReceived(response, 0L, true);
        } catch (Exception e) {
            Log.e("ServerCommunicationProtocol", "Exception while parsing data", e);
        }
    }
}
