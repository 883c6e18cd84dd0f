/*
 * RxJava mapping step that reads a Retrofit result's body as a string and uses Gson to parse it
 * into the type given at construction.
 */
package com.galdavik.txflexapp.database.functions;

import com.google.gson.Gson;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;

public class ResultToObjectFunction<T> implements Function<Result<ResponseBody>, T> {
    private Gson gson;
    private Class<T> type;

    public ResultToObjectFunction(Gson gson, Class<T> type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T apply(Result<ResponseBody> result) throws Exception {
        try {
            return gson.fromJson(result.response().body().string(), type);
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }
}
