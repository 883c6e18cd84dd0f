package com.galdavik.txflexapp.database.entities;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * A rule ("inCountry", "outCountry") of one trigger. The id is 0 until the row is stored, then
 * SQLite assigns it.
 */
@Entity(tableName = "RulesTable", foreignKeys = @ForeignKey(entity = TriggerTable.class,
        parentColumns = "triggerId", childColumns = "trigId", onDelete = ForeignKey.CASCADE))
public class RulesTable {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private final String type;
    private final long trigId;

    public RulesTable(String type, long trigId) {
        this.type = type;
        this.trigId = trigId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public long getTrigId() {
        return trigId;
    }
}
