/*
 * Declares one visit overload per concrete planning item type; each item's accept method picks the
 * matching overload.
 */
package com.galdavik.txflexapp.planning.models.domain;

public interface PlanningItemVisitor {
    void visit(PlaceItem placeItem);
    void visit(JobItem jobItem);
    void visit(ProductItem productItem);
    void visit(TripItem tripItem);
}
