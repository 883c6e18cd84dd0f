/*
 * Arithmetic operations coded 1 to 5. valueOf(int) maps each code back to its constant and returns
 * null otherwise. Codes must stay distinct, since a repeated key overwrites the earlier constant
 * in the map.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum OperationType {
    ADD(1),
    SUBTRACT(2),
    MULTIPLY(3),
    DIVIDE(4),
    MODULO(5);

    private int type;
    private static SparseArray<OperationType> map = new SparseArray<>();

    static {
        for (OperationType type : OperationType.values()) {
            map.put(type.type, type);
        }
    }

    OperationType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static OperationType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
