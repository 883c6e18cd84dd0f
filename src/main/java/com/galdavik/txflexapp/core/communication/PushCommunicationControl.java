/*
 * Runs server push messaging as one shared control: start reads stored push credentials, replaces
 * any existing push client and wires it to a freshly built callback object. Incoming messages go
 * to ServerCommunicationDataParser, each connect or reconnect triggers text-message and addressee
 * synchronisation, and status codes from the client update the inherited connection state, which
 * notifies listeners. stop drops the client and returns the state to NONE.
 */
package com.galdavik.txflexapp.core.communication;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;
import com.galdavik.txflexapp.core.communication.push.PubNubPush;
import com.galdavik.txflexapp.core.communication.push.PushConnectionInfo;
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
     * Holder-class idiom: the instance is created when getInstance first touches LazyHolder, and
     * class initialisation makes that happen once even with concurrent callers.
     */
    private static final class LazyHolder {
        static final PushCommunicationControl INSTANCE = new PushCommunicationControl();
    }

    /**
     * Null until start succeeds and again after stop.
     */
    private ServerPushClientInterface mPushClient = null;
    private ServerPushClientInterface.ServerPushClientCallbackAction mPushCallBacks = null;

    public static PushCommunicationControl getInstance() {
        return PushCommunicationControl.LazyHolder.INSTANCE;
    }

    @Override
    public String getChannelName(boolean isObuChannel) {
        // The parameter is ignored; the name comes from the current client, so start must have
        // succeeded first.
        return mPushClient.getChannelName();
    }

    public void resetConnection() {
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Clearing the stored credentials makes the next start return false; a running client is
        // left as it is.
        sharedPreferences.putToSharedPreferences("PushCredentials", "");
    }


    public boolean start() {
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        String pushCredentials = sharedPreferences.getValue("PushCredentials", "");
        // With no stored credentials, start returns false without touching the client or the
        // connection state.
        if (pushCredentials == null || pushCredentials.isEmpty())
            return false;
        setupPush(pushCredentials);
        return true;
    }

    public void reconnectIfNeeded() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "received connection, reconnecting PUSH if needed");
        // Only an existing client is asked to restore its connection; with none, nothing is
        // started.
        if (mPushClient != null) {
            mPushClient.restoreConnection();
        }
    }

    public void stop() {
        Log.d(TAG, "stop");
        if (mPushClient != null) {
            mPushClient.stop();
            mPushClient = null;
        }
        // Set even when no client was running; listeners are notified only if the state differed.
        setConnectionState(ConnectionState.NONE);
    }

    private void setupPush(String pushCredentials) {
        Log.d(TAG, "setupPush");

        // Ensure not already connected
        stop();
        Log.d(TAG, "setupPush creating new pushclient");
        // Callbacks must exist before setupConnection receives them; each setup builds new ones
        // and so a new MessageCommunicationAdapter.
        createCallbacks();
        setConnectionState(ConnectionState.SEARCHING);

        // Create the push client
        mPushClient = new ServerPushClient();
        mPushClient.setupConnection(pushCredentials, mPushCallBacks);
    }

    private void createCallbacks() {
        // Create callbacks
        mPushCallBacks = new ServerPushClientInterface.ServerPushClientCallbackAction() {
            private final MessageCommunicationTarget messageCommunication = new MessageCommunicationAdapter();

            @Override
            public void onMessageReceived(Object message, long timeToken) {
                Log.d(TAG, "Push Message Received");
                try {
                    if (message == null) {
                        // Timetoken is not correct as we don't know in this context
                        // which message has triggered the 'form updated'
                        ServerCommunicationDataParser.GetInstance().parseDataReceived(null, 0L, false);
                    } else if (message instanceof String) {
                        ServerCommunicationDataParser.GetInstance().parseDataReceived(message, timeToken, false);
                    } else if (message instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) message;
                        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, String.valueOf(jsonObject));
                        ServerCommunicationDataParser.GetInstance().parseDataReceived(String.valueOf(jsonObject), timeToken, false);
                    } else if (message instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) message;
                        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, jsonArray.toString());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception while receiving message", e);
                }
            }

            @Override
            public void onConnecting() {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "onConnecting.");
                SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
                // Boolean.parseBoolean yields true only for "true" in any case, so the default or
                // any other stored text counts as false.
                boolean requestAfterRestart = Boolean.parseBoolean(sharedPreferences.getValue("STARTREQUESTSPUBNUB", "false"));

                // The sync actions run on every connection, before and independently of the
                // first-connection check.
                PerformPushConnectActions();

                // Either condition clears both flags, so a later onConnecting takes the else
                // branch unless a flag is set again.
                if (PubNubPush.isFirstConnection() || requestAfterRestart) {
                    // Reset firstConnection flag
                    PubNubPush.setFirstConnection(false);
                    sharedPreferences.putToSharedPreferences("STARTREQUESTSPUBNUB", "false");
                } else {
                    Log.d(TAG, "Not the first connection");
                }
            }

            @Override
            public void onReconnecting() {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "onReconnecting.");
                PerformPushConnectActions();
            }

            @Override
            public void onConnectionInfoReceived(PushConnectionInfo connectionInfo) {
                // A null info is ignored with no log entry and no state change.
                if (connectionInfo == null)
                    return;

                Log.d(TAG, "onConnectionInfoReceived");
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, connectionInfo.toString());

                // Send out the connection status to the listeners
                notifyConnectionState(connectionInfo.getType());
            }

            @Override
            public void onConnectionInfoReceived(int status) {
                notifyConnectionState(status);
            }

            // Maps push status codes to connection states; other codes are ignored
            private void notifyConnectionState(int status) {
                switch (status) {
                    case 3:
                        setConnectionState(ConnectionState.SEARCHING);
                        break;

                    case 1:
                    case 4:
                    case 5:
                        setConnectionState(ConnectionState.CONNECTED);
                        break;
                }
            }

            // Sends the text-message sync before the addressee sync, on the adapter created with
            // these callbacks.
            private void PerformPushConnectActions() {
                messageCommunication.sendTextMessageSync();
                messageCommunication.sendAddresseeSync();
            }
        };
    }
}
