/*
 * Orders trips by ascending orderId, then earliest startExDate, then planningId, so trips at the
 * same position are listed by when they start and ties are still settled.
 */
package com.galdavik.txflexapp.planning.models.domain;

import java.util.Comparator;

public class SortingTripGroups implements Comparator<TripItem> {
    @Override
    public int compare(TripItem o1, TripItem o2) {
        int result = o1.getOrderId() - o2.getOrderId();
        if(result == 0){
            result = Long.compare(o1.getStartExDate(), o2.getStartExDate());
            if (result == 0){
                result = Long.compare(o1.getPlanningId(), o2.getPlanningId());
            }
        }
        return result;
    }
}
