/*
 * Singleton that owns the current push client and its listener. It turns push events into the base
 * class's connection state and passes payloads to the server data parser. startPush reads
 * credentials from shared preferences under "PushCredentials". setupPush tears down any existing
 * client, builds a new listener and ServerPushClient, and sets SEARCHING until a status arrives.
 * reconnectIfNeeded restores the existing client or starts a new one. Both connect and disconnect
 * callbacks resend text messages and addressees through the database adapter.
 */
package app.push.pubnub;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.PushClient;
import com.galdavik.txflexapp.core.communication.CommunicationControlBase;
import bluetooth.control.ServerPushClient;

import com.galdavik.txflexapp.core.communication.push.PubNubPush;
import com.galdavik.txflexapp.core.communication.push.PushConnectionInfo;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.comm.adapter.Database;
import app.comm.adapter.MessageCommunicationAdapter;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushCommunicationControl extends CommunicationControlBase {
    /**
     * Replaced by every setupPush, so each client gets its own listener instance.
     */
    public PushClient.Listener callback = null;
    public PushClient pushClient = null;

    /**
     * The holder class is initialised on the first call, which creates the instance lazily; the
     * JVM's class initialisation makes this creation happen once.
     */
    public static PushCommunicationControl getInstance() {
        return SingletonHolder.instance;
    }

    public static abstract class SingletonHolder {
        public static final PushCommunicationControl instance = new PushCommunicationControl();
    }

    public void createCallback() {
        callback = new PushClient.Listener() {
            // Bound to the adapter singleton when createCallback runs.
            public final Database mDatabase = MessageCommunicationAdapter.getInstance();

            @Override
            public void onStatus(int status) {
                handleStatus(status);
            }

            @Override
            public void onConnected() {
                LogUtility.log("PushCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "onConnecting.");

                SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                String isstartRequestPubnubFlag = sharedPreferencesWrapper.readString("STARTREQUESTSPUBNUB", "false");
                // Any stored text other than "true", in any letter case, parses as false.
                boolean startRequestsPubnub = Boolean.parseBoolean(isstartRequestPubnubFlag);

                // Runs on every connect, before the first-connection flags are handled.
                restoreConnection();

                // only on the first connection or when requested: reset the flags
                if (PubNubPush.isFirstConnection() || startRequestsPubnub) {
                    PubNubPush.setFirstConnection(false);
                    sharedPreferencesWrapper.putStringValue("STARTREQUESTSPUBNUB", "false");
                } else {
                    Log.d("PushCommunicationControl", "Not the first connection");
                }
            }

            @Override
            public void onDisconnected() {
                LogUtility.log("PushCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER,"onReconnecting.");

                // Also resends on disconnect, not only on connect.
                restoreConnection();
            }

            @Override
            public void onMessage(Object message, long timetoken) {
                Log.d("PushCommunicationControl", "Push Message Received");
                try {
                    // A null message is the poll signal from the scheduler tick; it is passed on
                    // with timetoken 0.
                    if (message == null) {
                        com.galdavik.txflexapp.core.communication.ServerCommunicationDataParser.GetInstance().parseDataReceived(null, 0L, false);
                    } else if (message instanceof String) {
                        // The string must be a JSON object; anything else throws a JSONException,
                        // which the catch below logs.
                        JSONObject messageobject = new JSONObject((String) message);
                        String typeString = messageobject.optString("Type");
                        boolean logfileRequest = false;

                        if (messageobject.has("Type"))
                        {
                            // For example, {"Type":"LogfileRequest"} sets logfileRequest to true,
                            // while a message without Type passes false.
                            if (typeString.equals("LogfileRequest"))
                                logfileRequest = true;
                        }

                        com.galdavik.txflexapp.core.communication.ServerCommunicationDataParser.GetInstance().parseDataReceived(message, timetoken, logfileRequest);

                    } else if (message instanceof JSONObject) {
                        JSONObject messageobject = (JSONObject) message;
                        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, String.valueOf(messageobject));

                        com.galdavik.txflexapp.core.communication.ServerCommunicationDataParser.GetInstance().parseDataReceived(String.valueOf(messageobject), timetoken, false);
                    } else if (message instanceof JSONArray) {
                        JSONArray messageobject = (JSONArray) message;
                        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, messageobject.toString());
                    }
                } catch (Exception e) {
                    Log.e("PushCommunicationControl", "Exception while receiving message", e);
                }
            }

            @Override
            public void onConnectionInfo(PushConnectionInfo pushConnectionInfo) {
                if (pushConnectionInfo == null) {
                    return;
                }
                Log.d("PushCommunicationControl", "onConnectionInfoReceived");
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, pushConnectionInfo.toString());

                // The connection info type goes through the same mapping as onStatus.
                handleStatus(pushConnectionInfo.getType());
            }

            public void restoreConnection() {
                mDatabase.sendTextMessageSync();
                mDatabase.sendAddresseeSync();
            }

            // Code 3 maps to SEARCHING, and codes 1, 4 and 5 map to CONNECTED. Any other code
            // leaves the state as it is; for example, code 2 changes nothing.
            public void handleStatus(int status) {
                switch (status) {
                    case 3: // disconnected
                        setConnectionState(ConnectionState.SEARCHING);
                        break;
                    case 4:
                    case 5:
                    case 1: // CONNECTED
                        setConnectionState(ConnectionState.CONNECTED);
                }
            }
        };

    }

    /**
     * Tears down and rebuilds the client through startPush. If no credentials are stored,
     * startPush returns early and the current client is left untouched.
     */
    public void reSubscribe()
    {
        android.util.Log.e("PushCommunicationControl"," reSubscribeToChannel: start called.");
        startPush();
    }

    public void reconnectIfNeeded()
    {
        LogUtility.log("PushCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "received connection, reconnecting PUSH if needed");
        if (pushClient != null) {
            // Reuses the existing client instead of creating a new one.
            pushClient.restoreConnection();
        }
        else {

            LogUtility.log("PushCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "received connection,need to setup new PUSH.");

            boolean startSucceeded = startPush();
            if (!startSucceeded) {

                LogUtility.log("PushCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "received connection,reconnection attempted but no valid credentials.");
            }
        }
    }
    /**
     * stopPush sets NONE first, and SEARCHING follows right after. A listener therefore sees both
     * transitions on every setup.
     */
    public void setupPush(String credentials) {
        Log.d("PushCommunicationControl", "setupPush");
        stopPush();
        Log.d("PushCommunicationControl", "setupPush creating new pushclient");
        createCallback();
        setConnectionState(ConnectionState.SEARCHING);
        pushClient = new ServerPushClient();
        pushClient.setup(credentials, callback);
    }

    public boolean startPush() {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String credentials = sharedPreferencesWrapper.readString("PushCredentials", "");
        // With no stored credentials, no client is created and false is returned.
        // reconnectIfNeeded logs that case.
        if (credentials == null || credentials.isEmpty()) {
            return false;
        }
        android.util.Log.e("PushCommunicationControl"," start: PushSetup()");
        setupPush(credentials);
        return true;
    }

    /**
     * The channel of the current push client; null while none is set up.
     */
    @Override
    public String getChannelName(boolean isObuChannel) {
        // Returns the clientId only when the client is a ServerPushClient; the isObuChannel
        // argument does not change the result.
        return pushClient instanceof ServerPushClient ? ((ServerPushClient) pushClient).clientId : null;
    }

    public void stopPush() {
        Log.d("PushCommunicationControl", "stop");
        if (pushClient != null) {
            pushClient.stop();
            pushClient = null;
        }
        // Set even when no client existed.
        setConnectionState(ConnectionState.NONE);
    }
}
