package app.bluetooth;

import app.obc.ObcConnection;

import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

/**
 * The OBC transport for a pair key "a.b.c.d:port" (an emulator on a PC): one TCP socket kept open
 * to that address, bytes written as they are and bytes read handed to the connection
 * (PassthroughConnection), connecting again after a loss.
 */
public final class PassthroughCommunicator implements BluetoothCommunicator {

    private static final String TAG = "PassthroughCommunicator";
    private static final int TIMEOUT_MS = 30000;
    private static final int RETRY_MS = 5000;

    private volatile String address;
    private volatile ObcConnection callback;
    private volatile Socket socket;
    private volatile boolean connected;
    private volatile boolean receivedData;
    private volatile boolean running;
    private Thread readThread;

    @Override
    public synchronized void setupCommunication(String address, ObcConnection callback) {
        this.address = address;
        this.callback = callback;
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "setupCommunication: " + address);
        if (readThread == null || !readThread.isAlive()) {
            running = true;
            readThread = new Thread(this::run, "PassthroughLink");
            readThread.start();
        }
    }

    private void run() {
        while (running) {
            Socket s = new Socket();
            try {
                connect(s, address);
                socket = s;
                connected = true;
                callback.onConnected();
                callback.onPairingChanged(true, ObcCommunicationControl.getInstance().getConnectionState());
                readAll(s, data -> {
                    receivedData = true;
                    return callback.sendBytes(data);
                });
            } catch (IOException | RuntimeException e) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "link to " + address + ": " + e);
            }
            close(s);
            receivedData = false;
            if (connected) {
                connected = false;
                callback.onPairingChanged(false, ObcCommunicationControl.getInstance().getConnectionState());
            }
            try {
                Thread.sleep(RETRY_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Connects the socket to an "a.b.c.d:port" address. */
    public static void connect(Socket s, String address) throws IOException {
        int colon = address.lastIndexOf(':');
        s.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), TIMEOUT_MS);
    }

    /**
     * Whether a first connect to the address succeeds; tried on a thread of its own, as the caller
     * may be the main thread.
     */
    public static boolean answers(String address) {
        FutureTask<Boolean> probe = new FutureTask<>(() -> {
            try (Socket s = new Socket()) {
                connect(s, address);
                return true;
            }
        });
        new Thread(probe, "PassthroughProbe").start();
        try {
            return probe.get();
        } catch (Exception e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "no answer from " + address + ": " + e);
            return false;
        }
    }

    /**
     * Hands every read to the handler until the stream ends; data the handler did not fully
     * process (it answers false) is kept and handed again with the next read.
     */
    public static void readAll(Socket s, Predicate<byte[]> handler) throws IOException {
        InputStream in = s.getInputStream();
        byte[] pending = new byte[0];
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            byte[] data = Arrays.copyOf(pending, pending.length + n);
            System.arraycopy(buffer, 0, data, pending.length, n);
            pending = handler.test(data) ? new byte[0] : data;
        }
    }

    @Override
    public void sendData(byte[] data, String bkpId) {
        Socket s = socket;
        if (!connected || s == null) {
            return;
        }
        try {
            s.getOutputStream().write(data);
            s.getOutputStream().flush();
        } catch (IOException e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Exception trying to write " + bkpId + " to " + address + ": " + e);
            // the read loop sees the closed socket and reports the loss
            close(s);
        }
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public boolean isDataReady() {
        return connected && receivedData;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void disconnect() {
        // the read loop reports the loss and connects again
        close(socket);
    }

    @Override
    public void stop() {
        running = false;
        close(socket);
        if (readThread != null) {
            readThread.interrupt();
        }
    }

    public static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
