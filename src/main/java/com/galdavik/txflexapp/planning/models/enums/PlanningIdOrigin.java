package com.galdavik.txflexapp.planning.models.enums;

import android.util.SparseArray;

/**
 * The origin of the planning id. This allows one to check where a planning id comes from.
 */
public enum PlanningIdOrigin {

    NONE(0), SERVER(1), VEHICLE(2);

    /**
     * Sparsearray used for the valueOf method.
     */
    private static SparseArray<PlanningIdOrigin> planningIdOriginMap = new SparseArray<PlanningIdOrigin>();

    static {
        // Maps each number to its origin so that valueOf can look it up.
        for (PlanningIdOrigin planningIdOrigin : PlanningIdOrigin.values()) {
            planningIdOriginMap.put(planningIdOrigin.value, planningIdOrigin);
        }
    }

    private int value;

    private PlanningIdOrigin(int value) {
        this.value = value;
    }

    /**
     * Get the internal value of the planning id origin.
     *
     * @return The value
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for any value other than 0, 1 or 2. There is no fallback to NONE.
     */
    public static PlanningIdOrigin valueOf(final int origin) {
        return planningIdOriginMap.get(origin);
    }
}
