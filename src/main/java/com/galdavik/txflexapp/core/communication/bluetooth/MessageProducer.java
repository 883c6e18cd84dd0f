/*
 * Puts messages onto the blocking queue that MessageConsumer takes from. Ordinary messages are
 * appended with put. ACK and StartActivity messages are moved ahead of everything already waiting:
 * the queue is drained, the message is inserted first and all entries are added back. A null queue
 * is only logged, and a null message is skipped.
 */
package com.galdavik.txflexapp.core.communication.bluetooth;

import com.galdavik.txflexapp.core.communication.bluetooth.messages.Message;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public final class MessageProducer
{
    private final static String LOG_TAG = MessageProducer.class.getSimpleName();

    private final BlockingQueue<Message> queue;

    public MessageProducer(BlockingQueue<Message> queue)
    {
        this.queue = queue;
    }

    public void send(Message message)
    {
        if (queue == null)
        {
            Log.e(LOG_TAG, "Cannot put message on queue, queue is null. Message source: " + (message == null ? null : message.getMessageSource()));
            return;
        }

        try {
            // StartActivity and ACK messages jump to the front of the queue.
            if (message != null && (message.hasSource("StartActivity") || message.hasSource("ACK") )) {
                List<Message> messages = new ArrayList<>();
                // Example: for a queue of [A, B], sending an ACK drains [A, B], inserts the ACK to
                // give [ACK, A, B] and adds all three back, so the consumer takes the ACK next.
                queue.drainTo(messages);

                messages.add(0, message);

                // addAll adds entries one by one with add, which throws IllegalStateException
                // rather than waiting when a bounded queue has no room.
                queue.addAll(messages);
            } else if (message != null) {
                queue.put(message);
            }

            if (message != null && (message.hasSource("ACK") || message.hasSource("StartActivity"))) {

            LogUtility.log(LOG_TAG,
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.FLEX,
                    "run() called for MessageProducer, for Message with TransferId:  " + message.getTransferId() + " UniqueID: " + message.getUniqueId() + " MessageSource: " + message.getMessageSource());

            LogUtility.log(LOG_TAG,
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.FLEX,
                    "run() called for MessageProducer, BlockingQueue Size: " + queue.size()  + " After adding data");
            }
         } catch (InterruptedException e)
         {
             // put throws when interrupted while waiting for space; the message is then not queued
             // and the interrupt flag is set again.
             Log.e(LOG_TAG, "Exception while putting a message on the queue", e);

         // Restore interruption.
         Thread.currentThread().interrupt();
         }
        }
}
