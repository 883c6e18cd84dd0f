package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.comm.adapter.MessageCommunicationAdapter;
import app.push.pubnub.PushCommunicationControl;

import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.utility.Utility;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** A message pushed by hand (POST /standin/push) stays on the app after the next resync. */
public class PushedByHandTest extends PushLinkSetup
{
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
}
