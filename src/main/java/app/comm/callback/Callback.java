package app.comm.callback;

import app.bluetooth.CommChannel;
import app.request.RequestError;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;

import java.math.BigInteger;

/**
 * Result callback of a message sent to the OBC or the server. The message stores only
 * uniqueFunctionCode and callbackArguments, so the callback can be found again after a restart.
 */
public interface Callback extends ICommunicationCallback {

    /** For senders that take ICommunicationCallback (PlanningCommunicationTarget); Communication has CommChannel's constants. */
    default void onSuccess(Communication communication, BigInteger id) { onSuccess(CommChannel.valueOf(communication.name()), id); }

    default boolean onFailure(Communication communication, BigInteger id) { return onFailure(CommChannel.valueOf(communication.name()), id); }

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
