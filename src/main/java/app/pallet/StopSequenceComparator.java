package app.pallet;

import java.util.Comparator;

/**
 * Orders trips by start time and ignores orderId. Ties are broken by planning id.
 */
public class StopSequenceComparator implements Comparator {
    public int compare(Object obj1, Object obj2) {
        return this.compareStopSequences((Trip) obj1, (Trip) obj2);
    }

    public int compareStopSequences(Trip stop1, Trip stop2) {
        int cmp = Long.compare(stop1.getStartTime(), stop2.getStartTime());
        if (cmp == 0) {
            cmp = Long.compare(stop1.getPlanningId(), stop2.getPlanningId());
        }
        return cmp;
    }
}
