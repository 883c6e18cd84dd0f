package com.galdavik.txflexapp.core.communication.push;

import android.content.Context;

import com.galdavik.txflexapp.core.communication.ServerPushClientInterface;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

/**
 * This class holds all things regarding the pubnub communication.
 * It starts, stops the service and connects to pubnub channels through a <code>PubNubThread</code>.
 */
public final class PubNubPush implements PushType {

    private String TAG;

    private PubNubThread mPubNubThread;

    private ServerPushClientInterface mPushClient;

    /**
     * The boolean value showing if there is a connection or not with pubnub.
     */
    private boolean mConnected;

    private PubNubCredentials mPubNubCredentials;

    /**
     * Flag to indicate if the current connection attempt is the first connection attempt
     */
    private static boolean firstConnection = true;

    /**
     * Gets the state if this is the first connection.
     *
     * @return true if it is first time connecting to pubnub, otherwise false
     */
    public static boolean isFirstConnection() {
        return firstConnection;
    }


    /**
     * Sets the indicator if this is the first connection
     *
     * @param firstConnection indicating if this is the first connection
     */
    public static void setFirstConnection(boolean firstConnection) {
        PubNubPush.firstConnection = firstConnection;
    }

    /**
     * Constructor of the class.
     */
    public PubNubPush() {
        TAG = PubNubPush.class.getSimpleName();

        mPubNubThread = null;
        mPushClient = null;
        mConnected = false;

        mPubNubCredentials = null;
    }

    @Override
    public int setup(PushCredential credential, ServerPushClientInterface client, Context context) {
        // The "[" check adds the Persistent/Default prefix once, so repeated setup calls do not
        // stack prefixes.
        if (!TAG.contains("[")) {
            String persistentTag = client.isPersistent() ? "Persistent" : "Default";
            TAG = String.format("[%s] %s", persistentTag, TAG);
        }

        Log.d(TAG, "setup");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "setup.");

        mPushClient = client;

        // On invalid credentials no thread is created and the client gets no onConnecting
        // callback. Setup still returns 0.
        if (credentialsAreReceived(credential)) {
            startService();
        } else {
            String msg = String.format("the push credentials %s are not valid.", credential);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, msg);
        }

        return 0;
    }

    @Override
    public int stop() {
        Log.d(TAG, "stop");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "stop.");
        disconnect();
        return 0;
    }

    @Override
    public int connect() {
        Log.d(TAG, "connect");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "connect.");

        // Stays -1 only when subscribe throws, for example when connect runs before setup created
        // a thread.
        int errorCode = -1;
        try {
            errorCode = mPubNubThread.subscribe(mPubNubCredentials, mPushClient);
            // Set whenever subscribe returns without throwing. PubNubThread.subscribe catches its
            // own exceptions and always returns 0.
            mConnected = true;
        } catch (Exception e) {
            Log.e(TAG, "Exception while subscribing", e);
        }
        return errorCode;
    }

    @Override
    public int disconnect() {
        Log.d(TAG, "disconnect");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "disconnect.");

        int errorCode = -1;
        // Returns -1 and does nothing when not connected. mConnected is cleared even if
        // unsubscribe throws, so a later connect subscribes again.
        if (mConnected) {
            try {
                errorCode = mPubNubThread.unsubscribe();
            } catch (Exception e) {
                Log.e(TAG, "Exception while unsubscribing", e);
            }
            mConnected = false;
        }
        return errorCode;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public void reconnect() {
        Log.d(TAG, "reconnect");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "reconnect.");
        // Needs a prior successful setup, because mPubNubThread is null until startService runs.
        mPubNubThread.reconnect();

        onServiceReconnected();
    }

    @Override
    public String connectedTo() {
        String connectingTo = "";

        // Empty string until a thread exists.
        if (mPubNubThread != null) {
            connectingTo = mPubNubThread.getChannelName();
        }

        return connectingTo;
    }

    /**
     * Process the credentials received.
     *
     * @param pushCredential the pubnub credentials
     * @return the boolean value of validation of credentials
     */
    private boolean credentialsAreReceived(PushCredential pushCredential) {
        Log.d(TAG, "credentialsAreReceived");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "credentialsAreReceived.");

        // Replaced on every setup, even when the new credentials are invalid.
        mPubNubCredentials = new PubNubCredentials(pushCredential);
        return mPubNubCredentials.areValid();
    }

    /**
     * Start the pubnub connection.
     */
    private void startService() {
        Log.d(TAG, "startService");
        // The same thread object is reused across setup calls and is subscribed again through
        // connect.
        if (mPubNubThread == null) {
            Log.d(TAG, "start pubnubclass");
            mPubNubThread = new PubNubThread();
        } else {
            Log.d(TAG, "thread exists");
        }

        onServiceConnected();
    }

    private void onServiceConnected() {
        Log.d(TAG, "onServiceConnected");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "serviceConnection onServiceConnected.");

        if (!isConnected()) {
            // a new connection to pubnub is established only if it wasn't before started
            connect();
        }

        // Called even when already connected, so every valid setup reports onConnecting.
        mPushClient.onConnecting();
    }

    private void onServiceReconnected() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "serviceConnection onServiceReconnected.");

        mPushClient.onReconnecting();
    }
}
