package app.obc;

import app.messagequeue.BaseMessage2;
import app.messagequeue.Priority;
import app.presenter.provider.BluetoothMessageStoreImpl;

import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;

import protocol.message.Message2;

/**
 * Holds the outgoing slices (BaseMessage2: getSize() is the transfer id, getAckCode()/getAttempts()
 * the slice and slice count, getSerial()/getOffset()/getArgs() the callback id, code and arguments,
 * getText() the source, getSource() the stored message's uuid) in priority queues, with queues for
 * messages kept while out of range and for messages waiting for an ack. The logic of the other
 * line's ProtocolMessageQueueManager; messages are kept (and stored) until acked, so nothing is
 * reported failed.
 */
public final class ProtocolMessageQueueManager {

    private static final String LOG_TAG = "ProtocolMessageQueueManager";
    /** An unacked slice is sent again after this many seconds. */
    private static final long ACK_TIMEOUT_SECONDS = 15;
    /** Log messages wait this long after a data message, longer after one whose reply is critical. */
    private static final long LOG_COOLDOWN_MILLIS = 5000;
    private static final long CRITICAL_LOG_COOLDOWN_MILLIS = 30000;

    private final ConcurrentLinkedQueue<BaseMessage2> ackQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedDeque<BaseMessage2> prioSendQueue = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedQueue<BaseMessage2> sendQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<BaseMessage2> lowestPrioSendQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<BaseMessage2> outOfRangeQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<BaseMessage2> outOfRangeLowestPrioQueue = new ConcurrentLinkedQueue<>();

    private final QueueListener listener;
    private final ObcConnection connection;
    private volatile long logsAllowedFrom = 0;

    public ProtocolMessageQueueManager(QueueListener listener, ObcConnection connection) {
        this.listener = listener;
        this.connection = connection;
    }

    public void addMessage(BaseMessage2 msg, Priority priority) {
        log("Adding message " + msg.getText() + " (" + priority + ") with transfer id " + msg.getSize()
                + " (slice: " + msg.getAckCode() + "/" + msg.getAttempts() + ")");
        switch (priority) {
            case HIGHEST:
                prioSendQueue.addFirst(msg);
                break;
            case HIGH:
                prioSendQueue.add(msg);
                break;
            case NORMAL:
                sendQueue.add(msg);
                break;
            default:
                // LOW and LOWEST share one queue and are served in arrival order.
                lowestPrioSendQueue.add(msg);
                reportLogQueueSize();
                break;
        }
    }

    public void addToAckQueue(BaseMessage2 message) {
        ackQueue.add(message);
        logAckQueue();
    }

    /** The ack timer of a written slice starts now. */
    public void trackAckTimeout(BaseMessage2 message) {
        message.setStartTime(com.galdavik.txflexapp.utility.TimeUtility.getSecondsSince2000());
    }

    /** A data message was sent: log messages wait for the cooldown. */
    public void updateLastSendTime(boolean critical) {
        logsAllowedFrom = System.currentTimeMillis() + (critical ? CRITICAL_LOG_COOLDOWN_MILLIS : LOG_COOLDOWN_MILLIS);
    }

    public int countAckEntries() {
        return ackQueue.size();
    }

    /** True when no data slice is waiting for its ack, so the next message may go. */
    public boolean hasAckedTransfer(BaseMessage2 next) {
        for (BaseMessage2 pending : ackQueue) {
            if (pending.getPayload() != null && pending.getPayload().length != 0) {
                return false;
            }
        }
        return true;
    }

    /** Sends again the first slice whose ack is overdue. */
    public void checkAckQueue() {
        for (BaseMessage2 pending : ackQueue) {
            if (pending.getPayload() != null && pending.getPayload().length != 0 && pending.getElapsed() >= ACK_TIMEOUT_SECONDS) {
                log("CheckAckQueue: no ack within " + ACK_TIMEOUT_SECONDS + " s, resending " + pending.getText() + " transferid " + pending.getSize());
                listener.resendMessage(pending);
                trackAckTimeout(pending);
                return;
            }
        }
    }

    /**
     * Returns true when no entry with this transfer id was found (an alive). Success is reported
     * only for the last slice of a message; an entry sent before the acked one lost its ack and is
     * sent again.
     */
    public boolean checkAckQueueFor(int transferId) {
        boolean ackNotReceived = true;
        BaseMessage2 resent = null;
        for (BaseMessage2 messageToCheck : ackQueue) {
            if (messageToCheck.getPayload() == null || messageToCheck.getPayload().length == 0) {
                ackQueue.remove(messageToCheck);
                continue;
            }
            if (messageToCheck.getSize() == transferId) {
                log("CheckAckQueue: ACK received on transferid " + transferId + " slice " + messageToCheck.getAckCode() + "/" + messageToCheck.getAttempts());
                ackNotReceived = false;
                if (messageToCheck.isComplete()) {
                    connection.reportSent(messageToCheck.getSerial(), messageToCheck.getOffset(), messageToCheck.getArgs());
                    new BluetoothMessageStoreImpl().remove(messageToCheck.getSource());
                }
                ackQueue.remove(messageToCheck);
                break;
            } else if (resent == null) {
                log("CheckAckQueue: ack was expected but not received so resending " + messageToCheck.getText() + " transferid " + messageToCheck.getSize());
                resent = messageToCheck;
                listener.resendMessage(messageToCheck);
                ackQueue.remove(messageToCheck);
            }
        }
        // Re-added after the loop, so the iteration does not meet it again.
        if (resent != null) {
            ackQueue.add(resent);
        }
        return ackNotReceived;
    }

    /**
     * Takes (or with peek only looks at) the next message: prio, normal, out of range (once the
     * first alive came and the OBC is connected), then the log queues after their cooldown.
     */
    public BaseMessage2 pollNextMessage(boolean searchOutOfRangeAllowed, boolean peek) {
        BaseMessage2 next = take(prioSendQueue, peek);
        if (next == null) {
            next = take(sendQueue, peek);
        }
        if (next != null) {
            next.setVersion(1);
            return next;
        }
        if (!outOfRangeQueue.isEmpty() && searchOutOfRangeAllowed
                && ConnectionState.CONNECTED == ObcCommunicationControl.getInstance().getConnectionState()) {
            next = take(outOfRangeQueue, peek);
            next.setVersion(2);
            return next;
        }
        if (System.currentTimeMillis() < logsAllowedFrom) {
            return null;
        }
        next = take(outOfRangeLowestPrioQueue, peek);
        if (next == null) {
            next = take(lowestPrioSendQueue, peek);
        }
        if (next != null) {
            next.setVersion(Priority.LOWEST.getValue());
            next.setText("LogSync");
            reportLogQueueSize();
        }
        return next;
    }

    private static BaseMessage2 take(Queue<BaseMessage2> queue, boolean peek) {
        return peek ? queue.peek() : queue.poll();
    }

    public boolean areSendQueuesEmpty() {
        return prioSendQueue.isEmpty() && sendQueue.isEmpty() && lowestPrioSendQueue.isEmpty()
                && outOfRangeQueue.isEmpty() && outOfRangeLowestPrioQueue.isEmpty();
    }

    /** True when a slice of this stored message is queued already. */
    public boolean containsMessage(Message2 message) {
        for (Queue<BaseMessage2> queue : allQueues()) {
            for (BaseMessage2 queued : queue) {
                if (message.getUuid() != null && message.getUuid().equals(queued.getSource())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The connection dropped: the slices waiting for an ack are kept to be sent when back in range. */
    public void logDisconnect() {
        log("Disconnecting, moving the messages in the ACK queue to the out of range queues");
        moveOutOfRange(ackQueue, null);
    }

    /** Unpaired: every queued message waits in the out of range queues. */
    public void onReset() {
        moveOutOfRange(ackQueue, outOfRangeQueue);
        moveOutOfRange(prioSendQueue, outOfRangeQueue);
        moveOutOfRange(sendQueue, outOfRangeQueue);
        moveOutOfRange(lowestPrioSendQueue, outOfRangeLowestPrioQueue);
    }

    public void clearAllQueues() {
        ObcCommunicationControl.getInstance().setDataSyncing(false);
        outOfRangeQueue.clear();
        outOfRangeLowestPrioQueue.clear();
        reportLogQueueSize();
    }

    /** Moves data messages to the target, or (null) by whether they can put the OBC out of sync. */
    private void moveOutOfRange(Queue<BaseMessage2> queue, ConcurrentLinkedQueue<BaseMessage2> target) {
        boolean needsSync = false;
        for (BaseMessage2 message : queue) {
            if (message.getPayload() == null || message.getPayload().length == 0) {
                continue;
            }
            ConcurrentLinkedQueue<BaseMessage2> into = target != null ? target : message.urgent ? outOfRangeQueue : outOfRangeLowestPrioQueue;
            if (!contains(into, message)) {
                into.add(message);
            }
            needsSync |= into == outOfRangeQueue && message.urgent;
        }
        queue.clear();
        if (needsSync) {
            ObcCommunicationControl.getInstance().setDataSyncing(true);
        }
        reportLogQueueSize();
    }

    private static boolean contains(Queue<BaseMessage2> queue, BaseMessage2 message) {
        for (BaseMessage2 queued : queue) {
            if (queued.getSerial() != null && queued.getSerial().equals(message.getSerial())
                    && queued.getAckCode() == message.getAckCode() && String.valueOf(queued.getSource()).equals(message.getSource())) {
                return true;
            }
        }
        return false;
    }

    private Queue<BaseMessage2>[] allQueues() {
        return new Queue[]{ackQueue, prioSendQueue, sendQueue, lowestPrioSendQueue, outOfRangeQueue, outOfRangeLowestPrioQueue};
    }

    private void reportLogQueueSize() {
        listener.reportQueueSize(lowestPrioSendQueue.size() + outOfRangeLowestPrioQueue.size());
    }

    public int getPrioSendQueueSize() {
        return prioSendQueue.size();
    }

    public int getSendQueueSize() {
        return sendQueue.size();
    }

    public int getLowestPrioQueueSize() {
        return lowestPrioSendQueue.size();
    }

    public void logAckQueue() {
        StringBuilder sb = new StringBuilder("Current ACK queue (size: " + ackQueue.size() + "): ");
        for (BaseMessage2 message : ackQueue) {
            sb.append(System.lineSeparator()).append(" - Message=").append(message.getText())
                    .append(", transferId=").append(message.getSize())
                    .append(", size=").append(message.getPayload() == null ? 0 : message.getPayload().length)
                    .append(", slice=").append(message.getAckCode());
        }
        log(sb.toString());
    }

    public void logQueueSizes() {
        log("Queue sizes: prioSendQueue=" + prioSendQueue.size() + ", outOfRangeQueue=" + outOfRangeQueue.size()
                + ", sendQueue=" + sendQueue.size() + ", outOfRangeLowestPrioQueue=" + outOfRangeLowestPrioQueue.size()
                + ", lowestPrioSendQueue=" + lowestPrioSendQueue.size() + ", ackQueue=" + ackQueue.size());
    }

    public void logQueueDetails(Message2 message) {
        log("Queued " + message.getName() + " (uuid " + message.getUuid() + ", transfer id " + message.getCode() + ")");
        logQueueSizes();
    }

    private static void log(String s) {
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, s);
    }

    /** Implemented by the protocol that writes the slices. */
    public interface QueueListener {
        void resendMessage(BaseMessage2 message);

        /** The number of log messages waiting. */
        void reportQueueSize(long queueSize);
    }
}
