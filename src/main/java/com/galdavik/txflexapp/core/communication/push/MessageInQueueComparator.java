package com.galdavik.txflexapp.core.communication.push;

import java.util.Comparator;

/**
 * This class compares 2 messages from the queue.
 */
public final class MessageInQueueComparator implements Comparator<MessageInQueue> {

    /**
     * Compare 2 messages based on sequence numbers, then on part numbers.
     *
     * @param message1 first msg
     * @param message2 second msg
     */
    @Override
    public int compare(MessageInQueue message1, MessageInQueue message2) {
        // Sorts ascending by sequence, then by part. Equal sequence and part compare as 0.
        // Unparsable messages carry 0/0, so they sort first.
        if (message1.getSequenceId() > message2.getSequenceId()) {
            return 1;
        } else if (message1.getSequenceId() < message2.getSequenceId()) {
            return -1;
        } else {
            if (message1.getSequenceId() == message2.getSequenceId()) {
                if (message1.getPart() > message2.getPart())
                    return 1;
                else if (message1.getPart() < message2.getPart())
                    return -1;
                else
                    return 0;
            } else {
                return 0;
            }
        }
    }
}
