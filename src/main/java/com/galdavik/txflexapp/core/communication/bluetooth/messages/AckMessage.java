/*
 * Acknowledgement for one slice of a transfer, holding the slice number and the total slice count.
 * It is always sent directly at HIGHEST priority and expects no acknowledgement back. Visitors
 * handle it through the AckMessage overload of MessageVisitor.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.messages;

import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;

import java.math.BigInteger;

public final class AckMessage extends Message {

    private short sliceNumber;
    private short totalSlices;
    /**
     * Returned by getMessageSource, so hasSource("ACK") is true for every instance.
     */
    public static final String ackSourceMessage = "ACK";

    /**
     * Passes null data, so the slice fields are the only content. Message assigns a fresh random
     * UUID as the unique id.
     */
    public AckMessage(int transferId, short sliceNumber, short totalSlices) {
        super(transferId, null, MessagePriority.HIGHEST);
        this.sliceNumber = sliceNumber;
        this.totalSlices = totalSlices;
    }
    public AckMessage(String uniqueId, int transferId, short sliceNumber, short totalSlices) {
        super(uniqueId, transferId, MessagePriority.HIGHEST);
        this.sliceNumber = sliceNumber;
        this.totalSlices = totalSlices;
    }

    @Override
    public void accept(MessageVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getMessageSource() {
        return ackSourceMessage;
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
    public boolean expectAck() {
        return false;
    }

    public short getSliceNumber() {
        return sliceNumber;
    }

    public short getTotalSlices() {
        return totalSlices;
    }

    @Override
    public BigInteger getCallbackId() {
        // Zero is below the first id, 1, that UniqueMessageIdCallbackRepository hands out, so it
        // never names a registered callback.
        return BigInteger.ZERO;
    }

    @Override
    public boolean canCauseOutOfSync() {
        return false;
    }
}
