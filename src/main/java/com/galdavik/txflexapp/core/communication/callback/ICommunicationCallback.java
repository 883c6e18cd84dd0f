/*
 * Completion callback. UniqueMessageIdCallbackRepository keeps it registered when onFailure
 * returns true and removes it when onFailure returns false.
 */
package com.galdavik.txflexapp.core.communication.callback;

import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;

import java.math.BigInteger;

public interface ICommunicationCallback {
    void onSuccess(Communication communication, BigInteger callbackId);
    boolean onFailure(Communication communication, BigInteger callbackId);
}
