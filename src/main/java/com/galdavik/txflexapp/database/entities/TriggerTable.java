package com.galdavik.txflexapp.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An inspection trigger from the configuration: its id, its name ("newDriver", "newDay") and
 * whether the inspection is mandatory (1) or not.
 */
@Entity(tableName = "TriggerTable")
public class TriggerTable {
    @PrimaryKey
    private final long triggerId;
    private final String name;
    private final int isMandatory;

    public TriggerTable(long triggerId, String name, int isMandatory) {
        this.triggerId = triggerId;
        this.name = name;
        this.isMandatory = isMandatory;
    }

    public long getTriggerId() {
        return triggerId;
    }

    public String getName() {
        return name;
    }

    public int getIsMandatory() {
        return isMandatory;
    }
}
