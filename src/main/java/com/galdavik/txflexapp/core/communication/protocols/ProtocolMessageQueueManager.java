/*
 * Sorts outgoing protocol messages into priority send queues, an acknowledgement queue and two
 * out-of-range queues, and hands them to the sender one at a time. Producers call addMessage while
 * connected and addOutOfRangeMessage while not. The sender pulls with getMessage, parks each sent
 * message with addMessageToAckQueue, and clears it with checkAckQueue when an ack with its
 * transfer id arrives. On disconnect or pairing change, pending messages are reported failed
 * through the Callback, and those the callback keeps move to the out-of-range queues, with a data
 * sync requested for messages that can cause out-of-sync. All queues are concurrent collections
 * shared between callers without explicit locking.
 */
package com.galdavik.txflexapp.core.communication.protocols;

import android.os.Build;

import com.galdavik.txflexapp.constants.GlobalConstants;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;
import com.galdavik.txflexapp.core.communication.bluetooth.ProtocolMessage;
import com.galdavik.txflexapp.core.communication.callback.UniqueMessageIdCallbackRepository;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ProtocolMessageQueueManager
{
   private static final String LOG_TAG = ProtocolMessageQueueManager.class.getSimpleName();

   /**
    * Messages already sent and waiting for an ack; checkAckQueue matches them by transfer id and
    * drops entries whose data is empty.
    */
   private final ConcurrentLinkedQueue<ProtocolMessage> ackQueue = new ConcurrentLinkedQueue<>();
   private final ConcurrentLinkedQueue<ProtocolMessage> sendQueue = new ConcurrentLinkedQueue<>();
   /**
    * Holds both LOW and LOWEST messages; the two priorities are not told apart once queued.
    */
   private final ConcurrentLinkedQueue<ProtocolMessage> lowestPrioSendQueue = new ConcurrentLinkedQueue<>();

   /**
    * Filled with HIGHEST, HIGH and NORMAL messages while not connected, and with failed messages
    * on disconnect or pairing change; entries are kept unique by unique message id.
    */
   private final ConcurrentLinkedQueue<ProtocolMessage> outOfRangeQueue = new ConcurrentLinkedQueue<>();
   private final ConcurrentLinkedQueue<ProtocolMessage> outOfRangeLowestPrioQueue = new ConcurrentLinkedQueue<>();
   /**
    * Declared as the Queue interface because its concrete type depends on the API level; on
    * Lollipop and above it is a deque so HIGHEST messages can be pushed to the front.
    */
   private final Queue<ProtocolMessage> prioSendQueue;

   private final Callback callback;

   ProtocolMessageQueueManager(final Callback callback)
   {
      this.callback = callback;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      {
         prioSendQueue = new ConcurrentLinkedDeque<>();
      }
      else
      {
         prioSendQueue = new ConcurrentLinkedQueue<>();
      }
   }

   /**
    * HIGHEST and HIGH share prioSendQueue, HIGHEST at the head and HIGH at the tail. For example,
    * queue [A, B] plus HIGHEST C gives [C, A, B], and a later HIGHEST D gives [D, C, A, B], so
    * successive HIGHEST messages leave in reverse order of adding.
    */
   void addMessage(final ProtocolMessage msg, final MessagePriority priority)
   {
      switch (priority)
      {
         case HIGHEST:
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "Adding message " + msg.getMessageSource() + " to Highest prio queue " +
                            "with transfer id " + msg.getTransferId() + " (slice: " + (int) msg.getCurrentSlice() + "/" + (int) msg.getTotalSlices() + ")");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
               ((ConcurrentLinkedDeque<ProtocolMessage>)prioSendQueue).addFirst(msg);
            }
            else
            {
               // Without a deque the head insert is done by copying the queue to a list, inserting
               // at index 0, then clearing and refilling the queue in the new order.
               final List<ProtocolMessage> messageList = new ArrayList<>(prioSendQueue);
               messageList.add(0, msg);
               prioSendQueue.clear();
               prioSendQueue.addAll(messageList);
            }
            break;
         case HIGH:
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                    "Adding message " + msg.getMessageSource() + " to prio queue " +
                            "with transfer id " + msg.getTransferId() + " (slice: " + (int) msg.getCurrentSlice() + "/" + (int) msg.getTotalSlices() + ")");
            prioSendQueue.add(msg);
            break;
         case NORMAL:
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                    "Adding message " + msg.getMessageSource() + " to normal prio queue " +
                            "with transfer id " + msg.getTransferId() + " (slice: " + (int) msg.getCurrentSlice() + "/" + (int) msg.getTotalSlices() + ")");
            sendQueue.add(msg);
            break;
         case LOWEST:
         case LOW:
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                    "Adding message " + msg.getMessageSource() + " to lowest prio queue (lowestPrioSendQueue) " +
                            "with transfer id " + msg.getTransferId() + " (slice: " + (int) msg.getCurrentSlice() + "/" + (int) msg.getTotalSlices() + ")" + "before adding lowestPrioSendQueue QueueSize: " + lowestPrioSendQueue.size());
            lowestPrioSendQueue.add(msg);
            break;
      }
   }

   /**
    * Routes a message that could not be sent because there is no connection. For the three upper
    * priorities a sync is requested before queuing. LOW and LOWEST messages with empty data are
    * dropped without being queued or logged.
    */
   void addOutOfRangeMessage(final ProtocolMessage msg, final MessagePriority priority)
   {
      switch (priority)
      {
         case HIGHEST:
         case HIGH:
         case NORMAL:
            ObcCommunicationControl.getInstance().syncData(true);
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                    "Not connected so adding message " + msg.getMessageSource() + " to the out of range queue " +
                            "to be sent when coming back in range");
            addMessageToOutOfRangeQueue(msg, outOfRangeQueue);
            break;

         case LOW:
         case LOWEST:
            if (msg.getData().length > 0)
            {
               LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                       "Not connected so adding message " + msg.getMessageSource() + " to the lowest prio out of range queue " +
                               "to be sent when coming back in range");
               addMessageToOutOfRangeQueue(msg, outOfRangeLowestPrioQueue);
            }
            break;
      }
   }

   /**
    * The whole ack queue is logged on every add, so the log shows its contents after each send.
    */
   void addMessageToAckQueue(final ProtocolMessage message)
   {
      ackQueue.add(message);
      logCurrentAckQueue();
   }

   /**
    * Uses peek so each queue is only checked for a head element; ackQueue is not considered.
    */
   boolean anyQueueHasData()
   {
      return outOfRangeQueue.peek() != null ||
              sendQueue.peek() != null ||
              prioSendQueue.peek() != null ||
              lowestPrioSendQueue.peek() != null ||
              outOfRangeLowestPrioQueue.peek() != null;
   }

   /**
    * Uses size, which on ConcurrentLinkedQueue walks every element, so it costs more than
    * anyQueueHasData. It also ignores ackQueue.
    */
   boolean areAllQueuesEmpty()
   {
      return prioSendQueue.size() == 0 &&
              sendQueue.size() == 0 &&
              lowestPrioSendQueue.size() == 0 &&
              outOfRangeQueue.size() == 0 &&
              outOfRangeLowestPrioQueue.size() == 0;
   }

   /**
    * Takes the next message in this order: prioSendQueue, sendQueue, outOfRangeQueue, then
    * outOfRangeLowestPrioQueue and lowestPrioSendQueue. The message's priority is set to 1, 2 or 3
    * on the way out, and null is returned when nothing is available.
    */
   public ProtocolMessage getMessage(boolean searchOutOfSyncAllowed)
   {
      // Take one message from queue.
      ProtocolMessage nextMessage = prioSendQueue.poll();
      if (nextMessage == null)
      {
         nextMessage = sendQueue.poll();
         if (nextMessage == null)
         {
            // outOfRangeQueue is only drained when the connection is CONNECTED and the caller
            // allows it; otherwise it is skipped and the lowest queues are tried.
            if (!outOfRangeQueue.isEmpty() && ConnectionState.CONNECTED == ObcCommunicationControl.getInstance().getConnectionState() && searchOutOfSyncAllowed)
            {
               LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                       "try to take message from outOfRangeQueue because connection restored");
               nextMessage = outOfRangeQueue.poll();
            }
            if (nextMessage == null)
            {
               nextMessage = getLowestPrioMessage();
            }
            else
            {
               // Messages taken from outOfRangeQueue go out with priority 2, between the send
               // queues (1) and the lowest queues (3).
               nextMessage.setPriority(2);
            }
         }
         else
         {
            logMessageInfo(nextMessage, "outOfRangeQueue");
            nextMessage.setPriority(1);
         }
      }
      else
      {
         logMessageInfo(nextMessage, "prioSendQueue");
         nextMessage.setPriority(1);
      }
      return nextMessage;
   }

   /**
    * Walks the ack queue in insertion order and returns true when no entry with the given transfer
    * id is found. The first non-matching entry met before a match is resent and moved to the tail;
    * later non-matching entries stay in place. Example with [T5, T6, T7] and id 7: T5 is resent,
    * T6 is left, T7 is removed, giving [T6, T5] and false. With id 9: T5 is resent, giving [T6,
    * T7, T5] and true.
    */
   boolean checkAckQueue(final int transferId)
   {

      final Iterator<ProtocolMessage> ackIterator = ackQueue.iterator();
      LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "CheckAckQueue ack queue size: " + ackQueue.size());
      // stays true unless an ack for the given transfer id is found
      boolean ackNotReceived = true;
      boolean resent = false;
      ProtocolMessage ackMessage = null;
      // check if we receive the ack message
      while (ackIterator.hasNext())
      {
         final ProtocolMessage messageToCheck = ackIterator.next();
         LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "In the Ack queue: message " + messageToCheck.getMessageSource() + " transferid " + messageToCheck.getTransferId() + " size " + messageToCheck.getData().length + " slice " + (int) messageToCheck.getCurrentSlice());
         // Entries with no data are removed whenever they are met, so they never count as a match
         // and are never resent.
         if (messageToCheck.getData().length == 0)
         {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "CheckAckQueue: removing alive message with transferid " + messageToCheck.getTransferId());
            ackIterator.remove();
            continue;
         }

         if (messageToCheck.getTransferId() == transferId)
         {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "CheckAckQueue: ACK received on Transferid " + transferId + ", remove this message from ACK queue and report as a success if currentslice " + (int) messageToCheck.getCurrentSlice() + " equals maxslice " + (int) messageToCheck.getTotalSlices());
            // Handle acknowledge here.
            ackNotReceived = false;
            // Report success for last slice of message.
            if (messageToCheck.isLastSlice())
            {
               // Success is reported only for the last slice, so a multi-slice message reports
               // success once, on its final ack.
               callback.reportSuccessMessage(messageToCheck.getUniqueMessageId());
            }

            ackIterator.remove();
            break;
         }
         else if (!resent)
         {
             // this is an ack message missed, resend
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "CheckAckQueue: ack was expected but not received so resending " + messageToCheck.getMessageSource() + " transferid " + messageToCheck.getTransferId() + " current slice " + (int) messageToCheck.getCurrentSlice() + " max slice " + (int) messageToCheck.getTotalSlices());
            resent = true;
            callback.resendMessage(messageToCheck);
            ackMessage = messageToCheck;
            // Removal uses the iterator, which ConcurrentLinkedQueue supports during traversal.
            ackIterator.remove();
         }
         else
         {
            // executed from the second time in this loop during 1 run
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "CheckAckQueue: still in the queue: " + messageToCheck.getMessageSource() + " transferid " + messageToCheck.getTransferId());
         }
      }
      if (ackMessage != null)
      {
         // re-add to queue
         LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "CheckAckQueue: adding AckMessage " + ackMessage.getMessageSource() + " with Transferid " + ackMessage.getTransferId() + " to ackqueue");
         // Re-adding after the loop rather than inside it keeps the weakly consistent iterator
         // from meeting the resent message again in the same pass.
         ackQueue.add(ackMessage);
      }

      return ackNotReceived;
   }

   /**
    * Every non-empty message waiting for an ack is reported failed. Those the callback keeps go to
    * outOfRangeQueue if they can cause out-of-sync, or to the lowest out-of-range queue if not.
    * One sync covers them all. The send queues are left untouched.
    */
   void onDisconnect()
   {
      LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Disconnecting, reporting failed on all messages in ACK queue");

      boolean needsSync = false;

      if (ackQueue.peek() == null)
      {
         // Nothing to report on an empty ack queue, so the clear at the end is skipped too.
         return;
      }

      for (final ProtocolMessage currentMessage : ackQueue)
      {
         if (currentMessage.getData().length == 0)
         {
            continue;
         }

         Log.d(LOG_TAG, "Disconnect, clearing ackmessages and adding to out of range " + currentMessage.getMessageSource() + " transferid " + currentMessage.getTransferId());
         final boolean addToOutOfRangeQueue = callback.reportFailedMessage(currentMessage.getUniqueMessageId());
         if (addToOutOfRangeQueue)
         {
            if (currentMessage.isCanCauseOutOfSync())
            {
               addMessageToOutOfRangeQueue(currentMessage, outOfRangeQueue);
               needsSync = true;
            }
            else
            {
               addMessageToOutOfRangeQueue(currentMessage, outOfRangeLowestPrioQueue);
            }
         }
         else
         {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "The message is not added to the out of range queue because it doesn't need to be resent");
         }
      }
      if (needsSync)
      {
         ObcCommunicationControl.getInstance().syncData(true);
      }

      // Cleared after the loop so that each message is still visible while it is reported and
      // moved.
      ackQueue.clear();
   }

   /**
    * Unlike onDisconnect, every kept ack message goes to outOfRangeQueue whatever its out-of-sync
    * flag, and a sync is requested only when an out-of-sync message is on its last slice. After
    * that, all three send queues are emptied into the out-of-range queues and callbacks with no
    * queued message are dropped.
    */
   void onPairingChanged()
   {
      if (ackQueue.peek() != null)
      {
         boolean needsSync = false;
         for (ProtocolMessage currentMessage : ackQueue)
         {
            if (currentMessage.getData().length == 0)
            {
               continue;
            }
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Pairing changed so adding " + currentMessage.getMessageSource() + " with transferid " + currentMessage.getTransferId() + " of ack queue to out of range queue cancausesync " + currentMessage.isCanCauseOutOfSync() + " uniqueid " + currentMessage.getUniqueMessageId());

            final boolean addToOutOfRangeQueue = callback.reportFailedMessage(currentMessage.getUniqueMessageId());
            if (addToOutOfRangeQueue)
            {
               addMessageToOutOfRangeQueue(currentMessage, outOfRangeQueue);
            }
            else
            {
               LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "The message is not added to the out of range queue because it doesn't need to be resent");
            }

            if (currentMessage.isCanCauseOutOfSync() &&
                    currentMessage.isLastSlice())
            {
               needsSync = true;
            }
         }

         if (needsSync)
         {
            ObcCommunicationControl.getInstance().syncData(true);
         }
      }
      // Runs even when the ack queue was empty, which is harmless since it is already empty then.
      ackQueue.clear();

      // High and normal messages go to outOfRangeQueue; the lowest queue goes to
      // outOfRangeLowestPrioQueue, matching where addOutOfRangeMessage would put them.
      onPairingChanged(prioSendQueue, "prio", outOfRangeQueue);
      onPairingChanged(sendQueue, "send", outOfRangeQueue);
      onPairingChanged(lowestPrioSendQueue, "lowest prio", outOfRangeLowestPrioQueue);

      removeOrphanedCallbacks();
   }

   /**
    * Passes false to syncData before dropping all out-of-range messages, where the other paths
    * that queue out-of-range messages pass true.
    */
   void clearOutOfRangeQueues()
   {
      ObcCommunicationControl.getInstance().syncData(false);
      outOfRangeQueue.clear();
      outOfRangeLowestPrioQueue.clear();
   }

   void logCurrentAckQueue()
   {
      final StringBuilder sb = new StringBuilder("Current ACK queue (size: " + ackQueue.size() + "): ");
      for (final ProtocolMessage currentMessage : ackQueue)
      {
         sb.append(GlobalConstants.lineSeparator())
                 .append(" - Message=").append(currentMessage.getMessageSource())
                 .append(", transferId=").append(currentMessage.getTransferId())
                 .append(", size=").append(currentMessage.getData().length)
                 .append(", slice=").append((int) currentMessage.getCurrentSlice());
      }
      LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, sb.toString());
   }

   void logQueueSizes()
   {
      LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
              "Queue sizes: prioSendQueue=" + prioSendQueue.size() + ", outOfRangeQueue=" + outOfRangeQueue.size() + ", sendQueue=" + sendQueue.size() + ", outOfRangeLowestPrioQueue=" + outOfRangeLowestPrioQueue.size() + ", lowestPrioSendQueue=" + lowestPrioSendQueue.size());
   }

   /**
    * Iterates over a toArray snapshot, so concurrent changes to the queue do not affect the scan.
    * Ids are compared with compareTo, so numerically equal BigIntegers match. The message's own
    * unique id must not be null, or compareTo throws.
    */
   private boolean checkMessagePresentInQueue(final ProtocolMessage message, final ConcurrentLinkedQueue<ProtocolMessage> queue)
   {
      final Object[] objects = queue.toArray();
      for (final Object object : objects)
      {
         final ProtocolMessage msg = ProtocolMessage.class.cast(object);
         if (msg != null && message.getUniqueMessageId().compareTo(msg.getUniqueMessageId()) == 0)
         {
            return true;
         }

      }
      return false;
   }

   /**
    * The parameter named outOfRangeQueue hides the field, so messages go to whichever queue the
    * caller passes. Unlike the ack loop, entries with empty data are not skipped, and any
    * out-of-sync message triggers a sync regardless of slice. The source queue is cleared even
    * when nothing was moved.
    */
   private void onPairingChanged(Queue<ProtocolMessage> queue, String queueName, ConcurrentLinkedQueue<ProtocolMessage> outOfRangeQueue)
   {
      if (queue.peek() != null)
      {
         boolean needsSync = false;
         for (ProtocolMessage currentMessage : queue)
         {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Pairing changed so adding " + currentMessage.getMessageSource() + " with transfer id " + currentMessage.getTransferId() + " of " + queueName + " queue to out of range queue "
                    + "(canCauseSync=" + currentMessage.isCanCauseOutOfSync() + ", uniqueId=" + currentMessage.getUniqueMessageId() + ")");

            final boolean addToOutOfRangeQueue = callback.reportFailedMessage(currentMessage.getUniqueMessageId());

            if (addToOutOfRangeQueue)
            {
               addMessageToOutOfRangeQueue(currentMessage, outOfRangeQueue);
            }
            else
            {
               LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "The message is not added to the out of range queue because it doesn't need to be resent");
            }

            if (currentMessage.isCanCauseOutOfSync())
            {
               needsSync = true;
            }
         }

         if (needsSync)
         {
            ObcCommunicationControl.getInstance().syncData(true);
         }
      }
      queue.clear();
   }

   /**
    * Collects every message in both out-of-range queues whose unique id is not zero and hands that
    * list to the callback repository. Messages with a zero id are left out of the list.
    */
   private void removeOrphanedCallbacks()
   {
      final ConcurrentLinkedQueue<ProtocolMessage> queue = new ConcurrentLinkedQueue<>();
      for (ProtocolMessage outOfRangeQueueMsg : outOfRangeQueue)
      {
         if (!BigInteger.ZERO.equals(outOfRangeQueueMsg.getUniqueMessageId()))
         {
            queue.add(outOfRangeQueueMsg);
            Log.d(LOG_TAG, "outOfRangeQueue " + outOfRangeQueueMsg.getUniqueMessageId());
         }
      }
      for (ProtocolMessage outOfRangeLowestPrioQueueMsg : outOfRangeLowestPrioQueue)
      {
         if (!BigInteger.ZERO.equals(outOfRangeLowestPrioQueueMsg.getUniqueMessageId()))
         {
            queue.add(outOfRangeLowestPrioQueueMsg);
            Log.d(LOG_TAG, "outOfRangeLowestPrioQueue " + outOfRangeLowestPrioQueueMsg.getUniqueMessageId());
         }
      }

      UniqueMessageIdCallbackRepository.getInstance().removeOrphanCallbacks(queue);
   }

   /**
    * outOfRangeLowestPrioQueue is drained before lowestPrioSendQueue and, unlike outOfRangeQueue,
    * without any connection check.
    */
   private ProtocolMessage getLowestPrioMessage()
   {
      ProtocolMessage nextMessage = outOfRangeLowestPrioQueue.poll();
      if (nextMessage == null)
      {
         nextMessage = lowestPrioSendQueue.poll();
      }

      if (nextMessage != null)
      {
         nextMessage.setPriority(3); //lowest prio
         // Overwrites the message source of every message taken from either lowest queue, so its
         // original source is lost.
         nextMessage.setMessageSource("LogSync");
      }

      return nextMessage;
   }

   private void logMessageInfo(ProtocolMessage message, String queueName)
   {
      LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
              "Message present in " + queueName + ", source=" + message.getMessageSource() + ", id=" + message.getTransferId() +
                      ", slice=" + (int) message.getCurrentSlice() + "/" + (int) message.getTotalSlices());
   }

   /**
    * Logs from a toArray snapshot so the listing cannot fail under concurrent changes.
    */
   private void logOutOfRangeMessages(ConcurrentLinkedQueue<ProtocolMessage> queue)
   {
      final Object[] objects = queue.toArray();
      for (final Object o : objects)
      {
         final ProtocolMessage msg = ProtocolMessage.class.cast(o);
         if (msg != null)
         {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT, "Found out of range message: " + msg.getMessageSource() + ", TransferID: " + msg.getTransferId() + ", unique message id=" + msg.getUniqueMessageId());
         }
      }
   }

   /**
    * Logs the target queue's contents and then adds the message only if no entry has the same
    * unique id. A duplicate is ignored, and the copy already queued keeps its place.
    */
   private void addMessageToOutOfRangeQueue(ProtocolMessage currentMessage, ConcurrentLinkedQueue<ProtocolMessage> queue)
   {
      logOutOfRangeMessages(queue);
      final boolean isMessagePresentInQueue = checkMessagePresentInQueue(currentMessage, queue);
      if (!isMessagePresentInQueue)
      {
         Log.d(LOG_TAG, "Add message " + currentMessage.getUniqueMessageId() + " source: " + currentMessage.getMessageSource() + " transferid " + currentMessage.getTransferId() + "to out of range queue");
         queue.add(currentMessage);
      }
   }

   /**
    * Implemented by the owner of this manager and called while messages are being processed.
    * resendMessage is used by checkAckQueue for the oldest unacknowledged entry.
    * reportFailedMessage returns whether the message should be kept in an out-of-range queue.
    * reportSuccessMessage fires when a last slice is acknowledged.
    */
   public interface Callback
   {
      void resendMessage(final ProtocolMessage message);

      boolean reportFailedMessage(final BigInteger uniqueMessageId);

      void reportSuccessMessage(final BigInteger uniqueMessageId);
   }

}
