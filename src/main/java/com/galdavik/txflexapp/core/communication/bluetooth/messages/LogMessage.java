/*
 * Logging payload fixed at LOWEST priority and tagged with the LOGGING source. It is never sent
 * directly, reports isNormalPrio as false, expects an acknowledgement and carries a callback id
 * supplied by the caller.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.messages;

import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;

import java.math.BigInteger;

public final class LogMessage extends Message {

    private final BigInteger callbackId;
    /**
     * Constant source string, so hasSource(LogMessage.loggingSource) matches every instance.
     */
    public static final String loggingSource = "LOGGING";

    public LogMessage(int transferId, byte[] data, BigInteger callbackId) {
        super(transferId, data, MessagePriority.LOWEST);
        this.callbackId = callbackId;
    }

    /**
     * Unlike the byte-array constructor, this one leaves data null for the caller to fill with
     * setData.
     */
    public LogMessage(String uniqueId, int transferId, BigInteger callbackId) {
        super(uniqueId, transferId, MessagePriority.LOWEST);
        this.callbackId = callbackId;
    }

    @Override
    public void accept(MessageVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getMessageSource() {
        return loggingSource;
    }

    @Override
    public boolean sendDirect() {
        return false;
    }

    @Override
    public boolean expectAck() {
        return true;
    }

    @Override
    public boolean isNormalPrio() {
        return false;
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
