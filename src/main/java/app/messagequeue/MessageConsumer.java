/*
 * Runs the same take-and-dispatch loop as LogMessageConsumer, but also logs each taken message
 * with its code, name and the remaining queue size. The loop ends on interrupt, on a
 * PoissonMessage, or at once if the queue is null. The listener is called synchronously on the
 * consumer thread, so a slow listener delays every message behind it.
 */
package app.messagequeue;

import android.os.Process;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.concurrent.BlockingQueue;

import protocol.message.Message2;
import protocol.message.PoissonMessage;

/**
 * Consumes and processes messages, handing each one to a {@link MessageListener}.
 */
public final class MessageConsumer implements Runnable {

    public final BlockingQueue queue;
    public final MessageListener listener;

    public MessageConsumer(BlockingQueue q, MessageListener l) {
        queue = q;
        listener = l;
    }

    @Override
    public void run() {
        String threadName = Thread.currentThread().getName();
        Thread.currentThread().setName("MessageConsumer_".concat(threadName));
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
            Log.d("MessageConsumer", "Thread started");
            if (queue == null) {
                Log.e("MessageConsumer", "Cannot process messages, queue is null.");
            } else {
                while (!Thread.currentThread().isInterrupted()) {
                    Message2 message = (Message2) queue.take();
                    // The log line is written before the poison check, so the poison message
                    // itself is logged too.
                    if (message != null) {
                        LogUtility.logFlexLogs("MessageConsumer", String.format("Message consumed with TransferId: %d DataSource : %s, BlockingQueue Size: %d", message.getCode(), message.getName(), queue.size()));
                    }
                    // The poison message is never passed to the listener; breaking out still
                    // reaches the "Thread was interrupted" debug line even though no interrupt
                    // occurred.
                    if (message instanceof PoissonMessage) {
                        Log.e("MessageConsumer", "Cannot process messages, PoisonPillMessage detected");
                        break;
                    }
                    Log.v("MessageConsumer", "Processing message, queue lag: " + queue.size());

                    listener.onMessage(message);

                }
                Log.d("MessageConsumer", "Thread was interrupted");
            }
        } catch (InterruptedException e) {
            Log.e("MessageConsumer", "Thread was interrupted", e);
            // Setting the flag again after catching InterruptedException lets callers further up
            // the stack still see that the thread was interrupted.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Listener interface for handling messages in a asynchronous manner, using the
     * {@link MessageConsumer} class.
     */
    public interface MessageListener {

        /**
         * Callback notification for a message.
         *
         * @param message the message
         */
        void onMessage(Message2 message);
    }
}
