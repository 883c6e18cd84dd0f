package com.galdavik.txflexapp.parsers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.enums.TextMessageType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Text messages reach the app as server JSON (no XML parser takes them from the on-board computer):
 * a dispatcher message lands in the inbox store the Messages screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTextMessageJsonTest
{
    private static List<String> inboxTexts()
    {
        List<String> texts = new ArrayList<>();
        for (TextMessage m : TextMessageDAL.getInstance().getTextMessages(TextMessageType.INBOX)) {
            texts.add(m.getText());
        }
        return texts;
    }

    /** The message also queues a UI event in a process-wide queue; later activities in this JVM must not get it. */
    @After
    public void dropQueuedUiEvents()
    {
        UiEventQueue.getInstance().clear();
    }

    @Test
    public void aDispatcherMessageIsStoredInTheInbox()
    {
        new JsonParserFactory().ParseJson("{\"Type\":\"TextMessageDispatcher\",\"Message\":{\"Priority\":0,"
                + "\"ServerMsgId\":9001,\"Sync\":1,\"Text\":\"Call the office\",\"Time\":1000,\"ValidUntil\":0}}");

        assertTrue(inboxTexts().contains("Call the office"));
    }

    @Test
    public void anExpiredMessageIsNotStored()
    {
        new JsonParserFactory().ParseJson("{\"Type\":\"TextMessageDispatcher\",\"Message\":{\"Priority\":0,"
                + "\"ServerMsgId\":9002,\"Sync\":1,\"Text\":\"Too late\",\"Time\":1000,\"ValidUntil\":5}}");

        assertFalse(inboxTexts().contains("Too late"));
    }
}
