/*
 * Mapping step that uses Gson to parse the JSON text held in a StorageValue into the type given at
 * construction.
 */
package com.galdavik.txflexapp.database.functions;

import com.google.gson.Gson;
import com.galdavik.txflexapp.database.storage.StorageValue;

import io.reactivex.functions.Function;

public class StorageToObjectFunction<T> implements Function<StorageValue, T> {

    private final Gson gson;
    private final Class<T> type;

    public StorageToObjectFunction(Gson gson, Class<T> type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T apply(StorageValue stored) throws Exception {
        // Unlike the other Gson mapping steps, this one does not wrap parse errors, so they reach
        // the stream exactly as thrown.
        return gson.fromJson(stored.getData(), type);
    }
}
