/*
 * Keeps per-planning timestamps for actions and registrations in one persisted preference,
 * "BusySelectionTime", as a nested map from planning id to action or registration id to a long
 * timestamp, with every key stored as a decimal string. Each map operation reads the whole map
 * from SharedPreferencesWrapper, changes it and writes it back, and the synchronized instance
 * methods serialize these read-modify-write cycles on the shared instance. Writers add entries,
 * and putTimeStampForActionId also copies the action's timestamp onto a registration id looked up
 * through InstructionSetDal. Readers test for or fetch entries, and clearTimeStamp drops all
 * entries of a planning id. The map operations end by logging the whole map.
 */
package app.planning2;

import app.database2.InstructionSetDal;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.exceptions.ActionKeyNotFoundException;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class BusySelectionTimeStore {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    public static BusySelectionTimeStore instance;
    /**
     * Guards only the creation of instance; the synchronized instance methods lock the instance
     * itself instead.
     */
    public static final Object LOCK = new Object();
    /**
     * Each instance takes the wrapper for the application context when it is constructed, and
     * every read and write of the timestamp map goes through it.
     */
    public SharedPreferencesWrapper store = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
    public static final String TAG = "J";
    /**
     * The action id last chosen on the unplanned activities screen, which also stores it in the
     * "BusyPlaceId" preference.
     */
    public long busyPlaceId;

    /**
     * Creates the instance under LOCK only when none exists yet, so concurrent first calls get the
     * same object.
     */
    public static BusySelectionTimeStore getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new BusySelectionTimeStore();
            }
        }

        return instance;
    }

    /**
     * Removes the whole inner map of the planning id, so every action and registration timestamp
     * under it is dropped; an unknown id leaves the map unchanged, but it is still written back
     * and logged.
     */
    public synchronized void clearTimeStamp(long planningId) {
        String idAsString = String.valueOf(planningId);
        Map<String, Map<String, Long>> mapForPlanningId = store.getNestedLongMap("BusySelectionTime");
        if (mapForPlanningId != null && mapForPlanningId.containsKey(idAsString)) {
            mapForPlanningId.remove(idAsString);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, " clearTimeStamp: for key - " + idAsString);
        }
        store.putMap("BusySelectionTime", mapForPlanningId);
        logTimeStampMap("clearTimeStamp");
    }

    /**
     * True only when the inner map for the planning id has a key for the action id, whatever value
     * it holds; a stored 0 still counts here, while getTimeStampForId throws for it.
     */
    public synchronized boolean containsTimeStampForId(long planningId, long registrationOrActivityId) {
        boolean contains = false;
        Map<String, Map<String, Long>> allTimeStampsMap = store.getNestedLongMap("BusySelectionTime");
        if (allTimeStampsMap != null) {
            Map<String, Long> mapForPlanningId = allTimeStampsMap.get(String.valueOf(planningId));
            if (mapForPlanningId != null) {
                contains = mapForPlanningId.containsKey(String.valueOf(registrationOrActivityId));
            }
        }
        logTimeStampMap("containsTimeStampForId");
        return contains;
    }

    public void setBusyPlaceId(long busyPlaceId) {
        this.busyPlaceId = busyPlaceId;
    }

    public long getCurrentTime() {
        return TimeUtility.getSecondsSince2000Synced();
    }

    /**
     * Returns 0 for a missing key, and getTimeStampForId treats 0 as not found.
     */
    public final long getTimeStampFromMap(Map<String, Long> map, String mapKey) {
        Long timeStamp = map.get(String.valueOf(mapKey));
        return timeStamp != null ? timeStamp : 0L;
    }

    /**
     * A missing planning id, a missing action key or a stored value of 0 or less all leave
     * timestamp at or below 0 and raise ActionKeyNotFoundException, so callers must catch the
     * exception rather than test for 0; the map is logged only on success.
     */
    public synchronized long getTimeStampForId(long planningId, long registrationOrActivityId) throws ActionKeyNotFoundException {
        long timestamp = 0L;

        Map<String, Map<String, Long>> allTimeStampsMap = store.getNestedLongMap("BusySelectionTime");
        if (allTimeStampsMap != null) {
            Map<String, Long> mapForPlanningId = allTimeStampsMap.get(String.valueOf(planningId));
            if (mapForPlanningId != null) {
                timestamp = getTimeStampFromMap(mapForPlanningId, String.valueOf(registrationOrActivityId));
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, " GetTimeStampForId, actionKey found using existing timestamp - " + timestamp + ", for key - " + planningId + ", actionKey - " + registrationOrActivityId);
            }
        }

        if (0 >= timestamp) {
            throw new ActionKeyNotFoundException("Timestamp not found for planningId" + planningId);
        }
        logTimeStampMap("getTimeStampForId");
        return timestamp;
    }

    /**
     * Builds one line of the form "caller: name - planningId : innerMap" for each outer entry and
     * logs it at LOGLEVEL_ALWAYS; the map operations call it at their end.
     */
    public final void logTimeStampMap(String callerInfo) {
        Set<Entry<String, Map<String, Long>>> mapSet = store.getNestedLongMap("BusySelectionTime").entrySet();
        Iterator<Entry<String, Map<String, Long>>> iterator = mapSet.iterator();
        StringBuffer sb = new StringBuffer();
        sb.append("caller: ");
        sb.append(callerInfo);
        sb.append(" - ");
        while (iterator.hasNext()) {
            Entry<String, Map<String, Long>> entry = iterator.next();
            sb.append((entry.getKey() + " : " + entry.getValue()));
            // Adds the separator only between entries, never after the last one.
            if (iterator.hasNext()) {
                sb.append(" , ");
            }
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, " Current TimeStamp Map - " + sb.toString());
    }

    /**
     * Never replaces an existing timestamp, and the boolean result of putTimeStampForActionId is
     * dropped.
     */
    public synchronized void putTimeStamp(long planningId, long registrationOrActivityId, long timeStamp) {
        putTimeStampForActionId(planningId, registrationOrActivityId, timeStamp, false);
    }

    /**
     * Stores the timestamp for the action and, where one is found, for its registration.
     * Existing entries are only replaced when overwrite is set.
     *
     * @return whether the timestamp for the action was stored
     */
    public synchronized boolean putTimeStampForActionId(long planningId, long registrationOrActivityId, long timeStamp, boolean overwrite) {
        boolean ret = false;
        String registrationIdAsString = "";
        String activityIdAsString = String.valueOf(registrationOrActivityId);

        // The registration lookup runs only for a non-zero planning id that differs from the
        // action id, and only when the action id fits in an int, because findInstructionSetCount
        // takes an int; otherwise only the action entry is written.
        if (planningId != 0 && planningId != registrationOrActivityId && registrationOrActivityId <= Integer.MAX_VALUE && registrationOrActivityId >= Integer.MIN_VALUE) {
            long lookupRegistrationId = InstructionSetDal.getInstance().findInstructionSetCount((int) registrationOrActivityId);
            // A lookup result of 0 means there is no registration, which leaves
            // registrationIdAsString as the empty literal that the later checks test for.
            if (0L != lookupRegistrationId) {
                registrationIdAsString = String.valueOf(lookupRegistrationId);
            }
        }


        Map<String, Long> activityTimestamp;

        Map<String, Map<String, Long>> mapForAll = store.getNestedLongMap("BusySelectionTime");
        if (mapForAll == null) {
            mapForAll = new HashMap<>();
        }

        // An unknown planning id gets a new inner map, which reaches the store only through the
        // put near the end.
        Map<String, Long> mapForPlanningId = mapForAll.get(String.valueOf(planningId));
        if (mapForPlanningId == null) {
            mapForPlanningId = new HashMap<>();
            activityTimestamp = mapForPlanningId;
        } else {
            activityTimestamp = mapForPlanningId;
        }

        // With overwrite set, the action entry is always written and ret becomes true; without it,
        // only an absent key is written, so ret stays false when a timestamp is already stored.
        if (overwrite) {
            if (activityTimestamp.containsKey(activityIdAsString)) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, " putTimeStampForActionId [ACTIVITY/REGISTRATION] -- REAL OVERWRITE !!!!");
            }
            //overwrite
            activityTimestamp.put(activityIdAsString, timeStamp);
            ret = overwrite;
        } else if (!activityTimestamp.containsKey(activityIdAsString)) {
            activityTimestamp.put(activityIdAsString, timeStamp);
            ret = true;
        }

        // Part to handle registration
        if ("" != registrationIdAsString) {
            // The registration entry shares the inner map and the overwrite rule of the action
            // entry but does not affect the return value. Example: planning 5, action 12,
            // registration 40, no prior entries and overwrite false put "12" and "40" with the
            // same timestamp under "5" and return true; a second call with another timestamp
            // changes nothing and returns false.
            if (overwrite) {
                if (activityTimestamp.containsKey(registrationIdAsString)) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, " putTimeStampForActionId [REGISTRATION] -- REAL OVERWRITE !!!!");
                }
                //overwrite
                activityTimestamp.put(registrationIdAsString, timeStamp);
            } else if (!activityTimestamp.containsKey(registrationIdAsString)) {
                activityTimestamp.put(registrationIdAsString, timeStamp);
            }
        }

        // The inner map is put back and the whole outer map is written, even when nothing in it
        // changed.
        mapForAll.put(String.valueOf(planningId), activityTimestamp);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, " putTimeStampForActionId, Put timestamp - " + timeStamp + ", for actionId (registration/activity) - " + activityIdAsString + ", planningId - " + planningId);

        if ("" != registrationIdAsString) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, " putTimeStampForActionId, Put timestamp - " + timeStamp + ", for registration - " + registrationIdAsString + ", planningId - " + planningId);
        }
        store.putMap("BusySelectionTime", mapForAll);
        logTimeStampMap("putTimeStampForActionId");
        return ret;
    }

    /**
     * Writes only the registration key, with no InstructionSetDal lookup; the store is written
     * only in the branch that puts the value.
     */
    public synchronized void putTimeStampForRegistrationId(long planningId, long registrationId, long timeStamp, boolean overwrite) {
        String registrationIdAsString = String.valueOf(registrationId);
        Map<String, Map<String, Long>> mapForAll = store.getNestedLongMap("BusySelectionTime");
        if (mapForAll == null) {
            mapForAll = new HashMap<>();
        }

        Map<String, Long> mapForPlanningId = mapForAll.get(String.valueOf(planningId));
        if (mapForPlanningId == null) {
            mapForPlanningId = new HashMap<>();
        }

        // Without overwrite, the flag is recomputed to true only when the key is absent, so an
        // existing timestamp is kept and is only logged next to the desired one.
        if (!overwrite) {
            overwrite = !mapForPlanningId.containsKey(registrationIdAsString);
            if (overwrite) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, " putTimeStampForRegistrationId [ACTIVITY/REGISTRATION] -- REAL OVERWRITE !!!!");
            }
        }

        if (overwrite) {
            mapForPlanningId.put(registrationIdAsString, timeStamp);
            mapForAll.put(String.valueOf(planningId), mapForPlanningId);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, " putTimeStampForRegistrationId, Put timestamp - " + timeStamp + ", for registrationId - " + registrationId + ", planningId - " + planningId);
            store.putMap("BusySelectionTime", mapForAll);
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, " putTimeStampForRegistrationId, Put (did not go through as already a timestamp available for registrationId - " + registrationId + ", planningId - " + planningId + " - desired timestamp: " + timeStamp + " - current timestamp: " + mapForPlanningId.get(registrationIdAsString));
        }

        logTimeStampMap("putTimeStampForRegistrationId");
    }

}
