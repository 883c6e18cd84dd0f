package app.dispatch;

import app.bluetooth.CommChannel;
import app.request.RequestError;

import java.math.BigInteger;

/**
 * Hands the outcome of a sent message to its callback, found by message id or, after a restart,
 * rebuilt from the callback's function code and arguments.
 */
public interface MessageDispatcher {

    /** Registers the rebuilt callback of a message loaded from storage, so its outcome finds it. */
    void trackPending(BigInteger id, int functionCode, Object[] args);

    /** The message was delivered. */
    void dispatch(CommChannel channel, BigInteger id, int functionCode, Object[] args);

    void reportSuccess(CommChannel channel, BigInteger id, int functionCode, Object[] args);

    void reportError(CommChannel channel, BigInteger id, int functionCode, Object[] args, RequestError requestError);

    /** The message is dropped: the callback fails and is forgotten. */
    void reportCancelled(CommChannel channel, BigInteger id, int functionCode, Object[] args);
}
