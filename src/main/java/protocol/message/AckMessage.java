/*
 * Acknowledges received messages and carries a short ack number and window size. It always uses
 * HIGHEST priority and has no attachments, a value and count of zero, and the fixed name ACK. It
 * reports itself as persistent and flagged but not binary or reliable, and it reaches visitors
 * through visitAck.
 */
package protocol.message;

import app.messagequeue.Priority;

import java.math.BigInteger;

public final class AckMessage extends Message2 {

    public short ackNumber;

    public short windowSize;

    public AckMessage(int code, short ackNumber, short windowSize) {
        // Passes a null payload, so the base constructor only generates a random UUID and stores
        // the code and priority.
        super(code, null, Priority.HIGHEST);
        this.ackNumber = ackNumber;
        this.windowSize = windowSize;
    }

    public AckMessage(String uuid, int code, short ackNumber, short windowSize) {
        // Used when the UUID is already known; the payload stays null, since this base constructor
        // does not set it.
        super(uuid, code, Priority.HIGHEST);
        this.ackNumber = ackNumber;
        this.windowSize = windowSize;
    }

    @Override
    public void accept(MessageVisitor messageVisitor) {
        messageVisitor.visitAck(this);
    }

    @Override
    public boolean isBinary() {
        return false;
    }

    @Override
    public boolean isReliable() {
        // Returns false, while AliveMessage returns true.
        return false;
    }

    @Override
    public Object[] getAttachments() {
        return null;
    }

    @Override
    public BigInteger getValue() {
        // Returns ZERO rather than null, so callers can use the value directly.
        return BigInteger.ZERO;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getName() {
        return "ACK";
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public boolean isFlagged() {
        return true;
    }

    public short getAckNumber() {
        return ackNumber;
    }

    public short getWindowSize() {
        return windowSize;
    }
}
