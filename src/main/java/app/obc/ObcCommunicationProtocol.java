/*
 * Runs a framed, sliced and acknowledged message exchange over a Bluetooth connection. Outgoing
 * messages enter through handleMessage and go onto one of two blocking deques. Consumer threads
 * hand each one back to onMessage, which stores data and reply messages and passes them to
 * sliceAndSend; that method deflates and splits the payload, and routeMessage then either writes
 * each slice at once through internalSendData or parks it in the ack queue by priority. Incoming
 * bytes reach sendBytes, which finds start and end markers, unescapes and parses a header, copies
 * slice data into receiveBuffer at fixed offsets and passes the header to onDataReceived. The
 * inner AliveThread wakes about every 500 ms to send queued messages, send alive messages and
 * disconnect on timeouts, while LoggingThread loads log batches; sendText stops any earlier
 * session before it builds the queues and threads again.
 */
package app.obc;

import app.bluetooth.BluetoothCommunicator;
import app.bluetooth.CommChannel;
import app.comm.adapter.Database;
import app.comm.adapter.SettingsCommunicationAdapter;
import app.comm.adapter.SettingsSender;
import app.controller.MessageSink;
import app.controller.VehicleEvents;
import app.database2.KpiMetrics;
import app.dispatch.DefaultMessageDispatcher;
import app.dispatch.MessageDispatcher;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import app.flex.FlexApplication;
import app.instructionset.InstructionSetService;
import app.messagequeue.BaseMessage2;
import app.messagequeue.CommandMessage;
import app.messagequeue.LogMessageConsumer;
import app.messagequeue.MessageConsumer;
import app.messagequeue.MessagePutter;
import app.messagequeue.MessageProducer;
import app.messagequeue.Priority;
import app.messagequeue.ResponseHeader;
import app.picture.PictureService;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.presenter.PlanningOverviewPresenter;
import app.presenter.provider.BluetoothMessageStore;
import app.presenter.provider.BluetoothMessageStoreImpl;
import app.protocol2.MessageEncoder;
import app.protocol2.MessageHeaderParser;
import app.route.RouteService;
import app.session.UserSessionImpl;
import app.text2.ByteChunker;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ObcCommunicationDataParser;

import protocol.message.AckMessage;
import protocol.message.AliveMessage;
import protocol.message.DataMessage;
import protocol.message.LoggingMessage;
import protocol.message.Message2;
import protocol.message.MessageVisitor;
import protocol.message.PoissonMessage;
import protocol.message.ReplyMessage;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.FrameCodec;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * OBC protocol over a Bluetooth connection: frames, slices and sends messages,
 * handles acknowledgements and keeps the link alive.
 */
public final class ObcCommunicationProtocol extends ObcConnectionBase implements MessageConsumer.MessageListener, ProtocolMessageQueueManager.QueueListener {
    /**
     * Static monitor shared by every instance; it guards the transfer and slice bookkeeping in
     * checkAckQueue, sendBytes and sliceAndSend, the building of ack and alive messages, and each
     * AliveThread pass; internalSendData locks the instance instead.
     */
    public static final Object lock = new Object();
    /**
     * These collaborators and the ones down to messageDatabase are set by the injection call in
     * the constructor, not by this class; go by their types rather than their names.
     */
    public PictureService statsCollector;
    public RouteService connectionMonitor;
    public Database sessionManager;
    public PlanningCommunicationTarget watchdog;

    public PlanningRequestFactory messageStore;
    public VehicleEvents messageQueueManager;
    public AtHomePlanningContract outgoingStore;
    public PlanningOverviewPresenter transferStore;
    public PlanningRepository historyStore;
    public MessageSink sendingQueue;
    public InstructionSetService settingsStore;
    public UserSessionImpl rangeTracker;
    public BluetoothMessageStore messageDatabase;
    /**
     * Deque for every non-logging message; MessageConsumer drains it on dispatchThread, initQueues
     * replaces it on each call, and stop nulls it after putting a poison message on it.
     */
    public BlockingDeque messageQueue;
    public MessageProducer messageSender;
    public MessageConsumer queueDispatcher;
    /**
     * Deque for logging messages, fed by logSender and drained on senderThread; startSenders
     * creates it once and stop leaves it in place.
     */
    public BlockingDeque pendingQueue;
    public MessagePutter logSender;
    public LogMessageConsumer dataSender;
    public Thread dispatchThread;
    public Thread senderThread;
    public final int version = 1;
    /**
     * Built while the fields are initialised, with this object as both listeners; it holds the
     * priority send queues and the messages that are waiting for an ack.
     */
    public ProtocolMessageQueueManager ackQueue = new ProtocolMessageQueueManager(this, this);
    public MessageDispatcher messageRouter;
    public AliveThread aliveThread = null;
    public LoggingThread loggingThread = null;
    /**
     * Last transfer id taken from a received data or alive header; onPairingChanged resets it to 0
     * when unpaired.
     */
    public int previousTransferId = 0;
    /**
     * Last transfer id written by internalSendData or resendMessage, read from the message's
     * getSize.
     */
    public int previousSentTransferId = 0;
    /**
     * Raised before each read in getChannelCount, so the first id handed out is 1.
     */
    public int transferIdCounter = 0;
    /**
     * internalSendData sets this to -1 after every send, and onDataReceived copies
     * previousSentSlice into it once an accepted header arrives.
     */
    public short previousSlice = 0;
    public short previousSentSlice = 0;
    /**
     * Taken from getAttempts of the last message written; used only in log output here.
     */
    public short maxSentSlice = 1;
    /**
     * Set when an alive arrives after data while all send queues are empty; AliveThread then sends
     * an alive on its next pass and clears the flag.
     */
    public boolean sendAliveAck = false;
    /**
     * Passed to every pollNextMessage call and cleared on each pairing change until the next
     * matching alive.
     */
    public boolean firstAliveReceived = false;
    /**
     * Set when data is received or when a message with a non-empty payload is sent expecting an
     * ack; checkFirstAliveAck clears it.
     */
    public boolean lastDataReceived = false;
    /**
     * True from onConnected until bytes arrive; while it stays true and nothing has been received
     * for 15 s, AliveThread disconnects.
     */
    public boolean connectionIdle = false;
    /**
     * Allocated when an enabled header starts a transfer, one byte longer than the announced
     * length; each slice is copied into it at its own offset.
     */
    public byte[] receiveBuffer = null;
    /**
     * True until the first alive that the ack queue matches; that alive triggers
     * resetConnectionState and sets ackCheckActive.
     */
    public boolean checkFirstAlive = true;
    /**
     * Counts consecutive sendBytes calls that found a start marker but no end marker; reset to 0
     * as soon as an end marker is found.
     */
    public long retryCount = 0;
    /**
     * Holds the last size given to reportQueueSize, returned by getLastActivity.
     */
    public long skyTickTime = 0;
    public long lastTickTime = 0;
    public long lastStatsReportTime = 0;
    public final SettingsSender statusReporter;
    /**
     * Set at the first matched alive; stays true until resetConnectionState runs with a pairing
     * connect received, so later alives keep retrying that reset.
     */
    public boolean ackCheckActive = false;
    /**
     * Splits deflated payloads with a size of 10000000, the same stride sendBytes uses to place
     * incoming slices in receiveBuffer.
     */
    public static final ByteChunker sliceSplitter = new ByteChunker(10000000);

    /**
     * The injection call must run before messageRouter is built, because the dispatcher is given
     * the injected stores and would otherwise receive nulls.
     */
    public ObcCommunicationProtocol(BluetoothCommunicator connection) {
        super(connection);
        statusReporter = new SettingsCommunicationAdapter();
        FlexApplication.getInstance().getComponent().inject(this);
        messageRouter = new DefaultMessageDispatcher(messageStore, messageQueueManager, outgoingStore, transferStore, historyStore, sendingQueue, settingsStore, rangeTracker);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "constructing CommunicationProtocol");
    }

    /**
     * This accessor and the static helpers below reach instance state through an explicit instance
     * argument; the inner thread classes and the anonymous visitor in onMessage use them.
     */
    public static ProtocolMessageQueueManager getAckQueue(ObcCommunicationProtocol protocol) {
        return protocol.ackQueue;
    }

    public static void setLastStatsReportTime(ObcCommunicationProtocol protocol, long time) {
        protocol.lastStatsReportTime = time;
    }

    public static void setConnectionIdle(ObcCommunicationProtocol protocol, boolean idle) {
        protocol.connectionIdle = idle;
    }

    public static void setSendAliveAck(ObcCommunicationProtocol protocol, boolean sendAliveAck) {
        protocol.sendAliveAck = sendAliveAck;
    }

    public static void internalSendDataFor(ObcCommunicationProtocol protocol, BaseMessage2 message, boolean expectAck) {
        protocol.internalSendData(message, expectAck);
    }

    public static void logProtocolFor(ObcCommunicationProtocol protocol, String s) {
        protocol.logProtocol(s);
    }

    public static void checkSendDataFor(ObcCommunicationProtocol protocol) {
        protocol.checkSendData();
    }

    public static void logFlexFor(ObcCommunicationProtocol protocol, String s) {
        protocol.logFlex(s);
    }

    public static void checkSendDataSentFor(ObcCommunicationProtocol protocol) {
        protocol.checkSendDataSent();
    }

    public static void sendAckMessageFor(ObcCommunicationProtocol protocol, AckMessage ackMessage) {
        protocol.sendAckMessage(ackMessage);
    }

    public static void sendAliveFor(ObcCommunicationProtocol protocol) {
        protocol.sendAlive();
    }

    public static void sendAliveMessageFor(ObcCommunicationProtocol protocol, AliveMessage aliveMessage) {
        protocol.sendAliveMessage(aliveMessage);
    }

    /**
     * Delegates to sliceAndSend, so the message is compressed, split and routed at once instead of
     * being put on a deque.
     */
    public static void enqueueMessageFor(ObcCommunicationProtocol protocol, Message2 message) {
        protocol.sliceAndSend(message);
    }

    public static Object getLock() {
        return lock;
    }

    public static long getLastStatsReportTimeOf(ObcCommunicationProtocol protocol) {
        return protocol.lastStatsReportTime;
    }

    public static boolean isFirstAliveReceived(ObcCommunicationProtocol protocol) {
        return protocol.firstAliveReceived;
    }

    public static boolean isConnectionIdle(ObcCommunicationProtocol protocol) {
        return protocol.connectionIdle;
    }

    public static boolean isSendAliveAck(ObcCommunicationProtocol protocol) {
        return protocol.sendAliveAck;
    }

    /**
     * Does nothing until the pairing connect has been received; clearing ackCheckActive first
     * stops later alives from repeating the resync. It then sends settings with -1 and syncs text
     * messages and addressees; when ProtocolVersions.below(5) holds it resends everything through
     * statsCollector and syncs logs, and from version 7 it requests planning. A version that
     * matches neither check gets only the common steps and the restored last transfer.
     */
    public final void resetConnectionState() {
        if (ObcCommunicationControl.getInstance().isPairingConnectReceived()) {
            ackCheckActive = false;
            statusReporter.sendSettings(-1);
            sessionManager.sendTextMessageSync();
            sessionManager.sendAddresseeSync();
            if (ProtocolVersions.below(5)) {
                statsCollector.resendAll();
                LogUtility.syncLoggings();
            }
            if (ProtocolVersions.from(7)) {
                watchdog.sendPlanningRequest();
            }
            connectionMonitor.restoreLastTransfer();
        }
    }

    /**
     * Alives the ack queue matches record their transfer id and slice under the lock. The first
     * one clears checkFirstAlive, sets ackCheckActive and resyncs; later ones resync only while
     * ackCheckActive is still true, which means an earlier resync ran before the pairing connect
     * arrived. The queue is logged in every case.
     */
    public final void checkAckQueue(int transferId, short slice) {
        if (ackQueue.checkAckQueueFor(transferId)) {
            logProtocol("CheckAckQueue: this is an alive with transferId " + transferId + " mbCheckFirstAlive " + checkFirstAlive
                    + " and mbLastData " + lastDataReceived);

            synchronized (lock) {
                previousTransferId = transferId;
                previousSlice = slice;
                if (checkFirstAlive) {
                    checkFirstAlive = false;

                    ackCheckActive = true;
                    resetConnectionState();
                } else if (ackCheckActive) {
                    resetConnectionState();
                }

                checkFirstAliveAck();
            }
        }

        ackQueue.logAckQueue();
    }

    /**
     * Copies the bytes strictly between the two markers and unescapes them. Example: with sohIndex
     * 3 and eotIndex 10 the length is 10 - 3 - 1 = 6 and s[4..9] are copied. Adjacent markers give
     * an empty array; sendBytes makes sure the start comes before the end.
     */
    public final byte[] extractPayload(byte[] s, int sohIndex, int eotIndex) {
        int payloadLength = eotIndex - sohIndex - 1;
        byte[] payload = new byte[payloadLength];

        System.arraycopy(s, sohIndex + 1, payload, 0, payload.length);
        payload = FrameCodec.unescape(payload);

        return payload;
    }

    /**
     * Created lazily on first use without locking, and shared by all later calls.
     */
    public BluetoothMessageStore getMessageDatabase() {
        if (messageDatabase == null) {
            messageDatabase = new BluetoothMessageStoreImpl();
        }

        return messageDatabase;
    }

    /**
     * A header is accepted when it matches the expected one or carries no checksum. An accepted
     * header with a checksum is a data slice. The whole receiveBuffer is inflated using the header
     * length and parsed, and an ack is queued if the parser asks for one. An accepted header
     * without a checksum is treated as an ack or alive and goes to checkAckQueue.
     */
    public final void onDataReceived(ResponseHeader header) {
        if (header.matchesExpected() || !header.hasChecksum()) {
            // Every accepted header, data or alive, copies the last sent slice into previousSlice.
            previousSlice = previousSentSlice;

            if (header.hasChecksum()) {
                logProtocol("Received data. Updating miPreviousSentTransferId " + previousSentTransferId + " and miPreviousTransferId "
                        + previousTransferId + " to " + header.getSequence() + " and slice to " + header.getMode());

                previousTransferId = header.getSequence();

                byte[] payload = FrameCodec.inflate(receiveBuffer, header.getLength());
                boolean mbMustSendAck = ObcCommunicationDataParser.getInstance().parseDataReceived(payload, header.getSequence());

                LogUtility.log("ObcCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "In dataReceived(), need to send Ack for the TransferId: " + header.getSequence() + " mustSendAck: " + mbMustSendAck);

                if (mbMustSendAck) {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.ACK, "OBCMsg expect ACK for TransferId: " + header.getSequence());

                    queueAck(header);
                }

                lastDataReceived = true;
            } else {
                LogUtility.log("ObcCommunicationProtocol", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Received ACK or ALIVE with transfer id: " + header.getSequence());
                checkAckQueue(header.getSequence(), header.getMode());
            }
        } else {
            // A data header that does not match what is expected is neither stored nor parsed, but
            // an ack is still queued for it.
            queueAck(header);
        }
    }

    /**
     * Marks the first alive as received. If data was exchanged and every send queue is empty, it
     * asks AliveThread to answer with an alive at once and turns data syncing off.
     */
    public final void checkFirstAliveAck() {
        if (!firstAliveReceived) {
            logProtocol("CheckAckQueue: alive received, so will set mFirstAliveReceived and load unprocessed messages");
            firstAliveReceived = true;
        }

        if (lastDataReceived && ackQueue.areSendQueuesEmpty()) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "First alive after data => sending alive ack instantly");

            sendAliveAck = true;
            lastDataReceived = false;
            ObcCommunicationControl.getInstance().setDataSyncing(false);
        }
    }

    /**
     * Encodes and writes one message straight to the connection; a null message or a failed
     * encoding returns before any state changes. Synchronized on the instance, not on the static
     * lock.
     */
    public final synchronized void internalSendData(BaseMessage2 message, boolean expectAck) {
        if (message == null) {
            Log.d("ObcCommProtocol", "protocol message is null");
            return;
        }

        byte[] _txData = MessageEncoder.encode(message);

        if (_txData == null) {
            return;
        }

        // The start time is in seconds since 2000 and is set only after encoding has succeeded.
        message.setStartTime(TimeUtility.getSecondsSince2000());

        if (expectAck) {
            logProtocol("InternalSendData: ACK expected, so adding message " + message.getText() + " message: " + " messageID = " + message.getSerial() + " with transferid " + message.getSize() +
                    " to ack message length " + message.getPayload().length);

            // A message that expects an ack is added to the ack queue before it is written, so it
            // is already tracked if the write fails.
            ackQueue.addToAckQueue(message);

            if (message.getPayload().length != 0) {
                lastDataReceived = true;
            }
        }

        try {
            // Logging and ack messages are left out of this log line.
            if (!(message.getText().equals("LOGGING") || message.getText().equals("ACK"))) {
                logFlex("InternalSendData: Writing direct to  BT socket " + message.getText() + " message: " + " messageID = " + message.getSerial() + " with transferid " + message.getSize() +
                        " to ack message length " + message.getPayload().length);
            }

            String cmdName = message instanceof CommandMessage ? ((CommandMessage) message).getCommand() : null;

            connection.sendData(_txData, cmdName);
        } finally {
            // Runs in finally, so the ack timeout is armed even when sendData throws.
            if (expectAck) {
                ackQueue.trackAckTimeout(message);
            }
        }

        // Only complete messages sent without an expected ack are removed from the store here;
        // messages that expect an ack stay stored.
        if (message.isComplete() && !expectAck) {
            getMessageDatabase().remove(message.getSource());
        }

        if ((!message.getText().equals("LOGGING")) && (!message.getText().equals("ACK"))) {
            logProtocol("InternalSendData: updating miPreviousSentTransferId to iTransferId: " + message.getSize() + " while miPreviousTransferId is " + previousTransferId);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, "printing the value of ProtocolMessage.getTransferId() :" + message.getSize());
        }

        // These updates run for every message that got past encoding, ack and logging ones
        // included; a previousSlice of -1 means no slice has been received since this send.
        previousSentTransferId = message.getSize();
        previousSentSlice = message.getAckCode();
        previousSlice = -1;
        maxSentSlice = message.getAttempts();
    }

    /**
     * Runs on the thread started by startRemoveInvalidMessages, so the thread ends up named
     * "RemoveInvalidMessages_RemoveInvalidMessages" before the stored messages for the address are
     * deleted.
     */
    public final void removeInvalidMessages(String address) {
        String threadName = Thread.currentThread().getName();
        Thread.currentThread().setName("RemoveInvalidMessages_" + threadName);

        getMessageDatabase().deleteMessagesFor(address);
    }

    /**
     * Reloads stored messages for the current address and sends each one that the ack queue does
     * not already hold back through handleMessage. From protocol version 15, Image messages are
     * skipped, and a message with a non-zero value and non-zero count is tracked with the
     * dispatcher again if it is not tracked already. Below 15, every untracked message is resent
     * as it is.
     */
    public final void loadUnprocessedMessages() {
        String address = connection.getAddress();
        List messages = getMessageDatabase().loadMessages(address, false);

        Log.d("ObcCommunicationProtocol", "found " + messages.size() + " unprocessed messages in database.");

        for (Message2 message : (List<Message2>) messages) {
            if (ackQueue == null || !ackQueue.containsMessage(message)) {
                message.setSeparator("SOURCE: " + message.getName());

                if (ProtocolVersions.from(15)) {
                    if (!message.getName().equals("Image")) {
                        BigInteger value = message.getValue();

                        if (!BigInteger.ZERO.equals(value) && message.getCount() != 0) {
                            if (!DefaultMessageDispatcher.isTracked(value)) {
                                messageRouter.trackPending(value, message.getCount(), message.getAttachments());
                            }
                        }

                        handleMessage(message);
                    } else {
                        Log.d("ObcCommunicationProtocol", "found Image unprocessed messages in database but will ignore");
                    }
                } else {
                    handleMessage(message);
                }
            }
        }
    }

    public final void logProtocol(String s) {
        LogUtility.log("ObcCommunicationProtocol", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, s);
    }

    /**
     * Logging only: it writes the current transfer and slice counters and the queue sizes without
     * changing any state.
     */
    public final void checkSendData() {
        logProtocol("CheckSendData: previousSentTransferId=" + previousSentTransferId + ", previousTransferId=" + previousTransferId
                + ", previousSlice=" + previousSlice + ", previousSentSlice=" + previousSentSlice + ", maxSentSlice=" + maxSentSlice);

        ackQueue.logQueueSizes();
    }

    public final void logFlex(String s) {
        LogUtility.log("ObcCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, s);
    }

    @Override
    public BluetoothCommunicator getConnection() {
        return connection;
    }

    /**
     * Logging only, called by AliveThread just before a queued message is written.
     */
    public final void checkSendDataSent() {
        logProtocol("CheckSendData sent data: previousSentTransferId=" + previousSentTransferId + ", previousTransferId="
                + previousTransferId + ", message in the queue; previousSlice=" + previousSlice
                + ", previousSentSlice=" + previousSentSlice);

        ackQueue.logQueueSizes();
    }

    /**
     * A zero value means there is nothing to dispatch; any other value is forwarded to the router
     * on the Bluetooth channel together with the count and arguments.
     */
    @Override
    public void reportSent(BigInteger value, int count, Object[] args) {
        if (!BigInteger.ZERO.equals(value)) {
            messageRouter.dispatch(CommChannel.BLUETOOTH, value, count, args);
        }
    }

    /**
     * The address is read on the caller's thread before the background deletion starts.
     */
    public final void startRemoveInvalidMessages() {
        String address = connection.getAddress();
        new Thread(() -> removeInvalidMessages(address), "RemoveInvalidMessages").start();
    }

    /**
     * Stamps the receive time and then arms the idle check: if no byte arrives within 15 s,
     * AliveThread disconnects.
     */
    @Override
    public void onConnected() {
        notifyAliveThread();
        connectionIdle = true;
    }

    /**
     * The ack is not sent here. It goes through handleMessage onto the message deque, and the
     * consumer's visitAck later stores it and calls sendAckMessage.
     */
    public final void queueAck(ResponseHeader header) {
        handleMessage(new AckMessage(header.getSequence(), header.getMode(), header.getExpected()));
    }

    /**
     * The argument is ignored; every call asks LoggingThread to load another log batch if that
     * thread is alive.
     */
    @Override
    public void setCooldown(boolean cooldown) {
        if (loggingThread != null && !loggingThread.isInterrupted()) {
            loggingThread.setBatchPending(true);
        }
    }

    /**
     * Wraps the ack as a command message with zero sizes, an empty payload, and the ack number and
     * window size in the slice fields. Routing with isAck true skips the last-send-time update.
     */
    public final void sendAckMessage(AckMessage ackMessage) {
        synchronized (lock) {
            CommandMessage commandMessage = new CommandMessage(0, 0, ackMessage.getAckNumber(), ackMessage.getWindowSize(), new byte[0], ackMessage.getCode(), ackMessage.getValue(), ackMessage.getCount(), ackMessage.getAttachments(), ackMessage.isBinary(), ackMessage.getName(), ackMessage.getUuid());
            commandMessage.setCommand("TransferId: " + ackMessage.getCode() + ", Source: " + ackMessage.getName() + ", " + ackMessage.getSeparator());
            routeMessage(commandMessage, ackMessage.isPersistent(), ackMessage.isReliable(), ackMessage.isFlagged(), true);
        }
    }

    /**
     * Takes a fresh transfer id and queues the alive through handleMessage; visitAlive later
     * builds and routes it.
     */
    public final void sendAlive() {
        int transferId = getChannelCount();
        handleMessage(new AliveMessage(transferId));
    }

    @Override
    public String getAddress() {
        return connection != null ? connection.getAddress() : null;
    }

    /**
     * An alive is always described as slice 1 of 1 with an empty payload.
     */
    public final void sendAliveMessage(AliveMessage aliveMessage) {
        synchronized (lock) {
            CommandMessage commandMessage = new CommandMessage(0, 0, (short) 1, (short) 1, new byte[0], aliveMessage.getCode(), aliveMessage.getValue(), aliveMessage.getCount(), aliveMessage.getAttachments(), aliveMessage.isBinary(), aliveMessage.getName(), aliveMessage.getUuid());
            commandMessage.setCommand("TransferId: " + aliveMessage.getCode() + ", Source: " + aliveMessage.getName() + ", " + aliveMessage.getSeparator());
            routeMessage(commandMessage, aliveMessage.isPersistent(), aliveMessage.isReliable(), aliveMessage.isFlagged(), true);
        }
    }

    /**
     * The order matters. stop tears down old threads and queues and stops the connection.
     * initQueues must run before startSenders and loadUnprocessedMessages so that producers bind
     * to the new deques. onPairingChanged(false, ...) zeroes the transfer counters and resets the
     * ack queue. Only then is this object registered with the connection, and the helper threads
     * are started.
     */
    @Override
    public synchronized void sendText(String address) {
        stop();

        initQueues();
        startSenders();

        onPairingChanged(false, ObcCommunicationControl.getInstance().getConnectionState());

        connection.setupCommunication(address, this);

        startAliveThread();
        startLoggingThread();
        loadUnprocessedMessages();
        startRemoveInvalidMessages();
    }

    /**
     * Non-command messages go to the ack queue at normal priority if persistent, otherwise at
     * lowest. For commands, a getAckCode other than 1 always means high-priority queueing. With 1,
     * StartActivity goes to the highest queue, Image to high, and anything else is written at
     * once, with reliable deciding whether an ack is expected.
     */
    public final void routeMessage(BaseMessage2 message, boolean persistent, boolean reliable, boolean isCommand, boolean isAck) {
        if (isCommand) {
            if ((message == null)) {
                Log.d("ObcCommProtocol", "ProtocolMessage object is null");
                return;
            }

            // Persistent non-ack commands reset the logging cooldown time; StartActivity and Image
            // pass true as critical.
            if (!isAck && persistent) {
                boolean mbLogging = false;
                if ((message.getText().equals("StartActivity") || (message.getText().equals("Image")))) {
                    mbLogging = true;
                }

                LogUtility.log("ObcCommunicationProtocol", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "sendDataToSky - Reset Logging Cooldown time for message: " + message.getText() + " - Critical message response? " + mbLogging);
                ackQueue.updateLastSendTime(mbLogging);
            }

            if (message.getAckCode() != 1) {
                ackQueue.addMessage(message, Priority.HIGH);
            } else {
                if (!message.getText().equals("LOGGING") && !message.getText().equals("ACK")) {
                    LogUtility.log("ObcCommunicationProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "sendDataToSky() added in internalSendData called Message TransferId: " + message.getSize() + " MessageSource: " + message.getText() + " Expecting ACK: " + reliable);
                }

                if (message.getText().equals("StartActivity") || message.getText().equals("Image")) {
                    if (message.getText().equals("StartActivity")) {
                        ackQueue.addMessage(message, Priority.HIGHEST);
                    } else {
                        ackQueue.addMessage(message, Priority.HIGH);
                    }
                } else {
                    internalSendData(message, reliable);
                }

                // The alive thread's tick is refreshed for every command with ack code 1, whether
                // it was written or queued.
                if (aliveThread != null) {
                    aliveThread.onDataSent();
                }
            }
        } else {
            ackQueue.addMessage(message, persistent ? Priority.NORMAL : Priority.LOWEST);
        }
    }

    /**
     * Synchronized, so two callers never get the same id; the sequence is 1, 2, 3 and would wrap
     * to Integer.MIN_VALUE after Integer.MAX_VALUE calls.
     */
    @Override
    public synchronized int getChannelCount() {
        return ++transferIdCounter;
    }

    /**
     * The logging deque is created only once, so messages left in it survive stop and are drained
     * by the next sender thread.
     */
    public final void startSenders() {
        if (pendingQueue == null) {
            pendingQueue = new LinkedBlockingDeque();
        }

        startSendingThread();
        initLogSender();
    }

    /**
     * Only the alive thread can disconnect here; before startAliveThread or after stop the call
     * just logs.
     */
    @Override
    public void reset() {
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "forceDisconnect");

        if (aliveThread != null) {
            aliveThread.disconnect();
        }
    }

    /**
     * A new deque replaces the old one on every call. The consumer thread is started only if there
     * is none, and the producer only if stop has cleared it, so both bind to the new deque after a
     * stop.
     */
    public final void initQueues() {
        messageQueue = new LinkedBlockingDeque();
        startReceivingThread();
        initMessageQueue();
    }

    /**
     * Parses at most one frame per call and recurses on any bytes left over. It returns false only
     * when a start marker has no end marker, or the end comes before the start; every other path
     * returns true, including frames that are dropped.
     */
    @Override
    public boolean sendBytes(byte[] s) {
        synchronized (lock) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, "Received data: " + s.length + " bytes");

            connectionIdle = false;

            notifyAliveThread();

            // Without a start marker, the whole buffer is discarded.
            int startIndex = FrameCodec.indexOfStartMarker(s, 0);

            if (startIndex == -1) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, "No SOH found, current amount of bytes received: " + s.length);
                return true;
            }

            int nextStartIndex = FrameCodec.indexOfStartMarker(s, startIndex + 1);

            // A second start marker with no end marker before it means the first frame is cut
            // short. Example: starts at 0 and 40 with no end marker in between, so bytes 40 onward
            // are parsed again.
            if ((nextStartIndex != -1) && (FrameCodec.indexOfEndMarkerInRange(s, startIndex, nextStartIndex) == -1)) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, String.format("Second SOH found. First frame has no EOT, skipping previous frame of %d bytes.", nextStartIndex - startIndex));

                byte[] remaining = new byte[s.length - nextStartIndex];
                System.arraycopy(s, nextStartIndex, remaining, 0, s.length - nextStartIndex);
                return sendBytes(remaining);
            }

            int endIndex = FrameCodec.indexOfEndMarker(s, startIndex);

            if (endIndex == -1) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, "No EOT found, current amount of bytes received: " + s.length + ", retry count = " + retryCount);
                retryCount++;
                return false;
            }

            // Reaching here means a complete frame was found, so the incomplete-frame counter
            // starts over.
            retryCount = 0;

            if (startIndex >= endIndex) {
                LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.SKY, "EOT is found before SOH");
                return false;
            }

            byte[] payload = extractPayload(s, startIndex, endIndex);

            ResponseHeader header = MessageHeaderParser.parseHeader(payload);

            // A header that cannot be parsed drops this frame and any bytes after it in the same
            // buffer.
            if (header == null) {
                return true;
            }

            logProtocol("Received data with transfer id: " + header.getSequence() + " (slice: " + header.getMode() + "/" + header.getExpected() + ")");

            // The alive thread is notified at three points in this path: on arrival, here once a
            // header has parsed, and after onDataReceived.
            notifyAliveThread();

            if (header.isEnabled()) {
                // An enabled header starts a new transfer; excluding Integer.MAX_VALUE keeps
                // getLength() + 1 from overflowing in the allocation below.
                if (header.getLength() < 0 || header.getLength() >= Integer.MAX_VALUE) {
                    LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.SKY, "Invalid data length in header: " + header.getLength());
                    return true;
                }

                receiveBuffer = new byte[header.getLength() + 1];
            }

            // Slice data follows the 16 byte header; slices are placed at 10000000 byte offsets
            if (header.hasChecksum()) {
                // Computed as long so that large slice numbers cannot overflow int: slice 300
                // gives 299 * 10000000 = 2990000000. The checks require an allocated buffer, a
                // slice number of at least 1, a length within the payload after the header, and an
                // end inside receiveBuffer. Example: slice 2 with checksum 500 copies
                // payload[16..515] to offset 10000000.
                long sliceOffset = (long) (header.getMode() - 1) * 10000000L;
                int sliceLength = header.getChecksum();

                if (receiveBuffer == null || header.getMode() < 1 || sliceLength < 0
                        || sliceLength > payload.length - 16
                        || sliceOffset + sliceLength > receiveBuffer.length) {
                    LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.SKY, "Invalid slice in header: slice " + header.getMode() + ", length " + sliceLength);
                    return true;
                }

                System.arraycopy(payload, 16, receiveBuffer, (int) sliceOffset, sliceLength);
            }

            // Slice data is already in receiveBuffer before the header is handled, so
            // onDataReceived inflates a buffer that includes this slice.
            onDataReceived(header);
            notifyAliveThread();

            // Leftover bytes are parsed by recursion. Example: a 100-byte buffer with its end
            // marker at 59 leaves 100 - 59 - 1 = 40 bytes for the next call.
            int remainingBytes = s.length - endIndex - 1;

            if (remainingBytes > 0) {
                Log.d("ObcCommProtocol", "There is still unprocessed data in the message. Length of the received message is "
                        + s.length + ". The previous SOH was at " + startIndex + " and the EOT was found at " + endIndex);

                byte[] remaining = new byte[s.length - endIndex - 1];
                System.arraycopy(s, endIndex + 1, remaining, 0, s.length - endIndex - 1);
                return sendBytes(remaining);
            }
        }

        return true;
    }

    /**
     * Restores a missing payload from the store first. A message that still has no payload is
     * logged, removed from the store by uuid and not sent.
     */
    public final void sliceAndSend(Message2 message) {
        if (message == null) {
            return;
        }

        if (message.getPayload() == null) {
            getMessageDatabase().restoreMessageData(message);
        }

        byte[] payload = message.getPayload();

        if (payload == null) {
            LogUtility.log("ObcCommProtocol", LogLevel.LOGLEVEL_ALWAYS, LogType.SKY,
                    "Error happens while trying to slice and send data for message: "
                            + message.getUuid() + " (source: " + message.getName() + ", type: " + message.getClass().getSimpleName() + "): data is null");
            getMessageDatabase().remove(message.getUuid());
            return;
        }

        // The uncompressed length is kept and passed as each slice's second constructor argument,
        // while the slices themselves are cut from the deflated bytes.
        int dataSize = payload.length;
        payload = FrameCodec.deflate(payload);

        byte[][] slices = sliceSplitter.split(payload);

        // All slices of a message are routed while holding the lock, so slices of two messages
        // cannot interleave. Slices are numbered from 1 and each carries the total count; a
        // payload that fits one chunk gives slice 1 of 1.
        synchronized (lock) {
            short sliceIndex = 1;
            short totalSlices = (short) slices.length;

            for (byte[] slice : slices) {
                CommandMessage slicedMessage = new CommandMessage(
                        slice.length,
                        dataSize,
                        sliceIndex,
                        totalSlices,
                        slice,
                        message.getCode(),
                        message.getValue(),
                        message.getCount(),
                        message.getAttachments(),
                        message.isBinary(),
                        message.getName(),
                        message.getUuid()
                );

                slicedMessage.setCommand("TransferId: " + message.getCode() + ", Source: " + message.getName() + ", " + message.getSeparator());

                logProtocol("Sending slice " + sliceIndex + "/" + totalSlices + " for transfer id: " + message.getCode() + " messageid: " + message.getUuid());
                // Slices are routed with isAck false, so a persistent command slice resets the
                // logging cooldown.
                routeMessage(slicedMessage, message.isPersistent(), message.isReliable(), message.isFlagged(), false);
                sliceIndex++;
            }
        }
    }

    /**
     * Each call clears firstAliveReceived. Unpairing restarts the search, zeroes both transfer
     * ids, sets both slice markers to 1 and resets the ack queue. Paired but not connected re-arms
     * the first-alive check and reloads stored messages. Paired and connected changes nothing
     * else.
     */
    @Override
    public void onPairingChanged(boolean isPaired, ConnectionState connectionType) {
        notifyAliveThread();

        logProtocol("pairingChanged, so will reset mFirstAliveReceived flag...");
        firstAliveReceived = false;

        if (!isPaired) {
            ObcCommunicationControl.getInstance().retrySearching();

            logProtocol("pairingChanged: disconnecting so resetting previous sent transfer id and previous transfer id.");
            previousSentTransferId = 0;

            previousTransferId = 0;
            previousSlice = 1;
            previousSentSlice = 1;
            ackQueue.onReset();
        } else if (connectionType != ConnectionState.CONNECTED) {
            checkFirstAlive = true;
        }

        if (connectionType != ConnectionState.CONNECTED && isPaired) {
            loadUnprocessedMessages();
        }

        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "pairingChanged end");
    }

    /**
     * Starts at most one alive thread; only stop clears the field so that a later call can start
     * another.
     */
    public final synchronized void startAliveThread() {
        if (aliveThread == null) {
            Log.v("ObcCommunicationProtocol", "Creating and starting AliveThread.");
            aliveThread = new AliveThread();
            aliveThread.start();
        }
    }

    /**
     * The queue size is stored in skyTickTime and returned unchanged by getLastActivity.
     */
    @Override
    public void reportQueueSize(long queueSize) {
        skyTickTime = queueSize;
    }

    /**
     * A new sender is created when there is none or when the old one has been interrupted; it
     * drains pendingQueue and calls back into this object.
     */
    public final synchronized void startSendingThread() {
        if (senderThread == null || senderThread.isInterrupted()) {
            dataSender = new LogMessageConsumer(pendingQueue, this);
            senderThread = new Thread(dataSender);
            senderThread.start();
        }
    }

    /**
     * Called by the consumer threads for each message taken from a deque. The address is read once
     * before dispatching on the message type.
     */
    @Override
    public void onMessage(Message2 message) {
        String address = connection.getAddress();

        message.accept(new MessageVisitor() {
            @Override
            public void visitDataMessage(DataMessage msg) {
                logFlexFor(ObcCommunicationProtocol.this, "Sending DATA for transfer id: " + msg.getCode() + " (source: " + msg.getName() + ")");
                getMessageDatabase().saveMessage(msg, address);
                enqueueMessageFor(ObcCommunicationProtocol.this, msg);
                getAckQueue(ObcCommunicationProtocol.this).logQueueDetails(msg);
            }

            @Override
            public void visitLoggingMessage(LoggingMessage msg) {
                logProtocolFor(ObcCommunicationProtocol.this, "Sending LOG (transfer id: " + msg.getCode() + ")");

                enqueueMessageFor(ObcCommunicationProtocol.this, msg);
            }

            @Override
            public void visitReplyMessage(ReplyMessage msg) {
                logFlexFor(ObcCommunicationProtocol.this, "Sending DATA REPLY for transfer id: " + msg.getCode() + " (source: " + msg.getName() + ")");
                getMessageDatabase().saveMessage(msg, address);
                enqueueMessageFor(ObcCommunicationProtocol.this, msg);
                getAckQueue(ObcCommunicationProtocol.this).logQueueDetails(msg);
            }

            @Override
            public void visitAck(AckMessage msg) {
                getMessageDatabase().saveMessage(msg, address);

                sendAckMessageFor(ObcCommunicationProtocol.this, msg);
            }

            @Override
            public void visitAlive(AliveMessage msg) {
                logProtocolFor(ObcCommunicationProtocol.this, "Sending ALIVE (transfer id: " + msg.getCode() + ")");

                sendAliveMessageFor(ObcCommunicationProtocol.this, msg);
            }
        });
    }

    /**
     * Created once and kept until stop clears it, always bound to pendingQueue.
     */
    public final synchronized void initLogSender() {
        if (logSender == null) {
            logSender = new MessagePutter(pendingQueue);
        }
    }

    /**
     * Clears every queue held by the ack queue manager, including messages still waiting for an
     * ack.
     */
    @Override
    public void onStop() {
        LogUtility.log("ObcCommProtocol", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Clearing Out of Range queues");
        ackQueue.clearAllQueues();
    }

    public final synchronized void startLoggingThread() {
        if (loggingThread == null) {
            Log.v("ObcCommunicationProtocol", "Creating and starting Logging thread.");
            loggingThread = new LoggingThread();
            loggingThread.start();
        }
    }

    @Override
    public long getTimeout() {
        return lastTickTime;
    }

    /**
     * Binds a new consumer to the current messageQueue only when there is no dispatch thread or
     * the old one has been interrupted.
     */
    public final synchronized void startReceivingThread() {
        if (dispatchThread == null || dispatchThread.isInterrupted()) {
            queueDispatcher = new MessageConsumer(messageQueue, this);
            dispatchThread = new Thread(queueDispatcher);
            dispatchThread.start();
        }
    }

    /**
     * Logging messages go to the logging deque and everything else goes to the message deque;
     * producers and consumers are created first if needed. If the producer is still null
     * afterwards, the message is not put anywhere.
     */
    @Override
    public void handleMessage(Message2 message) {
        if (message instanceof LoggingMessage) {
            initLogSender();
            startSendingThread();

            if (logSender != null) {
                logSender.put(message);
                android.util.Log.d("ObcCommProtocol", "MessageDetails() **Into sendData(), message is added into LogMessageBlockingQueue. Message unique ID is :- " + message.getUuid());
            }
        } else {
            initMessageQueue();
            startReceivingThread();

            if (messageSender != null) {
                messageSender.produce(message);
                android.util.Log.d("ObcCommProtocol", "MessageDetails() **Into sendData(), message is added into MessageBlockingQueue. Message unique ID is :- " + message.getUuid());
            }
        }
    }

    /**
     * Binds to whatever messageQueue holds at the time of the call, so initQueues has to create
     * the deque first for the producer to have somewhere to put messages.
     */
    public final synchronized void initMessageQueue() {
        if (messageSender == null) {
            messageSender = new MessageProducer(messageQueue);
        }
    }

    @Override
    public long getLastActivity() {
        return skyTickTime;
    }

    /**
     * Refreshes the alive thread's receive tick and marks an alive as pending again; it does
     * nothing before startAliveThread or after stop.
     */
    public final void notifyAliveThread() {
        if (aliveThread != null) {
            aliveThread.onDataReceived();
        }
    }

    /**
     * Writes the message again without touching the ack queue. Unlike internalSendData, it leaves
     * previousSlice alone, and it updates the sent counters even when encoding fails.
     */
    @Override
    public void resendMessage(BaseMessage2 message) {
        if (message != null) {
            byte[] txData = MessageEncoder.encode(message);

            if (txData != null) {
                String cmdName = " Resend Message, " + "Transfer Id: " + message.getSize() + " (=miPreviousSentTransferId)"
                        + " - Message Id: " + message.getSerial() + " - MessageSource: " + message.getText();

                connection.sendData(txData, cmdName);
            }

            previousSentTransferId = message.getSize();
            previousSentSlice = message.getAckCode();
            maxSentSlice = message.getAttempts();
        }
    }

    /**
     * The flag is passed unchanged to deleteMessages; with no address known, nothing is deleted.
     */
    @Override
    public void setEnabled(boolean mbRemoveVersion1Messages) {
        String address = connection.getAddress();

        if (address != null) {
            getMessageDatabase().deleteMessages(address, mbRemoveVersion1Messages);
        }
    }

    /**
     * The poison message wakes the consumer blocked on the deque before the deque is dropped.
     * Threads are then interrupted and their fields nulled so that the start methods create new
     * ones. The logging deque is kept, and the connection is stopped last.
     */
    @Override
    public synchronized void stop() {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "stop");

        if (messageQueue != null) {
            try {
                // Poison pill to unblock the consumer thread
                messageQueue.put(new PoissonMessage(null, -1, Priority.HIGH));
            } catch (InterruptedException e) {
                Log.e("ObcCommunicationProtocol", "Exception while putting a message on the queue", e);
                // Restores the interrupt flag that the caught exception cleared.
                Thread.currentThread().interrupt();
            }

            messageQueue = null;
        }

        if (dispatchThread != null) {
            dispatchThread.interrupt();
            dispatchThread = null;
            queueDispatcher = null;
        }

        if (senderThread != null) {
            senderThread.interrupt();
            senderThread = null;
            dataSender = null;
        }

        if (messageSender != null) {
            messageSender = null;
        }

        if (logSender != null) {
            logSender = null;
        }

        if (aliveThread != null) {
            if (aliveThread.running) {
                aliveThread.running = false;
            }

            aliveThread.interrupt();
            aliveThread = null;
        }

        if (loggingThread != null) {
            if (loggingThread.running) {
                loggingThread.running = false;
            }

            loggingThread.interrupt();
            loggingThread = null;
        }

        if (connection != null) {
            connection.stop();
        }
    }

    /** Watches receive and alive timeouts and sends queued messages. */
    public class AliveThread extends Thread {
        /**
         * The tick fields hold wall-clock milliseconds as doubles. An alive counts as pending from
         * the start, so an alive may be sent once the first timeout passes.
         */
        public final DecimalFormat tickFormat = new DecimalFormat("#0");
        public boolean running = true;
        public double lastReceiveTick = System.currentTimeMillis();
        public boolean sendAlivePending = true;
        public double lastSendTick = System.currentTimeMillis();

        /**
         * Synchronized on the thread object itself. While acks are outstanding, the first poll
         * (second argument true) is checked with hasAckedTransfer; if it fails, checkAckQueue may
         * resend and nothing new goes out. Otherwise the next message is polled, given a fresh
         * transfer id and written expecting an ack. Data syncing turns off when the queues are
         * empty or the message has version 4.
         */
        public final synchronized void sendNextMessage() {
            BaseMessage2 message = null;

            if (getAckQueue(ObcCommunicationProtocol.this).countAckEntries() > 0) {
                message = getAckQueue(ObcCommunicationProtocol.this).pollNextMessage(isFirstAliveReceived(ObcCommunicationProtocol.this), true);

                if (!getAckQueue(ObcCommunicationProtocol.this).hasAckedTransfer(message)) {
                    LogUtility.log("AliveThread", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                            "Not allowed to send message as one busy - checking if resend is required");
                    getAckQueue(ObcCommunicationProtocol.this).checkAckQueue();
                    message = null;
                } else {
                    checkSendDataFor(ObcCommunicationProtocol.this);
                    message = getAckQueue(ObcCommunicationProtocol.this).pollNextMessage(isFirstAliveReceived(ObcCommunicationProtocol.this), false);
                    if (message == null || message.getVersion() == 4) {
                        ObcCommunicationControl.getInstance().setDataSyncing(false);
                    }
                }
            } else {
                checkSendDataFor(ObcCommunicationProtocol.this);

                message = getAckQueue(ObcCommunicationProtocol.this).pollNextMessage(isFirstAliveReceived(ObcCommunicationProtocol.this), false);
                if (message == null || message.getVersion() == 4) {
                    ObcCommunicationControl.getInstance().setDataSyncing(false);
                }
            }

            if (message != null) {
                message.setSize(getChannelCount());

                checkSendDataSentFor(ObcCommunicationProtocol.this);
                internalSendDataFor(ObcCommunicationProtocol.this, message, true);
                onDataSent();
            }
        }

        /**
         * Any received data makes an alive pending again and restarts the receive timeout.
         */
        public void onDataReceived() {
            sendAlivePending = (true);
            updateLastTick();
            LogUtility.log("AliveThread", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                    "Data received, updated last tick count to: " + tickFormat.format(lastReceiveTick));
        }

        /**
         * Clearing the idle flag first stops the 15 s idle check from calling this again on later
         * passes.
         */
        public void disconnect() {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Disconnecting");

            setConnectionIdle(ObcCommunicationProtocol.this, false);
            getAckQueue(ObcCommunicationProtocol.this).logDisconnect();
            connection.disconnect();
        }

        /**
         * At most one alive is sent per pending cycle: either the 90 s receive timeout has passed
         * or an alive ack was requested. After sending, if nothing sets the pending flag again
         * within 90 s, the link is dropped. Example: an alive sent at t=0 with no traffic until
         * t=90.001 s causes a disconnect.
         */
        public final void sendAliveIfNeeded() {
            if (sendAlivePending && (isReceiveTimedOut() || isSendAliveAck(ObcCommunicationProtocol.this))) {
                LogUtility.log("AliveThread", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Sending ALIVE " + isSendAliveAck(ObcCommunicationProtocol.this));

                sendAliveFor(ObcCommunicationProtocol.this);

                sendAlivePending = false;

                setSendAliveAck(ObcCommunicationProtocol.this, false);
                lastSendTick = System.currentTimeMillis();
            }

            if (!sendAlivePending && isAliveAckTimedOut()) {
                LogUtility.log("AliveThread", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "No ALIVE was received after sending an ALIVE to sky");

                disconnect();
            }
        }

        /**
         * Measured from the last alive sent, with a limit of 90000 ms.
         */
        public final boolean isAliveAckTimedOut() {
            return System.currentTimeMillis() - lastSendTick > 90000.0;
        }

        /**
         * Measured from the last data received or sent, since both update lastReceiveTick, with a
         * limit of 90000 ms.
         */
        public final boolean isReceiveTimedOut() {
            return System.currentTimeMillis() - lastReceiveTick > 90000.0;
        }

        /**
         * Uses the same tick as the receive timeout but a shorter 15000 ms limit; the run loop
         * applies it only while the connection is idle.
         */
        public final boolean isReceiveIdle() {
            return System.currentTimeMillis() - lastReceiveTick > 15000.0;
        }

        /**
         * Sending data stamps the same tick as receiving, so outgoing traffic also postpones the
         * receive timeout and the idle disconnect.
         */
        public void onDataSent() {
            sendAlivePending = true;
            updateLastTick();
            LogUtility.log("AliveThread", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Data sent, updated last tick count to: " + tickFormat.format(lastReceiveTick));
        }

        /**
         * Reports at most once per 60000 ms; with lastStatsReportTime still 0 the first pass
         * reports at once. The stamp is set before the sizes are read, and depths are recorded in
         * seconds only when at least one queue is non-empty.
         */
        public final void reportStatistics() {
            if (System.currentTimeMillis() - getLastStatsReportTimeOf(ObcCommunicationProtocol.this) < 60000L) {
                return;
            }

            if (getAckQueue(ObcCommunicationProtocol.this) == null) {
                return;
            }

            setLastStatsReportTime(ObcCommunicationProtocol.this, System.currentTimeMillis());

            int prioCount = getAckQueue(ObcCommunicationProtocol.this).getPrioSendQueueSize();
            int hiCount = getAckQueue(ObcCommunicationProtocol.this).getSendQueueSize();
            int lowCount = getAckQueue(ObcCommunicationProtocol.this).getLowestPrioQueueSize();

            if (prioCount + hiCount + lowCount > 0) {
                KpiMetrics.getInstance().updateBtmQueueDepth(getLastStatsReportTimeOf(ObcCommunicationProtocol.this) / 1000L, prioCount, hiCount, lowCount);
            }
        }

        public final void updateLastTick() {
            lastReceiveTick = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Each pass sleeps 500 ms and does work only while the connection reports connected,
            // holding the static lock so it never overlaps frame parsing or slicing.
            android.os.Process.setThreadPriority(1);

            String threadName = "AliveThread_" + Thread.currentThread().getName();
            Thread.currentThread().setName(threadName);
            LogUtility.log("AliveThread", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Starting AliveThread, thread name: " + threadName);

            int counter = 0;

            while (running || !Thread.interrupted()) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    Log.e("AliveThread", "Sleep interrupted", e);
                    Thread.currentThread().interrupt();
                }

                if (connection != null && connection.isConnected()) {
                    synchronized (getLock()) {
                        // The status line is logged on every tenth pass, about every 5 s.
                        if (counter % 10 == 0) {
                            LogUtility.log("AliveThread", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                                    "running (counter=" + counter + ") - checkFirstMessage=" + isConnectionIdle(ObcCommunicationProtocol.this) + ", sendAlive=" + sendAlivePending +
                                            ", time since last alive=" + tickFormat.format((System.currentTimeMillis() - lastReceiveTick)) + "ms " +
                                            "(aliveTimeout=" + 90000 + "ms)");
                        }

                        ++counter;

                        if (isConnectionIdle(ObcCommunicationProtocol.this) && isReceiveIdle()) {
                            LogUtility.log("AliveThread", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                                    "No message has been received since connecting => disconnecting");

                            disconnect();
                        }

                        // Queued messages are sent before the alive check, so the onDataSent call
                        // of a message sent in this pass counts before an alive is considered.
                        sendNextMessage();
                        reportStatistics();

                        sendAliveIfNeeded();
                    }
                }
            }

            LogUtility.log("AliveThread", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "AliveThread interrupted, thread name: " + threadName);
        }
    }

    /** Loads the next log batch when one is requested and the lowest priority queue is short. */
    public class LoggingThread extends Thread {
        /**
         * Batches are loaded only while connected and the lowest-priority queue holds 20 messages
         * or fewer. A request made while it holds more stays pending until the queue drains. Each
         * load asks for 2 log entries and clears the request flag; the thread checks every 100 ms.
         */
        public boolean running = true;
        public boolean batchPending;

        /**
         * Called from setCooldown with true; a pending request is served on a later pass of run,
         * not at once.
         */
        public void setBatchPending(boolean batchPending) {
            this.batchPending = batchPending;
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(1);

            String threadName = "LoggingThread_" + Thread.currentThread().getName();
            Thread.currentThread().setName(threadName);

            while (running || !Thread.interrupted()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    Log.e("LoggingThread", "Sleep interrupted", e);
                    Thread.currentThread().interrupt();
                }

                if (connection != null && connection.isConnected()
                        && getAckQueue(ObcCommunicationProtocol.this).getLowestPrioQueueSize() <= 20) {
                    android.util.Log.e("ObcCommProtocol", "run Logging Thread called");
                    if (batchPending) {
                        android.util.Log.e("ObcCommProtocol", "Loading the next batch, BATCH SIZE  = 2");
                        // Loads two stored log entries at a time, which keeps the lowest-priority
                        // queue near the limit of 20 checked above.
                        LogUtility.syncBatchLoggings(2);
                        batchPending = false;
                    }
                }
            }
        }
    }
}
