package com.galdavik.txflexapp.database.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.galdavik.txflexapp.database.storage.StorageValue;

/**
 * One row of the key-value store: the data string under a unique key, grouped by type, with the
 * time it was stored (milliseconds).
 */
@Entity(tableName = "NoSqlModel")
public class NoSqlModel implements StorageValue {
    @PrimaryKey
    @NonNull
    private final String key;
    @NonNull
    private final String type;
    @NonNull
    private final String data;
    private final long time;

    public NoSqlModel(@NonNull String key, @NonNull String type, @NonNull String data, long time) {
        this.key = key;
        this.type = type;
        this.data = data;
        this.time = time;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public long getTime() {
        return time;
    }
}
