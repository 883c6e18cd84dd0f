/*
 * Selection rules coded 0 to 2: one optional form and two mandatory forms. valueOf(int) reads them
 * back from a SparseArray built at class load and returns null for unknown codes.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum SelectMethodType {
    OPTIONAL(0),
    MANDATORY_ALL(1),
    MANDATORY_MIN_ONE(2);

    private static SparseArray<SelectMethodType> map = new SparseArray<>();

    static {
        for (SelectMethodType type : SelectMethodType.values()) {
            map.put(type.value, type);
        }
    }

    private final int value;

    SelectMethodType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SelectMethodType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
