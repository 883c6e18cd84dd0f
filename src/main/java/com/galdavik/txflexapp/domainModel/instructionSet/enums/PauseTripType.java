/*
 * Pause-trip modes coded 0 to 2, with NOT_SUPPORTED at 0. valueOf(int) returns the matching
 * constant from a SparseArray filled at class load, or null for any other code.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum PauseTripType {
    NOT_SUPPORTED(0),
    STOP_ONLY_IF_NO_PLACES(1),
    PAUSE_AND_STOP_IF_NO_PLACES(2);

    private static SparseArray<PauseTripType> map = new SparseArray<>();

    static {
        for (PauseTripType type : PauseTripType.values()) {
            map.put(type.value, type);
        }
    }

    private final int value;

    PauseTripType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PauseTripType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
