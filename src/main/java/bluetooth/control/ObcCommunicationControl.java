/*
 * Links the app to a Bluetooth onboard computer through one shared instance. That instance holds
 * the current decoder (mConnection), the connection state, the device name and the connection
 * strings. A connection starts when initiateConnection runs startConnectionSetup on a scanned or
 * stored string. Outgoing text is wrapped in a TxFlex XML envelope, checked for well-formedness
 * and handed to the decoder as a reply, data or logging message. All state changes go through
 * setConnectionState, which records KPI connection-lost intervals, notifies the UI handler and the
 * Rx subjects, and drives the BLE rescue timer. A broadcast receiver handles system Bluetooth
 * events on a worker thread. Call initialize or ensureInitialized before relying on any of this.
 */
package bluetooth.control;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.model.KpiModel;
import app.messagequeue.Priority;
import app.messagequeue.RadioState;
import app.messagequeue.SecurityLevel;
import app.messagequeue.BleRescueManager;
import app.bluetooth.PassthroughCommunicator;
import app.obc.ObcConnection;
import app.database2.EcoAssistantStore;
import app.database2.KpiMetrics;
import app.database2.ServiceTimesDb;
import app.planning2.PlanningRepository;
import app.planning2.PlanningSyncHandler;
import app.protocol2.IdentifierParser;
import app.routes.RouteDatabase;
import app.session.LoginHandler;
import app.instructionset.InstructionSetService;
import app.comm.adapter.DiagnosticsSender;
import com.galdavik.txflexapp.files.DumpLargeContentToFileTask;
import app.xml.SecureXmlReaderFactory;
import feedback.FeedbackRepository;
import app.comm.callback.Callback;
import protocol.message.DataMessage;
import protocol.message.LoggingMessage;
import protocol.message.Message2;
import protocol.message.ReplyMessage;

import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.PackageUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * ObcCommunicationControl is the communication interface between the physical Bluetooth communication
 * and the application layer.
 */
public class ObcCommunicationControl {

    /**
     * Reason passed to onPairingChanged. Only PAIR_CONNECT sets the pairing-connect flag.
     * stopCommunication passes INITIALISATION when it also drops the receiver registration, and
     * NO_INITIALISATION otherwise.
     */
    public enum ConnectReason {
        REST,
        PAIR_CONNECT,
        SETTINGS,
        IS,
        INITIALISATION,
        NO_INITIALISATION
    }

    /**
     * Used only in startConnectionSetup, for the profile-selection and question-path checks. It is
     * separate from rescueTimerRef, which holds the BLE rescue timer.
     */
    @Inject
    public InstructionSetService rescueTimer;
    /**
     * Lazily injected, so nothing is built until get() is first called. cleanupData casts it to
     * PlanningSyncHandler and marks it as updating.
     */
    @Inject
    public dagger.Lazy ecoData;
    /**
     * cleanupData casts this to LoginHandler and logs everyone out through it.
     */
    @Inject
    public dagger.Lazy serviceTimes;
    /**
     * cleanupData casts this to PlanningRepository and refreshes it.
     */
    @Inject
    public dagger.Lazy driverNames;
    /**
     * cleanupData casts this to FeedbackRepository and clears its entries.
     */
    @Inject
    public dagger.Lazy driverData;
    /**
     * checkAppUpdated casts this to DiagnosticsSender, and only after an app update.
     */
    @Inject
    public dagger.Lazy diagnosticSender;

    /**
     * Current decoder. It is null until the first successful startConnectionSetup. After that it
     * is replaced on each new setup, and stopCommunication only resets and stops it, without
     * clearing the field. Every send path checks it, through hasConnection.
     */
    public ObcConnection mConnection = null;
    /**
     * UI handler that receives notifyUi codes as empty messages. While it is null, notifyUi only
     * logs, but it still timestamps and emits on btStates for code 9871.
     */
    public Handler mHandler = null;
    /**
     * Emptied on every setup and stop. storeConnectionString persists the device only while this
     * is non-empty.
     */
    public String mDeviceName = "";
    /**
     * Assigned only inside setConnectionState, so KPI tracking, UI notification and the rescue
     * timer all see every change.
     */
    public ConnectionState mConnectionState = ConnectionState.NONE;
    /**
     * Raw string passed to initiateConnection. It is stored only when startConnectionSetup returns
     * 0, and resetConnectionData and checkAndStartConnection empty it.
     */
    public String mConnectionString = "";
    /**
     * Keeps registerStateReceiver from registering twice. It is cleared only when
     * stopCommunication unregisters the receiver.
     */
    public boolean bReceiverRegistered = false;
    public SecurityLevel mConnectionMode = SecurityLevel.HAX;
    /**
     * Set at the end of initialize and cleared by stopCommunication when the registration is
     * dropped. It is volatile so that receiver and caller threads see the current value.
     */
    public volatile boolean initialized;
    /**
     * Set to true when a message is sent without a link. setDataSyncing notifies the UI only when
     * the value actually changes.
     */
    public boolean bDataSyncing = false;
    /**
     * Address (the identifier value, not the raw string) of the last setup. startConnectionSetup
     * compares against it to reject the same device while a connection is active.
     */
    public String lastConnectionString = "";
    /**
     * In-memory copy of the PAIRING_CONNECT_MESSAGE_RECEIVED preference. Both are written
     * together, and initialize reloads it from preferences.
     */
    public boolean pairingConnectReceived = false;
    /**
     * Assigned and started by handleRescueTimer when the state becomes SEARCHING, and stopped on
     * CONNECTED.
     */
    public BleRescueManager rescueTimerRef;

    /**
     * Registered by registerStateReceiver and unregistered by stopCommunication when it is asked
     * to clear the registration.
     */
    public final BroadcastReceiver stateChangeReceiver = new StateChangeReceiver();
    /**
     * Emits 9872 each time notifyUi finds a handler, whatever code was passed in.
     */
    public final io.reactivex.subjects.PublishSubject connectionStates = io.reactivex.subjects.PublishSubject.create();
    /**
     * Emits 9871 only when notifyUi receives 9871, whether or not a handler is set.
     */
    public final io.reactivex.subjects.PublishSubject btStates = io.reactivex.subjects.PublishSubject.create();

    /**
     * Returns the shared instance.
     *
     * @return the {@link ObcCommunicationControl} instance
     */
    public static ObcCommunicationControl getInstance() {
        // The JVM initialises InstanceHolder once, on its first access, so construction and
        // injection happen the first time this is called.
        return InstanceHolder.ourInstance;
    }

    /**
     * Empty constructor that sets the Injection
     */
    public ObcCommunicationControl() {
        // Injection needs FlexApplication's component to exist, so the first getInstance call must
        // come after the application has built it.
        FlexApplication.getInstance().getComponent().inject(this);
        initialized = false;
    }

    public boolean isDataSyncing() {
        return this.bDataSyncing;
    }

    /**
     * startConnectionSetup calls this only when the device is neither different nor a
     * question-path reset. It sends diagnostics with -1 only when PackageUtility reports that the
     * app was updated.
     */
    public final void checkAppUpdated() {
        Log.v("ObcCommunicationControl", "Checking if the app was updated");
        if (PackageUtility.wasAppUpdated(FlexApplication.getAppContext())) {
            Log.v("ObcCommunicationControl",
                    "The app was updated, sending diagnostic message."
            );
            ((DiagnosticsSender) diagnosticSender.get()).sendDiagnostics(-1);
        }
    }

    /**
     * Processes a pairing based on the pairing state
     *
     * @param paired  whether the connection needs to be paired
     * @param initialising the reason for the pairing change
     */
    public void onPairingChanged(boolean paired, ConnectReason initialising) {
        // Captured before any change, so the decoder receives the prior state. For example, paired
        // from SEARCHING: oldState is SEARCHING, the state becomes CONNECTED, and the decoder is
        // given SEARCHING. Called from stopCommunication, oldState is already NONE.
        ConnectionState oldState = getConnectionState();
        // Unpairing always clears the flag in memory and in preferences. Pairing sets it only for
        // PAIR_CONNECT, and any other reason leaves it as it was.
        if (!paired) {
            clearPairingConnect();
        } else if (paired && initialising == ConnectReason.PAIR_CONNECT) {
            setPairingConnect();
        }
        // A pairing persists the last device, which storeConnectionString skips while the device
        // name is empty, and moves the state to CONNECTED.
        if (paired) {
            storeConnectionString();
            LogUtility.log(
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.SKY,
                    "ObcCommControl: pairingChanged and received 'Connect' message."
                    );
            setConnectionState(ConnectionState.CONNECTED);
        }
        if (null != mConnection) {
            boolean isInitialised = isPairingConnectReceived();
            LogUtility.log(
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.SKY,
                    "ObcCommControl: pairingChanged: " + paired + " and initialisation state: " + isInitialised + "from oldState: " + oldState
            );
            // A pairing reaches the decoder only once the pairing-connect flag is set. For
            // example, paired with SETTINGS and the flag false sets CONNECTED locally but does not
            // call the decoder. Unpairing is forwarded whenever a decoder exists.
            if (paired) {
                if (isInitialised) {
                    mConnection.onPairingChanged(true, oldState);
                }
            } else {
                mConnection.onPairingChanged(paired, oldState);
            }
        }
    }

    /**
     * Writes the preference as well as the field, so that initialize restores the same value after
     * a restart.
     */
    public final void clearPairingConnect() {
        pairingConnectReceived = false;
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putBoolean("PAIRING_CONNECT_MESSAGE_RECEIVED", Boolean.FALSE);
    }

    public boolean isPairingConnectReceived() {
        return pairingConnectReceived;
    }

    public final void setPairingConnect() {
        pairingConnectReceived = true;
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putBoolean("PAIRING_CONNECT_MESSAGE_RECEIVED", Boolean.TRUE);
    }

    /**
     * Parses with an empty DefaultHandler only to prove the text is well-formed. Any parse error
     * is thrown to buildPayload, which turns it into an empty payload. The bytes use the platform
     * default charset, whereas the payload that is sent uses UTF-8.
     */
    public final void parseXml(String xml)
            throws IOException, ParserConfigurationException, SAXException {
        XMLReader reader = SecureXmlReaderFactory.createSecureXmlReader();
        DefaultHandler handler = new DefaultHandler();
        reader.setContentHandler(handler);
        //noinspection CharsetObjectCanBeUsed
        InputSource is = new InputSource(new ByteArrayInputStream(xml.getBytes()));
        reader.parse(is);
    }

    /**
     * Stricter than hasConnection: this asks the decoder whether it is connected, while
     * hasConnection only checks that it holds a connection object.
     */
    public boolean isConnectionReady() {
        return mConnection != null && mConnection.isConnected();
    }

    /**
     * Returns early when already registered. Otherwise it unregisters first: on a first
     * registration the unregister throws IllegalArgumentException, which is only logged.
     */
    public final void registerStateReceiver() {
        if (bReceiverRegistered) {
            return;
        }
        final Context context = FlexApplication.getAppContext();
        final IntentFilter filterStart = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filterStart.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filterStart.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filterStart.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // With no context, the flag stays false, so a later call from ensureInitialized tries
        // again.
        if (context != null) {
            try {
                context.getApplicationContext().unregisterReceiver(stateChangeReceiver);
            } catch (IllegalArgumentException iae) {
                CrashlyticsLogger.logException("ObcCommunicationControl", LogType.FLEX, "Could not unregister BluetoothStateChangeReceiver", iae);
            }
            Log.v("ObcCommunicationControl", "registering bluetooth state change receiver");
            context.getApplicationContext().registerReceiver(stateChangeReceiver, filterStart);
            bReceiverRegistered = true;
        } else {
            Log.v("ObcCommunicationControl", "context is null, cannot register bluetooth state change receiver");
        }
    }

    /**
     * Events arrive on the Android main thread. The caller owns the returned Disposable and must
     * dispose it to stop receiving.
     */
    public io.reactivex.disposables.Disposable subscribeConnectionStates(io.reactivex.functions.Consumer subscriber) {
        return connectionStates
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public io.reactivex.disposables.Disposable subscribeBtStates(io.reactivex.functions.Consumer subscriber) {
        return btStates
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Disables the connection, clears the stored device data and resets the pairing session id
     */
    public final void resetConnectionData() {
        // The decoder is only disabled, not dropped, so mConnection stays non-null. The stored
        // device, the name and the string are cleared, and the session id is set to 0.
        if (mConnection != null) {
            mConnection.setEnabled(false);
        }
        mConnectionString = "";
        mDeviceName = "";
        SharedPrefsUtility.clearLastDeviceInfo(FlexApplication.getAppContext());
        setPairingSessionId(0);
    }

    /**
     * Passes client id zero and no callback, so the transfer id alone decides between sendNormal
     * (-1) and a ReplyMessage.
     */
    public void sendWithCallback(String messageText, int nTransferId, String name) {
        sendMessage(messageText, nTransferId, BigInteger.ZERO, null, name);
    }

    /**
     * Transfer id -1 goes through sendNormal, which uses the channel count. Any other id becomes a
     * ReplyMessage whose envelope carries that id, for example 42 gives
     * <TransferId>42</TransferId>. With no link, the message is dropped and only the data-syncing
     * flag is raised.
     */
    public void sendMessage(String messageText, int nTransferId, BigInteger clientId, Callback callback, String name) {
        if (hasConnection()) {
            if (-1 == nTransferId) {
                sendNormal(messageText, clientId, callback, name);
            } else {
                byte[] payload = buildPayload(nTransferId, messageText);
                // XML that fails validation is not sent. reportSent is called instead, with the
                // callback's function code and arguments, or with 0 and null when there is no
                // callback.
                if (payload == null || payload.length == 0) {
                    if (callback != null) {
                        mConnection.reportSent(clientId, callback.uniqueFunctionCode(), callback.callbackArguments());
                    } else {
                        mConnection.reportSent(clientId, 0, null);
                    }
                    return;
                }
                Message2 message;
                if (callback != null) {
                    message = new ReplyMessage(nTransferId, payload, clientId, callback.uniqueFunctionCode(),
                            callback.callbackArguments(), name);
                } else {
                    message = new ReplyMessage(nTransferId, payload, clientId, name);
                }
                // The separator is taken from the caller's raw text, not from the XML envelope.
                message.setSeparator(messageText);
                mConnection.handleMessage(message);
            }
        } else {
            setDataSyncing(true);
        }
    }

    public void sendString(String messageText, String name) {
        sendNormal(messageText, BigInteger.ZERO, null, name);
    }

    /**
     * The decoder's channel count serves both as the TransferId in the envelope and as the message
     * channel. Unlike sendMessage, an empty payload returns without reportSent, so a callback gets
     * no report.
     */
    public void sendNormal(String messageText, BigInteger clientId, Callback callback, String name) {
        if (hasConnection()) {

            int channel = mConnection.getChannelCount();

            byte[] payload = buildPayload(channel, messageText);
            if (payload == null || payload.length == 0) {
                return;
            }

            DataMessage message;
            if (callback != null) {
                message = new DataMessage(channel, payload, Priority.NORMAL, clientId, callback.uniqueFunctionCode(),
                        callback.callbackArguments(), name);
            } else {
                message = new DataMessage(channel, payload, Priority.NORMAL, clientId, name);
            }
            message.setSeparator(messageText);
            // Only messages named StartActivity are pre-marked as acknowledged before the decoder
            // takes them.
            if (message.getName().equals("StartActivity")) {
                message.setAcknowledged(true);
            }
            mConnection.handleMessage(message);
        } else {
            setDataSyncing(true);
        }
    }

    /**
     * Without a link, the message is dropped and, unlike the other send methods, the data-syncing
     * flag is left unchanged.
     */
    public void sendLogging(String messageText, BigInteger clientId, Callback callback) {
        if (hasConnection()) {
            int channel = mConnection.getChannelCount();
            byte[] payload = buildPayload(channel, messageText);
            if(payload == null || payload.length == 0) {
                return;
            }
            Message2 message;
            if (callback != null) {
                message = new LoggingMessage(channel, payload, clientId, callback.uniqueFunctionCode(),
                        callback.callbackArguments());
            } else {
                message = new LoggingMessage(channel, payload, clientId);
            }
            message.setSeparator(messageText);
            mConnection.handleMessage(message);
        }
    }

    /**
     * The code becomes the handler message's what field. Code 9871 also records
     * BTConnectionStateTimestamp and emits on btStates, even when no handler is set.
     */
    public void notifyUi(int connectionState) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(connectionState);
            connectionStates.onNext(9872);
        } else {
            Log.d("ObcCommunicationControl", "Handler null when trying to update the UI");
        }
        if (9871 == connectionState) {
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putLong("BTConnectionStateTimestamp", System.currentTimeMillis());
            btStates.onNext(9871);
        }
    }

    public void setConnectionMode(SecurityLevel mode) {
        mConnectionMode = mode;
    }

    /**
     * Every name change, including the clearing done by stopCommunication, sends a UI notification
     * with 9871.
     */
    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
        notifyUi(9871);
    }

    /**
     * Moving from NONE or SEARCHING to CONNECTED ends a Bt KPI connection-lost interval, and
     * moving from CONNECTED to NONE or SEARCHING starts one. Any other change updates the state
     * without touching the KPI metrics.
     */
    public final void setConnectionState(ConnectionState state) {

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Connection state (Update if Not Same)- Current: " + this.mConnectionState + " New: " + state);
        Log.d("ObcCommunicationControl","Connection state (Update if Not Same)- Current: " + this.mConnectionState + " New: " + state);

        // Repeating the current state skips notification, but the timestamp and the rescue-timer
        // handling below still run. For example, SEARCHING set again restarts the rescue timer.
        if (this.mConnectionState != state) {
            if ((ConnectionState.NONE == this.mConnectionState
                    || ConnectionState.SEARCHING == this.mConnectionState)
                    && ConnectionState.CONNECTED == state) {
                KpiMetrics.getInstance().endConnectionLost(KpiModel.KpiMetric.Bt);
            } else if (ConnectionState.CONNECTED == this.mConnectionState
                    && (ConnectionState.NONE == state || ConnectionState.SEARCHING == state)) {
                KpiMetrics.getInstance().startConnectionLost(KpiModel.KpiMetric.Bt);
            }
            this.mConnectionState = state;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ObcCommControl: SendUI update as BT Connection state changed to "+ state);
            notifyUi(9871);
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
        }
        // Written on every call, whatever the state, including repeats and states other than
        // SEARCHING.
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putLongValue("searching_state_timestamp", System.currentTimeMillis());
        handleRescueTimer(state);
    }

    /**
     * Stored only in preferences; getPairingSessionId reads it back with 0 as the default.
     */
    public void setPairingSessionId(int pairingSessionId) {
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putInt("BLUETOOTH_PAIRING_SESSION_ID", pairingSessionId);
    }

    /**
     * Returns 0 when a new decoder has been created and given the address, 1 for an unparsable
     * string or an unanswered pass-through key, and 2 for the same active device. Cases 1 and 2
     * return before anything is stopped or cleaned up.
     */
    public final int startConnectionSetup(String connectionTryString) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Setup communication for barcode = " + connectionTryString);

        // make sure we have the correct "address"
        IdentifierParser parser = new IdentifierParser(connectionTryString);
        // A null identifier still lets the raw string stand in as the address for the same-device
        // test, but such a string is then refused with 1.
        IdentifierParser.Identifier id = parser.toIdentifier();

        String address;
        if (id != null) {
            address = id.getValue();
        } else {
            address = connectionTryString;
        }
        // The same address counts as the same device only while the state is not NONE. For
        // example, rescanning the current code while SEARCHING returns 2, unless the question-path
        // reset applies.
        boolean sameDevice = address.equals(lastConnectionString) && ConnectionState.NONE != mConnectionState;
        boolean resetQuestionPath = false;
        if (sameDevice) {
            // same device again: only accepted to reset the pairing
            if (!rescueTimer.hasSelectedProfile() && rescueTimer.isQuestionPathEnabled()) {
                // Accepted only when no profile is selected and the question path is enabled. The
                // repeat then wipes data just as a new device would.
                resetQuestionPath = true;
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Not accepting the connection string because it's the same device as before: " + address);
                return 2;
            }
        }

        // A pass-through key (header length -1) that nobody answers is refused like a false
        // barcode, before the working link is touched.
        if (id == null || (id.getLength() == -1 && !PassthroughCommunicator.answers(address))) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Unexpected barcode format, there's an error in " + connectionTryString);
            return 1;
        }
        // Compares against the stored credentials after normalisation, not against
        // lastConnectionString, so it can differ from the same-device test above.
        boolean differentDevice = isDifferentDevice(connectionTryString);
        // Wipes local data, zeroes the session id and re-enables the question path before the
        // decoder is replaced.
        if (differentDevice || resetQuestionPath) {
            cleanupData();
            setPairingSessionId(0);
            rescueTimer.setQuestionPathDisabled(false);
        }

        mDeviceName = "";
        // A pass-through identifier (length -1) keeps whatever session id is stored. It is 0 when
        // the cleanup just ran.
        if (id.getLength() != -1) {
            setPairingSessionId(id.getLength());
        }

        // The old decoder is stopped here, and stopCommunication then resets and stops the same
        // decoder again.
        if (mConnection != null) {
            mConnection.stop();
        }

        // Runs before the new decoder is assigned, so its reset() and stop() act on the old
        // decoder. It also sets state NONE, empties the device name and clears the pairing-connect
        // flag before sendText is called.
        stopCommunication(false, false);
        // Only after this assignment do hasConnection and the send paths reach the new decoder,
        // which has not yet been told anything.
        mConnection = id.createDecoder();
        lastConnectionString = address;

        // The parsed address, not the raw connection string, is what the new decoder receives.
        mConnection.sendText(lastConnectionString);

        if (differentDevice || resetQuestionPath) {
            // force stop server communication
            ServerCommunicationControl.getInstance().stopCommunication(true, false, true);
        } else {
            // The update check runs only when the same stored device is kept, and the server link
            // is then left running.
            checkAppUpdated();
        }
        return 0;
    }

    /**
     * Synchronized with stopCommunication and initiateConnection, so the handler is not swapped
     * while they run.
     */
    public synchronized void setHandler(Handler handler) {
        mHandler = handler;
        Log.d("ObcCommunicationControl", "setting mHandler to " + (null == mHandler ? "null" : mHandler.toString()));
    }

    /**
     * Unregistering the receiver and clearing initialized happen only when bClearRegistration is
     * set, so ensureInitialized will run initialize again. Clearing the stored device, and the
     * decoder's onStop, happen only when bClearPreviousDevice is set. The state is set to NONE
     * before onPairingChanged, so the decoder sees NONE as its old state.
     */
    public synchronized void stopCommunication(boolean bClearPreviousDevice, boolean bClearRegistration) {
        Log.v("ObcCommunicationControl", "stop");
        LogUtility.flush();
        LogUtility.log("ObcCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "stop() Started");
        if (bClearRegistration) {
            if (bReceiverRegistered) {
                Context context = FlexApplication.getAppContext();
                if (context != null) {
                    Log.d("ObcCommunicationControl", "unregistering Receiver");
                    context.unregisterReceiver(stateChangeReceiver);
                    bReceiverRegistered = false;
                } else {
                    Log.d("ObcCommunicationControl", "context was null while trying to  unregister receiver");
                }
            }
        }

        // Runs before the state change, so storeConnectionString, reached through
        // onPairingChanged, sees an empty name and stores nothing.
        if (bClearPreviousDevice) {
            resetConnectionData();
        }

        setConnectionState(ConnectionState.NONE);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ObcCommControl: stop to ConnectionState NONE");
        // Triggers a second UI notification with 9871 after the one from the state change, when
        // the state was not already NONE.
        setDeviceName("");
        // Report disconnect
        if (bClearRegistration) {
            onPairingChanged(false, ConnectReason.INITIALISATION);
        } else {
            onPairingChanged(false, ConnectReason.NO_INITIALISATION);
        }

        // Close our connection
        if (mConnection != null) {
            // The decoder is reset and stopped but kept in mConnection, so the timers and address
            // checks still query it.
            mConnection.reset();
            mConnection.stop();
            if (bClearPreviousDevice) {
                LogUtility.log("ObcCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Clearing Out of Range queue");
                mConnection.onStop();
            }
        }

        if (bClearRegistration) {
            initialized = false;
        }
        LogUtility.log("ObcCommunicationControl", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "stop() Ended");
    }

    /**
     * Saves the current connection string together with the device name. Nothing is stored while
     * the name is empty.
     */
    public final void storeConnectionString() {
        if (!this.getDeviceName().isEmpty()) {
            SharedPrefsUtility.storeLastDevice(FlexApplication.getAppContext(), mConnectionString, mDeviceName);
            Log.d("ObcCommunicationControl", "storeConnectionTryString " + mConnectionString + " and name " + mDeviceName);
        }
    }

    /**
     * UI code 9875 goes out only on a real change, so repeated failed sends notify just once.
     */
    public void setDataSyncing(boolean onOff) {
        if (bDataSyncing != onOff) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "syncdata to " + onOff);
            bDataSyncing = onOff;
            notifyUi(9875);
        }
    }

    /**
     * In the shown callers the flag is always true, so this acts only in state NONE. It restarts
     * from the stored credentials, and when none are stored it leaves the name and string empty.
     */
    public final void checkAndStartConnection(boolean isBluetoothOn) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "checkAndStartConnectionIfNeeded state " + mConnectionState + " bluetoothstate " + isBluetoothOn);
        if (mConnectionState == ConnectionState.NONE || !isBluetoothOn) {
            mDeviceName = "";
            mConnectionString = "";
            String connectionString = SharedPrefsUtility.getDeviceCredentials(FlexApplication.getAppContext());
            Log.d("ObcCommunicationControl", "get last connectionstring: " + connectionString);
            if (!connectionString.isEmpty()) {
                initiateConnection(connectionString);
                // Read after initiateConnection because setup and stopCommunication empty
                // mDeviceName. Reading it earlier would lose the stored name.
                mDeviceName = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("DeviceName", "");
            }
            Log.d("ObcCommunicationControl", "checkAndStartConnectionIfNeeded for " + mDeviceName);
        }
    }

    /**
     * Called by startConnectionSetup for a different device or a question-path reset, before the
     * new decoder exists. It logs everyone out, clears service times and routes, recreates the eco
     * tables, resets LAST_ROUTETRANSFERID to "0", marks planning as updating and refreshes it, and
     * clears feedback.
     */
    public final void cleanupData() {
        ((LoginHandler) serviceTimes.get()).logoutAll();
        ServiceTimesDb.getInstance().clearTable();
        EcoAssistantStore ecoAssistantStore = EcoAssistantStore.getInstance();
        ecoAssistantStore.recreateDayTable();
        ecoAssistantStore.recreateWeekTables();
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("LAST_ROUTETRANSFERID", String.valueOf(0));
        RouteDatabase.getInstance().clearAll();
        ((PlanningSyncHandler) ecoData.get()).setUpdating(true);
        ((PlanningRepository) driverNames.get()).refresh();
        ((FeedbackRepository) driverData.get()).clearEntries();
        Log.d("ObcCommunicationControl", "Cleaned data for ECO and Service times and emptied driver and co-driver names.");
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * Wraps the text as an XML fragment. For example, id 5 with "<A/>" gives
     * "<TxFlex><TransferId>5</TransferId><A/></TxFlex>". The whole must parse, so text like "a<b"
     * fails and yields an empty array.
     */
    public final byte[] buildPayload(int nTransferId, String payload) {
        final String xml = "<TxFlex>" +
                "<TransferId>" + nTransferId + "</TransferId>" +
                payload +
                "</TxFlex>";
        try {
            parseXml(xml);
        } catch (Exception e) {
            String errorMessage = "Invalid XML for transfer id " + nTransferId + " that will not be sent to " +
                    "TX-SKY with length " + xml.length() + " which returns error " + e.getMessage();
            LogUtility.log("ObcCommunicationControl", LogLevel.LOGLEVEL_ALWAYS, LogType.SKY, errorMessage);
            CrashlyticsLogger.logException("ObcCommunicationControl", LogType.SKY, errorMessage, e);
            // Validation failure returns an empty array, which every caller treats as not sent.
            // The rejected XML is dumped to a file.
            new DumpLargeContentToFileTask(xml).observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
            return new byte[0];
        }
        try {
            // The bytes handed to the decoder are UTF-8, whatever the platform default used during
            // validation.
            return xml.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            String errorMessage = "UTF-8 encoding not supported while encoding: " + xml + ", stacktrace: " + e;
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SKY, errorMessage);
            CrashlyticsLogger.logException("ObcCommunicationControl", LogType.SKY, errorMessage, e);
            return new byte[0];
        }
    }
  
    public SecurityLevel getConnectionMode() {
        return this.mConnectionMode;
    }

    /**
     * Maps a device-class integer to a fixed name and returns an empty string for any value that
     * is not listed. It is used only in the receiver's log lines.
     */
    public String getDeviceClassName(int deviceClass) {
        switch (deviceClass) {
            case 0:
                return "MISC";

            // Computer types
            case 256:
                return "COMPUTER_UNCATEGORIZED";
            case 260:
                return "COMPUTER_DESKTOP";
            case 264:
                return "COMPUTER_SERVER";
            case 268:
                return "COMPUTER_LAPTOP";
            case 272:
                return "COMPUTER_HANDHELD_PC_PDA";
            case 276:
                return "COMPUTER_PALM_SIZE_PC_PDA";
            case 280:
                return "COMPUTER_WEARABLE";

            // Phone types
            case 512:
                return "PHONE_UNCATEGORIZED";
            case 516:
                return "PHONE_CELLULAR";
            case 520:
                return "PHONE_CORDLESS";
            case 524:
                return "PHONE_SMART";
            case 528:
                return "PHONE_MODEM_OR_GATEWAY";
            case 532:
                return "PHONE_ISDN";

            // Networking types
            case 768:
                return "NETWORKING";

            // Audio/Video types
            case 1024:
                return "AUDIO_VIDEO_UNCATEGORIZED";
            case 1028:
                return "AUDIO_VIDEO_WEARABLE_HEADSET";
            case 1032:
                return "AUDIO_VIDEO_HANDSFREE";
            case 1040:
                return "AUDIO_VIDEO_MICROPHONE";
            case 1044:
                return "AUDIO_VIDEO_LOUDSPEAKER";
            case 1048:
                return "AUDIO_VIDEO_HEADPHONES";
            case 1052:
                return "AUDIO_VIDEO_PORTABLE_AUDIO";
            case 1056:
                return "AUDIO_VIDEO_CAR_AUDIO";
            case 1060:
                return "AUDIO_VIDEO_SET_TOP_BOX";
            case 1064:
                return "AUDIO_VIDEO_HIFI_AUDIO";
            case 1068:
                return "AUDIO_VIDEO_VCR";
            case 1072:
                return "AUDIO_VIDEO_VIDEO_CAMERA";
            case 1076:
                return "AUDIO_VIDEO_CAMCORDER";
            case 1080:
                return "AUDIO_VIDEO_VIDEO_MONITOR";
            case 1084:
                return "AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER";
            case 1088:
                return "AUDIO_VIDEO_VIDEO_CONFERENCING";
            case 1096:
                return "AUDIO_VIDEO_VIDEO_GAMING_TOY";

            // Peripheral types
            case 1280:
                return "PERIPHERAL";

            // Imaging types
            case 1536:
                return "IMAGING";

            // Wearable types
            case 1792:
                return "WEARABLE_UNCATEGORIZED";
            case 1796:
                return "WEARABLE_WRIST_WATCH";
            case 1800:
                return "WEARABLE_PAGER";
            case 1804:
                return "WEARABLE_JACKET";
            case 1808:
                return "WEARABLE_HELMET";
            case 1812:
                return "WEARABLE_GLASSES";

            // Toy types
            case 2048:
                return "TOY_UNCATEGORIZED";
            case 2052:
                return "TOY_ROBOT";
            case 2056:
                return "TOY_VEHICLE";
            case 2060:
                return "TOY_DOLL_ACTION_FIGURE";
            case 2064:
                return "TOY_CONTROLLER";
            case 2068:
                return "TOY_GAME";

            // Health types
            case 2304:
                return "HEALTH_UNCATEGORIZED";
            case 2308:
                return "HEALTH_BLOOD_PRESSURE";
            case 2312:
                return "HEALTH_THERMOMETER";
            case 2316:
                return "HEALTH_WEIGHING";
            case 2320:
                return "HEALTH_GLUCOSE";
            case 2324:
                return "HEALTH_PULSE_OXIMETER";
            case 2328:
                return "HEALTH_PULSE_RATE";
            case 2332:
                return "HEALTH_DATA_DISPLAY";

            //Other
            case 7936:
                return "UNCATEGORIZED";

            default:
                return "";
        }
    }

    /**
     * NOT_SUPPORTED without a default adapter, OFF when the adapter is disabled, ON otherwise.
     */
    public final RadioState checkBluetoothState() {

        RadioState radioState = RadioState.ON;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            radioState = RadioState.NOT_SUPPORTED;
        } else if (!adapter.isEnabled()) {
            radioState = RadioState.OFF;
        }
        Log.d("ObcCommunicationControl", "checkBluetooth says bluetooth is " + radioState);
        return radioState;
    }

    public ConnectionState getConnectionState() {
        return this.mConnectionState;
    }

    public String getConnectionString() {
        return this.mConnectionString;
    }

    /**
     * Returns -1 without a decoder; otherwise the decoder's last-activity value.
     */
    public long getPrimaryTimer() {

        long timer = -1;
        if (mConnection != null) {
            timer = mConnection.getLastActivity();
        }
        return timer;
    }

    /**
     * Returns -1 without a decoder; otherwise the decoder's timeout.
     */
    public long getSecondaryTimer() {

        long timer = -1;
        if (mConnection != null) {
            timer = mConnection.getTimeout();
        }
        return timer;
    }

    public int readPairedDeviceRssi() {
        // A one-element array so that the anonymous callback can write into a variable it
        // captures.
        final int[] rssiValue = {0};
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(
                        BluetoothGatt gatt,
                        int status,
                        int newState
                ) {
                    // Every path either keeps the client for an RSSI read or closes it.
                    // onReadRemoteRssi stores the value and then closes it.
                    if (gatt != null) {
                        // An RSSI read is requested when the GATT client connects. The client is
                        // closed when it is not connected or the read cannot be started.
                        if (newState != BluetoothProfile.STATE_CONNECTED || !gatt.readRemoteRssi()) {
                            gatt.close();
                        }
                    }
                }

                // This and the remaining callbacks only call the base method and log a fixed tag.
                @Override
                public void onServiceChanged(BluetoothGatt gatt) {
                    super.onServiceChanged(gatt);
                    android.util.Log.d("ObcCommunicationControl", "1");
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    super.onCharacteristicWrite(gatt, characteristic, status);
                    android.util.Log.d("ObcCommunicationControl", "2");
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    super.onCharacteristicRead(gatt, characteristic, status);
                    android.util.Log.d("ObcCommunicationControl", "3");
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    super.onCharacteristicChanged(gatt, characteristic);
                    android.util.Log.d("ObcCommunicationControl", "4");
                }

                @Override
                public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                    rssiValue[0] = rssi;
                    gatt.close();
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    super.onServicesDiscovered(gatt, status);
                    android.util.Log.d("ObcCommunicationControl", "5");
                }
            };
            SharedPreferencesWrapper instance = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            // Reads the stored credentials directly and derives the address the same way
            // startConnectionSetup does, falling back to the raw string when it cannot be parsed.
            String lastConnectionString = instance.getString("DeviceCredentials", "");
            if (!TextUtils.isEmpty(lastConnectionString)) {
                IdentifierParser parser = new IdentifierParser(lastConnectionString);
                IdentifierParser.Identifier identifier = parser.toIdentifier();
                String address = null != identifier ? identifier.getValue() : lastConnectionString;
                BluetoothDevice device = adapter.getRemoteDevice(address);
                if (null != device) {
                    // A GATT client is opened only in states other than NONE and SEARCHING, with
                    // autoConnect off and the LE transport.
                    if (isConnectingOrConnected()) {
                        BluetoothGatt gatt = device.connectGatt(FlexApplication.getAppContext(), false, mGattCallback,
                                BluetoothDevice.TRANSPORT_LE);
                        if (null != gatt) {
                            gatt.connect();
                        }
                    }
                }
            }
        }
        return rssiValue[0];
    }

    public int getPairingSessionId() {
        return SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getInt("BLUETOOTH_PAIRING_SESSION_ID", 0);
    }

    /**
     * Does nothing in NONE. From CONNECTED it starts a KPI lost interval, and in every case it
     * restarts the rescue timer.
     */
    public void retrySearching() {
        if (getConnectionState() != ConnectionState.NONE) {
            setConnectionState(ConnectionState.SEARCHING);
        }
    }

    /**
     * Used by every send path. A non-null decoder is not enough: it must also hold a connection
     * object.
     */
    public final boolean hasConnection() {
        return mConnection != null && mConnection.getConnection() != null;
    }

    /**
     * CONNECTED stops the timer but keeps the reference. SEARCHING stops any previous timer, takes
     * BleRescueManager's instance and starts it. Every other state leaves the timer as it is.
     */
    public final void handleRescueTimer(ConnectionState connectionState) {
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "handleBLERescueTimer, connectionState - " + connectionState);
        switch (connectionState) {
            case CONNECTED:
                if (rescueTimerRef != null) {
                    rescueTimerRef.stop();
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Cancel BLERescue timer");
                }
                break;
            case SEARCHING:
                if (rescueTimerRef != null) {
                    rescueTimerRef.stop();
                    rescueTimerRef = null;
                }
                rescueTimerRef = BleRescueManager.getInstance();
                rescueTimerRef.start();
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Start BLERescue timer");
                break;
            default:
                break;
        }
    }

    /**
     * Take action based on the current Bluetooth state
     *
     * @param onOff : if true, we're ON
     */
    public final void setBluetoothOn(boolean onOff) {
        Log.d("ObcCommunicationControl", "setBluetooth to " + (onOff ? "ON" : "OFF"));
        if (!onOff) {
            LogUtility.log(
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.SKY,
                    "Bluetooth has been set off"
            );
            if (mConnection != null) mConnection.reset();
        }
        if (onOff) {
            LogUtility.log(
                    LogLevel.LOGLEVEL_INCREASED,
                    LogType.SKY,
                    "Bluetooth has been set on"
            );
            checkAndStartConnection(onOff);
        }
    }

    /**
     * Sets NONE, then applies the current radio state. With the radio on, this can start a stored
     * connection, whose stopCommunication writes false to the pairing preference before the flag
     * is reloaded here.
     */
    public final void initialize() {
        if (!initialized) {
            Log.d("ObcCommunicationControl", "Initializing CommunicationControl");
            setConnectionState(ConnectionState.NONE);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ObcCommControl: Initialize the connection state to NONE");

            // Check for bluetooth state already being on.
            setBluetoothOn(isBluetoothOn());
            pairingConnectReceived = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getBoolean(
                    "PAIRING_CONNECT_MESSAGE_RECEIVED", Boolean.FALSE);
        } else {
            Log.d("ObcCommunicationControl", "CommunicationControl was already initialized");
        }

        // Runs even when already initialized. registerStateReceiver returns at once if the
        // receiver is still registered.
        registerStateReceiver();
        initialized = true;
    }

    /**
     * Synchronized, so concurrent callers cannot both run initialize. Once initialized, it only
     * re-registers the receiver if stopCommunication dropped it.
     */
    public synchronized void ensureInitialized() {
        if (!initialized) {
            LogUtility.log("ObcCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "communication was not initialized. Initializing.");
            initialize();
        } else {
            registerStateReceiver();
        }
    }

    /**
     * Initiates a connection for the given connection string
     *
     * @param connectionTryString the scanned or stored connection string
     * @return 0 when the connection is started, 1 for an invalid barcode, 2 when it is the same device as before
     */
    public synchronized int initiateConnection(String connectionTryString) {

        int result = startConnectionSetup(connectionTryString);
        if (0 == result) {
            mConnectionString = connectionTryString;
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "About to start connection for " + mConnectionString);
            Log.d("ObcCommunicationControl", "About to start connection for " + mConnectionString);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ObcCommControl: initiateConnection with Connection state: SEARCHING with connection string: " + connectionTryString);
            // indicate that we're trying to connect
            setConnectionState(ConnectionState.SEARCHING);
        }
        return result;
    }

    public boolean isBluetoothOn() {
        boolean result = checkBluetoothState() == RadioState.ON;
        Log.v("ObcCommunicationControl", "isBluetoothON returns " + (result ? "ON" : "OFF"));
        return result;
    }

    /**
     * True only when the radio is on and the state is exactly CONNECTED.
     */
    public boolean isConnectedAndOn() {
        boolean isBluetoothOn = isBluetoothOn();
        ConnectionState cType = getConnectionState();
        return isBluetoothOn && ConnectionState.CONNECTED.equals(cType);
    }

    /**
     * True for CONNECTED and for any other state besides NONE and SEARCHING.
     */
    public boolean isConnectingOrConnected() {
        return mConnectionState != ConnectionState.NONE
                && mConnectionState != ConnectionState.SEARCHING;
    }

    /**
     * Normalises both sides before comparing. For example, the same code scanned twice with
     * matching stored credentials returns false, and no cleanup follows.
     */
    public final boolean isDifferentDevice(String connectionTryString) {

        String newCredentials = IdentifierParser.normalize(connectionTryString);
        String oldCredentials = SharedPrefsUtility.getDeviceCredentials(FlexApplication.getAppContext());
        boolean bDifferent = !newCredentials.equals(IdentifierParser.normalize(oldCredentials));
        if (bDifferent) {
            Log.d("ObcCommunicationControl", "Different device " + connectionTryString + " <> " + oldCredentials);
        }
        return bDifferent;

	}

    /**
     * Handles Bluetooth system broadcasts. onReceive hands each intent to a new thread through
     * goAsync, so setBluetoothOn, notifyUi and decoder resets all run off the main thread.
     */
    public final class StateChangeReceiver extends BroadcastReceiver {
        public static void logUpdate() {
            Log.d("ObcCommunicationControl", "OnReceive updated:");
        }

        public final void handleIntent(Intent intent) {
            String action = intent.getAction();

            if (action == null) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "BluetoothStateChangeReceiver: action is null");
                return;
            }

            switch (action) {
                // Turning-on is treated like on, and turning-off like off. A single toggle can
                // therefore run the branch twice, for example TURNING_ON then ON, each calling
                // setBluetoothOn(true) and notifyUi(9874).
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    final int bluetoothState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            Integer.MIN_VALUE
                    );
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                            "BluetoothStateChangeReceiver: bluetooth state changed to " + bluetoothState + " (" + action + ")");
                    switch (bluetoothState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                        case BluetoothAdapter.STATE_ON:
                            setBluetoothOn(true);
                            notifyUi(9874);
                            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                        case BluetoothAdapter.STATE_OFF:
                            setBluetoothOn(false);
                            notifyUi(9873);
                            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
                            break;
                    }
                    break;
                // Adapter connection-state changes are only logged, with the previous and new
                // values; nothing else changes.
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                    final int getConnectionState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_CONNECTION_STATE,
                            Integer.MIN_VALUE
                    );
                    final int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, Integer.MIN_VALUE);
                    final BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                            "BluetoothStateChangeReceiver: bluetooth connection state changed from " + previousState + " to "
                                    + getConnectionState + " for " + btDevice.getAddress() + " (" + action + ")");
                    break;

                // ACL connections are only logged with address, name and device-class name.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    BluetoothDevice connectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                            "BluetoothStateChangeReceiver:  (" + action +
                                    ") connected to Bluetooth Device MAC Address : " +
                                    connectedDevice.getAddress() +
                                    ", Name : " +
                                    connectedDevice.getName() +
                                    ", Device Type : " +
                                    (connectedDevice.getBluetoothClass() != null ? getDeviceClassName(connectedDevice.getBluetoothClass().getDeviceClass()) : "")
                    );
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // Force a disconnect when the currently paired device drops its link
                    final BluetoothDevice disconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    String deviceName = "";
                    if (disconnectedDevice.getBluetoothClass() != null) {
                        deviceName = getDeviceClassName(disconnectedDevice.getBluetoothClass().getDeviceClass());
                    }
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                            "BluetoothStateChangeReceiver:  (" + action +
                                    ") disconnected from Bluetooth Device MAC Address : " +
                                    disconnectedDevice.getAddress() +
                                    ", Name : " +
                                    disconnectedDevice.getName() +
                                    ", Device Type : " +
                                    deviceName
                    );
                    // The decoder is reset only when its non-empty address equals the disconnected
                    // device's address. Links to other devices are logged and ignored.
                    if (mConnection != null) {
                        String disconnectEventAddress = disconnectedDevice.getAddress();
                        String connectionAddress = mConnection.getAddress();
                        if (!TextUtils.isEmpty(connectionAddress) && connectionAddress.equals(disconnectEventAddress)) {
                            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "BluetoothStateChangeReceiver: disconnected from currently paired device, calling force disconnect (" + disconnectEventAddress + ")");
                            mConnection.reset();
                        }
                    }
                    break;
                default:
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "BluetoothStateChangeReceiver: unhandled action: " + action);
            }
        }

        /**
         * Prefixes the worker thread's name, handles the intent, then posts logUpdate to the
         * handler. result.finish() must come last, because it ends the async broadcast.
         */
        public final void processAsync(Intent intent, Handler handler, PendingResult result) {
            Thread.currentThread().setName("BluetoothStateChangeReceiver_" + Thread.currentThread().getName());
            handleIntent(intent);
            handler.post(StateChangeReceiver::logUpdate);
            result.finish();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Created on the thread that delivers the broadcast, so logUpdate runs back on that
            // thread's looper.
            Handler handler = new Handler();
            PendingResult result = goAsync();
            new Thread(() -> processAsync(intent, handler, result)).start();
        }
    }

    /**
     * Holds the single instance that getInstance returns, created when this class is first
     * initialised.
     */
    public abstract static class InstanceHolder {
        public static ObcCommunicationControl ourInstance = new ObcCommunicationControl();
    }

}
