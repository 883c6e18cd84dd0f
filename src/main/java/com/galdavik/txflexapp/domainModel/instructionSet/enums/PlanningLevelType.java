/*
 * Planning levels coded from 0 (UNDEFINED) up to 4 (PRODUCT). valueOf(int) resolves a code through
 * a SparseArray filled when the class loads and returns null when no constant carries that code.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum PlanningLevelType {
    UNDEFINED(0),
    TRIP(1),
    PLACE(2),
    JOB(3),
    PRODUCT(4);

    private static SparseArray<PlanningLevelType> map = new SparseArray<>();

    static {
        for (PlanningLevelType type : PlanningLevelType.values()) {
            map.put(type.value, type);
        }
    }

    private final int value;

    PlanningLevelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PlanningLevelType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
