package com.galdavik.txflexapp.planning.models.domain.enums;

import android.util.SparseArray;

/**
 * Planning item hierarchical levels.
 */
public enum PlanningLevel {
    /**
     * No planning level.
     */
    NONE(-1),

    /**
     * Planning level for trips.
     */
    TRIP(0),

    /**
     * Planning level for places.
     */
    PLACE(1),

    /**
     * Planning level for jobs.
     */
    JOB(2),

    /**
     * Planning level for products.
     */
    PRODUCT(3);

    /**
     * Sparsearray used for the valueOf method.
     */
    private static SparseArray<PlanningLevel> map = new SparseArray<PlanningLevel>();

    static {
        // Filled once at class load. The values are unique, so each number maps to exactly one
        // level.
        for (PlanningLevel concretePlanningLevel : PlanningLevel.values()) {
            map.put(concretePlanningLevel.value, concretePlanningLevel);
        }
    }

    /**
     * The internal value.
     */
    private final int value;

    /**
     * Creates a new planning level with the given value.
     *
     * @param value The value of the planning level.
     */
    PlanningLevel(final int value) {
        this.value = value;
    }

    /**
     * Get the internal value of the planning level.
     *
     * @return The value
     */
    public int getValue() {
        return this.value;
    }

    public int getCode() { return getValue(); }

    /**
     * Get the planning level with the given value.
     *
     * @param level The value
     * @return The planning level, NONE when the value doesn't exist
     */
    public static PlanningLevel valueOf(final int level) {
        // An unknown value falls back to NONE rather than null, so callers need no null check.
        return map.get(level, NONE);
    }

    // The same lookup under the names other callers use.
    public static PlanningLevel fromValue(final int level) { return valueOf(level); }
    public static PlanningLevel fromCode(final int level) { return valueOf(level); }

    /**
     * Convert a 1 based level value to a (0 based) planning level.
     *
     * @param level The 1 based level value, or -1 for none
     * @return PlanningLevel
     */
    public static PlanningLevel convert(final int level) {
        // Shifts a 1-based level down by one: 1 gives TRIP and 4 gives PRODUCT. Both -1 and 0 end
        // up as NONE, and any out-of-range value also falls back to NONE.
        return (level == -1)
                ? NONE
                : valueOf(level - 1);
    }
}
