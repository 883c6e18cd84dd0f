package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.comm.adapter.MessageCommunicationAdapter;
import app.events.SharedPreferencesWrapper;
import app.push.pubnub.PushCommunicationControl;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.utility.Utility;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standins.server.BackOfficeServer;

/**
 * Background job: the push link. Paired with the back-office server stand-in, the app subscribes through
 * PubNubConnection to the channel and keys its pairing reply names, at the TechnicalConfig's PushOrigin; a
 * message the back office queues on the channel reaches the app's push parser. Job 23 (a new text message).
 */
@RunWith(RobolectricTestRunner.class)
// the restart test runs last: a reachability check made while its server was down keeps the app's server link
// "unreachable" for its cool-down, and a test after it in this JVM would then never reach its own server
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushLinkTest
{
    private BackOfficeServer server;

    @Before
    public void pairWithTheServer() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("TechnicalConfig", server.technicalConfig());
        ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        ServerCommunicationControl.getInstance().setupCommunication(server.url(), 35);
    }

    @After
    public void stop()
    {
        PushCommunicationControl.getInstance().stopPush();
        ServerCommunicationControl.getInstance().stopCommunication(true, false, false);
        ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        server.stop();
        // the message store outlives the test's app: the next test's server numbers its messages from the start again
        TextMessageDAL.getInstance().removeAllMessages();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aTextMessageQueuedOnThePushChannelReachesTheApp() throws Exception
    {
        String uuid = Utility.getOrCreateUuid();
        await(() -> server.push.channelsOf(uuid).contains(server.push.channel));

        long serverMsgId = server.sendTextMessage("Load at gate 4");
        await(() -> TextMessageDAL.getInstance().getTextMessage(serverMsgId, 0L) != null);

        TextMessage message = TextMessageDAL.getInstance().getTextMessage(serverMsgId, 0L);
        assertNotNull("the pushed message did not arrive", message);
        assertEquals("Load at gate 4", message.getText());
    }

    /** Issue 31 item 3: a message pushed by hand (POST /standin/push) stays on the app after the next resync. */
    @Test
    public void aTextMessagePushedByHandStaysAfterAResync() throws Exception
    {
        // pushed once the push link's first resync is answered (the address book is asked after the messages)
        await(() -> server.push.channelsOf(Utility.getOrCreateUuid()).contains(server.push.channel) && !server.messages("AddresseeSync").isEmpty());
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/push").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"Type\":\"TextMessageDispatcher\",\"Message\":{\"Priority\":0,\"ServerMsgId\":990301,"
                + "\"Sync\":1,\"Text\":\"Gate 9\",\"Time\":1000,\"ValidUntil\":0}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        await(() -> TextMessageDAL.getInstance().getTextMessage(990301L, 0L) != null);

        // push comes up again past the sync cool-downs: the app asks for its messages
        MessageCommunicationAdapter.getInstance().lastTextSyncTime = 0;
        MessageCommunicationAdapter.getInstance().lastAddresseeSyncTime = 0;
        PushCommunicationControl.getInstance().callback.onConnected();
        await(() -> server.messages("AddresseeSync").size() >= 2);

        assertNotNull("the pushed message is gone after the resync", TextMessageDAL.getInstance().getTextMessage(990301L, 0L));
    }

    private long subscribes()
    {
        return server.received.stream().filter(request -> request.path.startsWith("/v2/subscribe/")).count();
    }

    /** Issue 19 item 15: the server link's reconnect, once the network is back, starts the push long poll again. */
    @Test
    public void afterThePushServiceWasDownAndUpAgainAPushedMessageReachesTheApp() throws Exception
    {
        await(() -> subscribes() >= 2);
        ServerCommunicationControl.getInstance().ensureInitialized();
        // counted before the restart: the SDK may poll again as soon as the push service is back
        long before = subscribes();
        server.stop();
        server.start();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // the SDK may see its long poll broken only after a first callback: the network comes back until push polls
        for (int i = 0; i < 20 && subscribes() <= before; i++) {
            shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(connectivity.getActiveNetwork()));
            for (int wait = 0; wait < 50 && subscribes() <= before; wait++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        }
        assertTrue("push does not poll again", subscribes() > before);

        long serverMsgId = server.sendTextMessage("Unload at gate 2");
        await(() -> TextMessageDAL.getInstance().getTextMessage(serverMsgId, 0L) != null);
        assertNotNull("the message pushed afterwards did not arrive", TextMessageDAL.getInstance().getTextMessage(serverMsgId, 0L));
    }
}
