/*
 * Orders PlaceItem objects by startExDate and then planningId, ignoring orderId, so places fall in
 * time order whatever their planned order. Example: orderIds 1 and 5 with dates 900 and 300 put
 * the orderId 5 place first.
 */
package app.pallet;

import java.util.Comparator;

public class PlaceRouteComparator implements Comparator {
    public int compare(Object first, Object second) {
        return this.comparePlaceRoutes((PlaceItem) first, (PlaceItem) second);
    }

    public int comparePlaceRoutes(PlaceItem place1, PlaceItem place2) {
        int cmp = Long.compare(place1.getStartExDate(), place2.getStartExDate());
        if (cmp == 0) {
            cmp = Long.compare(place1.getPlanningId(), place2.getPlanningId());
        }
        return cmp;
    }
}
