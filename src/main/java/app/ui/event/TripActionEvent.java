package app.ui.event;

import app.pallet.PlanningItemBase;

/**
 * Posted on the event bus when a trip action (the trip registration) starts; the planning overview
 * opens the registration question path for the trip it carries.
 */
public final class TripActionEvent {

    private final PlanningItemBase planningItem;
    private final int actionId;
    private final long actionTimestamp;

    public TripActionEvent(PlanningItemBase planningItem, int actionId, long actionTimestamp) {
        this.planningItem = planningItem;
        this.actionId = actionId;
        this.actionTimestamp = actionTimestamp;
    }

    public PlanningItemBase getPlanningItem() {
        return planningItem;
    }

    public int getActionId() {
        return actionId;
    }

    public long getActionTimestamp() {
        return actionTimestamp;
    }
}
