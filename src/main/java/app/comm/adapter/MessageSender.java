/*
 * Contract for sending a planning-related message with identifier, version and payload, and for
 * cancelling one, each with a callback.
 */
package app.comm.adapter;

import java.io.Serializable;

import app.comm.callback.Callback;
import app.pallet.PlanningItemBase;

public interface MessageSender {
    void sendMessage(long messageIdentifier, long version, PlanningItemBase planningEntry, Serializable object, boolean mayUseNormal, Callback callback);

    void cancelMessage(long messageIdentifier, long itemId, Callback callback);
}
