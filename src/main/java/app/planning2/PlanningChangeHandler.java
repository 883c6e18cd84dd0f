/*
 * Checks whether an activity's current planning selection is still valid after a change.
 */
package app.planning2;

import android.app.Activity;

import app.pallet.PlanningEntry;

public interface PlanningChangeHandler {
    void checkCurrentSelection(Activity activity, long added, long deleted);

    void onPlanningChanged(Activity activity, PlanningEntry planningAction);
}
