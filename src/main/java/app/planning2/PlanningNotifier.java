/*
 * Extends DialogFactory with planning notifications: announcing a change for a check type, sending
 * deltas, updates, status and change messages built from FormElement data, and clearing or listing
 * an entry's records.
 */
package app.planning2;

import com.galdavik.txflexapp.domainModel.FormElement;
import app.codes.CheckType;
import app.controller.DialogFactory;
import app.pallet.PlanningEntry;

import java.util.List;

public interface PlanningNotifier extends DialogFactory {
    void notifyPlanningChanged(PlanningEntry result, CheckType checkType);

    void sendChangeDelta(PlanningEntry result, FormElement formElement, FormElement expectedEntryFromSky, long oldValue);

    void clearRecords(PlanningEntry result);

    void updateStatus(PlanningEntry result, FormElement formData, long deltas, long size);

    /**
     * Returns a raw List; callers cast its elements.
     */
    List getRecordsFor(long placeholder, PlanningEntry result);

    List getPendingRecords(PlanningEntry result);

    void sendUpdate(PlanningEntry result, FormElement formData, String updateInfo, long deltas);

    void sendChangeMessage(PlanningEntry result, FormElement formData, FormElement formElement, long limit, String updateInfo, long deltas, boolean asStartSync);
}
