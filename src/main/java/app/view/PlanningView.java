package app.view;

import app.pallet.PlaceItem;

/**
 * The planning overview screen as its presenter drives it (PlanningOverview implements it).
 */
public interface PlanningView {

    /** Rebuilds the planning list. */
    void setupView();

    /** Opens the landing screen of the place. */
    void onPlaceSelected(PlaceItem place);

    void startQuestionPath(PlaceItem place, int actionId, long actionTimestamp, boolean customerUnknown);

    void onPlanningCleared(boolean clearPlanning);
}
