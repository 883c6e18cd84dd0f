/*
 * Requests planning updates, sends status changes and applies change groups, each tagged with an
 * origin, and holds an updating flag and a timeout in milliseconds.
 */
package app.planning2;

import app.pallet.PlanningGroup;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public interface PlanningSyncHandler {
    boolean requestUpdate(boolean writeConfirm);

    void setTimeoutMs(long timeoutMs);

    void sendStatusChange(long itemId, PlanningLevel item, long status, PlanningChangeOrigin communicationMode);

    void applyChange(PlanningGroup planningGroup, PlanningChangeOrigin communicationMode);

    void setUpdating(boolean updating);

    long getTimeoutMs();
}
