/*
 * Drives activities through the communication target and mirrors their state in the action-history
 * database and in shared preferences. Unplanned activities keep their id, selection time and a
 * state under three preference keys. Start writes UA_STARTING before sending, and its success
 * callback moves the state to UA_OK only if the stored id, time and state still match that start.
 * Stop writes UA_STOPPING, and its success callback resets the id to 2 with the current synced
 * time and clears the state; both callbacks post a UI event. Planned activities are looked up in
 * the instruction set before starting. History updates go to the DAL, and the re-read report is
 * handed to the question-path controller.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

import android.content.Context;
import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.activitymanagement.db.ActivityDAL;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.core.communication.adapters.ActivityCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathActivityHistoryUpdateController;
import com.galdavik.txflexapp.utility.TimeUtility;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import java.math.BigInteger;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Implementation of IActivityController for new activity api
 */
public final class ActivityController extends ActivityControllerBase {

    private final IQuestionPathActivityHistoryUpdateController questionPathActivityHistoryUpdateController;
    private final ActivityCommunicationTarget activityCommunication;
    private final IDriveStateController driveStateController;

    public ActivityController(IQuestionPathActivityHistoryUpdateController activityHistoryUpdateController, IInstructionsetController instructionsetController,
                              IDriveStateController driveStateController, ActivityCommunicationTarget activityCommunication) {
        super(instructionsetController);
        this.questionPathActivityHistoryUpdateController = activityHistoryUpdateController;
        this.activityCommunication = activityCommunication;
        this.driveStateController = driveStateController;
    }


    /**
     * Reads the stored history and resolves each entry's name from the instruction set's text id.
     * getCurrentActivity treats the first element of this list as the current activity.
     */
    @Override
    public List<GaldavikAction> getActivityReport() {
        List<GaldavikAction> report = ActivityDAL.getInstance().getActivityReport();
        // Fill in the full text and replace the textId with the full name.
        fillInTextId(report);

        return report;
    }


    @Override
    public void startUnplannedActivity(final int activityId, final long timeStamp, boolean showRegistration) {

        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // These values are written before sending so that the start callback can compare against
        // them. A later start overwrites them, which turns the confirmation of an earlier start
        // into a no-op.
        prefs.putToSharedPreferences("UnplannedActionId", String.valueOf(activityId));
        prefs.putToSharedPreferences("UnplannedActionSelectionTime", String.valueOf(timeStamp));
        prefs.putToSharedPreferences("UnplannedActionState", "UA_STARTING");

        ICommunicationCallback unplannedActivityStartedCallBack = getUnplannedActivityStartedCallBack(FlexApplication.getAppContext(), activityId, timeStamp);

        // No planning item is sent for an unplanned start.
        activityCommunication.sendStartActivity(timeStamp, activityId, null, null, showRegistration, unplannedActivityStartedCallBack);
        // Runs right after the start is sent, without waiting for its confirmation.
        driveStateController.checkWhatHappens();
    }


    @Override
    public void stopUnplannedActivity(int activityId, long selectionTime) {
        // Mark the activity as stopping; the SharedPreferences are updated once the stop has been confirmed.
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Only the state changes here; the id and time keep the values from the start until the
        // stop is confirmed.
        prefs.putToSharedPreferences("UnplannedActionState", "UA_STOPPING");

        ICommunicationCallback unplannedActivityStoppedCallBack = getUnplannedActivityStoppedCallBack(FlexApplication.getAppContext());
        activityCommunication.sendStopActivity(selectionTime, activityId, unplannedActivityStoppedCallBack);
    }

    @Override
    public void clearAllActivities() {
        // Clears the unplanned-activity preferences first, then wipes the stored action history.
        clearUnplannedActivity();
        ActivityDAL.getInstance().cleanActionHistory();
    }

    @Override
    public void updateActionHistory(boolean isWipe, List<GaldavikAction> galdavikActionList) {
        // With isWipe the incoming list replaces the history. Otherwise the list is passed to the
        // DAL without clearing first.
        if (isWipe) {
            ActivityDAL.getInstance().cleanActionHistory();
        }

        ActivityDAL.getInstance().updateActionHistory(galdavikActionList);
        // Passes the freshly re-read report, with names filled in, rather than the incoming list.
        questionPathActivityHistoryUpdateController.handleActivityHistoryUpdate(getActivityReport());
    }


    @Override
    public void startPlannedActivity(int activityId, long timeStamp, PlanningItemBase planningItem, ICommunicationCallback callback) {
        boolean showActionRegistration = true;

        final Action action = instructionsetController.getActionById(activityId, QuestionPathType.FLEX_QP);
        if (action != null) {
            // Registration is shown only when the action has no entries. For example, an action
            // with 3 entries gives false, while a null or empty entries list gives true.
            showActionRegistration = action.getEntries() == null || action.getEntries().isEmpty();
            activityCommunication.sendStartActivity(timeStamp, activityId, planningItem, null, showActionRegistration, callback);
        } else {
            // An unknown activity id is only logged; the caller's callback is never invoked in
            // this case.
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start Planned activity with activityId: " + activityId + " because action is null");
        }
    }

    @Override
    public void stopPlannedActivity(final int activityId, long selectionTime) {

        GaldavikAction activeActivity = null;
        List<GaldavikAction> activityReport = getActivityReport();
        // Takes the first report entry with this id, so report order decides which entry wins when
        // an id repeats.
        for (GaldavikAction action : activityReport) {
            if (action.getId() == activityId) {
                activeActivity = action;
                break;
            }
        }

        // A match is stopped with the found entry's start time, not the selectionTime argument,
        // and without a callback. With no match, unplanned activity 2, the fixed Unknown action,
        // is started at selectionTime with registration shown.
        if (activeActivity != null) {
            // We closed a planned activity
            activityCommunication.sendStopActivity(activeActivity.getStartTime(), activityId, null);
        } else { // Just send start unplanned activity with the unknown status
            startUnplannedActivity(2, selectionTime, true);
        }
    }

    /**
     * activityId arrives here as a long. String.valueOf of a long gives the same digits as the int
     * stored at start, so the comparison in onSuccess can match.
     */
    private ICommunicationCallback getUnplannedActivityStartedCallBack(final Context context, final long activityId, final long timeStamp) {
        return new ICommunicationCallback() {

            @Override
            public void onSuccess(Communication type, BigInteger messageId) {
                final SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
                String sharedActivityId = prefs.getValue("UnplannedActionId", null);
                String sharedTimestamp = prefs.getValue("UnplannedActionSelectionTime", null);
                String sharedState = prefs.getValue("UnplannedActionState", null);

                // verify values in prefs are set, belong to this start and that the unplanned activity is still starting
                if (!TextUtils.isEmpty(sharedActivityId) && !TextUtils.isEmpty(sharedTimestamp) && !TextUtils.isEmpty(sharedState) && "UA_STARTING".equals(sharedState)
                        && String.valueOf(activityId).equals(sharedActivityId) && String.valueOf(timeStamp).equals(sharedTimestamp)) {
                    // update shared prefs to signal change
                    prefs.putToSharedPreferences("UnplannedActionState", "UA_OK");

                    //EventBus
                    UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.UNPLANNED_ACTIVITY_STATUS_CHANGE);
                }
            }

            @Override
            public boolean onFailure(Communication type, BigInteger messageId) {
                // A failure leaves the preferences untouched, so the state stays UA_STARTING.
                return false;
            }
        };
    }

    private ICommunicationCallback getUnplannedActivityStoppedCallBack(final Context context) {
        return new ICommunicationCallback() {

            @Override
            public void onSuccess(Communication type, BigInteger messageId) {
                final SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
                // After a confirmed stop, the stored unplanned activity becomes id 2 (Unknown),
                // timed at the moment of confirmation, with no state.
                prefs.putToSharedPreferences("UnplannedActionId", String.valueOf(2));
                prefs.putToSharedPreferences("UnplannedActionSelectionTime", String.valueOf(TimeUtility.getSecondsSince2000Synced()));
                prefs.putToSharedPreferences("UnplannedActionState", null);

                //EventBus
                UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.UNPLANNED_ACTIVITY_STATUS_CHANGE);
            }

            @Override
            public boolean onFailure(Communication type, BigInteger messageId) {
                // A failure leaves the state at UA_STOPPING.
                return false;
            }
        };
    }
}
