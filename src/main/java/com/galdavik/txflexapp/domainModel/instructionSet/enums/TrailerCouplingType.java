/*
 * Trailer coupling actions coded 0 to 2, with NONE at 0. valueOf(int) looks the code up in a
 * SparseArray built once at class load and returns null for any unmatched code.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum TrailerCouplingType {
    NONE(0),
    COUPLE_MANUALLY(1),
    UNCOUPLE_MANUALLY(2);

    private int type;
    private static SparseArray<TrailerCouplingType> map = new SparseArray<>();

    static {
        for (TrailerCouplingType type : TrailerCouplingType.values()) {
            map.put(type.type, type);
        }
    }

    TrailerCouplingType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static TrailerCouplingType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
