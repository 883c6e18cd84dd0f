/*
 * Queues outgoing server messages, stores them through a ServerSendStore and sends each queue
 * through its own RequestTask. scheduleSend saves a message, puts it in the map for its queue type
 * (0 top priority, 1 priority, 3 remainder, 4 logging) and calls flushQueues, which starts a task
 * for each non-empty queue. Each task reports back to onTaskComplete, which clears that queue's
 * task field and flushes again, with a pause if the same message keeps failing. A
 * DatabaseCheckScheduler on a Handler reloads pending messages from the store and destroys tasks
 * that stopped reporting. The class also fetches an HMAC-signed auth token and posts keep-alive
 * messages, and subclasses supply onMessageWritten.
 */
package com.galdavik.txflexapp.core.communication.communicationTypes;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import app.bluetooth.RestCommunicator;

import app.obc.ServerProtocol;

import app.request.RequestTask;
import app.request.ServerRequest;
import app.request.SyncManager;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;

import app.database2.DatabaseHelper;
import app.database2.KpiMetrics;

import app.presenter.provider.ServerSendStore;
import app.presenter.provider.ServerSendStoreImpl;

import bluetooth.control.ServerCommunicationControl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import retrofit2.Retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocolInterface;
import com.galdavik.txflexapp.core.communication.protocols.ServerProtocolAdapter;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.jsonMessages.ChannelInformation;
import com.galdavik.txflexapp.jsonMessages.FlexBluetoothDeviceDetails;
import com.galdavik.txflexapp.jsonMessages.FlexKeepChannelAlive;
import com.galdavik.txflexapp.jsonMessages.HardwareDetails;
import com.galdavik.txflexapp.jsonMessages.KeepChannelAliveComment;
import com.galdavik.txflexapp.jsonMessages.NetworkDetails;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.CompressionUtility;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;
import com.galdavik.txflexapp.utility.RetryBackoff;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.DataFormatException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Acts both as the RequestTask callback (onTaskComplete) and as its updater. Every queue task it
 * starts is wired back to this instance in initiateAsynchronousRequest.
 */
public abstract class RestService implements RestCommunicator, ServerCommunicationType, RequestTask.RequestTaskCallback, RequestTask.RequestUpdater {

    /**
     * Compared with differences of TimeUtility.getSecondsSince2000 readings against a task's last
     * alive timestamp in destroyTimedOutTask.
     */
    protected static final long MAX_REQUEST_DURATION = 1800;  // 30m
    /**
     * Half the request duration in milliseconds: (1800 / 2) * 1000 = 900000. This is the delay
     * between DatabaseCheckScheduler runs.
     */
    protected static final long SCHEDULED_MESSAGE_CHECK = (MAX_REQUEST_DURATION / 2) * 1000;
    /**
     * Compared with a System.currentTimeMillis difference, so queue depth is reported at most once
     * per 60000 ms.
     */
    private static final long MAX_LOGS_FLUSH_TIME = 60000;
    /**
     * Set only through setSending and disconnect. While false, blocking queues (3 and 4) get tasks
     * that are marked drained instead of run.
     */
    public boolean connected = false;
    /**
     * Counts 403 retries of getAuthToken, and refreshAuthTokenObservable resets it before each
     * fresh fetch.
     */
    public int tokenRetryCount = 0;
    /**
     * IMEI seen on the last setSending call, including an empty one. It is stamped on every new
     * ServerRequest so stored messages carry the paired device.
     */
    public String lastImei = null;

    /**
     * Receives onPairingChanged from setSending and afterDisconnectWait, and is handed to each new
     * RequestTask.
     */
    public ServerProtocol connectionListener;

    // Queue types: 0 top priority, 1 priority, 3 remainder, 4 logging
    public Map<Long, ServerRequest> topPrioQueue = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Each map is keyed by message id and kept in insertion order. The synchronized wrapper is
     * also the monitor that executeTask locks.
     */
    public Map<Long, ServerRequest> prioQueue = Collections.synchronizedMap(new LinkedHashMap<>());
    public Map<Long, ServerRequest> remainderQueue = Collections.synchronizedMap(new LinkedHashMap<>());
    public Map<Long, ServerRequest> loggingQueue = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * At most one task per queue. A null field means runQueue may create a new one; onTaskComplete
     * nulls the field that matches the finished task.
     */
    public RequestTask topPrioQueueTask;
    public RequestTask prioQueueTask;
    public RequestTask remainderQueueTask;
    public RequestTask loggingQueueTask;

    /**
     * Name passed to sendRequest; it is stored on each ServerRequest built in scheduleSend.
     */
    public String communicationName;

    /**
     * Compared with differences of TimeUtility.getSecondsSince2000 in sendKeepChannelAlive, so its
     * unit is that of those readings.
     */
    public static long keepAliveIntervalMs = 3600L;

    /**
     * Created lazily by getMessageStore; checkBlockedMessage reads this field directly.
     */
    public ServerSendStore messageStore;

    /**
     * For each queue, the id of the last failing message and how many times in a row it failed
     * again; checkBlockedMessage updates these.
     */
    public long topPrioMessageId = 0;
    public int topPrioRepeatCount = 0;

    public long prioMessageId = 0;
    public int prioRepeatCount = 0;

    public long remainderMessageId = 0;
    public int remainderRepeatCount = 0;

    public long loggingMessageId = 0;
    public int loggingRepeatCount = 0;

    /**
     * Created and started in the constructor, so the first database check is posted as soon as the
     * service exists.
     */
    public DatabaseCheckScheduler databaseChecker = null;

    /**
     * Shared across instances so each RestService gets a distinct instanceId for its log tag.
     */
    public static final AtomicLong instanceCounter = new AtomicLong();
    public final long instanceId = instanceCounter.incrementAndGet();

    /**
     * Time in milliseconds of the last queue-depth report; 0 makes the first reportQueueStats call
     * report.
     */
    public long lastDbCheckTime = 0;

    /**
     * Seconds-since-2000 time of the last keep-alive that carried a comment; 0 until the first
     * keep-alive.
     */
    public long lastKeepAliveTime = 0;


    public final String getLogTag() {
        return "RestService (#" + instanceId + ")";
    }


    /**
     * Retrofit interface; the POST path is relative to the base URL built in sendKeepChannelAlive.
     */
    public interface IKeepChannelAliveAPI {
        @retrofit2.http.POST("FlexKeepChannelAlive")
        retrofit2.Call<Object> sendChannelAlive(
                @retrofit2.http.Body FlexKeepChannelAlive FlexKeepChannelAlive
        );
    }

    /**
     * DatabaseCheckScheduler builds a Handler on the constructing thread, so that thread needs a
     * Looper.
     */
    public RestService() {
        databaseChecker = new DatabaseCheckScheduler();
        databaseChecker.start();
    }

    @Override
    public void stop() {
        // Removing the pending check first keeps the scheduler from reloading queues that
        // disconnect is about to clear.
        databaseChecker.handler.removeCallbacks(databaseChecker.checkRunnable);
        disconnect();
    }

    @Override
    public void flush() {
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "entering waitOnDisconnect().");
        // Disabling the connection makes scheduleSend stop queueing new messages (except
        // UnPairDeviceFromSkyV2) while the existing queues drain.
        ServerCommunicationControl.getInstance().disableConnection();
        startDisconnectWaitThread();
    }

    /**
     * Waits on a background thread so the caller's thread is not blocked; the final teardown is
     * posted back to the main looper.
     */
    public final void startDisconnectWaitThread() {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        Runnable delayTaskRunnable = () -> waitOnDisconnectLoop(uiHandler);
        new Thread(delayTaskRunnable).start();
    }

    /**
     * Runs on the main thread after the wait loop. It stops the scheduler, clears queues and tells
     * the listener that pairing ended.
     */
    public final void afterDisconnectWait() {
        stop();
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "inside afterDelayTimeoutOperations leaving waitOnDisconnect()");
        if (connectionListener != null) {
            connectionListener.onPairingChanged(false);
        }
    }

    public final void waitOnDisconnectLoop(Handler uiHandler) {
        Thread.currentThread().setName("DelayTaskThread_" + Thread.currentThread().getName());
        int waitCount = 0;
        Log.v(getLogTag(), "inside delayTaskThread run() waitOnDisconnect " + waitCount);
        // Polls every 100 ms for up to 600 rounds, so teardown follows roughly 60 seconds of sleep
        // at most even if a task never drains.
        while (isAnyQueueTaskBusy() && waitCount < 60 * 10) {
            try {
                Log.v(getLogTag(), "inside delayTaskThread waitOnDisconnect waiting " + waitCount);
                Thread.sleep(100);
                waitCount++;
            } catch (InterruptedException e) {
                Log.e(getLogTag(), "inside delayTaskThread Sleep interrupted", e);
                Log.e("RestService", Log.getStackTraceString(e));
                Thread.currentThread().interrupt();
            }
        }
        uiHandler.post(() -> afterDisconnectWait());
    }

    /**
     * A queue counts as busy when it has a task that has not reported itself drained. Queue sizes
     * are only logged and do not decide the result.
     */
    public final boolean isAnyQueueTaskBusy() {
        Log.v(getLogTag(), "messagesInQueue topPrioQueue " + topPrioQueue.size() + "prioQueue " + prioQueue.size() + " loggingQueue " + loggingQueue.size() + " remainderQueue " + remainderQueue.size());
        if (topPrioQueueTask != null && !topPrioQueueTask.getQueueDrained()) {
            Log.v(getLogTag(), "topPrioQueueTask busy size: " + topPrioQueue.size());
        }
        if (prioQueueTask != null && !prioQueueTask.getQueueDrained()) {
            Log.v(getLogTag(), "prioQueueTask busy size: " + prioQueue.size());
        }
        if (loggingQueueTask != null && !loggingQueueTask.getQueueDrained()) {
            Log.v(getLogTag(), "loggingQueueTask busy size: " + loggingQueue.size());
        }
        if (remainderQueueTask != null && !remainderQueueTask.getQueueDrained()) {
            Log.v(getLogTag(), "remainderQueueTask busy size: " + remainderQueue.size());
        }

        return (topPrioQueueTask != null && !topPrioQueueTask.getQueueDrained())
                || (prioQueueTask != null && !prioQueueTask.getQueueDrained())
                || (loggingQueueTask != null && !loggingQueueTask.getQueueDrained())
                || (remainderQueueTask != null && !remainderQueueTask.getQueueDrained());
    }

    /**
     * Stores the log-sync settings from the server reply, then requests a new token with them, all
     * on the io scheduler so the blocking HTTP call stays off the main thread.
     */
    public void fetchAuthToken(String jsonStr) {
        Observable.just(Boolean.TRUE)
                .flatMap(value -> processLogSyncResponse(jsonStr, value))
                .flatMap(this::refreshAuthTokenObservable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    public io.reactivex.disposables.Disposable disposable;

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The token observable completes without emitting, so this runs only if
                        // something upstream emits a value.
                        onTokenReceived((Integer) o);
                    }

                    public void onTokenReceived(Integer token) {
                        android.util.Log.d("RestService", "onNext: token received = " + token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // Disposes the subscription once the token request has finished.
                        disposable.dispose();
                    }
                });
    }

    /**
     * Adapter so the settings step fits flatMap. The Boolean from Observable.just is ignored.
     */
    public final ObservableSource processLogSyncResponse(String jsonStr, Boolean aBoolean) {
        return applyLogSyncSettings(jsonStr);
    }

    /**
     * Resets the retry count before the fetch so each refresh gets its own full set of 403
     * retries, then completes without emitting a value.
     */
    public final ObservableSource refreshAuthTokenObservable(Object o) {
        return Observable.create(emitter -> {
            tokenRetryCount = 0;
            getAuthToken();
            emitter.onComplete();
        });
    }

    /**
     * Returns the Base64 (NO_WRAP, so no trailing newline) of an HMAC-SHA256 over the data. The
     * result is null when the HmacSHA256 lookup fails.
     */
    public final String hmacSha256Base64(String data, String secret) {
        String result = null;
        Mac sha256_HMAC = null;
        try {
            sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secretKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, e.toString());
        }
        if (sha256_HMAC != null) {
            result = Base64.encodeToString(sha256_HMAC.doFinal(data.getBytes()), Base64.NO_WRAP);
        }
        return result;
    }

    /**
     * Signs "GET " + path + query with the stored secret. Example signed text: "GET
     * /v2/token/authenticate?apiKey=K&timestamp=<millis>". The path and query sent must match it
     * exactly, so both are built from the same strings.
     */
    public void getAuthToken() {
        try {
            Context appContext = FlexApplication.getAppContext();
            SharedPreferencesWrapper prefsWrapper = SharedPreferencesWrapper.getInstance(appContext);
            // The key, secret and URL come from applyLogSyncSettings; when one is missing the
            // empty default is used as is.
            String apiKey = prefsWrapper.readString("FlexApiKey", "");
            String apiSecret = prefsWrapper.readString("FlexSecretKey", "");
            String apiUrl = prefsWrapper.readString("FlexApiUrl", "");
            String ts = "?apiKey=" + apiKey + "&timestamp=" + System.currentTimeMillis();
            String ep = "/v2/token/authenticate";
            String hmac = ep + ts;
            // The Base64 signature can hold '+', '/' and '=', so it is URL-encoded before it goes
            // into the query string.
            String authToken = apiUrl + ep + ts + "&signature=" + URLEncoder.encode(hmacSha256Base64("GET " + hmac, apiSecret), "US-ASCII");
            // Uses the app's DNS resolver and 30-second connect, write and read timeouts.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .dns(CommunicationUtility.getHttpClient())
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS).build();


            Request request = new Request.Builder()
                    .url(authToken)
                    .build();
            // A blocking call, so this method must run off the main thread, as fetchAuthToken
            // arranges.
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonString = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonString);
                SharedPreferences preferences = EncryptedPrefsHolder.Companion.getEncryptedPrefs();
                // A reply without a token field leaves the stored AuthToken unchanged.
                if (jsonObject.has("token")) {
                    String token = jsonObject.get("token").toString();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("AuthToken", token).apply();
                    Log.d("Auth Token ::", "token stored");
                }
            } else {
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Error generating the token : Code - " + response.code());
                response.close();
                // Worked example: with three 403 replies in a row the count goes 1, 2, 3 through
                // nested calls, and the fourth reply stops the chain, so at most four requests are
                // made.
                if (response.code() == 403 && tokenRetryCount < 3) {
                    Thread.sleep(200);
                    tokenRetryCount++;
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Error generating the token : calling getAuthToken" + tokenRetryCount);
                    getAuthToken();
                }
                // Reached after any nested retries have returned, so the count starts from zero
                // for the next fetch.
                tokenRetryCount = 0;
            }
        } catch (Exception e) {
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Error generating the token :" + e.toString());
        }
    }

    public void sendKeepChannelAlive(FlexBluetoothDeviceDetails deviceDetails, retrofit2.Callback callback) {
        try {
            Context appContext = FlexApplication.getAppContext();
            SharedPreferencesWrapper prefsWrapper = SharedPreferencesWrapper.getInstance(appContext);

            Uri credentialsUri = Uri.parse(prefsWrapper.readString("ServerCredentials", ""));
            // Retrofit needs a base URL that ends in a slash, so one is appended to the stored
            // server credentials.
            final String BASE_URL = credentialsUri.buildUpon().toString() + "/";

            // serializeNulls makes fields that are null go out as JSON null instead of being left
            // out.
            final Gson gson = new GsonBuilder().serializeNulls().create();

            okhttp3.logging.HttpLoggingInterceptor logInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .dns(CommunicationUtility.getHttpClient())
                    .addInterceptor(logInterceptor)
                    .build();

            final Retrofit apiClient = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .client(httpClient)
                    .build();

            boolean sendComment = false;
            long now = TimeUtility.getSecondsSince2000();
            // On the first call the clock starts now, so dt is 0 and that keep-alive carries no
            // comment.
            if (lastKeepAliveTime == 0) {
                lastKeepAliveTime = now;
            }
            long previousKeepAliveTime = lastKeepAliveTime;
            long dt = (now - previousKeepAliveTime);
            // Worked example: last 1000, now 4700 gives dt 3700, which is at least 3600. So the
            // comment is sent with previous time 1000 and the clock moves to 4700.
            if (dt >= keepAliveIntervalMs) {
                lastKeepAliveTime = now;
                sendComment = true;
            }

            Context context = FlexApplication.getAppContext();
            FlexKeepChannelAlive flexKeepChannelAlive = new FlexKeepChannelAlive.FlexKeepChannelAliveBuilder().channelAliveTime(DeviceUtils.getCurrentUtcMillis())
                    .channelInformation(new ChannelInformation())
                    .flexBluetoothDeviceDetails(deviceDetails)
                    .hardwareDetails(new HardwareDetails(context))
                    .networkDetails(new NetworkDetails(context))
                    .commentDetails(new KeepChannelAliveComment(sendComment, previousKeepAliveTime))
                    .build();

            retrofit2.Call<Object> call = apiClient.create(IKeepChannelAliveAPI.class).sendChannelAlive(flexKeepChannelAlive);
            // Asynchronous; the result or the failure goes only to the caller's callback.
            call.enqueue(callback);
        } catch (Exception exception) {
            LogUtility.logException("RestService", LogType.SERVER, "Exception occurred while executing Keep Channel alive API :- ", exception);
        }
    }

    /**
     * Undoes the server's encoding: Base64 decode, then inflate, then read the bytes as UTF-8.
     */
    public final String decodeAndDecompress(String jsonStr) throws IOException, DataFormatException {
        byte[] bytes = CompressionUtility.inflate(Base64.decode(jsonStr, Base64.DEFAULT));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Copies the four settings that are present into preferences; FlexLogproxyEndPoint is stored
     * under LogProxyEndpoint.
     */
    public final Observable applyLogSyncSettings(String jsonStr) {
        try {
            String decoded = decodeAndDecompress(jsonStr);
            Log.d("Log sync Response ::", "settings received");
            JSONObject jsonObject = new JSONObject(decoded);
            SharedPreferencesWrapper prefsWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            if (jsonObject.has("FlexApiUrl")) {
                prefsWrapper.putStringValue("FlexApiUrl", jsonObject.getString("FlexApiUrl"));
            }
            if (jsonObject.has("FlexApiKey")) {
                prefsWrapper.putStringValue("FlexApiKey", jsonObject.getString("FlexApiKey"));
            }
            if (jsonObject.has("FlexSecretKey")) {
                prefsWrapper.putStringValue("FlexSecretKey", jsonObject.getString("FlexSecretKey"));
            }
            if (jsonObject.has("FlexLogproxyEndPoint")) {
                prefsWrapper.putStringValue("LogProxyEndpoint", jsonObject.getString("FlexLogproxyEndPoint"));
            }
        } catch (Exception e) {
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, e.toString());
        }
        // Returns FALSE even when decoding or parsing fails, so the token refresh that follows in
        // fetchAuthToken still runs.
        return Observable.just(Boolean.FALSE);
    }

    @Override
    public void disconnect() {
        // Disposes every task's subscription and empties all four maps, then marks the service
        // disconnected.
        clearAllQueues();
        connected = false;
    }

    /**
     * With false the logging queue (4) is left out, so pending log lines alone do not count as
     * pending data.
     */
    public final boolean hasPendingMessages(boolean isLoggingMessage) {
        if (isLoggingMessage && (countQueued(0) > 0 || countQueued(1) > 0 ||
                countQueued(3) > 0 || countQueued(4) > 0)) {
            return true;
        } else if (!isLoggingMessage && (countQueued(0) > 0 || countQueued(1) > 0 ||
                countQueued(3) > 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Synchronized on this object, like onTaskComplete and scheduleSend, so a reconnect flush does
     * not interleave with them.
     */
    @Override
    public synchronized void resetSession() {
        flushQueues("connectionChanged - checking queues");
    }

    /**
     * Only re-enables the connection, restarts the database check and records the listener and
     * name. Nothing is sent here.
     */
    @Override
    public void sendRequest(String name, ServerProtocol connectionListener) {
        // Reopens scheduleSend to every message and restarts the database check, which start makes
        // sure runs as a single repeating chain.
        ServerCommunicationControl.getInstance().enableConnection();
        databaseChecker.start();
        this.connectionListener = connectionListener;
        this.communicationName = name;
        Log.v(getLogTag(), "setupCommunication: " + name);
    }

    // ServerCommunicationType: the same steps under the names ServerCommunicationProtocol calls.
    @Override
    public void write(long id, ServerSendData serverSendData) { scheduleSend(id, serverSendData); }

    @Override
    public void setConnected(boolean isConnected) { setSending(isConnected); }

    @Override
    public void connectionChanged() { resetSession(); }

    @Override
    public void waitOnDisconnect() { flush(); }

    @Override
    public void setupCommunication(String baseUrl, ServerCommunicationProtocolInterface protocol) { sendRequest(baseUrl, new ServerProtocolAdapter(protocol)); }

    /**
     * Re-subscribes each current task. A null task is only logged, and a task whose subscription
     * is still live is left alone.
     */
    public synchronized void executeAllQueues() {
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "onDevicePairToSky, executing all queues");
        executeTask(getTaskByType(0), 0);
        executeTask(getTaskByType(1), 1);
        executeTask(getTaskByType(3), 3);
        executeTask(getTaskByType(4), 4);
    }

    /**
     * The task fields keep their values; disposing only ends each subscription. The sync flag is
     * reset because nothing is left to send.
     */
    public void clearAllQueues() {
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "clearRequestQueueAndTask");
        clearQueueAndStopTask(0);
        clearQueueAndStopTask(1);
        clearQueueAndStopTask(3);
        clearQueueAndStopTask(4);

        topPrioQueue.clear();
        prioQueue.clear();
        remainderQueue.clear();
        loggingQueue.clear();

        ServerCommunicationControl.getInstance().setSyncData(false);
    }

    public final void clearQueueAndStopTask(int type) {
        Map queue = getQueueMap(type);
        queue.clear();
        RequestTask task = getTaskByType(type);
        // A task that never subscribed has no cancel token, so there is nothing to dispose.
        if (task != null && task.getCancelToken() != null) {
            if (!task.getCancelToken().isDisposed()) {
                task.getCancelToken().dispose();
            }
        }
    }

    /**
     * Runs only when the queue has no task. It merges pending messages from the store into the map
     * and starts a task if the map is not empty. The result is true whenever the task was missing,
     * even if no task was created.
     */
    public final boolean restoreQueueIfMissing(int type, Map queue) {
        RequestTask task = getTaskByType(type);
        if (task == null) {
            Log.v(getLogTag(), "queue (type: " + queueTypeName(type) + ") doesn't exist so creating it.");
            Map cachedQueue = loadQueueFromDatabase(type);
            if (cachedQueue != null) {
                queue.putAll(cachedQueue);
                Log.v(getLogTag(), "queue (type: " + queueTypeName(type) + "), cached request count: " + queue.size());
            }
            if (!queue.isEmpty()) {
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "queue task (" + queueTypeName(type) + ") ', queue size: " + queue.size());
                // Queues 0 and 1 run even while disconnected; the others (3 and 4) wait for a
                // connection.
                boolean isBlocking = type != 1 && type != 0;
                RequestTask newTask = new RequestTask(queue, getMessageStore(), connectionListener);
                setQueueTask(type, newTask);
                initiateAsynchronousRequest(newTask, isBlocking, type);
            }
            return true;
        }
        return false;
    }

    /**
     * Caller must pass a non-empty queue, as flushQueues does; after restoreQueueIfMissing that
     * guarantees a task exists, since getTaskByType would otherwise give null here.
     */
    public final synchronized void runQueue(int type, Map queue) {
        boolean taskWasNull = restoreQueueIfMissing(type, queue);

        RequestTask task = getTaskByType(type);
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "queue task (type: " + queueTypeName(type) + ") was running so added message to queue , queue count is: " + queue.size());
        // A drained task cannot take more work, so a fresh task is built over the same map.
        // Example: queue 3 while disconnected is marked drained at once, replaced here and marked
        // drained again, so nothing is sent until the service is connected.
        if (task.getQueueDrained()) {
            boolean isBlocking = type != 1 && type != 0;
            RequestTask newTask = new RequestTask(queue, getMessageStore(), connectionListener);
            setQueueTask(type, newTask);
            initiateAsynchronousRequest(newTask, isBlocking, type);
        } else {
            if (!taskWasNull) {
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "TASK BUSY queue task (type: " + queueTypeName(type) + ") was running so added message to queue , queue count is: " + queue.size());
            }
        }
    }

    /**
     * Type 2 and any unlisted type are ignored.
     */
    public final void setQueueTask(int type, RequestTask task) {
        switch (type) {
            case 0:
                topPrioQueueTask = task;
                break;
            case 1:
                prioQueueTask = task;
                break;
            case 3:
                remainderQueueTask = task;
                break;
            case 4:
                loggingQueueTask = task;
                break;
        }
    }

    /**
     * Runs only when called from the timer or while connected, and only if the network or the
     * protocol URL can be reached. A task whose last alive time is 0 is never treated as timed
     * out.
     */
    public final boolean destroyTimedOutTask(int queueType, boolean from15mTimer) {
        boolean isNetworkAvailable = CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext());
        boolean isProtocolReachable = ServerCommunicationControl.getInstance().isUrlReachable();
        if ((from15mTimer || isConnected()) && (isNetworkAvailable || isProtocolReachable)) {
            RequestTask requestTask = getTaskByType(queueType);

            if (requestTask != null) {
                long taskLastAlive = requestTask.getLastTimestamp();
                long now = TimeUtility.getSecondsSince2000();
                // Worked example: last alive 10000, now 11900. 10000 + 1800 = 11800, which is
                // below 11900, so the task is destroyed.
                if (taskLastAlive != 0 && (taskLastAlive + MAX_REQUEST_DURATION) < now) {
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "Not gotten any feedback from the requestTask (type: "
                            + queueTypeName(queueType) + ") - total time since last alive ping: " + (now - taskLastAlive) + " - start to destroy the request task.");

                    // Passing false uses the lower limit of three repeats, so a message that keeps
                    // stalling the queue gets removed sooner.
                    checkBlockedMessage(queueType, requestTask.getRetryStartMillis(), false);

                    // Lets the sync manager treat this queue's sync as over before the queue is
                    // cleared and its subscription disposed.
                    SyncManager.getInstance().onSyncCompleted(queueType);
                    clearQueueAndStopTask(queueType);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Short-circuits in the order 0, 1, 3, 4, so one call destroys at most one task.
     */
    public final boolean destroyAnyTimedOutTask(boolean from15mTimer) {
        if (from15mTimer || isConnected()) {
            return destroyTimedOutTask(0, from15mTimer)
                    || destroyTimedOutTask(1, from15mTimer)
                    || destroyTimedOutTask(3, from15mTimer)
                    || destroyTimedOutTask(4, from15mTimer);
        }
        return false;
    }

    public final RequestTask getTaskByType(int type) {
        switch (type) {
            case 0:
                return topPrioQueueTask;
            case 1:
                return prioQueueTask;
            case 3:
                return remainderQueueTask;
            case 4:
                return loggingQueueTask;
        }
        return null;
    }

    /**
     * Gives null for any type other than 0, 1, 3 or 4, so callers such as executeTask must pass
     * one of those.
     */
    public final Map getQueueMap(int messageQueueType) {
        switch (messageQueueType) {
            case 0:
                return topPrioQueue;
            case 1:
                return prioQueue;
            case 3:
                return remainderQueue;
            case 4:
                return loggingQueue;
            default:
                return null;
        }
    }

    /**
     * Worked example: "LoginAtHome" gives 0, "QuestionPathFeedback" gives 1, "LogLine" gives 4,
     * and any unlisted name such as "Foo" gives 3. No name maps to 2. msgName must not be null.
     */
    public final int getMessageQueueType(String msgName) {
        if (msgName.equals("PairDeviceToSkyV2") || msgName.equals("UnPairDeviceFromSkyV2") || msgName.equals("GetPairedToSkyStatus") || msgName.equals("LoginAtHome")
                || msgName.equals("ProcessActivityRegistration")) {
            return 0;
        }

        if (msgName.equals("CreateDriverPlanning") || msgName.equals("ProcessPlanningStatusFeedback") || msgName.equals("ProcessPlanningDocScan") || msgName.equals("ReplyOnStatusSynchronization")
                || msgName.equals("PlanningAtHomeRequest") || msgName.equals("PlanningEntryFeedback") || msgName.equals("QuestionPathFeedback") || msgName.equals("ActivityFeedbackCompleted")) {
            return 1;
        }

        if (msgName.equals("SendLogging") || msgName.equals("LogFile") || msgName.equals("LogLine")) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * Passes the IMEI to the store as is; which rows the store removes is decided by
     * deleteAllByUser.
     */
    public final void purgeMessagesForImei(String imei) {
        getMessageStore().deleteAllByUser(imei);
    }

    /**
     * Any other type, 5 for example, returns the sum over all four queues.
     */
    public final int countQueued(int messageQueueType) {
        switch (messageQueueType) {
            case 0:
                return topPrioQueue != null ? topPrioQueue.size() : 0;
            case 1:
                return prioQueue != null ? prioQueue.size() : 0;
            case 3:
                return remainderQueue != null ? remainderQueue.size() : 0;
            case 4:
                return loggingQueue != null ? loggingQueue.size() : 0;
            default:
                return (topPrioQueue != null ? topPrioQueue.size() : 0)
                        + (prioQueue != null ? prioQueue.size() : 0)
                        + (loggingQueue != null ? loggingQueue.size() : 0)
                        + (remainderQueue != null ? remainderQueue.size() : 0);
        }
    }

    /**
     * Reports queue depth first, as rate-limited by reportQueueStats. Then it starts queues in
     * priority order and only those that hold messages. Without a network nothing is started and
     * the messages stay queued.
     */
    public final void flushQueues(String location) {
        reportQueueStats();
        if (!CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext())) {
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "write(): network not available. Not sending message - " + location);
            return;
        }
        if (countQueued(0) > 0) {
            runQueue(0, getQueueMap(0));
        }
        if (countQueued(1) > 0) {
            runQueue(1, getQueueMap(1));
        }
        if (countQueued(3) > 0) {
            runQueue(3, getQueueMap(3));
        }
        if (countQueued(4) > 0) {
            runQueue(4, getQueueMap(4));
        }
    }

    /**
     * Wiring the callback and updater to this instance is what routes the task's completion to
     * onTaskComplete.
     */
    public final RequestTask initiateAsynchronousRequest(RequestTask requestTask, boolean blocking, int messageQueueType) {
        LogUtility.log("RestService", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " initiateAsynchronousRequest: type; " + queueTypeName(messageQueueType) +
                ", isblocking; " + blocking + ", isConnected; " + isConnected());
        requestTask.setCallback(this);
        requestTask.setRequestUpdater(this);
        requestTask.setQueueType(messageQueueType);
        requestTask.setTag("RestService");
        // Marking the task drained without running it lets isAnyQueueTaskBusy treat the queue as
        // idle and lets runQueue replace the task later.
        if (blocking && !isConnected()) {
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "initiateAsynchronousRequest() for a blocking queue and RESTService state is not connected, so request task not executed");
            requestTask.setQueueDrained(true);
        } else {
            LogUtility.log("RestService", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  Calling executeTask  ");
            executeTask(requestTask, messageQueueType);
        }
        return requestTask;
    }

    public final void executeTask(RequestTask requestTask, int serverRequestType) {
        // Locks the same monitor the synchronized map uses, so the queue cannot change while its
        // task subscribes.
        synchronized (getQueueMap(serverRequestType)) {
            if (requestTask != null) {
                if (requestTask.getCancelToken() != null && !requestTask.getCancelToken().isDisposed()) {
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "executeTask provided task can't be initiated becuase task is already RUNNING or FINISHED");
                } else {
                    // The work runs on the io scheduler, and the observer callbacks, and so
                    // onTaskComplete, run on the main thread.
                    requestTask.subscription
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(createTaskObserver(requestTask));
                }
            } else {
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "executeTask provided task can't be initiated because task is NULL");
            }
        }
    }

    public final Observer createTaskObserver(RequestTask requestTask) {
        return new Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Any earlier subscription of this task is disposed before the new one is kept, so
                // at most one stays live per task.
                if (requestTask.getCancelToken() != null && !requestTask.getCancelToken().isDisposed()) {
                    requestTask.getCancelToken().dispose();
                }
                requestTask.setCancelToken(d);
            }

            @Override
            public void onNext(Object o) {
                LogUtility.log("RestService", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  onNext Calling  triggerTaskCompleteCallback ");
                if (requestTask != null) {
                    requestTask.notifyTaskComplete(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtility.log("RestService", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  onError  " + e.getLocalizedMessage());
                if (requestTask != null) {
                    requestTask.notifyTaskComplete(false);
                }
            }

            // Completion without a value does not call notifyTaskComplete; only onNext and onError
            // do.
            @Override
            public void onComplete() {
                LogUtility.log("RestService", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  on Complete  ");
            }
        };
    }

    @Override
    public void setSending(boolean isConnected) {
        this.connected = isConnected;
        Context appContext = FlexApplication.getAppContext();
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(appContext);
        String imei = prefs.readString("ImeiTxsky", "");
        if (this.connected) {
            // Worked example: lastImei null with new "A" purges. "A" then "B" purges. "A" then
            // "A", or an empty IMEI, does not.
            if ((this.lastImei == null && imei != null && !imei.isEmpty()) ||
                    (this.lastImei != null && imei != null && !imei.isEmpty() && !imei.equals(lastImei))) {
                LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "Pairing to another IMEI so will purge the messages not belonging to the new IMEI: " + imei + "(old IMEI: " + this.lastImei + ")");
                purgeMessagesForImei(imei);
            }
        }
        // Updated on every call, also when disconnecting, so the next comparison is against the
        // most recent IMEI.
        this.lastImei = imei;
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "set connected (paired) to: " + isConnected);
        if (connectionListener != null) {
            connectionListener.onPairingChanged(isConnected);
        }
    }

    /**
     * Runs under this object's monitor. The backoff pause below is posted to the main looper, so
     * the lock is not held while it elapses. Clearing the
     * matching task field is what lets the next runQueue start a new task for that queue. Tasks
     * are matched by identity.
     */
    @Override
    public synchronized void onTaskComplete(RequestTask requestTask, boolean success) {
        long failedMessageId = 0;

        // 5: the task matches none of the queues
        int queueType = 5;

        String queueTypeStr = "UNKNOWN";

        if (!success && requestTask != null) {
            // The retry start time of a failed task serves as the id of the message that blocked
            // it; a successful task leaves this at 0.
            failedMessageId = requestTask.getRetryStartMillis();
        }

        if (requestTask == topPrioQueueTask) {
            queueType = 0;
            queueTypeStr = queueTypeName(queueType);
            topPrioQueueTask = null;
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "topPrioQueueTask completed");
        } else if (requestTask == prioQueueTask) {
            queueType = 1;
            queueTypeStr = queueTypeName(queueType);
            prioQueueTask = null;
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "prioQueueTask completed");
        } else if (requestTask == remainderQueueTask) {
            queueType = 3;
            queueTypeStr = queueTypeName(queueType);
            remainderQueueTask = null;
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "remainderQueueTask completed");
        } else if (requestTask == loggingQueueTask) {
            queueType = 4;
            queueTypeStr = queueTypeName(queueType);
            loggingQueueTask = null;
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "loggingQueueTask completed");
        } else {
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "QueueTask completed but couldn't match the queue task!");
        }

        int persistentRetryCount = 0;

        // Only a failed task that matched a queue is counted toward the blocked-message repeats.
        if (queueType != 5 && failedMessageId != 0) {
            persistentRetryCount = checkBlockedMessage(queueType, failedMessageId, true);
        }

        // Logging messages are left out, so pending log lines alone keep no sync flag set.
        if (!hasPendingMessages(false)) {
            ServerCommunicationControl.getInstance().setSyncData(false);
        }

        String location = "Request Task complete: " + queueTypeStr;

        // Worked example: a persistentRetryCount of 2 delays the flush by
        // RetryBackoff.backoffSeconds(6) seconds, multiplied by 1000 for postDelayed. The queues
        // are still flushed after the pause.
        if (persistentRetryCount != 0) {
            long retryPause = RetryBackoff.backoffSeconds(persistentRetryCount + 4);
            try {
                retryPause = retryPause * 1000;
                new Handler(Looper.getMainLooper()).postDelayed(() -> flushQueues(location), retryPause);
                return;
            } catch (Exception ex0) {
            }
        }
        flushQueues(location);
    }

    /**
     * Tracks only the last failing id per queue, so a different id resets that queue's count to 0.
     * Example on completion: the same id failing six times in a row gives counts 0 to 5, and at 5
     * the message is deleted. The timeout path deletes at 3.
     */
    public final int checkBlockedMessage(int queueType, long messageId, boolean isCompletionCheck) {
        // An id of 0 means nothing failed, so the counters stay as they are.
        if (messageId == 0) return 0;

        int currentRepeatCount = 0;

        switch (queueType) {
            case 0:
                if (topPrioMessageId == messageId) {
                    topPrioRepeatCount++;
                } else {
                    topPrioMessageId = messageId;
                    topPrioRepeatCount = 0;
                }
                currentRepeatCount = topPrioRepeatCount;
                break;
            case 1:
                if (prioMessageId == messageId) {
                    prioRepeatCount++;
                } else {
                    prioMessageId = messageId;
                    prioRepeatCount = 0;
                }
                currentRepeatCount = prioRepeatCount;
                break;
            case 3:
                if (remainderMessageId == messageId) {
                    remainderRepeatCount++;
                } else {
                    remainderMessageId = messageId;
                    remainderRepeatCount = 0;
                }
                currentRepeatCount = remainderRepeatCount;
                break;
            case 4:
                if (loggingMessageId == messageId) {
                    loggingRepeatCount++;
                } else {
                    loggingMessageId = messageId;
                    loggingRepeatCount = 0;
                }
                currentRepeatCount = loggingRepeatCount;
                break;
        }

        if ((!isCompletionCheck && currentRepeatCount >= 3) || (isCompletionCheck && currentRepeatCount >= 5)) {
            LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "Same message blocking the requestTask (type: "
                    + queueTypeName(queueType) + ") - so destroying the message with message id: " + messageId);
            // Before the message is deleted, the protocol is told it was cancelled, so the feature
            // that sent it can react to its callback code and arguments.
            ServerRequest messageFromDb = messageStore.findById(messageId);
            if (messageFromDb != null) {
                if (ServerCommunicationControl.getInstance() != null && ServerCommunicationControl.getInstance().getProtocolInstance() != null && messageFromDb.getSendData() != null) {
                    try {
                        ServerCommunicationControl.getInstance().getProtocolInstance().reportCancelledMessage(messageFromDb.getSendData().getReportInformation(), messageFromDb.getSendData().getCallbackUniqueFunctionCode(),
                                messageFromDb.getSendData().getCallbackArguments());
                    } catch (Exception ex0) {
                        LogUtility.logException(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Failure on report error on blockedMessageSetAndIfNeededRemove, can be normal as message was in wrong state - msgId: " + messageId, ex0);
                    }
                }
                messageStore.deleteRequest(messageFromDb, false, ClearReason.blocked);
                getQueueMap(queueType).remove(messageFromDb.getQueueType());
            }
        }
        return currentRepeatCount;
    }


    /**
     * Called in scheduleSend after the request is built and before it is saved, so a subclass can
     * adjust the request before it is stored.
     */
    public abstract void onMessageWritten(ServerRequest loadedRequest, ServerSendData communicationData);

    @Override
    public synchronized void scheduleSend(long msgId, ServerSendData msgData) {
        // A null message is dropped without being stored.
        if (msgData == null) return;
        Log.v(getLogTag(), "WRITE msg " + msgData.getName() + " id " + msgId);
        boolean shouldSend = true;
        // While the connection is disabled, every message except an unpair is saved but not
        // queued; the database check can load it from the store later.
        if (!ServerCommunicationControl.getInstance().isEnabled() && !msgData.getName().equals("UnPairDeviceFromSkyV2")) {
            shouldSend = false;
            Log.v(getLogTag(), "WRITE is blocked cause acceptingMessages is false");
        }
        String msgName = msgData.getName();
        int queueType = getMessageQueueType(msgName);
        // Starts with retry start 0 and is stamped with the current communication name and IMEI.
        ServerRequest requestToSave = new ServerRequest(Long.valueOf(msgId), communicationName, queueType, 0L,
                lastImei);
        requestToSave.setSendData(msgData);
        onMessageWritten(requestToSave, msgData);
        Gson gson = new Gson();
        LogUtility.log("RestService", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "RestService\n WRITE of Server MSG in DB in queue? " + shouldSend + "Message Id: " + msgId + "Message Unique Id: " + requestToSave.getRequestId() + "Message type: " + msgName + " - msg content = " + gson.toJson(msgData.getMessage()));
        // Saved before it is queued, so the message survives a restart or a cleared queue and can
        // be reloaded by loadQueueFromDatabase.
        getMessageStore().saveRequest(requestToSave);

        if (shouldSend) {
            Map queue = getQueueMap(queueType);
            queue.put(msgId, requestToSave);
            flushQueues(msgName);
        }
    }


    /**
     * Created on first use; it is not synchronized.
     */
    public final ServerSendStore getMessageStore() {
        if (messageStore == null) {
            messageStore = new ServerSendStoreImpl();
        }
        return messageStore;
    }

    /**
     * Returns null when the store gives no list, which callers treat as nothing to merge. The
     * LinkedHashMap keeps the store's order.
     */
    public final Map loadQueueFromDatabase(int queueType) {
        ServerSendStore msgStore = getMessageStore();
        List<ServerRequest> allMessages = msgStore.loadPending(queueType);
        if (allMessages == null) return null;
        Map msgQueue = new LinkedHashMap();
        for (ServerRequest msg : allMessages) {
            msgQueue.put(msg.getQueueType(), msg);
        }
        return msgQueue;
    }

    /**
     * 5 is the value onTaskComplete uses when a task matches no queue.
     */
    public static String queueTypeName(int type) {
        switch (type) {
            case 0:
                return "TOP_PRIORITY";
            case 1:
                return "PRIORITY";
            case 3:
                return "REMAINDER";
            case 4:
                return "LOGGING";
            case 5:
                return "ALL";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Reason passed to the store when a request is deleted; this class itself uses only blocked.
     */
    public enum ClearReason {
        NA,
        feedbackMessage,
        otherMessage,
        blocked,
        clearByUser
    }

    /**
     * Inner class, so its checks read and change the enclosing service's queues and tasks.
     */
    public class DatabaseCheckScheduler {
        public final long intervalMs;
        public final Handler handler;
        public Runnable checkRunnable;

        {
            intervalMs = SCHEDULED_MESSAGE_CHECK;
            // The no-argument Handler binds to the Looper of the thread that builds the service,
            // and every check runs on that thread.
            handler = new Handler();
            checkRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        String isCommunicationAllowed = SharedPreferencesWrapper
                                .getInstance(FlexApplication.getAppContext())
                                .readString("ServerCommunicationAllowed", "false");

                        // Communication must be allowed in preferences (stored as the string
                        // "true") and the service connected; otherwise only stuck tasks are looked
                        // for.
                        if (isCommunicationAllowed.equals("true") && isConnected()) {
                            //Normal message check, when destroyAnyTimedOutTask needed it also triggers it.
                            checkDatabase();
                        } else {
                            //No communication or paused communication, we need to make sure we trigger a destroy check.
                            if (destroyAnyTimedOutTask(true)) {
                                // A destroyed task leaves its queue without a task, so flushing
                                // lets runQueue start a new one.
                                flushQueues("ScheduledMessageCheck");
                            }
                        }
                    } catch (Exception e) {
                        LogUtility.logException(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Failure in run of checkDatabase ...", e);
                    } finally {
                        // Reposted in finally, so the checks go on every 900000 ms even after an
                        // exception.
                        handler.postDelayed(this, SCHEDULED_MESSAGE_CHECK);
                    }
                }
            };
        }

        public DatabaseCheckScheduler() {
        }

        /**
         * Merges the store's pending messages into the live map; entries with the same key are
         * replaced.
         */
        public final void copyCachedQueue(int queueType) {
            Map queue = getQueueMap(queueType);
            Map cachedQueue = loadQueueFromDatabase(queueType);
            if (cachedQueue != null) {
                queue.putAll(cachedQueue);
            }
        }

        public final void checkDatabase() {
            try {
                // Passing false means this acts only while connected.
                destroyAnyTimedOutTask(false);
                final DatabaseHelper databaseHelper = DatabaseHelper.getInstance(FlexApplication.getAppContext());
                int count = databaseHelper.getCacheRequestCount();
                // An empty cache means there is nothing to reload, so the flush is skipped too.
                if (count == 0) return;
                copyCachedQueue(0);
                copyCachedQueue(1);
                copyCachedQueue(3);
                copyCachedQueue(4);
                if (isConnected()) {
                    flushQueues("ScheduledMessageCheck");
                }
            } catch (Exception e) {
                LogUtility.logException(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Failure in checkDatabase ...", e);
            }
        }

        /**
         * Removing first keeps only one repeating chain even when start is called again, as
         * sendRequest does, and runs the check at once.
         */
        public void start() {
            handler.removeCallbacks(checkRunnable);
            handler.post(checkRunnable);
        }
    }


    public final void reportQueueStats() {
        long now = System.currentTimeMillis();

        if (now - lastDbCheckTime < MAX_LOGS_FLUSH_TIME) {
            return;
        }

        lastDbCheckTime = now;

        int topCount = countQueued(0);
        int prioCount = countQueued(1);
        int remainderCount = countQueued(3);
        int loggingCount = countQueued(4);
        int queueSize = topCount + prioCount + remainderCount + loggingCount;
        if (queueSize > 0) {
            // Reported only when some queue holds messages; the time goes in as seconds (now /
            // 1000).
            KpiMetrics.getInstance().updateRmQueueDepth(now / 1000, topCount, prioCount, remainderCount, loggingCount);
        }
    }
}
