/*
 * Registry that maps generated BigInteger ids to callbacks. registerCallback returns the id, and
 * onSuccess, onFailure or onRemove later resolve it.
 */
package com.galdavik.txflexapp.core.communication.callback;

import com.galdavik.txflexapp.core.communication.bluetooth.ProtocolMessage;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;

import java.math.BigInteger;
import java.util.Queue;

public interface IUniqueMessageIdCallbackRepository {
    BigInteger registerCallback(ICommunicationCallback callback);
    BigInteger getUniqueMessageId();
    boolean onSuccess(Communication communication, BigInteger callbackId);

    boolean onFailure(Communication communication, BigInteger callbackId);

    boolean onRemove(BigInteger callbackId);
    /**
     * Drops every callback whose id matches the unique message id of no queued ProtocolMessage.
     */
    void removeOrphanCallbacks(Queue<ProtocolMessage> messages);
}
