/*
 * Orders trips by earliest startExDate without looking at orderId, using planningId to settle
 * trips that start at the same time.
 */
package com.galdavik.txflexapp.planning.models.domain;

import java.util.Comparator;

public class SortingTripGroupsForSequenceIdNull implements Comparator<TripItem> {
    @Override
    public int compare(TripItem o1, TripItem o2) {
        int result = Long.compare(o1.getStartExDate(), o2.getStartExDate());
        if (result == 0){
            result = Long.compare(o1.getPlanningId(), o2.getPlanningId());
        }
        return result;
    }
}
