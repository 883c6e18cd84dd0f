/*
 * System parameter kinds coded 1 to 14. Each constant is registered under its own code in a
 * SparseArray when the class loads, and getValue returns that same code.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum SystemParameterType {
    CURRENT_TIME_IN_SECS_SINCE_2000_FORMAT(1),
    START_TIME_ACTIVITY_IN_SECS_SINCE_2000_FORMAT(2),
    CURRENT_TIME_IN_YYYYMMDDHHMMSS_FORMAT(3),
    START_TIME_ACTIVITY_IN_YYYYMMDDHHMMSS_FORMAT(4),
    DRIVER_ANYCODE(5),
    CO_DRIVER_ANYCODE(6),
    DRIVER_ID(7),
    CO_DRIVER_ID(8),
    DRIVER_NAME(9),
    CO_DRIVER_NAME(10),
    DRIVER_TACHO_CARD_ID(11),
    CO_DRIVER_TACHO_CARD_ID(12),
    TRUCK_LICENSE_PLATE(13),
    TRAILER_LICENSE_PLATE(14);

    private static SparseArray<SystemParameterType> map = new SparseArray<>();

    static {
        for (SystemParameterType type : SystemParameterType.values()) {
            map.put(type.value, type);
        }
    }

    private final int value;

    SystemParameterType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code outside 1 to 14, such as 0, so a caller passing an unchecked code
     * must handle a null result.
     */
    public static SystemParameterType valueOf(int value) {
        return map.get(value);
    }
}
