/*
 * Adds a bearer token to each outgoing OkHttp request, reading the "token" preference anew on
 * every call so a newly stored token applies to the next request; with no token the request passes
 * through unchanged.
 */
package com.galdavik.txflexapp.core.communication;

import app.flex.FlexApplication;
import app.events.SharedPreferencesWrapper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthorizationInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("token", "");
        if (token == null || token.isEmpty()) {
            return chain.proceed(request);
        } else {
            // header replaces any Authorization value already on the request instead of adding a
            // second one.
            request = request.newBuilder()
                    .header("Authorization", "Bearer " + token)
                    .build();
            return chain.proceed(request);
        }
    }
}
