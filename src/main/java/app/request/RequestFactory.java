package app.request;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import java.util.Map;

/**
 * Factory class for creating HTTP requests.
 */

public abstract class RequestFactory {


    // Define JSON media type
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Create a request body for JSON content.
     * @param json The JSON content to be sent in the request body.
     * @return The request body.
     */
    public static RequestBody createJsonBody(String json) {
        return RequestBody.create(JSON_MEDIA_TYPE, json);
    }

    /**
     * Build an HTTP request from the provided ServerRequest.
     * @param serverRequest The ServerRequest containing request parameters.
     * @return An HTTP request.
     */
    public static Request buildRequest(ServerRequest serverRequest) {
        Request.Builder builder = new Request.Builder();

        ServerSendData sendData = serverRequest.getSendData();
        // Add headers to request
        Map<String, String> headers = sendData.getHeaders();
        // A null or empty header map adds no headers.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builder.header(key, headers.get(key));
            }
        }

        Uri.Builder uri;
        // When disabled, ".svc" in the URL becomes ".svcc"; e.g. host/api.svc becomes
        // host/api.svcc.
        if(SharedPrefsUtility.isDisabled()){
            uri = Uri.parse(serverRequest.getUrl().replace(".svc", ".svcc")).buildUpon();
        }else{
            uri = Uri.parse(serverRequest.getUrl()).buildUpon();
        }

        // Append the message name to the path
        if (!TextUtils.isEmpty(sendData.getName())) {
            uri.appendPath(sendData.getName());
        }

        builder.url(uri.build().toString());

        // Serialize the JSON message
        String newJson = new GsonBuilder().serializeNulls().create().toJson(sendData.getMessage());

        // Attach JSON object (body) to request
        RequestBody body = null;
        if(newJson != null && !newJson.isEmpty()){
            body = createJsonBody(newJson);
        }

        // Set the HTTP method and attach the body if needed
        switch (sendData.getRestType()) {
            case POST:
                builder.post(body);
                break;
            case PUT:
                builder.put(body);
                break;
            case DELETE:
                builder.delete(body);
                break;
            default:
                builder.get();
                break;
        }

        return builder.build();
    }}
