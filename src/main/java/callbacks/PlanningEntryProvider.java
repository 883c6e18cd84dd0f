package callbacks;

import app.pallet.PlanningEntry;

/**
 * Supplies the planning entry a screen works on.
 */
public interface PlanningEntryProvider {
    PlanningEntry getPlanningEntry();
}
