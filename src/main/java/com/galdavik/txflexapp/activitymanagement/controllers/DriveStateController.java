/*
 * Decides what happens to the activity in progress once the vehicle is driving, and starts or
 * stops an alarm through the what-happens controller depending on the stored drive state.
 * evaluateActivityClosureByDriving first checks a global setting. It then finds the busy action,
 * either from the busy activity question path or, when there is none, from an action id kept in
 * shared preferences. The action's own setting then decides between raising an
 * incomplete-question-path alarm and closing the activity. Closing means reporting the closure,
 * deleting the stored feedback and pausing the busy planning place through two planning
 * controllers. checkWhatHappens uses none of the question-path or planning collaborators, only
 * stored preferences and the what-happens controller.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangeStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;
import com.galdavik.txflexapp.questionpath.model.enums.QuestionPathClosedReason;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import app.events.SharedPreferencesWrapper;

import dagger.Lazy;
import feedback.SyncListener;

import javax.inject.Inject;

public class DriveStateController implements IDriveStateController, SyncListener {
    private static final String TAG = "DriveStateController";

    private final IInstructionsetController instructionsetController;
    private final IQuestionPathFeedbackController questionPathFeedbackController;
    private final IQuestionPathIncompleteAlarmController questionPathIncompleteAlarmController;
    private final IFeedbackController feedbackController;
    private final IPlanningController planningController;
    private final IPlanningChangeStatusController planningChangeStatusController;
    /**
     * Held as a dagger Lazy, so the planning status controller is obtained only on the first get()
     * call, and that call is made only when a busy place is paused below.
     */
    private final Lazy<IPlanningStatusController> planningStatusController;
    private final IWhatHappensController whatHappensController;

    /**
     * DriveStateController_Factory builds this through dagger and passes in the planning status
     * controller already wrapped in a memoizing Lazy.
     */
    @Inject
    public DriveStateController(IInstructionsetController instructionsetController, IQuestionPathFeedbackController questionPathFeedbackController,
                         IQuestionPathIncompleteAlarmController questionPathIncompleteAlarmController,
                         IFeedbackController feedbackController, IPlanningController planningController,
                         IPlanningChangeStatusController planningChangeStatusController,
                         Lazy<IPlanningStatusController> planningStatusController, IWhatHappensController whatHappensController) {
        this.instructionsetController = instructionsetController;
        this.questionPathFeedbackController = questionPathFeedbackController;
        this.questionPathIncompleteAlarmController = questionPathIncompleteAlarmController;
        this.feedbackController = feedbackController;
        this.planningController = planningController;
        this.planningChangeStatusController = planningChangeStatusController;
        this.planningStatusController = planningStatusController;
        this.whatHappensController = whatHappensController;
    }

    @Override
    public void evaluateActivityClosureByDriving() {
        // This global switch gates everything: with it off, the call is only logged and nothing is
        // looked up, alarmed or paused.
        boolean isCloseQpWhenDriving = GeneralSettingsController.getInstance().isCloseQpWhenDriving();

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "***evaluateActivityClosureByDriving() called. isCloseQpWhenDriving: " + isCloseQpWhenDriving);

        if (!isCloseQpWhenDriving) {
            return;
        }

        BusyQuestionPath busyQuestionPath = questionPathFeedbackController.getBusyQuestionPath(ActionType.ACTIVITY);

        // Read even when a busy path exists, but used only as the fallback when there is none;
        // because the default is null, a missing key gives null.
        String busyActionIdString = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ActionId", null);
        Log.d(TAG, "busyActionId from shared preferences - " + busyActionIdString);

        if (busyQuestionPath == null) {
            Log.d(TAG, "Could not find busy question path, busyQuestionPath - " + busyQuestionPath);
            // With no busy path, the method stops only when the stored id is absent or "0"; any
            // other stored value, including an empty string, falls through to the lookup.
            if (busyActionIdString == null || "0".equals(busyActionIdString)) {
                return;
            }
        }

        // Fall back to the action id stored in shared preferences when no busy question path exists
        Action action = null;
        if (busyQuestionPath != null) {
            action = instructionsetController.getActionById(busyQuestionPath.getActionId(), null);
        } else if (!TextUtils.isEmpty(busyActionIdString)) {
            // For example, a stored "42" looks up action 42, while an empty string skips the
            // lookup and leaves action null. A value that is not a decimal integer makes parseInt
            // throw NumberFormatException, and this method does not catch it.
            action = instructionsetController.getActionById(Integer.parseInt(busyActionIdString), null);
        }

        if (action == null) {
            // On the fallback route the logged id is null, because it is taken only from the busy
            // path.
            Log.d(TAG, "Could not find action for busy question path, action id: " + (busyQuestionPath != null ? busyQuestionPath.getActionId() : null));
        } else {
            Log.d(TAG, "Found busy action " + action + ". action.isCloseQpWhenDriving(): " + action.isCloseQpWhenDriving());
            // The per-action flag is checked only after the global one has passed: false keeps the
            // activity open and starts the incomplete alarm instead.
            if (!action.isCloseQpWhenDriving()) {
                questionPathIncompleteAlarmController.startQuestionPathIncompleteAlarm(FlexApplication.getAppContext());
            } else {
                // The closure report and the feedback deletion need the busy path's id, type,
                // timestamp and path type, so they are skipped on the fallback route; the busy
                // place below is still paused on both routes.
                if (busyQuestionPath != null) {
                    feedbackController.sendQuestionPathClosed(
                            busyQuestionPath.getActionId(), busyQuestionPath.getActionType(), busyQuestionPath.getActionTimestamp(),
                            QuestionPathClosedReason.CLOSED_BY_DRIVING, busyQuestionPath.getQuestionPathType());
                    questionPathFeedbackController.deleteQuestionPathFeedback(busyQuestionPath);
                }
                PlaceItem busyPlaceItem = planningController.getBusyPlace();
                if (busyPlaceItem != null) {
                    // The place status is changed first, then the planning status controller
                    // records the same Paused status for the place's planning level and id, with
                    // QuestionPath as the origin.
                    planningChangeStatusController.changeStatus(busyPlaceItem, PlanningStatus.Paused);
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "evaluateActivityClosureByDriving: - going to update PlanningStatus to PlanningStatus.Paused");
                    if (this.planningStatusController != null)
                        this.planningStatusController.get().updatePlanningStatus(busyPlaceItem.getPlanningLevel(), busyPlaceItem.getPlanningId(), PlanningStatus.Paused,
                                PlanningChangeOrigin.QuestionPath);
                }
            }
        }
    }

    @Override
    public void checkWhatHappens() {
        // Returns before the drive state is read, so on such devices the what-happens alarm is
        // neither started nor stopped.
        if (SharedPreferencesUtility.isTxSkyDevice(false)) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Current DeviceType is FLEX_TXSKYTYPE, So No Whats happening Popup events");
            return;
        }
        String driveState = SharedPreferencesUtility.getDriveState();
        // Matching ignores case, so "stopping" or "Unknown" also start the what-happens alarm;
        // every other drive state stops it.
        if (driveState.equalsIgnoreCase("STOPPING") || driveState.equalsIgnoreCase("UNKNOWN")) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "WhatHappensPopup = " + driveState);
            whatHappensController.startWHCallAlarm(FlexApplication.getAppContext());
        } else {
            whatHappensController.stopWhatHappensAlarm(FlexApplication.getAppContext());
        }
    }
}
