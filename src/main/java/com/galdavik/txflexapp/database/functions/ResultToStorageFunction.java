/*
 * Mapping step that checks a Retrofit result, saves the body text in DataStorage under the key and
 * type given at construction, and passes the same text downstream.
 */
package com.galdavik.txflexapp.database.functions;

import com.galdavik.txflexapp.database.storage.DataStorage;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;

public class ResultToStorageFunction implements Function<Result<ResponseBody>, String> {

    private DataStorage storage;
    private String key;
    private String type;

    public ResultToStorageFunction(String key, String type, DataStorage storage) {
        this.key = key;
        this.type = type;
        this.storage = storage;
    }

    @Override
    public String apply(Result<ResponseBody> result) throws Exception {
        // The checks run in order: transport error, then a non-2xx response, then a missing body.
        // Each one stops before anything is stored, and the key in the message shows which request
        // failed.
        if (result.isError())
            throw Exceptions.propagate(result.error());

        if (!result.response().isSuccessful())
            throw Exceptions.propagate(new IOException("Call was unsuccessful: " + key));

        if (result.response().body() == null)
            throw Exceptions.propagate(new IOException("Response body was empty: " + key));

        // A response body can be read only once, so the single string read here is both stored and
        // returned.
        String data  = result.response().body().string();
        storage.add(key, type, data);
        return data;
    }
}
