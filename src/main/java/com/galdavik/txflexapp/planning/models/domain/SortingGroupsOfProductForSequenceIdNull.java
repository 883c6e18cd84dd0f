/*
 * Orders products solely by ascending planningId, leaving orderId out of the comparison.
 */
package com.galdavik.txflexapp.planning.models.domain;

import java.util.Comparator;

public class SortingGroupsOfProductForSequenceIdNull implements Comparator<ProductItem> {
    @Override
    public int compare(ProductItem o1, ProductItem o2) {
        return Long.compare(o1.getPlanningId(), o2.getPlanningId());
    }
}
