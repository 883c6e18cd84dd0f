/*
 * Stores each string an RxJava stream emits in the object storage under a fixed key and type.
 */
package com.galdavik.txflexapp.database.consumers;

import com.galdavik.txflexapp.database.storage.ObjectDataStorage;
import com.galdavik.txflexapp.database.storage.StorageValue;

import io.reactivex.functions.Consumer;

public class StringToStorageConsumer implements Consumer<String> {

    private final ObjectDataStorage<StorageValue> storage;
    private final String key;
    private final String type;

    public StringToStorageConsumer(String key, String type, ObjectDataStorage<StorageValue> storage) {
        this.storage = storage;
        this.key = key;
        this.type = type;
    }

    @Override
    public void accept(String value) throws Exception {
        // Blocks the emitting thread until the write completes, so strings are stored one at a
        // time in emission order, and a failed write is rethrown from accept.
        storage.add(key, type, value).blockingAwait();
    }
}
