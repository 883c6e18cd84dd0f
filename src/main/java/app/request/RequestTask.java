package app.request;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ServerCommunicationControl;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.obc.ServerProtocol;
import app.presenter.provider.ServerSendStore;

import network.DefaultNetworkCallback;

import io.reactivex.disposables.Disposable;

import app.dispatch.DefaultMessageDispatcher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.os.Process;
import android.util.Pair;

import com.google.gson.Gson;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;
import com.galdavik.txflexapp.utility.FlipperPluginUtils;
import com.galdavik.txflexapp.utility.RetryBackoff;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseHandler.Callback for the requests it passes to ResponseHandler in
 * sendRequest. Each instance works on the one queue map given at construction.
 */
public final class RequestTask implements ResponseHandler.Callback {

	// Thread primitives ---------------------------------------------------------------------------   
	public Disposable cancelToken;

	// Members -------------------------------------------------------------------------------------

	public int socketTimeoutCount = 0;
	/**
	 * Counts connect failures matched by handleWapConnectFailure, and socketTimeoutCount above
	 * counts read timeouts. A 2xx response in sendRequest resets both to 0, and their values pick
	 * which recovery step runs.
	 */
	public int wapConnectFailures = 0;

	/**
	 * Code stamped on a connect failure by handleWapConnectFailure. handleRequestError sends any
	 * error carrying it down the retryable branch, whatever the message name, as long as retries
	 * remain and the message is not a log message.
	 */
	public static int WAP_FAILURE_CODE = 599;
	/**
	 * Filled once in the static block. handleRequestError checks membership here to choose the
	 * backoff branch, which sleeps without counting a retry.
	 */
	public static ArrayList retryErrorCodes = new ArrayList();
	/**
	 * Lock objects for processQueue, picked by lockNameForQueue. String constants are interned, so
	 * each name is one monitor shared by all instances, and two tasks with the same lock name run
	 * processQueue one after the other.
	 */
	private static final String LOCK_PRIO_QUEUE = "LOCK_PRIO_QUEUE";
	private static final String LOCK_LOGGING_QUEUE = "LOCK_LOGGING_QUEUE";
	private static final String LOCK_LOGGING_CATCH_ALL = "LOCK_LOGGING_CATCH_ALL";
	private static final String LOCK_TOP_PRIO_QUEUE = "LOCK_TOP_PRIO_QUEUE";
	private static final String LOCK_REMAINDER_QUEUE = "LOCK_REMAINDER_QUEUE";
	private static final String TAG = "RequestTask";

	/**
	 * Keyed by message id, which prepareNextRequest casts to long. The first key the iterator
	 * yields is treated as the next request, so the map's iteration order sets the sending order.
	 */
	public Map requestQueue;
	public int queueType;
	public final ServerSendStore requestStore;
	public final ServerProtocol communicationInterface;
	public RequestTaskCallback callback;
		/**
		 * Nothing runs when this Observable is created. Each subscription runs runInBackground
		 * once.
		 */
		public final Observable subscription;

	/**
	 * The request being worked on. prepareNextRequest loads it, sendRequest fills in its send data
	 * and timestamp, and completeRequest or handleRequestError set it back to null.
	 */
	public ServerRequest cachedRequest = null;
	/**
	 * Built lazily by getHttpClient. tryResetConnection(true) sets it to null so that the next
	 * getHttpClient call builds a new client.
	 */
	public static OkHttpClient httpClient;
	/**
	 * These hold values from TimeUtility.getSecondsSince2000 and are compared against windows of
	 * 30 and 60 in those units inside tryResetConnection.
	 */
	public static long lastSoftResetMillis;
	public static long lastHardResetMillis;


	public RequestUpdater requestUpdater;
	/**
	 * Turned off after the first unresolved-host log message, so repeated failures while offline
	 * log only once. onSending turns it back on.
	 */
	public boolean timeoutLogEnabled = true;

	/**
	 * Key of the requestQueue entry in progress. It stays -1 until prepareNextRequest first reads
	 * a key.
	 */
	public long currentMessageId = -1;
	/**
	 * processQueue sets this false at the start of each loop pass. It sets it true when the queue
	 * is empty after a send or when the cancel token is disposed.
	 */
	public boolean queueDrained = false;
	/**
	 * Refreshed around sends, sleeps and response handling, so getLastTimestamp shows how recently
	 * this task made progress.
	 */
	public long lastTimestamp = 0;
	/**
	 * prepareNextRequest sets this from cachedRequest.getQueueType(). Most failure paths reset it
	 * to 0, and getRetryStartMillis returns it.
	 */
	public long retryStartMillis = 0;

	/**
	 * sendRequest calls this hook only for LogLine and LogFile messages, to put the bearer token
	 * into the outgoing header and body.
	 */
	public interface RequestUpdater {
		void addAuthHeader(ServerSendData sendData, Pair<String, String> authHeader);
		void updateAuthToken(ServerSendData sendData, String authToken);
	}

	static {
		// Adding code 0 first means errors whose code is 0 also match the list in
		// handleRequestError.
		retryErrorCodes.add(0);
		// These client error codes are merged into the static list below as well, so
		// handleRequestError treats them like the listed 5xx codes.
		List<Integer> nonRetryErrorCodes = Arrays.asList(400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413, 414, 415);
		// This local list has the same name as the static field, which is why the additions below
		// qualify the field with RequestTask.
		List<Integer> retryErrorCodes = Arrays.asList(
				HttpURLConnection.HTTP_BAD_GATEWAY,
				HttpURLConnection.HTTP_INTERNAL_ERROR,
				HttpURLConnection.HTTP_NOT_IMPLEMENTED,
				HttpURLConnection.HTTP_UNAVAILABLE,
				HttpURLConnection.HTTP_GATEWAY_TIMEOUT,
				HttpURLConnection.HTTP_VERSION,
				WAP_FAILURE_CODE
		);

		// The resulting list holds 0, 400 through 415, then 502, 500, 501, 503, 504, 505 and
		// WAP_FAILURE_CODE. Only membership matters to contains.
		RequestTask.retryErrorCodes.addAll(nonRetryErrorCodes);
		RequestTask.retryErrorCodes.addAll(retryErrorCodes);
		// The logged values repeat the 30-second timeouts set in getHttpClient.
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "ConnectTimeout = 30, WriteTimeout =30, ReadTimeout = 30.");

	}

	/**
	 * Stores the queue, store and protocol only. queueType stays 0, which maps to the top-priority
	 * lock, until setQueueType is called, and callback, updater and cancel token come through
	 * their setters.
	 */
	public RequestTask(Map requestQueue, ServerSendStore requestStore, ServerProtocol communicationProtocolInterface) {

		this.requestQueue = requestQueue;
		this.requestStore = requestStore;
		this.communicationInterface = communicationProtocolInterface;

		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " RequestTask() Constructor ");

				// Creating the Observable starts no work. processQueue runs only when something
				// subscribes.
				subscription = Observable.create(emitter -> runInBackground(emitter));
	}

	/**
	 * Lazy creation with two checks. The unlocked read returns an existing client at once, and the
	 * locked block checks again because another thread may have built the client or
	 * tryResetConnection may have cleared it in between.
	 */
	public static  OkHttpClient getHttpClient() {
		OkHttpClient client = httpClient;
		if (client != null) {
			return client;
		}

		// Locks on the same interned empty-string literal as tryResetConnection, so building the
		// client and resetting it do not interleave.
		synchronized ("") {
			if (httpClient == null) {
				// Uses the DNS resolver returned by CommunicationUtility.getHttpClient() with
				// 30-second connect, write and read timeouts. A timeout during the call reaches
				// sendRequest as SocketTimeoutException.
				OkHttpClient.Builder builder = new OkHttpClient.Builder().dns(CommunicationUtility.getHttpClient())
						.connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS);
				FlipperPluginUtils.bindFlipperOkhttpInterceptor(builder);
				httpClient = builder.build();
			}
			return httpClient;
		}
	}

	// region RequestTaskCallback --------------------------------------------------------------------------

	public void setQueueType(int queueType) {
		this.queueType = queueType;
	}

	public void setCallback(RequestTaskCallback callback) { this.callback = callback; }

	public interface RequestTaskCallback {
		void onTaskComplete(RequestTask requestTask, boolean responseReceivedSuccefully);

	}

	public void setQueueDrained(boolean queueDrained) {
		this.queueDrained = queueDrained;
	}
	public void setRequestUpdater(RequestUpdater requestUpdater) {this.requestUpdater = requestUpdater;}

	/**
	 * Queue type 0 maps to the top-priority lock, 1 to priority, 3 to remainder and 4 to logging.
	 * Any other value, including 2, shares the catch-all lock.
	 */
	public static String lockNameForQueue(int queueType) {
		if (queueType == 0) {
			return LOCK_TOP_PRIO_QUEUE;
		} else if (queueType == 1) {
			return LOCK_PRIO_QUEUE;
		} else if (queueType == 3) {
			return LOCK_REMAINDER_QUEUE;
		} else if (queueType == 4) {
			return LOCK_LOGGING_QUEUE;
		}
		return LOCK_LOGGING_CATCH_ALL;
	}

	/**
	 * Runs the whole drain under the queue's lock. The finally block calls onSyncCompleted and
	 * then notifyTaskComplete once, whether the loop ends normally or by an exception. The early
	 * return for a null queue comes before the try block and skips both calls.
	 */
	public void processQueue() {
		synchronized (lockNameForQueue(queueType)) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "request task started " + Process.myTid() + " type: " + RestService.queueTypeName(queueType));

			if (null == requestQueue) {
				LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Request Queue is null");
				return;
			}

			LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "queue type: " + queueType + ", request queue size: " + requestQueue.size() + " (thread id: " + Process.myTid() + ")");
			boolean taskSucceeded = true;
			try {
				SyncManager.getInstance().onSyncStarted(this);
				// Network availability is read only once. The loops below re-check reachability
				// but never the network.
				boolean isNetworkAvailable = CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext());
				boolean isWebServiceLinkReachable = ServerCommunicationControl.getInstance().isUrlReachable();

				LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Request Queue Size " + requestQueue.size() + "isNetworkAvailable " + isNetworkAvailable + " isWebServiceLinkReachable() " + isWebServiceLinkReachable);


				if (isNetworkAvailable) {
					// If the cached reachability flag is false, probes again up to four times
					// (retryAttempt 0 to 3). Each probe may sleep for the delay checkReachability
					// returns, and the REST state is set to CONNECTED or SEARCHING to match the
					// result.
					int retryAttempt = 0;
					while (!isWebServiceLinkReachable && retryAttempt <= 3) {
						isWebServiceLinkReachable = this.isWebServiceReachable();
						retryAttempt++;
						if (isWebServiceLinkReachable) {
							if (ServerCommunicationControl.getInstance().getConnectionState() != ConnectionState.CONNECTED) {
								ServerCommunicationControl.getInstance().setRestState(ConnectionState.CONNECTED);
							}
							break;
						} else {
							if (ServerCommunicationControl.getInstance().getConnectionState() != ConnectionState.SEARCHING) {
								ServerCommunicationControl.getInstance().setRestState(ConnectionState.SEARCHING);
							}
						}
					}
				} else {
					if (ServerCommunicationControl.getInstance().getConnectionState() != ConnectionState.SEARCHING) {
						ServerCommunicationControl.getInstance().setRestState(ConnectionState.SEARCHING);
					}
				}

				// Sends one request per pass and re-reads the cached reachability flag at the end
				// of the pass. If that flag turns false, the drain stops with entries still
				// queued.
				while (!requestQueue.isEmpty() && isNetworkAvailable && isWebServiceLinkReachable) {
					Log.d(TAG, "doInBackground queue running of " + RestService.queueTypeName(queueType));
					queueDrained = false;

					// A disposed cancel token ends the drain before the next request is sent and
					// marks queueDrained true.
					if (cancelToken != null && cancelToken.isDisposed()) {
						LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "is cancelled");
						queueDrained = true;
						break;
					}

					lastTimestamp = TimeUtility.getSecondsSince2000();
					prepareNextRequest();
					lastTimestamp = TimeUtility.getSecondsSince2000();
					try {
						// Pause between requests, so consecutive sends start at least 100 ms
						// apart. An interrupt sets the thread's interrupt flag again instead of
						// ending the loop.
						Thread.sleep(100);
					} catch (InterruptedException ie) {
						Log.e(TAG, "Sleep interrupted", ie);
						Thread.currentThread().interrupt();
					}
					if (requestQueue.isEmpty()) {
						LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "queue (type: " + RestService.queueTypeName(queueType) + " is empty now");
						queueDrained = true;
					}
					isWebServiceLinkReachable = ServerCommunicationControl.getInstance().isUrlReachable();
				}
				Log.d(TAG, "doInBackground requesttask finished " + android.os.Process.myTid() + " type " + RestService.queueTypeName(queueType) + " size " + requestQueue.size());
			} catch (Exception exception) {
				// Any exception from the loop marks the task as failed, and the finally block
				// still reports completion.
				LogUtility.logException(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "Exception inside startRequest ...", exception);
				taskSucceeded = false;
			} finally {
				SyncManager.getInstance().onSyncCompleted(queueType);
				notifyTaskComplete(taskSucceeded);
			}
		}
	}

	/**
	 * Hands the response body to the protocol together with currentMessageId and the simple class
	 * name of the message. The name stays "null" when the request has no send data, and nothing is
	 * sent to the protocol when the protocol or the request is null.
	 */
	public final void notifyRequestComplete(ServerRequest restRequest, String responseBody) {

		String simpleNameOfCurrentRequest = "null";

		if (communicationInterface == null) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "communicationProtocolInterface is null");
			return;
		}

		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " triggerRequestCompleteCallback  ");

		if (restRequest == null) {
			return;
		}

		if (restRequest.getSendData() != null) {
			simpleNameOfCurrentRequest = restRequest.getSendData().getMessage().getClass().getSimpleName();
		}

		communicationInterface.handleDataReceived(responseBody, currentMessageId, simpleNameOfCurrentRequest);
	}

	/**
	 * Forwards a final failure to the protocol. requestBlocked tells it whether handleRequestError
	 * deleted the request as blocked.
	 */
	public final void notifyRequestFailed(long currentMessageId, ServerSendData currentServerSendData, RequestError errorObject, boolean requestBlocked) {

		if (communicationInterface == null) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "communicationProtocolInterface is null");
			return;
		}

		communicationInterface.handleSendError(currentMessageId, currentServerSendData, errorObject, requestBlocked);
	}

	/**
	 * Called from processQueue's finally block. It passes this task with the outcome, and a null
	 * callback only logs.
	 */
	public void notifyTaskComplete(boolean responseReceivedSuccefully) {
		if (callback == null) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "request task callback is null");
			return;
		}
		callback.onTaskComplete(this, responseReceivedSuccefully);
		Log.d(TAG, "triggerTaskCompleteCallback so finished");
	}

	// region CallbackListener -----------------------------------------------------------------------------

	@Override
	public void onRequestComplete(ServerRequest request, String responseData, boolean isError) {
		// ResponseHandler calls this after handling a response. With isError true, completeRequest
		// still removes the request but does not call the protocol.
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " onRequestComplete " + responseData);
		completeRequest(request, responseData, isError);
	}

	@Override
	public void onSending() {
		// Sets the REST state to CONNECTED when ResponseHandler reports a send. It also turns the
		// unresolved-host log message back on, which sendRequest turns off.
		ServerCommunicationControl.getInstance().setRestState(ConnectionState.CONNECTED);
		timeoutLogEnabled = true;
	}

	@Override
	public void onRequestError(ServerRequest request, RequestError error) {
		// Errors reported by ResponseHandler take the same path as the exceptions sendRequest
		// catches.
		handleRequestError(request, error);
	}

	// region StartRequest ---------------------------------------------------------------------------------

	public final void sendWithRetry(ServerSendData nextServerDataToBeSent) {

		if (nextServerDataToBeSent.getRetryCount() > 0) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Repeat count of " + nextServerDataToBeSent.getName() + " : " + nextServerDataToBeSent.getRetryCount() + " thread " + android.os.Process.myTid());
		}
		// The first attempt is sent at once. Only a false return, which means an unresolved host,
		// leads to the second attempt below: it raises the backoff count, waits, clears the DNS
		// cache and passes allowError true, so a second failure is handled as an error.
		if (sendRequest(nextServerDataToBeSent,0, false, false)) {
			return;
		}
		nextServerDataToBeSent.incrementBackoffCount();
		// For example, if computeBackoffDelay() returns 4, the second attempt starts after 4000
		// ms.
		sendRequest(nextServerDataToBeSent, 1000 * nextServerDataToBeSent.computeBackoffDelay(), true, true);
	}

	/**
	 * Returns false only when the host cannot be resolved and allowError is false. Every other
	 * outcome that returns, success or handled error, returns true. The call is built from
	 * cachedRequest, so prepareNextRequest must have set it first.
	 */
	public final boolean sendRequest(ServerSendData nextServerDataToBeSent, int waitTime, boolean clearDnsCache, boolean allowError) {

		boolean errorRecieved = false;
		RequestError requestError;

		try {
			sleepFor(waitTime);
			if (clearDnsCache) {
				ServerCommunicationControl.getInstance().clearDnsCache();
			}
			// This first build serves only the URL log line below. The request is built again once
			// the send data and timestamp are set.
			Request okHttpRequest = RequestFactory.buildRequest(cachedRequest);
			Log.d(TAG, "initiateRestRequest okHttpRequest ready thread " + Process.myTid());

			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + "\n DETAILED LOG Request: Url = " + okHttpRequest.url().toString() + ",\n body = " + new Gson().toJson(nextServerDataToBeSent.getMessage()));
			Log.d(TAG, "initiateRestRequest sending msg " + nextServerDataToBeSent.getName() + " --> " + new Gson().toJson(nextServerDataToBeSent.getMessage()) + " thread " + Process.myTid());
			logRequestSafely(nextServerDataToBeSent);
			if (ServerCommunicationControl.getInstance().isCommunicationAllowed()) {
				// LogLine and LogFile messages need the token stored in encrypted prefs. An empty
				// token throws HttpStatusException, which the catch below turns into a 401 error,
				// and a present token is put into the request through requestUpdater.
				String authToken = EncryptedPrefsHolder.Companion.getEncryptedPrefs().getString("AuthToken", "");
				if (authToken.isEmpty() && (nextServerDataToBeSent.getName().equalsIgnoreCase("LogLine") || nextServerDataToBeSent.getName().equalsIgnoreCase("LogFile"))) {
					throw new HttpStatusException(401, "No Valid Token");
				}
				if ((nextServerDataToBeSent.getName().equalsIgnoreCase("LogLine") || nextServerDataToBeSent.getName().equalsIgnoreCase("LogFile")) && requestUpdater != null) {
					Log.d(TAG, "RequestUpdater interface updating header and body");
					requestUpdater.addAuthHeader(nextServerDataToBeSent, new Pair<>("Authorization", "Bearer " + authToken));
					requestUpdater.updateAuthToken(nextServerDataToBeSent, authToken);
				}
			}
			// The send data, possibly updated with the token, and a fresh timestamp go into
			// cachedRequest before the final build, which is also what handleRequestError saves on
			// failure.
			cachedRequest.setSendData(nextServerDataToBeSent);
			cachedRequest.setTimestamp(System.currentTimeMillis());
			okHttpRequest = RequestFactory.buildRequest(cachedRequest);
			Response httpResponse = null;

			// execute() blocks this thread until a response arrives or an exception such as a
			// timeout is thrown.
			httpResponse = getHttpClient().newCall(okHttpRequest).execute();
			if (httpResponse != null) {
				// A 2xx status clears the backoff count and both failure counters. Other statuses
				// are left to ResponseHandler.
				if (httpResponse.isSuccessful()) {
					nextServerDataToBeSent.resetBackoffCount();
					socketTimeoutCount = 0;
					wapConnectFailures = 0;
				}
			}

			lastTimestamp = TimeUtility.getSecondsSince2000();
			// ResponseHandler reads the body and reports back through this task's
			// ResponseHandler.Callback methods.
			new ResponseHandler(communicationInterface, cachedRequest, okHttpRequest, httpResponse, this).handleResponseBody();
			lastTimestamp = TimeUtility.getSecondsSince2000();

		} catch (HttpStatusException httpException) {
			// HttpStatusException is thrown above only for a log message without a token, so its
			// code is fixed at 401. handleRequestError then empties the token and asks for a new
			// login.
			retryStartMillis = 0;
			requestError = new RequestError(httpException);
			requestError.setHttpCode(401);
			LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "RequestTask error " + httpException.getClass().getSimpleName());
			handleRequestError(cachedRequest, requestError);
		} catch (SocketTimeoutException socketTimeoutException) {
			requestError = new RequestError(socketTimeoutException);
			retryStartMillis = 0;
			// A timeout that matches the connect-failure check is handled completely there and
			// returns.
			if (handleWapConnectFailure(requestError, socketTimeoutException)) {
				return true;
			}
			LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "RequestTaskSOCKET error " + socketTimeoutException.getClass().getSimpleName() + ", message " + socketTimeoutException.getMessage());

			// Escalates over consecutive timeouts: counts 0 and 1 just increment. At 2, a soft
			// reset is tried and the count moves to 3 only if the reset ran, and at 3 a hard reset
			// sets the count back to 0. For example, timeouts 1 and 2 increment, timeout 3
			// soft-resets and timeout 4 hard-resets, unless the reset windows block them.
			if (socketTimeoutCount < 2) {
				socketTimeoutCount++;
			} else if (socketTimeoutCount == 2){
				if (tryResetConnection(false)) {
					socketTimeoutCount++;
				}
			} else if (socketTimeoutCount > 2) {
				if (tryResetConnection(true)) {
					socketTimeoutCount = 0;
				}
			}

			handleRequestError(cachedRequest, requestError);
		} catch (Exception exception) {
			requestError = new RequestError(exception);
			// An unresolved host gets code 502, which is in retryErrorCodes. On the first try it
			// returns false to sendWithRetry for one retry that clears the DNS cache, and on that
			// retry it goes to handleRequestError.
			if (exception.getMessage() != null && exception.getMessage().contains("No address associated with hostname")) {

				retryStartMillis = 0;
				requestError.setHttpCode(HttpURLConnection.HTTP_BAD_GATEWAY);

				if (timeoutLogEnabled) { // Keep log message down while in offline state.
				LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "RequestTask error " + exception.getClass().getSimpleName() + " is timeout received, message " + exception.getMessage());
					timeoutLogEnabled = false;
				}
				errorRecieved = true;
			} else {
				// Other exceptions are checked as connect failures first. The rest are logged and
				// handled with the code their RequestError was built with.
				if (handleWapConnectFailure(requestError, exception)) {
					retryStartMillis = 0;
					return true;
				}
				retryStartMillis = 0;
				LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "RequestTask error " + exception.getClass().getSimpleName() + ", message " + exception.getMessage());
			}
			// Without allowError an unresolved host is left to the caller to retry
			if (!allowError && errorRecieved) {
				return false;
			}
			handleRequestError(cachedRequest, requestError);
		}
		return true;
	}

	/**
	 * Probes reachability. If the probe returns a wait other than -1, it sleeps that many seconds
	 * and probes again with the second flag false, returning the second result. For example, a
	 * result of (false, 5) sleeps 5000 ms before the final probe.
	 */
	public boolean isWebServiceReachable() {
		Pair<Boolean, Long> result = ServerCommunicationControl.getInstance().checkReachability(false, true);
		if (result.second != -1) {
			sleepFor(result.second * 1000);
			result = ServerCommunicationControl.getInstance().checkReachability(false, false);
		}
		return result.first;
	}

	/**
	 * Updates lastTimestamp before and after the sleep. An interrupt ends the sleep early, sets
	 * the interrupt flag again, and the caller carries on.
	 */
	public final void sleepFor(long timeInMillis) {
		try {
			lastTimestamp = TimeUtility.getSecondsSince2000();
			Thread.sleep(timeInMillis);
			lastTimestamp = TimeUtility.getSecondsSince2000();
		} catch (InterruptedException ie) {
			Log.e(TAG, "Sleep interrupted", ie);
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns true only if a reset was done. Any reset within 60 of the last hard reset is
	 * refused, and a soft reset within 30 of the last soft one is refused too. Example: with a
	 * hard reset at 1000, a soft reset asked for at 1050 is refused, while one at 1061 runs if the
	 * last soft reset was at or before 1030.
	 */
	public static boolean tryResetConnection(boolean hardReset) {
		if (null == httpClient) {
			return false;
		}

		final long timestamp = TimeUtility.getSecondsSince2000();
		if (lastHardResetMillis + 60L >= timestamp) {
			return false; // Do not reset in less then 60 seconds after last hard reset.
		}

		if (!hardReset && lastSoftResetMillis + 30L >= timestamp) {
			return false; // Do not reset in less then 30 seconds after last soft reset.
		}

		// Holds the same lock as getHttpClient, so a client is not being built while it is dropped
		// or drained.
		synchronized ("") {
			if (hardReset) {
				lastHardResetMillis = timestamp;
				// Dropping the reference makes the next getHttpClient call build a new client with
				// a new pool. Calls already running on the old client are not cancelled here.
				httpClient = null;
			} else {
				lastSoftResetMillis = timestamp;
				// A soft reset cancels the queued and running calls on the shared client,
				// including calls from other queues' tasks, and closes its pooled connections.
				httpClient.dispatcher().cancelAll();
				httpClient.connectionPool().evictAll();
			}
		}

		return true;
	}

	/**
	 * Takes errors with code 0 whose message contains "failed to connect to": it stamps
	 * WAP_FAILURE_CODE, runs a recovery step chosen by the running count, passes the error to
	 * handleRequestError and returns true. Any other error returns false with only a log. Failures
	 * 1, 11 and 21 clear the DNS cache and hard-reset, failures 6 and 16 force-clear the DNS
	 * cache, and every fifth failure resets the network callback, so failure 5 resets the callback
	 * only.
	 */
	public final boolean handleWapConnectFailure(RequestError requestError, Exception exception) {
		LogUtility.logException(LogType.SERVER,"RequestTask: entering in connect to WAP issue: " + exception.getMessage(), exception);

		if (requestError != null && requestError.getHttpCode() == 0 && requestError.getMessage().contains("failed to connect to")) {

			wapConnectFailures++;
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER,"RequestTask: accepted to WAP issue - attempt: " + wapConnectFailures);
			requestError.setHttpCode(WAP_FAILURE_CODE);

			if (wapConnectFailures % 10 == 1) {
				ServerCommunicationControl.getInstance().clearDnsCache();
			} else if (wapConnectFailures % 10 == 6) {
				ServerCommunicationControl.getInstance().clearDnsCacheForced();
			}
			if (wapConnectFailures % 10 == 1) {
				tryResetConnection(true);
			}
			if (wapConnectFailures % 5 == 0) {
				DefaultNetworkCallback.reset();
			}

			handleRequestError(cachedRequest, requestError);
			return true;
		}
		return false;
	}


	// region Getters -----------------------------------------------------------------------------
	public long getLastTimestamp() {
		return lastTimestamp;
	}

	public Disposable getCancelToken() {
		return cancelToken;
	}

	public long getRetryStartMillis() {
		return retryStartMillis;
	}

	public int getQueueType() {
		return queueType;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Set and returned only here. It is separate from the TAG constant used for logging.
	 */
	public String tag;

	public void setTag(String tag) {
		this.tag = tag;
	}


	/**
	 * Takes the first key of requestQueue and then drops, fails or sends that request. After any
	 * early return, processQueue's loop moves on to its next pass.
	 */
	public final void prepareNextRequest() {
		Log.d(TAG, "initiateRestRequest " + Process.myTid());

		if (requestQueue == null) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "request queue is null");
			return;
		}

		if(!requestQueue.keySet().isEmpty()) {
			Object firstInserted = requestQueue.keySet().iterator().next();
			// The cast assumes the map's keys are boxed Long values.
			currentMessageId = (long) firstInserted;  // current message id
			cachedRequest = (ServerRequest) requestQueue.get(firstInserted);
			if (cachedRequest == null) {
				requestQueue.remove(firstInserted);
				Log.d(TAG, "initiateRestRequest value is null so removing the request");
				return;
			}

			// An id missing from requestStore is removed from the queue only, without touching the
			// store or notifying anyone.
			if(requestStore.findById(currentMessageId) == null) {
				requestQueue.remove(firstInserted);
				Log.d(TAG, "Removing msg which is already processed msgId - " + currentMessageId);
				return;
			}
		}

		// cachedRequest is null here when the queue was empty and no request is left over from an
		// earlier pass. notifyRequestComplete returns early for a null request.
		if (cachedRequest == null) {
			Log.d(TAG, "initiateRestRequest cachedServerSendData is null so returning");
			notifyRequestComplete(cachedRequest, null);
			return;
		}
		retryStartMillis = cachedRequest.getQueueType();
		ServerSendData nextServerDataToBeSent = cachedRequest.getSendData();

		// A request without send data cannot be sent, so it is removed from the queue and the
		// store with itsOkToDeleteFromStorage true.
		if (nextServerDataToBeSent == null) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Encountered CachedServerSendData without data (id: " + cachedRequest.getRequestId() + ")");
			retryStartMillis = 0;

			failRequest(true, RestService.ClearReason.NA);

			return;
		}

		if (nextServerDataToBeSent.getMessage() != null) {
			BaseMessage baseMessage = nextServerDataToBeSent.getMessage();
			// If the protocol refuses this message, the request is removed with
			// itsOkToDeleteFromStorage false and reason feedbackMessage.
			if ( baseMessage != null && !communicationInterface.canSendMessage(baseMessage)) {
				Log.d(TAG, "Trying to send data but QPF/PE has failed already so no sense of retrying.");
				retryStartMillis = 0;
				failRequest(false, RestService.ClearReason.feedbackMessage);
				return;
			}
		}

		String webserviceUrl = "";
		// The current endpoint comes from the TechnicalConfig JSON in shared preferences. A
		// missing WebserviceURL key or empty input leaves webserviceUrl empty without a log
		// message, and other parse errors are logged.
		SharedPreferencesWrapper persistance = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
		String technicalConfig = persistance.readString("TechnicalConfig", "");

		if (technicalConfig != null && technicalConfig.isEmpty() == false) {
			try {
				JSONObject jsonObject = new JSONObject(technicalConfig);
				webserviceUrl = jsonObject.getString("WebserviceURL");
			} catch (JSONException e) {
				if (e.getMessage() != null && !e.getMessage().equals("No value for WebserviceURL") && !e.getMessage().equals("End of input at character 0 of ")) {
					LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the webservice url in json " + Log.getStackTraceString(e));
				}
			}
		}
		ArrayList enablePostLogFileWebservice = new ArrayList();
		enablePostLogFileWebservice.add("LogFile");
		enablePostLogFileWebservice.add("LogLine");
		// Requests other than log messages whose URL differs from the configured one are dropped
		// with reason otherMessage, while LogFile and LogLine are sent whatever their URL. With no
		// configured URL, any such request with a non-empty URL is dropped.
		if (!webserviceUrl.equalsIgnoreCase(cachedRequest.getUrl()) && !enablePostLogFileWebservice.contains(cachedRequest.getSendData().getName())) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "Updated service endpoint found  so ignoring the request " + cachedRequest.getSendData().getName());
			retryStartMillis = 0;

			failRequest(false, RestService.ClearReason.otherMessage);
			return;
		}

		sendWithRetry(nextServerDataToBeSent);
	}
	public boolean getQueueDrained() {
		return queueDrained;
	}

	// region Helper -----------------------------------------------------------------------------
	public final void runInBackground(ObservableEmitter emitter) {

		// Emits 1 after processQueue returns, or calls onError if it throws. processQueue catches
		// exceptions from its own loop, so onError is reached only for failures outside that try,
		// such as one thrown by the completion callback in its finally block.
		try {
			lastTimestamp = TimeUtility.getSecondsSince2000();

			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  RequestTask - startRequestTask ");

			processQueue();
			// Emit item from the background thread
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  RequestTask - onNext ");
			emitter.onNext(1);

		} catch (Exception e) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  RequestTask  " + e.toString());
			// Emit the error
			emitter.onError(e);
		}

		// Emit completion event
		emitter.onComplete();
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  RequestTask Completed  ");
	}

	public final void logRequestSafely(ServerSendData nextServerDataToBeSent) {
		try {
			logRequestBody(nextServerDataToBeSent);
		} catch (Exception exception) {
			// We do not want the Request sending fail while logging fails !
			Log.i(TAG, " Logging exception " + exception.getMessage());
		}
	}

	/**
	 * Logs only when name and message are both present, turning the message into JSON with a new
	 * Gson instance each time.
	 */
	public final void logRequestBody(ServerSendData nextServerDataToBeSent) {
		if (nextServerDataToBeSent != null && null != nextServerDataToBeSent.getName() && nextServerDataToBeSent.getMessage() != null) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, nextServerDataToBeSent.getName() + " --> " + new Gson().toJson(nextServerDataToBeSent.getMessage())+ ", time: " + Utility.getCurrentUtcMillis());
		}
	}

	/**
	 * Removes currentMessageId from the queue, deletes cachedRequest from the store with the given
	 * flag and reason, and dispatches its report information. It relies on prepareNextRequest
	 * having set both fields.
	 */
	public final void failRequest(boolean itsOkToDeleteFromStorage, RestService.ClearReason reason) {
		requestQueue.remove(currentMessageId); // remove received (or released msg)
		requestStore.deleteRequest(cachedRequest, itsOkToDeleteFromStorage, reason);
		if (cachedRequest.getSendData() != null) {
			DefaultMessageDispatcher.dispatch(cachedRequest.getSendData().getReportInformation());
		}
	}

	/**
	 * Saves the request first. Retryable codes then sleep through a reachability wait and backoff,
	 * and other codes with retries left count a retry and sleep. Once retries are used up, or for
	 * a log message, the retry count is reset and the failure is reported to the protocol. The
	 * first two outcomes leave the entry queued, so processQueue sends the same id again.
	 */
	public final void handleRequestError(ServerRequest restRequest, RequestError errorObject) {
		if (requestQueue == null) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "request queue is null");
			return;
		}

		requestStore.saveRequest(restRequest);

		ServerSendData nextServerDataToBeSent = restRequest.getSendData();

		// A 401, or any 4xx while no token is stored, on a LogLine or LogFile request empties the
		// stored token and asks for a fresh one.
		if (errorObject != null && (errorObject.getHttpCode() == 401 || (errorObject.getHttpCode() >= 400 && errorObject.getHttpCode() <= 499) && "".equals(EncryptedPrefsHolder.Companion.getEncryptedPrefs().getString("AuthToken", "")))) {
			if (nextServerDataToBeSent.getName().equalsIgnoreCase("LogLine") || nextServerDataToBeSent.getName().equalsIgnoreCase("LogFile")) {
				LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "error while sending the logs via webservice  " + errorObject.toString());
				// Only AuthToken is emptied; other keys in the encrypted prefs are kept.
				EncryptedPrefsHolder.Companion.getEncryptedPrefs().edit().putString("AuthToken", "").apply();
				// Make a fresh login in case of 401 on post log message webservice
				ServerCommunicationControl.getInstance().validateAuthToken();
			}
		}
		// Log messages never enter this branch. They go to the failure path on their first error.
		if (nextServerDataToBeSent.getRetryCount() < nextServerDataToBeSent.getMaxRetries() && !nextServerDataToBeSent.getName().equalsIgnoreCase("LogLine") && !nextServerDataToBeSent.getName().equalsIgnoreCase("LogFile")) {

			// Retryable path: codes in retryErrorCodes other than 500, for messages other than
			// QuestionPathFeedback, PlanningEntryFeedback and the log messages, plus any error
			// with WAP_FAILURE_CODE. Because 0 and 400 to 415 are in the list they land here too,
			// while 500 and codes outside the list take the retry-counting path.
			if (errorObject != null && (retryErrorCodes.contains(errorObject.getHttpCode()) && errorObject.getHttpCode() != HttpURLConnection.HTTP_INTERNAL_ERROR && !restRequest.getSendData().getName().equalsIgnoreCase("QuestionPathFeedback") && !restRequest.getSendData().getName().equalsIgnoreCase("PlanningEntryFeedback") && !restRequest.getSendData().getName().equalsIgnoreCase("LogFile") && !restRequest.getSendData().getName().equalsIgnoreCase("LogLine") || errorObject.getHttpCode() == WAP_FAILURE_CODE)) {
				int attemptCount = 1;

				boolean isWebServiceLinkReachable = ServerCommunicationControl.getInstance().isUrlReachable();
				LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "IsFlexLinkReachable: " + isWebServiceLinkReachable + " Error Code: " + errorObject.getHttpCode() + " Error Message: " + errorObject.getMessage());

				if (!isWebServiceLinkReachable) {
					if (ServerCommunicationControl.getInstance().getConnectionState() != ConnectionState.SEARCHING) {
						ServerCommunicationControl.getInstance().setRestState(ConnectionState.SEARCHING);
					}
				} else {
					if (ServerCommunicationControl.getInstance().getConnectionState() != ConnectionState.CONNECTED) {
						ServerCommunicationControl.getInstance().setRestState(ConnectionState.CONNECTED);
					}
				}

				// While the URL stays unreachable, waits a growing backoff and probes again at
				// most twice. Reaching the URL resets the backoff and returns at once, so the
				// request is sent again without a further wait.
				while (!isWebServiceLinkReachable && attemptCount < 3) {
					LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "IsFlexLinkReachable: " + ServerCommunicationControl.getInstance().isUrlReachable() + ", Started flexLinkReachable check timer");
					nextServerDataToBeSent.incrementBackoffCount();
					sleepFor(1000 * nextServerDataToBeSent.computeBackoffDelay());
					attemptCount++;
					isWebServiceLinkReachable = isWebServiceReachable();
					if (isWebServiceLinkReachable) {
						nextServerDataToBeSent.resetBackoffCount();
						ServerCommunicationControl.getInstance().setRestState(ConnectionState.CONNECTED);
						return;
					} else if (ServerCommunicationControl.getInstance().getConnectionState() != ConnectionState.SEARCHING) {
						ServerCommunicationControl.getInstance().setRestState(ConnectionState.SEARCHING);
					}
				}
				// backoff timing
				nextServerDataToBeSent.incrementBackoffCount();
				// Whether the URL was reachable from the start or never came back, one more
				// backoff sleep runs before control returns to the queue loop.
				sleepFor(1000 * nextServerDataToBeSent.computeBackoffDelay());
			} else {

				// Clearing cachedRequest leaves the queue entry in place, and prepareNextRequest
				// loads it again from requestQueue on the next pass.
				cachedRequest = null;

				nextServerDataToBeSent.incrementRetryCount();
				// wait a bit before next try - 5s at QuestionPathFeedback with less than 3 retries, otherwise 30sec
				long sleepTime = RetryBackoff.delayMillis(nextServerDataToBeSent.getRetryCount());

				// Example: QuestionPathFeedback sleeps 5000 ms after retry counts 1 and 2 and
				// 30000 ms from 3 onwards. Other messages use RetryBackoff.delayMillis for the new
				// count, capped at 30000 ms.
				if (nextServerDataToBeSent.getName().equalsIgnoreCase("QuestionPathFeedback")) {
					if (nextServerDataToBeSent.getRetryCount() <= 2)
						sleepTime = 5000L;
					else
						sleepTime = 30000L;
				} else if (sleepTime >= 30000L) {
					sleepTime = 30000L;
				}

				sleepFor(sleepTime);
			}

		} else {
			// Logged only when the message allows retries at all. With maxRetries 0, every error
			// comes here without this log line.
			if (nextServerDataToBeSent.getMaxRetries() > 0) {
				LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "MAX count reached of " + nextServerDataToBeSent.getName() + " : " + nextServerDataToBeSent.getRetryCount() + ", error code = " + errorObject.getHttpCode() + " - " +
						errorObject.getMessage() + ", responseBody = " + errorObject.getErrorBody());
			}
			// The entry leaves the queue here only when the retry count has reached the maximum. A
			// log message with retries left stays queued and is sent again.
			if (nextServerDataToBeSent.getRetryCount() >= nextServerDataToBeSent.getMaxRetries()) {
				LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "Request failed MAX time. So item " + currentMessageId + " removed from pool");
				requestQueue.remove(currentMessageId);
			}
			// Resetting the count gives a request that stays queued a full set of retries again.
			nextServerDataToBeSent.resetRetryCount();

			//reset the repeat count if we stopped sending message with current message id
			boolean requestBlocked;
			// On their final failure, QuestionPathFeedback and PlanningEntryFeedback are removed
			// and deleted as blocked. Other requests are saved again and reported with
			// requestBlocked false.
			if (restRequest.getSendData().getName().equalsIgnoreCase("QuestionPathFeedback") || restRequest.getSendData().getName().equalsIgnoreCase("PlanningEntryFeedback")) {
				// remove the message
				requestQueue.remove(currentMessageId);
				requestBlocked = true;
				requestStore.deleteRequest(restRequest, false, RestService.ClearReason.blocked);
			} else {
				requestBlocked = false;
				requestStore.saveRequest(restRequest);
			}

			notifyRequestFailed(currentMessageId, restRequest.getSendData(), errorObject, requestBlocked);
			cachedRequest = null;
			// When the failure leaves the queue empty, the cancel token is disposed, so
			// setCancelToken must have been called before this point.
			if (requestQueue.isEmpty()) {
				cancelToken.dispose();
				requestQueue.clear();
			}
		}
	}

	/**
	 * Finishes a request that got a response: it sets the REST state to CONNECTED, removes
	 * currentMessageId from the queue and deletes the request from the store whether or not
	 * isError is set. Only a success sets the reachable flag and forwards the body to the
	 * protocol.
	 */
	public final void completeRequest(ServerRequest restRequest, String responseBody, boolean isError) {

		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "requestCompleteAction  " + restRequest.getQueueType() + " Is Error : " + isError);

		ServerCommunicationControl.getInstance().setRestState(ConnectionState.CONNECTED);
		if (ServerCommunicationControl.getInstance().isUrlReachable()) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "IsFlexLinkReachable: " + ServerCommunicationControl.getInstance().isUrlReachable() + ", Stopped flexLinkReachable check timer");
		}

		if (!isError) {
			ServerCommunicationControl.getInstance().setReachable(true);
		}

		// Remove requests from the pool.
		if (requestQueue != null) {
			requestQueue.remove(currentMessageId); // remove received (or released msg currentMessageId) msg

			if (isError) {
				LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "request completed with errors. Remove request " + currentMessageId + " from queue. Size after remove --> " + requestQueue.size());
			} else {
				LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "request successfully completed. So, remove request " + currentMessageId + " from queue. Size after remove --> " + requestQueue.size());
			}
		}



		// Deleted with flag true and reason NA in both cases, so an error response is not sent
		// again.
		requestStore.deleteRequest(restRequest, true, RestService.ClearReason.NA);

		if (!isError) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " no error occured , calling triggerRequestCompleteCallback");
			notifyRequestComplete(restRequest, responseBody);
		}

		// Clearing it makes the next prepareNextRequest load the next entry in the queue.
		cachedRequest = null;

	}

	/**
	 * processQueue's loop checks this token before each request, and handleRequestError disposes
	 * it when a failure empties the queue.
	 */
	public void setCancelToken(Disposable cancelToken) {
		this.cancelToken = cancelToken;
	}

	/**
	 * Used only to send the missing-token case of sendRequest into its 401 branch. The code
	 * handled there comes from setHttpCode(401) in that catch block, not from this object.
	 */
	public class HttpStatusException extends Throwable {
		public HttpStatusException(int httpCode, String message) {}
	}
}
