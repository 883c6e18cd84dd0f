package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.utility.Utility;

import org.junit.Test;

/**
 * Background job: the push link. Paired with the back-office server stand-in, the app subscribes through
 * PubNubConnection to the channel and keys its pairing reply names, at the TechnicalConfig's PushOrigin; a
 * message the back office queues on the channel (here a new text message) reaches the app's push parser.
 */
public class PushLinkTest extends PushLinkSetup
{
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
