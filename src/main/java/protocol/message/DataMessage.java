/*
 * Carries a payload at a priority the caller chooses, together with a value, count, attachments
 * and a name given at construction. It is the only one of these message classes whose isBinary
 * returns true. Its flagged state is not fixed: it follows the acknowledged field, which starts
 * false and changes only through setAcknowledged.
 */
package protocol.message;

import app.messagequeue.Priority;

import java.math.BigInteger;

/**
 * Represents a data message.
 */
public final class DataMessage extends Message2 {

    /**
     * Set once by each constructor; it may be null if the caller passes null.
     */
    public final BigInteger value;

    public final int count;

    public final Object[] attachments;

    public final String name;

    /**
     * Read by isFlagged; it starts false and only setAcknowledged changes it.
     */
    public boolean acknowledged;

    public DataMessage(int code, byte[] payload, Priority priority, BigInteger value, String name) {
        super(code, payload, priority);
        this.value = value;
        // The short constructor fixes count at 0 and attachments at null.
        this.count = 0;
        this.attachments = null;
        this.name = name;
    }

    public DataMessage(int code, byte[] payload, Priority priority, BigInteger value, int count,
                       Object[] attachments, String name) {
        super(code, payload, priority);
        this.value = value;
        this.count = count;
        this.attachments = attachments;
        this.name = name;
    }

    public DataMessage(String uuid, int code, Priority priority, BigInteger value,
                       int count, Object[] attachments, String name) {
        // The base constructor leaves the payload null until setPayload is called.
        super(uuid, code, priority);
        this.value = value;
        this.count = count;
        this.attachments = attachments;
        this.name = name;
    }

    /**
     * Calls a visit method of a visitor corresponding to a metadata type.
     *
     * @param messageVisitor visitor
     */
    @Override
    public void accept(MessageVisitor messageVisitor) {
        messageVisitor.visitDataMessage(this);
    }

    @Override
    public boolean isBinary() {
        // Returns true here, while every other message class in this package returns false.
        return true;
    }

    @Override
    public boolean isReliable() {
        return true;
    }

    @Override
    public Object[] getAttachments() {
        return attachments;
    }

    @Override
    public BigInteger getValue() {
        return value;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public boolean isFlagged() {
        // Returns the current acknowledgement state, so the same message can report false first
        // and true after setAcknowledged(true).
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }
}
