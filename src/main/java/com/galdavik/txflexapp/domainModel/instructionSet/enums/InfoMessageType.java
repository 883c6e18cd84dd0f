/*
 * Message severities coded 1 to 3. The static block runs after every constant is constructed, so
 * each code is set before it becomes a SparseArray key. valueOf(int) returns null for unmatched
 * codes.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum InfoMessageType {
    INFO(1),
    WARNING(2),
    CRITICAL(3);

    private int type;
    private static SparseArray<InfoMessageType> map = new SparseArray<>();

    static {
        for (InfoMessageType type : InfoMessageType.values()) {
            map.put(type.type, type);
        }
    }

    InfoMessageType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static InfoMessageType valueOf(int bufferType) {
        return map.get(bufferType);
    }

}
