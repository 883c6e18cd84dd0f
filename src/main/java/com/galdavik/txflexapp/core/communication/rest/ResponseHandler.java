/*
 * Turns one finished OkHttp exchange for a cached outgoing message into a single outcome: either
 * onRequestError with a retryable error, or onRequestComplete. handle reads the body once and lets
 * handleRetryError pull a retryable server error out of a JSON body, which also adjusts the
 * message's retry limit. A 2xx reply with HTML content counts as an error. On a failed status the
 * cached message is pointed at the protocol's current server URL before the callback is chosen.
 */
package com.galdavik.txflexapp.core.communication.rest;

import com.google.gson.Gson;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.jsonMessages.FlexError;
import com.galdavik.txflexapp.jsonMessages.FlexErrorMessage;
import com.galdavik.txflexapp.jsonMessages.QuestionPathFeedback;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public final class ResponseHandler {

	private static final String TAG = ResponseHandler.class.getSimpleName();

	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	private static final String CONTENT_TYPE_JSON = "application/json";
	private static final String CONTENT_TYPE_HTML = "text/html";
	private static final int HTTP_STATUS_OK = 200;
	private static final int HTTP_STATUS_INTERNAL_SERVER_ERROR = 500;
	/**
	 * Retry limit that means unbounded retries, used for HTML replies and for retryable server
	 * errors.
	 */
	private static final int REPEAT_COUNT_INFINITE = Integer.MAX_VALUE;

	private final CachedServerSendData cachedServerSendData;
	private final Request request;
	private final Response response;
	private final Callback callback;

	public interface Callback {
		void onResponseSuccessful();
		void onRequestError(CachedServerSendData cachedData, Error error);
		void onRequestComplete(CachedServerSendData cachedData, String responseBody, boolean isErrorResponse);
	}

	public ResponseHandler(CachedServerSendData cachedServerSendData, Request request, Response response, Callback callback) {
		this.cachedServerSendData = cachedServerSendData;
		this.request = request;
		this.response = response;
		this.callback = callback;
	}

	public void handle() throws IOException {
		// The body is read into a string once here because an OkHttp body can only be consumed
		// once; every later step uses this copy.
		String responseBody = response.body().string();
		Error retryException = handleRetryError(responseBody);

		if (response.isSuccessful()) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Message sent successfully: " + request.toString());
			logResponseData(responseBody);
			// Called for any 2xx status, even when the HTML check below then turns the exchange
			// into an error.
			callback.onResponseSuccessful();

			if (isHtml(response)) {
				LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "Received HTML: " + responseBody);
				int maxRepeatCount = REPEAT_COUNT_INFINITE;
				cachedServerSendData.getServerSendData().setMaxRetries(maxRepeatCount);

				retryException = new Error("Invalid Content-Type",
						"Expected JSON, but received HTML", responseBody);
			}
		} else {
			if (retryException == null) {
				// A retryable JSON error takes precedence; otherwise the HTTP status, reason
				// phrase and body describe the failure, e.g. 503 with its message.
				retryException = new Error(response.code(), response.message(), responseBody);
			}

			logError(retryException);

			// If the protocol's server URL has changed since the message was cached, the stored
			// base URL is replaced so the next attempt goes to the current server.
			if (ServerCommunicationControl.getInstance().getProtocol() != null
					&& !cachedServerSendData.getBaseUrl().equals(ServerCommunicationControl.getInstance().getProtocol().getServerConnectionString())) {
				cachedServerSendData.setBaseUrl(ServerCommunicationControl.getInstance().getProtocol().getServerConnectionString());
			}
		}

		// Errors go to onRequestError unless their code is 200, and a 500 counts only for
		// QuestionPathFeedback. Example: a failed 404 becomes Error(404, …) and goes to
		// onRequestError, while a failed 500 on another message falls through to onRequestComplete
		// with isErrorResponse true.
		if (retryException != null && retryException.getErrorCode() != HTTP_STATUS_OK
				&& (retryException.getErrorCode() != HTTP_STATUS_INTERNAL_SERVER_ERROR
						|| cachedServerSendData.getServerSendData().getName().equalsIgnoreCase(QuestionPathFeedback.class.getSimpleName()))) {
			callback.onRequestError(cachedServerSendData, retryException);
		} else {
			callback.onRequestComplete(cachedServerSendData, responseBody, !response.isSuccessful() ||
					retryException != null);
		}
	}

	/**
	 * Non-JSON replies give null. For other messages the first FlexError that allows retry becomes
	 * the result, with unbounded retries. For QuestionPathFeedback the first listed error of any
	 * kind only caps the retries, and null is returned.
	 */
	private Error handleRetryError(String responseBody) {
		Error retryException = null;
		if (isJson(response)) {
			FlexErrorMessage flexErrorMessage = getFlexErrorMessage(responseBody);

			if (flexErrorMessage != null) {
				Error err = null;

				if (flexErrorMessage.getErrors() != null) {
					for (FlexError error : flexErrorMessage.getErrors()) {
						if (error.isCanRetry() || cachedServerSendData.getServerSendData().getName().equalsIgnoreCase(QuestionPathFeedback.class.getSimpleName())) {
							int maxRepeatCount = REPEAT_COUNT_INFINITE;

							if (cachedServerSendData.getServerSendData().getName().equalsIgnoreCase(QuestionPathFeedback.class.getSimpleName())) {
								// The value from getProcessedConfig is clamped to 10..15: 20 gives
								// 15, 3 gives 10, and 12 stays 12.
								maxRepeatCount = Math.min(Math.max(Utility.getProcessedConfig("general", 10), 10), 15);
							} else {
								err = new Error(error.getCode(), error.getDescription(), responseBody);
							}

							cachedServerSendData.getServerSendData().setMaxRetries(maxRepeatCount);
							// Only the first matching error sets the retry limit and the result;
							// later errors are ignored.
							break;
						}
					}
				}

				if (err != null) {
					retryException = err;
				}
			}
		}
		return retryException;
	}

	private FlexErrorMessage getFlexErrorMessage(String responseBody) {
		FlexErrorMessage flexErrorMessage = null;
		if (responseBody != null) {
			try {
				Gson gson = new Gson();
				// Any parse failure is swallowed, so a body that isn't a FlexErrorMessage yields
				// null and therefore no retry error.
				flexErrorMessage = gson.fromJson(responseBody, FlexErrorMessage.class);
			} catch (Exception ignored) {
			}
		}
		return flexErrorMessage;
	}

	private boolean isJson(Response response) {
		String contentType = response == null ? null : response.header("Content-Type");
		// Prefix match, so parameters such as "; charset=utf-8" still count; the comparison is
		// case-sensitive.
		return contentType != null && contentType.startsWith(CONTENT_TYPE_JSON);
	}

	private boolean isHtml(Response response) {
		String contentType = response == null ? null : response.header("Content-Type");
		return contentType != null && contentType.startsWith(CONTENT_TYPE_HTML);
	}

	private void logResponseData(String responseBody) {
		LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "Response: " + responseBody);
	}

	private void logError(Error retryException) {
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Message NOT sent successfully, error " + retryException.getErrorCode() + ", " + retryException.getErrMsg() + " " + retryException.getResponseBody());
	}
}
