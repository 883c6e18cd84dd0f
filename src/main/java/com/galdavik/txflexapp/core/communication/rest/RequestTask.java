/*
 * Sends a queue of cached server requests one at a time over a shared OkHttp client, for as long
 * as the network is available. Subscribing to the observable runs startRequestTask, which
 * repeatedly calls initiateRestRequest. Each request is checked against the webservice URL in
 * shared preferences, executed, and passed to a ResponseHandler, which calls back into this
 * object. Successful requests leave both the queue and the cache controller. Failed ones are saved
 * and retried after a delay until their retry limit, then reported through the protocol interface.
 * The msgId and cachedServerSendData fields carry the current request from initiateRestRequest
 * into those callbacks.
 */
package com.galdavik.txflexapp.core.communication.rest;

import android.os.Process;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.communication.CachedServerRequestController;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocolInterface;
import com.galdavik.txflexapp.files.handlers.FilesHandler;
import com.galdavik.txflexapp.jsonMessages.ProcessPlanningDocScan;
import com.galdavik.txflexapp.jsonMessages.QuestionPathFeedback;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.ExponentialDelayUtility;
import com.galdavik.txflexapp.utility.FlipperPluginUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import static java.net.HttpURLConnection.HTTP_CLIENT_TIMEOUT;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_UNAVAILABLE;

/**
 * Implements ResponseHandler.Callback so each ResponseHandler created in initiateRestRequest
 * reports its outcome back to this task.
 */
public final class RequestTask implements ResponseHandler.Callback {

    private static final String TAG = "RequestTask";

    /**
     * Five seconds is waited when the webservice is unreachable; thirty seconds is the fixed retry
     * delay for QuestionPathFeedback requests.
     */
    private static final long DELAY_FIVE_SEC = 5000L;
    private static final long DELAY_THIRTY_SEC = 30000; //30 sec

    private static final boolean enableMockWPFeedbackError = true;

    /**
     * Built once in the static block and shared by every RequestTask, with 30-second connect,
     * write and read timeouts.
     */
    private static final OkHttpClient httpClient;

    private final CachedServerRequestController cachedServerRequestController;
    /**
     * Stored by reference from the constructor, so every removal made here also changes the
     * caller's map; the next request is whichever key the map's iterator returns first.
     */
    private Map<Long, CachedServerSendData> requestQueue;

    private RequestTaskCallback requestTaskCallback;
    private final ServerCommunicationProtocolInterface communicationProtocolInterface;
    /**
     * Current request and its key, set in initiateRestRequest and read by the callbacks; msgId
     * stays -1 until the first request is picked.
     */
    private CachedServerSendData cachedServerSendData;
    private long msgId = -1L;
    private boolean requestTaskDone = false;

    private int requestQueueType;
    private String syncFrom;

    /**
     * Set from outside through setDisposable; a disposed value stops the send loop before the next
     * request, and requestErrorAction disposes it once the queue empties.
     */
    Disposable disposable;

    public static final String FOLDER_NAME = "responseHandler";
    public static final String EXTENSION = "txt";
    private static FilesHandler externalFilesHandler;

    /**
     * Runs the whole queue drain synchronously on the subscribing thread, emits a single 1, then
     * completes; an exception from startRequestTask is passed on as an error instead.
     */
    public final Observable observable = Observable.create(emitter -> {

        try {
            startRequestTask();
            emitter.onNext(1);
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    });

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * Error codes after which requestErrorAction checks whether the webservice is reachable before
     * retrying: client timeout (408), not found (404), unavailable (503) and 0.
     */
    private static ArrayList<Integer> arrayListForHTTPCode;

    static {
        String serviceName = RequestTask.class.getSimpleName();
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        FlipperPluginUtils.bindFlipperOkhttpInterceptor(builder);

        httpClient = builder.build();

        arrayListForHTTPCode = new ArrayList<>();
        arrayListForHTTPCode.add(HTTP_CLIENT_TIMEOUT);
        arrayListForHTTPCode.add(HTTP_NOT_FOUND);
        arrayListForHTTPCode.add(HTTP_UNAVAILABLE);
        arrayListForHTTPCode.add(0);

        LogUtility.log(serviceName, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "ConnectTimeout = 30, WriteTimeout =30, ReadTimeout = 30.");

    }

    /**
     * Error code set in initiateRestRequest when a request fails because the host name has no
     * address.
     */
    public static final int HTTPERROR_TIMEOUT = 201;

    /**
     * Static, so shared by all tasks: it limits the "no address" log to one entry until
     * onResponseSuccessful sets it back to true.
     */
    private static boolean log = true;

    public RequestTask(Map<Long, CachedServerSendData> requestQueue,
                       CachedServerRequestController cachedServerRequestController,
                       ServerCommunicationProtocolInterface communicationProtocolInterface) {
        this.requestQueue = requestQueue;
        this.cachedServerRequestController = cachedServerRequestController;
        this.communicationProtocolInterface = communicationProtocolInterface;
    }

    public void setRequestTaskDone(boolean requestTaskDone) {
        this.requestTaskDone = requestTaskDone;
    }

    public boolean isRequestTaskDone() {
        return requestTaskDone;
    }

    public void setRequestTaskCallback(RequestTaskCallback requestTaskCallback) {
        this.requestTaskCallback = requestTaskCallback;
    }

    public void setRequestQueueType(int queueType) {
        this.requestQueueType = queueType;
    }

    public int getRequestQueueType() {
        return requestQueueType;
    }

    public void setSyncFrom(String syncFrom) {
        this.syncFrom = syncFrom;
    }

    public String getSyncFrom() {
        return syncFrom;
    }

    /**
     * Registers with RequestHandler and then sends requests until the queue is empty, the network
     * drops, or the disposable is disposed. It always reports syncCompleted afterwards. The
     * task-complete callback fires only on cancellation or an empty queue, so a network loss that
     * leaves items queued does not fire it.
     */
    protected void startRequestTask() {
        Log.d(TAG, "request task started " + Process.myTid() + " type " + requestQueueType);
        if (requestQueue == null) return;
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "queue type: " + requestQueueType + ", request queue size: " + requestQueue.size() + " (thread id: " + Process.myTid() + ")");
        RequestHandler.getInstance().syncStarted(this);
        // Network availability is checked before every request; once it is lost, the remaining
        // items stay in the map for a later task.
        while (!requestQueue.isEmpty() && CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext())) {


            Log.d(TAG, "doInBackground queue running of " + requestQueueType);
            requestTaskDone = false;

            // Cancellation is checked only between requests, so a request that has already started
            // finishes first.
            if (disposable != null && disposable.isDisposed()) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "is cancelled");
                requestTaskDone = true;
                break;
            }

            // Handles at most one queue entry per pass. When a retry is needed, this call blocks
            // for the retry delay.
            initiateRestRequest();

            // Short pause between requests; an interrupt restores the thread's interrupt flag
            // rather than ending the loop.
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                Log.e(TAG, "Sleep interrupted", e);
                Thread.currentThread().interrupt();
            }

            if (requestQueue.isEmpty()) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "queue is empty now");
                requestTaskDone = true;
            }

        }

        Log.d(TAG, "doInBackground requesttask finished " + Process.myTid() + " type " + requestQueueType + " size " + requestQueue.size());
        RequestHandler.getInstance().syncCompleted(requestQueueType, this);

        // Because && binds tighter than ||, this reads as (disposed) or (queue empty).
        if (disposable != null && disposable.isDisposed() || requestQueue.isEmpty()) {
            triggerTaskCompleteCallback();
        }

    }

    /**
     * Takes the first queued entry, drops it if it is empty or targets an outdated endpoint, then
     * builds and executes the HTTP call synchronously. Any exception, including one raised while
     * the response is handled, goes to requestErrorAction.
     */
    private void initiateRestRequest() {
        Log.d(TAG, "initiateRestRequest " + Process.myTid());

        if (requestQueue == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "request queue is null");
            return;
        }

        if (requestQueue.keySet().size() > 0) {
            msgId = requestQueue.keySet()
                    .iterator()
                    .next();
            cachedServerSendData = requestQueue.get(msgId);

            // A key mapped to null is removed without sending; the next loop pass moves on to the
            // following key.
            if (cachedServerSendData == null) {
                requestQueue.remove(msgId);
                Log.d(TAG, "initiateRestRequest value is null so removing the request");
                return;
            }
        }

        if (cachedServerSendData == null) {
            Log.d(TAG, "initiateRestRequest cachedServerSendData is null so returning");
            triggerRequestCompleteCallback(cachedServerSendData, null);
            return;
        }

        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Reads the TechnicalConfig JSON; if it is absent or cannot be parsed, webServiceUrl keeps
        // its empty default.
        String technicalConfiguration = sharedPreferencesWrapper.getValue("TechnicalConfig", "");
        String webServiceUrl = "";

        if (technicalConfiguration != null && !technicalConfiguration.isEmpty()) {
            JSONObject obj = null;

            try {
                obj = new JSONObject(technicalConfiguration);
                webServiceUrl = obj.getString("WebserviceURL");

            } catch (JSONException e) {
                // A missing WebserviceURL key or an empty input is ignored silently; only other
                // parse errors are logged.
                if (e.getMessage() != null && !e.getMessage().equals("No value for WebserviceURL") && !e.getMessage().equals("End of input at character 0 of ")){
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the webservice url in json " + Log.getStackTraceString(e));
                }
            }
        }

        // Requests cached for a different base URL (compared case-insensitively) are deleted
        // unsent. For example, a request queued before the configured URL changed is removed from
        // both the queue and the cache.
        if (!webServiceUrl.equalsIgnoreCase(cachedServerSendData.getBaseUrl())) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "Updated service endpoint found  so ignoring the request " + (cachedServerSendData.getServerSendData() != null ? cachedServerSendData.getServerSendData().getName() : null));
            remove();
            return;
        }

        ServerSendData data = cachedServerSendData.getServerSendData();
        if (data == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Encountered CachedServerSendData without data (id: " + cachedServerSendData.getUniqueId() + ")");
            remove();
            return;
        }

        // A retry count above zero means this send is a retry, so it is logged at normal level.
        if (data.getRetryCount() > 0) {
            String properties = "Repeat count of " + data.getName() + " : " + data.getRetryCount() + " thread " + Process.myTid();
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, properties);
        }

        try {
            Request request = ServiceUtils.okHttpRequestBuilder(cachedServerSendData);
            Log.d(TAG, "initiateRestRequest okHttpRequest ready thread " + Process.myTid());
            String okHttpRequestString = TAG + "\n DETAILED LOG Request: Url = " + request.url()
                    .toString() + ",\n body = " + new Gson().toJson(data.getMessage());
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, okHttpRequestString);

            Log.d(TAG, "initiateRestRequest sending msg " + data.getName() + " --> " + new Gson().toJson(data.getMessage()) + " thread " + Process.myTid());

            Response response;
            // Logging failures are caught here so they cannot stop the request from being sent.
            try {
                logServerMessages(data);
            } catch (Exception e) {
                Log.i(TAG, " Logging exception " + e.getMessage());
            }
            // The execution time is stamped just before the blocking call, so it records when the
            // attempt started.
            cachedServerSendData.setLastExecutionTime(System.currentTimeMillis());
            // Executes synchronously through the Firebase Performance wrapper, which records
            // network metrics for the call.
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));

            // handle() calls onRequestComplete, onRequestError or onResponseSuccessful on this
            // task, and those read the msgId set above.
            ResponseHandler responseHandler = new ResponseHandler(cachedServerSendData, request, response, this);
            responseHandler.handle();
        } catch (Exception e) {
            Error error = new Error(e);
            // A host-resolution failure is mapped to HTTPERROR_TIMEOUT. Only the first one is
            // logged until a successful response re-arms the flag; every other exception is logged
            // each time.
            if (e.getMessage() != null && e.getMessage()
                    .contains("No address associated with hostname")) {
                error.setErrorCode(HTTPERROR_TIMEOUT);
                if (log) {
                    LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, TAG + " error " + e.getClass()
                            .getSimpleName() + " is timeout received, message " + e.getMessage());
                    log = false;
                }
            } else {
                String errorMessage = e.getMessage();
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, TAG + " error " + e.getClass()
                        .getSimpleName() + ", message " + errorMessage);
            }

            requestErrorAction(cachedServerSendData, error);
        }
    }

    /**
     * Deletes the current entry from both the in-memory queue and the persistent cache controller.
     */
    private void remove() {
        requestQueue.remove(msgId);
        cachedServerRequestController.remove(cachedServerSendData);
    }

    @Override
    public void onRequestComplete(CachedServerSendData cachedServerSendData, String responseStr, boolean hasErrors) {
        requestCompleteAction(cachedServerSendData, responseStr, hasErrors);
    }

    @Override
    public void onRequestError(CachedServerSendData cachedServerSendData, Error error) {
        requestErrorAction(cachedServerSendData, error);
    }

    /**
     * A successful response marks the REST connection as connected and re-enables the one-time
     * host-resolution log.
     */
    @Override
    public void onResponseSuccessful() {
        ServerCommunicationControl.getInstance().setConnectionStateREST(ConnectionState.CONNECTED);
        log = true;
    }

    /**
     * Removes by the msgId field rather than the passed object's own id. The request is also
     * deleted from the cache. Only an error-free response is forwarded to dataReceived; a response
     * with errors is dropped without being reported.
     */
    private void requestCompleteAction(CachedServerSendData cachedServerSendData, String responseStr, boolean hasErrors) {
        Log.d(TAG, "requestCompleteAction of message " + cachedServerSendData.getMsgId());
        ServerCommunicationControl.getInstance().setConnectionStateREST(ConnectionState.CONNECTED);

        if (requestQueue != null) {

            requestQueue.remove(msgId);

            if (hasErrors) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "request completed with errors. Remove request " + msgId + " from queue. Size after remove --> " + requestQueue.size());
            } else {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "request successfully completed. So, remove request " + msgId + " from queue. Size after remove --> " + requestQueue.size());
            }
        }

        cachedServerRequestController.remove(cachedServerSendData);

        if (!hasErrors) {
            triggerRequestCompleteCallback(cachedServerSendData, responseStr);
        }

        // Clears the current request so the next loop pass starts from the queue.
        this.cachedServerSendData = null;

    }

    /**
     * @param cachedServerSendData: Request which failed
     * @param error:                Error details
     */
    private void requestErrorAction(CachedServerSendData cachedServerSendData, Error error) {
        // The failed request is saved to the cache first, so it is kept even if this task stops
        // during the retry wait.
        cachedServerRequestController.save(cachedServerSendData);

        ServerSendData data = cachedServerSendData.getServerSendData();

        // Gives up once retries reach the limit. For example, with maxRetries 3 and retryCount 3
        // the request is abandoned. With maxRetries 0 it is abandoned on the first failure,
        // without the MAX log line.
        if (data.getRetryCount() >= data.getMaxRetries()) { // max count reached
            if (data.getMaxRetries() > 0) {
                String logMessage = "MAX count reached of " + data.getName() + " : " + data.getRetryCount() + ", error code = " + error.getErrorCode() + " - " + error.getErrMsg() + ", responseBody = " + error.getResponseBody();
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, logMessage);
            }

            if (requestQueue != null) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "Request failed MAX time. So item " + msgId + " removed from pool");
                requestQueue.remove(msgId);
            }

            // The retry count is reset before saving, so a later task can retry a request kept in
            // the cache from zero. QuestionPathFeedback requests are deleted outright instead.
            data.resetRetryCount();

            if (cachedServerSendData.getServerSendData()
                    .getName()
                    .equalsIgnoreCase(QuestionPathFeedback.class.getSimpleName())) {
                requestQueue.remove(msgId);
                cachedServerRequestController.remove(cachedServerSendData);
            } else {
                cachedServerRequestController.save(cachedServerSendData);
            }


            // Reports the failure to the protocol interface under the msgId of the abandoned
            // request.
            triggerRequestRetriesExhaustedCallback(error);

            this.cachedServerSendData = null;

            // When nothing is left, the subscription is disposed; startRequestTask then sees both
            // the disposed state and the empty queue and fires the task-complete callback.
            if (requestQueue.isEmpty()) {
                disposable.dispose();
                requestQueue.clear();
            }
            return;

        }

        // The reachability check runs only for the listed codes. If the check throws, the service
        // is assumed reachable and normal retry handling continues.
        if (error != null && (arrayListForHTTPCode.contains(error.getErrorCode()))) {
            boolean isFlexLinkReachable = true;
            try {
                isFlexLinkReachable = CommunicationUtility.isWebserviceUrlReachable();
            } catch (UndeliverableException ex) {

                String msg = ex.getMessage();
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, msg);
                Log.d(TAG, "UndeliverableException ex: " + msg);
            } catch (RuntimeException ex) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, ex.getMessage());
                Log.d(TAG, "RuntimeException ex: " + ex.getMessage());
            }

            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "IsFlexLinkReachable: " + isFlexLinkReachable + " Error Code: " + error.getErrorCode() + " Error Message: " + error.getErrMsg());
            // While the webservice is unreachable, the state becomes SEARCHING. The task waits
            // five seconds and returns without incrementing the retry count, so the next pass
            // resends the same request.
            if (!isFlexLinkReachable) {
                ServerCommunicationControl.getInstance().setConnectionStateREST(ConnectionState.SEARCHING);
                addDelayInMillis(DELAY_FIVE_SEC);
                return;
            } else {
                ServerCommunicationControl.getInstance().setConnectionStateREST(ConnectionState.CONNECTED);
            }
        }

        this.cachedServerSendData = null;
        // The count is incremented before the delay is computed, so the first failure asks the
        // utility for the delay of retry 1.
        data.incrementRetryCount();

        long delay = ExponentialDelayUtility.calculateExponentialDelayInMilliSeconds(data.getRetryCount());

        // QuestionPathFeedback ignores the exponential delay and always waits thirty seconds
        // between attempts.
        if (cachedServerSendData.getServerSendData()
                .getName()
                .equalsIgnoreCase(QuestionPathFeedback.class.getSimpleName())) {
            delay = DELAY_THIRTY_SEC;
        }

        // The request stays in the queue during this blocking wait and is resent on the next loop
        // pass.
        addDelayInMillis(delay);
    }

    /**
     * Blocks the calling worker thread; an interrupt ends the wait early and restores the thread's
     * interrupt flag.
     */
    private void addDelayInMillis(long delayMillis) {
        try {
            Thread.sleep(delayMillis); // add delay before retrying request
        } catch (InterruptedException e) {
            Log.e(TAG, "Sleep interrupted", e);
            Thread.currentThread().interrupt();
        }
    }

    private void dumpRequestData(String url, String body, String name) {
        if (name.equals(ProcessPlanningDocScan.class.getSimpleName())) { //Log only url for getting document
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, TAG + " Request: Url = " + url + ", name = " + name);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, TAG + " Request: Url = " + url + ", body = " + body);
        }
    }

    /**
     * Tells the owner that this task has finished draining or was cancelled; if no callback was
     * set, this is only logged.
     */
    public void triggerTaskCompleteCallback() {
        if (requestTaskCallback == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "request task callback is null");
            return;
        }
        requestTaskCallback.onRequestTaskComplete(this);
        Log.d(TAG, "triggerTaskCompleteCallback so finished");
    }

    /**
     * Passes the final error for the current msgId to the protocol interface, if one was supplied.
     */
    private void triggerRequestRetriesExhaustedCallback(Error error) {
        if (communicationProtocolInterface == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "communicationProtocolInterface is null");
            return;
        }

        communicationProtocolInterface.errorReceived(msgId, error);
    }

    private void triggerRequestCompleteCallback(CachedServerSendData cachedServerSendData, String responseData) {
        if (communicationProtocolInterface == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "communicationProtocolInterface is null");
            return;
        }
        // The message type is the simple class name of the request message, or "null" when the
        // request carries no data.
        ServerSendData serverSendData = cachedServerSendData.getServerSendData();
        String messageType = serverSendData != null ? serverSendData.getMessage()
                .getClass()
                .getSimpleName() : "null";

        // Uses the msgId field, so the reported id is the key of the entry this task just sent.
        communicationProtocolInterface.dataReceived(responseData, msgId, messageType);
    }

    /**
     * Logs the request name, its message as JSON and the current UTC milliseconds; requests
     * missing a name or message are skipped.
     */
    private void logServerMessages(ServerSendData data) {
        //anything that has to be logged for server messages, can be added here.
        if (data != null && data.getName() != null && data.getMessage() != null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER,
                    data.getName() + " --> " + new Gson().toJson(data.getMessage()) + ", time: " + Utility.getCurrentUtcMillis()
            );
        }
    }

    /**
     * Implemented by the owner to learn when startRequestTask stops after draining the queue or
     * being cancelled.
     */
    public interface RequestTaskCallback {
        void onRequestTaskComplete(RequestTask requestTask);
    }
}
