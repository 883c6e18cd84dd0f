/*
 * Handles the driver's taps on a place or on an activity in the planning overview. Each tap first
 * pauses any other place that is currently busy, then may send a start status for the tapped item,
 * and finally opens a question path, starts the planned activity directly, or shows the place
 * landing screen. Both handlers read the busy place from the planning controller. onClickAction
 * also reads the last chosen action from shared preferences under "ActionId", which the success
 * callback built here writes after an activity start. Collaborators are dagger Lazy wrappers
 * resolved with get() at each use.
 */
package com.galdavik.txflexapp.planning.presenters;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetActivity;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.views.PlanningOverviewView;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import app.events.SharedPreferencesWrapper;

import dagger.Lazy;

import java.math.BigInteger;

import javax.inject.Inject;

/***************************************************************************************
 * DESCRIPTION: Presenter of the PlanningOverview, PlanningOverviewView is the interface
 ***************************************************************************************/

public class PlanningOverviewPresenter extends BasePlanningOverviewPresenter {
    protected static final String TAG = PlanningOverviewPresenter.class.getSimpleName();

    /**
     * Set by field injection after construction, so it is null until the members injector has run.
     * It is only read inside the activity-start success callback.
     */
    @Inject
    IRegistrationController registrationController;

    /**
     * Kept as Lazy so the activity controller is only obtained when get() is called, which in this
     * class happens only on the driving branch of onClickAction.
     */
    protected final Lazy<IActivityController> activityController;

    /**
     * The first five collaborators go to the base class, whose fields (planningController,
     * planningStatusController, instructionsetController) are used by the handlers below; only the
     * activity controller is stored here.
     */
    public PlanningOverviewPresenter(final Lazy<IFeatureController> featuresController,
                                     final Lazy<IInstructionsetController> instructionsetController,
                                     final Lazy<IPlanningController> planningController,
                                     final Lazy<IPlanningStatusController> planningStatusController,
                                     final Lazy<IQuestionPathFeedbackController> qPathFeedbackController,
                                     final Lazy<IActivityController> activityController) {

        super(featuresController, instructionsetController, planningController,planningStatusController,qPathFeedbackController);
        this.activityController = activityController;
    }

    @Override
    protected void onClickStartPlace(final PlaceItem placeItem, final PlanningLevel selectedPlanningLevel, final int actionId, final long timeStamp){

        final boolean toNewLP = canStartPlannedQuestionPath(actionId);
        boolean isUnplannedQPActive = isUnplannedQuestionPathOn();
        boolean isPlaceStartStatusSet=false;

        final PlaceItem busyPlaceItem = planningController.get().getBusyPlace();
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "***goflex app onClickStartPlace - going to update PlanningStatus of busy place to Paused if -"+ (busyPlaceItem != null));
        //Try to stop paused place: if one place is busy/paused and now another one is playing/started => first stop the other one
        if(busyPlaceItem != null && busyPlaceItem.getPlaceId() != placeItem.getPlaceId()) { //place can't be splitted, ids can just compare
            // Example: busy place id 7 and tapped place id 9, so place 7 is set to Paused with
            // origin QuestionPath; tapping place 7 again pauses nothing. This runs whether or not
            // the tapped place is started next.
            planningStatusController.get().updatePlanningStatus(busyPlaceItem.getPlanningLevel(), busyPlaceItem.getPlanningId(), PlanningStatus.Paused, PlanningChangeOrigin.QuestionPath);
        }
        //If place is not already in progress -> start
        if (placeItem.getExternalStatus() != PlanningStatus.Started
                && placeItem.getExternalStatus() != PlanningStatus.FlexTemporaryStartedNotStarted
                && !isUnplannedQPActive) {
            // Skipped when the place is already Started or FlexTemporaryStartedNotStarted, or when
            // an unplanned question path is active, so a second tap does not send a duplicate
            // start.
            updatePlanningStatus(selectedPlanningLevel, placeItem.getPlanningId(), placeItem);
            // Reloads the place without children after the update and copies its external status
            // onto the tapped item. This way the item passed to showQuestionPath or the landing
            // screen carries the new status rather than the one it had before the tap.
            PlaceItem updatedItem = planningController.get().getPlaceNoChildren(placeItem.getPlaceId());
            placeItem.setExternalStatus( updatedItem.getExternalStatus());

            isPlaceStartStatusSet=true;
        }

        if(toNewLP)
            showQuestionPath(placeItem, actionId, timeStamp, isPlaceStartStatusSet);
        else
            whenAttached((v) -> v.showPlaceLanding(placeItem));
    }

    @Override
    protected void onClickAction(final PlaceItem placeItem, final PlanningLevel selectedPlanningLevel, final InstructionsetActivity instructionsetActivity, final long timeStamp){
        // Looked up with the FLEX_LP path type; the action is only used on the driving branch
        // below, to get its id and linked registration id.
        Action action = instructionsetController.get().getActionById(instructionsetActivity.getActionId(), QuestionPathType.FLEX_LP);
        final boolean toNewLP = canStartPlannedQuestionPath(instructionsetActivity.getActionId());
        final boolean isUnplannedQPActive = isUnplannedQuestionPathOn();

        SharedPreferencesWrapper preferenceWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        final PlaceItem busyPlaceItem = planningController.get().getBusyPlace();
        boolean isPlaceStartStatusSet=false;
        // Stored as a string by the success callback, so the selected action id is compared
        // through String.valueOf below.
        String prevActionId = preferenceWrapper.getString("ActionId", null);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "goflex app onClickAction - going to update PlanningStatus of busy place to Paused if busyPlace!=null -"+ (busyPlaceItem != null));
        //Try to stop playing place: if one place is playing and now another one is selected => first update the previous one
        if(busyPlaceItem != null && busyPlaceItem.getPlaceId() != placeItem.getPlaceId() && prevActionId != null) { //place can't be splitted, ids can just compare
            try{
                planningStatusController.get().updatePlanningStatus(busyPlaceItem.getPlanningLevel(), busyPlaceItem.getPlanningId(), PlanningStatus.Paused, PlanningChangeOrigin.QuestionPath);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        //No status update is sent on the initial action selection (prevActionId == null),
        //only when another activity than the previous one is selected

        if(prevActionId != null && (!prevActionId.equals(String.valueOf(instructionsetActivity.getActionId())))
                && !isUnplannedQPActive){
            // Example: stored "12" and selected action 15 sends the update; selecting 12 again, or
            // having nothing stored, sends none.
            updatePlanningStatus(instructionsetActivity, selectedPlanningLevel, placeItem.getPlanningId());

            isPlaceStartStatusSet=true;
        }

        if(toNewLP) {
            showQuestionPath(placeItem, instructionsetActivity.getActionId(), timeStamp, isPlaceStartStatusSet);
        } else {

            // With the close-question-path-when-driving setting on, no landing screen is shown.
            // The planned activity is started here only when this tap sent no status update; if
            // one was sent, nothing further happens.
            boolean isQuestionPathForDrivingOn = GeneralSettingsController.getInstance().isCloseQpWhenDriving();

            if(isQuestionPathForDrivingOn){
                if(!isPlaceStartStatusSet){
                    // The linked registration id is narrowed to int. A value of 0 makes the
                    // success callback skip the server registration.
                    int startRegistrationId = (int)action.getLinkedFlexRegistrationId();
                    ICommunicationCallback startActiCallback = getPlanningStartedActivityCallBack(timeStamp, action.getId(), startRegistrationId);

                    activityController.get().startPlannedActivity(action.getId(), timeStamp, null, startActiCallback);
                }
            }
            else {
                whenAttached((v)->v.showPlaceLanding(placeItem));
            }
        }
    }

    /**
     * On success, stores the action id and the timestamp under "ActionId" and "SelectionTime",
     * which becomes the prevActionId read by the next onClickAction. It then starts a server
     * registration only when the registration id is non-zero and server communication is currently
     * allowed. onFailure does nothing and returns false.
     */
    private ICommunicationCallback getPlanningStartedActivityCallBack(long timestamp, int actionId, int registrationActionId) {
        return new ICommunicationCallback() {
                @Override
                public void onSuccess(Communication communication, BigInteger messageId) {
                    SharedPreferencesWrapper preferenceWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
                    preferenceWrapper.putToSharedPreferences("ActionId", String.valueOf(actionId));
                    preferenceWrapper.putToSharedPreferences("SelectionTime", String.valueOf(timestamp));

                    if(registrationActionId != 0 && ServerCommunicationControl.getInstance().communicationAllowed()){
                        registrationController.startRegistrationServer(timestamp, registrationActionId, null, null);
                    }
                }

                @Override
                public boolean onFailure(Communication communication, BigInteger messageId) {
                    return false;
                }
            };
    }

    @Override
    public void onMileageSelected(PlanningLevel selectedPlanningLevel, long timeStamp, int mileageInMeters) {

    }

    @Override
    public void onMileageCanceled(PlanningLevel selectedPlanningLevel, long timeStamp) {

    }
}
