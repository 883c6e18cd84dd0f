/*
 * Planning column identifiers with codes -2, -1 and 1 to 17, indexed by code in a SparseArray at
 * class load. The map field sits above the static block so it exists when the block fills it.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum PlanningColumnIdType {
    CONFIG(-2),
    UNKNOWN(-1),
    PLANNING_ID(1),
    PLANNING_ID_OBC(2),
    STATUS(3),
    TIMESTAMP_STATUS_CHANGED(4),
    DISPLAY(5),
    FROM_EXECUTION_TIME(6),
    TO_EXECUTION_TIME(7),
    ORDER(8),
    TYPE(9),
    MAXIMUM_DURATION(10),
    POS_X(11),
    POS_Y(12),
    START_ACTION_ID(13),
    END_ACTION_ID(14),
    FLAGS(15),
    COMMENT(16),
    STATUS_QP(17);

    private static SparseArray<PlanningColumnIdType> map = new SparseArray<>();

    static {
        for (PlanningColumnIdType type : PlanningColumnIdType.values()) {
            map.put(type.value, type);
        }
    }

    private int value;

    PlanningColumnIdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns UNKNOWN only for the exact code -1. An unlisted code such as 18 returns null, not
     * UNKNOWN.
     */
    public static PlanningColumnIdType valueOf(int value) {
        return map.get(value);
    }
}
