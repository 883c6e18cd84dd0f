package com.galdavik.txflexapp.planning.models.domain.enums;

/**
 * Kind of database operation on a planning item. Each constant carries a fixed number from 0 to 4,
 * returned by getValue.
 */
public enum PlanningDbOperation {

    /**
     * Unknown operation type.
     */
    Unknown(0),

    /**
     * Creation of a new item
     */
    Create(1),

    /**
     * Reading an item
     */
    Read(2),

    /**
     * Updating an item
     */
    Update(3),

    /**
     * Deleting an item.
     */
    Delete(4);

    /**
     * The internal value.
     */
    private final int value;

    /**
     * Instantiate an enum item with the given value.
     *
     * @param value The value
     */
    PlanningDbOperation(final int value) {
        this.value = value;
    }

    /**
     * Get the value.
     *
     * @return The value
     */
    public int getValue() {
        return this.value;
    }
}
