package com.galdavik.txflexapp.planning.models.db;

import com.galdavik.txflexapp.database.DriverFilter;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import java.util.List;

/**
 * Fields are public and final so the database helpers read them directly.
 * The list reference is kept as passed in, not copied.
 */
public final class PlanningFilter {
    public final String feature;
    public final boolean includeChildLevels;
    public final DriverFilter driverFilter;
    public final List<PlanningStatus> excludeStatusFilter;

    public PlanningFilter(String feature, boolean includeChildLevels, DriverFilter driverFilter, List<PlanningStatus> excludeStatusFilter) {
        this.feature = feature;
        this.includeChildLevels = includeChildLevels;
        this.driverFilter = driverFilter;
        this.excludeStatusFilter = excludeStatusFilter;
    }
    /**
     * Leaves driverFilter and excludeStatusFilter null, so code reading a filter must accept null
     * for both.
     */
    public PlanningFilter(String feature, boolean includeChildLevels){
        this(feature,includeChildLevels,null,null);
    }
}
