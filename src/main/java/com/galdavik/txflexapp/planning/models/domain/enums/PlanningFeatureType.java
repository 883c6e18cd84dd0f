package com.galdavik.txflexapp.planning.models.domain.enums;

/**
 * Planning feature types. Allows to differentiate the specific features that can be configured in a PlanningItemFeatureItem
 */
public enum PlanningFeatureType {

    /**
     * Feature is only relevant when the driver is at work. (parking at customer)
     */
    AT_WORK(0),

    /**
     * Feature is only relevant when the driver is at home. (parking at home)
     */
    AT_HOME(1);

    /**
     * The internal value.
     */
    private final int value;

    /**
     * Instantiate an enum item with the given value.
     *
     * @param value The value
     */
    PlanningFeatureType(final int value) {
        // Stores the fixed number. In this enum it equals the ordinal: AT_WORK is 0 and AT_HOME is
        // 1.
        this.value = value;
    }
}
