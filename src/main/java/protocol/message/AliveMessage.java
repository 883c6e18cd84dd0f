/*
 * Signals that the sender is alive and carries no data beyond the code. It always uses HIGHEST
 * priority and the name ALIVE, and it has no attachments and a value and count of zero. It reports
 * itself as reliable, persistent and flagged, and it reaches visitors through visitAlive.
 */
package protocol.message;

import app.messagequeue.Priority;

import java.math.BigInteger;

public final class AliveMessage extends Message2 {

    public AliveMessage(int code) {
        // Sends a null payload, and the base constructor assigns a new random UUID.
        super(code, null, Priority.HIGHEST);
    }

    public AliveMessage(String uuid, int code) {
        super(uuid, code, Priority.HIGHEST);
    }

    @Override
    public void accept(MessageVisitor messageVisitor) {
        messageVisitor.visitAlive(this);
    }

    @Override
    public boolean isBinary() {
        return false;
    }

    @Override
    public boolean isReliable() {
        // Returns true, which is where this class differs from AckMessage.
        return true;
    }

    @Override
    public Object[] getAttachments() {
        return null;
    }

    @Override
    public BigInteger getValue() {
        return BigInteger.ZERO;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getName() {
        return "ALIVE";
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public boolean isFlagged() {
        return true;
    }
}
