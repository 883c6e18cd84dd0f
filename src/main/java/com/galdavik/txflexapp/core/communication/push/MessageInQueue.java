package com.galdavik.txflexapp.core.communication.push;

import org.json.JSONObject;

/**
 * This class represents a queue message in the pubnub queue.
 */
public final class MessageInQueue {

    private long time;
    private long sequenceId;
    private String message;
    private long part;

    /**
     * Constructor
     *
     * @param message message in JSON format to store in the queue
     * @param time    time from epoch that the message was received
     */
    public MessageInQueue(String message, long time) {
        this.message = message;
        this.time = time;
        // A message that is not JSON, or lacks both TransferId and Sync, gets sequence 0.
        this.sequenceId = getSequenceFromMessage(message);
        this.part = getPartFromMessage(message);
    }

    public long getTime() {
        return this.time;
    }

    public long getSequenceId() {
        return this.sequenceId;
    }

    public String getMessage() {
        return this.message;
    }

    public long getPart() {
        return this.part;
    }

    // Only checks for 2 fields: TransferId and Sync
    private long getSequenceFromMessage(String message) {
        // Sync is read only when reading TransferId throws. If both reads fail, the outer catch
        // keeps the 0.
        long sequence = 0;

        try {
            JSONObject obj = new JSONObject(message);
            boolean badSeq = false;

            try {
                sequence = obj.getJSONObject("Message").getLong("TransferId");
            } catch (Exception ex1) {
                badSeq = true;
            }

            if (badSeq) {
                sequence = obj.getJSONObject("Message").getLong("Sync");
            }
        } catch (Exception ignored) {
        }
        return sequence;
    }

    /**
     * A missing CurrentSequence or invalid JSON leaves the part at 0.
     */
    private long getPartFromMessage(String message) {
        long part = 0;
        try {
            JSONObject obj = new JSONObject(message);
            part = obj.getJSONObject("Message").getLong("CurrentSequence");
        } catch (Exception ignored) {

        }
        return part;
    }

}
