package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.database2.DatabaseHelper;
import app.events.SharedPreferencesWrapper;
import app.obc.ServerCommunicationProtocol;
import app.request.AuthRestService;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.jsonMessages.TextMessageDriver;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Background job (jobs.md section 6): the server upload queue. A request is stored in RequestCacheTable
 * before it is sent; one the server does not take stays stored and is sent again when the queue is retried.
 * Job 23 (a driver's text message to the back office).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUploadQueueTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger status = new AtomicInteger(503);
    private HttpServer server;
    private boolean linkEnabled;
    private ConnectionState linkState;
    private String serverUrl;

    @Before
    public void startServer() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        // The server link is a process-wide singleton; what these tests change in it is put back after.
        linkEnabled = ServerCommunicationControl.getInstance().isEnabled();
        linkState = ServerCommunicationControl.getInstance().getRestState();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.add(exchange.getRequestURI().getPath() + " " + body.toString(StandardCharsets.UTF_8));
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status.get(), reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/flex";
    }

    @After
    public void stopServer()
    {
        server.stop(0);
        if (!linkEnabled) {
            ServerCommunicationControl.getInstance().disableConnection();
        }
        ServerCommunicationControl.getInstance().setRestState(linkState);
    }

    private static int stored()
    {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getCacheRequestCount();
    }

    /** Runs the main looper until the server has seen the given number of requests and the task has settled. */
    private void awaitRequests(int count) throws InterruptedException
    {
        for (int i = 0; i < 1000 && received.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, received.size());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRequestTheServerDidNotTakeStaysStoredAndIsSentAgainOnTheQueueCheck() throws Exception
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(app);
        prefs.putStringValue("TechnicalConfig", "{\"WebserviceURL\":\"" + serverUrl + "\"}");
        prefs.putStringValue("ServerCommunicationAllowed", "true");

        // Wired as ServerCommunicationControl wires the REST link for the server URL setting.
        AuthRestService rest = new AuthRestService();
        ServerCommunicationProtocol protocol = new ServerCommunicationProtocol();
        protocol.setListener(rest);
        rest.sendRequest(serverUrl, protocol);
        rest.setSending(true);
        int before = stored();

        TextMessage message = new TextMessage(7, -1, -1, 0, TextMessageStatus.SENT, 0, 1000, "Arrived at the gate", 0);
        protocol.sendMessageWithDefaults(new TextMessageDriver(message), false, 0, true, false, BigInteger.ZERO, null, false);

        awaitRequests(1);
        assertTrue(received.get(0), received.get(0).startsWith("/flex/TextMessageDriver ") && received.get(0).contains("Arrived at the gate"));
        assertEquals(before + 1, stored());

        status.set(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));

        awaitRequests(2);
        assertEquals(received.get(0), received.get(1));
        assertEquals(before, stored());
        rest.disconnect();
    }
}
