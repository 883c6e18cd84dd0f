package com.galdavik.txflexapp.core.communication.protocols;

import com.galdavik.txflexapp.core.communication.callback.UniqueMessageIdCallbackRepository;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;

import java.math.BigInteger;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.dispatch.DefaultMessageDispatcher;

/**
 * The outcome on the live link of a message that was sent through the old ObcCommunicationControl or
 * ServerCommunicationControl, reported to the callback its sender registered in
 * UniqueMessageIdCallbackRepository under callbackId.
 */
public final class UniqueMessageIdCallback implements Callback {
    private final BigInteger callbackId;

    private UniqueMessageIdCallback(BigInteger callbackId) {
        this.callbackId = callbackId;
    }

    /** Id zero has no callback registered, so it gets none. */
    public static Callback forId(BigInteger callbackId) {
        return BigInteger.ZERO.equals(callbackId) ? null : new UniqueMessageIdCallback(callbackId);
    }

    /** The id the live link reports the callback's outcome under; zero without a callback. */
    public static BigInteger liveId(Callback callback) {
        return callback == null ? BigInteger.ZERO : DefaultMessageDispatcher.register(callback);
    }

    @Override
    public void onSuccess(CommChannel commChannel, BigInteger id) {
        UniqueMessageIdCallbackRepository.getInstance().onSuccess(Communication.valueOf(commChannel.name()), callbackId);
    }

    @Override
    public boolean onFailure(CommChannel commChannel, BigInteger id) {
        return UniqueMessageIdCallbackRepository.getInstance().onFailure(Communication.valueOf(commChannel.name()), callbackId);
    }

    @Override
    public int uniqueFunctionCode() {
        return 0;
    }

    @Override
    public Object[] callbackArguments() {
        return null;
    }
}
