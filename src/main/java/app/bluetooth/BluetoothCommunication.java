/*
 * Keeps one background Bluetooth RFCOMM connection to the device address passed to
 * setupCommunication, reconnecting with a growing delay and handing received bytes to an
 * ObcConnection callback. setupCommunication stores the address and callback, saves the remote and
 * local MAC addresses in shared preferences, and then starts the single ConnectionThread or reuses
 * it. The thread is held in a static field behind a static lock, so every instance shares it. Its
 * run loop switches between connecting (tryConnect, connectWithBackoff, createSocket, connect) and
 * reading (readAvailable, processBuffer, callback.sendBytes), while writes run on the caller's
 * thread through sendData, submitData and writeToSocket. setupCommunication must run before the
 * thread is created, because the thread's constructor reads adapter and deviceAddress.
 */
package app.bluetooth;

import bluetooth.control.ObcCommunicationControl;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.messagequeue.SecurityLevel;
import app.obc.ObcConnection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.regex.Pattern;

public final class BluetoothCommunication implements BluetoothCommunicator {

    /**
     * Static, so one thread per process serves every instance; it is null until startThread first
     * runs and is only replaced under lock.
     */
    private static ConnectionThread connectionThread;

    private BluetoothAdapter adapter = null;

    /**
     * Guards reads and replacement of connectionThread only; the thread's own fields are changed
     * by its run loop without this lock, which is why those flags are volatile.
     */
    private static final Object lock = new Object();

    private ObcConnection callback;

    /**
     * If this stays empty, connectWithBackoff sleeps and then returns false on every pass, so the
     * thread keeps looping without ever opening a socket.
     */
    private String deviceAddress = "";

    @Override
    public void disconnect() {
        synchronized (lock) {
            if (connectionThread != null) {
                connectionThread.notifyDisconnected();
                Log.v("Bluetooth", "disconnect bluetooth thread");
            } else {
                Log.v("Bluetooth", "disconnect: bluetooth thread is null");
            }
        }
    }

    @Override
    public boolean isConnected() {
        synchronized (lock) {
            return connectionThread != null && connectionThread.connected;
        }
    }

    @Override
    public boolean isDataReady() {
        synchronized (lock) {
            // receivedData is cleared on each successful connect and set by the run loop when the
            // first bytes arrive, so this stays false until new data comes in after a reconnect.
            return connectionThread != null && connectionThread.connected && connectionThread.receivedData;
        }
    }

    public void onMessageSent(String messageKey) {
    }

    @Override
    public void setupCommunication(String address, ObcConnection callback) {
        deviceAddress = address;
        this.callback = callback;
        // A null adapter means the device has no Bluetooth; the method then only logs, and no
        // thread is started.
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // On newer SDKs getMacAddress also replaces adapter with the one from
            // BluetoothManager, so ConnectionThread uses whichever adapter is set after this call.
            String mac = getMacAddress();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Bluetooth setupCommunication connecting with: " + deviceAddress + " - this device is " + adapter.getName() + " - MAC " + mac);
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext())
                    .putStringValue("ObcDeviceMacAddress", deviceAddress);

            // storeMacAddress ignores a null or empty address, so an unreadable local MAC leaves
            // the stored value as it was.
            storeMacAddress(mac);
            startThread();
        } else {
            Log.e("Bluetooth", "Default bluetooth adapter is null!");
        }
    }

    @Override
    public String getAddress() {
        synchronized (lock) {
            // Returns the remote device's address fixed when the thread was built, not the local
            // adapter's, and null when no thread exists.
            return connectionThread != null && connectionThread.remoteDevice != null ? connectionThread.remoteDevice.getAddress() : null;
        }
    }

    @Override
    public void sendData(byte[] data, String bkpId) {
        synchronized (lock) {
            if (connectionThread != null) {
                // The write runs on the caller's thread while the lock is held, so a slow socket
                // write also blocks isConnected, isDataReady and the other locked methods.
                connectionThread.submitData(data, bkpId);
            }
        }
    }

    private String getMacAddress() {
        String macAddress;

        // Below S_V2 the local address comes from a secure setting; otherwise it comes from the
        // adapter. Either path may yield null.
        if (Build.VERSION_CODES.S_V2 > Build.VERSION.SDK_INT) {
            macAddress = Settings.Secure.getString(FlexApplication.getAppContext().getContentResolver(), "bluetooth_address");
        } else {
            adapter = ((BluetoothManager) FlexApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            macAddress = adapter.getAddress();
        }
        return macAddress;
    }

    private void storeMacAddress(String macAddress) {
        if (BluetoothAdapter.getDefaultAdapter() != null && macAddress != null && macAddress.length() > 0) {
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("MacBth", macAddress);
        }
    }

    private void startThread() {
        synchronized (lock) {
            // A running thread of this instance with the same address is reused. Clearing
            // connected makes its loop reconnect on the next pass.
            if (connectionThread != null) {
                connectionThread.connected = false;
                // The thread is stopped when it belongs to another instance or targets another
                // address (compared case-insensitively), since remoteDevice cannot change after
                // construction.
                if (connectionThread.running && (connectionThread.owner() != this
                        || !deviceAddress.equalsIgnoreCase(connectionThread.remoteDevice.getAddress()))) {
                    connectionThread.running = false;
                    connectionThread.cancel();
                }
                // Covers both a thread stopped just above and one whose loop had already exited;
                // either way a new thread is built below.
                if (!connectionThread.running) {
                    Log.e("Bluetooth", "Bluetooth thread initialized, but not running. Interrupting and re-creating bluetooth thread.");
                    connectionThread.interrupt();
                    connectionThread = null;
                }
            }
            if (connectionThread == null) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "Creating the bluetooth thread");
                // The new thread captures this instance's adapter, deviceAddress and callback
                // through the inner-class reference.
                connectionThread = new ConnectionThread();
                connectionThread.start();
            }
        }
    }

    private static final Pattern logDatePattern = Pattern.compile("<LogDate>(.+?)</LogDate>", Pattern.DOTALL);

    /**
     * Setting running to false ends the loop after the current pass, cancel closes the socket so
     * blocking I/O fails, and interrupt wakes any sleep. The field stays non-null, so a later
     * startThread sees running false and replaces the thread.
     */
    private void stopBluetooth() {
        Log.v("Bluetooth", "stop bluetooth");
        synchronized (lock) {
            try {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Stopping bluetooth detection");
                if (connectionThread != null) {
                    Log.v("Bluetooth", "stopBluetooth: stopping bluetooth");
                    connectionThread.running = false;
                    connectionThread.cancel();
                    connectionThread.interrupt();
                } else {
                    Log.v("Bluetooth", "stopBluetooth: bluetooth thread is null");
                }
            } catch (Exception e) {
                Log.e("Bluetooth", "Exception while stopping bluetooth", e);
            }
        }
    }

    @Override
    public void stop() {
        stopBluetooth();
    }

    /**
     * This thread runs during a connection with a remote device.
     * It handles all incoming and outgoing transmissions.
     */
    private class ConnectionThread extends Thread {

        /**
         * Fixed at construction, which is why startThread builds a new thread whenever the address
         * changes.
         */
        private final BluetoothDevice remoteDevice;
        private BluetoothSocket socket;
        private BufferedInputStream inputStream;
        private BufferedOutputStream outputStream;
        /**
         * These three flags are written by the run loop and read by other threads under the outer
         * lock, so volatile makes changes visible without extra locking.
         */
        volatile boolean receivedData = false;
        volatile boolean connected = false;
        volatile boolean running = true;
        private long lastGcTime = System.currentTimeMillis();
        private int maxRetryDelay = 5000;
        private int retryDelay = 0;
        /**
         * lastError and lastConnectError hold the previous exception message, so a repeated
         * failure reaches LogUtility only once until the message changes.
         */
        private String lastError = "";
        private String lastConnectError = "";

        ConnectionThread() {
            this.remoteDevice = adapter.getRemoteDevice(deviceAddress);
        }

        private BluetoothCommunication owner() {
            return BluetoothCommunication.this;
        }

        /**
         * Stops the connection with a remote device.
         */
        public void cancel() {
            // Closes input, output and socket in that order and stops discovery; it leaves
            // connected and running as they are, so callers set those flags themselves.
            Log.v("Bluetooth", "Cancel");
            try {
                closeInputStream();
                closeOutputStream();
                closeSocket();
                synchronized (adapter) {
                    if (adapter.isDiscovering()) adapter.cancelDiscovery();
                }
            } catch (final Exception e) {
                Log.e("Bluetooth", "Exception during cancel: " + e.getMessage(), e);
            }
        }

        private void closeInputStream() {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Log.e("Bluetooth", "Exception while closing in stream: " + e.getMessage(), e);
                }
                inputStream = null;
            }
        }

        private void closeOutputStream() {
            if (outputStream == null) return;

            try {
                // The flush runs only while the socket is still connected; a failed flush or close
                // is ignored, and the stream is nulled either way.
                if (socket != null) if (socket.isConnected()) {
                    outputStream.flush();
                }
            } catch (final Exception e) {
                // Ignoriere
            } finally {
                try {
                    outputStream.close();
                } catch (final IOException e) {
                    // Ignoriere
                }
            }
            outputStream = null;
        }


        private void closeSocket() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                    Log.e("Bluetooth", "Exception while closing socket: " + e.getMessage(), e);
                }
                socket = null;
            }
        }

        /**
         * Tries to connect to a remote device.
         *
         * @return true if the connection is complete, false is there was an error.
         */
        private boolean connect() {
            // createSocket leaves socket null when it throws or meets an unhandled mode, so such
            // an attempt ends here.
            if (socket == null) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Connect cannot happen because socket is null");
                return false;
            }

            try {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "Bluetooth before connect mode " + adapter.getScanMode());

                // Blocks until the link is up or fails; a failure goes to the catch block, which
                // closes and nulls the socket.
                socket.connect();

                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "Bluetooth after connect, is connected = " + socket.isConnected());

                // Streams from an earlier link are closed before the new socket's streams are
                // wrapped, so a single pair is ever held.
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                inputStream = new BufferedInputStream(socket.getInputStream());
                outputStream = new BufferedOutputStream(socket.getOutputStream());
            } catch (Exception e) {
                if (e.getMessage() != null && e.getMessage().compareTo(lastConnectError) != 0) {
                    LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Exception trying to connect: " + e.toString());
                    lastConnectError = e.getMessage();
                }
                Log.e("Bluetooth", "Exception while connecting", e);
                try {
                    socket.close();
                    socket = null;
                } catch (IOException closeError) {
                    Log.e("Bluetooth", "Exception while closing the bluetooth socket: " + closeError.getMessage(), closeError);
                }
                // If no GC was requested for 3 minutes, request one to collect the dangling socket
                long gcDelta = System.currentTimeMillis() - lastGcTime;
                Log.v("Bluetooth", "GC req interval " + gcDelta);
                if (gcDelta > 180000L) {
                    Runtime.getRuntime().gc();
                    Log.v("Bluetooth", "GC requested for dangling socket collection..");
                    lastGcTime = System.currentTimeMillis();
                }
                return false;
            }

            Runtime.getRuntime().gc();

            return true;
        }

        /**
         * Reconnects to remote device
         */
        private boolean connectWithBackoff(boolean firstStart) {
            // Delay trace: first call 2000 ms, next 2500, then min(5000, 5000) = 5000 and 5000
            // from then on. Each attempt sleeps twice, so the first try waits 4000 ms. The delay
            // is not reset after a successful connect, so later reconnects keep using 5000.
            try {
                if (firstStart) {
                    retryDelay = 2000;
                } else if (retryDelay == 2000) {
                    // 2500 as first interval as an exception, then switch to exponential pattern using 2500 as base
                    retryDelay = 2500;
                } else {
                    retryDelay = Math.min(retryDelay * 2, maxRetryDelay);
                }
                Thread.sleep(retryDelay);
                if (deviceAddress.isEmpty()) {
                    return false;
                }

                Log.v("Bluetooth", "connecting to address: " + deviceAddress);

                if (socket != null) {
                    socket = null;
                }
                createSocket();

                // The adapter is used as its own lock here and in cancel.
                synchronized (adapter) {
                    if (adapter.isDiscovering()) adapter.cancelDiscovery();
                }

                Thread.sleep(retryDelay);

                // On failure, cancel closes any half-open streams and socket before the next pass.
                if (connect()) {
                    connected = true;
                    receivedData = false;

                    // onConnected is called only after connected is set and receivedData is reset.
                    callback.onConnected();

                    return true;
                }
                cancel();
            } catch (Exception e) {
                Log.e("Bluetooth", Log.getStackTraceString(e));
            }

            return false;
        }

        private void createSocket() {
            try {
                Log.v("Bluetooth", "connecting to address: " + deviceAddress);
                // The mode is read again on every attempt, so a change in ObcCommunicationControl
                // takes effect at the next reconnect.
                SecurityLevel connectionType = ObcCommunicationControl.getInstance().getConnectionMode();
                switch (connectionType) {
                    // createInsecureRfcommSocket is hidden, so it is invoked through reflection
                    case HAX:
                        Log.v("Bluetooth", "Bluetooth socket from createInsecureRfcommSocket (HAX)");
                        Class[] paramTypes = new Class[1];
                        paramTypes[0] = Integer.TYPE;
                        // Any reflection failure is caught below and leaves socket null, so
                        // connect then returns false.
                        Method m = remoteDevice.getClass().getMethod("createInsecureRfcommSocket", paramTypes);
                        Object[] patternIndex = new Object[1];
                        patternIndex[0] = 5;
                        socket = (BluetoothSocket) m.invoke(remoteDevice, patternIndex);
                        break;
                    // use secure socket over bluetooth
                    case SECURE:
                        Log.v("Bluetooth", "Bluetooth socket from createRfcommSocketToServiceRecord");
                        socket = remoteDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        break;
                    case INSECURE:
                        Log.v("Bluetooth", "Bluetooth socket from createInsecureRfcommSocketToServiceRecord");
                        socket = remoteDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        break;
                    // socket was nulled before this call, so an unhandled mode gives a null socket
                    // and a failed attempt.
                    default:
                        Log.e("Bluetooth", "Bluetooth Connection Type we don't handle: " + connectionType);
                        break;
                }
            } catch (Exception e) {
                Log.e("Bluetooth", Log.getStackTraceString(e));
            }
        }

        /**
         * Method to close the connection.
         */
        public void notifyDisconnected() {
            // Returns at once when already disconnected, so the callback fires only on a
            // connected-to-disconnected change and repeated calls have no effect.
            if (!connected) {
                return;
            }

            connected = false;
            cancel();

            // connected is already false here, so the callback is always told the link is down.
            callback.onPairingChanged(connected, ObcCommunicationControl.getInstance().getConnectionState());
        }

        private byte[] tryConnect(byte[] buffer, boolean firstStart) {
            try {
                if (connectWithBackoff(firstStart)) {
                    // On success the buffer is emptied, so bytes kept from the previous link are
                    // never mixed with data on the new one.
                    buffer = new byte[0];
                }
            } catch (final Exception e) {
                Log.e("Bluetooth", "Exception during run", e);
                if (e.getMessage() != null && e.getMessage().compareTo(lastError) != 0) {
                    LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Exception trying to create the sockets to connect: " + e.toString());
                    lastError = e.getMessage();
                }
                Log.d("Bluetooth", "exception trying to connect");
                cancel();
            }
            return buffer;
        }

        private byte[] processBuffer(byte[] buffer, byte[] newBuffer) {
            // Runs only when new bytes were appended. An incomplete package keeps the whole
            // buffer, so the next call passes it again with the new bytes: 30 bytes kept and 20
            // new ones give 50 bytes sent to the callback.
            if (newBuffer.length != 0 && buffer.length != newBuffer.length) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, String.format("Processing all data %d characters, %d new", newBuffer.length
                        , (newBuffer.length - buffer.length)));
                final boolean completePackageAvailable = processData(newBuffer);
                if (!completePackageAvailable) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "The data has not been fully processed, saving up " + newBuffer.length + " for next try");
                    buffer = newBuffer;
                } else {
                    buffer = new byte[0];
                }
            }
            return buffer;
        }

        /**
         * Continuously listens for incoming messages and handles them directly.
         * Continuously checks if the connection is still open and tries to reconnect if it isn't.
         */
        @Override
        public void run() {
            // Raise the thread priority slightly
            Process.setThreadPriority(-1);
            final String threadName = Thread.currentThread().getName();
            // Prefixes the thread name so this thread can be told apart from others.
            Thread.currentThread().setName("BthThread_" + threadName);

            boolean firstStart = true;
            byte[] buffer = new byte[0];
            // running is checked only between passes, so stopBluetooth relies on cancel and
            // interrupt to end a blocking read, connect or sleep quickly.
            while (running) {
                if (!connected) {
                    buffer = tryConnect(buffer, firstStart);
                    firstStart = false;
                } else {
                    try {
                        final byte[] newBuffer = readAvailable(buffer);

                        if (buffer.length != newBuffer.length) {
                            if (connected && !receivedData) {
                                receivedData = true;
                            }

                            buffer = processBuffer(buffer, newBuffer);
                        }
                        // Polls every 50 ms instead of blocking on read, so the loop checks
                        // running and connected regularly.
                        Thread.sleep(50L);

                    } catch (final Exception e) {
                        if (e.getMessage() != null && e.getMessage().compareTo(lastError) != 0) {
                            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Exception reading the data so retrying the connection: " + e.toString());
                            lastError = e.getMessage();
                        }

                        // A read failure closes the link, clears connected and notifies the
                        // callback; the buffer is kept until the next successful tryConnect
                        // empties it.
                        cancel();
                        connected = false;

                        Log.e("Bluetooth", "Exception during run", e);

                        callback.onPairingChanged(connected, ObcCommunicationControl.getInstance().getConnectionState());
                    }
                }
            }

            Log.v("Bluetooth", "Stopped!");
        }

        /**
         * Drains every available byte, growing a new array each round: a 10-byte buffer with 6
         * bytes available becomes 16. Expects connected to be true, since only then is inputStream
         * set.
         */
        private byte[] readAvailable(byte[] buffer) throws IOException, InterruptedException {

            while (inputStream.available() > 0) {
                Log.v("Bluetooth", "reading for data: ");

                byte[] temp = new byte[inputStream.available()];

                Log.v("Bluetooth", "bytes to read: " + inputStream.available() + " real size " + temp.length);
                int readBytes = inputStream.read(temp);

                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, String.format("Bluetooth received %d bytes - total buffer contains %d bytes", readBytes, readBytes + buffer.length));

                byte[] newBuffer = new byte[buffer.length + temp.length];
                if (buffer.length > 0) {
                    System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
                }
                System.arraycopy(temp, 0, newBuffer, buffer.length, temp.length);
                buffer = newBuffer;

                // After each chunk, waitForInput may wait for more bytes so a message arriving in
                // pieces is gathered in one call.
                waitForInput(temp[temp.length - 1]);
            }

            return buffer;
        }

        public boolean processData(byte[] buffer) {
            // The callback's result decides whether processBuffer empties the buffer (true) or
            // keeps it for the next read (false).
            return callback.sendBytes(buffer);
        }

        private void waitForInput(byte endChar) throws IOException, InterruptedException {

            // Always sleeps 10 ms; if the last byte is 4 nothing more happens, and otherwise it
            // polls up to 100 times at 50 ms, about 5 seconds, until more bytes appear.
            Thread.sleep(10L);
            int loopTries = 0;
            if (4 == endChar) {
                Log.v("Bluetooth", "Under this condition the wait for large buffers is skipped.");
            } else {
                while (this.inputStream.available() == 0 && loopTries < 100) {
                    loopTries++;
                    if (loopTries == 1) Log.v("Bluetooth", "We are in the wait for InStream data");
                    Thread.sleep(50L);
                }
                Log.v("Bluetooth", String.format("waitForInputStream - %d bytes available",
                        this.inputStream.available()));
            }
        }

        public void submitData(byte[] data, String originalMessage) {
            Log.v("Bluetooth", " Step 2 originalStringData: " + originalMessage);
            writeToSocket(data, originalMessage);
        }

        public void writeToSocket(byte[] data, String originalMessage) {
            Log.v("Bluetooth", "write");

            // Silently drops the data when not connected; the caller is not told it was not sent.
            if (!connected) {
                return;
            }
            try {

                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, "Sending data: " + data.length + " bytes");

                // Try to send the data through the active connection
                if (socket != null && socket.isConnected() && outputStream != null) {

                    outputStream.write(data);
                    outputStream.flush();

                    // A null originalMessage skips the ACK log and takes the else branch below,
                    // which logs it and calls onMessageSent with null.
                    if (originalMessage != null && originalMessage.contains("ACK")) {
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.ACK, "ACK Msg written on Socket: " + originalMessage);
                    }

                    if (originalMessage != null && !originalMessage.contains("LOGGING")) {
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Message written on Socket: " + originalMessage);
                    } else {
                        Log.i("Bluetooth", "Logging Message written on Socket: " + originalMessage);
                        onMessageSent(originalMessage);
                    }

                    // A successful write marks ObcCommunicationControl as paired if it is not
                    // already connecting or connected.
                    if (!ObcCommunicationControl.getInstance().isConnectingOrConnected()) {
                        ObcCommunicationControl.getInstance().onPairingChanged(true, ObcCommunicationControl.ConnectReason.REST);
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Bluetooth pairingChanged to CONNECTED as data is been sent");
                    }

                    Log.v("Bluetooth", "Sent data");
                } else {
                    Log.v("Bluetooth", "The connection is lost, can't send data");
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "The connection is lost, can't send data");
                }
            } catch (Exception e) {
                LogUtility.logException("Bluetooth", LogLevel.LOGLEVEL_INCREASED,
                        LogType.SKY, "Exception trying to write data to the tx-sky", e);

                // A failed write marks the link down and notifies the callback but does not close
                // the socket; the run loop then calls tryConnect, and a successful connect closes
                // the old streams.
                connected = false;

                callback.onPairingChanged(connected, ObcCommunicationControl.getInstance().getConnectionState());
            }
        }

    }
}
