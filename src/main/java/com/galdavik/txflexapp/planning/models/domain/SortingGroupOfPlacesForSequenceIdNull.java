/*
 * Orders places without using orderId: earliest startExDate first, with planningId breaking ties
 * so places with equal start dates still get a fixed order.
 */
package com.galdavik.txflexapp.planning.models.domain;

import java.util.Comparator;

public class SortingGroupOfPlacesForSequenceIdNull implements Comparator<PlaceItem> {
    @Override
    public int compare(PlaceItem o1, PlaceItem o2) {
        int result = Long.compare(o1.getStartExDate(), o2.getStartExDate());
        if (result == 0){
            result = Long.compare(o1.getPlanningId(), o2.getPlanningId());
        }
        return result;
    }
}
