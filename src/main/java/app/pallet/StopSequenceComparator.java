/*
 * Orders Trip objects by startTime and then planningId, ignoring orderId; compare casts both
 * arguments to Trip.
 */
package app.pallet;

import java.util.Comparator;

public class StopSequenceComparator implements Comparator {
    public int compare(Object first, Object second) {
        return this.compareStopSequences((Trip) first, (Trip) second);
    }

    public int compareStopSequences(Trip stop1, Trip stop2) {
        int cmp = Long.compare(stop1.getStartTime(), stop2.getStartTime());
        if (cmp == 0) {
            cmp = Long.compare(stop1.getPlanningId(), stop2.getPlanningId());
        }
        return cmp;
    }
}
