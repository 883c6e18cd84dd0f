/*
 * Builds an OkHttp Request from a cached outgoing message. It copies the message's headers and
 * forms the URL from the stored base URL plus the message name as a path segment. The message,
 * serialized to JSON, becomes the body for POST, PUT or DELETE; any other REST type becomes a GET.
 */
package com.galdavik.txflexapp.core.communication.rest;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ServiceUtils {

	private ServiceUtils() {
	}

	private static final MediaType POST_STRING_TYPE = MediaType.parse("application/json; charset=utf-8");

	public static Request okHttpRequestBuilder(CachedServerSendData cachedServerSendData) {

		Request.Builder builder = new Request.Builder();

		ServerSendData serverSendData = cachedServerSendData.getServerSendData();

		Map<String, String> headers = serverSendData.getHeaders ();
		if(headers != null && !headers.isEmpty ()) {
			for (String key : headers.keySet ()) {
				builder.addHeader(key, headers.get(key));
			}
		}

		//building url with base url + path
		Uri.Builder urlBuilder;
		if (SharedPreferencesUtility.canChangeBaseUrl()) {
			// Every ".svc" in the base URL becomes ".svcc", e.g. "x/Api.svc" turns into
			// "x/Api.svcc".
			urlBuilder = Uri.parse(cachedServerSendData.getBaseUrl().replace(".svc", ".svcc")).buildUpon();
		} else {
			urlBuilder = Uri.parse(cachedServerSendData.getBaseUrl()).buildUpon();
		}
		if (!TextUtils.isEmpty(serverSendData.getName ())) {
			urlBuilder.appendPath(serverSendData.getName ());
		}

		Uri fullUrl = urlBuilder.build();
		builder.url(fullUrl.toString());

		//build request body
		Gson gson = new GsonBuilder().serializeNulls().create();

		// The Gson above uses serializeNulls, so null fields appear as explicit JSON nulls instead
		// of being dropped.
		String data = gson.toJson(serverSendData.getMessage ());
		RequestBody requestBody = null;
		if (data != null && !data.isEmpty()) {
			requestBody = buildRequestBody(data);
		}

		switch (serverSendData.getRestType()) {
		case POST:
			builder.post(requestBody);
			break;
		case PUT:
			builder.put(requestBody);
			break;
		case DELETE:
			builder.delete(requestBody);
			break;
		default:
			// GET takes no body, so the serialized message is not used here.
			builder.get();
			break;
		}

		return builder.build();
	}

	private static RequestBody buildRequestBody(String data) {
		return RequestBody.create(POST_STRING_TYPE, data);
	}
}
