/*
 * Double-dispatch target: an item's accept method calls the visit method that matches its own
 * type.
 */
package app.pallet;

public interface ItemVisitor {
    void visitJob(Job job);

    void visitStop(Trip trip);

    void visitPlace(PlaceItem placeItem);

    void visitProduct(ProductItem productItem);

}
