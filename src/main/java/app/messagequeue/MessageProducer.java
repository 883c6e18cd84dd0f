package app.messagequeue;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.concurrent.BlockingDeque;

import protocol.message.Message2;

/**
 * Utility class wrapping a {@link BlockingDeque} of {@link Message2}s.
 */
public final class MessageProducer {

    public final BlockingDeque queue;

    public MessageProducer(BlockingDeque q) {
        queue = q;
    }

    /**
     * Puts the supplied message on the wrapped producer.
     *
     * @param message the message to put on the queue, if <code>null</code> it will not be added
     *                to the queue.
     */
    public void produce(Message2 message) {
        if (queue == null && message != null) {
            Log.e("MessageProducer", "Cannot put message on queue, queue is null. Message source: " + message.getName());
            return;
        }
        try {

            // "StartActivity" and "ACK" messages are placed at the head of the queue
            if (message != null && (message.matchesName("StartActivity") || message.matchesName("ACK"))) {
                queue.addFirst(message);
            } else {
                if (message != null) {
                    // Appends at the tail, blocking while a bounded deque is full.
                    queue.put(message);
                }
            }
            if (message != null) {
                // The logged size already counts this message.
                LogUtility.logFlexLogs("MessageProducer", String.format("Message produced with TransferId:  %d MessageSource: %s BlockingQueue Size: %d After adding data", message.getCode(), message.getName(), queue.size()));
            }
        } catch (InterruptedException e) {
            Log.e("MessageProducer", "Exception while putting a message on the queue", e);
            Thread.currentThread().interrupt();
        }
    }
}
