package app.bluetooth;

import app.obc.ServerProtocol;
import app.request.RequestError;

import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.jsonMessages.TcpIpMessage;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server link for a server address of the form "a.b.c.d:port": every message goes as one line
 * of JSON, a TcpIpMessage{url, message}, over its own TCP connection to that address, and the one
 * line the other side answers is handed to the protocol like a REST reply body (an empty line is
 * an empty 200). Messages are sent one after the other, in the order they are scheduled.
 */
public class TcpCommunication implements RestCommunicator {
    private static final String TAG = "TcpCommunication";
    private static final int TIMEOUT_MS = 30000;

    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile ServerProtocol protocol;
    private volatile String address;
    private volatile boolean connected;

    @Override
    public void sendRequest(String requestStr, ServerProtocol protocol) {
        this.address = requestStr;
        this.protocol = protocol;
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "setupCommunication: " + requestStr);
    }

    @Override
    public void scheduleSend(long msgId, ServerSendData data) {
        if (data == null) {
            return;
        }
        sender.execute(() -> send(msgId, data));
    }

    private void send(long msgId, ServerSendData data) {
        ServerProtocol listener = protocol;
        String target = address;
        if (listener == null || target == null) {
            return;
        }
        String reply;
        try {
            reply = exchange(target, data);
        } catch (IOException | RuntimeException e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "sending " + data.getName() + " to " + target + " failed: " + e);
            listener.handleSendError(msgId, data, new RequestError(target, String.valueOf(e.getMessage())), false);
            return;
        }
        listener.handleDataReceived(reply == null ? "" : reply, msgId, data.getMessage().getClass().getSimpleName());
    }

    @Override
    public void flush() {
        // Every message is sent as soon as it is scheduled; nothing waits here.
    }

    @Override
    public void resetSession() {
        // Each message has its own connection, so there is no session to reset.
    }

    @Override
    public void setSending(boolean b) {
        connected = b;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public void stop() {
        connected = false;
        sender.shutdownNow();
    }

    /** Sends the message as one JSON line over its own connection to ip:port and returns the one-line reply. */
    public static String exchange(String target, ServerSendData data) throws IOException {
        int colon = target.lastIndexOf(':');
        String json = new GsonBuilder().serializeNulls().create().toJson(new TcpIpMessage(data.getName(), data.getMessage()));
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1))), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            out.write(json);
            out.write('\n');
            out.flush();
            return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
    }
}
