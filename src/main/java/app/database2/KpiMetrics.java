/*
 * Collects app KPIs in KpiDatabase and serialises one hourly bucket back to JSON. Event methods
 * turn raw observations into a category, metric and value bucket, then call upsertSingleKpiValue
 * or upsertKpiValue with a seconds-since-2000 timestamp. The observations include queue depths,
 * lost messages, screen and connection-loss durations, and picture transfer states. Duration
 * metrics use a start/end pair: the start call remembers the start second in a field and upserts a
 * pending VALUE4 entry, and the matching end call buckets the elapsed time and resets the field.
 * Picture latency keeps per-picture state in pendingSendTimes, pruned at most every 12 hours; all
 * this state lives only in the single instance's fields. Most methods catch and log exceptions,
 * but updateBtmLatency and the session lookup in updateImgPictureStatus do not.
 */
package app.database2;

import android.util.Pair;

import app.codes.TransferStatus;
import app.model.KpiModel;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class KpiMetrics implements KpiReporter  {

    /**
     * Start second of the open WFC screen; 0 means no screen is being timed, which
     * completeWfcScreen checks.
     */
    private long wfcStartTime = 0L;
    /**
     * Start seconds of open Bt, Server and PubNub connection losses, one per metric; 0 means none
     * is open, and endConnectionLost then ignores the end.
     */
    private long btLostStartTime = 0L;
    private long serverLostStartTime = 0L;
    private long pubNubLostStartTime = 0L;
    /**
     * Picture id to (last tracked status, start second). REQUEST_SEND entries hold the request
     * time; NOT_SENT entries hold 0L, which the pruning pass uses to tell them apart.
     */
    private HashMap<Long, Pair<TransferStatus, Long>> pendingSendTimes = new HashMap<>();
    /**
     * Second of the last prune; starting at 0 makes the first processed picture status prune at
     * once.
     */
    private long lastPruneTime = 0L;
    /**
     * The short value is the minimum gap between prune passes; the long one is the age after which
     * a timed pending entry is dropped.
     */
    private static long retentionShortSeconds = 12*3600L; //12 hours
    private static long retentionLongSeconds = 2*24*3600L; //2 days

    KpiDatabase kpiStore;

    private KpiMetrics() {
        kpiStore = KpiDatabase.getInstance();
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call; getKpiJson also
     * reaches the store through it.
     */
    private static class KpiHolder {
        private static KpiReporter instance = new KpiMetrics();
    }
    public static KpiReporter getInstance() {
        return KpiHolder.instance;
    }

    /**
     * Maps the clear reason to a bucket: feedbackMessage VALUE1, blocked VALUE3, clearByUser
     * VALUE4, and any other reason keeps VALUE2. The method argument is passed as the amount for
     * the RM LostMessage entry at the current second.
     */
    @Override
    public void updateRmLostMessages(RestService.ClearReason clearReason, int method) {
        try {
            long timestamp = TimeUtility.getSecondsSince2000();
            KpiModel.KpiValue kpiValue = KpiModel.KpiValue.VALUE2;
            switch (clearReason) {
                case feedbackMessage:
                    kpiValue = KpiModel.KpiValue.VALUE1; //feedback
                    break;
                case blocked:
                    kpiValue = KpiModel.KpiValue.VALUE3; //blocked
                    break;
                case clearByUser:
                    kpiValue = KpiModel.KpiValue.VALUE4; //clearByUser
                    break;
            }
                kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.RM, KpiModel.KpiMetric.LostMessage,
                        kpiValue, method, timestamp, /*isLatency*/false);
        }
        catch (Exception e) {
            LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateRMLostMessagesKPI", e);
        }
    }

    /**
     * Each depth becomes a 0/1 flag: the first two count at 5 or more, the last two at 10 or more.
     * For example, depths 7, 3, 12, 0 give 1, 0, 1, 0 and one upsert; if all flags are 0, nothing
     * is written.
     */
    @Override
    public void updateRmQueueDepth(long timestamp, int before1, int before2, int before3, int before4) {
        int kpiValue1 = 0;
        int kpiValue2 = 0;
        int kpiValue3 = 0;
        int kpiValue4 = 0;
        if (before1 >= 5) {
            kpiValue1++;
        }
        if (before2 >= 5) {
            kpiValue2++;
        }
        if (before3 >= 10) {
            kpiValue3++;
        }
        if (before4 >= 10) {
            kpiValue4++;
        }

        if (kpiValue1 != 0 || kpiValue2 != 0 || kpiValue3 != 0  || kpiValue4 != 0)
            try {
                kpiStore.upsertKpiValue(KpiModel.KpiCategory.RM, KpiModel.KpiMetric.QueueDepth,
                        kpiValue1, kpiValue2, kpiValue3, kpiValue4, timestamp);
            }
            catch (Exception e) {
                LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateRMQueueDepthKPI", e);
            }
    }

    @Override
    public void completeWfcScreen() {
        try {
            long timestamp = TimeUtility.getSecondsSince2000();
            // Without a prior startWfcScreen the call only logs. Either way wfcStartTime is reset
            // at the end, unless the upsert throws first.
            if (wfcStartTime == 0) {
                LogUtility.log("KPI", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Complete WFC Screen but no start was given ???");
            } else {
                long duration = timestamp - wfcStartTime;

                // Under 5 s is VALUE1, 5 to 19 s VALUE2, and 20 s or more VALUE3; for example,
                // start 1000 and now 1012 give 12 s and VALUE2. Unlike the pending entry, this one
                // is keyed by the exact start second, not the hour start.
                if (duration < 5) {
                    kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.WFC, KpiModel.KpiMetric.Latency,
                            KpiModel.KpiValue.VALUE1, 1, wfcStartTime, /*isLatency*/true); //latency is stored at the start time
                } else if (duration < 20) {
                    kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.WFC, KpiModel.KpiMetric.Latency,
                            KpiModel.KpiValue.VALUE2, 1, wfcStartTime, /*isLatency*/true);
                } else {
                    kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.WFC, KpiModel.KpiMetric.Latency,
                            KpiModel.KpiValue.VALUE3, 1, wfcStartTime, /*isLatency*/true);
                }
            }
            wfcStartTime=0;
        }
        catch (Exception e) {
            LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateWFCKPI_CompleteWFCScreen", e);
        }
    }

    /**
     * Ignores anything up to 60 s. Only three cases write: count 1 above 60 s gives VALUE1, count
     * 2 above 300 s VALUE2, and count 4 above 300 s VALUE3. For example, count 2 at 200 s, or
     * count 3 at any time, writes nothing. Entries go to timestamp 0, and with no try here, store
     * exceptions reach the caller.
     */
    @Override
    public void updateBtmLatency(int count, long elapsedSeconds) {
        if (elapsedSeconds <= 60) return; //count it only for latencies > 1 min
        if (count == 1 && elapsedSeconds > 60) {
            kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.BTM, KpiModel.KpiMetric.Latency,
                    KpiModel.KpiValue.VALUE1, 1, 0, /*isLatency*/false);
        }
        else if (count == 2 && elapsedSeconds > 300) {
            kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.BTM, KpiModel.KpiMetric.Latency,
                    KpiModel.KpiValue.VALUE2, 1, 0, /*isLatency*/false);
        }
        else if (count == 4 && elapsedSeconds > 300) {
            kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.BTM, KpiModel.KpiMetric.Latency,
                    KpiModel.KpiValue.VALUE3, 1, 0, /*isLatency*/false);
        }
    }

    /**
     * The given count is passed as the amount for the BTM LostMessage VALUE1 entry at the current
     * second.
     */
    @Override
    public void updateBtmLostMessages(int count) {
        try {
            long timestamp = TimeUtility.getSecondsSince2000();
            KpiModel.KpiValue kpiValue = KpiModel.KpiValue.VALUE1;
            kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.BTM, KpiModel.KpiMetric.LostMessage,
                    kpiValue, count, timestamp, /*isLatency*/false);
        }
        catch (Exception e) {
            LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateBTMLostMessagesKPI", e);
        }
    }

    /**
     * Same flagging as the RM version, with thresholds 5, 10 and 10 and the fourth bucket fixed at
     * 0.
     */
    @Override
    public void updateBtmQueueDepth(long timestamp, int before1, int before2, int before3) {
        int kpiValue1 = 0;
        int kpiValue2 = 0;
        int kpiValue3 = 0;
        if (before1 >= 5) {
            kpiValue1++;
        }
        if (before2 >= 10) {
            kpiValue2++;
        }
        if (before3 >= 10) {
            kpiValue3++;
        }
        if (kpiValue1 != 0 || kpiValue2 != 0 || kpiValue3 != 0 )
            try {
                kpiStore.upsertKpiValue(KpiModel.KpiCategory.BTM, KpiModel.KpiMetric.QueueDepth,
                        kpiValue1, kpiValue2, kpiValue3, 0, timestamp);
            }
            catch (Exception e) {
                LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateBTMQueueDepthKPI", e);
            }
    }

    /**
     * A non-zero picture id is processed alone. Otherwise a non-zero session id expands to every
     * image of that session, looked up through PictureDal, all sharing one timestamp. Both ids 0,
     * or an unknown session, record nothing.
     */
    @Override
    public void updateImgPictureStatus(long documentSession, long picture, TransferStatus pictureStatus, boolean wasLost) {
        long timestamp = TimeUtility.getSecondsSince2000();
        if (picture != 0) {
            processPictureStatus(documentSession, picture, pictureStatus, wasLost, timestamp);
        } else if (documentSession != 0) {
            PictureDataAccess pictureDal = PictureDal.getInstance();
            PictureDocSessionInfo session = pictureDal.getDocumentSession(documentSession);
            if (session != null) {
                for (Long pic : session.getImageIds()) {
                    processPictureStatus(documentSession, pic, pictureStatus, wasLost, timestamp);
                }
            }
        }
    }

    @Override
    public void startWfcScreen() {
        try {
            long timestamp = TimeUtility.getSecondsSince2000();
            // The raw start second is kept for completeWfcScreen, while the pending VALUE4 entry
            // goes to the hour start; for example, 7265 becomes 7265 - 65 = 7200.
            wfcStartTime = timestamp;
            //store as pending latency (VALUE4)
            timestamp = timestamp - (timestamp%3600); //store at hour-start timestamp
            kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.WFC, KpiModel.KpiMetric.Latency,
                    KpiModel.KpiValue.VALUE4, 1, timestamp, /*isLatency*/false);

        }
        catch (Exception e) {
            LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateWFCKPI_StartWFCScreen", e);
        }
    }

    @Override
    public void startConnectionLost(KpiModel.KpiMetric kpiMetric) {
        try {
            long timestamp = TimeUtility.getSecondsSince2000();

            //keep in memory start time
            switch (kpiMetric) {
                // Each supported metric overwrites its own start field, so a second start before
                // the end restarts the timing and adds another pending entry.
                case Bt:
                    btLostStartTime = timestamp;
                    long modulo = timestamp%3600;
                    timestamp -= modulo; //store at hour-start timestamp
                    break;
                case Server:
                    serverLostStartTime = timestamp;
                    long modulo2 = timestamp%3600;
                    timestamp -= modulo2; //store at hour-start timestamp
                    break;
                case PubNub:
                    pubNubLostStartTime = timestamp;
                    long modulo3 = timestamp%3600;
                    timestamp -= modulo3; //store at hour-start timestamp
                    break;
                // An unsupported metric has no start field, and its pending entry is written at
                // the unrounded current second.
                default:
                    LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Value not supported: " + kpiMetric);
            }

            //always store as pending (VALUE4)
            kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.CON, kpiMetric,
                    KpiModel.KpiValue.VALUE4, 1, timestamp, /*isLatency*/false);

        }
        catch (Exception e) {
            LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateConnectionLostKPIStart", e);
        }
    }

    @Override
    public void endConnectionLost(KpiModel.KpiMetric kpiMetric) {
        try {
            long timestamp = TimeUtility.getSecondsSince2000();

            // Ends without a matching start are dropped before any write. The check is per metric,
            // so an open Bt loss does not cover a Server end.
            if (btLostStartTime == 0 && kpiMetric == KpiModel.KpiMetric.Bt ||
                    serverLostStartTime == 0 && kpiMetric == KpiModel.KpiMetric.Server ||
                    pubNubLostStartTime == 0 && kpiMetric == KpiModel.KpiMetric.PubNub) {
                LogUtility.log("KPI", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Complete communication lost but no start was given ???");
                return;
            }

            // For unsupported metrics duration stays 0 and the default branch sets timestamp 0, so
            // the flow falls into the under-10-seconds path below.
            long duration = 0;
            switch (kpiMetric) {
                // Duration is measured from the saved start, and the entry is keyed by that
                // start's hour, the same bucket the pending entry from startConnectionLost used.
                // Clearing the field makes the next end require a new start.
                case Bt:
                    duration = timestamp-btLostStartTime;
                    timestamp = btLostStartTime; //store at former timestamp
                    long modulo = timestamp%3600;
                    timestamp -= modulo; //hour start
                    btLostStartTime = 0; //reset
                    break;
                case Server:
                    duration = timestamp-serverLostStartTime;
                    timestamp = serverLostStartTime; //store at former timestamp
                    long modulo2 = timestamp%3600;
                    timestamp -= modulo2; //hour start
                    serverLostStartTime = 0; //reset
                    break;
                case PubNub:
                    duration = timestamp-pubNubLostStartTime;
                    timestamp = pubNubLostStartTime; //store at former timestamp
                    long modulo3 = timestamp%3600;
                    timestamp -= modulo3; //hour start
                    pubNubLostStartTime = 0; //reset
                    break;
                default:
                    LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Value not supported: " + kpiMetric);
                    timestamp = 0;
                    break;
            }
            if (duration < 10) { //undo adding an entry in bucket=timestamp (VALUE4) since < 10 seconds
                kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.CON, kpiMetric,
                        KpiModel.KpiValue.VALUE4, -1, timestamp, /*isLatency*/false);
                return;
            }
            // From 10 s on, the loss is bucketed: under 60 s VALUE1, under 15 minutes VALUE2, else
            // VALUE3. For example, a start at 7265 and an end at 7300 give 35 s, so VALUE1 at
            // 7200.
            if (duration < 60) {
                kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.CON, kpiMetric,
                        KpiModel.KpiValue.VALUE1, 1, timestamp, /*isLatency*/true);
            } else if (duration < 15*60) { //15 minutes
                kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.CON, kpiMetric,
                        KpiModel.KpiValue.VALUE2, 1, timestamp, /*isLatency*/true);
            } else {
                kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.CON, kpiMetric,
                        KpiModel.KpiValue.VALUE3, 1, timestamp, /*isLatency*/true);
            }
        }
        catch (Exception e) {
            LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateConnectionLostKPIEnd", e);
        }
    }

    /**
     * crashLog true counts as VALUE1 and false as VALUE2; each call writes an amount of 1 at the
     * current second.
     */
    @Override
    public void updateCrashMetrics(boolean crashLog) {
        try {
            long timestamp = TimeUtility.getSecondsSince2000();

            KpiModel.KpiValue value = KpiModel.KpiValue.VALUE1; //crash-logs found
            if (crashLog == false)  {
                value = KpiModel.KpiValue.VALUE2; //count checks executed
            }

            kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.CRASH, KpiModel.KpiMetric.NA, value, 1, timestamp, /*isLatency*/false);
        }
        catch (Exception e) {
            LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateCrashMetrics", e);
        }
    }

    @Override
    public String getKpiJson(long presentationtime) {
        // Rounds down to the hour start, the key used by the hourly entries; for example, 7265
        // becomes 7200.
        long normalTime = presentationtime - (presentationtime%3600);
        ArrayList<KpiModel> results = getInstance().getKpis(normalTime);
        // serializeNulls keeps null fields in the JSON as explicit nulls instead of omitting them.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(results);
    }

    @Override
    public ArrayList<KpiModel> getKpis(long presentationTime) { return kpiStore.getKpisForBucket(presentationTime); }


    /**
     * Picks up to two entries per status: a delivery bucket written at now, and a latency bucket
     * written at the latency start. The latency entry is pending (isLatency false) for VALUE4 and
     * final otherwise. Statuses outside the switch write nothing but still reach the prune pass.
     */
    private void processPictureStatus(long documentId, long pictureId, TransferStatus status, boolean wasLost, long now) {
        try {
            // Only TRANSFERRING uses this: it is counted as VALUE4 delivery only while server
            // communication is disallowed.
            boolean isOffline = !SharedPrefsUtility.isServerCommunicationAllowed();
            KpiModel.KpiValue deliveryBucket = KpiModel.KpiValue.NONE;
            KpiModel.KpiValue latencyBucket = KpiModel.KpiValue.NONE;
            long latencyStart = 0L;
            switch (status) {
                case TRANSFERRING:
                    if (isOffline) {
                        //delivery offline
                        deliveryBucket = KpiModel.KpiValue.VALUE4;
                    }
                    break;
                // A repeated REQUEST_SEND for a picture already pending returns before anything is
                // written, delivery included. When tracked, the request time opens a pending
                // VALUE4 latency.
                case REQUEST_SEND:
                    deliveryBucket = KpiModel.KpiValue.VALUE2; //delivery upload
                    if (!shouldTrackPictureStatus(pictureId, status, now)) {
                        return; // no need to track this again
                    }
                    latencyBucket = KpiModel.KpiValue.VALUE4;
                    latencyStart = now;
                    break;
                // Picture id -1 skips tracking. Otherwise the first NOT_SENT is stored with start
                // 0L and counted; one arriving after a REQUEST_SEND, or a repeat, returns with
                // nothing written.
                case NOT_SENT:
                    deliveryBucket = KpiModel.KpiValue.VALUE1; //delivery tablet
                    if (pictureId != -1 && !shouldTrackPictureStatus(pictureId, status, 0L)) {
                        return; // no need to track this again
                    }
                    break;

                case SENT:
                    deliveryBucket = KpiModel.KpiValue.VALUE3; //delivery sent
                    // Removing the entry ends tracking, so a second SENT finds nothing and
                    // returns. A SENT without a tracked entry writes neither delivery nor latency.
                    Pair<TransferStatus, Long> previousStatus = pendingSendTimes.remove(pictureId);
                    if (previousStatus == null) {
                        return; // no previous request-send was tracked
                    }
                    if (previousStatus.first == TransferStatus.SENT) {
                        return; // latency was tracked already
                    }
                    latencyStart = previousStatus.second;
                    long duration = now - latencyStart;
                    // Under 5 minutes is VALUE1, under 15 minutes VALUE2, else VALUE3. For
                    // example, a request at 1000 and SENT at 1600 give 600 s and VALUE2, stored at
                    // 1000.
                    if (duration < 5*60) {
                        latencyBucket = KpiModel.KpiValue.VALUE1; //latency less-5mins
                    } else if (duration < 15*60) {
                        latencyBucket = KpiModel.KpiValue.VALUE2; //latency 5-15mins
                    } else {
                        latencyBucket = KpiModel.KpiValue.VALUE3; //latency more-15mins
                    }
                    break;
            }
            if (deliveryBucket != KpiModel.KpiValue.NONE) {
                // A lost picture takes 1 back from the delivery bucket instead of adding to it;
                // latency is always written with 1.
                kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.IMG, KpiModel.KpiMetric.TakenDelivery, deliveryBucket, (wasLost) ? -1 : 1, now, false);
            }
            if (latencyBucket != KpiModel.KpiValue.NONE) {
                kpiStore.upsertSingleKpiValue(KpiModel.KpiCategory.IMG, KpiModel.KpiMetric.Latency, latencyBucket, 1, latencyStart, latencyBucket != KpiModel.KpiValue.VALUE4);
            }

            // Pruning old entries / entries without status update
            if (now - this.lastPruneTime > retentionShortSeconds) {
                // Runs at most once per short retention period and is triggered by any picture
                // status. The first pass drops timed entries older than the long retention and
                // records the lowest such id; zero-start entries only raise a flag.
                this.lastPruneTime = now;
                boolean pruneLowers = false;
                long pruneBelowPictureId = Long.MAX_VALUE;
                Iterator<Map.Entry<Long, Pair<TransferStatus, Long>>> i = this.pendingSendTimes.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry<Long, Pair<TransferStatus, Long>> entry = i.next();
                    if (entry.getValue().second == 0L) {
                        pruneLowers = true;
                    } else if (now - entry.getValue().second > retentionLongSeconds) {
                        pruneBelowPictureId = Math.min(entry.getKey(), pruneBelowPictureId);
                        i.remove();
                    }
                }
                // Zero-start entries are removed only when both the flag and a stale id exist, and
                // only those with ids below that lowest stale id. For example, with 5 and 12 at 0L
                // and 9 requested 200000 s ago, 9 goes in the first pass and 5 in the second,
                // while 12 stays.
                if (pruneLowers && pruneBelowPictureId < Long.MAX_VALUE) {
                    i = this.pendingSendTimes.entrySet().iterator();
                    while (i.hasNext()) {
                        Map.Entry<Long, Pair<TransferStatus, Long>> entry = i.next();
                        if (entry.getValue().second == 0L && entry.getKey() < pruneBelowPictureId) {
                            i.remove();
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            LogUtility.logException("KPI", LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Failure in processing KPI metrics - updateIMGPictureStatusKPI", e);
        }
    }

    /**
     * Decides whether a status is counted and updates pendingSendTimes. Id -1 is always counted
     * and never stored. An unknown id is stored with the given status and time and counted, and a
     * known id with the same status is not counted. A different status is counted, except
     * NOT_SENT, which is refused and leaves the entry unchanged; REQUEST_SEND replaces the entry
     * with the new time. For example, REQUEST_SEND for 42 at 100 stores (REQUEST_SEND, 100) and
     * returns true, and a repeat returns false.
     */
    private boolean shouldTrackPictureStatus(long pictureId, TransferStatus status, long now) {
        if (pictureId == -1) {
            return true;
        }
        boolean result = false;
        if (!pendingSendTimes.containsKey(pictureId)) {
            pendingSendTimes.put(pictureId, new Pair<>(status, now));
            result = true;
        } else if (((Pair)pendingSendTimes.get(pictureId)).first != status) {
            result = true;
            if (status == TransferStatus.REQUEST_SEND) {
                pendingSendTimes.put(pictureId, new Pair<>(status, now));
            }
            if (status == TransferStatus.NOT_SENT) {
                result = false; // don't process the not-sent update of a picture that was sent (now)
            }
        }
        return result;
    }

}
