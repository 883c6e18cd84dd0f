/*
 * Callback that ignores success and answers every failure with true.
 */
package com.galdavik.txflexapp.core.communication.callback;

import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;

import java.math.BigInteger;

public final class OnFailureDoNothingCallback implements ICommunicationCallback {
    @Override
    public void onSuccess(Communication communication, BigInteger callbackId) {

    }

    @Override
    public boolean onFailure(Communication communication, BigInteger callbackId) {
        // True makes UniqueMessageIdCallbackRepository keep the callback registered and return
        // true as its retry decision.
        return true;
    }
}
