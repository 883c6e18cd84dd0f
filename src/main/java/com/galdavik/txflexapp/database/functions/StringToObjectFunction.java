/*
 * Mapping step that uses Gson to parse a JSON string into the type given at construction. Parse
 * failures are rethrown unchecked through Exceptions.propagate so they arrive as stream errors
 * rather than checked exceptions.
 */
package com.galdavik.txflexapp.database.functions;

import com.google.gson.Gson;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

public class StringToObjectFunction<T> implements Function<String, T> {

    private Gson gson;
    private Class<T> type;

    public StringToObjectFunction(Gson gson, Class<T> type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T apply(String jsonData) throws Exception {
        try {
            return gson.fromJson(jsonData, type);
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }
}
