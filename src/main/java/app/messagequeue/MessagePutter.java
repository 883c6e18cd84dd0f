package app.messagequeue;

import com.galdavik.txflexapp.logging.Log;

import java.util.concurrent.BlockingDeque;

import protocol.message.Message2;

/**
 * Utility class wrapping a {@link BlockingDeque} of {@link Message2}s.
 */
public class MessagePutter {

    public static final String TAG = "g";

    public final BlockingDeque deque;

    /**
     * The deque may be null; put then logs an error and drops the message.
     */
    public MessagePutter(BlockingDeque queue) {
        deque = queue;
    }

    /**
     * Puts the supplied message on the wrapped queue.
     * @param message the message to put on the queue, if <code>null</code> it will not be added
     *      to the queue.
     */
    public void put(Message2 message) {
        if (deque == null) {
            Log.e(TAG, "Cannot put message on queue, queue is null. Message source: " + (message == null ? null : message.getName()));
            return;
        }
        try {
            // Null messages are skipped because a BlockingDeque rejects null elements.
            if (message != null) {
                // Appends at the tail and blocks while a bounded deque is full.
                deque.put(message);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "Exception while putting a message on the queue", e);
            // The message is not queued; the interrupt flag is set again so the caller can see it.
            Thread.currentThread().interrupt();
        }
    }
}
