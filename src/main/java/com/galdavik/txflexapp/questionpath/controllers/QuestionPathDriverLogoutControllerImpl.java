/*
 * Closes open question paths when the driver logs out. It handles ACTIVITY first and then
 * REGISTRATION with the same steps. For each type it reads the busy question path from the
 * question path feedback controller, logs it and deletes it. When the path's action timestamp is
 * positive, it also reports the path as closed with reason RESERVED through IFeedbackController.
 * The two types are independent, so on one call either, both or neither path may be closed.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.model.enums.QuestionPathClosedReason;

import javax.inject.Inject;

public final class QuestionPathDriverLogoutControllerImpl implements QuestionPathDriverLogoutController {

    private static final String LOG_TAG = "QuestionPathDriverLogoutControllerImpl";
    private final IFeedbackController feedbackController;
    private final IQuestionPathFeedbackController questionPathFeedbackController;

    @Inject
    public QuestionPathDriverLogoutControllerImpl(IFeedbackController feedbackController,
                                                  IQuestionPathFeedbackController questionPathFeedbackController) {
        this.feedbackController = feedbackController;
        this.questionPathFeedbackController = questionPathFeedbackController;
    }

    @Override
    public void handleLogout() {
        //Handle logout for ACTIVITY
        BusyQuestionPath busyQuestionPath = questionPathFeedbackController.getBusyQuestionPath(ActionType.ACTIVITY);
        if (busyQuestionPath != null) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Received logout, completing and deleting " +
                    "busy question path for ACTIVITY with action id '" + busyQuestionPath.getActionId() +
                    "' and action timestamp '" + busyQuestionPath.getActionTimestamp() + "'");

            // The report below reads its values from the in-memory object, which still holds them
            // after the stored copy is deleted.
            questionPathFeedbackController.deleteQuestionPathFeedback(busyQuestionPath);

            // A path whose start time is negative, as it stays until the activity history supplies
            // one, or zero is deleted without any closed message. Example: a path with timestamp
            // -1 is removed silently, while one with timestamp 5000 is reported as closed.
            if (busyQuestionPath.getActionTimestamp() > 0) {
                feedbackController.sendQuestionPathClosed(busyQuestionPath.getActionId(),
                        busyQuestionPath.getActionType(), busyQuestionPath.getActionTimestamp(),
                        QuestionPathClosedReason.RESERVED,
                        busyQuestionPath.getQuestionPathType());
            }
        }

        //Handle logout for REGISTRATION
        busyQuestionPath = questionPathFeedbackController.getBusyQuestionPath(ActionType.REGISTRATION);
        // The registration check runs whether or not an activity path was found above.
        if (busyQuestionPath != null) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Received logout, completing and deleting " +
                    "busy question path for REGISTRATION with action id '" + busyQuestionPath.getActionId() +
                    "' and action timestamp '" + busyQuestionPath.getActionTimestamp() + "'");

            questionPathFeedbackController.deleteQuestionPathFeedback(busyQuestionPath);

            // Same positive-timestamp rule as for activities, so a registration path without a
            // start time is removed without notice.
            if (busyQuestionPath.getActionTimestamp() > 0) {
                feedbackController.sendQuestionPathClosed(busyQuestionPath.getActionId(),
                        busyQuestionPath.getActionType(), busyQuestionPath.getActionTimestamp(),
                        QuestionPathClosedReason.RESERVED,
                        busyQuestionPath.getQuestionPathType());
            }
        }
    }
}
