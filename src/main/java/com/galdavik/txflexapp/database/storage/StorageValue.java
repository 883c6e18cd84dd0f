/*
 * Read-only view of one stored record: key, type, timestamp and string payload.
 */
package com.galdavik.txflexapp.database.storage;

public interface StorageValue {
    String getKey();
    String getType();
    long getTime();
    String getData();
}
