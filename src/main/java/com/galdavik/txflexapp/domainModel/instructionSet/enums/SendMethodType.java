/*
 * Send timings coded 1 and 2. valueOf(int) returns the constant for that code, or null for
 * anything else, including 0.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum SendMethodType {
    IMMEDIATELY(1),
    UPON_FINISHING_QP(2);

    private int type;
    private static SparseArray<SendMethodType> map = new SparseArray<>();

    static {
        for (SendMethodType type : SendMethodType.values()) {
            map.put(type.type, type);
        }
    }

    SendMethodType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static SendMethodType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
