/*
 * Buffer value kinds with integer codes 1 to 3. valueOf(int) resolves a code through a SparseArray
 * built at class load and gives null for unknown codes.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum BufferType {
    INT(1),
    DOUBLE(2),
    STRING(3);

    private int type;
    private static SparseArray<BufferType> map = new SparseArray<>();

    static {
        for (BufferType type : BufferType.values()) {
            map.put(type.type, type);
        }
    }

    BufferType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static BufferType valueOf(int bufferType) {
        return map.get(bufferType);
    }

    /**
     * Only the exact lowercase strings "int" and "double" match. Anything else, including "Int",
     * falls to STRING, while a null argument throws NullPointerException from the string switch.
     */
    public static BufferType fromString(String type) {
        switch (type) {
            case "int":
                return INT;
            case "double":
                return DOUBLE;
            default:
                return STRING;
        }
    }
}
