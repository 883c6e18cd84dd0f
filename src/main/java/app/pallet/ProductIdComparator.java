/*
 * Orders ProductItem objects by planningId alone, ascending and ignoring orderId; compare casts
 * both arguments to ProductItem.
 */
package app.pallet;

import java.util.Comparator;

public class ProductIdComparator implements Comparator {
    public int compare(Object first, Object second) {
        return this.compareProductIds((ProductItem) first, (ProductItem) second);
    }

    public int compareProductIds(ProductItem product1, ProductItem product2) {
        return Long.compare(product1.getPlanningId(), product2.getPlanningId());
    }
}
