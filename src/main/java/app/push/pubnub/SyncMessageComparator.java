/*
 * Orders SyncMessages ascending by transfer id, then by current sequence, through the raw
 * Comparator interface.
 */
package app.push.pubnub;

import java.util.Comparator;

/**
 * Comparator class to compare two SyncMessages with each other.
 */
public final class SyncMessageComparator implements Comparator  {

    /**
     * With pairs of (transfer id, sequence), (5,2) sorts before (5,3) and after (4,9), and equal
     * pairs give 0.
     */
    public int compareSyncMessages(SyncMessage o1, SyncMessage o2) {

        if(o1.getTransferId() > o2.getTransferId())
        {
            return 1;
        }
        else if(o1.getTransferId() < o2.getTransferId())
        {
            return -1;
        }
        else
        {
            if(o1.getTransferId() == o2.getTransferId())
            {
                if(o1.getCurrentSequence() > o2.getCurrentSequence())
                {
                    return 1;
                }
                else if(o1.getCurrentSequence() < o2.getCurrentSequence())
                {
                    return -1;
                }
            }
        }

        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSyncMessages((SyncMessage)o1, (SyncMessage)o2);
    }
}
