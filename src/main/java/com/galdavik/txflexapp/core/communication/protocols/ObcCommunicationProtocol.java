/*
 * Runs the framed, sliced binary protocol between this device and the remote side ("sky") over an
 * ObcCommunicationType link. Incoming bytes go through dataReceived, which cuts SOH/EOT frames,
 * rebuilds sliced payloads, unzips and parses them, and answers with acks or alive handling.
 * Outgoing messages go through sendData into a producer/consumer queue; handle runs on the
 * consumer thread, stores each message and hands it, zipped and sliced, to sendDataToSky, which
 * writes it at once or queues it in ProtocolMessageQueueManager. AliveThread polls every 500 ms,
 * drains those queues when the transfer-id state allows and sends or times out ALIVE messages. The
 * transfer-id and slice fields are shared by all these threads and guarded by the static
 * ALIVE_LOCK.
 */
package com.galdavik.txflexapp.core.communication.protocols;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.controllers.communication.BluetoothMessageController;
import com.galdavik.txflexapp.controllers.communication.BluetoothMessageControllerImpl;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ObcCommunicationDataParser;
import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.SettingsCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.SettingsCommunicationTarget;
import com.galdavik.txflexapp.core.communication.bluetooth.BluetoothHeader;
import com.galdavik.txflexapp.core.communication.bluetooth.DetailedProtocolMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.MessageConsumer;
import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;
import com.galdavik.txflexapp.core.communication.bluetooth.MessageProducer;
import com.galdavik.txflexapp.core.communication.bluetooth.ProtocolMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.encoding.BluetoothHeaderDecoder;
import com.galdavik.txflexapp.core.communication.bluetooth.encoding.ProtocolMessageEncoder;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.AckMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.AliveMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.DataMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.LogMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.Message;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.MessageVisitor;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.PoisonPillMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.ReplyDataMessage;
import com.galdavik.txflexapp.core.communication.communicationTypes.ObcCommunicationType;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.ByteArraySlicer;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.route.controllers.IRouteController;
import com.galdavik.txflexapp.utility.EncodeZipUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

/**
 * Acts as the MessageConsumer.Handler for its own send queue and as the queue manager's callback
 * for resends, so both directions of traffic meet in this one object.
 */
public final class ObcCommunicationProtocol extends ObcCommunicationProtocolBase implements MessageConsumer.Handler, ProtocolMessageQueueManager.Callback {

    private static final String TAG = "ObcCommProtocol";
    private static final String LOG_TAG = ObcCommunicationProtocol.class.getSimpleName();
    /**
     * After this many milliseconds with no traffic in either direction an ALIVE is sent, and the
     * same span after an unanswered ALIVE causes a disconnect.
     */
    private static final int ALIVE_TIMEOUT_MILLIS = 90000;
    /**
     * Gap allowed after connectionMade for the first incoming message to arrive before the alive
     * thread disconnects.
     */
    private static final int ALIVE_RETRY_TIMEOUT_MILLIS = 15000;
    /**
     * Largest zipped slice on send, and also the stride between received slices when they are
     * copied into mSliceData.
     */
    private static final int MAX_SLICE_SIZE = 250000;
    /**
     * Static, so every instance of this class shares it; it guards the transfer-id and slice
     * fields and keeps frame handling, slice queueing and the alive thread's checks from
     * interleaving.
     */
    private static final Object ALIVE_LOCK = new Object();
    private static final ByteArraySlicer slicer = new ByteArraySlicer(MAX_SLICE_SIZE);

    /**
     * Owns the send, ack and out-of-range queues and calls back into resendMessage.
     */
    private ProtocolMessageQueueManager queueManager = new ProtocolMessageQueueManager(this);
    /**
     * Null while no alive thread runs; startAliveThread creates it and stop clears it, so every
     * use checks for null first.
     */
    private AliveThread aliveThread = null;

    /**
     * Transfer id of the last data message or ALIVE received from the other side;
     * getNewTransferIdForSending also hands it out as the id for outgoing messages.
     */
    private int miPreviousTransferId = 0;
    /**
     * Transfer id of the last message written to the link, compared against miPreviousTransferId
     * in shouldDataBeSent.
     */
    private int miPreviousSentTransferId = 0;
    /**
     * Set to msPreviousSentSlice when an ack or alive confirms the last send and to -1 right after
     * a write, so it only equals msPreviousSentSlice once the other side has answered.
     */
    private short msPreviousSlice = 0;
    private short msPreviousSentSlice = 0;
    /**
     * Total slice count of the last message written; 1 means it was unsliced and blocks the
     * partial-message case of shouldDataBeSent.
     */
    private short msMaxSentSlice = 1;

    /**
     * Tells the alive thread to send an ALIVE on its next tick without waiting for the timeout.
     */
    private boolean mbFirstAliveAfterData = false;
    /**
     * Reset by pairingChanged and set by the first alive in checkAckQueue; passed to
     * queueManager.getMessage and, from protocol 15, gates loading of stored messages.
     */
    private boolean mFirstAliveReceived = false;
    /**
     * Set when a data payload is received or a non-empty payload is written with an ack expected;
     * the next alive with all queues empty clears it and triggers a data sync.
     */
    private boolean mbLastData = false;
    /**
     * True from connectionMade until the first bytes arrive; while set, 15 s of silence makes the
     * alive thread disconnect.
     */
    private boolean mbCheckFirstMessage = false;

    /**
     * Buffer for the slices of the transfer in progress; allocated on the first slice, so a slice
     * arriving before any first slice has nowhere to go and fails the bounds check.
     */
    private byte[] mSliceData = null;
    /**
     * While true, the next alive triggers a full resync of settings, messages, addressees,
     * planning and route; starts true and is set again on pairing without a connection.
     */
    private boolean mbCheckFirstAlive = true;

    /**
     * Count of consecutive calls that found no EOT; a frame with an EOT sets it back to zero.
     */
    private long noEndOfTransmissionTry = 0;

    private BlockingQueue<Message> messageQueue;
    private Thread messageConsumerThread;
    private MessageConsumer messageConsumer;
    private MessageProducer messageProducer;

    private BluetoothMessageController bluetoothMessageController;

    /**
     * Built here rather than injected, unlike the targets below.
     */
    private final SettingsCommunicationTarget settingsCommunication = new SettingsCommunicationAdapter();

    @Inject
    MessageCommunicationTarget messageCommunicationTarget;

    @Inject
    IRouteController routeController;

    @Inject
    PlanningCommunicationTarget planningCommunication;

    @Inject
    IPictureController pictureController;

    /**
     * The injection call needs the application component, so construction only works once
     * FlexApplication is initialised.
     */
    public ObcCommunicationProtocol(ObcCommunicationType obcCommunicationType) {
        super(obcCommunicationType);
        FlexApplication
                .getInstance()
                .getComponent()
                .inject(this);

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "constructing CommunicationProtocol");
    }

    @Override
    public synchronized void setupCommunication(final String address) {
        // Tears down any previous queue, threads and link first, so a repeated setup never leaves
        // two consumers or alive threads running.
        stop();

        // Setup message producer / consumer queue.
        setupProducerConsumerQueue();

        // First, send pairing status.
        pairingChanged(false, ObcCommunicationControl.getInstance().getConnectionState());

        // Setup communication with the address.
        communicationType.setupCommunication(address, this);

        // Second, start the alive thread.
        startAliveThread();

        // Load unprocessed messages.
        loadUnprocessedMessages();

        // And remove the invalid ones.
        removeInvalidMessages();
    }

    /**
     * Guarded by the null check so a running alive thread is reused, not duplicated.
     */
    private synchronized void startAliveThread() {
        if (aliveThread == null) {
            Log.v(LOG_TAG, "Creating and starting AliveThread.");
            aliveThread = new AliveThread();
            aliveThread.start();
        }
    }

    /**
     * The queue has to exist before the consumer and producer are built on it, hence this order.
     */
    private void setupProducerConsumerQueue() {
        messageQueue = new LinkedBlockingQueue<>();
        startMessageConsumer();
        startMessageProducer();
    }

    /**
     * Also restarts the consumer when its thread was interrupted; sendData calls this on every
     * send, so a consumer lost this way is recreated lazily.
     */
    private synchronized void startMessageConsumer() {
        if (messageConsumerThread == null || messageConsumerThread.isInterrupted()) {
            messageConsumer = new MessageConsumer(messageQueue, this);
            messageConsumerThread = new Thread(messageConsumer);
            messageConsumerThread.start();
        }
    }

    /**
     * The producer only puts messages on messageQueue; sendData drops messages while this is still
     * null.
     */
    private synchronized void startMessageProducer() {
        if (messageProducer == null) {
            messageProducer = new MessageProducer(messageQueue);
        }
    }

    /**
     * Re-queues messages still stored for the current target device, tagging each with its source
     * for logging; each goes through sendData again and so through handle, which stores it once
     * more before sending.
     */
    private void loadUnprocessedMessages() {
        final String deviceMacAddress = communicationType.getTargetDeviceMacAddress();
        final List<Message> messages = getBluetoothMessageController().getMessages(deviceMacAddress, false);

        Log.d(LOG_TAG, "found " + messages.size() + " unprocessed messages in database.");

        for (Message message : messages) {
            message.setOriginalStringData("SOURCE: " + message.getMessageSource());

            // From protocol version 15 on, stored Image messages are not resent
            if (ProtocolVersions.from(15)) {
                // From protocol 15 on, stored messages whose source is exactly "Image" are
                // skipped; every other source is resent.
                if (!message.getMessageSource().equals("Image")) {
                    sendData(message);
                } else {
                    Log.d(LOG_TAG, "found Image unprocessed messages in database but will ignore");
                }
            } else {
                sendData(message);
            }
        }
    }

    /**
     * Deletes stored messages for any device other than the current target on a separate thread,
     * so setup does not wait on the database.
     */
    private void removeInvalidMessages() {
        final String deviceMacAddress = communicationType.getTargetDeviceMacAddress();

        // The thread renames itself with a prefix on top of the name given here, so logs show it
        // as RemoveInvalidMessages_RemoveInvalidMessages.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String name = Thread.currentThread().getName();

                Thread.currentThread().setName("RemoveInvalidMessages_" + name);
                getBluetoothMessageController().removeForOtherDevices(deviceMacAddress);
            }
        }, "RemoveInvalidMessages");

        thread.start();
    }

    /**
     * Handles one buffer of raw bytes: cuts the first SOH..EOT frame, decodes its header, stores
     * the slice and, on the last slice, unzips and parses the payload. Leftover bytes after the
     * EOT are fed back in recursively. Returns false when no EOT is found or the EOT comes before
     * the SOH, and true once a frame was handled or a bad frame was dropped.
     */
    @Override
    public boolean dataReceived(byte[] btData) {
        int iSOH;
        int iEOT;


        // The whole frame pass holds ALIVE_LOCK; the recursive calls re-enter it on the same
        // thread, which Java monitors allow.
        synchronized (ALIVE_LOCK) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY,
                    "Received data: " + btData.length + " bytes");

            // Any received bytes end the wait for a first message, so the 15 s retry timeout stops
            // applying.
            mbCheckFirstMessage = false;

            triggerAliveThread();

            //TODO: better handling of multiple SOH frames in one incoming message

            iSOH = EncodeZipUtility.getStartOfHeaderIndex(btData, 0);
            // Without an SOH there is no frame start; the buffer is given up and true is returned.
            if (iSOH == -1) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY,
                        "No SOH found, current amount of bytes received: " + btData.length);
                return true;
            }

            // Checks whether a second frame starts before the first one is closed; for example SOH
            // at 0, next SOH at 40 and no EOT between them drops those 40 bytes and restarts at
            // index 40.
            int nextSOH = EncodeZipUtility.getStartOfHeaderIndex(btData, iSOH + 1);
            if (nextSOH != -1) {
                // The three-argument lookup searches for the EOT only between the two SOH
                // positions.
                int eot = EncodeZipUtility.getEndOfTransmissionIndex(btData, iSOH, nextSOH);
                if (eot == -1) {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY,
                            String.format("Second SOH found. First frame has no EOT, skipping previous frame of %d bytes.", (nextSOH - iSOH)));

                    final byte[] newBtData = new byte[btData.length - nextSOH];
                    System.arraycopy(btData, nextSOH, newBtData, 0, btData.length - nextSOH);

                    return dataReceived(newBtData);
                }
            }

            // Searches for the EOT from the first SOH to the end of the buffer, now that the first
            // frame is known to have no earlier cut-off.
            iEOT = EncodeZipUtility.getEndOfTransmissionIndex(btData, iSOH);
            if (iEOT == -1) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY,
                        "No EOT found, current amount of bytes received: " + btData.length +
                                ", retry count = " + noEndOfTransmissionTry);
                noEndOfTransmissionTry++;
                return false;
            } else {
                noEndOfTransmissionTry = 0;
            }

            // Everything is received.
            if (iSOH >= iEOT) {
                // Reached when the EOT index is not after the SOH index; the buffer is rejected
                // with false.
                LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.SKY, "EOT is found before SOH");
                return false;
            }

            // The frame body, excluding both markers, is decoded; the decoded packet holds the
            // header followed by the zipped payload.
            byte[] packet = extractHeaderAndData(btData, iSOH, iEOT);
            // A header that cannot be decoded makes the frame be dropped with true, and any bytes
            // after its EOT are not processed.
            BluetoothHeader header = BluetoothHeaderDecoder.extractAndDecodeHeader(packet);
            if (header == null) {
                return true;
            }

            log("Received data with transfer id: " + header.getTransferId() +
                    " (slice: " + (int) header.getCurrentSlice() + "/" + (int) header.getTotalSlices() + ")");

            triggerAliveThread();

            // Only the first slice allocates the buffer, sized from the unzipped length plus one;
            // a negative length clears the buffer so later slices of that transfer fail the bounds
            // check.
            if (header.isFirstSlice()) {
                if (header.getUnzippedSizeInBytes() < 0) {
                    LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.SKY, "Invalid unzipped size in header: " + header.getUnzippedSizeInBytes());
                    mSliceData = null;
                    return true;
                }
                mSliceData = new byte[header.getUnzippedSizeInBytes() + 1];
            }

            // The bounds check runs before the copy so a header that overstates its sizes cannot
            // make arraycopy overrun the packet or the buffer.
            if (header.hasData()) {
                if (!isSliceWithinBounds(header, packet)) {
                    LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.SKY, "Slice data does not fit the received packet or buffer, transfer id: " + header.getTransferId());
                    return true;
                }
                // Payload starts after the 16 byte header
                System.arraycopy(packet, 16,
                        mSliceData, (header.getCurrentSlice() - 1) * MAX_SLICE_SIZE, header.getZippedSizeInBytes());
            }

            // Last slice of a data transfer, or an ack or alive with no payload; middle slices of
            // a data transfer fall to the else branch and are acked one by one.
            if (header.isLastSlice() || !header.hasData()) {
                //The previous sent message has been processed successfully.
                msPreviousSlice = msPreviousSentSlice;

                if (header.hasData()) {
                    log("Received data. Updating miPreviousSentTransferId " + miPreviousSentTransferId +
                            " and miPreviousTransferId " + miPreviousTransferId + " to " + header.getTransferId() +
                            " and slice to " + header.getCurrentSlice());

                    // Both ids move to the received id, which makes shouldDataBeSent see equal ids
                    // until something new is received.
                    miPreviousSentTransferId = miPreviousTransferId = header.getTransferId();

                    // The buffer is unzipped only once all slices are in, using the unzipped size
                    // from this last slice's header.
                    byte[] plain = EncodeZipUtility.unzipdata(mSliceData, header.getUnzippedSizeInBytes());

                    ObcCommunicationDataParser parser = ObcCommunicationDataParser.getInstance();
                    // The parser decides whether this transfer needs an ack; when it returns false
                    // no ack is queued here.
                    final boolean mustSendAck = parser.parseDataReceived(plain, header.getTransferId());

                    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "In dataReceived(), need to send Ack for the TransferId: " + header.getTransferId() + " mustSendAck: " + mustSendAck);

                    if (mustSendAck) {
                        sendAck(header);
                    }

                    // Marks received data so the next alive with empty queues causes an immediate
                    // ALIVE and a data sync.
                    mbLastData = true;
                } else {
                    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Received ACK or ALIVE with transfer id: " + header.getTransferId());
                    // Payload-free frames are matched against the ack queue; the queue manager
                    // tells whether it was an alive.
                    checkAckQueue(header.getTransferId(), header.getCurrentSlice());
                }
            } else {
                // Each intermediate slice is acked with its own slice number and total.
                sendAck(header);
            }


            triggerAliveThread();

            // Bytes left after the EOT start the next frame; for a 100-byte buffer with EOT at 59,
            // the 40 bytes from index 60 are processed by the recursive call.
            if (btData.length - iEOT - 1 > 0) //There is unprocessed data in the message
            {
                Log.d(TAG,
                        "There is still unprocessed data in the message." +
                                " Length of the received message is " + btData.length +
                                ". The previous SOH was at " + iSOH + " and the EOT was found at " + iEOT
                );

                final byte[] newBtData = new byte[btData.length - iEOT - 1];
                System.arraycopy(btData, iEOT + 1, newBtData, 0, btData.length - iEOT - 1);

                return dataReceived(newBtData);
            }

            return true;
        }
    }

    /**
     * Rejects the slice when no buffer was allocated, the slice number is below 1, the size is
     * negative, the payload runs past the 16-byte header and packet, or the target range runs past
     * the buffer.
     */
    private boolean isSliceWithinBounds(BluetoothHeader header, byte[] packet) {
        if (mSliceData == null || packet == null || header.getCurrentSlice() < 1 || header.getZippedSizeInBytes() < 0) {
            return false;
        }
        if (16L + header.getZippedSizeInBytes() > packet.length) {
            return false;
        }
        // Widened to long so large slice numbers cannot overflow; slice 2 with 1000 bytes needs
        // offset 250000 plus 1000 to fit in mSliceData.
        long offset = (long) (header.getCurrentSlice() - 1) * MAX_SLICE_SIZE;
        return offset + header.getZippedSizeInBytes() <= mSliceData.length;
    }

    /**
     * Copies the bytes strictly between the SOH and EOT indexes, for example SOH at 5 and EOT at
     * 20 give 14 bytes, then decodes them.
     */
    private byte[] extractHeaderAndData(final byte[] btData, int iSOH, int iEOT) {
        final byte[] packet = new byte[iEOT - iSOH - 1];
        System.arraycopy(btData, iSOH + 1, packet, 0, iEOT - iSOH - 1);
        return EncodeZipUtility.decode(packet);
    }

    /**
     * Clears the acked entry through the queue manager and, when the frame was an alive, takes
     * over its transfer id and slice and runs the first-alive actions.
     */
    private void checkAckQueue(int iTransferId, short msCurrentSlice) {
        // The returned flag reports whether the id belonged to an alive rather than to sent data.
        boolean bWasAlive = queueManager.checkAckQueue(iTransferId);
        if (bWasAlive) {
            log("CheckAckQueue: this is an alive with transferId " + iTransferId +
                    " mbCheckFirstAlive " + mbCheckFirstAlive + " and mbLastData " + mbLastData);
            synchronized (ALIVE_LOCK) {
                miPreviousTransferId = iTransferId;
                msPreviousSlice = msCurrentSlice;
                // The full resync runs once per connection; protocol versions below 5 also sync
                // document sessions and logs, and from 7 a planning request is added.
                if (mbCheckFirstAlive)  //get information from Sky when connected for the first time or after a reconnect
                {
                    mbCheckFirstAlive = false;
                    // Demand the settings
                    settingsCommunication.sendSettingsMessage(-1);

                    // Demand the text messages and addressee list
                    messageCommunicationTarget.sendTextMessageSync();
                    messageCommunicationTarget.sendAddresseeSync();

                    // Demand document scan list
                    if (ProtocolVersions.below(5)) {
                        pictureController.syncDocsessions();
                        LogUtility.syncLoggings();
                    }

                    if (ProtocolVersions.from(7)) {
                        planningCommunication.sendPlanningRequest();
                    }

                    routeController.generateRouteSync();
                }

                // Stays false from pairingChanged until the first alive, and from protocol 15 the
                // first alive is when stored messages are reloaded.
                if (mFirstAliveReceived == false)
                {
                    log("CheckAckQueue: alive received, so will set mFirstAliveReceived and load unprocessed messages");
                    mFirstAliveReceived = true;

                    if (ProtocolVersions.from(15))
                    {
                        loadUnprocessedMessages();
                    }
                }


                // Data was exchanged and nothing is left to send, so an ALIVE is sent on the next
                // alive-thread tick and the table is synced again.
                if (mbLastData && queueManager.areAllQueuesEmpty())   //Last data from on-board was sent succesfully, sending Alive ack to sky instantly
                {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                            "First alive after data => sending alive ack instantly");
                    mbFirstAliveAfterData = true;
                    mbLastData = false;

                    ObcCommunicationControl communicationController = ObcCommunicationControl.getInstance();

                    //Send the table again
                    communicationController.syncData(false);
                }
            }
        }
        queueManager.logCurrentAckQueue();
    }

    /**
     * Called by the queue manager to rewrite a message that is still awaiting an ack; the
     * sent-slice fields are updated afterwards even when encoding returned null.
     */
    @Override
    public void resendMessage(ProtocolMessage message) {
        byte[] btData = ProtocolMessageEncoder.generateMessage(message);
        if (btData != null) {
            String originalStringData = ((message != null) ? " Resend Message, Transfer Id: "+message.getTransferId()+"MessageSource: "+ message.getMessageSource() : "Resend Message: -- ");
            this.communicationType.write(btData, originalStringData);
        }
        miPreviousSentTransferId = message.getTransferId();
        msPreviousSentSlice = message.getCurrentSlice();
        msMaxSentSlice = message.getTotalSlices();
    }

    /**
     * Refreshes the alive thread's timer and re-arms ALIVE sending; a no-op before
     * startAliveThread or after stop.
     */
    private void triggerAliveThread() {
        if (aliveThread != null) {
            aliveThread.dataReceived();
        }
    }

    /**
     * Arms the first-message check, so a link that stays silent for 15 s is dropped by the alive
     * thread.
     */
    @Override
    public void connectionMade() {
        triggerAliveThread();
        mbCheckFirstMessage = true;
    }

    @Override
    public void pairingChanged(boolean pairing, ConnectionState state) {
        triggerAliveThread();

        log("pairingChanged, so will reset mFirstAliveReceived flag...");
        mFirstAliveReceived = false;

        // Unpairing returns to searching, resets the id and slice state and tells the queue
        // manager; being paired while not yet connected re-arms the first-alive resync.
        if (!pairing) {
            ObcCommunicationControl.getInstance().goToSearching();

            log("pairingChanged: disconnecting so resetting previous sent transfer id and previous transfer id.");

            // Reset transfer id's
            miPreviousSentTransferId = 0;
            miPreviousTransferId = 0;
            // Slices restart at 1, so after a reset msPreviousSlice equals msPreviousSentSlice but
            // msMaxSentSlice still decides shouldDataBeSent.
            msPreviousSlice = 1;
            msPreviousSentSlice = 1;

            queueManager.onPairingChanged();
        } else if (state != ConnectionState.CONNECTED) {
            mbCheckFirstAlive = true;
        }

        // Below protocol 15, stored messages are reloaded when pairing reaches SEARCHING; from 15
        // that waits for the first alive in checkAckQueue.
        if (state == ConnectionState.SEARCHING && pairing && ProtocolVersions.below(15))
        {
            loadUnprocessedMessages();
        }

        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "pairingChanged end");
    }


    /**
     * The ALIVE carries the last received transfer id, not a new one.
     */
    private void sendAlive() {
        int iTransferId = getNewTransferIdForSending();
        sendData(new AliveMessage(iTransferId));
    }

    /**
     * Echoes the transfer id, slice number and slice total of the received header.
     */
    private void sendAck(BluetoothHeader header) {
        AckMessage message = new AckMessage(header.getTransferId(), header.getCurrentSlice(), header.getTotalSlices());

        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "sendAck() called for Message with TransferId:  " + header.getTransferId());

        sendData(message);
    }

    /**
     * Every outgoing message passes through the producer queue, so handle runs on the consumer
     * thread, not the caller's.
     */
    @Override
    public void sendData(Message message) {
        //Add the message to the queue. It will be consumed in handle
        startMessageConsumer();

        // Before setupCommunication or after stop the producer is null and the message is only
        // logged, not queued.
        if (messageProducer != null) {
            messageProducer.send(message);
        } else {
            Log.e(LOG_TAG, "Not sending message, message producer not yet initialized. Message source: " + message.getMessageSource());
        }
    }

    /**
     * Dispatches on the message type; every type except ALIVE is stored for the target device
     * before sending, so stored copies can be reloaded after a reconnect.
     */
    @Override
    public void handle(Message message) {
        final String deviceMacAddress = communicationType.getTargetDeviceMacAddress();
        // Ack, alive, data, reply and log messages each get their own visit; the two data kinds
        // and logs are zipped and sliced, acks and alives go out as single empty frames.
        message.accept(new MessageVisitor() {
            @Override
            public void visit(AckMessage message) {
                logFlexLogs("Sending ACK for transfer id " + message.getTransferId() +
                        " (slice: " + (int) message.getSliceNumber() + "/" + (int) message.getTotalSlices() + ")");

                getBluetoothMessageController().save(message, deviceMacAddress);

                sendAckMessage(message);
            }

            @Override
            public void visit(AliveMessage message) {
                log("Sending ALIVE (transfer id: " + message.getTransferId() + ")");

                sendAliveMessage(message);
            }

            @Override
            public void visit(DataMessage message) {
                logFlexLogs("Sending DATA for transfer id: " + message.getTransferId() +
                        " (source: " + message.getMessageSource() + ")");

                getBluetoothMessageController().save(message, deviceMacAddress);

                sliceAndSendMessage(message);
            }

            @Override
            public void visit(final ReplyDataMessage message) {
                logFlexLogs("Sending DATA REPLY for transfer id: " + message.getTransferId() +
                        " (source: " + message.getMessageSource() + ")");

                getBluetoothMessageController().save(message, deviceMacAddress);

                sliceAndSendMessage(message);
            }

            @Override
            public void visit(LogMessage message) {
                log("Sending LOG (transfer id: " + message.getTransferId() + ")");

                getBluetoothMessageController().save(message, deviceMacAddress);

                sliceAndSendMessage(message);
            }
        });
    }

    /**
     * Builds a payload-free frame carrying the acked slice number and total, with zero sizes, and
     * hands it to sendDataToSky under ALIVE_LOCK.
     */
    private void sendAckMessage(AckMessage message) {
        synchronized (ALIVE_LOCK) {
            final DetailedProtocolMessage protocolMessage = new DetailedProtocolMessage(
                    0,
                    0,
                    message.getSliceNumber(),
                    message.getTotalSlices(),
                    new byte[0],
                    message.getTransferId(),
                    message.getCallbackId(),
                    message.canCauseOutOfSync(),
                    message.getMessageSource(),
                    message.getUniqueId()
            );

            protocolMessage.setOriginalDataInString("TransferId: " + message.getTransferId() + ", Source: " + message.getMessageSource() + ", " + message.getOriginalStringData());

            sendDataToSky(protocolMessage, message.isNormalPrio(), message.expectAck(), message.sendDirect());
        }
    }

    /**
     * An alive is always a single empty slice, 1 of 1, with zero sizes.
     */
    private void sendAliveMessage(AliveMessage message) {
        synchronized (ALIVE_LOCK) {
            final DetailedProtocolMessage protocolMessage = new DetailedProtocolMessage(
                    0,
                    0,
                    (short) 1,
                    (short) 1,
                    new byte[]{},
                    message.getTransferId(),
                    message.getCallbackId(),
                    message.canCauseOutOfSync(),
                    message.getMessageSource(),
                    message.getUniqueId()
            );

            protocolMessage.setOriginalDataInString("TransferId: " + message.getTransferId() + ", Source: " + message.getMessageSource() + ", " + message.getOriginalStringData());

            sendDataToSky(protocolMessage, message.isNormalPrio(), message.expectAck(), message.sendDirect());
        }
    }

    /**
     * Zips the payload, cuts it into slices of at most MAX_SLICE_SIZE and sends each slice as its
     * own frame with the same transfer id and unique id.
     */
    private void sliceAndSendMessage(Message message) {
        if (message == null) {
            return;
        }

        // Messages reloaded from storage may carry no payload yet, so it is loaded from the
        // controller on demand.
        if (message.getData() == null)
            getBluetoothMessageController().loadMessageData(message);

        final byte[] data = message.getData();
        // A message whose payload still cannot be found is removed from storage so it is not
        // reloaded again.
        if (data == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SKY, "Error happens while trying to slice and send data for message: " + message.getUniqueId() + " (source: " + message.getMessageSource() + ", type: " + message.getClass().getSimpleName() + "): data is null");
            getBluetoothMessageController().remove(message.getUniqueId());
            return;
        }

        final int dataLen = data.length;
        // The header records the unzipped length, used by the receiver to size its buffer, while
        // each slice carries its own zipped length.
        final byte[] zippedData = EncodeZipUtility.zipdata(data);
        final byte[][] slices = slicer.sliceData(zippedData);

        // Holding ALIVE_LOCK for the whole loop keeps all slices of one message together relative
        // to other senders and the alive thread.
        synchronized (ALIVE_LOCK) {
            // Slice numbers start at 1 and are shorts; for 600000 zipped bytes, chunks of 250000
            // give slices 1/3, 2/3 and 3/3.
            for (short i = 1, len = (short) slices.length; i <= len; i++) {
                final ProtocolMessage protocolMessage = new DetailedProtocolMessage(
                        slices[i - 1].length,
                        dataLen,
                        i,
                        len,
                        slices[i - 1],
                        message.getTransferId(),
                        message.getCallbackId(),
                        message.canCauseOutOfSync(),
                        message.getMessageSource(),
                        message.getUniqueId()
                );

                ((DetailedProtocolMessage) protocolMessage).setOriginalDataInString("TransferId: " + message.getTransferId() + ", Source: " + message.getMessageSource() + ", " + message.getOriginalStringData());

                log("Sending slice " + i + "/" + len + " for transfer id: " + message.getTransferId() + " messageid: " + message.getUniqueId());
                sendDataToSky(protocolMessage, message.isNormalPrio(), message.expectAck(), message.sendDirect());
            }
        }
    }

    /**
     * When connected, direct messages go out at once if they are a first slice, while later direct
     * slices get HIGH priority in the queue; other messages are queued NORMAL or LOWEST. When not
     * connected, messages are only kept for protocol 6 and above.
     */
    private void sendDataToSky(final ProtocolMessage protocolMessage, boolean isNormalPrio, boolean expectAck, boolean sendDirect) {
        if (communicationType.isConnected()) {
            if (sendDirect) {
                // Only the first slice of a direct message is written at once; the remaining
                // slices wait for the alive thread to release them after acks.
                if (protocolMessage.getCurrentSlice() != 1) {
                    MessagePriority messagePriority = MessagePriority.HIGH;
                    queueManager.addMessage(protocolMessage, messagePriority);
                } else {
                    if (protocolMessage != null && !protocolMessage.getMessageSource().equals("LOGGING")) {
                        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "sendDataToSky() added in internalSendData called Message TransferId: " + protocolMessage.getTransferId() + " MessageSource: " + protocolMessage.getMessageSource() + " Expecting ACK: " + expectAck);
                    }

                    // A direct write counts as traffic, so the alive thread's idle timer is reset
                    // right after.
                    internalSendData(protocolMessage, expectAck);
                    if (aliveThread != null) {
                        aliveThread.notifyDataSent();
                    }
                }
            }
            else
            {
                MessagePriority messagePriority = isNormalPrio ? MessagePriority.NORMAL : MessagePriority.LOWEST;
                queueManager.addMessage(protocolMessage, messagePriority);
            }
        } else if (ProtocolVersions.from(6)) {
            // Offline messages are kept only when the device being connected to matches the last
            // stored device, compared ignoring case.
            final String connectionTryString = ObcCommunicationControl.getInstance().getConnectionTryString();
            final String lastDeviceString = SharedPreferencesUtility.getLastDevice(FlexApplication.getAppContext());

            log("SendDataToSky while not connected, checking if really connected: " + connectionTryString + " compared to " + lastDeviceString);

            // Check previously connected device.
            if (connectionTryString.equalsIgnoreCase(lastDeviceString)) {

                // Report only once.
                if (reportFailedMessage(protocolMessage.getUniqueMessageId())) {
                    // Messages that can cause out-of-sync get NORMAL priority, others LOWEST;
                    // "StartActivity" is raised to HIGHEST.
                    MessagePriority messagePriority = protocolMessage.isCanCauseOutOfSync() ? MessagePriority.NORMAL : MessagePriority.LOWEST;

                    if(protocolMessage.getMessageSource().equals("StartActivity")){
                        messagePriority = MessagePriority.HIGHEST;
                    }
                    // Kept in the out-of-range queue, and only when reportFailedMessage accepts
                    // this unique id; otherwise the offline message is not queued here.
                    queueManager.addOutOfRangeMessage(protocolMessage, messagePriority);
                }
            }
        }
    }

    /**
     * Encodes and writes one frame, records it for ack tracking if needed and updates the sent-id
     * state that shouldDataBeSent reads; a null encoding returns before any state changes.
     */
    private void internalSendData(final ProtocolMessage message, boolean expectAck) {
        final byte[] btData = ProtocolMessageEncoder.generateMessage(message);
        if (btData == null) {
            return;
        }

        // Only messages expecting an ack join the ack queue, and only those with a payload set
        // mbLastData.
        if (expectAck) {

            log("InternalSendData: ACK expected, so adding message " + message.getMessageSource() + " message:  messageID = " + message.getUniqueMessageId() + " with transferid " + message.getTransferId() + " to ackqueue size " + message.getData().length);
            queueManager.addMessageToAckQueue(message);
            if (message.getData().length != 0) {
                mbLastData = true;
            }
        }

        if (message != null && !message.getMessageSource().equals("LOGGING")) {
            logFlexLogs("InternalSendData: Writing direct to  BT socket " + message.getMessageSource() + " message:  messageID = " + message.getUniqueMessageId() + " with transferid " + message.getTransferId() + " to ackqueue size " + message.getData().length);
        }

        String originalStringData = null;

        if (message instanceof DetailedProtocolMessage) {
            originalStringData = ((DetailedProtocolMessage) message).getOriginalDataInString();
        }

        this.communicationType.write(btData, originalStringData);

        // The stored copy is removed once the last slice has been written, not when its ack
        // arrives.
        if (message.isLastSlice()) {
            getBluetoothMessageController().remove(message.getUniqueId());
        }

        log("InternalSendData: updating miPreviousSentTransferId to iTransferId: " + message.getTransferId() + " while miPreviousTransferId is " + miPreviousTransferId);
        // Records what was just sent; these fields decide whether the alive thread may release the
        // next queued slice.
        miPreviousSentTransferId = message.getTransferId();
        msPreviousSentSlice = message.getCurrentSlice();
        // Setting -1 makes msPreviousSlice differ from msPreviousSentSlice until an ack or alive
        // copies it back, which holds further slices of the same id.
        msPreviousSlice = -1; //a message is sent, so we are definitely not at previous slice anymore.
        msMaxSentSlice = message.getTotalSlices();
    }

    /**
     * Releases the consumer, producer, alive thread and link; setupCommunication calls it first,
     * and both are synchronized on this object.
     */
    @Override
    public synchronized void stop() {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "stop");

        if (messageQueue != null) {
            try {
                // A poison pill is queued so a consumer blocked on the queue can wake and end even
                // before its interrupt is seen.
                messageQueue.put(new PoisonPillMessage(null, -1, MessagePriority.HIGH));
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "Exception while putting a message on the queue", e);
                Thread.currentThread().interrupt();
            }
            messageQueue = null;
        }


        if (messageConsumerThread != null) {
            // Fields are nulled after interrupting so startMessageConsumer and startAliveThread
            // build fresh threads on the next setup.
            messageConsumerThread.interrupt();
            messageConsumerThread = null;
            messageConsumer = null;
        }

        if (messageProducer != null) {
            messageProducer = null;
        }

        // Clearing runForrestRun and interrupting are both needed, because the alive loop only
        // ends when the flag is false and an interrupt is seen.
        if (aliveThread != null) {
            if (aliveThread.runForrestRun) {
                aliveThread.runForrestRun = false;
            }

            aliveThread.interrupt();
            aliveThread = null;
        }

        if (communicationType != null)
            communicationType.stop();
    }

    @Override
    public ObcCommunicationType getCommunicationType() {
        return communicationType;
    }

    /**
     * Returns the last received transfer id; outgoing alives and queued data reuse it rather than
     * counting up.
     */
    @Override
    public int getNewTransferIdForSending() {
        return miPreviousTransferId;
    }

    /**
     * Runs the alive thread's disconnect, which also notifies the queue manager; nothing happens
     * when no alive thread exists.
     */
    @Override
    public void forceDisconnect() {
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "forceDisconnect");
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "forceDisconnect");
        if (aliveThread != null) aliveThread.disconnect();
    }

    @Override
    public void clearOutOfRange() {
        queueManager.clearOutOfRangeQueues();
    }

    /**
     * Deletes the stored messages for the current target device; the in-memory queues are left as
     * they are.
     */
    @Override
    public void clearMessageQueue() {
        final String deviceMacAddress = communicationType.getTargetDeviceMacAddress();
        if (deviceMacAddress != null) {
            getBluetoothMessageController().removeForTargetDevice(deviceMacAddress);
        }
    }

    /**
     * Null when no communication type is set.
     */
    @Override
    public String getCurrentDeviceMacAddress() {
        return communicationType != null ? communicationType.getTargetDeviceMacAddress() : null;
    }

    /**
     * Created lazily on first use and then reused.
     */
    private BluetoothMessageController getBluetoothMessageController() {
        if (bluetoothMessageController == null) {
            bluetoothMessageController = new BluetoothMessageControllerImpl();
        }
        return bluetoothMessageController;
    }

    /**
     * Logs the five fields shouldDataBeSent compares plus the queue sizes, before a message is
     * taken from the queue.
     */
    private void logCheckSendData() {
        log("CheckSendData: previousSentTransferId=" + miPreviousSentTransferId +
                ", previousTransferId=" + miPreviousTransferId +
                ", previousSlice=" + msPreviousSlice +
                ", previousSentSlice=" + msPreviousSentSlice +
                ", maxSentSlice=" + msMaxSentSlice);

        queueManager.logQueueSizes();
    }

    /**
     * Logs the state once a queued message was actually taken for sending.
     */
    private void logSendData() {
        log("CheckSendData sent data: previousSentTransferId=" + miPreviousSentTransferId +
                ", previousTransferId=" + miPreviousTransferId +
                ", message in the queue; previousSlice=" + msPreviousSlice +
                ", previousSentSlice=" + msPreviousSentSlice);

        queueManager.logQueueSizes();
    }

    /**
     * Polls every 500 ms while the link is connected: enforces the first-message and alive
     * timeouts, sends ALIVE after idle periods and releases queued messages when the protocol
     * state allows.
     */
    class AliveThread extends Thread {
        final String TAGT = "AliveThread";
        final DecimalFormat decimalFormat = new DecimalFormat("#0");
        /**
         * Cleared by stop; together with an interrupt it ends the run loop.
         */
        boolean runForrestRun = true;
        /**
         * Time of the last data received or sent; both directions reset it through dataReceived
         * and notifyDataSent.
         */
        double lastTickCount = System.currentTimeMillis();
        boolean bSendAlive = true;
        /**
         * Time of the last ALIVE sent; compared against the alive timeout once bSendAlive is
         * false.
         */
        double lastSendTickCount = System.currentTimeMillis();

        /**
         * The thread lowers its own priority and prefixes its name before looping.
         */
        @Override
        public void run() {
            android.os.Process.setThreadPriority(1);
            String name = Thread.currentThread().getName();
            Thread.currentThread().setName("AliveThread_" + name);

            int counter = 0;

            LogUtility.log(TAGT, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Starting " + TAGT + ", thread name: " + Thread.currentThread().getName());

            // Keeps looping while the flag is set or no interrupt has been seen, so both must
            // change to end it.
            while ((runForrestRun) || (!this.interrupted())) {
                try {
                    sleep(500);
                } catch (InterruptedException ex) {
                    Log.e(TAGT, "Sleep interrupted", ex);
                    // The caught interrupt clears the thread's interrupt flag, so it is set again
                    // for the loop condition to find.
                    this.interrupt();
                }

                // Nothing happens while disconnected, so no timeout can fire without a link.
                if (communicationType != null && communicationType.isConnected()) {
                    synchronized (ALIVE_LOCK) {
                        // Logs the state about every 5 seconds, once every ten 500 ms ticks.
                        if (counter % 10 == 0) {
                            LogUtility.log(TAGT, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "running (counter=" + counter + ") - checkFirstMessage=" + mbCheckFirstMessage + ", sendAlive=" + bSendAlive + ", time since last alive=" + decimalFormat.format(System.currentTimeMillis() - lastTickCount) + "ms (aliveTimeout=" + ALIVE_TIMEOUT_MILLIS + "ms)");
                        }
                        counter++;

                        if (mbCheckFirstMessage) {
                            if (lastTickCountExceededRetryTimeout()) {
                                LogUtility.log(TAGT, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "No message has been received since connecting => disconnecting");
                                disconnect();
                            }
                        }

                        // Runs on every connected tick before the alive checks, so a queued
                        // message sent here also resets the idle timer.
                        checkSendData();

                        if (bSendAlive) {
                            // With last traffic at t=0, the ALIVE goes out on the first tick after
                            // t=90 s, or at once when mbFirstAliveAfterData asks for it.
                            if (lastTickCountExceededAliveTimeout() || mbFirstAliveAfterData) {
                                LogUtility.log(TAGT, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Sending ALIVE " + mbFirstAliveAfterData);

                                sendAlive();
                                // bSendAlive stays false until traffic in either direction re-arms
                                // it, so only one ALIVE is outstanding at a time.
                                bSendAlive = false;
                                mbFirstAliveAfterData = false;
                                lastSendTickCount = System.currentTimeMillis();
                            }
                        }

                        // If an ALIVE was sent at t=90.5 s and no traffic re-arms bSendAlive, the
                        // link is dropped on the first tick after t=180.5 s.
                        if (!bSendAlive) {
                            if (lastSendTickCountExceededAliveTimeout()) {
                                LogUtility.log(TAGT, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "No ALIVE was received after sending an ALIVE to sky");
                                disconnect();
                            }
                        }
                    }
                }
            }

            LogUtility.log(TAGT, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "AliveThread interrupted, thread name: " + Thread.currentThread().getName());
        }

        /**
         * True once more than 15 s passed since the last traffic.
         */
        private boolean lastTickCountExceededRetryTimeout() {
            return (System.currentTimeMillis() - lastTickCount) > ALIVE_RETRY_TIMEOUT_MILLIS;
        }

        private boolean lastTickCountExceededAliveTimeout() {
            return (System.currentTimeMillis() - lastTickCount) > ALIVE_TIMEOUT_MILLIS;
        }

        private boolean lastSendTickCountExceededAliveTimeout() {
            return (System.currentTimeMillis() - lastSendTickCount) > ALIVE_TIMEOUT_MILLIS;
        }

        /**
         * Takes the next message only when shouldDataBeSent allows and some queue has data, and a
         * taken message is sent expecting an ack.
         */
        private void checkSendData() {
            ProtocolMessage message = null;
            if (shouldDataBeSent() && queueManager.anyQueueHasData()) {
                logCheckSendData();
                // The first-alive flag is passed on so the queue manager can choose its messages
                // based on it.
                message = queueManager.getMessage(mFirstAliveReceived);

                // Queues had data but no message was returned, so a data sync is requested
                // instead.
                if (message == null) {
                    ObcCommunicationControl.getInstance().syncData(false);
                }
            }

            if (message != null) {
                logSendData();

                // The queued message is restamped with the last received transfer id just before
                // it is written.
                message.setTransferId(getNewTransferIdForSending());
                internalSendData(message, true);
                notifyDataSent();
            }
        }

        /**
         * Method to determine if data should be sent or not.
         * This is the case if and only if one of following conditions is fullfilled:
         * -) The transfer ID of the last message sent is lower than transfer ID of the last message received.
         * This means we need to send all messages after the last one received:
         * <p>
         * [Last sent: 9] [Last received: 10] -> Next message should be x10
         * <p>
         * -) The transfer ID of the last message sent is equal to the transfer ID of the last message received,
         * but there are still messages send with smaller chunk of a message:
         * <p>
         * [Last sent: chunk 10 of 21 (x10-10)] [Last received: no message for this ID] and
         * [Another queue: chunk 1 of 1 (x11-1)]                                        -> Next message should be x10 chunk 11 of 21
         * <p>
         * or the last message is larger than chunk size.
         * <p>
         * If none of above is fulfilled, no message will be sent.
         */
        private boolean shouldDataBeSent() {
            // For example sent id 9 and received id 10 gives true; equal ids with both slices at
            // 10 and a 21-slice message also gives true, while a 1-slice message or a -1 previous
            // slice after a write gives false.
            return miPreviousSentTransferId < miPreviousTransferId
                    || (miPreviousSentTransferId == miPreviousTransferId
                    && msPreviousSlice == msPreviousSentSlice
                    && msMaxSentSlice != 1
                    && msMaxSentSlice != msPreviousSlice);
        }

        /**
         * Clears the first-message check and resets the queue manager before the link is dropped.
         */
        void disconnect() {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Disconnecting");

            mbCheckFirstMessage = false;
            // The queue manager reacts to the disconnect before the link itself is closed.
            queueManager.onDisconnect();

            communicationType.disconnect();
        }

        /**
         * Any received bytes re-arm ALIVE sending and restart the idle timer.
         */
        void dataReceived() {
            bSendAlive = true;
            updateLastTickCount();
            LogUtility.log(TAGT, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Data received, updated last tick count to: " + decimalFormat.format(lastTickCount));
        }

        /**
         * Outgoing writes count as traffic too, so a busy sender does not send ALIVEs.
         */
        void notifyDataSent() {
            bSendAlive = true;
            updateLastTickCount();
            LogUtility.log(TAGT, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Data sent, updated last tick count to: " + decimalFormat.format(lastTickCount));
        }

        private void updateLastTickCount() {
            lastTickCount = System.currentTimeMillis();
        }
    }

    /**
     * Writes at maximum level under the protocol log type, while logFlexLogs below writes at
     * normal level under the general type.
     */
    private void log(String logString) {
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, logString);
    }

    private void logFlexLogs(String logString) {
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, logString);
    }
}
