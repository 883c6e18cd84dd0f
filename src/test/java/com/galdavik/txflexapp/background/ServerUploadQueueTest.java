package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.database2.DatabaseHelper;
import app.events.SharedPreferencesWrapper;
import app.obc.ServerCommunicationProtocol;
import app.presenter.provider.ServerSendStoreImpl;
import app.request.AuthRestService;
import app.request.RequestTask;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.rest.RequestHandler;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.jsonMessages.TextMessageDriver;

import java.io.File;
import java.math.BigInteger;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.server.BackOfficeServer;

/**
 * Background job: the server upload queue. A request is stored in RequestCacheTable
 * before it is sent; one the server does not take stays stored and is sent again when the queue is retried.
 * The request here is a driver's text message to the back office.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUploadQueueTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private BackOfficeServer server;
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
        server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
        serverUrl = server.url();
        // The back office is down: it answers 503 until it is back.
        server.setUnavailable(503);
    }

    @After
    public void stopServer()
    {
        server.stop();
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
        for (int i = 0; i < 1000 && server.received.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, server.received.size());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRequestTheServerDidNotTakeStaysStoredAndIsSentAgainOnTheQueueCheck() throws Exception
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(app);
        prefs.putStringValue("TechnicalConfig", server.technicalConfig());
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
        String first = server.received.get(0).toString();
        assertTrue(first, first.startsWith("POST /flex/TextMessageDriver ") && first.contains("Arrived at the gate"));
        assertEquals(before + 1, stored());

        server.setUnavailable(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));

        awaitRequests(2);
        assertEquals(first, server.received.get(1).toString());
        assertEquals(before, stored());
        rest.disconnect();
    }

    /** A request that fails again waits for its retry pause off the main thread, where the task completes. */
    @Test
    public void aRepeatedFailureDoesNotHoldTheMainThreadForTheRetryPause()
    {
        AuthRestService rest = new AuthRestService();
        RequestTask task = new RequestTask(rest.topPrioQueue, rest.getMessageStore(), null);
        task.retryStartMillis = 42;
        long start = System.nanoTime();
        for (int i = 0; i < 2; i++) {
            rest.topPrioQueueTask = task;
            rest.onTaskComplete(task, false);
        }
        assertTrue(System.nanoTime() - start < Duration.ofSeconds(10).toNanos());
        rest.disconnect();
    }

    /** A request's cache file that cannot be written is reported as not saved. */
    @Test
    public void aCacheFileThatCannotBeWrittenIsNotReportedAsSaved()
    {
        byte[] data = {1, 2, 3};
        File blocked = ServerSendStoreImpl.CACHE.fileFor("blocked");
        // A folder where the file should be: it cannot be opened for writing.
        assertTrue(blocked.mkdirs());
        assertFalse(ServerSendStoreImpl.CACHE.write("blocked", data));
        assertTrue(ServerSendStoreImpl.CACHE.write("stored", data));
        assertEquals(3, ServerSendStoreImpl.CACHE.read("stored").length);
    }

    /** An older task of a queue type that ends after a newer one started keeps the newer one's sync going. */
    @Test
    public void anOlderTaskEndingLeavesTheNewerTaskOfItsQueueTypeSyncing()
    {
        RequestHandler handler = RequestHandler.getInstance();
        com.galdavik.txflexapp.core.communication.rest.RequestTask older =
                new com.galdavik.txflexapp.core.communication.rest.RequestTask(new HashMap<>(), null, null);
        com.galdavik.txflexapp.core.communication.rest.RequestTask newer =
                new com.galdavik.txflexapp.core.communication.rest.RequestTask(new HashMap<>(), null, null);
        older.setRequestQueueType(1);
        newer.setRequestQueueType(1);
        handler.syncStarted(older);
        handler.syncStarted(newer);
        handler.syncCompleted(1, older);
        assertTrue(handler.isRequestSyncInProgress());
        handler.syncCompleted(1, newer);
        assertFalse(handler.isRequestSyncInProgress());
    }
}
