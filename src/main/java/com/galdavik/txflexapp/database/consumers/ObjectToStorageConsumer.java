/*
 * Writes each value an RxJava stream emits into the object storage under a fixed key and type. The
 * class handed to the storage is the one given to the constructor, or else the runtime class of
 * each value.
 */
package com.galdavik.txflexapp.database.consumers;

import com.galdavik.txflexapp.database.storage.ObjectDataStorage;
import com.galdavik.txflexapp.database.storage.StorageValue;

import io.reactivex.functions.Consumer;

public class ObjectToStorageConsumer<T> implements Consumer<T> {

    private final ObjectDataStorage<StorageValue> storage;
    private final String key;
    private final String type;
    /**
     * Null when the three-argument constructor is used, which makes accept fall back to the
     * value's own class.
     */
    private Class<T> classType;

    public ObjectToStorageConsumer(String key, String type, ObjectDataStorage<StorageValue> storage) {
        this.storage = storage;
        this.key = key;
        this.type = type;
    }

    public ObjectToStorageConsumer(String key, String type, Class<T> classType, ObjectDataStorage<StorageValue> storage) {
        this.storage = storage;
        this.key = key;
        this.type = type;
        this.classType = classType;
    }

    @Override
    public void accept(T value) throws Exception {
        // Without a given class, a null value throws NullPointerException at getClass;
        // blockingAwait holds the caller until the write ends and rethrows a storage error.
        if (classType == null)
            storage.addObject(key, type, value, value.getClass()).blockingAwait();
         else
            storage.addObject(key, type, value, classType).blockingAwait();
    }
}
