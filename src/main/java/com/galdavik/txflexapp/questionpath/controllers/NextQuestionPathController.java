/*
 * Decides whether a question path may be opened for an action and, if so, returns the action with
 * its question path already attached. Both public checks share one private lookup. The lookup
 * rejects non-positive IDs, fetches the action from the instruction set controller and fills in
 * its question path. Both checks then apply the same drive-state rule. After that, the general
 * check requires an unplanned action, while the planning check refuses when the device is paired
 * with TX-Sky. A null return means the path may not be started.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import android.content.Context;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;

import javax.inject.Inject;

public final class NextQuestionPathController implements INextQuestionPathController {

    private static final String TAG = "NextQuestionPathController";

    /**
     * Source of actions for both the lookup and the question-path filling; the Action handed to
     * fillInQuestionPath is the same object returned to callers.
     */
    private final IInstructionsetController instructionSetController;

    @Inject
    public NextQuestionPathController(IInstructionsetController instructionSetController) {
        this.instructionSetController = instructionSetController;
    }

    @Override
    public Action canStartNextQuestionPath(int actionId) {
        // The lookup has already filled in the question path, so even an action rejected below has
        // had that work done. Null here covers non-positive IDs, which are not logged, and unknown
        // actions, which the lookup logs.
        Action action = getActionWithQuestionPath(actionId);

        if (action == null) {
            return null;
        }

        String driveState = SharedPreferencesUtility.getDriveState();

        // Only activities are blocked while driving; a registration passes this check in any drive
        // state. Calling equals on the literal keeps a null drive state from throwing and treats
        // it as not driving.
        if ("DRIVING".equals(driveState) && ActionType.ACTIVITY.equals(action.getActionType())){
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "Can't start next question path for activity " + actionId + ", reason: driving");
            return null;
        }

        // Only unplanned actions get past here, and the lookup picks SKY_QP for every unplanned
        // action, so any action this method returns carries a SKY_QP question path.
        if (action.isUnplanned()) {
            return action;
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "Can't start next question path, reason: " + actionId + " is not an unplanned activity or registration");
            return null;
        }
    }

    @Override
    public Action canStartNextQuestionPathForPlanning(Context context, int actionId) {
        Action action = getActionWithQuestionPath(actionId);

        if (action == null) {
            return null;
        }

        String driveState = SharedPreferencesUtility.getDriveState();

        // Same driving rule as the general check, but there is no unplanned test in this method,
        // so planned activities can also pass.
        if ("DRIVING".equals(driveState) && ActionType.ACTIVITY.equals(action.getActionType())){
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "Can't start next question path for activity " + actionId + ", reason: driving");
            return null;
        }

        // Pairing with TX-Sky blocks the action whatever its type or planned state.
        if(SharedPreferencesUtility.isTxSkyDevice(context, false)) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"Can't start next question path for action " + actionId + ", reason: paired with TX-Sky.");
            return null;
        } else {
            return action;
        }
    }

    /**
     *
     * @param actionId The action ID to search
     * @return The action with the associated question path, if found
     */
    private Action getActionWithQuestionPath(int actionId) {
        // Zero and negative IDs are rejected without a lookup or a log entry.
        if (actionId <= 0) {
            return null;
        }

        Action action = instructionSetController.getActionById(actionId, null);

        if (action == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "Can't start next question path, reason: " + actionId + " not found.");
            return null;
        }

        // Unplanned actions and registrations get SKY_QP; only planned activities get FLEX_QP.
        // Example: a planned REGISTRATION still gets SKY_QP, while a planned ACTIVITY gets
        // FLEX_QP.
        QuestionPathType questionPathType = action.isUnplanned() || ActionType.REGISTRATION.equals(action.getActionType()) ?
                QuestionPathType.SKY_QP : QuestionPathType.FLEX_QP;

        instructionSetController.fillInQuestionPath(action, questionPathType);

        return action;
    }
}
