package app.planning2;

import app.pallet.PlanningGroup;
import app.planningtypes.CommunicationMode;
import app.planningtypes.PlanningLevel;

/**
 * Sends status changes and holds the updating flag and a request timeout in milliseconds.
 */
public interface PlanningSyncHandler {
    boolean requestUpdate(boolean writeConfirm);

    void setTimeoutMs(long timeoutMs);

    void sendStatusChange(long itemId, PlanningLevel item, long status, CommunicationMode communicationMode);

    void applyChange(PlanningGroup planningGroup, CommunicationMode communicationMode);

    void setUpdating(boolean updating);

    long getTimeoutMs();
}
