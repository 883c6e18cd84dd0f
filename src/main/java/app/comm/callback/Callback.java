package app.comm.callback;

import app.bluetooth.CommChannel;
import app.request.RequestError;

import java.math.BigInteger;

/**
 * Result callback of a message sent to the OBC or the server. The message stores only
 * uniqueFunctionCode and callbackArguments, so the callback can be found again after a restart.
 */
public interface Callback {

    void onSuccess(CommChannel commChannel, BigInteger id);

    /**
     * Return true to keep the callback registered for a retry.
     */
    boolean onFailure(CommChannel commChannel, BigInteger id);

    /**
     * Failure with the request's error; callbacks that look at the error override this.
     */
    default boolean onFailure(CommChannel commChannel, BigInteger id, RequestError requestError) {
        return onFailure(commChannel, id);
    }

    int uniqueFunctionCode();

    Object[] callbackArguments();
}
