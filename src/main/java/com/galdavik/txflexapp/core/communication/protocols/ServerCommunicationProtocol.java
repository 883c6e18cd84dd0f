/*
 * Sends messages to the server through an exchangeable ServerCommunicationType and turns the
 * server's replies back into pairing state, connection flags and per-message success or failure
 * reports. sendData wraps each message in headers, stores it in messageQueue under a unique key
 * and hands it to the transport. The transport later calls dataReceived or errorReceived with that
 * key, which removes the entry and reports the outcome. JSON replies are routed by the top-level
 * field they carry: Type, Errors, ChannelName or PairedStatus. setCommunicationType must be called
 * first: without a transport, setupCommunication does nothing and sendData reports failure at
 * once.
 */
package com.galdavik.txflexapp.core.communication.protocols;

import com.google.gson.Gson;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationDataParser;
import com.galdavik.txflexapp.core.communication.adapters.PairingCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.PairingCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.UniqueMessageIdCallbackRepository;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.core.communication.communicationTypes.ServerCommunicationType;
import com.galdavik.txflexapp.core.communication.push.PushCommunicationControl;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;
import com.galdavik.txflexapp.jsonMessages.CompleteFlexMessage;
import com.galdavik.txflexapp.jsonMessages.ErrorMessage;
import com.galdavik.txflexapp.jsonMessages.ErrorParsing;
import com.galdavik.txflexapp.jsonMessages.GetPairedToSkyStatus;
import com.galdavik.txflexapp.jsonMessages.OBCHeader;
import com.galdavik.txflexapp.jsonMessages.OTAHeader;
import com.galdavik.txflexapp.jsonMessages.PairDeviceToSky;
import com.galdavik.txflexapp.jsonMessages.ParentMessage;
import com.galdavik.txflexapp.jsonMessages.UnPairDeviceFromSky;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.events.SharedPreferencesWrapper;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerCommunicationProtocol implements ServerCommunicationProtocolInterface {
    private static final String TAG = ServerCommunicationProtocol.class.getSimpleName();
    /**
     * Used to ask the server for the current pairing status or to start a new pairing; both setup
     * and reply handling go through it.
     */
    private final PairingCommunicationTarget pairingCommunication = new PairingCommunicationAdapter();
    /**
     * Null means no transport is set; setupCommunication, sendData and most reply handlers check
     * it, and stop sets it back to null.
     */
    private ServerCommunicationType communicationType = null;
    /**
     * Holds pending sends, keyed by the millisecond timestamp taken in sendData; an entry is
     * removed when its response or error arrives. A send whose timestamp is already in use takes
     * the next free value, so every pending send keeps its own entry.
     */
    private Map<Long, ServerSendData> messageQueue = new HashMap<>();
    /**
     * Set to true by setupCommunication for every caller except 37; otherwise changed only through
     * setConnectionCheckPassed.
     */
    private boolean connectionCheckPassed = false;
    /**
     * Holds the last url passed to setupCommunication; it is written on that method's background
     * thread, not on the caller's.
     */
    private String serverConnectionString = "";

    @Inject
    DeviceConnectionController deviceConnectionController;
    /**
     * Holds only 0 or 1: it becomes 1 when a pairing retry is started after
     * ERROR_UNKNOWN_EXCEPTION, and goes back to 0 on the next such error or on a successful
     * ChannelName reply.
     */
    private int countRetryontPairDeviceToSky = 0;
    public ServerCommunicationProtocol() {
        // Injection runs here, so deviceConnectionController is set before any other method of the
        // instance can be called.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public void setupCommunication(final String url, final int calledFrom) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "setup communication for " + url);

        // Setup runs on a new thread so the caller does not block. communicationType is read only
        // when the thread runs, so a stop() before then makes it return without setting anything
        // up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String threadName = Thread.currentThread().getName();
                // Prefixes the thread's own name so its log lines can be found.
                Thread.currentThread().setName("ServerProtSetupComm_"+threadName);
                // Without a transport both serverConnectionString and connectionCheckPassed keep
                // their old values.
                if (communicationType == null)
                    return;

                serverConnectionString = url;
                communicationType.setupCommunication(url, ServerCommunicationProtocol.this);

                // caller 37 only sets up the communication, caller 9 checks the existing pairing
                if (calledFrom != 37) {
                    connectionCheckPassed = true;
                    // Any value other than 37 and 9 starts a new pairing; for example, calledFrom
                    // 5 leads to pairDeviceOnSky, while 9 only asks for the status.
                    if (calledFrom == 9) {
                        pairingCommunication.getPairedToSkyStatus();
                    } else {
                        pairingCommunication.pairDeviceOnSky();
                    }

                    LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "setupcommunication at end");
                }
            }
        }).start();
    }

    @Override
    public ServerCommunicationType getCommunicationType() {
        return communicationType;
    }

    @Override
    public void setCommunicationType(ServerCommunicationType communicationType) {
        this.communicationType = communicationType;
    }


    @Override
    public void sendData(BaseMessage data, boolean requestHomePairingState, int httpType, boolean queueOnFail, boolean asyncCall, BigInteger reportInformation, boolean getFirmware) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "sendData data: " + (data != null ? data.getClass().getSimpleName() : "null"));

        // A null message returns without a report, so its reportInformation callback never fires.
        if (data == null)
            return;

        // Create header
        OTAHeader header = createOtaHeader(getFirmware);
        OBCHeader header2 = new OBCHeader(0);
        CompleteFlexMessage comp = new CompleteFlexMessage(header, header2, data);
        ParentMessage msg = new ParentMessage(comp);

        // Finds a key no other pending send holds: if 1000 and 1001 are both pending when the
        // clock reads 1000, this send gets 1002.
        long index = System.currentTimeMillis();
        while (messageQueue.containsKey(index)) {
            index++;
        }

        ServerSendData sendData = new ServerSendData();

        // The three pairing messages are compared by simple class name and are sent as they are.
        // Every other message is sent inside a ParentMessage that carries both headers.
        if (!(data.getClass().getSimpleName().equals(PairDeviceToSky.class.getSimpleName()) || data.getClass().getSimpleName().equals(UnPairDeviceFromSky.class.getSimpleName()) || data.getClass().getSimpleName().equals(GetPairedToSkyStatus.class.getSimpleName()))) {
            sendData.setMessage(msg);
        } else {
            sendData.setMessage(data);
        }
        // Only the report id is kept; a zero id means the sender wants no success or failure
        // report.
        sendData.setReportAndCallback(reportInformation, null);
        sendData.setName(data.getClass().getSimpleName());

        // Reads the field once, so the null check and the write below use the same transport even
        // if stop() clears the field in between.
        ServerCommunicationType type = communicationType;
        if (type == null) {
            // With no transport the message is never queued, so no reply can arrive for it later.
            reportFailedMessage(reportInformation);
            return;
        }
        // The entry is stored before write so that a reply arriving during write can find and
        // remove it.
        messageQueue.put(index, sendData);
        type.write(index, sendData);

    }

    /**
     * Firmware requests use device type 0. Other requests use the stored SkyDeviceType, or 7 when
     * none is stored; a stored value that is not numeric makes Long.valueOf throw
     * NumberFormatException out of sendData.
     */
    private OTAHeader createOtaHeader(boolean getFirmware) {
        SharedPreferencesWrapper wrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        long deviceTypeServer;

        if (getFirmware) {
            deviceTypeServer = 0;
        } else {
            deviceTypeServer = Long.valueOf(wrapper.getValue("SkyDeviceType", "7"));
        }
        String deviceID = wrapper.getValue("ImeiTxsky", "");

        return new OTAHeader(deviceTypeServer, deviceID);
    }

    @Override
    public void connectionChanged() {
        // Does nothing when no transport is set.
        if (communicationType != null)
            communicationType.connectionChanged();
    }

    @Override
    public boolean getConnectionCheckPassed() {
        return connectionCheckPassed;
    }

    @Override
    public void setConnectionCheckPassed(boolean value) {
        connectionCheckPassed = value;
    }

    @Override
    public boolean commprotocolExists() {
        return (communicationType != null);
    }

    @Override
    public String getServerConnectionString() {
        return serverConnectionString;
    }
    @Override
    public void stop() {
        // Waits for the transport to disconnect before dropping it. Pending messageQueue entries
        // are left in place; only forceDisconnect empties the queue.
        if (communicationType != null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM,LogType.FLEX,"stop() Started "+ Thread.currentThread());
            communicationType.waitOnDisconnect();
            communicationType = null;
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM,LogType.FLEX,"stop() Ended "+ Thread.currentThread());
        }
    }

    //region callbacks
    @Override
    public boolean errorReceived(long key, com.galdavik.txflexapp.core.communication.rest.Error error)
    {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "dataReceived error " + error.getErrorCode() + ":" + error.getErrMsg());
        // Unknown keys are ignored; a pending key is removed and its failure is reported.
        ServerSendData received = messageQueue.remove(key);
        if (received != null) {
            reportFailedMessage(received.getReportInformation());
        }

        // Only error code 201 also marks the transport and the at-home state as disconnected; any
        // other code leaves both flags unchanged.
        if (communicationType!= null && error.getErrorCode() == 201) {
            communicationType.setConnected(false);
            ServerCommunicationControl.getInstance().setAtHomeConnected(false);
        }
        return true;
    }

    @Override
    public boolean dataReceived(String data, long messageId, String clbkMessageType)
    {
        boolean isErrorReceived;

        // A null or empty body counts as success, and the connected state is then chosen by
        // handleVoidResponse from the message type.
        if (data != null && !data.isEmpty()) {
            isErrorReceived = handleDataResponse(data);
        } else {
            isErrorReceived = false;
            handleVoidResponse(clbkMessageType);
        }

        // if we received error we should abort operation
        if (isErrorReceived) {
            // forceDisconnect reports failure for every pending message, this one included, and
            // clears the queue, so no success is reported for it.
            forceDisconnect(true);
        } else {
            ServerSendData received = messageQueue.remove(messageId);
            if (received != null) {
                reportSuccessMessage(received.getReportInformation());
            }
        }

        // Runs on both paths, so the at-home flag is set to true even right after a forced
        // disconnect.
        ServerCommunicationControl.getInstance().setAtHomeConnected(true);
        return true;
    }
    //endregion

    /**
     *
     * @param data - json data received
     *
     */
    //region Handle responses
    private boolean handleDataResponse(String data) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "dataReceived: " + data);
        boolean isErrorReceived = false;

        try {
            JSONObject jsonObject = new JSONObject(data);

            if (jsonObject.has("Type")) {
                handleTypedRestCall(data);
                return isErrorReceived;
            }

            if (jsonObject.has("Errors")) {
                final Gson gson = new Gson();
                ErrorParsing errorsList = gson.fromJson(data, ErrorParsing.class);
                int listSize = errorsList.getErrors().size();
                if (listSize > 0) {
                    ErrorMessage errorMessage = errorsList.getErrors().get(0);
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "dataReceived: PairDeviceToSky error code = " + errorMessage.getErrorCode() + ", message = " + errorMessage.getErrorMessage());

                    if (errorMessage != null && errorMessage.getErrorCode() != null) {
                        isErrorReceived = true;
                        if (!(errorMessage.getErrorCode().equals("ERROR_MORE_RECENT_CONNECTED") ||
                                errorMessage.getErrorCode().equals("ERROR_DEVICE_NOT_FOUND") ||
                                errorMessage.getErrorCode().equals("ERROR_TXFLEX_NOT_ALLOWED"))) {
                            if (errorMessage.getErrorCode().equals("ERROR_UNKNOWN_EXCEPTION")) {
                                // retry the pairing once before treating the error as fatal
                                if (countRetryontPairDeviceToSky == 0) {
                                    countRetryontPairDeviceToSky = 1;
                                    pairingCommunication.pairDeviceOnSky();
                                    isErrorReceived = false;
                                } else {
                                    countRetryontPairDeviceToSky = 0;
                                }
                            }
                        }
                        return isErrorReceived;
                    }
                }
            }

            if (!isErrorReceived) {
                if (jsonObject.has("ChannelName")) {
                    handlePairDeviceToSkyResponse(data, jsonObject);
                } else if (jsonObject.has("PairedStatus")) {
                    // false is unknown
                    // true ok
                    isErrorReceived = handleGetPairedToSkyStatusResponse(isErrorReceived, jsonObject);
                }
            }


        } catch (JSONException e) {
            // Every path that can throw here does so while isErrorReceived is still false, so a
            // malformed reply counts as no error and the message is reported as sent successfully.
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "dataReceived: " + e.getClass().getSimpleName());
            if (e.getMessage() != null) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "dataReceived: message = " + e.getMessage());
            }
            Log.e(TAG, "Exception while handling JSON", e);
        }
        return isErrorReceived;
    }

    /**
     * The caller passes false, so the result is true only when PairedStatus is false. When
     * PairedStatus is true but the push channel fails to start, pairing is restarted and the reply
     * still counts as no error.
     */
    private boolean handleGetPairedToSkyStatusResponse(boolean isErrorReceived, JSONObject jsonObject) throws JSONException {
        if (jsonObject.getBoolean("PairedStatus") == false) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "dataReceived: GetPairedToSkyStatus returned false");
            isErrorReceived = true;
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "dataReceived: GetPairedToSkyStatus returned true");
            boolean result = PushCommunicationControl.getInstance().start();
            if (!result) {
                pairingCommunication.pairDeviceOnSky();
            } else {
                if (communicationType != null)
                    communicationType.setConnected(true);

            }
        }
        return isErrorReceived;
    }

    /**
     * Handles a successful pairing: it resets the retry counter, marks the transport connected and
     * stores PairingTime if present. For a RestService it then sends the messages that transport
     * has queued, all after the connected flag is set, and finally passes the raw reply on.
     */
    private void handlePairDeviceToSkyResponse(String data, JSONObject jsonObject) throws JSONException {
        if (communicationType == null){
            return;
        }
        countRetryontPairDeviceToSky = 0;
        communicationType.setConnected(true);
        if (jsonObject.has("PairingTime")) {
            SharedPreferencesWrapper wrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
            wrapper.putToSharedPreferences("ServerTimestamp", jsonObject.getString("PairingTime"));
        }
        if (communicationType instanceof  RestService) {
            ((RestService)communicationType).executeAllQueues();
        }
        ServerCommunicationControl.getInstance().restConnected(data);
    }

    private void handleTypedRestCall(String data) {
        try {
            // Parser exceptions are logged and swallowed, so a Type reply can never trigger a
            // disconnect.
            ServerCommunicationDataParser.GetInstance().parseDataReceived(data, 0, true);
        } catch (Exception e)
        {
            Log.e(TAG,"Exception while parsing data", e);
        }
    }

    private void handleVoidResponse(String clbkMessageType) {
        // there is possibility to receive void string which means that everything went ok
        LogUtility.log( LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " dataReceived: no error and empty response on " + clbkMessageType);
        // clbkMessageType must not be null here. An empty reply to an unpair request means
        // disconnected; an empty reply to any other message means connected.
        if (clbkMessageType.equals(UnPairDeviceFromSky.class.getSimpleName()))
        {
            if (communicationType!= null)
                communicationType.setConnected(false);
        }
        else
        {
            if (communicationType!= null)
                communicationType.setConnected(true);
        }
    }

    private void RemoveAllMessages() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "RemoveAllMessages");

        // Reports failure for every pending message and empties the queue.
        for(ServerSendData sendData : messageQueue.values()) {
            reportFailedMessage(sendData.getReportInformation());
        }
        // The queue is cleared after the loop rather than inside it, since removing entries while
        // iterating over values() would throw ConcurrentModificationException.
        messageQueue.clear();
    }

    @Override
    public void pairingChanged(boolean paired) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "pairingChanged to "+paired);
        ServerCommunicationControl.getInstance().pairingChanged(paired);
    }


    @Override
    public void connectionMade() {
        // Reports the device as paired, without checking the server's pairing status.
        ServerCommunicationControl.getInstance().pairingChanged(true);
    }

    //endregion
    @Override
    public void forceDisconnect(boolean alarmRequest) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "calling forceDisconnect.");

        // Pending messages are failed before the controller disconnects; alarmRequest is passed on
        // unchanged.
        RemoveAllMessages();
        deviceConnectionController.performDisconnect(alarmRequest);
    }

    private void reportFailedMessage(BigInteger reportInformation) {
        if (!BigInteger.ZERO.equals(reportInformation)) {
            UniqueMessageIdCallbackRepository.getInstance().onFailure(Communication.REST, reportInformation);
        }
    }
    private void reportSuccessMessage(BigInteger reportInformation) {
        if (!BigInteger.ZERO.equals(reportInformation)) {
            UniqueMessageIdCallbackRepository.getInstance().onSuccess(Communication.REST, reportInformation);
        }
    }


}
