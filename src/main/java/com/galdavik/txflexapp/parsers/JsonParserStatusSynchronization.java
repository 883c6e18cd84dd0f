/*
 * Applies a batch of planning status records pushed by the server to the planning repository. Gson
 * fills the transfer id as a string and the list of status records. processMessage converts the
 * transfer id and each planning id with UnsignedNumberParser and hands every record with a
 * non-zero planning id to checkAvailability. It ANDs their results, logs the counts and reports
 * the combined result to setItemRead before returning it.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.parsers.pushin.PushPlanningStatusItem;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.ArrayList;

import app.planning2.PlanningRepository;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

/**
 * Parser for planning status synchronization
 */
public final class JsonParserStatusSynchronization extends BaseMessagePush {
    /**
     * tag
     */
    private static final String TAG = "JsonParserStatusSynchronization";

    /**
     * planning service
     */
    PlanningRepository planningController;

    /**
     * Id of the driver
     */
    @SerializedName("DriverId")
    private long driverId;
    /**
     * ID of the transfer
     */
    @SerializedName("TransferId")
    private String transferId = null;
    /**
     * List of status change requests.
     */
    @SerializedName("StatusRecords")
    private ArrayList<PushPlanningStatusItem> statusRecords = new ArrayList<PushPlanningStatusItem>();

    public JsonParserStatusSynchronization() {
        // Gson calls this constructor, so planningController is set before processMessage uses it.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean processMessage() {
        Log.d(TAG, "Processing message StatusSynchronization");
        // Starts true, so an empty list, or one in which every planning id is 0, yields true.
        boolean result = true;

        // Converted once and reused for every record, the log line and setItemRead.
        final long numberTransferId = UnsignedNumberParser.parseUnsignedLongToLong(transferId);

        int statusRecordsUpdated = 0;

        for (final PushPlanningStatusItem entry : statusRecords) {
            final long planningId = UnsignedNumberParser.parseUnsignedLongToLong(entry.getPlanningId());

            // Records whose planning id converts to 0 are skipped and not counted.
            if (planningId == 0) {
                continue;
            }

            // Counts only the records passed to checkAvailability; 5 received with 2 zero ids logs
            // change 3.
            statusRecordsUpdated++;

            // checkAvailability runs for every counted record; a false result is kept for the
            // combined result.
            result = this.planningController.checkAvailability(planningId,
                    numberTransferId, entry.getStatus(),
                    entry.getStatusTime(), PlanningChangeOrigin.DirectComm) && result;
        }

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "JsonParserStatusSynchronization: receive " + statusRecords.size() + ", change " + statusRecordsUpdated + " items for transferId " + numberTransferId + ", result is" + result);

        // Called once per message, after all records, with the combined result, which a single
        // failing record makes false.
        planningController.setItemRead(numberTransferId, result);

        // Can return false, which happens when any counted record fails.
        return result;
    }
}
