/*
 * Orders ProductItem objects by orderId, then planningId on a tie; compare casts both arguments to
 * ProductItem. Example: orderIds 4 and 1 put the orderId 1 product first.
 */
package app.pallet;

import java.util.Comparator;

public class ProductComparator implements Comparator {
    public int compare(Object first, Object second) {
        return this.compareProducts((ProductItem) first, (ProductItem) second);
    }

    public int compareProducts(ProductItem product1, ProductItem product2) {
        int cmp = product1.getOrderId() - product2.getOrderId();
        if (cmp == 0) {
            cmp = Long.compare(product1.getPlanningId(), product2.getPlanningId());
        }
        return cmp;
    }
}
