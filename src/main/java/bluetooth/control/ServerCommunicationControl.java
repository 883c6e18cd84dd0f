/*
 * Manages the app's link to a back-end server. It combines a REST or TCP protocol connection with
 * a push channel into one connection state that the UI can read. Setup reads a stored connection
 * string and picks a transport from its format. It then starts the connection on a worker thread,
 * and a REST success in turn starts push. Network callbacks, a reachability check with exponential
 * back-off and a 15-minute keep-alive timer keep the link fresh. A single shared instance holds
 * all this state, and ensureInitialized must run before setup so that the stored settings and
 * callbacks are in place.
 */
package bluetooth.control;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ICommunicationControl.ConnectionChangeListener;
import okhttp3.Request;

import app.comm.adapter.DefaultRetryHandler;
import app.comm.adapter.RetryHandler;

import app.push.pubnub.PushCommunicationControl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;
import com.galdavik.txflexapp.utility.Utility;

import feedback.FeedbackHandler;

import io.reactivex.exceptions.UndeliverableException;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import app.database2.KpiMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import app.flex.FlexApplication;
import app.obc.ServerProtocol;
import app.obc.ServerCommunicationProtocol;
import app.session.UserSession;
import app.bluetooth.TcpCommunication;
import app.comm.callback.Callback;
import app.dispatch.DefaultMessageDispatcher;
import app.model.KpiModel;

public class ServerCommunicationControl {
    /**
     * Holds the active transport. It stays null until connectAsync publishes a new one, and most
     * send and stop paths do nothing while it is null.
     */
    private ServerProtocol protocol = null;

    /**
     * Its pending entries are cleared only on a full reset that also unpairs a connected device.
     */
    private final RetryHandler retryHandler = new DefaultRetryHandler();

    @Inject
    protected RestService restService;

    @Inject
    FeedbackHandler pendingMessages;

    @Inject
    UserSession connectionSettings;

    private Handler uiHandler = null;

    /**
     * Combined REST-plus-push state, written only by setConnectionState from
     * recalcConnectionState. Changes to it are pushed to the UI handler.
     */
    ConnectionState connectionState = ConnectionState.NONE;
    /**
     * REST side of the combined state. setRestState also uses its changes to drive connection-lost
     * KPI metrics.
     */
    private ConnectionState restState = ConnectionState.NONE;
    /**
     * Push state taken from stored user credentials or from setPushConnected.
     * recalcConnectionState ignores it and asks the push control directly for the live state.
     */
    private ConnectionState storedPushState = ConnectionState.NONE;

    /**
     * URL of the last accepted setup. setupConnection compares against it to skip repeat setups or
     * to stop a connection whose URL changed.
     */
    private String serverUrl = "";
    private String imei = "";
    private int callFrom = 0;  //0 means either startup or reset

    /**
     * Mirrors the "ServerCommunicationAllowed" preference, stored as the string "true" or "false".
     * Messages that are not forced are dropped while this is false.
     */
    private boolean communicationAllowed = false;

    /**
     * Guards against registering the default network callback twice. unregisterNetwork clears it
     * so that a later initialize can register again.
     */
    private boolean networkCallbackRegistered = false;

    private boolean syncDataEnabled = false;
    private boolean connectionEnabled = true;

    /**
     * Set at the end of initialize and cleared only by a stopCommunication call with lastStop.
     * Network events are ignored while it is false.
     */
    private boolean initialized;
    /**
     * Debounce flag for parseTechnicalConfig. It is true for 5 seconds after a request is
     * triggered.
     */
    private boolean technicalConfigRequested;

    private KeepAliveTimer keepAliveTimer;
    /**
     * Must be true for the keep-alive timer's onFinish to do any work or restart itself.
     */
    private boolean keepAliveActive;
    /**
     * Set when a reachability check fails and cleared on success or stop. While set, the
     * keep-alive timer forces a new reachability check.
     */
    private boolean reconnectPending = false;

    /**
     * Static lock shared by ensureInitialized, stopProtocol and stopCommunication, so
     * initialization and teardown never overlap.
     */
    private static final Object LOCK = new Object();

    private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver();

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (initialized) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

                    if(protocol != null){
                        protocol.onConnectionChanged();
                    }

                    //only refresh the push connection when the network is available.
                    if (com.galdavik.txflexapp.utility.CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext())) {
                        //now trigger PUSH reconnection too
                        PushCommunicationControl.getInstance().reconnectIfNeeded();
                    }
                }
                // Runs for any action the receiver gets, not only connectivity changes. The
                // 5-second debounce in parseTechnicalConfig limits how often it repeats.
                parseTechnicalConfig(context);
            }
            else {
                Log.d("ServerCommunicationControl", "ServerCommunicationControl BroadcastReceiver initialized false");
            }
        }
    }

    /**
     * Registered as the default-network callback in initialize. On each new network it does the
     * same protocol notice, push reconnect and config refresh as the broadcast receiver.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);

            if(protocol != null){
                protocol.onConnectionChanged();
            }

            //now trigger PUSH reconnection too
            if(com.galdavik.txflexapp.utility.CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext())) {
                PushCommunicationControl.getInstance().reconnectIfNeeded();
            }
            parseTechnicalConfig(FlexApplication.getAppContext());
        }
    };

    /**
     * Callback for the keep-alive device-details call. Failures are only logged. A successful HTTP
     * reply is parsed for two flags that drive stored status and log upload.
     */
    private retrofit2.Callback keepAliveCallback = new retrofit2.Callback() {
        private SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        @Override
        public void onFailure(retrofit2.Call call, Throwable t) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER,
                    "onFailure Of KeepChannelAlive, Request details are:- Request URL : "
                    + call.request().url().toString() + ", Request Method : " + call.request().method()
                    + ", Request body of API:" + requestBodyToString(call.request()) + ", Failure reason: "
                    + t.toString());
        }

        @Override
        public void onResponse(retrofit2.Call call, retrofit2.Response response) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER,
                    "onSuccess Of KeepChannelAlive, Request details are:- Request URL : "
                    + call.request().url().toString() + ", Request Method : " + call.request().method()
                    + ", Request body of API:" + requestBodyToString(call.request()) + ", Response code: " + response.code());
            if (response.isSuccessful()) {
                try {
                    // Both flags default to false when missing. For example, a body without
                    // "IsLogRequested" stores the success flag but sends no log files.
                    JSONObject object = new JSONObject(response.body().toString());
                    boolean isSucceeded = object.optBoolean("IsSucceeded", false);
                    boolean isLogRequested = object.optBoolean("IsLogRequested", false);
                    LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "IsSucceeded : " + isSucceeded);
                    LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "IsLogRequested : " + isLogRequested);
                    prefs.putBoolean("keepChannelAliveIsSucceeded", isSucceeded);
                    // clear the log records already sent and, when the server asks for them, collect all log types to send
                    io.reactivex.Single.create(emitter -> {
                        LoggingController.getInstance().clearLogRecords(false);
                        if (isLogRequested) {
                            LoggingController.getInstance().resetLogFilesRequestedFlag();
                            Set<LogType> logTypesToSend = new HashSet<>();
                            logTypesToSend = LoggingController.getInstance().getAllLogTypes();
                            Log.d("Log Types  To send : ", logTypesToSend.toString());
                            LoggingController.getInstance().fetchRecordsToSendFile(logTypesToSend);
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.SingleObserver() {
                        private io.reactivex.disposables.Disposable disposable;

                        private void onResult(Integer result) {
                            android.util.Log.d("ServerCommunicationControl",
                                    "onSuccess: KeepChannelAlive onResponse = " + result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            android.util.Log.e("ServerCommunicationControl", "onError()", e);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onSuccess(Object o) {
                            onResult((Integer) o);
                        }
                    });
                } catch (JSONException e) {
                    LogUtility.logException("ServerCommunicationControl", LogType.SERVER,
                            "JSONException occurred while parsing Keep Channel alive API response :- ", e);
                }
            }
        }
    };

    //region Server Setup

    static abstract class InstanceHolder {
        /**
         * Holder-class singleton. The instance is built the first time getInstance touches the
         * holder, and JVM class initialization makes sure only one is built.
         */
        static final ServerCommunicationControl instance = new ServerCommunicationControl();
    }

    /**
     * Dependency injection fills restService, pendingMessages and connectionSettings here, so they
     * are ready before any setup runs.
     */
    private ServerCommunicationControl() {
        FlexApplication.getInstance().getComponent().inject(this);
        initialized = false;
    }

    public static ServerCommunicationControl getInstance() {
        return InstanceHolder.instance;
    }

    // initial setup
    private void initialize() {
        // Runs only under LOCK, from ensureInitialized. A first run loads the allowed flag and
        // stored push state, then sets up with the stored server URL when allowed.
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        if(!initialized) {
            setRestState(ConnectionState.NONE);
            String isAllowed = prefs.getString("ServerCommunicationAllowed", "false");
            communicationAllowed = "true".equals(isAllowed);

            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "initialize with communicationAllowed " +  (communicationAllowed ? "true" : "false"));
            // A non-empty current-user JSON is taken as push CONNECTED, and an empty or null one
            // as NONE.
            storedPushState = stateFromCredentials(
                    connectionSettings.getCurrentUserJson(FlexApplication.getAppContext())
            );
            setupIfAllowed(prefs);
        }
        else {
            Log.d("ServerCommunicationControl", "ServerCommunicationControl was already initialized");
        }

        Context context = FlexApplication.getAppContext();

        // The callback is registered once, even across repeated initializations, because the flag
        // survives until unregisterNetwork clears it.
        if (!networkCallbackRegistered) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            mConnectivityManager.registerDefaultNetworkCallback(networkCallback);
            networkCallbackRegistered = true;
        }
        initialized = true;

        // Each initialize starts or restarts the 15-minute keep-alive countdown. Cancelling before
        // start makes a restart begin a fresh full period.
        if (keepAliveTimer == null){
             keepAliveTimer = new KeepAliveTimer();
            keepAliveTimer.start();
            keepAliveActive = true;
        }
        else {
            keepAliveTimer.cancel();
            keepAliveTimer.start();
            keepAliveActive = true;
        }
    }

    /**
     * Returns true only when this call actually ran initialize. A concurrent caller waiting on
     * LOCK sees initialized already set and gets false.
     */
    public boolean ensureInitialized() {
        boolean performedInit = false;
        synchronized (LOCK) {
            if(!initialized){
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "communication was not initialized. Initializing.");
                initialize();
                performedInit = true;
            }
        }
        return performedInit;
    }

    public ServerProtocol getProtocolInstance() {
        return protocol;
    }

    /**
     * Returns false when the URL is null or matches a working setup. It returns true when a
     * connection string was evaluated, even if it was then rejected. Trimming happens first, so "
     * host:80 " and "host:80" count as the same URL.
     */
    private boolean setupConnection(String serverUrl, int calledFrom) {
        if (serverUrl == null){
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "setupCommunication but service connection string is null, so return false");
            return false;
        }

        serverUrl = serverUrl.trim();
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String imei = sharedPreferences.getString("ImeiTxsky", "");

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "ServerCommunicationControl: setupCommunication for service connection string '" +  serverUrl + "' - " + imei);
        // callFrom still holds the code of the previous successful setup. A stored value of 37
        // forces a stop and clears the URL, so the same URL is then treated as new.
        if (this.callFrom == 37) {
            stopCommunication(false, false, true);
            this.callFrom = 0;//means reset
            this.serverUrl = "";
        }

        // Same URL with a completed setup and a listener is left running, unless calledFrom is 34,
        // which always reconnects.
        if( (protocol != null) && (serverUrl.equals(this.serverUrl))) {
            if (protocol.isSetupComplete()
                && (protocol.hasListener())
                && (calledFrom != 34)) {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "ServerCommunicationControl: not starting connection for existing URL: " + this.serverUrl + " - " + this.imei);
                return false;
            }
        }

        // Must come before serverUrl is overwritten, since the stop check compares against the old
        // URL.
        stopIfUrlChanged(serverUrl);
        this.serverUrl = serverUrl;
        this.imei = imei;

        //Copy the push credentials to let it be used later
        String pushProxyTemp = "";
        // Only calledFrom 9 keeps the stored push credentials. connectAsync writes them back after
        // the new protocol is published.
        if(calledFrom==9){
            pushProxyTemp = sharedPreferences.getString("PushCredentials", "");
        }

        final ServerProtocol newProtocol = new ServerCommunicationProtocol();

        String[] strSt = serverUrl.split("[:]");

        boolean createProxy = false;
        int nrproxytypeSet = 0;

        if (strSt.length == 2) {
            String[] ipNumbers = strSt[0].split("[.]");
            if (ipNumbers.length == 4) {
                // asumming we have an ip address
                newProtocol.setListener(new TcpCommunication());
                createProxy = true;
                nrproxytypeSet++;
            }
        }

        if (!createProxy) {
            nrproxytypeSet = checkNetworkForSetup(serverUrl, newProtocol);
        }

        //if 1 is not set, we have reached an invalid option
        boolean isConnectionStringValid = (1 == nrproxytypeSet);
        if (!isConnectionStringValid){
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "connection string not valid, so not changing anything");
            return true;
        }

        final String finalServerUrl = serverUrl;
        final String PushProxyTemp2 = pushProxyTemp;
        // The connection work runs on a new thread so the caller is not blocked. The final copies
        // are needed because lambdas capture only effectively final values.
        new Thread(() -> { connectAsync(newProtocol, finalServerUrl, imei, calledFrom, PushProxyTemp2); }).start();

        return true;
    }

    /**
     * Runs on the setup worker thread. Fields are published only here, so a rejected connection
     * string leaves the previous protocol in place.
     */
    private void connectAsync(ServerProtocol newProtocol, String serverUrl, String imei, int calledFrom, String PushProxyTemp2) {
        // Tag the worker thread's name
       String previousName = Thread.currentThread().getName();
        Thread.currentThread().setName("ServerControlSetupComm_" + previousName);

        this.protocol = newProtocol;
        this.serverUrl = serverUrl;
        this.imei = imei;
        this.callFrom = calledFrom;

        if(calledFrom==9){
            SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            sharedPreferences.putString("PushCredentials", PushProxyTemp2);
        }

        // The combined state becomes SEARCHING before setup starts. The protocol is expected to
        // report success later through onRestConnected.
        setRestState(ConnectionState.SEARCHING);
        newProtocol.setupCommunication(serverUrl, calledFrom);

    }

    /**
     * Returns 1 when a SIM is ready and the URL is valid, with REST set as the listener. It
     * returns 2 for an invalid URL and 3 when no SIM is ready. Only 1 is accepted by the caller.
     */
    private int checkNetworkForSetup(String serverUrl, ServerProtocol newProtocol) {
        int nrproxytypeSet = 0;
        // check if there is a simcard available
        if(Utility.isSimReady(false)) {
            // check the format of the url too
            if (Utility.isValidUrl(serverUrl)) {
                newProtocol.setListener(restService);
                nrproxytypeSet++;
            } else {
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "invalid URL: " + this.serverUrl + ", so not setting up REST");
                nrproxytypeSet += 2;
            }
        }
        else {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "no SIM card present to connect to " + this.serverUrl + " - " + imei);
            nrproxytypeSet += 3;
        }
        return nrproxytypeSet;
    }

    /**
     * Combines live push state with REST state. Both CONNECTED gives CONNECTED and both NONE gives
     * NONE. Any mix, such as push CONNECTED with REST SEARCHING, gives SEARCHING.
     */
    private void recalcConnectionState() {
        ConnectionState newPushState = PushCommunicationControl.getInstance().getConnectionState();

        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " recalcConnectionState - StatePUSH: " +newPushState + ", StateREST : " + restState);

        ConnectionState newState = ConnectionState.NONE;
        if (newPushState == ConnectionState.CONNECTED && restState == ConnectionState.CONNECTED) {
            newState = ConnectionState.CONNECTED;
        } else if (newPushState == ConnectionState.NONE && restState == ConnectionState.NONE ) {
            newState = ConnectionState.NONE;
        } else {
            newState = ConnectionState.SEARCHING;
        }
        setConnectionState(newState);
    }

    /**
     * Uses the URL stored by storeConnectionTry, with calledFrom 9, so the stored push credentials
     * are carried over. An empty stored URL is not null, so it still reaches the transport checks.
     */
    private void setupIfAllowed(SharedPreferencesWrapper sharedPreferences) {
        if (communicationAllowed) {
            Log.d("ServerCommunicationControl", "Setting up communication when isInitialized false");
            setupConnection(sharedPreferences.getString("ServerCredentials", ""), 9);
        }
    }

    /**
     * Acts only when the flag actually changes. Turning it off stops everything with a reset and
     * unpair. Turning it on starts MainService in the foreground with calledFrom 34.
     */
    public void requestCommunicationChange(boolean communicationAllowed) {
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  requestCommunicationChange " + String.valueOf(communicationAllowed));
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        if (this.communicationAllowed != communicationAllowed) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " requestCommunicationChange  communicationAllowed : " + this.communicationAllowed);
            final Activity currentActivity = ((FlexApplication) FlexApplication.getAppContext()).getCurrentActivity();
            // The local stopCommunication runs before the field is updated, so the stop logic
            // still sees the old allowed value.
            if(!communicationAllowed){
                stopCommunication(true,false,true);
            }
            else {
                if (currentActivity != null) {
                    LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  requestCommunicationChange  start Mainservice - Current Activity : " + currentActivity.getLocalClassName());
                    Intent serviceIntent = new Intent(currentActivity, MainService.class);
                    serviceIntent.setAction("com.galdavik.txflexapp.mainservice.action.startservercommunication");
                    serviceIntent.putExtra("com.galdavik.txflexapp.mainservice.extra.calledfrom", 34);
                    // With a visible activity, the service is started from it and a
                    // technical-config request is also sent. The app-context branch below starts
                    // only the service.
                    currentActivity.startForegroundService(serviceIntent);
                    Utility.parseTechnicalConfig(currentActivity, 34);
                } else {
                    Context appContext = FlexApplication.getAppContext().getApplicationContext();
                    if (appContext != null) {
                        Intent serviceIntent = new Intent(appContext, MainService.class);
                        serviceIntent.setAction("com.galdavik.txflexapp.mainservice.action.startservercommunication");
                        serviceIntent.putExtra("com.galdavik.txflexapp.mainservice.extra.calledfrom", 34);
                        appContext.startForegroundService(serviceIntent);
                    }
                }
            }
            // Persisted as a "true"/"false" string, which initialize reads back on the next start.
            this.communicationAllowed = communicationAllowed;
            sharedPreferences.putString("ServerCommunicationAllowed", String.valueOf(communicationAllowed));
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " requestCommunicationChange allowed changed to " + communicationAllowed);
        }
    }

    /**
     * Clears the IMEI and call-origin fields and writes them to preferences. The allowed flag is
     * written unchanged.
     */
    private void resetAllConnections() {
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "resetAllConnections");
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        //don't change server credentials here, otherwise we forget, how to reconnect later.
        this.imei = "";
        this.callFrom = 0; //means reset
        sharedPreferences.putString("ImeiForServer", imei);

        sharedPreferences.putString("CallFromServer", String.valueOf(callFrom));
        sharedPreferences.putString("ServerCommunicationAllowed", String.valueOf(communicationAllowed));
    }
    //endregion


    //region rest callbacks message interface
    public void onRestConnected(String pushCredentials) {
        //Call back when the REST connection is successful
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "connected through REST and received Push credentials");
        setRestState(ConnectionState.CONNECTED);

        //Store the push credentials sent by REST
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        sharedPreferences.putString("PushCredentials", pushCredentials);
        // The listener is added before startPush, so the push state changes from the start feed
        // recalcConnectionState. stopCommunication removes it again.
        PushCommunicationControl.getInstance().addConnectionChangeListener(connectionListener);
        // start push communication
        PushCommunicationControl.getInstance().startPush();

    }



    /**
     * Asks the protocol to flush its service, which the existing comment ties to renewing the
     * token. Errors are logged and swallowed, so callers never see an exception.
     */
    public void validateAuthToken() {
        if (protocol != null && protocol.getListener() != null) {
            try {
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Revalidating the Auth Token");
                protocol.flushService(); // now the protocol needs to renew the toke
            } catch (Exception e) {
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "error trying to validate the token  " + e.toString());
                CrashlyticsLogger.logException("ServerCommunicationControl", LogType.SERVER, "Exception while validating the token", e);
                Log.e("ServerCommunicationControl", "Exception while sending data", e);
            }
        }
        else {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "no protocol so not validating the token ");
        }
    }
    //endregion

    //region send daata
    public void sendMessage(BaseMessage message) {
        sendMessageTo(message, BigInteger.valueOf(0), null);
    }

    /**
     * A zero id is replaced by the next dispatcher id before sending. The message is never sent
     * with zero.
     */
    public void sendMessageTo(BaseMessage message, BigInteger msgId, Callback callback) {
        if (msgId == BigInteger.valueOf(0))
            msgId = DefaultMessageDispatcher.nextMessageId();
        sendMessageInternal(message, msgId, callback, false, 0);
    }

    public void sendMessageNoDelay(BaseMessage message, BigInteger msgId, Callback callback, boolean alwaysSend) {
        sendMessageInternal(message, msgId, callback, alwaysSend, 0);
    }

    public void sendMessageAsync(BaseMessage message, boolean alwaysSend, long addFreeCallDelay) {
        sendMessageInternal(message, BigInteger.valueOf(0), null, alwaysSend, addFreeCallDelay);
    }

    /**
     * All send variants end here. When sending is not allowed and the message is not forced, it is
     * dropped. If the caller gave no id, the generated id is first passed to the pending-message
     * handler.
     */
    public void sendMessageInternal(BaseMessage message, BigInteger msgId, Callback callback, boolean alwaysSend, long addFreeCallDelay) {
        BigInteger id = msgId.equals(BigInteger.valueOf(0)) ? DefaultMessageDispatcher.nextMessageId() : msgId;

        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "sending doc with for id " + id.toString(10) + " -Class: " + message.getClass());

        if (!alwaysSend && !isCommunicationAllowed()){
            if(msgId.equals(BigInteger.valueOf(0))){
                pendingMessages.onIdReceived(id);
            }
            return;
        }
        // With no transport, the message is dropped after logging, and no pending id is recorded
        // on this path.
        if (protocol == null || protocol.getListener() == null) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "no protocol so not sending " + message.toString());
            return;
        }

        try {
            // A delay of 0 uses the protocol's default send. Any other value goes to the overload
            // that takes the extra delay. Send exceptions are logged, not rethrown.
            if(addFreeCallDelay == 0) {
                protocol.sendMessageWithDefaults(message, false, 0, true, false, id, callback, alwaysSend);
            }
            else {
                protocol.sendMessage(message, false, 0, true, false, id, callback, alwaysSend, addFreeCallDelay);
            }
        } catch (Exception e) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "error trying to send " + message.toString() + " stacktrace " + e.toString());
            CrashlyticsLogger.logException("ServerCommunicationControl", LogType.SERVER, "error trying to send " + message, e);
            Log.e("ServerCommunicationControl", "Exception while sending data", e);
        }
    }
    //endregion


    //region handling local events

    public void setPushConnected(boolean pushConnected){
        if(pushConnected){
            storedPushState = ConnectionState.CONNECTED;
        }
        else
        {
            storedPushState = ConnectionState.NONE;
        }
    }

    /**
     * The UI gets message 9871 only when the combined state really changes. An equal state only
     * writes a log line.
     */
    private void setConnectionState(ConnectionState connectionState) {
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  changing connection state from " + this.connectionState + " to " + connectionState);
        if(this.connectionState != connectionState) {
            this.connectionState = connectionState;
            updateUi(9871);
        }
    }

    /**
     * KPI metrics react only when the REST value changes. They compare against the combined state.
     * If the combined state is NONE or SEARCHING and REST becomes CONNECTED, a lost period ends.
     * If the combined state is CONNECTED and REST drops, one starts.
     */
    public void setRestState(ConnectionState connectionState) {
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Setting connection state REST to " + connectionState);
        if(this.restState != connectionState) {
            if((this.connectionState==ConnectionState.NONE || this.connectionState == ConnectionState.SEARCHING) && connectionState == ConnectionState.CONNECTED){
                KpiMetrics.getInstance().endConnectionLost(KpiModel.KpiMetric.Server);
            }
            else if((this.connectionState==ConnectionState.CONNECTED) && (connectionState == ConnectionState.NONE || connectionState == ConnectionState.SEARCHING)){
                KpiMetrics.getInstance().startConnectionLost(KpiModel.KpiMetric.Server);
            }
        }
        this.restState = connectionState;
        // Every CONNECTED update tries to persist the working URL. The value persists only if the
        // listener also reports connected.
        if (connectionState == ConnectionState.CONNECTED){
            storeConnectionTry();
        }
        recalcConnectionState();
    }

    /**
     * Registered with the push control in onRestConnected. Each push state change reruns the
     * combined-state calculation.
     */
    private ConnectionChangeListener connectionListener = state -> onPushConnectionChanged(state);

    private void onPushConnectionChanged(ConnectionState state) {
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " mPushConnectionChangeListener onConnectionChanged  " + state);
        recalcConnectionState();
    }

    /**
     * Last known reachability, shared by all instances and true until the first check fails.
     */
    private static final AtomicBoolean reachable = new AtomicBoolean(true);
    /**
     * Back-off period in seconds between real reachability checks. It is 5 after a success and
     * grows on failures.
     */
    private static long coolDownSeconds = 60;
    /**
     * Seconds-since-2000 time of the last real check. Starting at 0 makes the first call run a
     * real check.
     */
    private long lastReachabilityCheck = 0;

    /**
     * A pairing gain while REST is not connected marks REST CONNECTED, storing the connection
     * first. A pairing loss always moves REST to SEARCHING.
     */
    public void onPairingChanged(boolean pairingChanged) {
        LogLevel level = LogLevel.LOGLEVEL_MAXIMUM;
        LogUtility.log("ServerCommunicationControl", level, LogType.SERVER, "pairingChanged to " + pairingChanged );

        if(pairingChanged) {
            if (restState != ConnectionState.CONNECTED){
                storeConnectionTry();
                setRestState(ConnectionState.CONNECTED);
            }
        }
        else {
            setRestState(ConnectionState.SEARCHING);
        }
    }


    //return pair of (checkedReachability,checkAgainSeconds)
    public synchronized Pair checkReachability(boolean forceInvalidateCurrentState, boolean checkHint) {

        if(protocol == null || FlexApplication.getAppContext() == null) {
            return new Pair(false, -1L);
        }

        //when forced, use a cool down of at least 300 seconds
        long effCoolDownSeconds = coolDownSeconds;
        // A forced call raises a short cool-down to 300 seconds. A longer back-off, such as 480,
        // is kept as it is.
        if(forceInvalidateCurrentState && coolDownSeconds <=  300) {
            effCoolDownSeconds = 300;
        }

        long now = TimeUtility.getSecondsSince2000();
        if((lastReachabilityCheck + effCoolDownSeconds) >= TimeUtility.getSecondsSince2000()) {
            // With a hint, a cached failure reports the time left. Example: last check 1000,
            // cool-down 60, now 1030 gives (false, 30).
            if (checkHint) {
                //tell the caller how long to wait before checking again
                if (isUrlReachable())
                    return new Pair(true, -1L);
                else
                    return new Pair(false, (lastReachabilityCheck + effCoolDownSeconds) - now);
            } else {
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Calling again perform isUrlReachable but too soon (>60) Now: " + TimeUtility.getSecondsSince2000() + " - last time called: " + lastReachabilityCheck + " - cool down period: " + effCoolDownSeconds);
                return new Pair(isUrlReachable(), -1L);
            }
        }
        else {
            // Without a network, it returns a 5-second retry hint. The check time and back-off are
            // left unchanged, so the next call tries a real check again.
            if (!com.galdavik.txflexapp.utility.CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext())){
                return new Pair(false, 5L);
            }

            boolean result = false;
            try {
                //on all errors, dont consider connection to be ok
                lastReachabilityCheck = TimeUtility.getSecondsSince2000();

                result = com.galdavik.txflexapp.utility.CommunicationUtility.isWebserviceUrlReachable();

                // On failure, the back-off jumps from 5 to 60 or doubles otherwise, with a cap of
                // 900. For example, 60, 120, 240, 480, then 900. One success resets it to 5.
                if (!result) { //on failure, increase cooldown time
                    if (coolDownSeconds == 5) {
                        coolDownSeconds = 60;
                    } else {
                        coolDownSeconds *= 2;
                        if (coolDownSeconds > 900) { //exponential backoff with an upper limit
                            coolDownSeconds = 900;
                        }
                    }
                    setReachable(false);
                } else {
                    coolDownSeconds = 5;
                    setReachable(true);
                }
            } catch (UndeliverableException e) {
                setReachable(false);
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, e.getMessage());
                Log.d("ServerCommunicationControl", "UndeliverableException ex: " + e.getMessage());
            } catch (RuntimeException e) {
                setReachable(false);
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, e.getMessage());
                Log.d("ServerCommunicationControl", "RuntimeException ex: " + e.getMessage());
            }

            // A caught exception leaves result false, so the caller sees unreachable with no wait
            // hint.
            return new Pair(result, -1L);
        }
    }

    /**
     * Keeps reconnectPending in step with reachability. A failure marks a reconnect as pending and
     * a success clears it.
     */
    public synchronized void setReachable(boolean value) {
        reachable.set(value);
        if(value){
            clearReconnectPending();
        }
        else {
            markReconnectPending();
        }
    }


    /**
     * Returns only the cached result of the last check. It never checks the network itself.
     */
    public boolean isUrlReachable() {
        return reachable.get();
    }

    /**
     * Every call notifies the UI with message 9875, even if the value is unchanged.
     */
    public void setSyncData(boolean isSync) {
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "syncdata set to " + isSync);
        syncDataEnabled = isSync;
        updateUi(9875);
    }

    public boolean isSyncDataEnabled() {
        return syncDataEnabled;
    }

    /**
     * Sends an empty message with the given code to the registered UI handler. Without a handler,
     * the update is lost and only logged.
     */
    private void updateUi(int msg) {
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " sendUpdateToUI " + msg);

        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(msg);
        } else {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "mHandler null when trying to update the UI");
        }
    }


    //endregion

    //region API for wrapper
    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isCommunicationAllowed() {
        return communicationAllowed;
    }

    public boolean isEnabled() {
        return connectionEnabled;
    }

    /**
     * Shows REST and the live push state as check or cross symbols. NONE and SEARCHING both show a
     * cross.
     */
    public String describeStatus() {
        return "FlexLink: " + getSymbol(restState)
                + ", Push: " + getSymbol(PushCommunicationControl.getInstance().getConnectionState());
    }

    /**
     * Public entry point for setup. Its return value is the same as setupConnection's.
     */
    public boolean setupCommunication(String serverUrl, int callfrom) {
        return this.setupConnection(serverUrl, callfrom);
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public ConnectionState getRestState() {
        return restState;
    }

    public ConnectionState getPushState() {
        return storedPushState;
    }

    //endregion

    //region internal API

    public synchronized void setHandler(Handler handler) {
        this.uiHandler = handler;
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "setting mHandler to " + (this.uiHandler == null ? "null" : this.uiHandler.toString()));
    }

    public void enableConnection() {
        connectionEnabled = true;
    }

    public void disableConnection() {
        connectionEnabled = false;
    }

    /**
     * Stops only the transport, under the shared lock. It leaves REST state, push and the stored
     * settings untouched.
     */
    public void stopProtocol() {
        synchronized (LOCK) {
            if (protocol != null) {
                protocol.stop();
            }
            clearReconnectPending();
        }
    }

    /**
     * Holds the shared lock for the whole teardown. lastStop also unregisters the network callback
     * and clears initialized, so the next ensureInitialized runs initialize again.
     */
    public void stopCommunication(boolean resetAllconnections, boolean lastStop, boolean sendUnpairDevice) {
        synchronized (LOCK) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "stop with reset " + resetAllconnections + " , init " + lastStop +  " , sendUnpairDeviceFromSky " + sendUnpairDevice);
            if (lastStop) {
                if (networkCallbackRegistered) {
                    unregisterNetwork();
                }
            }

            clearReconnectPending();

            // Flushes pending log output before the connections go down.
            LogUtility.flush();

            // Without a reset, the protocol is not stopped here. Only REST state drops to NONE and
            // push is stopped.
            if (resetAllconnections) {
                this.resetAllConnections();
                if (protocol != null) {
                    // The retry queue and pairing session id are cleared only when unpairing was
                    // asked for and the transport reports connected.
                    if (protocol.getListener() != null && protocol.getListener().isConnected() && sendUnpairDevice) {
                        retryHandler.clearPending();
                        ObcCommunicationControl.getInstance().setPairingSessionId(0);
                    }
                    protocol.stop();
                }
            }
            // REST NONE and push stopped give a combined state of NONE, as long as the push
            // control reports NONE after stopPush.
            setRestState(ConnectionState.NONE);
            PushCommunicationControl.getInstance().stopPush();
            PushCommunicationControl.getInstance().removeConnectionChangeListener(connectionListener);

            if (lastStop) {
                initialized = false;
            }
        }
    }
    //endregion

    //region private API
    void storeConnectionTry() {
        if (protocol != null && protocol.getListener() != null && protocol.getListener().isConnected()) {
            SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            sharedPreferences.putString("ServerCredentials", serverUrl);
            sharedPreferences.putString("ImeiForServer", imei);
            sharedPreferences.putString("CallFromServer", String.valueOf(callFrom));

            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "storeConnectionTryString " + serverUrl + " - " + imei);
        }
        else {
            // The log line tells whether the protocol, the listener or the connection was missing.
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "not storing ConnectionTryString commType = " + (protocol == null ? "no protocol" : getCommTypeStatus()));
        }
    }

    private String getCommTypeStatus() {
        return protocol.getListener() == null ? "no commType" : "not connected";
    }

    /**
     * Changing the server URL while a protocol exists tears down the old one with a full reset and
     * unpair.
     */
    private void stopIfUrlChanged(String serverUrl) {
        if ((protocol != null) && !serverUrl.equals(this.serverUrl)) {
            stopCommunication(true,false,true);
        }
    }

    /**
     * Synchronized on the instance like setReachable, and it always returns true.
     */
    private synchronized boolean markReconnectPending() {
        reconnectPending = true;
        return true;
    }

    private void clearReconnectPending() {
        reconnectPending = false;
    }

    /**
     * Unregisters the default-network callback and clears the registration flag, so initialize can
     * register it again later.
     */
    private void unregisterNetwork(){
        if(FlexApplication.getAppContext()==null) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "context is null unregistering Receiver");
        }

        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "unregistering Receiver - Build version branch >= N");
        ConnectivityManager manager = (ConnectivityManager)FlexApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager != null){
            manager.unregisterNetworkCallback(networkCallback);
        }
        networkCallbackRegistered = false;
    }

    /**
     * Other states return an empty string, so describeStatus shows no symbol for them.
     */
    private String getSymbol(ConnectionState state) {
        switch (state) {
            case CONNECTED:
                return "\u2713"; // u2713 = ✓  u2717 = ✗
            case NONE:
            case SEARCHING:
                return "\u2717"; // u2713 = ✓  u2717 = ✗
            default:
                return "";
        }
    }

    /**
     * Empty or null user JSON means no push login, and any other text counts as connected.
     */
    private ConnectionState stateFromCredentials(String push) {
        if (push == null || push.length() <= 0) {
            return ConnectionState.NONE;
        }

        return ConnectionState.CONNECTED;
    }

    /**
     * Copies the request body into an okio buffer and reads it as UTF-8. A request without a body
     * makes body() return null. The resulting exception is logged and an empty string is returned.
     */
    private String requestBodyToString(Request request) {
        String body = "";
        try (okio.Buffer buffer = new okio.Buffer()) {
            request.newBuilder().build().body().writeTo(buffer);
            body = buffer.readUtf8();
        } catch (Exception e) {
            LogUtility.logException("ServerCommunicationControl", LogType.SERVER, "Exception occurred while generating body :- ", e);
        }
        return body;
    }
    //endregion

    //region implementations for technical configuration
    private void parseTechnicalConfig(final Context context) {
        // Skips the call while an earlier request is less than 5 seconds old. For example, events
        // at 0 s and 2 s trigger one request, and an event at 6 s triggers another.
        if(technicalConfigRequested) {
            //a request is still pending
            return;
        }
        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "parse technical config called from broadcastreceiver");
        try {
            Utility.parseTechnicalConfig(context, 32);
            // The flag is set only after the call succeeds, so an exception lets the next event
            // try again at once.
            technicalConfigRequested = true;
            // Each request creates a new Timer, whose one task clears the flag after 5000 ms.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                 @Override
                 public void run() {
                    technicalConfigRequested = false;
                 }
            }, 5000); //allow a new request after 5 seconds
        }
        catch(Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
            CrashlyticsLogger.logException("ServerCommunicationControl", LogType.FLEX, "Exception when trigger technical configuration", e);
        }
    }
    //endregion


    static public boolean clearDnsCache() {

        try {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "TOBI - Request to clear the DNS cache");

            Context context = FlexApplication.getAppContext();
            if (context==null) {
                return false;
            }

            if (!com.galdavik.txflexapp.utility.CommunicationUtility.isNetworkAvailable(context)) {
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Request to clear the DNS cache but no network available");
                return false;
            }

            return com.galdavik.txflexapp.utility.CommunicationUtility.clearDnsCache(false);
        }
        catch (Exception ex) {
            LogUtility.logException("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "TOBI - Issue to clear DNS cache ", ex);
        }
        return false;
    }

    /**
     * Same checks as clearDnsCache, but it passes true to ask for the forced mode.
     */
    static public boolean clearDnsCacheForced() {

        try {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "TOBI - Request to clear the DNS cache");

            Context context = FlexApplication.getAppContext();
            if (context==null) {
                return false;
            }

            if (!com.galdavik.txflexapp.utility.CommunicationUtility.isNetworkAvailable(context)) {
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Request to clear the DNS cache but no network available");
                return false;
            }

            return com.galdavik.txflexapp.utility.CommunicationUtility.clearDnsCache(true);
        }
        catch (Exception ex) {
            LogUtility.logException("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Issue to clear DNS cache ", ex);
        }
        return false;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            clearReconnectPending();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Counts down 15 minutes (900000 ms), ticking each minute. onTick does nothing. onFinish sends
     * one keep-alive and restarts the countdown, so it repeats every 15 minutes while active.
     */
    class KeepAliveTimer extends CountDownTimer {
        //timer every 15 minutes
        public KeepAliveTimer() {
            super(15*60*1000, 1 * 60 * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {

            // If keepAliveActive is false or the timer is gone, nothing restarts and the
            // keep-alive cycle ends.
            if (keepAliveActive && keepAliveTimer!=null){

                // While sending is not allowed, the timer only restarts and no request is made.
                if (!isCommunicationAllowed()){
                    keepAliveTimer.start();
                    return;
                }

                // No stored channel name means there is nothing to keep alive. The send is
                // skipped, but the timer still restarts below.
                String originalKey = EncryptedPrefsHolder.Companion.getEncryptedPrefs().getString("channelName","");
                if (!TextUtils.isEmpty(originalKey)) {
                    //check network connection
                    boolean isNetworkAvailable = com.galdavik.txflexapp.utility.CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext());
                    if (!isNetworkAvailable){
                        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Network not available. KeepChannelAlive API will not call ");
                        keepAliveTimer.start();
                        return;
                    }
                    //check web service reachability
                    boolean isUrlReachable = isUrlReachable();
                    if (!isUrlReachable){
                        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Web service link is not available. KeepChannelAlive API will not call ");
                        // The check is forced only while a reconnect is pending, and it uses the
                        // 300 s minimum cool-down. The timer is still restarted on this path.
                        if(reconnectPending) {
                                checkReachability(true, false);
                        }
                        keepAliveTimer.start();
                        return;
                    }
                    // Sends device details with the keep-alive callback, which logs the reply and
                    // stores its success flag.
                    protocol.sendDeviceDetails(keepAliveCallback);
                }
                keepAliveTimer.start();
            }
        }
    }

}
