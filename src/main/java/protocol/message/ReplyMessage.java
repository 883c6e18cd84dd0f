/*
 * Carries a reply with a payload, value, count, attachments and a name given at construction.
 * Every constructor uses Priority.HIGHEST. It reports itself as reliable, persistent and flagged
 * but not binary, and it reaches visitors through visitReplyMessage.
 */
package protocol.message;

import app.messagequeue.Priority;

import java.math.BigInteger;

public final class ReplyMessage extends Message2 {

    public final BigInteger value;

    public final int count;

    public final Object[] attachments;

    public final String name;

    public ReplyMessage(int code, byte[] payload, BigInteger value, String name) {
        // The short constructor fixes count at 0 and attachments at null, and the base constructor
        // assigns a random UUID.
        super(code, payload, Priority.HIGHEST);
        this.value = value;
        this.count = 0;
        this.attachments = null;
        this.name = name;
    }

    public ReplyMessage(int code, byte[] payload, BigInteger value, int count, Object[] attachments,
                        String name) {
        super(code, payload, Priority.HIGHEST);
        this.value = value;
        this.count = count;
        this.attachments = attachments;
        this.name = name;
    }

    public ReplyMessage(String uuid, int code, BigInteger value, int count,
                        Object[] attachments, String name) {
        // The UUID constructor leaves the payload null until setPayload is called.
        super(uuid, code, Priority.HIGHEST);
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
        messageVisitor.visitReplyMessage(this);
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
        // Returns the name given at construction, so matchesName gives false when it is null or
        // empty.
        return name;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public boolean isFlagged() {
        // Always returns true; only DataMessage's flagged state changes after construction.
        return true;
    }
}
