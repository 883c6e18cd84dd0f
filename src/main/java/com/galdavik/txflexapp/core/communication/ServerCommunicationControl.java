/*
 * Singleton that manages the app's link to a server and turns the REST and push link states into
 * one overall connection state for the UI. setupCommunication turns a trimmed connection string
 * into a TCP/IP or REST protocol and installs it on a background thread. Initialization reads the
 * allowed flag and stored credentials from shared preferences and registers for network changes.
 * Those events notify the protocol, ask push to reconnect and start a rate-limited
 * technical-config parse. The static protocol, the last connection string, IMEI and caller code
 * are shared by setup, storage and sending. stop and communicationAllowed pass through to
 * bluetooth.control.ServerCommunicationControl.
 */
package com.galdavik.txflexapp.core.communication;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.core.communication.adapters.PairingCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.PairingCommunicationTarget;
import app.request.AuthRestService;
import com.galdavik.txflexapp.core.communication.communicationTypes.TcpIp;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocolInterface;
import com.galdavik.txflexapp.core.communication.protocols.UniqueMessageIdCallback;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;
import app.comm.callback.Callback;

import java.math.BigInteger;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class ServerCommunicationControl {
    public static final String TAG = ServerCommunicationControl.class.getSimpleName();

    /**
     * The holder class is loaded on the first call, so the JVM builds the single instance lazily
     * and once. The constructor injects dependencies, so the application component must exist
     * before this first call.
     */
    public static ServerCommunicationControl getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static final class LazyHolder {
        static final ServerCommunicationControl INSTANCE = new ServerCommunicationControl();
    }

    /**
     * Static lock that serializes initialize (through initializeIfNeeded) and stopCommunication,
     * so a stop cannot interleave with the first setup.
     */
    private final static Object INITIALIZATION_LOCK = new Object();

    /**
     * Static, so every caller sees the same protocol. It is null until a setup thread assigns it,
     * and each reader in this class checks for null first.
     */
    private static ServerCommunicationProtocolInterface protocol;

    private final PairingCommunicationTarget pairingCommunication;
    /**
     * Target for UI update codes 9871 and 9875. When it is null, updates are logged and dropped.
     */
    private Handler mHandler = null;

    /**
     * Combined state from recalcConnectionState. The UI is told only when this value changes.
     */
    private ConnectionState connectionState = ConnectionState.NONE;
    private ConnectionState connectionStateREST = ConnectionState.NONE;
    /**
     * Derived from the at-home user name in initialize, and later set only through
     * setAtHomeConnected.
     */
    private ConnectionState flexLinkConnectionStatus = ConnectionState.NONE;

    /**
     * Last trimmed connection string. It is compared on each setup to skip reconnecting, and saved
     * under ServerCredentials once the link is connected.
     */
    private String _connectionTryString = "";

    private String _lastIMEI = "";
    /**
     * Caller code of the last started setup. If it holds 37, the next setupCommunication first
     * stops the link and clears the try string.
     */
    private int _calledFrom = 0;
    /**
     * Mirrors the preference ServerCommunicationAllowed, which is stored as the text "true" or
     * "false".
     */
    private boolean communicationAllowed = false;
    /**
     * Keeps initialize from registering the network callback or receiver twice.
     */
    private boolean registeredReceiver = false;
    /**
     * Static throttle flag for triggerParseTechicalConfiguration. A Timer clears it 5000 ms after
     * a successful parse.
     */
    private static boolean isParseTechnicalConfigurationCalled = false;

    private boolean _bSync = false;

    private boolean acceptingMessages = true;
    /**
     * Becomes true only on the last line of initialize. The broadcast receiver ignores events
     * until then.
     */
    private boolean isInitialized;

    @Inject
    IAuthenticationController authenticationController;

    @Inject
    IFeedbackController feedbackController;

    public boolean isSyncing() {
        return _bSync;
    }

    public boolean isAcceptingMessages() {
        return acceptingMessages;
    }

    public void startAcceptingMessages() {
        acceptingMessages = true;
    }

    public void stopAcceptingMessages() {
        acceptingMessages = false;
    }

    /**
     * Registered only below API 24, for CONNECTIVITY_ACTION. Newer systems use mNetworkCallback
     * instead.
     */
    private class ConnectionChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (isInitialized) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (null != protocol) {
                        // The protocol is told first, then push is asked to reconnect, but only
                        // when a network is reported available.
                        protocol.connectionChanged();
                    }
                    if (CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext())) {
                        com.galdavik.txflexapp.core.communication.push.PushCommunicationControl.getInstance().reconnectIfNeeded();
                    }
                }
                // This runs for every intent received while initialized. The parse throttle keeps
                // bursts of events down to one parse.
                triggerParseTechicalConfiguration(context);

            } else {
                Log.d(TAG, "ServerCommunicationControl BroadcastReceiver initialized false");
            }
        }

    }

    private final BroadcastReceiver mReceiver = new ConnectionChangedBroadcastReceiver();

    /**
     * Added to push in restConnected. It ignores the state passed in and recomputes from the push
     * and REST states read fresh.
     */
    private ICommunicationControl.ConnectionChangeListener mPushConnectionChangeListener = new ICommunicationControl.ConnectionChangeListener() {
        @Override
        public void onConnectionChanged(ConnectionState newConnectionState) {
            recalcConnectionState();
        }
    };

    /**
     * Default-network callback used from API 24. Only onAvailable acts; the other overrides only
     * call super.
     */
    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);

            if (null != protocol) {
                protocol.connectionChanged();
            }
            if (CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext())) {
                com.galdavik.txflexapp.core.communication.push.PushCommunicationControl.getInstance().reconnectIfNeeded();
            }
            // Same steps as the receiver's connectivity branch, except that it does not check
            // isInitialized.
            triggerParseTechicalConfiguration(FlexApplication.getAppContext());
        }

        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);

        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);


        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();

        }
    };

    /**
     * Private constructor reached only through the lazy holder. Injection fills
     * authenticationController and feedbackController, which initialize and send need.
     */
    private ServerCommunicationControl() {
        pairingCommunication = new PairingCommunicationAdapter();
        FlexApplication.getInstance().getComponent().inject(this);
        isInitialized = false;
    }

    /**
     * Returns true only when this call ran initialize. A concurrent second caller waits on the
     * lock, then sees isInitialized set and returns false.
     */
    public boolean initializeIfNeeded() {
        boolean initializationNeeded = false;
        synchronized (INITIALIZATION_LOCK) {
            if (!isInitialized) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "communication was not initialized. Initializing.");
                initialize();
                initializationNeeded = true;
            }
        }

        return initializationNeeded;
    }

    private void initialize() {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        if (!isInitialized) {
            // Resets REST to NONE and recomputes the combined state with push, which may post 9871
            // to the handler.
            setConnectionStateREST(ConnectionState.NONE);
            // Only the exact text "true" enables communication. A missing key falls back to
            // "false".
            communicationAllowed = "true".equals(sharedPreferencesWrapper.getValue("ServerCommunicationAllowed", "false"));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "initialize with communicationAllowed " + (communicationAllowed ? "true" : "false"));
            String username = authenticationController.getAtHomeUserName(FlexApplication.getAppContext());
            // A non-empty at-home user name counts as a live FlexLink connection.
            if (username != null && username.length() > 0) {
                flexLinkConnectionStatus = ConnectionState.CONNECTED;
            } else {
                flexLinkConnectionStatus = ConnectionState.NONE;
            }
            if (communicationAllowed) {
                Log.d(TAG, "Setting up communication when isInitialized false");
                // Reconnects to the saved ServerCredentials with caller code 9. That code also
                // makes setupCommunication carry the stored PushCredentials forward.
                setupCommunication(sharedPreferencesWrapper.getValue("ServerCredentials", ""), 9);
            }
        } else {
            Log.d(TAG, "ServerCommunicationControl was already initialized");
        }
        Context context = FlexApplication.getAppContext();
        if (!registeredReceiver) {
            // API 24 and up use registerDefaultNetworkCallback; older versions register the
            // broadcast receiver.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
                registeredReceiver = true;

            } else {
                if (null != context) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "registering Receiver");
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // Registered on the application context so the receiver is not tied to any
                    // activity's lifetime.
                    context.getApplicationContext().registerReceiver(mReceiver, filter);

                    registeredReceiver = true;
                } else {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "context is null registering Receiver");
                }

            }
        }

        // Set even when receiver registration was skipped for a null context. registeredReceiver
        // then stays false.
        isInitialized = true;
    }

    public boolean initiateConnection(String connectionString, int calledFrom) {
        // Public entry point. It returns setupCommunication's result: true means a setup was
        // attempted, not that the link is connected.
        return setupCommunication(connectionString, calledFrom);
    }

    private void storeConnectionTryString() {
        // Credentials are written only when the protocol's communication type reports connected,
        // so an unconnected attempt never replaces the stored ServerCredentials, ImeiForServer and
        // CallFromServer.
        if (null != protocol && null != protocol.getCommunicationType() && protocol.getCommunicationType().isConnected()) {
            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
            sharedPreferencesWrapper.putToSharedPreferences("ServerCredentials", _connectionTryString);
            sharedPreferencesWrapper.putToSharedPreferences("ImeiForServer", _lastIMEI);
            sharedPreferencesWrapper.putToSharedPreferences("CallFromServer", String.valueOf(_calledFrom));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "storeConnectionTryString " + _connectionTryString + " - " + _lastIMEI);
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "not storing ConnectionTryString commType = " +
                    (null == protocol ? "no protocol" :
                            (null == protocol.getCommunicationType() ? "no commType" : "not connected")));
        }
    }

    public void stopCommunication() {
        // Stops only the local protocol. The protocol field and the tracked states are left
        // unchanged.
        synchronized (INITIALIZATION_LOCK) {
            if (null != protocol) {
                protocol.stop();
            }
        }
    }

    public void setConnectionStateREST(ConnectionState connState) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Setting connection state REST to " + connState);

        connectionStateREST = connState;
        // On CONNECTED the credentials are saved before the recompute. Every state change,
        // including a repeat of the same state, recomputes the combined state.
        if (connState == ConnectionState.CONNECTED) {
            storeConnectionTryString();
        }

        recalcConnectionState();
    }

    /**
     * Both CONNECTED gives CONNECTED; otherwise either side not NONE gives SEARCHING; both NONE
     * gives NONE. Example: push CONNECTED with REST SEARCHING gives SEARCHING.
     */
    private void recalcConnectionState() {
        ConnectionState recalcREST = ConnectionState.NONE;
        ConnectionState pushConnectionState = com.galdavik.txflexapp.core.communication.push.PushCommunicationControl.getInstance().getConnectionState();
        if (pushConnectionState == ConnectionState.CONNECTED && connectionStateREST == ConnectionState.CONNECTED) {
            recalcREST = ConnectionState.CONNECTED;
        } else if (pushConnectionState != ConnectionState.NONE || connectionStateREST != ConnectionState.NONE) {
            recalcREST = ConnectionState.SEARCHING;
        }
        setConnectionState(recalcREST);
    }

    private void setConnectionState(ConnectionState connState) {
        Log.d(TAG, "changing connection state from " + connectionState + " to " + connState);
        // The log line is written on every call, but code 9871 goes to the UI only on a real
        // change.
        if (connectionState != connState) {
            connectionState = connState;
            sendUpdateToUI(9871);
        }
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public ConnectionState getRestConnectionState() {
        return connectionStateREST;
    }

    public String getConnectionStateMessage() {
        // Example: REST CONNECTED with push SEARCHING yields "FlexLink: ✓, Push: ✗".
        return "FlexLink: " + getConnectionStateString(connectionStateREST) + ", Push: " + getConnectionStateString(com.galdavik.txflexapp.core.communication.push.PushCommunicationControl.getInstance().getConnectionState());
    }

    private String getConnectionStateString(ConnectionState connState) {
        String result = "";

        // CONNECTED maps to a check mark, and NONE and SEARCHING map to a cross. Any other enum
        // value leaves the empty string.
        switch (connState) {
            case CONNECTED: {
                result = "✓";
            }
            break;
            case NONE:
            case SEARCHING:
                result = "✗";
                break;
            default:
                break;
        }

        return result;
    }

    public void syncData(boolean bSync) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "syncdata set to " + bSync);
        // Stores the flag and always posts 9875, even if the value did not change.
        _bSync = bSync;

        sendUpdateToUI(9875);
    }

    /**
     * Returns false for a null string, or when the same string already has a protocol that passed
     * its connection check (caller code 34 overrides this). Otherwise it returns true even when
     * nothing is started, and any connection happens later on a new thread.
     */
    private boolean setupCommunication(String connectionStrFromCaller, int calledFrom) {
        if (null == connectionStrFromCaller) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "setupCommunication but service connection string is null, so return false");
            return false;
        }
        // Trimmed so that a string with surrounding spaces matches the stored try string and is
        // not treated as a new target.
        final String threadDevice = connectionStrFromCaller.trim();

        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        final String threadIMEI = sharedPreferencesWrapper.getValue("ImeiTxsky", "");
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + ": setupCommunication for service connection string '" + threadDevice + "' - " + threadIMEI);
        String pushCredentials = "";

        // Tests the caller code saved by the previous setup, not the calledFrom argument. Clearing
        // the try string makes the checks below treat this call as a new target.
        if (37 == _calledFrom) {
            stop(false, false, true);
            _calledFrom = 0;
            _connectionTryString = "";
        }

        // All five conditions must hold to skip. Caller code 34 always forces a fresh setup, even
        // for the same string.
        if (null != protocol && threadDevice.equals(_connectionTryString) && protocol.getConnectionCheckPassed() && protocol.commprotocolExists() && 34 != calledFrom) {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, TAG + ": not starting connection for existing URL: " + _connectionTryString + " - " + _lastIMEI);
            return false;
        }

        // Moving to a different string resets all links first: no re-init, and the unpair flag is
        // set. The first setup with no protocol skips this.
        if (null != protocol && !threadDevice.equals(_connectionTryString)) {
            stop(true, false, true);
        }

        // Fields are updated now and assigned again in the thread. On an invalid string they still
        // change even though no protocol starts.
        _connectionTryString = threadDevice;
        _lastIMEI = threadIMEI;
        // Only caller code 9 reads PushCredentials. The thread writes them back, and for other
        // codes the empty value is never written.
        if (9 == calledFrom) {
            pushCredentials = sharedPreferencesWrapper.getValue("PushCredentials", "");
        }

        // A fresh protocol is built on every attempt. It replaces the static protocol only on the
        // typeOfConnection 1 path.
        final ServerCommunicationProtocolInterface threadProtocol = new ServerCommunicationProtocol();
        int typeOfConnection = -1;

        // is it an IP address
        String[] splitele = threadDevice.split("[:]");
        if (2 == splitele.length) {
            String[] subSplit = splitele[0].split("[.]");
            if (4 == subSplit.length) {
                typeOfConnection = 1;
                threadProtocol.setCommunicationType(new TcpIp());
            }
        }

        // A non-IP string needs a ready SIM and a valid URL to become REST (type 1). An invalid
        // URL leaves type 2 and no SIM gives type 3, and neither starts a protocol.
        if (typeOfConnection < 0) {
            if (Utility.isSimReady(false)) {
                typeOfConnection = 2;
                if (Utility.isValidUrl(threadDevice)) {
                    typeOfConnection = 1;
                    threadProtocol.setCommunicationType(new AuthRestService());
                } else {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "invalid URL: " + _connectionTryString + ", so not setting up REST");
                }
            } else {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "no SIM card present to connect to " + _connectionTryString + " - " + _lastIMEI);
                typeOfConnection = 3;
            }
        }

        if (1 == typeOfConnection) {

            final String credentialsPush = pushCredentials;

            // The new protocol reaches getProtocol and send only once this thread runs. Until then
            // the previous protocol, if any, stays in place.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String threadName = Thread.currentThread().getName();
                    Thread.currentThread().setName("ServerControlSetupComm_" + threadName);
                    protocol = threadProtocol;
                    _connectionTryString = threadDevice;
                    _lastIMEI = threadIMEI;
                    _calledFrom = calledFrom;
                    if (9 == calledFrom) {
                        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("PushCredentials", credentialsPush);
                    }
                    // REST is set to SEARCHING before the protocol's own setup, so the combined
                    // state shows the attempt while it runs.
                    setConnectionStateREST(ConnectionState.SEARCHING);
                    threadProtocol.setupCommunication(threadDevice, calledFrom);
                }
            }).start();
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "connection string not valid, so not changing anything");
        }

        return true;
    }

    /**
     * Passing null detaches the UI. sendUpdateToUI then only logs.
     */
    public synchronized void setupHandler(Handler handler) {
        mHandler = handler;
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "setting mHandler to " + (mHandler == null ? "null" : mHandler.toString()));
    }

    public synchronized Handler getHandler() {
        return mHandler;
    }

    private void sendUpdateToUI(int msg) {
        if (null != mHandler) {
            // Only the integer code is sent, with no payload: 9871 for a connection-state change
            // and 9875 for a sync change.
            mHandler.sendEmptyMessage(msg);
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "mHandler null when trying to update the UI");
        }
    }

    public void pairingChanged(boolean bPaired) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "pairingChanged to " + bPaired);
        if (bPaired) {
            // If already CONNECTED, nothing happens. Otherwise credentials are stored, and
            // setConnectionStateREST stores them again before recomputing.
            if (connectionStateREST != ConnectionState.CONNECTED) {
                storeConnectionTryString();
                setConnectionStateREST(ConnectionState.CONNECTED);
            }
        } else {
            // Unpairing always drops REST to SEARCHING, not NONE, so the combined state shows at
            // least SEARCHING.
            setConnectionStateREST(ConnectionState.SEARCHING);
        }

    }

    /**
     * Stops the live server link that MainService starts (bluetooth.control.ServerCommunicationControl):
     * bReinit undoes its network registration, bResetAllConnections resets its connections. In every
     * case the REST state becomes NONE and push is stopped and detached.
     */
    public void stop(boolean bResetAllConnections, boolean bReinit, boolean bSendUnpair) {
        bluetooth.control.ServerCommunicationControl.getInstance().stopCommunication(bResetAllConnections, bReinit, bSendUnpair);
    }

    public String connectedTo() {
        // Returns the last attempted string even if it never connected. Before any setup it is
        // empty.
        return _connectionTryString;
    }

    /**
     * Order matters: REST CONNECTED saves the credentials, push credentials are saved, and the
     * listener is added before push starts, so push's first state changes already recompute the
     * combined state.
     */
    public void restConnected(String credentialsPush) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "connected through REST and received Push credentials");
        setConnectionStateREST(ConnectionState.CONNECTED);

        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("PushCredentials", credentialsPush);
        com.galdavik.txflexapp.core.communication.push.PushCommunicationControl.getInstance().addConnectionChangeListener(mPushConnectionChangeListener);
        com.galdavik.txflexapp.core.communication.push.PushCommunicationControl.getInstance().start();
    }

    public ServerCommunicationProtocolInterface getProtocol() {
        return protocol;
    }

    /** Answered by the live server link that MainService starts (bluetooth.control.ServerCommunicationControl). */
    public boolean communicationAllowed() {
        return bluetooth.control.ServerCommunicationControl.getInstance().isCommunicationAllowed();
    }

    /**
     * Acts only when the requested value differs from the cached flag. The new value is saved even
     * when enabling found no current activity, so no service was started.
     */
    public void requestCommunicationChange(boolean allowCommunication) {

        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        if (communicationAllowed != allowCommunication) {
            Activity currentActvity = ((FlexApplication) FlexApplication.getAppContext()).getCurrentActivity();
            if (allowCommunication == false) {
                // Disabling resets all links through the live server link, without re-init and
                // with the unpair flag.
                stop(true, false, true);
            } else {

                if (currentActvity != null) {
                    // Starts MainService's server-communication action with caller code 34, as a
                    // foreground service from API 26. The config parse also uses code 34.
                    Intent serviceIntent = new Intent(currentActvity, MainService.class);
                    serviceIntent.setAction("com.galdavik.txflexapp.mainservice.action.startservercommunication");
                    serviceIntent.putExtra("com.galdavik.txflexapp.mainservice.extra.calledfrom", 34);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        currentActvity.startForegroundService(serviceIntent);
                    } else {
                        currentActvity.startService(serviceIntent);
                    }
                    Utility.parseTechnicalConfig(currentActvity, 34);
                }
            }
            communicationAllowed = allowCommunication;
            sharedPreferencesWrapper.putToSharedPreferences("ServerCommunicationAllowed", String.valueOf(communicationAllowed));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "requestCommunicationChange allowed changed to " + communicationAllowed);
        }
    }

    public void send(BaseMessage msgDoc) {
        // These overloads default the id to 0 and keep the auth check on unless told otherwise.
        this.send(msgDoc, BigInteger.valueOf(0));
    }

    public void send(BaseMessage msgDoc, boolean disableAuthCheck) {
        this.send(msgDoc, BigInteger.valueOf(0), disableAuthCheck);
    }

    public void send(BaseMessage msgDoc, BigInteger id) {
        this.send(msgDoc, id, false);
    }

    /**
     * Sends only when communication is allowed or the auth check is disabled. Exceptions from
     * sendData are logged, not rethrown. Without a protocol of its own (nothing sets this control up
     * any more) the message goes out on the live server link that MainService starts, and its outcome
     * reaches the callback registered under id.
     */
    public void send(BaseMessage msgDoc, BigInteger id, boolean disableAuthCheck) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "sending doc with image for id " + id.toString(10));

        if (disableAuthCheck || communicationAllowed()) {
            if (null != protocol && null != protocol.getCommunicationType()) {
                try {
                    protocol.sendData(msgDoc, false, 0, true, false, id, disableAuthCheck);
                } catch (Exception e) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "error trying to send " + msgDoc.toString() + " stacktrace " + e.toString());
                    Log.e(TAG, "Exception while sending data", e);
                }
            } else {
                Callback outcome = UniqueMessageIdCallback.forId(id);
                bluetooth.control.ServerCommunicationControl.getInstance().sendMessageNoDelay(msgDoc, UniqueMessageIdCallback.liveId(outcome), outcome, disableAuthCheck);
            }
        } else {
            // When sending is refused, the feedback callback is removed only for id 0. Callbacks
            // for other ids are kept.
            if (id.equals(BigInteger.valueOf(0L))) {
                feedbackController.removeCallback(id);
            }
        }
    }

    public ConnectionState getFlexLinkConnectionStatus() {
        // Set in initialize from the user name, and later only by setAtHomeConnected.
        return flexLinkConnectionStatus;
    }

    public void setAtHomeConnected(boolean isConnected) {
        if (isConnected) {
            flexLinkConnectionStatus = ConnectionState.CONNECTED;
        } else {
            flexLinkConnectionStatus = ConnectionState.NONE;
        }
    }

    /**
     * Allows at most one parse per 5 s window. Example: events at 0 s, 2 s and 6 s parse at 0 s
     * and 6 s. The flag is set only after the parse returns, so a parse that throws is retried on
     * the next event.
     */
    private void triggerParseTechicalConfiguration(Context context) {
        if (isParseTechnicalConfigurationCalled) {
            return;
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "parse technical config called from broadcastreceiver");
        try {
            Utility.parseTechnicalConfig(context, 32);
            isParseTechnicalConfigurationCalled = true;

            //Set flag false after 5 sec
            Timer timer = new Timer();
            // Each successful parse schedules its own Timer, which clears the static flag after
            // 5000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isParseTechnicalConfigurationCalled = false;
                }
            }, 5000);
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
        }
    }
}
