/*
 * OkHttp interceptor that writes one error-level log line per call and passes the request on
 * unchanged, returning the downstream response as is.
 */
package com.galdavik.txflexapp.core.communication.rest;

import com.galdavik.txflexapp.logging.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResponseInterceptor implements Interceptor {
	private static final String TAG = ResponseInterceptor.class.getSimpleName();


	@Override
	public Response intercept(Chain chain) throws IOException {

		Log.e(TAG, "RELEASE Build.No need to add interceptor");
		return chain.proceed(chain.request());
    }
}
