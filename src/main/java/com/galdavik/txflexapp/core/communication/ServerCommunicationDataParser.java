/*
 * Hands push messages to JsonParserFactory for parsing: persistent ones at once, others only after
 * buffering. One shared instance from GetInstance owns the queue, and each call to
 * parseDataReceived runs under a static lock, so adding and flushing never interleave. The caller
 * adds String messages with their sequence ids, then passes null with isPersistent false to sort
 * the queue with MessageInQueueComparator, parse each entry and empty it.
 */
package com.galdavik.txflexapp.core.communication;

import com.galdavik.txflexapp.core.communication.push.MessageInQueue;
import com.galdavik.txflexapp.core.communication.push.MessageInQueueComparator;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.parsers.JsonParserFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ServerCommunicationDataParser {
    public static final String TAG = "ServerCommDataParser";

    private static ServerCommunicationDataParser instance;

    /**
     * Static, so it also serializes instances made through the public constructor, though each of
     * those keeps its own queue.
     */
    private static Object lockDataParser = new Object();

    private List<MessageInQueue> queue = null;

    public static ServerCommunicationDataParser GetInstance() {
        if (instance == null) {
            instance = new ServerCommunicationDataParser();
        }

        return instance;
    }

    public ServerCommunicationDataParser() {
        this.queue = new ArrayList<>();
    }

    /**
     * Persistent messages are parsed immediately. Otherwise a String message is queued, and a null message
     * flushes the queue in sequence order.
     */
    public boolean parseDataReceived(Object message, long sequenceId, boolean isPersistent) {
        // Stays true for a queued String and for a flush; a persistent message and a non-null
        // non-String message set it to false, and the latter is dropped unparsed.
        boolean messageParsed = true;
        synchronized (lockDataParser) {

            if (isPersistent) {
                new JsonParserFactory().ParseJson(message);
                messageParsed = false;
            } else {

                if (message == null) {
                    if (!queue.isEmpty()) {
                        // Parse order follows the comparator, not arrival order.
                        Collections.sort(queue, new MessageInQueueComparator());

                        Iterator<MessageInQueue> itr = queue.iterator();

                        while (itr.hasNext()) {
                            MessageInQueue e = itr.next();
                            Log.d(TAG, "Parsing message with transferId " + e.getSequenceId());
                            new JsonParserFactory().ParseJson(e.getMessage());
                            // An entry leaves the queue only after it is parsed; if ParseJson
                            // throws, that entry and the ones after it stay queued for the next
                            // flush.
                            itr.remove();
                        }
                    }
                } else if (message instanceof String) {
                    MessageInQueue messageInQueue = new MessageInQueue((String) message, sequenceId);
                    queue.add(messageInQueue);
                } else
                    messageParsed = false;
            }
            return messageParsed;
        }
    }
}
