/*
 * Carries bytes and messages over TCP for two roles that share one address field and one connected
 * flag. In the OBC role, setupCommunication starts a background thread that loops: connect, report
 * connectionMade and pairing true, hand incoming bytes to the protocol until reading ends or
 * fails, close, report pairing false if that pass had connected, then sleep and try again. OBC
 * writes go onto whichever socket that thread last opened. In the server role, each write is
 * queued on a single-thread executor that calls TcpCommunication.exchange and passes the reply or
 * an Error to the server protocol, so exchanges run one at a time in the order written. stop ends
 * both roles.
 */
package com.galdavik.txflexapp.core.communication.communicationTypes;

import app.bluetooth.PassthroughCommunicator;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocolInterface;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocolInterface;
import com.galdavik.txflexapp.core.communication.rest.Error;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * TCP/IP transport for an address "a.b.c.d:port" (an emulator on a PC), used both ways:
 * - as OBC link (ObcCommunicationPassthrough): one socket kept open to the address, bytes written
 *   as they are, bytes read handed to the protocol, reconnecting after a loss;
 * - as server link (ServerCommunicationProtocol): every message goes as one line of JSON, a
 *   TcpIpMessage{url, message}, over its own connection, and the one line answered is handed to the
 *   protocol like a REST reply body (an empty line is an empty reply).
 */
public final class TcpIp implements ObcCommunicationType, ServerCommunicationType {

    private static final String TAG = "TcpIp";
    /**
     * Longest wait, in milliseconds (30 s), that waitOnDisconnect gives queued server sends to
     * finish before stop runs.
     */
    private static final int TIMEOUT_MS = 30000;
    /**
     * Pause before the next OBC connection attempt, taken after a connection ends and after a
     * failed attempt alike.
     */
    private static final int RETRY_MS = 5000;

    /**
     * Both setupCommunication forms overwrite this one field. The read loop reads it again on each
     * connection attempt, and a send task reads it when it runs.
     */
    private volatile String address;
    /**
     * Set by the read loop while an OBC socket is up and by setConnected for the server role. OBC
     * writes are dropped while it is false, and isConnected reports it.
     */
    private volatile boolean connected;
    /**
     * Set by the OBC setup before the thread starts and cleared by stop. The loop checks it only
     * before each attempt, so an open connection lasts until its socket is closed.
     */
    private volatile boolean running;

    // OBC link
    private ObcCommunicationProtocolInterface obcProtocol;
    /**
     * Assigned only after connect succeeds, so write never gets a socket that is still connecting.
     * It is not cleared when the loop closes that socket.
     */
    private volatile Socket socket;
    /**
     * Read under the lock in the OBC setup, so repeated setups start a new loop only once the
     * previous thread has ended.
     */
    private Thread readThread;

    // server link
    private ServerCommunicationProtocolInterface serverProtocol;
    /**
     * One worker thread keeps server exchanges strictly sequential. The field is volatile because
     * the server setup replaces the executor after a shutdown.
     */
    private volatile ExecutorService sender = Executors.newSingleThreadExecutor();

    /**
     * When a loop is already alive, only address and protocol change. The running loop uses the
     * new address on its next reconnect.
     */
    @Override
    public synchronized void setupCommunication(String macAddress, ObcCommunicationProtocolInterface protocolInterface) {
        address = macAddress;
        obcProtocol = protocolInterface;
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "setupCommunication (OBC): " + macAddress);
        if (readThread == null || !readThread.isAlive()) {
            running = true;
            readThread = new Thread(this::runObcLink, "TcpIpObcLink");
            readThread.start();
        }
    }

    /**
     * Each pass needs a fresh Socket because a closed one cannot connect again. stop ends this
     * thread by closing the socket to end reading and by interrupting the sleep below.
     */
    private void runObcLink() {
        while (running) {
            Socket s = new Socket();
            try {
                PassthroughCommunicator.connect(s, address);
                socket = s;
                connected = true;
                obcProtocol.connectionMade();
                obcProtocol.pairingChanged(true, ObcCommunicationControl.getInstance().getConnectionState());
                // The loop treats the return or exception of this call as the end of the
                // connection, and the socket is closed right after.
                PassthroughCommunicator.readAll(s, obcProtocol::dataReceived);
            } catch (IOException | RuntimeException e) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "OBC link to " + address + ": " + e);
            }
            closeSocket(s);
            // True only if this pass got past connect and stop has not cleared it. A failed
            // attempt or a stop therefore reports no loss.
            if (connected) {
                connected = false;
                obcProtocol.pairingChanged(false, ObcCommunicationControl.getInstance().getConnectionState());
            }
            try {
                Thread.sleep(RETRY_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Copies the volatile socket to a local so that the check and the write use the same object.
     * targetDeviceMacAddress is ignored, and bytes are dropped silently while not connected.
     */
    @Override
    public void write(byte[] bytes, String targetDeviceMacAddress) {
        Socket s = socket;
        if (!connected || s == null) {
            return;
        }
        try {
            s.getOutputStream().write(bytes);
            s.getOutputStream().flush();
        } catch (IOException e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Exception trying to write data to " + address + ": " + e);
            // the read loop sees the closed socket and reports the loss
            closeSocket(s);
        }
    }

    @Override
    public void write(byte[] bytes) {
        write(bytes, null);
    }

    @Override
    public String getTargetDeviceMacAddress() {
        return address;
    }

    /**
     * Starts no thread. It records the target and the listener, and replaces the executor if
     * waitOnDisconnect or stop shut it down; a shut-down executor would reject every later write.
     */
    @Override
    public void setupCommunication(String baseUrl, ServerCommunicationProtocolInterface serverCommunicationProtocolInterface) {
        address = baseUrl;
        serverProtocol = serverCommunicationProtocolInterface;
        synchronized (this) {
            if (sender.isShutdown()) {
                sender = Executors.newSingleThreadExecutor();
            }
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "setupCommunication (server): " + baseUrl);
    }

    /**
     * Returns at once, and the exchange runs on the sender thread. A null message is dropped
     * without any callback.
     */
    @Override
    public void write(long id, ServerSendData serverSendData) {
        if (serverSendData == null) {
            return;
        }
        // If the executor has been shut down and not replaced, execute throws
        // RejectedExecutionException to the caller.
        sender.execute(() -> send(id, serverSendData));
    }

    /**
     * Listener and target are read when the task runs, not when it was queued. If either is unset,
     * the message is dropped without a callback.
     */
    private void send(long id, ServerSendData data) {
        ServerCommunicationProtocolInterface listener = serverProtocol;
        String target = address;
        if (listener == null || target == null) {
            return;
        }
        String reply;
        try {
            // A null result from the exchange is passed on as the empty string, so it becomes
            // dataReceived("", id, type).
            reply = app.bluetooth.TcpCommunication.exchange(target, data);
        } catch (IOException | RuntimeException e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "sending " + data.getName() + " to " + target + " failed: " + e);
            // The failure is reported once, with the same id, and dataReceived is not called for
            // this message.
            listener.errorReceived(id, new Error(e));
            return;
        }
        listener.dataReceived(reply == null ? "" : reply, id, data.getMessage().getClass().getSimpleName());
    }

    /**
     * Notifies only on a real change: setConnected(true) twice gives one pairingChanged(true). The
     * flag is shared, so this also gates OBC writes.
     */
    @Override
    public void setConnected(boolean isConnected) {
        boolean changed = connected != isConnected;
        connected = isConnected;
        if (changed && serverProtocol != null) {
            serverProtocol.pairingChanged(isConnected);
        }
    }

    @Override
    public void connectionChanged() {
        // Every server message is sent as soon as it is written; no queue waits here.
    }

    /**
     * Blocks the caller while the queued server messages finish, for up to TIMEOUT_MS, then stops
     * the OBC side as well. An interrupt cuts the wait short but restores the interrupt flag
     * before stop.
     */
    @Override
    public void waitOnDisconnect() {
        ExecutorService s = sender;
        s.shutdown();
        try {
            s.awaitTermination(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        stop();
    }

    /**
     * running stays true, so with an OBC protocol this is a reconnect after RETRY_MS rather than a
     * shutdown. Without one, it clears connected and no callback fires.
     */
    @Override
    public void disconnect() {
        if (obcProtocol != null) {
            // the read loop reports the loss and connects again
            closeSocket(socket);
        } else {
            connected = false;
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * running is cleared before the socket is closed, so the loop woken by the close exits instead
     * of reconnecting. shutdownNow drops queued server messages without callbacks and interrupts
     * the one in progress.
     */
    @Override
    public void stop() {
        running = false;
        connected = false;
        closeSocket(socket);
        if (readThread != null) {
            readThread.interrupt();
        }
        sender.shutdownNow();
    }

    /**
     * Also called with the socket field, which is still null if no connection has succeeded yet.
     */
    private static void closeSocket(Socket s) {
        PassthroughCommunicator.close(s);
    }
}
