/*
 * Declares how planning status changes are requested. createUpdateRequest returns a
 * PlanningStatusChangeInfo for a level, id, status, notice, confirm flag and origin. The other
 * methods apply or send a status, reset pending work, and create the default, sync, status-request
 * and status callbacks.
 */
package app.planning2;

import app.comm.callback.Callback;
import app.model2.SourceType;
import app.model.Notice;
import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public interface PlanningRequestFactory {
    PlanningStatusChangeInfo createUpdateRequest(PlanningLevel planningLevel, long id, PlanningStatus planningStatus,
                                        Notice notice, boolean writeConfirm, PlanningChangeOrigin communicationMode);

    void applyStatus(PlanningItemBase planningActionItemBase, PlanningStatus planningStatus, PlanningChangeOrigin communicationMode);

    Callback createDefaultCallback();

    void resetPending();

    Callback createSyncRequest(long planningId, int itemId, int itemType, PlanningItemBase item, long planningRequest, SourceType sourceType, PlanningLevel planningLevel);

    void sendStatusUpdate(PlanningLevel planningLevel, long id, PlanningStatus planningStatus, PlanningChangeOrigin communicationMode);

    Callback createStatusRequest(long tripId, PlanningLevel finished, PlanningStatus planningStatus);

    Callback createStatusCallback(long tripId, PlanningStatus last);
}
