/*
 * Runnable that drains a blocking queue on its own thread and hands each Message2 to a
 * MessageConsumer.MessageListener, stopping on interrupt or when a PoissonMessage arrives.
 */
package app.messagequeue;

import android.os.Process;

import com.galdavik.txflexapp.logging.Log;

import java.util.concurrent.BlockingQueue;

import protocol.message.Message2;
import protocol.message.PoissonMessage;

public class LogMessageConsumer implements Runnable {

    public static final String TAG = "f";

    public final BlockingQueue queue;
    public final MessageConsumer.MessageListener listener;

    public LogMessageConsumer(BlockingQueue q, MessageConsumer.MessageListener l) {
        queue = q;
        listener = l;
    }

    @Override
    public void run() {
        String threadName = Thread.currentThread().getName();
        // Prefixing the thread name makes this consumer's thread recognisable in logs and thread
        // dumps.
        Thread.currentThread().setName("LogMessageConsumer_".concat(threadName));
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
            Log.d(TAG, "Thread started");
            if (queue == null) {
                Log.e(TAG, "Cannot process log messages, queue is null.");
            } else {
                while (!Thread.currentThread().isInterrupted()) {
                    // take blocks until an element is available; an interrupt while waiting lands
                    // in the catch below, which restores the interrupt flag.
                    Message2 message = (Message2) queue.take();
                    if (message instanceof PoissonMessage) {
                        Log.e(TAG, "Cannot process log messages, PoisonPillMessage detected");
                        break;
                    }
                    Log.v(TAG, "Processing message, queue lag: " + queue.size());

                    // The listener runs on this consumer thread; an unchecked exception from it is
                    // not caught here and ends run.
                    listener.onMessage(message);

                }
                Log.d(TAG, "Thread was interrupted");
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "Thread was interrupted", e);
            Thread.currentThread().interrupt();
        }
    }
}
