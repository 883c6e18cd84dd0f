/*
 * A process-wide singleton that tracks which RequestTask is syncing each queue type. syncStarted
 * registers a task under its type and records that a sync is in progress and where it came from.
 * syncCompleted removes the task, and when no type remains it clears those flags and stops
 * ScheduledRestService. Starting another task for the same type replaces the earlier entry.
 */
package com.galdavik.txflexapp.core.communication.rest;

import android.content.Context;
import android.content.Intent;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Hashtable;

public final class RequestHandler {
    private static final String TAG = "RequestHandler";

    /**
     * This lock guards only the lazy creation of the instance; instance methods synchronize on the
     * instance itself.
     */
    private static final Object lock = new Object();
    private static RequestHandler instance;

    private boolean isRequestSyncInProgress;
    /**
     * The empty string means no origin is recorded.
     */
    private String syncFrom;
    /**
     * This stays null until the first syncStarted call, and each queue type maps to one task at a
     * time.
     */
    private Hashtable<Integer, RequestTask> queueTypeTask;

    public static RequestHandler getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new RequestHandler();
            }
        }
        return instance;
    }

    private RequestHandler() {
        syncFrom = "";
    }

    public synchronized boolean isRequestSyncInProgress() {
        return isRequestSyncInProgress;
    }

    /**
     * This method is not synchronized. Since it uses equals on the stored value, passing null
     * returns false.
     */
    public boolean isSyncFrom(String from) {
        return syncFrom.equals(from);
    }

    public synchronized void syncStarted(RequestTask requestTask) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "sync started from: " + requestTask.getSyncFrom() + ", queue type: " + requestTask.getRequestQueueType());
        if (queueTypeTask == null) {
            queueTypeTask = new Hashtable<>();
        }
        // put replaces any task already stored for this queue type.
        queueTypeTask.put(requestTask.getRequestQueueType(), requestTask);
        this.isRequestSyncInProgress = true;
        this.syncFrom = requestTask.getSyncFrom();
    }

    /**
     * Removes the type's entry only while it is still this task; a newer task started for the
     * same type keeps its entry. If no type was ever started, this returns without resetting or
     * stopping the service.
     */
    public synchronized void syncCompleted(int queueType, RequestTask requestTask) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "sync completed for queue type: " + queueType);
        if (queueTypeTask == null) {
            return;
        }
        queueTypeTask.remove(queueType, requestTask);
        // stop the service once no queue is syncing anymore
        if (queueTypeTask.isEmpty()) {
            // The flags are cleared first, so isRequestSyncInProgress reports false before the
            // service is stopped.
            resetController();
            Context context = FlexApplication.getAppContext();
            Intent intent = new Intent(context, ScheduledRestService.class);
            context.stopService(intent);
        }
    }

    /**
     * This method is public and not synchronized, and it leaves the table untouched. A later
     * syncCompleted can still empty the table and stop the service.
     */
    public void resetController() {
        isRequestSyncInProgress = false;
        syncFrom = "";
    }

}
