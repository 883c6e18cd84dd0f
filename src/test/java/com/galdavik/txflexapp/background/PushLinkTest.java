package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.events.SharedPreferencesWrapper;
import app.push.pubnub.PushCommunicationControl;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.utility.Utility;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
