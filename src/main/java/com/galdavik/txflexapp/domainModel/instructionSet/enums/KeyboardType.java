/*
 * Keyboard kinds coded 0 and 1. valueOf(int) returns ALPHANUMERIC for 0, NUMERIC for 1 and null
 * for anything else, so callers must handle a null result.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum KeyboardType {
    ALPHANUMERIC(0),
    NUMERIC(1);

    private int type;
    private static SparseArray<KeyboardType> map = new SparseArray<>();

    static {
        for (KeyboardType type : KeyboardType.values()) {
            map.put(type.type, type);
        }
    }

    KeyboardType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static KeyboardType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
