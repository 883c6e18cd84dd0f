package com.galdavik.txflexapp.planning.presenters;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.BasePresenter;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetActivity;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.views.PlanningOverviewView;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.utility.TimeUtility;
import app.events.SharedPreferencesWrapper;

import dagger.Lazy;

/**
 * Parent presenter for classes that manage the overview items.
 */
public abstract class BasePlanningOverviewPresenter extends BasePresenter<PlanningOverviewView> {

    // --------------------------------------------------------------------------------------------
    // (Class) Fields
    // --------------------------------------------------------------------------------------------

    private static final String CURRENT_ACTIVITY_NAME = "Current activity name - ";

    // --------------------------------------------------------------------------------------------
    // Fields
    // --------------------------------------------------------------------------------------------

    protected final Lazy<IPlanningController> planningController;
    protected final Lazy<IPlanningStatusController> planningStatusController;
    protected final Lazy<IInstructionsetController> instructionsetController;
    protected final Lazy<IFeatureController> featureController;
    protected final Lazy<IQuestionPathFeedbackController> questionPathFeedbackController;
    /**
     * Log tag used by the question path checks below.
     */
    protected static final String TAG = "BasePlanningOverviewPresenter";

    /**
     * Subclasses receive the action id and timestamp already resolved by the public overloads.
     */
    protected abstract void onClickStartPlace(PlaceItem item, PlanningLevel planningLevel, final int actionId, long actionTimeStamp);

    protected abstract void onClickAction(PlaceItem item, PlanningLevel planningLevel, InstructionsetActivity instructionsetActivity, final long actionTimeStamp);

    public abstract void onMileageSelected(PlanningLevel planningLevel, long placeId, int kilometers);

    public abstract void onMileageCanceled(PlanningLevel planningLevel, long placeId);
    /**
     * Create a new base overview presenter.
     *
     * @param featureController              The feature controller.
     * @param instructionsetController       The instruction set controller.
     * @param planningController             The planning controller to access local planning data
     * @param planningStatusController       The status controller to manage status updates
     * @param questionPathFeedbackController The question path feedback controller.
     */
    public BasePlanningOverviewPresenter(final Lazy<IFeatureController> featureController,
                                         final Lazy<IInstructionsetController> instructionsetController,
                                         final Lazy<IPlanningController> planningController,
                                         final Lazy<IPlanningStatusController> planningStatusController,
                                         final Lazy<IQuestionPathFeedbackController> questionPathFeedbackController) {

        this.featureController = featureController;
        this.instructionsetController = instructionsetController;
        this.planningController = planningController;
        this.planningStatusController = planningStatusController;
        this.questionPathFeedbackController = questionPathFeedbackController;
    }

    /**
     * Start Place button pressed handler, using the busy action id stored in the shared preferences.
     *
     * @param placeItem       The selected place.
     * @param planningLevel   The selected PlanningLevel(place or trip).
     * @param actionTimeStamp The action time stamp.
     */
    public void onClickStartPlace(PlaceItem placeItem, PlanningLevel planningLevel, long actionTimeStamp) {

        // ActionId is stored as a string by updatePlanningStatus. If it is absent or empty, the
        // busy action id is taken as 0.
        String currentActionIdString = SharedPreferencesWrapper
                .getSharedPreferencesWrapper(FlexApplication.getAppContext())
                .getString("ActionId", null);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.ACTIVITY, "onClickStartPlace() action to start - currentActionIdString - "+ currentActionIdString);
        // Parsed as an int and widened to a long. A non-numeric value throws
        // NumberFormatException, which is not caught here.
        long currentActionId = currentActionIdString == null || currentActionIdString.isEmpty()
                ? 0
                : Integer.parseInt(currentActionIdString);

        // This overload starts the stored busy action, whereas the place-id overload starts the
        // place's planned action. The cast back to int loses nothing, because the value came from
        // an int.
        onClickStartPlace(placeItem, planningLevel, (int) currentActionId, actionTimeStamp);
    }

    /**
     * Event triggered when a user clicks on a button linked to a place.
     *
     * @param planningLevelValue The planning level
     * @param placeId            The id of the place
     */
    public void onClickStartPlace(final PlanningLevel planningLevelValue, final long placeId) {

        // The place is dereferenced without a null check, so it must exist for this id.
        final PlaceItem itemNoChildren = planningController.get().getPlaceNoChildren(placeId);
        final SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        final int actionId = itemNoChildren.getPlannedActionId();
        final long currentPlaceId = itemNoChildren.getPlaceId();
        long selectionTime = 0;

        // A stored 0 means no place has been started yet.
        long busyPlaceId = sharedPreferencesWrapper.getLong("placeId", 0);
        // A stored 0 always clears the selection time, even when the current place id is itself 0.
        if (busyPlaceId == 0 || busyPlaceId != currentPlaceId) {

            // Set selection time to null : The selection time stamp will be stored for all activities from server or loaded from DB
            SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("SelectionTime", null);
        } else {

            // Load selection time stamp when same place is started again and activities were done before getting the selection stamp
            String strSelectionTimeStamp = sharedPreferencesWrapper.getString("SelectionTime", String.valueOf("0"));
            // Reusing the stored stamp keeps the original selection time when the same place is
            // started again. A missing key gives 0, and a non-numeric value throws.
            selectionTime = Long.parseLong(strSelectionTimeStamp);
        }

        // Written only after the comparison above, so that the next start of this place is
        // recognised as the same place.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("placeId", currentPlaceId);
        onClickStartPlace(itemNoChildren, planningLevelValue, actionId, selectionTime);
    }

    /**
     * Current Action button pressed handler. Set PlanningStatus.Started both for the selected activity.
     *
     * @param planningLevelValue        The selected planning level id(place or trip).
     * @param placeId                   The id of the currently selected place.
     * @param currentInstructionSetActivity The currently selected action
     */
    public void onClickAction(PlanningLevel planningLevelValue, long placeId, InstructionsetActivity currentInstructionSetActivity) {

        // The place is updated with the chosen activity before the subclass handler sees it, and
        // it is not null-checked.
        final PlaceItem placeItem = planningController.get().getPlaceNoChildren(placeId);
        placeItem.setCurrentInstructionsetActivity(currentInstructionSetActivity);
        long actionTimeStamp;
        final SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        String stringActionId = sharedPreferencesWrapper.getString("ActionId", null);
        // Unlike the start-place overload, only null maps to 0. An empty string throws
        // NumberFormatException.
        int busyActionId = Integer.parseInt((null == stringActionId) ? "0" : stringActionId);
        PlaceItem busyPlaceItem = planningController.get().getBusyPlace();

       /* Logic to save action and selection time.

        a. if busy place is null set action time stamp to null and get the stamp from server
           save it in careSituationDbItem

        b. if busy place is not null and (place different)set action time stamp to null and get
           select Time stamp from server

        c. if busy place is not null and (place equal)
           1. If action not equal save selection Id and load the stamp from server continue
              the current place

           2. if action equal load the selection time stamp saved or set to 0 (last activity done)
              and save place and action as null */

        boolean isCurrentPlace = ((busyPlaceItem != null) && (busyPlaceItem.getPlaceId() == placeItem.getPlaceId()));
        // True only when a busy place exists and has the same place id.
        if (isCurrentPlace) {
            // A busy action id of 0 never matches, even if the activity's id is 0.
            if ((busyActionId != 0) && (busyActionId == currentInstructionSetActivity.getActionId())) {

                String actionSelectionTimeStamp = sharedPreferencesWrapper.getString("SelectionTime", String.valueOf("0"));
                // Selecting the same action on the same place again keeps the stored stamp. If
                // none is stored, the stamp is 0.
                actionTimeStamp = Long.parseLong(actionSelectionTimeStamp);

                LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.SERVER, "Same place Same action selected. Old actionTimeStamp - " +actionTimeStamp+ " " +CURRENT_ACTIVITY_NAME + currentInstructionSetActivity.getName() +
                        " actionId - " + currentInstructionSetActivity.getActionId());

            } else {

                // Set action time stamp to null and get stamp from server
                SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("SelectionTime", null);
                // Uses the synced clock in seconds since 2000, while the place-start path below
                // stores the local clock.
                actionTimeStamp = TimeUtility.getSecondsSince2000Synced();
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.SERVER, "Same place different action selected. New actionTimeStamp - " +actionTimeStamp+ " " + CURRENT_ACTIVITY_NAME + currentInstructionSetActivity.getName() +
                        " actionId - " + currentInstructionSetActivity.getActionId());
            }
        } else {

            // Set action time stamp to null and get stamp from server
            SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("SelectionTime", null);
            // Another place, or no busy place: same reset and fresh synced stamp as above.
            actionTimeStamp = TimeUtility.getSecondsSince2000Synced();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.SERVER, "New actionTimeStamp - " +actionTimeStamp + CURRENT_ACTIVITY_NAME + currentInstructionSetActivity.getName() +
                    " actionId - " + currentInstructionSetActivity.getActionId());
        }

        onClickAction(placeItem, planningLevelValue, currentInstructionSetActivity, actionTimeStamp);
    }

        /**
        * Temporal start button pressed handler. Only set the planning level trip equal to started.
        *
        * @param planningLevelValue The int value of the selected PlanningLevel (Trip or Other).
        * @param planningId      The id of the currently selected planning item.
        */
       public void onClickStartTrip( final PlanningLevel planningLevelValue, final long planningId) {

           // Does nothing if the trip is missing or already Started, so no repeated Started update
           // is sent.
           final TripItem trip = planningController.get().getTrip(planningId);
           if(trip != null && (trip.getExternalStatus() != PlanningStatus.Started)) {
               // Passing null as the place skips all shared-preference writes in
               // updatePlanningStatus.
               updatePlanningStatus(planningLevelValue, planningId, null);
           }
       }

        /**
        * Start button pressed handler. Set PlanningStatus.Started for the selected planning level other.
        *
        * @param planningLevelValue The int value of the selected PlanningLevel (Trip or Other).
        * @param planningId      The id of the currently selected planning item.
        */
       public void onClickStartOther(final PlanningLevel planningLevelValue, final long planningId) {
           // Unlike onClickStartTrip, this does not check the current status, so Started is
           // requested every time.
           this.updatePlanningStatus(planningLevelValue, planningId, null);
       }

    /**
     * Update the planning status of the given planning level in the database. custom timestamp is set only when called on click of start button
     * for any level(trip,other)
     *
     * @param planningLevelValue The int value of the selected planning level.
     * @param planningId         The id of the currently selected planning item.
     * @param placeItem          The started place, or null.
     */
    public void updatePlanningStatus(PlanningLevel planningLevelValue, long planningId, PlaceItem placeItem) {

        // IMPORTANT : This method must work :
        // 1. when called via clicking the physical start button and thus storing time selection dependent on unplanned(busyActionId)or not.
        // 2. when completing an action via answering a qp and setting the next action from server or DB.

        try {

            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
            // When this setting is on, the place's current activity must be set, or the lookup
            // below throws and the exception is swallowed by the catch.
            boolean isCloseQPIgnoredTrip = GeneralSettingsController.getInstance().isCloseQpWhenDriving();

            // ActionId and SelectionTime are written only when a place is given.
            if (placeItem != null) {

                /* Logic to save action and selection time.

                    a. if busy place is null set selection time to null and get the stamp sequentially from server and save in database
                    b. if busy place is not null and (place different) do the following
                        - set selection time to null and get select Time stamp sequentially from server and save in database
                    c. if busy place is not null and (place equal)
                         1. If action not equal save selection stamp with same place for same action started again.

                         2. if action equal load the selection time stamp saved or set to 0 (means last activity done)*/

                // For currentInstructionsetActivity put ActionId in shared prefs
                if (!isCloseQPIgnoredTrip) {

                    // When CLOSE QP IGNORED ON SETTINGS set ActionId to planned actionId anyway only on start of place when coming from Start Button.
                    sharedPreferencesWrapper.putToSharedPreferences("ActionId", String.valueOf(placeItem.getPlannedActionId()));
                } else {

                    //set ActionId to busy curentInstructionsetActivity
                    sharedPreferencesWrapper.putToSharedPreferences("ActionId", String.valueOf(placeItem.getCurrentInstructionsetActivity().getActionId()));
                }

                // Always overwrites SelectionTime, using the local device clock in seconds since
                // 2000 rather than the synced clock.
                long currentTime = TimeUtility.getSecondsSince2000();
                sharedPreferencesWrapper.putToSharedPreferences("SelectionTime", String.valueOf(currentTime));
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.SERVER, "*** updatePlanningStatus() from onClickStartPlace - New Time stamp stored in shared preferences as BUSY_SELECTIONTIME - " +currentTime );
            }

            // Always requests Started with origin User, whatever the level.
            planningStatusController.get().updatePlanningStatus(planningLevelValue, planningId, PlanningStatus.Started, PlanningChangeOrigin.User);
            // The view is refreshed only if it is attached.
            whenAttached(PlanningOverviewView::updateView);

        } catch (Exception e) {
            // Every exception is logged and not rethrown. If the status update fails, the view
            // refresh is skipped.
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, e);
        }
    }

    /**
     * When starting actions from question path, store the action id and, when none is stored yet, a synced selection time stamp,
     * then set the planning item to started for the given activity.
     *
     * @param currentInstructionSetActivity The currently selected action
     * @param planningLevelValue            The selected planning level id(place or trip).
     * @param placeId                       The id of the currently selected place.
     */
    public void updatePlanningStatus(InstructionsetActivity currentInstructionSetActivity, PlanningLevel planningLevelValue, long placeId) {

        final SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        // Storing only last start action(from Q.P.) ActionId and SelectionTimeStamp. We store the latest details to be accessed anywhere outside of Q.P.'
        sharedPreferencesWrapper.putToSharedPreferences("ActionId", String.valueOf(currentInstructionSetActivity.getActionId()));
        // "0" here means either that no stamp is stored or that a 0 was stored explicitly.
        String actionSelectionTimeStamp = sharedPreferencesWrapper.getString("SelectionTime", String.valueOf("0"));

        // A synced stamp is fetched only when none is stored. An existing stamp is kept even if it
        // belongs to a different action.
        if (actionSelectionTimeStamp.equals("0")) {
            // Get selection time stamp from server only if not available in shared preferences. This is done only when coming from Q. P.
            actionSelectionTimeStamp = String.valueOf(TimeUtility.getSecondsSince2000Synced());
            sharedPreferencesWrapper.putToSharedPreferences("SelectionTime", String.valueOf(actionSelectionTimeStamp));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.SERVER, "updatePlanningStatus() from onClickAction - New Time stamp stored in shared preferences as BUSY_SELECTIONTIME - " +actionSelectionTimeStamp );
        }

        // Unlike the other updatePlanningStatus overload, this one passes the activity, so the
        // status change is tied to that activity.
        planningStatusController.get().updatePlanningStatus(planningLevelValue, placeId, PlanningStatus.Started, currentInstructionSetActivity, true, PlanningChangeOrigin.User);
        whenAttached(PlanningOverviewView::updateView);
    }

    /**
     * Check if the question path feature is supported and a planned question path can be started for the given action.
     *
     * @param currentInstructionSetActivity The action id of the current instructionsetActivity.
     * @return True when the question path action is supported.
     */
    protected boolean canStartPlannedQuestionPath(int currentInstructionSetActivity) {

        // The feature check comes first, so no action lookup happens when question paths are
        // unsupported.
        if (!featureController.get().isQuestionPathSupported()) {

            // Not supported
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start question path, reason: not yet supported");
            return false;
        }

        final Action action = instructionsetController.get().getActionById(currentInstructionSetActivity, QuestionPathType.FLEX_QP);
        // Rejects a missing action, any action type other than ACTIVITY, and unplanned actions.
        if (action == null || !action.getActionType().equals(ActionType.ACTIVITY)
                || action.isUnplanned()) {

            // Only planned activities allowed
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Can't start question path, reason: " + currentInstructionSetActivity + " is not a planned activity");
            return false;
        }

        // With close-QP-when-driving enabled, a confirmation action is allowed even if it has no
        // entries.
        if (GeneralSettingsController.getInstance().isCloseQpWhenDriving() && action.isConfirmation()) {
            return true;
        }

        // Without question path entries, only allowed when a question path for an unplanned activity is busy
        if (action.getEntries() == null || action.getEntries().isEmpty()) {

            final BusyQuestionPath busyQuestionPath = this.questionPathFeedbackController.get().getBusyQuestionPath(ActionType.ACTIVITY);
            if (busyQuestionPath == null) {
                return false;
            }

            // A busy action that cannot be found counts as not unplanned.
            final Action busyAction = instructionsetController.get().getActionById(busyQuestionPath.getActionId(), busyQuestionPath.getQuestionPathType());
            if (busyAction != null && busyAction.isUnplanned()) {
                return true;
            } else {
                return false;
            }
        }
        // A planned activity that has entries can always start.
        return true;
    }

    /**
     * Convenience method to check if a question path for an unplanned activity is busy
     *
     * @return True when the question path is busy for an unplanned activity
     */
    protected boolean isUnplannedQuestionPathOn() {

        final BusyQuestionPath busyQuestionPath = this.questionPathFeedbackController.get().getBusyQuestionPath(ActionType.ACTIVITY);
        if (busyQuestionPath == null) {
            return false;
        }

        final Action busyAction = instructionsetController.get().getActionById(busyQuestionPath.getActionId(), busyQuestionPath.getQuestionPathType());
        // A busy path whose action cannot be found counts as not unplanned.
        return (busyAction != null && busyAction.isUnplanned());
    }

    /**
     * Show the question path for the given place.
     *
     * @param planningItem      The place
     * @param actionId          The planned action id
     * @param deliverContextInt The deliver context
     * @param isUnplan          is unplan activity
     */
    protected void showQuestionPath(final PlaceItem planningItem, final int actionId, final long deliverContextInt, final boolean isUnplan) {

        Log.v(TAG, "Flex question path found for planned action id " + actionId + " for place - "
                + planningItem.getPlaceId() + "and current InstructionSetActivity - " + planningItem.getCurrentInstructionsetActivity());

        // Create a deliver context when it is not provided
        final long deliverContext = (deliverContextInt == 0)
                ? TimeUtility.getSecondsSince2000()
                : deliverContextInt;


        // The delivery context is never 0 here, because a 0 argument was replaced by the current
        // seconds since 2000. Nothing is shown if no view is attached.
        whenAttached(planningOverviewView -> planningOverviewView.showQuestionPath(planningItem, actionId, deliverContext, isUnplan));
    }
}
