/*
 * Link targets coded -1 to 6 with no constant at code 3, so valueOf(3) yields null, as any other
 * unlisted code does.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum LandingPageLinkType {
    NONE(-1),
    SINGLE_ITEM_PLACE(0),
    SINGLE_ITEM_JOB(1),
    SINGLE_ITEM_PRODUCT(2),
    LANDING_PAGE_PLACE(4),
    LANDING_PAGE_JOB(5),
    LANDING_PAGE_PRODUCT(6);

    /**
     * Declared above the static block because static initializers run in textual order. Placed
     * below it, map would still be null when put is called.
     */
    private static SparseArray<LandingPageLinkType> map = new SparseArray<>();

    static {
        for (LandingPageLinkType type : LandingPageLinkType.values()) {
            map.put(type.value, type);
        }
    }

    private final int value;

    LandingPageLinkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LandingPageLinkType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
