package app.push.pubnub;

import bluetooth.control.PushClient;

import android.content.Context;

import com.galdavik.txflexapp.core.communication.push.PushCredential;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

/**
 * Represents the connection to the PubNub server.
 */
public final class PubNubPushService implements PushService
{
    /**
     * Enable or disable using PubNub services.
     */
    public static boolean enabled = true;

    /**
     * The TAG for Android logging.
     */
    public String logTag = "PubNubPush";

    public PubNubConnection connection = null;

    /**
     * The interface to report all status events to
     */
    public PushClient connectionListener = null;

    /**
     * When true a successful PubNub.subscribe was called. When false a PubNub.unsubscribe was called.
     * This boolean is used to determine if it is ok to call PubNub.subscribe when the service is requested.
     */
    public boolean connected = false;

    public PushCredentials credentials = null;

    /**
     * Get state of enabled flag.
     * @return enabled flag
     */
    public static boolean isEnabled() { return enabled; }

    /**
     * Set the enabled flag.
     * @param value Set to true to enable, or false to disable.
     */
    public static void setEnabled(final boolean value) { enabled = value; }

    @Override
    public int setup(PushCredential credentials, PushClient listener, Context context)
    {
        // The persistence prefix is added only once. Later setup calls keep the first prefix, even
        // for a different listener.
        if (!logTag.contains("[")) {
            logTag = String.format("[%s] %s", listener.isPersistent() ? "Persistent" : "Default", logTag);
        }
        Log.d(logTag, "setup");
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "setup.");

        // Save the listener
        connectionListener = listener;

        // The PubNub credentials are provided, validate them and store them for future use
        if(storeCredentials(credentials))
        {
            // Start the service
            startService();
        }
        else
        {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, String.format("the push credentials %s are not valid.", credentials));
        }

        // Always returns 0, also when the credentials are rejected and nothing was started.
        return 0;
    }

    @Override
    public void release() {
        Log.d(logTag, "reconnect");
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "reconnect.");

        // connection is created only by startService, so without an earlier setup with valid
        // credentials there is nothing to reconnect. The listener is told it is disconnected after
        // reconnect has reported its status.
        if (connection == null) {
            return;
        }
        connection.reconnect();
        onServiceReconnected();
    }

    /**
     * Subscribe to the pubnub service with the stored credentials.
     *
     * @return the result of the subscribe, or -1 if the subscribe has been unsuccessful.
     */
    public int connect() {
        Log.d(logTag, "connect");
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "connect.");

        int returnCode=-1;
        try {
            // connected becomes true only when subscribe returns without throwing.
            returnCode = connection.subscribe(credentials, connectionListener);
            connected = true;
        }catch(Exception ex){
            Log.e(logTag, "Exception while subscribing", ex);
            CrashlyticsLogger.logException(logTag, LogType.SERVER, "Exception while subscribing", ex);
        }

        return returnCode;
    }

    /**
     * Store the credentials provided and verify that they are valid. Note that this is not a
     * real check that the credentials can be used, this is an extra check to see if the strings are not empty.
     * @return true if the credentials are be used for a PubNub subscription. False otherwise.
     */
    public final boolean storeCredentials(PushCredential credentials)
    {
        Log.d(logTag, "credentialsAreReceived");
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "credentialsAreReceived.");

        // PubNub credentials received or already exist, so check them out
        this.credentials = new PushCredentials(credentials);

        // Replaces any earlier credentials, valid or not. Only a non-empty subscribe key is
        // checked.
        return this.credentials.isValid();
    }

    public int disconnect() {
        Log.d(logTag, "disconnect");
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "disconnect.");

        int returnCode=-1;
        if (connected) {
            try {
                returnCode=connection.unsubscribe();
            }catch(Exception ex){
                Log.e(logTag, "Exception while unsubscribing", ex);
                CrashlyticsLogger.logException(logTag, LogType.SERVER, "Exception while unsubscribing", ex);
            }
            // Reset even when unsubscribe throws, so a later connect is not blocked.
            connected = false;
        }

        return returnCode;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Function executed when the service is connected.
     */
    public final void onServiceConnected()
    {
        // The listener's onConnected fires even if connect failed. isConnected prevents a second
        // subscribe on a live connection.
        Log.d(logTag, "onServiceConnected");
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "serviceConnection onServiceConnected.");

        // If not already connected then connect.
        if (!isConnected())
            connect();

        // Tell the connection listener the service is connected now.
        connectionListener.onConnected();
    }

    public final void onServiceReconnected() {
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "serviceConnection onServiceReconnected.");

        // Tell the connection listener it is disconnected from PubNub.
        connectionListener.onDisconnected();
    }

    public final void startService() {
        Log.d(logTag, "startService");
        // The connection object is reused across restarts, so its timers and wake lock stay with
        // one instance.
        if(connection==null) {
            Log.d(logTag, "start pubnubclass");
            connection = new PubNubConnection();
        }else{
            Log.d(logTag, "thread exists");
        }
       onServiceConnected();
    }

    @Override
    public int stop()
    {
        Log.d(logTag, "stop");
        LogUtility.log(logTag, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "stop.");

        // PubNub disconnect
        disconnect();

        return 0;
    }
}
