/*
 * Mapping step that turns a Retrofit result into text, taking the success body when there is one
 * and the error body otherwise.
 */
package com.galdavik.txflexapp.database.functions;

import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;

public class ResultToStringFunction implements Function<Result<ResponseBody>, String> {

    @Override
    public String apply(Result<ResponseBody> result) throws Exception {
        // The else belongs to the inner if. An IOException follows when there is no response or
        // when neither body is present.
        if (result.response() != null)
            if (result.response().body() != null)
                return result.response().body().string();
            else if (result.response().errorBody() != null)
                return result.response().errorBody().string();

        throw new IOException("Failed to retrieve string from result");
    }
}
