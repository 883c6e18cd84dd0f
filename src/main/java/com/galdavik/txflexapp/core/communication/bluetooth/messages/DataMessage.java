/*
 * General payload message whose priority, callback id and source string are chosen by the caller.
 * It expects an acknowledgement, and it is the only shown message type whose canCauseOutOfSync
 * returns true.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.messages;

import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;

import java.math.BigInteger;

public final class DataMessage extends Message {
    private final BigInteger callbackId;
    /**
     * Neither constructor sets this, so it starts false and sendDirect() reports false until
     * setSendDirect(true) is called.
     */
    private boolean sendDirect;
    private final String source;

    public DataMessage(int transferId, byte[] data, MessagePriority priority, BigInteger callbackId, String source) {
        super(transferId, data, priority);
        this.callbackId = callbackId;
        this.source = source;
    }
    /**
     * Leaves data null; the bytes must be supplied afterwards through setData.
     */
    public DataMessage(String uniqueId, int transferId, MessagePriority priority, BigInteger callbackId, String source) {
        super(uniqueId, transferId, priority);
        this.callbackId = callbackId;
        this.source = source;
    }

    @Override
    public void accept(MessageVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getMessageSource() {
        // May be null or empty, and then hasSource returns false for any argument.
        return source;
    }

    @Override
    public boolean sendDirect() {
        return sendDirect;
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

    public void setSendDirect(boolean sendDirect) {
        this.sendDirect = sendDirect;
    }

    @Override
    public boolean canCauseOutOfSync() {
        return true;
    }

}
