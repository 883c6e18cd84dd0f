/*
 * Enumerates two planning feature kinds, each tagged with a fixed integer code.
 */
package com.galdavik.txflexapp.planning.domainModel.enums;

/**
 * The Planning feature type
 */
public enum  PlanningFeatureType {

    AT_WORK(0),

    AT_HOME(1);

    private final int value;

    PlanningFeatureType(int value) {
        this.value = value;
    }
}
