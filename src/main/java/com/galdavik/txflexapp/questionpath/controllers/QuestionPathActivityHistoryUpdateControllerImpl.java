/*
 * Fills in the start time of the busy activity question path once the activity history shows which
 * activity it belongs to. Each call reads the busy question path for ACTIVITY through the feedback
 * controller and logs a summary of it and of the history list. It goes further only if that path
 * has a negative timestamp and the history is non-empty. In that case it compares the first
 * history entry with the path's action ID, and on a match copies the entry's start time onto the
 * path and writes it back through the same controller.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.List;

import javax.inject.Inject;

public final class QuestionPathActivityHistoryUpdateControllerImpl implements IQuestionPathActivityHistoryUpdateController {

    private static final String LOG_TAG = QuestionPathDriverLogoutControllerImpl.class.getSimpleName();
    private final IQuestionPathFeedbackController questionPathFeedbackController;

    @Inject
    public QuestionPathActivityHistoryUpdateControllerImpl(IQuestionPathFeedbackController questionPathFeedbackController) {
        this.questionPathFeedbackController = questionPathFeedbackController;
    }

    @Override
    public void handleActivityHistoryUpdate(List<GaldavikAction> activityHistory) {
        //First check if there is a BusyQuestionPath object for activities
        BusyQuestionPath busyQuestionPath = questionPathFeedbackController.getBusyQuestionPath(ActionType.ACTIVITY);

        //log the info about the busyQP and activity history list
        StringBuilder debugMessage = new StringBuilder(" ");
        debugMessage.append("BusyQuestionPath: " + busyQuestionPath);
        // The summary is logged on every call, even when nothing is updated, and it tolerates a
        // null path and a null or empty history.
        if (busyQuestionPath != null) {
            debugMessage.append(" BusyQPActionId: " + busyQuestionPath.getId()
                + " BusyQpTimeStamp: " + busyQuestionPath.getActionTimestamp());
        }
        if (activityHistory != null) {
            debugMessage.append(" ActivityHistory = NOt null, ListSize: " + activityHistory.size());

            if (activityHistory.size() > 0) {
                debugMessage.append(" ActivityHistory 1st Id: " + activityHistory.get(0).getId());
            }
        } else {
            debugMessage.append(" ActivityHistory: Null");
        }
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, debugMessage.toString());

        // A negative timestamp marks a path whose start time is still unknown, so once a
        // non-negative start time has been stored, later calls skip this block. The emptiness
        // check guards the get(0) calls below.
        if (busyQuestionPath != null && busyQuestionPath.getActionTimestamp() < 0
                && activityHistory != null && !activityHistory.isEmpty()) {
            //A busy question path with no start time was received earlier
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                    "Updating timestamp for busy question path (action: " + busyQuestionPath.getActionId() + ")");
            Log.d(LOG_TAG, "Updating timestamp for busy question path (action: " + busyQuestionPath.getActionId() + ")");

            // Only the first entry is examined, so a match further down the list is ignored.
            // Example: a path for action 42 with timestamp -1, given a history whose first entry
            // has ID 42 and start time 5000, ends up with timestamp 5000. If the first entry had
            // ID 43, nothing would change.
            long startTime = activityHistory.get(0).getStartTime();
            //There should at least be 1 Activity which is the most recent activity
            if (activityHistory.get(0).getId() == busyQuestionPath.getActionId()) {
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Updating timestamp for busy question path in DB as 1st action in " +
                        "ActivityHistory list is same as the BusyQP action id.");
                busyQuestionPath.setActionTimestamp(startTime);
                // Setting the field alone does not persist it. This writes the changed path back,
                // so later reads through the feedback controller, such as the logout handling, see
                // the new timestamp.
                questionPathFeedbackController.updateBusyQuestionPath(busyQuestionPath);
            }
        }
    }
}
