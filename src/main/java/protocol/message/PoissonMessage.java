/*
 * Carries only an id, a code and a priority. It has no payload, attachments or value, and getValue
 * returns null. Its count is 0 and its name is POISSON, and isBinary, isReliable, isPersistent and
 * isFlagged all return false.
 */
package protocol.message;

import app.messagequeue.Priority;

import java.math.BigInteger;

public final class PoissonMessage extends Message2 {

    public PoissonMessage(String uuid, int code, Priority priority) {
        super(uuid, code, priority);
    }

    /**
     * The body is empty and calls no method on the visitor.
     */
    @Override
    public void accept(MessageVisitor messageVisitor) {
    }

    @Override
    public boolean isBinary() {
        return false;
    }

    @Override
    public boolean isReliable() {
        return false;
    }

    @Override
    public Object[] getAttachments() {
        return null;
    }

    @Override
    public BigInteger getValue() {
        // Returns null, so callers must check for it; AckMessage and AliveMessage return ZERO
        // instead.
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getName() {
        return "POISSON";
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public boolean isFlagged() {
        return false;
    }
}
