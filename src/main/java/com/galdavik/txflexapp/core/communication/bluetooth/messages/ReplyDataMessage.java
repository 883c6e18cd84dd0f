/*
 * Reply payload tied to a callback id and a source supplied by the caller, fixed at HIGHEST
 * priority, always sent directly and expecting an acknowledgement. Unlike DataMessage, it reports
 * that it cannot cause an out-of-sync state.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.messages;

import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;

import java.math.BigInteger;

public final class ReplyDataMessage extends Message {

    private final BigInteger callbackId;
    private final String source;

    public ReplyDataMessage(int transferId, byte[] data, BigInteger callbackId, String source) {
        // Data is given here, and Message draws a new random UUID as the unique id.
        super(transferId, data, MessagePriority.HIGHEST);
        this.callbackId = callbackId;
        this.source = source;
    }

    /**
     * Leaves data null for a later setData call.
     */
    public ReplyDataMessage(String uniqueId, int transferId, BigInteger callbackId, String source) {
        super(uniqueId, transferId, MessagePriority.HIGHEST);
        this.callbackId = callbackId;
        this.source = source;
    }

    @Override
    public void accept(MessageVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getMessageSource() {
        return source;
    }

    @Override
    public boolean sendDirect() {
        // Constant true, whereas DataMessage makes direct sending a flag the caller can set.
        return true;
    }

    @Override
    public boolean expectAck() {
        return true;
    }

    @Override
    public boolean isNormalPrio() {
        return true;
    }

    @Override
    public BigInteger getCallbackId() {
        return callbackId;
    }

    @Override
    public boolean canCauseOutOfSync() {
        return false;
    }

}
