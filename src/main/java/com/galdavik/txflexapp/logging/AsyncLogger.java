package com.galdavik.txflexapp.logging;

import app.flex.FlexApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * AsyncLogger (as Singleton) stores all incoming logs in the logging
 * queue and reads them (in a background thread) from the logging
 * queue, either one by one or in batches, and hands them to the
 * logging controller.
 * <p>
 * When batching is DISABLED, each incoming log is taken from the queue by
 * the consumer thread and passed to the logging controller.
 * <p>
 * When batching is ENABLED, the consumer thread collects the logs whose log
 * level passes the configured level for their log type (PROT logs excluded)
 * and writes them at once when the batch is full (100 logs), when 3 minutes
 * have passed or when a flush is requested.
 * <p>
 * Call the flush() method to have the current batch written without waiting.
 */

public class AsyncLogger {

    /**
     * Created lazily by the synchronized getInstance() and never reset. This keeps one queue and
     * one consumer thread per process.
     */
    private static AsyncLogger instance;
    protected ILoggingController loggingController;
    private ILogProducer producer;
    private ILogConsumer consumer;

    /**
     * The batch consumer compares this marker by identity. Its level and text never reach the
     * output.
     */
    private static final LoggingInfo FLUSH_INSTANCE = new LoggingInfo(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "FLUSH");
    public static final String TAG = "AsyncLogger";

    /**
     * loggingController stays null until the injection call runs, so the batching check must come
     * after it.
     */
    private AsyncLogger() {
        BlockingQueue<LoggingInfo> loggingQueue = new LinkedBlockingQueue<>();
        //inject
        FlexApplication.getInstance().getComponent().inject(this);
        if (loggingController.isBatchingEnabled()) {
            consumer = new LogBatchConsumer(loggingQueue);
        } else {
            // Non batching mode
            consumer = new LogConsumer(loggingQueue);
        }
        // The consumer thread starts before producer is assigned. Both share loggingQueue, so logs
        // offered later are still seen.
        new Thread(consumer).start();
        producer = new LogProducer(loggingQueue);
    }

    public static LoggingInfo getFlushMarker() {
        return FLUSH_INSTANCE;
    }

    /**
     * In non-batching mode this only logs the request.
     */
    public static void flush() {
        getInstance().getConsumer().flush();
    }

    public static synchronized AsyncLogger getInstance() {
        if (instance == null) {
            Log.d(TAG, "Creating AsyncLogger instance");
            instance = new AsyncLogger();
        }
        return instance;
    }

    public static void log(LoggingInfo loggingInfo) {
        // Add the log to the queue
        getInstance().getProducer().log(loggingInfo);
    }

    public ILogConsumer getConsumer() {
        return consumer;
    }

    public ILogProducer getProducer() {
        return producer;
    }

    public interface ILogConsumer extends Runnable {
        void flush();
    }

    public interface ILogProducer {
        /**
         * Log a message (might be discarded when the logging queue is full)
         *
         * @param loggingInfo Info to log
         */
        void log(LoggingInfo loggingInfo);
    }

    public class LogBatchConsumer implements ILogConsumer {
        private final BlockingQueue<LoggingInfo> queue;
        private final int batchSize;
        private final List<LoggingInfo> batchList;
        private long previousLogTimeMillis;

        public LogBatchConsumer(BlockingQueue<LoggingInfo> queue) {
            this.queue = queue;
            this.batchSize = 100;
            this.batchList = new ArrayList<LoggingInfo>(batchSize);
            resetBatchConstraints();
            Log.d(TAG, "Created LogBatchConsumer - size: " + batchSize);
        }

        private void logBatch() {
            // Without an app context, the batch is kept and previousLogTimeMillis is left
            // unchanged. Once the batch is full or 3 minutes old, the next fill returns at once,
            // so this retries every 500 ms.
            if (FlexApplication.getAppContext() == null) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException", e);
                    Thread.currentThread().interrupt();
                }
                // Do not clear the batch list but keep it for later processing
            } else {
                int sz = batchList.size();
                Log.d(TAG, "LogBatchConsumer - Writing " + sz + " logs in batch");
                if (sz > 0) {
                    // Passes the same list object that resetBatchConstraints clears right after,
                    // so the controller must be done with it on return.
                    LoggingController.getInstance().log(batchList);
                }
                resetBatchConstraints();
            }
        }

        /**
         * Fill the batch from the logging queue until it is full, the batch
         * time of 3 minutes has passed or a flush marker is taken.
         */
        private void populateBatchList() throws InterruptedException {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "populateBatchList() started " + Thread.currentThread());
            // The 180000 ms (3 minute) limit bounds each wait on the queue, so on an idle queue
            // the batch still ends once the time has passed.
            while (batchList.size() < batchSize && System.currentTimeMillis() - previousLogTimeMillis < 180000L) {
                long remainingMillis = 180000L - (System.currentTimeMillis() - previousLogTimeMillis);
                LoggingInfo info = queue.poll(remainingMillis, TimeUnit.MILLISECONDS);
                if (info == null) {
                    continue;
                }
                // Only this exact object ends the batch; an equal-looking LoggingInfo does not.
                if (info == FLUSH_INSTANCE) {
                    // FLUSH_INSTANCE instance is used to signal that the batch should
                    // be written without extra delay
                    Log.d(TAG, "LogBatchConsumer - Flush detected");
                    break;
                }
                // Items that fail the level filter are dropped here and do not count toward the
                // 100.
                if (shouldBeSendToObc(info)) {
                    // Convert to store the numerical log level within the logs
                    info.setLevel(info.getLogLevel().getValue());
                    // Convert to store the log type name instead of the log type enum value
                    info.setType(info.getLogType().getName());
                    // PROT logs are left out of the batch
                    if (info.getLogType() != LogType.PROT && info.getLogType() != LogType.PROT_BINARY) {
                        batchList.add(info);
                    }
                }
            }
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "populateBatchList() ended " + Thread.currentThread());
        }

        private void resetBatchConstraints() {
            previousLogTimeMillis = System.currentTimeMillis();
            batchList.clear();
        }

        private boolean shouldBeSendToObc(LoggingInfo lineToLog) {
            LogType logType = lineToLog.getLogType();
            // Ignore logs for which the log level is too high and the PROT
            // logs should not be send to OBC
            if (logType != LogType.PROT
                    && LoggingController.getInstance().getLogLevel(logType) >= lineToLog.getLogLevel().getValue()) {
                return true;
            }
            return false;
        }

        /**
         * Request the current batch to be written without waiting for it to
         * fill up or for the batch time to pass.
         */
        @Override
        public void flush() {
            // The marker joins the queue behind pending logs, so those are batched first.
            Log.d(TAG, "LogBatchConsumer - Flush requested: " + queue.offer(FLUSH_INSTANCE));
        }

        @Override
        public void run() {
            // Rename background thread
            String appName = Thread.currentThread().getName();
            Thread.currentThread().setName("LogBatchConsumer_" + appName);
            try {
                // Set priority of the consumer thread
                android.os.Process.setThreadPriority(1);
                while (!Thread.currentThread().isInterrupted()) {
                    populateBatchList();
                    logBatch();
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "LogBatchConsumer - Consumer thread interrupted, processing remaining batch items", e);
                logBatch();
                Thread.currentThread().interrupt();
            }
        }
    }

    public class LogConsumer implements ILogConsumer {
        private final BlockingQueue<LoggingInfo> queue;

        public LogConsumer(BlockingQueue<LoggingInfo> queue) {
            this.queue = queue;
        }

        @Override
        public void flush() {
            Log.d(TAG, "LogConsumer - flush");
        }

        @Override
        public void run() {
            // Rename background thread
            String appName = Thread.currentThread().getName();
            Thread.currentThread().setName("LogConsumer_" + appName);
            try {
                android.os.Process.setThreadPriority(1);
                while (!Thread.currentThread().isInterrupted()) {
                    // Waits in 500 ms steps until the app context exists. Queued logs stay queued
                    // meanwhile.
                    if (FlexApplication.getAppContext() == null) {
                        Thread.sleep(500);
                    } else {
                        LoggingInfo info = queue.take();
                        // Unlike the batch consumer, every log is passed on here, with no level or
                        // PROT filter.
                        loggingController.log(info);
                    }
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "LogConsumer - Exception while processing log messages from the queue", e);
                Thread.currentThread().interrupt();
            }
        }
    }

    public class LogProducer implements ILogProducer {
        private final BlockingQueue<LoggingInfo> queue;

        public LogProducer(BlockingQueue<LoggingInfo> queue) {
            this.queue = queue;
        }

        @Override
        public void log(LoggingInfo logLine) {
            if (!queue.offer(logLine)) {
                // If the queue is full (unlikely), just notify about the missed log line
                Log.e(TAG, "LogProducer - Failed to add the log to the queue: " + logLine.getLogging());
            }
        }
    }

}
