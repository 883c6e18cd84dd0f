/*
 * Holds a configuration string together with the id of the parent it belongs to; both values are
 * fixed at construction and cannot change.
 */
package com.galdavik.txflexapp.planning.models.domain;

/**
 * Represents the planning configuration
 */

public class PlanningConfig {
    private final long parentId;
    private final String configuration;

    public PlanningConfig(long parentId, String configuration) {
        this.parentId = parentId;
        this.configuration = configuration;
    }

    public long getParentId() {
        return parentId;
    }

    public String getConfiguration() {
        return configuration;
    }
}
