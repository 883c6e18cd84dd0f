package com.galdavik.txflexapp.core.communication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.controllers.authentication.ILoginController;
import com.galdavik.txflexapp.core.communication.adapters.DiagnosticsCommunicationTarget;
import com.galdavik.txflexapp.core.communication.bluetooth.BluetoothConnectionType;
import com.galdavik.txflexapp.core.communication.bluetooth.BluetoothState;
import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;
import com.galdavik.txflexapp.core.communication.bluetooth.encoding.PairKeyDecoder;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.DataMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.LogMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.Message;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.ReplyDataMessage;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocolInterface;
import com.galdavik.txflexapp.core.communication.protocols.UniqueMessageIdCallback;
import com.galdavik.txflexapp.core.factories.SecureXMLReaderFactory;
import com.galdavik.txflexapp.database.DatabaseHelperECO;
import com.galdavik.txflexapp.database.DatabaseHelperServiceTimes;
import com.galdavik.txflexapp.files.DumpLargeContentToFileTask;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;
import com.galdavik.txflexapp.route.dataaccess.DatabaseHelperRoutes;
import com.galdavik.txflexapp.utility.PackageUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import app.events.SharedPreferencesWrapper;
import app.comm.callback.Callback;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.Lazy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

import javax.inject.Inject;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * This class manages the TX-FLex' communication with the TXtend device.
 * The current TXtend model uses Bluetooth as communication technology.
 */
public class ObcCommunicationControl {
    private static final String TAG = ObcCommunicationControl.class.getSimpleName();

    @Inject
    Lazy<IActivityController> activityController;
    @Inject
    Lazy<DiagnosticsCommunicationTarget> diagnosticsCommunicationTarget;

    @Inject
    Lazy<IPlanningSyncController> planningSyncController;

    @Inject
    Lazy<IPlanningController> planningController;

    @Inject
    Lazy<ILoginController> loginController;


    /**
     * The protocol being used.
     */
    private ObcCommunicationProtocolInterface protocol = null;

    private Handler mHandler = null;

    /**
     * The name of the connected Bluetooth device
     */
    private String mConnectedDevice = "";
    /**
     * Connection state of the ObcCommunicationControl
     */
    private ConnectionState connectionState = ConnectionState.NONE;

    /**
     * String that we try to connect to
     */
    private String connectionTryString = "";

    /**
     * Set to true if the broadcast receiver has been registered
     */
    private boolean registeredReceiver = false;

    /**
     * The Bluetooth Connection type
     */
    private BluetoothConnectionType bluetoothConnectionTypeUsed = BluetoothConnectionType.HAX;

    /**
     * Boolean to know if the data is currently being synced
     */
    private boolean bSync = false;

    /**
     * Boolean to know if the initialize() should be run again.
     */
    private volatile boolean isInitialized = false;

    /**
     * Device that we're currently setting up communication for
     */
    private String threadDevice = "";

    /**
     * Receiver to manage Bluetooth state changes
     */
    private final BroadcastReceiver mReceiver = new BluetoothStateChangeReceiver();

    /**
     * RxJava subject on which we can publish TPI electronic device setting changes events
     */
    private PublishSubject<Integer> settingUpdateSubject = PublishSubject.create();
    /**
     * RxJava subject on which we can publish TPI electronic device Bluetooth connection state changes events
     */
    private PublishSubject<Integer> tpiBTConnectionStateUpdateEvent = PublishSubject.create();

    /**
     * static getter initiating
     * @return unique instance of this singleton
     */
    public static ObcCommunicationControl getInstance() {
        return LazyHolder.INSTANCE;
    }

    private ObcCommunicationControl() {
        // Injection needs the application component, so the first getInstance call must come after
        // FlexApplication is set up. The Lazy fields create their controllers only on get().
        FlexApplication.getInstance().getComponent().inject(this);
    }

    public boolean isSyncing() {
        return bSync;
    }

    public int getSkySessionId() {
        // Returns 0 when no session is stored. 0 is also the value written on reset.
        return SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getInt("BLUETOOTH_PAIRING_SESSION_ID", 0);
    }

    public void setSkySessionId(int sessionId) {
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putInt("BLUETOOTH_PAIRING_SESSION_ID", sessionId);
    }

    public boolean isConnected() {
        // Any state other than NONE and SEARCHING counts as connected, which is looser than
        // isBluetoothOnAndConnected.
        return connectionState != ConnectionState.NONE && connectionState != ConnectionState.SEARCHING;
    }

    /**
     * Method to check if the initialize() should be run again and if so, run it.
     */
    public synchronized boolean initializeIfNeeded() {
        boolean checked = false;
        // Returns true only when initialize actually ran. Otherwise it only re-registers the
        // receiver, which does nothing if it is still registered.
        if (!isInitialized) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "communication was not initialized. Initializing.");
            initialize();
            checked = true;
        } else {
            registerBluetoothStateChangeReceiver();
        }
        return checked;
    }

    /**
     * Sets up the connection state and the Bluetooth state change receiver.
     */
    private void initialize() {
        if (!isInitialized) {
            Log.d(TAG, "Initializing CommunicationControl");
            // NONE is set before the Bluetooth check, so that checkAndStartConnectionIfNeeded
            // tries to reconnect to the last stored device.
            setConnectionState(ConnectionState.NONE);

            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ObcCommControl: Initialize the connection state to NONE");

            boolean isOn = isBluetoothOn();
            handleBluetoothOn(isOn);
        } else {
            Log.d(TAG, "CommunicationControl was already initialized");
        }
        //Register receiver for Bluetooth on/off changes.
        registerBluetoothStateChangeReceiver();
        // Set last, after the receiver registration. stop(..., true) clears it so that initialize
        // runs again.
        isInitialized = true;
    }

    /**
     * Register a bluetooth state change receiver
     */
    private void registerBluetoothStateChangeReceiver() {
        // Already registered, so there is nothing to do. stop(..., true) clears this flag.
        if (registeredReceiver) return;
        Context context = FlexApplication.getAppContext();
        IntentFilter filter = new IntentFilter(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(android.bluetooth.BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        if (context != null) {
            try {
                // Any earlier registration is dropped first, so the receiver is never registered
                // twice. Android throws IllegalArgumentException when the receiver was not
                // registered.
                context.getApplicationContext().unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // an exception is expected, but we don't care; the receiver is unregistered anyway
            }
            Log.v(TAG, "registering bluetooth state change receiver");
            context.getApplicationContext().registerReceiver(mReceiver, filter);
            registeredReceiver = true;
        } else {
            Log.v(TAG, "context is null, cannot register bluetooth state change receiver");
        }
    }

    /**
     * Get the current state of the Bluetooth hardware.
     *
     * @return the Bluetooth state
     */
    private BluetoothState getBluetoothState() {
        // ON is the default. A missing adapter means the device has no Bluetooth, which callers of
        // isBluetoothOn treat as off.
        BluetoothState state = BluetoothState.ON;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            state = BluetoothState.NOT_SUPPORTED;
        } else if (!bluetoothAdapter.isEnabled()) {
            state = BluetoothState.OFF;
        }
        Log.d(TAG, "checkBluetooth says bluetooth is " + state.toString());
        return state;
    }

    /**
     * Get if Bluetooth is on.
     *
     * @return true if on, otherwise false
     */
    public boolean isBluetoothOn() {
        boolean isBluetoothOn = getBluetoothState() == BluetoothState.ON;
        Log.v(TAG, "isBluetoothON returns " + (isBluetoothOn ? "ON" : "OFF"));
        return isBluetoothOn;
    }

    /**
     * Get if Bluetooth is on and connected.
     *
     * @return true if on, otherwise false
     */
    public boolean isBluetoothOnAndConnected() {
        boolean isBluetoothOn = isBluetoothOn();
        ConnectionState connectionState = getConnectionState();
        // Requires both an enabled adapter and the exact CONNECTED state.
        return isBluetoothOn
            && ConnectionState.CONNECTED.equals(connectionState);
    }

    /**
     * Reacts to changes of the Bluetooth state. If Bluetooth is off, we fully disconnect
     *
     * @param isOn true if turned on, otherwise false
     */
    private void handleBluetoothOn(boolean isOn) {
        Log.d(TAG, "setBluetooth to " + (isOn ? "ON" : "OFF"));
        // Off only forces a disconnect and leaves the stored device. On tries to reconnect to it.
        if (!isOn){
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Bluetooth has been set off");
            if (protocol != null) {
                protocol.forceDisconnect();
            }
        }
        if (isOn) {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Bluetooth has been set on");
            checkAndStartConnectionIfNeeded(isOn);
        }
    }

    /**
     * Checks if we need a reconnection and if so, start it
     *
     * @param isOn bluetoothstate: true for on, false for off
     */
    private void checkAndStartConnectionIfNeeded(boolean isOn) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "checkAndStartConnectionIfNeeded state " + connectionState + " bluetoothstate " + isOn);
        // Reconnects only from NONE, because this is called only with isOn true. The device and
        // try string are cleared first, so if no attempt is made they stay empty.
        if (connectionState == ConnectionState.NONE || !isOn) {
            mConnectedDevice = "";
            connectionTryString = "";
            String lastConnectionTryString = SharedPreferencesUtility.getLastDevice(FlexApplication.getAppContext());
            Log.d(TAG, "get last connectionstring: " + lastConnectionTryString);
            // An empty stored device, for example after a stop that clears the fields, means no reconnect is
            // tried and the state stays NONE.
            if (!lastConnectionTryString.isEmpty()) {
                initiateConnection(lastConnectionTryString);
                String deviceName = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("DeviceName", "");
                // This runs after initiateConnection because setupCommunication clears
                // mConnectedDevice. The stored name is restored here whatever the result code was.
                mConnectedDevice = deviceName;
            }
            Log.d(TAG, "checkAndStartConnectionIfNeeded for " + mConnectedDevice);
        }
    }

    /**
     * Try to connect to the specified connection string
     *
     * @param connectionTryString BluetoothDevice to connect to
     * @return 0 if the connection setup was started, otherwise another value
     * @see #setupCommunication(String address)
     */
    public synchronized int initiateConnection(String connectionTryString) {
        // Only a started setup (0) stores the try string and moves to SEARCHING. For 1 and 2 the
        // state and fields are left as they were.
        int result = setupCommunication(connectionTryString);
        if (result == 0) {
            this.connectionTryString = connectionTryString;
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "About to start connection for " + this.connectionTryString);
            Log.d(TAG, "About to start connection for " + this.connectionTryString);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ObcCommControl: initiateConnection with Connection state: SEARCHING with connection string: " + connectionTryString);
            setConnectionState(ConnectionState.SEARCHING);
        }
        return result;
    }


    /**
     * Store the connection tryString
     */
    private void storeConnectionTryString() {
        String deviceName = connectedTo();
        if (!deviceName.isEmpty()) {
            SharedPreferencesUtility.storeLastDeviceInfo(FlexApplication.getAppContext(), connectionTryString, mConnectedDevice);
            Log.d(TAG, "storeConnectionTryString " + connectionTryString + " and name " + mConnectedDevice);
        }
    }

    /**
     * Returns the connection trystring
     *
     * @return the connectionTryString
     */
    public String getConnectionTryString() {
        return connectionTryString;
    }

    /**
     * Update the connection state if required
     *
     * @param state The new connection state
     */
    private void setConnectionState(ConnectionState state) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Connection state (Update if Not Same)- Current: " + connectionState + " New: " + state);
        Log.d(TAG, "Connection state (Update if Not Same)- Current: " + connectionState + " New: " + state);
        // if the state changed
        if (connectionState != state) {
            connectionState = state;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ObcCommControl: SendUI update as BT Connection state changed to " + state);
            // Give the new state to the Handler so the UI can be updated
            sendUpdateToUI(9871);
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
        }

        // The timestamp is written on every call, even when the state did not change.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
            .putToSharedPreferences("searching_state_timestamp", System.currentTimeMillis());
    }

    /**
     * Returns the connection state
     *
     * @return the connectionState
     */
    public ConnectionState getConnectionState() {
        return bluetooth.control.ObcCommunicationControl.getInstance().getConnectionState();
    }


    /**
     * Set the new connected device and update the UI
     *
     * @param newDeviceName the new device
     */
    public void setConnectedDevice(String newDeviceName) {
        mConnectedDevice = newDeviceName;
        sendUpdateToUI(9871);
    }

    /**
     * Set whether data is being synced and update the UI
     *
     * @param continueSyncing boolean stating if syncing should continue
     */
    public void syncData(boolean continueSyncing) {
        // The UI is updated only when the flag actually changes.
        if (bSync != continueSyncing) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "syncdata to " + continueSyncing);
            bSync = continueSyncing;
            sendUpdateToUI(9875);
        }
    }

    /**
     * Sets the type of the Bluetooth connection
     *
     * @param connectionType the Bluetooth type
     */
    public void setBluetoothConnectionType(BluetoothConnectionType connectionType) {
        bluetoothConnectionTypeUsed = connectionType;
    }

    /**
     * Returns the current used type of Bluetooth connection
     *
     * @return the Bluetooth type of the used connection
     */
    public BluetoothConnectionType getBluetoothConnectionType() {
        return bluetoothConnectionTypeUsed;
    }

    /**
     * Attempt to connect to the given address.
     *
     * @param address The address to attempt to connect to
     *
     * @return The result of the connection try:
     *  0: success
     *  1: unexpected connection try string format
     *  2: thread for this device is already running or it is connected or is trying to connect to it
     */
    private int setupCommunication(final String address)
    {
        int result = 2;
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Setup communication for barcode = " + address);
        String communicationAddressToCompare = address;

        // The decoder yields null for an unparseable key. In that case the raw string is compared
        // against threadDevice.
        PairKeyDecoder.PairKey pairKey = new PairKeyDecoder(address).decode();
        if (pairKey != null) {
            communicationAddressToCompare = pairKey.getCommunicationAddress();
        }

        // A key is accepted if it targets a different address than the current one, or if the
        // state is NONE. Reconnecting to the same address is possible only after a stop. A
        // rejected key keeps the default result 2.
        if (!communicationAddressToCompare.equals(threadDevice) || ConnectionState.NONE == connectionState) {
            if (pairKey == null) {
                // connection string format is not valid
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Unexpected barcode format, there's an error in " + address);

                result = 1;
            } else {
                // The key is compared against the last stored device, not against threadDevice,
                // with the session parts removed. A differing key wipes the per-vehicle data and
                // the session id before a session from the new key is applied.
                boolean differentDevice = isDifferentDevice(address);
                if (differentDevice) {
                    cleanDataForDataWindows();
                    setSkySessionId(0);
                }
                mConnectedDevice = "";

                // A session id of -1 means the key carries none. The current value is kept, or 0
                // if it was just reset for a different device.
                if (pairKey.getSessionId() != -1) {
                    setSkySessionId(pairKey.getSessionId());
                }

                // The old protocol is stopped before being replaced by the one from the pair key.
                if (protocol != null)
                    protocol.stop();
                protocol = pairKey.getProtocol();

                // The new protocol is assigned before stop(false, false). The stop therefore
                // force-disconnects, stops and notifies the new protocol, not the old one.
                // setupCommunication is then started on it.
                threadDevice = communicationAddressToCompare;

                stop(false, false);
                protocol.setupCommunication(threadDevice);

                if (differentDevice) {
                    // Reset connections in the serverCommunicationControl too
                    ServerCommunicationControl.getInstance().stop(true, false, true);
                } else {
                    onSamePairTarget();
                }

                result = 0;
            }
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Not accepting the connection string because it's the same device as before: " + communicationAddressToCompare);
        }

        return result;
    }

    private void onSamePairTarget() {
        Log.v(TAG, "Checking if the app was updated");
        if (PackageUtility.wasAppUpdated(FlexApplication.getAppContext())) {
            Log.v(TAG, "The app was updated, sending diagnostic message.");
            diagnosticsCommunicationTarget.get().sendDiagnosticMessage(-1);
        }
    }

    /**
     * Method to check if this device that we're trying to connect to is different than the previous.
     * The connection strings are compared without their session part.
     *
     * @param connectionTryString the connectionstring used to connect to this device
     * @return true if the connectionstrings without session don't match, otherwise false
     */
    private boolean isDifferentDevice(String connectionTryString) {
        boolean isDifferent = false;
        String currentDevice = PairKeyDecoder.removeSessionFromPairKey(connectionTryString);
        String lastDevice = SharedPreferencesUtility.getLastDevice(FlexApplication.getAppContext());
        isDifferent = !currentDevice.equals(PairKeyDecoder.removeSessionFromPairKey(lastDevice));
        if (isDifferent) {
            Log.d(TAG, "Different device " + connectionTryString + " <> " + lastDevice);
        }
        return isDifferent;
    }


    /**
     * Wipes data tied to the previous vehicle: the logged-in drivers, service times, ECO day and
     * week data, routes, planning and activities. The stored route and planning transfer ids are
     * also reset, so the next syncs start over.
     */
    private void cleanDataForDataWindows() {
        // Reset the logged in driver and co-driver names when reconnecting a different device.
        loginController.get()
            .handleDisconnect();

        DatabaseHelperServiceTimes.getDBInstance().cleanServiceTimesData();

        DatabaseHelperECO database = DatabaseHelperECO.getDBInstance();
        database.cleanDayECOData();
        database.cleanWeekECOData();
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("LAST_ROUTETRANSFERID", String.valueOf(0));
        DatabaseHelperRoutes.getDBInstance().cleanRoutesData();

        planningSyncController.get().resetLastPlanningTransferId();
        planningController.get().cleanPlanningDatabase();

        activityController.get().clearAllActivities();

        Log.d(TAG, "Cleaned data for ECO and Service times and emptied driver and co-driver names.");
    }

    /**
     * Setups the Handler.
     *
     * @param handler the Handler used to interact with the UI
     */
    public synchronized void setupHandler(Handler handler) {
        mHandler = handler;
        Log.d(TAG, "setting mHandler to " + (mHandler == null ? "null" : mHandler.toString()));
    }

    /**
     * Get the Handler.
     *
     * @return the Handler object
     */
    public synchronized Handler getHandler() {
        return mHandler;
    }

    /**
     * Send update to the UI through the Handler.
     *
     * @param message the message that the UI should update for
     */
    public void sendUpdateToUI(int message) {
        //Give the new state to the Handler so the UI can be updated
        if (mHandler != null) {
            // Every handler message also emits 9872 to settingUpdateSubject, but only while a
            // handler is set.
            mHandler.sendEmptyMessage(message);
            settingUpdateSubject.onNext(9872);
        } else
            Log.d(TAG, "Handler null when trying to update the UI");
        // This runs even without a handler, so connection-state listeners and the timestamp still
        // get updated.
        if (9871 == message) {
            // save timestamp of recent connectionstate changes
            SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
                .putLong("BTConnectionStateTimestamp", System.currentTimeMillis());
            tpiBTConnectionStateUpdateEvent.onNext(message);
        }
    }

    /**
     * Sends a message to the Bluetooth device.
     *
     * @param message the message to send
     * @param transferId a BigInteger identifying the message object
     */
    public void sendLogging(String message, BigInteger transferId) {
        // Without a protocol of its own (nothing sets this control up any more) the message goes out
        // on the live OBC link that MainService starts; the outcome reaches the callback registered
        // under transferId. The same holds for the sends below.
        if(!isProtocolReady()) {
            Callback outcome = UniqueMessageIdCallback.forId(transferId);
            bluetooth.control.ObcCommunicationControl.getInstance().sendLogging(message, UniqueMessageIdCallback.liveId(outcome), outcome);
            return;
        }
        int newTransferId = protocol.getNewTransferIdForSending();
        byte[] byMessage = createMessagePayload(newTransferId, message);
        if (byMessage == null) {
            return;
        }

        Message logMessage = new LogMessage(newTransferId, byMessage, transferId);

        logMessage.setOriginalStringData(message);

        protocol.sendData(logMessage);
    }
    /**
     * Sends a message to the Bluetooth device.
     *
     * @param message the message to send
     */
    public void send(String message, String reasonForSending) {
        send(message, BigInteger.ZERO, reasonForSending);
    }

    /**
     * Sends a message to the Bluetooth device.
     *
     * @param message the message to send
     */
    public void send(String message, BigInteger transferId, String reasonForSending) {
        if(!isProtocolReady()) {
            Callback outcome = UniqueMessageIdCallback.forId(transferId);
            bluetooth.control.ObcCommunicationControl.getInstance().sendNormal(message, UniqueMessageIdCallback.liveId(outcome), outcome, reasonForSending);
            return;
        }
        int newTransferId = protocol.getNewTransferIdForSending();

        byte[] byMessage = createMessagePayload(newTransferId, message);

        if (byMessage == null) {
            return;
        }

        DataMessage dataMessage = new DataMessage(newTransferId, byMessage, MessagePriority.NORMAL, transferId, reasonForSending);
        dataMessage.setOriginalStringData(message);
        // Messages whose source is "StartActivity" are flagged to be sent directly.
        if (dataMessage.getMessageSource().equals("StartActivity")) {
            dataMessage.setSendDirect(true);
        }
        protocol.sendData(dataMessage);
    }

    /**
     * Sends a message to the Bluetooth device with the given transfer id.
     *
     * @param message the message to send
     * @param transferId is the transfer id to send with the message to the device
     */
    public void send(String message, int transferId, String reasonForSending) {
        send(message, transferId, BigInteger.ZERO, reasonForSending);
    }

    /**
     * Sends a message to the Bluetooth device with the given transfer id.
     *
     * @param message the message to send
     * @param transferId is the transfer id to send with the message to the device
     */
    public void send(String message, int transferId, BigInteger dataId, String reasonForSending) {
        if(!isProtocolReady()) {
            Callback outcome = UniqueMessageIdCallback.forId(dataId);
            bluetooth.control.ObcCommunicationControl.getInstance().sendMessage(message, transferId, UniqueMessageIdCallback.liveId(outcome), outcome, reasonForSending);
            return;
        }

        // A transfer id of -1 means no reply id was given. The data id is then sent as a new data
        // message with a freshly allocated transfer id.
        if (-1 == transferId) {
            send(message, dataId, reasonForSending);
        } else {
            byte[] byMessage = createMessagePayload(transferId, message);
            // If the payload could not be created, report the message as handled.
            if (byMessage == null) {
                // Unlike the other send paths, a reply with an invalid payload is reported to the
                // protocol under its data id, not silently dropped.
                protocol.reportSuccessMessage(dataId);
            } else {
                Message replyMessage = new ReplyDataMessage(transferId, byMessage, dataId, reasonForSending);
                replyMessage.setOriginalStringData(message);
                protocol.sendData(replyMessage);
            }
        }
    }

    private boolean isProtocolReady() {
        // Ready means a protocol exists and it reports a communication type. A protocol that is
        // set but not yet typed is treated as not ready.
        return protocol != null && protocol.getCommunicationType() != null;
    }

    private byte[] createMessagePayload(int transferId, String message) {
        // The message is wrapped with its transfer id. For example, id 42 and "<A/>" give
        // "<TxFlex><TransferId>42</TransferId><A/></TxFlex>". The message must be well-formed XML
        // content. An XML declaration inside it makes the whole payload invalid.
        String messageWithHeader = "<TxFlex><TransferId>" + transferId + "</TransferId>" + message + "</TxFlex>";
        try {
            // The parse only checks well-formedness; nothing is read from it. On failure the
            // transfer id has already been taken from the protocol but no message is sent for it.
            parse(messageWithHeader);
        }catch (Exception e) {

            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SKY,
                "Invalid XML for transfer id " + transferId + " that will not be sent to TX-SKY with length " + messageWithHeader.length() + " which returns error " + e.getMessage());

            // Dump content to a file, as the invalid message will never be sent
            final DumpLargeContentToFileTask dump = new DumpLargeContentToFileTask(messageWithHeader);
            dump.observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

            return null;
        }
        try {
            // Every Java platform must support UTF-8, so this catch is not expected to run.
            return messageWithHeader.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SKY, "UTF-8 encoding not supported while encoding: " + messageWithHeader + ", stacktrace: " + e.toString());
            return null;
        }
    }

    private void parse(String xml) throws Exception {
        XMLReader xmlReader = SecureXMLReaderFactory.newXMLReader();
        xmlReader.setContentHandler(new DefaultHandler());
        // getBytes() uses the platform default charset, which is UTF-8 on Android. This matches
        // the encoding used for the sent payload.
        xmlReader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
    }

    /**
     * Returns the device we're connected to. In a good state (not in a recoonect state),
     * it should only return empty String or the name of the device we're connected to
     *
     * @return the connected device as String
     */
    public String connectedTo() {
        return bluetooth.control.ObcCommunicationControl.getInstance().getDeviceName();
    }

    /**
     * Calls pairingChanged from the interface
     *
     * @param newPairedState true if a device is connected, false if we have no connection
     */
    public void pairingChanged(boolean newPairedState){
        // previous state is based on the stored connection state
        ConnectionState previousState = getConnectionState();

        if (newPairedState) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ObcCommControl: pairingChanged received for ConnectionState Connected");
            // Only the paired case changes the state here. For false the caller is expected to set
            // the state, as stop() does just before calling this.
            setConnectionState(ConnectionState.CONNECTED);
            // Runs after CONNECTED is set. It persists the try string only when a device name is
            // known.
            storeConnectionTryString();
        }

        if(protocol != null){
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "ObcCommControl: pairingChanged: " + newPairedState + " from oldState: " + previousState);
            protocol.pairingChanged(newPairedState, previousState);
        }
    }

    /**
     * Stops everything related to Bluetooth and changes the Connectionstate to NONE.
     * Optionally unregisters the receiver and clears the connection fields.
     *
     * @param clearAllConnectionFields true to clear all connection fields and start from scratch
     * @param stopService true to also unregister the receiver and mark the communication as not initialized
     */
    public synchronized void stop(boolean clearAllConnectionFields, boolean stopService) {
        // Stops the live OBC link that MainService starts (bluetooth.control.ObcCommunicationControl).
        bluetooth.control.ObcCommunicationControl.getInstance().stopCommunication(clearAllConnectionFields, stopService);
        setConnectionState(ConnectionState.NONE);
        if (clearAllConnectionFields) {
            threadDevice = "";
            connectionTryString = "";
            mConnectedDevice = "";
        }
        if (stopService) {
            Context context = FlexApplication.getAppContext();
            if (registeredReceiver && context != null) {
                try {
                    context.getApplicationContext().unregisterReceiver(mReceiver);
                } catch (IllegalArgumentException e) {
                    // the receiver was not registered; nothing to release
                }
            }
            registeredReceiver = false;
            isInitialized = false;
        }
    }

    /**
     * Sets to connection state to SEARCHING except if ConnectionState is currently NONE
     */
    public void goToSearching() {
        // NONE means stopped. Only an active connection is moved to SEARCHING, so a stopped link
        // never shows as searching.
        if (getConnectionState() != ConnectionState.NONE) {
            setConnectionState(ConnectionState.SEARCHING);
        }
    }


    /**
     * Enables notification of all TPI electronic device setting changes.
     *
     * Should be used by UI to get notifications of changes
     *
     * @param onNext => the action we want to execute when the notification is triggered
     * @return a disposable
     */
    public Disposable registerForSettingUpdateEvent (final Consumer<Integer> onNext) {
        // Events are delivered on the main thread. The caller owns the returned Disposable and
        // must dispose it.
        return this.settingUpdateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext);
    }

    /**
     * Enables notification of all TPI electronic device BL connection changes.
     *
     * Should be used by UI to get notifications of changes
     *
     * @param onNext => the action we want to execute when the notification is triggered
     * @return a disposable
     */
    public Disposable registerForTPIBTConnectionUpdateEvent (final Consumer<Integer> onNext) {
        // Emits only when sendUpdateToUI is called with 9871, on the main thread.
        return this.tpiBTConnectionStateUpdateEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext);
    }

    /**
     * Get Bluetooth device type as String, e.g. ROBOT
     *
     * @param deviceClass device class as integer
     * @return device type enum name as String or empty if not found
     */
    public String getBluetoothDeviceTpe(int deviceClass) {
        // The codes and names follow android.bluetooth.BluetoothClass.Device and its Major
        // constants. Any other value gives an empty string.
        switch (deviceClass) {
            case 0:
                return "MISC";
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
            case 768:
                return "NETWORKING";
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
            case 1280:
                return "PERIPHERAL";
            case 1536:
                return "IMAGING";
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
            case 7936:
                return "UNCATEGORIZED";
        }
        return "";
    }

    /**
     * Receiver to manage Bluetooth status
     */
    private final class BluetoothStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "BluetoothStateChangeReceiver: action is null");
                return;
            }
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    // ERROR is the fallback when the extra is missing. Any state not listed below
                    // is ignored.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "BluetoothStateChangeReceiver: bluetooth state changed to " + state + " (" + action + ")");
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            // TURNING_OFF and OFF both map to off, and TURNING_ON and ON both map
                            // to on, so each can run twice. The second on does nothing further,
                            // because the first one leaves the state SEARCHING if an attempt
                            // started.
                            handleBluetoothOn(false);
                            sendUpdateToUI(9873);
                            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
                            break;
                        case BluetoothAdapter.STATE_ON:
                        case BluetoothAdapter.STATE_TURNING_ON:
                            handleBluetoothOn(true);
                            sendUpdateToUI(9874);
                            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
                            break;
                    }
                    break;
                }
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED: {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR);
                    final int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, BluetoothAdapter.ERROR);
                    // The device is used only for logging here.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "BluetoothStateChangeReceiver: bluetooth connection state changed from " +
                        previousState + " to " + state + " for " + device.getAddress() + " (" + action + ")");
                    break;
                }
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    final BluetoothDevice connectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "BluetoothStateChangeReceiver: " +
                        " (" + action + ") connected to Bluetooth Device" +
                        " MAC Address : " + connectedDevice.getAddress() +
                        ", Name : " + connectedDevice.getName() +
                        ", Device Type : " + (connectedDevice.getBluetoothClass() != null ? getBluetoothDeviceTpe(connectedDevice.getBluetoothClass().getDeviceClass()) : ""));
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    final BluetoothDevice disconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "BluetoothStateChangeReceiver: " +
                        " (" + action + ") disconnected from Bluetooth Device" +
                        " MAC Address : " + disconnectedDevice.getAddress() +
                        ", Name : " + disconnectedDevice.getName() +
                        ", Device Type : " + (disconnectedDevice.getBluetoothClass() != null ? getBluetoothDeviceTpe(disconnectedDevice.getBluetoothClass().getDeviceClass()) : ""));

                    if(protocol != null)
                    {
                        String disonnectedDeviceMacAddress = disconnectedDevice.getAddress();
                        String currentPairedMacAddress = protocol.getCurrentDeviceMacAddress();
                        // Only a disconnect of the device the protocol is currently using forces a
                        // disconnect. ACL disconnects of other devices are only logged.
                        if(currentPairedMacAddress != null && currentPairedMacAddress.equals(disonnectedDeviceMacAddress)) {
                            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "BluetoothStateChangeReceiver: disconnected from currently paired device, calling force disconnect (" + disonnectedDeviceMacAddress + ")");
                            protocol.forceDisconnect();
                        }
                    }
                    break;
                default:
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "BluetoothStateChangeReceiver: unhandled action: " + action);
                    break;
            }
        }
    }

    /**
     * Inner static class to create instance lazily holding an instance of this singleton
     */
    private static final class LazyHolder {
        /**
         * The holder is initialized on the first getInstance call, and the JVM makes that creation
         * happen once and thread-safely.
         */
        static ObcCommunicationControl INSTANCE = new ObcCommunicationControl();
    }

}
