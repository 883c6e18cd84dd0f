/*
 * Runs on its own thread and takes messages one at a time from a blocking queue that
 * MessageProducer fills, passing each to a Handler callback. The loop ends when the thread is
 * interrupted or a PoisonPillMessage is taken, and it returns at once if the queue is null. ACK
 * and StartActivity messages are also logged with their ids and the queue size left after taking
 * them.
 */
package com.galdavik.txflexapp.core.communication.bluetooth;

import android.os.Process;

import com.galdavik.txflexapp.core.communication.bluetooth.messages.Message;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.PoisonPillMessage;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.concurrent.BlockingQueue;

public final class MessageConsumer implements Runnable
{
    /**
     * Processes each taken message on the consumer thread, so a slow handle call holds up every
     * message queued behind it.
     */
    public interface Handler
    {
        void handle(Message message);
    }

    private final static String LOG_TAG = MessageConsumer.class.getSimpleName();

    private final BlockingQueue<Message> queue;
    private final Handler handler;

    public MessageConsumer(BlockingQueue<Message> queue, Handler handler)
    {
        this.queue = queue;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        String oldThreadName = Thread.currentThread().getName();
        // Prefixes the thread name so that log lines written from this loop can be told apart.
        Thread.currentThread().setName("MessageConsumer_" + oldThreadName);

        try
        {
            // Gives this thread a more favorable scheduling priority than the default.
            Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
            Log.d(LOG_TAG, "Thread started");

            // Note: we return void since we don't have any data to return, only call our
            // handler to process any received messages.
            if (queue == null)
            {
                Log.e(LOG_TAG, "Cannot process messages, queue is null.");
                return;
            }

            // This check only sees an interrupt set while handle() runs; an interrupt during
            // take() throws instead and is caught below.
            while (!Thread.currentThread().isInterrupted())
            {
                // Wait until we get a message:
                Message message = queue.take();

                if (message != null && (message.hasSource("ACK") || message.hasSource("StartActivity"))) {

                    LogUtility.log(LOG_TAG,
                            LogLevel.LOGLEVEL_NORMAL,
                            LogType.FLEX,
                            "run() method of the MessageConsumer, Message taken out for handle(), Message TransferId: " + message.getTransferId() + " UniqueID: " + message.getUniqueId() + " DataSource : " + message.getMessageSource() );

                    LogUtility.log(LOG_TAG,
                            LogLevel.LOGLEVEL_NORMAL,
                            LogType.FLEX,
                            "run() method of the MessageConsumer, called for Blocking queue with size : " + queue.size() + " After taking out msg");
                }


                // The pill stops the loop without reaching the handler, so whatever is queued
                // after it is never handled.
                if (message instanceof PoisonPillMessage)
                {
                    Log.e(LOG_TAG, "Cannot process messages, PoisonPillMessage detected");
                    break;
                }

                Log.v(LOG_TAG, "Processing message, queue lag: " + queue.size());

                handler.handle(message);
            }

            Log.d(LOG_TAG, "Thread was interrupted");
        }
        catch (InterruptedException e)
        {
            // take() throws when interrupted while waiting, and catching the exception clears the
            // flag, so the flag is set again for code further up this thread.
            Log.e(LOG_TAG, "Thread was interrupted", e);

            // Restore interruption.
            Thread.currentThread().interrupt();
        }
    }
}
