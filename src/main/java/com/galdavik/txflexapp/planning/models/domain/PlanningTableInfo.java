package com.galdavik.txflexapp.planning.models.domain;

/**
 * The table of a planning level and its id column, as the planning queries address them.
 */
public final class PlanningTableInfo {
    private final String table;
    private final String field;

    public PlanningTableInfo(String table, String field) {
        this.table = table;
        this.field = field;
    }

    public String getTable() {
        return table;
    }

    public String getField() {
        return field;
    }
}
