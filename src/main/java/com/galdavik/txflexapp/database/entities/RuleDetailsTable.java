/*
 * A detail item of one rule, linked through ruleId; id stays 0 from the constructor until the row
 * is stored and SQLite assigns it, after which reads restore it through setId.
 */
package com.galdavik.txflexapp.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "RuleDetailsTable")
public class RuleDetailsTable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String item;
    public long ruleId;

    public RuleDetailsTable(String item, long ruleId) {
        this.item = item;
        this.ruleId = ruleId;
    }

    public long getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setId(long id) {
        this.id = id;
    }
}
