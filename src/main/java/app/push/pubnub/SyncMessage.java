/*
 * Wraps a push payload and its timetoken, and at construction pulls two ordering numbers out of
 * the payload's JSON "Message" object: the transfer id, falling back to "Sync", and the current
 * sequence. Both stay 0 when the payload is not JSON or the field is missing, and
 * SyncMessageComparator orders messages by them.
 */
package app.push.pubnub;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.json.JSONObject;

/**
 * SyncMessage holds a payload, and can be ordered by SyncMessageComparator.
 */
public final class SyncMessage {

    public String payload;
    public long transferId;
    public long currentSequence;
    public long timetoken;

    /**
     * Constructor
     */
    public SyncMessage(String msgPayload, long timetoken)
    {
        this.payload = msgPayload;
        this.timetoken = timetoken;

        // Parsed once here; assigning a new payload later does not update these fields.
        transferId = parseTransferId(msgPayload);
        currentSequence = parseCurrentSequence(msgPayload);
    }

    public String getPayload() {
        return payload;
    }

    public long getCurrentSequence(){
        return currentSequence;
    }

    public long getTransferId(){
        return transferId;
    }

    /**
     * A payload that is not JSON returns 0 without logging; a JSON payload that lacks
     * Message.CurrentSequence is logged and returns 0.
     */
    public final long parseCurrentSequence(String message) {
        JSONObject msg ;
        long value = 0;
        try {
            msg = new JSONObject(message);
        }
        catch (Exception e) {
            return value;
        }

        // parse only the CurrentSequence number here
        try {
            value = msg.getJSONObject("Message").getLong("CurrentSequence");
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Error fetching json object: " + e.getMessage());
        }

        return value;
    }

    /**
     * {"Message":{"Sync":7}} has no TransferId, so the second lookup gives 7. A log entry is
     * written only when both lookups fail.
     */
    public final long parseTransferId(String message) {
        JSONObject msg ;
        long value = 0;
        boolean error = true;
        try {
            msg = new JSONObject(message);
        }
        catch (Exception e) {
            return value;
        }

        //Try to parse the TransferId. In case of failure, try Sync.
        try {
            value = msg.getJSONObject("Message").getLong("TransferId");
            error = false;
        } catch (Exception ignore) {
        }

        //messages for syncing have Sync field instead of TransferId
        if (error) {
            try {
                value = msg.getJSONObject("Message").getLong("Sync");
            } catch (Exception e) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Error fetching json object: " + e.getMessage());
            }
        }

        return value;
    }

}
