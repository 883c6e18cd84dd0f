/*
 * Abstract base for the message types, storing a unique id, a transfer id, a priority and a byte
 * payload. Each subclass answers the abstract questions about source, direct sending,
 * acknowledgement, normal priority, callback id and out-of-sync risk. accept lets a MessageVisitor
 * pick the overload for the concrete type.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.messages;

import android.text.TextUtils;

import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;

import java.math.BigInteger;
import java.util.UUID;

public abstract class Message {

    // TODO: Could be possible to replace this with a field with teling if it is a string or not
    private String originalStringData = ".";

    /**
     * Defaults to "." rather than null until setOriginalStringData is called.
     */
    public String getOriginalStringData() {
        return originalStringData;
    }

    public void setOriginalStringData(String originalStringData) {
        this.originalStringData = originalStringData;
    }

    private String uniqueId;
    private int transferId;
    private MessagePriority priority;
    private byte[] data;

    /**
     * Each call draws a new random UUID string for the unique id.
     */
    protected Message(int transferId, byte[] data, MessagePriority priority) {
        this.uniqueId = UUID.randomUUID().toString();
        this.transferId = transferId;
        this.data = data;
        this.priority = priority;
    }
    /**
     * Does not touch data, which stays null until setData is called.
     */
    protected Message(String uniqueId, int transferId, MessagePriority priority) {
        this.uniqueId = uniqueId;
        this.transferId = transferId;
        this.priority = priority;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Null or empty sources never match. A PoisonPillMessage returns null, so hasSource(null)
     * gives false for it instead of throwing on equals.
     */
    public boolean hasSource(String source){
        if (TextUtils.isEmpty(getMessageSource())) {
            return false;
        }

        return getMessageSource().equals(source);
    }

    public abstract void accept(MessageVisitor visitor);

    public abstract String getMessageSource();

    public abstract boolean sendDirect();

    public abstract boolean expectAck();

    public abstract boolean isNormalPrio();

    public int getTransferId() {
        return transferId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public MessagePriority getPriority() {
        return priority;
    }

    public abstract BigInteger getCallbackId();

    /**
     * Among the shown subclasses, only DataMessage returns true.
     */
    public abstract boolean canCauseOutOfSync();
}
