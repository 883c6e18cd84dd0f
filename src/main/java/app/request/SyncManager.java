/*
 * Process-wide registry of sync tasks that are running, keyed by queue type. onSyncStarted records
 * a task and onSyncCompleted removes it.
 */
package app.request;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.HashMap;
import java.util.Map;

public final class SyncManager {

    public static final Object lock = new Object();
    public static SyncManager instance;

    public Map queues;

    /**
     * Created lazily under a static lock, so concurrent first calls share one instance.
     */
    public static SyncManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new SyncManager();
            }
        }
        return instance;
    }

    public synchronized void onSyncCompleted(int queueType) {
        LogUtility.log("RequestHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "sync completed for queue type: " + queueType);

        if(queues == null) return;
        // The int is boxed to Integer before lookup.
        queues.remove(queueType);
    }

    public synchronized void onSyncStarted(RequestTask task) {
        LogUtility.log("RequestHandler", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "sync started from: " + task.getTag() + ", queue type: " + task.getQueueType());

        // The map appears on the first start. A later start for the same queue type replaces the
        // earlier task.
        if(queues == null) queues = new HashMap();
        queues.put(task.getQueueType(), task);
    }
}
