/*
 * Orders PlaceItem objects by orderId, then startExDate, then planningId, each later key used only
 * when all earlier ones tie.
 */
package app.pallet;

import java.util.Comparator;

public class PlaceComparator implements Comparator {
    public int compare(Object first, Object second) {
        return this.comparePlaces((PlaceItem) first, (PlaceItem) second);
    }

    public int comparePlaces(PlaceItem place1, PlaceItem place2) {
        // Example: two places with orderId 2 and startExDate 500 and 700 tie here, so the dates
        // decide and the 500 place comes first.
        int cmp = place1.getOrderId() - place2.getOrderId();
        if (cmp == 0) {
            cmp = Long.compare(place1.getStartExDate(), place2.getStartExDate());
            if (cmp == 0) {
                cmp = Long.compare(place1.getPlanningId(), place2.getPlanningId());
            }
        }
        return cmp;
    }
}
