/*
 * Works off the database queue of cached server requests in the background and re-runs through a
 * repeating alarm. onCreate's setup thread builds the alarm PendingIntent and a thread pool, and
 * each start command waits for it. A start then either arms the alarm for ACTION_SCHEDULE or,
 * given a network and no competing sync, asks the pool for the queue count. A non-zero count fans
 * out to four RequestFetchers, each loading one queue type into a map. Each map is posted to the
 * main thread, where a RequestTask sends it through RxJava on the io scheduler.
 */
package com.galdavik.txflexapp.core.communication.rest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.communication.CachedServerRequestController;
import com.galdavik.txflexapp.controllers.communication.CachedServerRequestControllerImpl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class is a service implementation responsible for requesting stored queue
 * requests in the DB. The service schedules itself to run every 5 minutes.
 */

public class ScheduledRestService extends Service implements RequestFetcherCallback {

    private static final String TAG = ScheduledRestService.class.getSimpleName();

    public static final String ACTION_SCHEDULE = "scheduleService";

    private static final long SCHEDULE_INTERVAL = 300000L; // 5min in milliseconds

    private CachedServerRequestController cachedServerRequestController;

    /**
     * Shared counter that gives each service instance its own number for getLogTag, so log lines
     * from an old and a recreated instance can be told apart.
     */
    private static final AtomicLong atomicReferenceId = new AtomicLong();
    private final long referenceId = atomicReferenceId.incrementAndGet();

    private ExecutorService executorService;

    private PendingIntent alarmIntent;

    /**
     * Joined by every start-command thread before alarmIntent or executorService are read.
     */
    private Thread setupThread;

    //service to make it bindable
    private final IBinder mBinder = new ScheduledRestBinder();
    public class ScheduledRestBinder extends Binder {

        public ScheduledRestService getService() {
            Log.v(getLogTag(), "ScheduledRestBinder getService");
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM,LogType.SERVER,getLogTag() +
                    " - ScheduledRestBinder.getService");
            return ScheduledRestService.this;
        }
    }

    /**
     * Created lazily on first use; the same controller then serves all queue fetches and request
     * tasks of this instance.
     */
    private CachedServerRequestController getCachedServerRequestController() {

        if (cachedServerRequestController == null) {
            cachedServerRequestController = new CachedServerRequestControllerImpl();
        }
        return cachedServerRequestController;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        Log.v(getLogTag(), "onCreate");
        // Setup runs off the main thread. onStartCommand waits for this thread to finish before
        // it uses alarmIntent or executorService.
        setupThread = new Thread() {
            @Override
            public void run() {

                Log.v(getLogTag(), "onCreate in thread");
                Intent intent = new Intent(getApplicationContext(), ScheduledRestService.class);
                // Request code 0 and flags 0 yield a PendingIntent that matches across instances,
                // so cancel and setInexactRepeating act on one shared alarm.
                alarmIntent = PendingIntent.getService(getApplicationContext(), 0, intent, 0);
                // Without an application context nothing can be queued, so the alarm is cancelled
                // and the service stops before a pool exists; executorService stays null.
                if (FlexApplication.getAppContext() == null) {
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(alarmIntent);
                    stopSelf();
                    Log.v(getLogTag(), "onCreate done stopself");
                    return;
                }

                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, getLogTag() +
                        " onCreate()");
                // Pool size equals the core count with a floor of two, e.g. 1 core gives 2 threads
                // and 8 cores give 8.
                int numberOfCores = Runtime.getRuntime().availableProcessors();
                if (numberOfCores == 1) {
                    numberOfCores = 2;
                }
                executorService = Executors.newScheduledThreadPool(numberOfCores);
                RequestHandler requestHandler = RequestHandler.getInstance();
                // A sync still marked as started by this service is reset, since this new instance
                // has not started one yet.
                if (requestHandler.isRequestSyncInProgress() && requestHandler.isSyncFrom(ScheduledRestService.class.getSimpleName())) {
                    requestHandler.resetController();
                }
                Log.v(getLogTag(), "onCreate done");
            }
        };
        setupThread.start();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.v(getLogTag(), "onStartCommand");
        // The start work runs on a fresh thread so onStartCommand returns at once while this
        // thread waits on the setup join, the database count and invokeAll.
        Thread thread = new Thread() {
            @Override
            public void run() {

                Log.v(getLogTag(), "onStartCommand: thread start");
                try {
                    // Blocks until onCreate's setup has finished; on interrupt the flag is
                    // restored and this command is dropped without stopping the service.
                    setupThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                if (FlexApplication.getAppContext() == null) {
                    Log.v(getLogTag(), "onStartCommand: getAppContext null");
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(alarmIntent);
                    stopSelf();
                    return;
                }

                // A schedule request only arms the alarm and stops. The alarm later starts the
                // service with an intent that has no action, which takes the sync path below.
                if (ACTION_SCHEDULE.equals(intent.getAction())) {

                    Log.v(getLogTag(), "onStartCommand: ACTION_SCHEDULE");
                    scheduleRepeatingAlarm();
                    stopSelf();
                    return;
                }

                if (!CommunicationUtility.isNetworkAvailable(getApplicationContext())) {

                    Log.v(getLogTag(), "onStartCommand isNetworkAvailable");
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "onStartCommand():" +
                            " network not available. Skipping scheduling attempts");
                    stopSelf();
                    return;
                }

                RequestHandler requestHandler = RequestHandler.getInstance();
                // If the running sync belongs to this service, the instance stays alive for it; a
                // sync from another source makes this start a no-op and stops the service.
                if (requestHandler.isRequestSyncInProgress()) {
                    Log.v(getLogTag(), "onStartCommand isRequestSyncInProgress");
                    if(requestHandler.isSyncFrom(ScheduledRestService.class.getSimpleName())){
                        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "onStartCommand():" +
                                " request sync is in progress");
                    }
                    else{
                        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "onStartCommand(): request" +
                                " sync is already in progress from "+RestService.class.getSimpleName());
                        stopSelf();
                    }
                    Log.v(getLogTag(), "onStartCommand: isRequestSyncInProgress done");
                } else {
                    Log.v(getLogTag(), "onStartCommand: checkCacheRequestCount");
                    checkCacheRequestCount();
                }
                Log.v(getLogTag(), "onStartCommand thread done");
            }
        };
        // The thread runs only for a non-null intent; after a START_STICKY restart the system may
        // deliver null, and then this start does nothing.
        if (intent != null)
            thread.start();
        return START_STICKY;
    }

    /**
     * invokeAll blocks this thread until the count fetcher has returned, but the count callback
     * hands its work on to another thread.
     */
    private void checkCacheRequestCount() {
        Log.v(getLogTag(), "checkCacheRequestCount");
        // queue type 5 asks for the total count of cached requests
        List<RequestFetcher> requestFetcher =
                Collections.singletonList(new RequestFetcher(this, 5));
        try {
            if (executorService != null) {
                executorService.invokeAll(requestFetcher);
            }
        } catch (InterruptedException e) {
            Log.e(getLogTag(), "checkCacheRequestCount: executor service interrupted", e);
            Thread.currentThread().interrupt();
        } catch (RejectedExecutionException e) {
            // onDestroy has shut the pool down; the next start creates a new one
            Log.e(getLogTag(), "checkCacheRequestCount: executor service shut down", e);
        }
    }

    /**
     * Re-checked here because the count callback arrives on its own thread, after the check in
     * onStartCommand, and a sync may have begun meanwhile.
     */
    private void initiateCacheRequest() {
        if (RequestHandler.getInstance().isRequestSyncInProgress()) {
            return;
        }

        Log.v(getLogTag(), "initiateCacheRequest");
        // Queue types 1, 3, 4 and 2 are fetched in parallel on the pool, so their results can
        // reach onQueueDataRetrieved in any order; list order only sets submission order.
        List<RequestFetcher> requestFetchers = Arrays.asList(
                new RequestFetcher(this, 1),
                new RequestFetcher(this, 3),
                new RequestFetcher(this, 4),
                new RequestFetcher(this, 2)

        );
        try {
            executorService.invokeAll(requestFetchers);
        } catch (InterruptedException e) {
            Log.e(getLogTag(), "initiateCacheRequest: executor service interrupted", e);
            Thread.currentThread().interrupt();
        } catch (RejectedExecutionException e) {
            // onDestroy has shut the pool down; the next start creates a new one
            Log.e(getLogTag(), "initiateCacheRequest: executor service shut down", e);
        }
    }

    /**
     * Runs on the main thread, posted there by onQueueDataRetrieved; each queue map gets its own
     * RequestTask, marked as synced from this class.
     */
    private void executeRequest(Map<Long, CachedServerSendData> map, int reqQueueType) {
        Log.v(getLogTag(), "executeRequest");
        RequestTask requestTask = new RequestTask(map, getCachedServerRequestController(),
                ServerCommunicationControl.getInstance().getProtocol());
        requestTask.setRequestQueueType(reqQueueType);
        requestTask.setSyncFrom(ScheduledRestService.class.getSimpleName());
        // The task's work runs on RxJava's io scheduler, and its items are delivered on the main
        // thread to the observer below.
        requestTask.observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(requestTask));
    }

    private Observer getObserver(final RequestTask requestTask) {
        return new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
                // A task keeps one subscription: any earlier live Disposable is disposed before
                // the new one is stored.
                if (requestTask.getDisposable() != null
                        && !requestTask.getDisposable().isDisposed()) {
                    requestTask.getDisposable().dispose();
                }
                requestTask.setDisposable(d);
            }

            @Override
            public void onNext(Object data) {
                // Each emitted item triggers the task's completion callback; onError and
                // onComplete do nothing, so a failing stream reaches no callback from this
                // observer.
                requestTask.triggerTaskCompleteCallback();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Cancels any alarm for alarmIntent first, then sets a repeating one on the elapsed-time clock
     * that wakes the device, first firing one interval from now. Being inexact, Android may shift
     * each firing to batch it with other alarms.
     */
    private void scheduleRepeatingAlarm() {

        Log.v(getLogTag(), "scheduleRepeatingAlarm");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + SCHEDULE_INTERVAL, SCHEDULE_INTERVAL, alarmIntent);
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "scheduleRepeatingAlarm(): service scheduled.");
    }

    private void cancelScheduleAlarm() {
        Log.v(getLogTag(), "cancelScheduleAlarm");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
        LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "cancelScheduleAlarm(): Scheduled service" +
                " canceled.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(getLogTag(), "onBind");
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM,LogType.SERVER,getLogTag() +
                " - onBind");
        return mBinder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.v(getLogTag(), "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
        // With the alarm cancelled, periodic syncing stops until something sends ACTION_SCHEDULE
        // again.
        cancelScheduleAlarm();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        Log.v(getLogTag(), "onDestroy");
        if (executorService != null) {
            // shutdown lets queued fetchers finish but rejects new ones; the
            // RejectedExecutionException handlers cover a start thread that reaches invokeAll
            // afterwards.
            executorService.shutdown();
        }
        super.onDestroy();
    }

    private String getLogTag() {
        // e.g. "ScheduledRestService (#3)" for the third instance created in this process.
        return TAG + " (#" + referenceId + ")";
    }

    @Override
    public void onTotalQueueCount(final int totalQueueCount) {
        // Called on the pool thread running the type-5 fetcher; the work moves to a new thread so
        // that fetcher finishes without waiting on the second round of fetchers.
        new Thread() {
            @Override
            public void run() {
                Log.v(getLogTag(), "onTotalQueueCount");
                LogUtility.log(TAG,LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "onTotalQueueCount() started " +Thread.currentThread());
                // Zero cached requests means nothing to send, so the service stops until it is
                // started again.
                if (totalQueueCount == 0) {
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_INCREASED, LogType.SERVER, "onTotalQueueCount: no" +
                            " cache request available, service stopped");
                    stopSelf();
                } else {
                    LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "onTotalQueueCount: cache" +
                            " request available, amount of cached items: " + totalQueueCount);
                    initiateCacheRequest();
                }
                LogUtility.log(TAG,LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "onTotalQueueCount() ended " +Thread.currentThread());
            }
        }.start();
    }

    @Override
    public void onQueueDataRetrieved(final int reqQueueType, final Map<Long,
            CachedServerSendData> data) {
        // A null map means the controller returned no list for this queue type; an empty map still
        // goes on to a RequestTask.
        if(data == null)
            return;

        new Thread() {
            @Override
            public void run() {
                LogUtility.log(TAG,LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "onQueueDataRetrieved() Started " +Thread.currentThread());
                // The Handler on the main Looper moves executeRequest to the main thread; the
                // extra thread only posts the message, so the pool thread returns at once.
                Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {

                        executeRequest(data, reqQueueType);
                        return false;
                    }
                });
                handler.sendEmptyMessage(0);
                LogUtility.log(TAG,LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "onQueueDataRetrieved() Ended " +Thread.currentThread());
            }
        }.start();
    }


    /**
     * One unit of pool work: type 5 reads the total cache count, any other type loads that queue,
     * and the result goes to the callback on the pool thread.
     */
    class RequestFetcher implements Callable<Void> {
        private RequestFetcherCallback callback;
        private int reqQueueType;

        RequestFetcher(RequestFetcherCallback callback, int reqQueueType) {
            this.callback = callback;
            this.reqQueueType = reqQueueType;
        }

        @Override
        public Void call() {

            // 5 selects the count query instead of a queue load.
            if (reqQueueType == 5) {
                int totalQueueCount =
                        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getCacheRequestCount();
                if (callback != null) {
                    callback.onTotalQueueCount(totalQueueCount);
                }
            } else {
                Map<Long, CachedServerSendData> cachedServerSendDataMap =
                        getCacheRequest(reqQueueType);

                if (callback != null) {
                    callback.onQueueDataRetrieved(reqQueueType, cachedServerSendDataMap);
                }
            }
            return null;
        }

        /**
         * This method retrieves the stored pending or old http requests from DB
         * which can be used to retry send to server
         *
         * @param reqQueueType - requested queue type
         * @return a map of requested http request converted into server send data object
         */
        private Map<Long, CachedServerSendData> getCacheRequest(int reqQueueType) {
            Log.v(getLogTag(), "RequestFetcher getCacheRequest");
            List<CachedServerSendData> cacheRequestList =
                    getCachedServerRequestController().getCacheRequestData(reqQueueType);
            if (cacheRequestList == null) {
                return null;
            }

            Map<Long, CachedServerSendData> cacheRequestMap = new LinkedHashMap<>();
            for (CachedServerSendData item : cacheRequestList) {
                // Keyed by message id in list order; a repeated id keeps its first position but
                // takes the later item's data.
                cacheRequestMap.put(item.getMsgId(), item);
            }
            return cacheRequestMap;
        }
    }
}
