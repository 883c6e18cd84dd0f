/*
 * A singleton that owns at most one push client. It starts that client from credentials saved
 * under "PushCredentials" and turns its connection reports into ConnectionState values. setupPush
 * stops any old client, builds a new callback object, sets SEARCHING, then creates a
 * ServerPushClient and calls setupConnection. The callbacks route received payloads to
 * ServerCommunicationDataParser and run a text-message and addressee sync on every connecting and
 * reconnecting call.
 */
package com.galdavik.txflexapp.core.communication.push;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.CommunicationControlBase;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ServerCommunicationDataParser;
import com.galdavik.txflexapp.core.communication.ServerPushClient;
import com.galdavik.txflexapp.core.communication.ServerPushClientInterface;
import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.events.SharedPreferencesWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushCommunicationControl extends CommunicationControlBase {

    public static final String TAG = "PushCommunicationControl";

    /**
     * Null until setupPush and set back to null by stop.
     */
    private ServerPushClientInterface mPushClient = null;
    /**
     * Replaced, together with its own MessageCommunicationAdapter, on every setupPush.
     */
    private ServerPushClientInterface.ServerPushClientCallbackAction mPushCallBacks = null;


    /**
     * The holder class creates the instance on first call, with the one-time initialisation the
     * JVM gives class loading.
     */
    public static PushCommunicationControl getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Get the channel name of the push client
     */
    @Override
    public String getChannelName(boolean activeServer) {
        // Ignores activeServer and needs a client: mPushClient is null before start and after
        // stop.
        return mPushClient.getChannelName();
    }

    /**
     * Delete the stored push credentials
     */
    @Override
    public void resetConnection() {
        // Stores an empty string, so later start calls return false until new credentials are
        // saved; a running client is not stopped.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("PushCredentials", "");
    }

    /**
     * If the Authentication Data is set we can start to connect to Push directly
     */
    @Override
    public boolean start() {
        final String activeCredentials = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("PushCredentials", "");
        // With null or empty credentials, nothing is created and false is returned.
        if (activeCredentials != null && !activeCredentials.isEmpty()) {
            setupPush(activeCredentials);
            return true;
        }
        return false;
    }

    /**
     * Restores the push connection if a push client exists
     */
    @Override
    public void reconnectIfNeeded(){
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "received connection, reconnecting PUSH if needed");
        if (mPushClient != null){
            // Does nothing when no client exists.
            mPushClient.restoreConnection();
        }
    }

    /**
     * Stops the push client
     */
    @Override
    public void stop() {
        Log.d(TAG, "stop");
        if (mPushClient != null) {
            mPushClient.stop();
            mPushClient = null;
        }
        // The state goes to NONE even when there was no client.
        setConnectionState(ConnectionState.NONE);
    }

    /**
     * Set up Push based on the credentials
     */
    private void setupPush(final String credential) {
        Log.d(TAG, "setupPush");
        // The old client is stopped and the state set to NONE first, then the state moves to
        // SEARCHING before the new client connects.
        stop();
        Log.d(TAG, "setupPush creating new pushclient");
        createCallbacks();
        setConnectionState(ConnectionState.SEARCHING);
        mPushClient = new ServerPushClient();
        mPushClient.setupConnection(credential, mPushCallBacks);
    }

    private void createCallbacks() {

        mPushCallBacks = new ServerPushClientInterface.ServerPushClientCallbackAction() {
            private final MessageCommunicationTarget messageCommunication = new MessageCommunicationAdapter();

            @Override
            public void onMessageReceived(Object message, long currentTimeToken) {
                Log.d(TAG, "Push Message Received");
                try {
                    // Null comes from the listener's idle ticks and reaches the parser with
                    // timetoken 0.
                    if (message == null) {
                        ServerCommunicationDataParser.GetInstance().parseDataReceived(null, 0, false);
                    } else if (message instanceof String) {
                        ServerCommunicationDataParser.GetInstance().parseDataReceived(message, currentTimeToken, false);
                    } else if (message instanceof JSONObject) {
                        JSONObject messageJsonObject = ((JSONObject) message);
                        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, String.valueOf(messageJsonObject));
                        // The JSONObject is turned back into a string before parsing.
                        ServerCommunicationDataParser.GetInstance().parseDataReceived(String.valueOf(messageJsonObject), currentTimeToken, false);
                    } else if (message instanceof JSONArray) {
                        // Arrays are only logged, and any other type matches no branch and is
                        // dropped.
                        JSONArray messageJsonArray = (JSONArray) message;
                        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, messageJsonArray.toString());
                    }
                }
                catch (Exception ex)
                {
                    // Parser exceptions are logged and swallowed, so they never reach the push
                    // client.
                    Log.e(TAG , "Exception while receiving message", ex);
                }
            }

            @Override
            public void onConnecting() {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "onConnecting.");
                SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
                // Boolean.parseBoolean treats any value other than "true" (case-insensitive) as
                // false.
                final boolean isRestartRequestApplicable = Boolean.parseBoolean(sharedPreferencesWrapper.getValue("STARTREQUESTSPUBNUB", "false"));
                // The sync runs on every connecting call, before the first-connection check.
                PerformPushConnectActions();
                // On the first connection, or when the restart flag is set, both flags are
                // cleared; otherwise, say a second connect with the flag "false", only "Not the
                // first connection" is logged.
                if(PubNubPush.isFirstConnection() || isRestartRequestApplicable)
                {
                    PubNubPush.setFirstConnection(false);
                    sharedPreferencesWrapper.putToSharedPreferences("STARTREQUESTSPUBNUB", "false");
                    return;
                }
                Log.d(TAG, "Not the first connection");
            }

            @Override
            public void onReconnecting() {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "onReconnecting.");
                PerformPushConnectActions();
            }

            @Override
            public void onConnectionInfoReceived(PushConnectionInfo connectionInfo) {
                // A null report leaves the state unchanged.
                if (connectionInfo == null)
                    return;
                Log.d(TAG, "onConnectionInfoReceived");
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, connectionInfo.toString());
                notifyConnectionState(connectionInfo.getType());
            }

            @Override
            public void onConnectionInfoReceived(int type) {
                notifyConnectionState(type);
            }

            // types 1, 4 and 5 count as connected, 3 as searching; others are ignored
            private void notifyConnectionState(int type) {
                switch (type) {
                    case 1:
                    case 4:
                    case 5:
                        setConnectionState(ConnectionState.CONNECTED);
                        break;
                    case 3:
                        setConnectionState(ConnectionState.SEARCHING);
                        break;
                    default:

                        break;
                }
            }

            private void PerformPushConnectActions() {
                // The text-message sync is sent before the addressee sync.
                messageCommunication.sendTextMessageSync();
                messageCommunication.sendAddresseeSync();
            }
        };
    }

    private static final class LazyHolder {

        static final PushCommunicationControl INSTANCE = new PushCommunicationControl();
    }
}
