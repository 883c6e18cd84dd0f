/*
 * Pairs planning fields with integer codes and resolves a code back to its field through a
 * SparseArray filled from values() at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum PlanningField {
    /**
     * Negative codes -2 and -1 are valid SparseArray keys and decode like the rest.
     */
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

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static {
        for(PlanningField item : values())
            byValue.put(item.value, item);
    }

    PlanningField(int value) { this.value = value; }

    public static PlanningField[] getAll() {
        return new PlanningField[]{
                CONFIG, UNKNOWN, PLANNING_ID, PLANNING_ID_OBC, STATUS, TIMESTAMP_STATUS_CHANGED,
                DISPLAY, FROM_EXECUTION_TIME, TO_EXECUTION_TIME, ORDER, TYPE, MAXIMUM_DURATION,
                POS_X, POS_Y, START_ACTION_ID, END_ACTION_ID, FLAGS, COMMENT, STATUS_QP
        };
    }

    /**
     * No field has code 0, so fromValue(0) returns null rather than UNKNOWN; only -1 yields
     * UNKNOWN.
     */
    public static PlanningField fromValue(int value) {
        return (PlanningField) byValue.get(value);
    }

    public int getValue() { return value; }
}
