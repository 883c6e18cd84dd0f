/*
 * Message with a null source, a null callback id, no payload and every flag false. Its only
 * constructor leaves data null, and accept does nothing.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.messages;

import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;

import java.math.BigInteger;

public final class PoisonPillMessage extends Message {

    public PoisonPillMessage(String uniqueId, int transferId, MessagePriority priority) {
        super(uniqueId, transferId, priority);
    }

    /**
     * MessageVisitor has no PoisonPillMessage overload, and this body calls no visitor method.
     */
    @Override
    public void accept(MessageVisitor visitor) {
        
    }

    /**
     * Null makes hasSource return false for every argument.
     */
    @Override
    public String getMessageSource() {
        return null;
    }

    @Override
    public boolean sendDirect() {
        return false;
    }

    @Override
    public boolean expectAck() {
        return false;
    }

    @Override
    public boolean isNormalPrio() {
        return false;
    }

    @Override
    public BigInteger getCallbackId() {
        return null;
    }

    @Override
    public boolean canCauseOutOfSync() {
        return false;
    }
}
