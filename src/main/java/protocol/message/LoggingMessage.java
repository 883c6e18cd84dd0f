/*
 * Holds a logging entry with a value, count and attachments under the fixed name LOGGING. Every
 * constructor uses Priority.LOWEST. It reports itself as reliable but neither binary, persistent
 * nor flagged, and it reaches visitors through visitLoggingMessage.
 */
package protocol.message;

import app.messagequeue.Priority;

import java.math.BigInteger;

public final class LoggingMessage extends Message2 {
    public final BigInteger value;

    public final int count;

    public final Object[] attachments;

    public LoggingMessage(int code, byte[] payload, BigInteger value) {
        super(code, payload, Priority.LOWEST);
        this.value = value;
        // The short constructor fixes count at 0 and attachments at null.
        this.count = 0;
        this.attachments = null;
    }

    public LoggingMessage(int code, byte[] payload, BigInteger value, int count, Object[] attachments) {
        super(code, payload, Priority.LOWEST);
        this.value = value;
        this.count = count;
        this.attachments = attachments;
    }

    public LoggingMessage(String uuid, int code, BigInteger value, int count, Object[] attachments) {
        // The UUID constructor leaves the payload null, because the base constructor does not set
        // it.
        super(uuid, code, Priority.LOWEST);
        this.value = value;
        this.count = count;
        this.attachments = attachments;
    }

    /**
     * Calls a visit method of a visitor corresponding to a metadata type.
     *
     * @param messageVisitor visitor
     */
    @Override
    public void accept(MessageVisitor messageVisitor) {
        messageVisitor.visitLoggingMessage(this);
    }

    @Override
    public boolean isBinary() {
        return false;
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
        return "LOGGING";
    }

    @Override
    public boolean isPersistent() {
        // Returns false, unlike the data, reply, ack and alive messages.
        return false;
    }

    @Override
    public boolean isFlagged() {
        return false;
    }
}
