/*
 * Keep-alive message with no payload of its own, sent directly at HIGHEST priority. Unlike an ack,
 * it expects an acknowledgement, and it reports a zero callback id.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.messages;

import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;

import java.math.BigInteger;

public final class AliveMessage extends Message {

    public AliveMessage(int transferId) {
        super(transferId, null, MessagePriority.HIGHEST);
    }

    /**
     * Keeps the unique id the caller gives and leaves data null unless setData is called.
     */
    public AliveMessage(String uniqueId, int transferId) {
        super(uniqueId, transferId, MessagePriority.HIGHEST);
    }

    @Override
    public void accept(MessageVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean expectAck() {
        return true;
    }

    @Override
    public String getMessageSource() {
        return "ALIVE";
    }

    @Override
    public boolean sendDirect() {
        return true;
    }

    @Override
    public boolean isNormalPrio() {
        return true;
    }

    @Override
    public BigInteger getCallbackId() {
        return BigInteger.ZERO;
    }

    @Override
    public boolean canCauseOutOfSync() {
        return false;
    }
}
