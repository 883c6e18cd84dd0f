/*
 * Declares operations that build and change FormElement records for a planning entry and a check
 * type, from a list of records, another source, a timestamp or a full update. It also declares
 * notifying about product updates with a scan state, flushing and discarding changes, and queries
 * for pending changes and the last update time.
 */
package app.planning2;

import com.galdavik.txflexapp.domainModel.FormElement;
import app.codes.CheckType;
import app.codes.ScanState;
import app.pallet.PlanningEntry;
import app.pallet.ProductInfo;

import java.util.List;

public interface PlanningActionService {
    FormElement createRecord(PlanningEntry result, CheckType checkType);

    void discardChanges(long itemId);

    FormElement createDraftRecord(PlanningEntry result, CheckType checkType);

    FormElement applyChangesToList(PlanningEntry result, CheckType checkType, List records);

    FormElement applyRecordChange(PlanningEntry result, FormElement formData, long itemId, CheckType checkType);

    void notifyUpdated(PlanningEntry result, ProductInfo productInfo, ScanState scanState, String sourceId, int count);

    void flushPendingChanges();

    FormElement applyUpdateFromSource(PlanningEntry result, FormElement formData, long itemId, CheckType checkType, boolean flag, boolean isServerRequest);

    FormElement applyFullUpdate(PlanningEntry result, FormElement formData, long itemId, CheckType checkType, long size, boolean limitResult, boolean isServerRequest);

    FormElement applyUpdateWithTimestamp(PlanningEntry result, FormElement formData, long itemId, CheckType checkType, long timestamp);

    /**
     * Returns a raw List, so callers cast its elements themselves.
     */
    List getPendingChanges(long time);

    long getLastUpdateTime(PlanningEntry result, CheckType checkType);

}
