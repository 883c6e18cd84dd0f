package com.galdavik.txflexapp.database.entities;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * One item (e.g. a country code) a rule checks. The id is 0 until the row is stored.
 */
@Entity(tableName = "RuleDetailsTable", foreignKeys = @ForeignKey(entity = RulesTable.class,
        parentColumns = "id", childColumns = "ruleId", onDelete = ForeignKey.CASCADE))
public class RuleDetailsTable {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private final String item;
    private final long ruleId;

    public RuleDetailsTable(String item, long ruleId) {
        this.item = item;
        this.ruleId = ruleId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public long getRuleId() {
        return ruleId;
    }
}
