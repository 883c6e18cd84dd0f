/*
 * Orders products by ascending orderId, falling back to ascending planningId when two products
 * share an orderId.
 */
package com.galdavik.txflexapp.planning.models.domain;

import java.util.Comparator;

public class SortingGroupOfProducts implements Comparator<ProductItem> {
    @Override
    public int compare(ProductItem o1, ProductItem o2) {
        int result = o1.getOrderId() - o2.getOrderId();
        if(result == 0){
            result = Long.compare(o1.getPlanningId(), o2.getPlanningId());
        }
        return result;
    }
}
