package app.planning2;

import app.callbacks.Callback;
import app.model2.SourceType;
import app.model.Notice;
import app.pallet.PlanningItemBase;
import app.planning4.PlanningSession;
import app.planningtypes.CommunicationMode;
import app.planningtypes.PlanningLevel;
import app.planningtypes.PlanningStatus;

/**
 * Creates the sessions and callbacks used to send planning status changes.
 */
public interface PlanningRequestFactory {
    /**
     * Returns the session to the caller, whereas sendStatusUpdate returns nothing.
     */
    PlanningSession createUpdateRequest(PlanningLevel planningLevel, long id, PlanningStatus planningStatus,
                                        Notice notice, boolean writeConfirm, CommunicationMode communicationMode);

    void applyStatus(PlanningItemBase planningActionItemBase, PlanningStatus planningStatus, CommunicationMode communicationMode);

    Callback createDefaultCallback();

    void resetPending();

    /**
     * Combines the item, its type and the source type into one callback.
     */
    Callback createSyncRequest(long planningId, int itemId, int itemType, PlanningItemBase item, long planningRequest, SourceType sourceType, PlanningLevel planningLevel);

    void sendStatusUpdate(PlanningLevel planningLevel, long id, PlanningStatus planningStatus, CommunicationMode communicationMode);

    Callback createStatusRequest(long tripId, PlanningLevel finished, PlanningStatus planningStatus);

    Callback createStatusCallback(long tripId, PlanningStatus last);
}
