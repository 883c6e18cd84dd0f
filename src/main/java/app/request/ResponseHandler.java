/*
 * Turns one finished HTTP exchange into a callback to the sender. handleResponseBody reads the
 * body once and extractError derives an error from JSON payloads: log error codes, and FLEX error
 * lists that also change retry limits. handleResponse then reclassifies successful statuses that
 * carry HTML or a log error code, fills in an error for failed statuses and may reset the request
 * URL. It ends with exactly one of onRequestComplete or onRequestError. Retry limits are written
 * into the request's ServerSendData, which the sender reads for later attempts.
 */
package app.request;

import okhttp3.Request;
import okhttp3.Response;

import bluetooth.control.ServerCommunicationControl;

import app.obc.ServerProtocol;

import com.google.gson.Gson;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.jsonMessages.FlexError;
import com.galdavik.txflexapp.jsonMessages.FlexErrorMessage;
import com.galdavik.txflexapp.jsonMessages.FlexLogError;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.io.IOException;

public final class ResponseHandler {

    public final ServerRequest request;
    public final Request httpRequest;
    public final Response httpResponse;
    public final ServerProtocol queue;
    public final Callback callback;

    public ResponseHandler(ServerProtocol queue, ServerRequest request, Request httpRequest, Response httpResponse, Callback callback) {

        this.request = request;
        this.httpRequest = httpRequest;
        this.httpResponse = httpResponse;
        this.callback = callback;
        this.queue = queue;
    }

    public final FlexErrorMessage parseErrorMessage(String body) {
        FlexErrorMessage flexMessage = null;
        if (body != null) {
            try {
                Gson gson = new Gson();
                flexMessage = gson.fromJson(body, FlexErrorMessage.class);
            } catch (Exception ignored) { }
        }
        return flexMessage;
    }

    /**
     * Even when httpResponse.isSuccessful() is true, HTML content or a log error code in the body turns the
     * result into an error; otherwise a RequestError is always present.
     */
    public final void handleResponse(String responseBody, RequestError exception) {

        // Success
        if (httpResponse.isSuccessful()) {
            // onSending fires for every successful status, before the body is checked for HTML or
            // log errors.
            LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER , "Message sent successfully: " + httpRequest.toString());
            logResponse(responseBody);
            callback.onSending();


            // Check failed responses with succeed status (Html input or Unauth)
            if (isHtmlResponse(httpResponse)) {
                //put retry to infinity
                LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER , " Received HTML: " + responseBody);
                ServerSendData sendData = request.getSendData();
                // Unlimited retries for a request answered with an HTML page.
                sendData.setMaxRetries(Integer.MAX_VALUE);

                // This constructor stores the first string as failedUrl, so httpCode stays 0. The
                // final check therefore routes the request to onRequestError.
                exception = new RequestError("Invalid Content-Type", "Expected JSON, but received HTML", responseBody);

            }

            //This is for handling the Flex Log Line errors if there is unauthoried exception
            if(!isHtmlResponse(httpResponse) && (request.getSendData().getName().equalsIgnoreCase("LogLine") || request.getSendData().getName().equalsIgnoreCase("LogFile"))){
                Gson gson = new Gson();
                // The log body is parsed again here, and any code found replaces an earlier error.
                // Example: code "401" gives httpCode 401 and onRequestError, while code "200"
                // gives onRequestComplete with failed set to true.
                FlexLogError errorMessage = gson.fromJson(responseBody, FlexLogError.class);
                if(errorMessage != null && errorMessage.getCode() != null){
                    exception = new RequestError(errorMessage.getCode(), errorMessage.getError(), responseBody);
                    exception.setHttpCode(Integer.parseInt(errorMessage.getCode()));
                    LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER ,"Unauthorized error" + errorMessage.getCode());
                }
            }
        }
        // Unsuccessful
        else {
            LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER ,"  handle Call back http error code " + httpResponse.message());
            // An error already derived from the JSON body is kept; otherwise one is built from the
            // status line.
            if (exception == null) {
                exception = new RequestError(httpResponse.code(), httpResponse.message(), responseBody);
            }

            logFailure(exception);
            // set base url
            if(ServerCommunicationControl.getInstance().getProtocolInstance() != null){
                // Requests other than log messages fall back to the protocol's server name as
                // their URL. Log messages keep the proxy URL set by AuthRestService.
                if(!request.getUrl().equals(ServerCommunicationControl.getInstance().getProtocolInstance().getServerName()) && !request.getSendData().getName().equals("LogFile") && !request.getSendData().getName().equals("LogLine")){
                    LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER ,"setBaseUrl -  " + ServerCommunicationControl.getInstance().getProtocolInstance().getServerName());
                    request.setUrl(ServerCommunicationControl.getInstance().getProtocolInstance().getServerName());
                }
            }
        }

        // Complete when there is no error, when the code is 200, or when the code is 500 for a
        // name outside the four listed. Example: a 500 on any other message completes with failed
        // true, while a 500 on LogLine goes to onRequestError.
        if(exception == null || exception.getHttpCode() == 200 || (exception.getHttpCode() == 500 && !(request.getSendData().getName().equalsIgnoreCase("QuestionPathFeedback") || request.getSendData().getName().equalsIgnoreCase("PlanningEntryFeedback") || request.getSendData().getName().equalsIgnoreCase("LogFile") || request.getSendData().getName().equalsIgnoreCase("LogLine")))){
            LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER ,"  Calling onRequestComplete Call back " + responseBody);
            // failed is true whenever the status is unsuccessful or an error exists.
            callback.onRequestComplete(request, responseBody, !httpResponse.isSuccessful() || exception != null);
        } else {
            LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER , " Calling onRequestError Call back " + exception.toString());
            callback.onRequestError(request, exception);
        }

    }

    /**
     * Only the first matching error applies. A matching error is one marked retryable, or any
     * error at all for the two feedback messages. When none matches, the incoming exception is
     * returned unchanged. The caller guarantees getErrors() is non-null.
     */
    public final RequestError handleFlexErrors(String responseBody, RequestError exception, FlexErrorMessage flexMessage) {
        for (FlexError error : flexMessage.getErrors()) {
            if (error.isCanRetry() || request.getSendData().getName().equalsIgnoreCase("QuestionPathFeedback") || request.getSendData().getName().equalsIgnoreCase("PlanningEntryFeedback")) {
                int maxRetries;
                if (request.getSendData().getName().equalsIgnoreCase("QuestionPathFeedback")) {
                    // The configured value is clamped to 10 to 15 minutes before conversion to
                    // slots. A setting of 20 gives 15 and a setting of 5 gives 10.
                    maxRetries = Math.min(Math.max(Utility.getConfigInt("general", 10),10),15);
                    maxRetries = TimeUtility.convertMinutesToSlots(maxRetries);
                } else if (request.getSendData().getName().equalsIgnoreCase("PlanningEntryFeedback")) {
                    // Planning feedback keeps its original exception and is capped at three
                    // retries.
                    maxRetries = 3;
                } else {
                    //Update the RequestError and put retry to infinity
                    maxRetries = Integer.MAX_VALUE;
                    // Only retryable errors on other messages replace the exception with the FLEX
                    // error's code and description.
                    exception = new RequestError(error.getCode(), error.getDescription(), responseBody);
                }
                ServerSendData sendData = request.getSendData();
                sendData.setMaxRetries(maxRetries);
                break;
            }
        }
        return exception;
    }

    public void handleResponseBody() throws IOException {
        // OkHttp's body can be consumed only once, so the string is read here and passed along.
        String responseBody = httpResponse.body().string(); // Read response body once
        RequestError exception = extractError(responseBody);
        LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER , "  handle Call back " + responseBody);
        handleResponse(responseBody, exception);
    }

    public final RequestError extractError(String responseBody) {
        RequestError exception = null;

        // Failed responses with failed status
        if (isJsonResponse(httpResponse)) {

            //This is for handling the Flex Log Line errors if there is unauthoried exception
            if(request.getSendData().getName().equalsIgnoreCase("LogLine") || request.getSendData().getName().equalsIgnoreCase("LogFile")){
                Gson gson = new Gson();
                FlexLogError errorMessage = gson.fromJson(responseBody, FlexLogError.class);
                if(errorMessage != null && errorMessage.getCode() != null){
                    exception = new RequestError(errorMessage.getCode(), errorMessage.getError(), responseBody);
                    exception.setHttpCode(Integer.parseInt(errorMessage.getCode()));
                    LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER , "Unauthorized error" + errorMessage.getCode());
                }
            }

            // Assign the exception from FLEX error messages
            FlexErrorMessage flexMessage = parseErrorMessage(responseBody);
            if (flexMessage != null && flexMessage.getErrors() != null) {
                // FLEX errors are applied after the log error check, so a retryable FLEX error
                // overrides a log error code.
                exception = handleFlexErrors(responseBody, exception, flexMessage);
            }
        }
        return exception;
    }

    public final boolean isHtmlResponse(Response httpResponse) {
        String contentType = httpResponse == null ? null : httpResponse.header("Content-Type");
        // startsWith also matches types with parameters, such as "text/html; charset=utf-8".
        return contentType != null && contentType.startsWith("text/html");
    }

    public final boolean isJsonResponse(Response httpResponse) {
        String contentType = httpResponse == null ? null : httpResponse.header("Content-Type");
        return contentType != null && contentType.startsWith("application/json");
    }

    public final void logFailure(RequestError exception) {
        LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER , "Message NOT sent successfully, error " + exception.getHttpCode() + ", " + exception.getMessage() + " " + exception.getErrorBody());
    }

    public final void logResponse(String message) {
        LogUtility.log("ResponseHandler", LogLevel.LOGLEVEL_INCREASED, LogType.SERVER , "Response: " + message);
    }

    /**
     * Implemented by the sender; onSending comes first on a successful status, then one of the
     * other two is called.
     */
    public interface Callback {

        void onSending();

        void onRequestComplete(ServerRequest request, String responseBody, boolean failed);

        void onRequestError(ServerRequest request, RequestError error);
    }
}
