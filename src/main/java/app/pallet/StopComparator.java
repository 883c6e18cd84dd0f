/*
 * Orders Trip objects by orderId, then startTime, then planningId, each key used only on a tie.
 * Example: orderIds 2 and 2 with start times 100 and 50 put the 50 trip first.
 */
package app.pallet;

import java.util.Comparator;

public class StopComparator implements Comparator {
    public int compare(Object first, Object second) {
        return this.compareStops((Trip) first, (Trip) second);
    }

    public int compareStops(Trip stop1, Trip stop2) {
        int cmp = stop1.getOrderId() - stop2.getOrderId();
        if (cmp == 0) {
            cmp = Long.compare(stop1.getStartTime(), stop2.getStartTime());
            if (cmp == 0) {
                cmp = Long.compare(stop1.getPlanningId(), stop2.getPlanningId());
            }
        }
        return cmp;
    }
}
