/*
 * Feature kinds, each with a fixed integer code read through getValue(). Code 4 is skipped, and no
 * lookup from code back to constant exists.
 */
package com.galdavik.txflexapp.enums;

public enum FeatureType {
    NONE(0),
    ANOMALY(1),
    PALLET(2),
    SIGNATURE(3),
    PICTURE(5),
    PRODUCTS_SCAN(6),
    EXTRA_INFO(7),
    PROBLEMS(8),
    DOCUMENT(9),
    DOC_SCANNER(10),
    INSPECTION(11);

    private final int value;

    FeatureType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
