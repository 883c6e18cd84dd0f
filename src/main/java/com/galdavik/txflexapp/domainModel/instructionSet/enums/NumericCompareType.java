/*
 * Comparison operators coded 1 to 6. Each constant registers its code in a SparseArray at class
 * load, and valueOf(int) reverses getValue: valueOf(EQUAL_TO.getValue()) returns EQUAL_TO, while
 * valueOf(0) returns null.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum NumericCompareType {
    GREATER_THAN_OR_EQUAL_TO(1),
    GREATER_THAN(2),
    LESS_THAN_OR_EQUAL_TO(3),
    LESS_THAN(4),
    EQUAL_TO(5),
    NOT_EQUAL_TO(6);

    private int type;
    private static SparseArray<NumericCompareType> map = new SparseArray<>();

    static {
        for (NumericCompareType type : NumericCompareType.values()) {
            map.put(type.type, type);
        }
    }

    NumericCompareType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static NumericCompareType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
