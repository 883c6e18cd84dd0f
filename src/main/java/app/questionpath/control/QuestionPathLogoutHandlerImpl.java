/*
 * Cleans up busy question paths at logout and reports the stamped ones as closed. handleLogout
 * handles the ACTIVITY record first and then the REGISTRATION record, both through the repository.
 * It removes each record it finds and, when the record's action timestamp is positive, sends
 * feedback through the FeedbackHandler with ClosureReason.RESERVED.
 */
package app.questionpath.control;

import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.entry.codes.ClosureReason;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import feedback.FeedbackHandler;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

public final class QuestionPathLogoutHandlerImpl implements QuestionPathLogoutHandler {
    public final FeedbackHandler logoutNotifier;
    public final BusyQuestionPathRepository busyPaths;

    public QuestionPathLogoutHandlerImpl(FeedbackHandler logoutNotifier, BusyQuestionPathRepository busyPaths) {
        this.logoutNotifier = logoutNotifier;
        this.busyPaths = busyPaths;
    }

    @Override
    public void handleLogout() {
        BusyQuestionPath busyRecord = busyPaths.findBusy(ActivityType.ACTIVITY);
        if (busyRecord != null) {
            LogUtility.log("QuestionPathDriverLogoutControllerImpl", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                    "Received logout, completing and deleting busy question path for ACTIVITY with action id '" + busyRecord.getActionId() + "' and action timestamp '" + busyRecord.getActionTimestamp() + "'");
            // The result of removeIfValid is ignored, so feedback is still sent when the record
            // fails validation or the delete fails. The record's fields are read from the
            // in-memory object after removal.
            busyPaths.removeIfValid(busyRecord);
            // A record whose timestamp is zero or negative is removed without any feedback.
            if (busyRecord.getActionTimestamp() > 0) {
                // The domain enums are converted back to protocol enums through fromValue applied
                // to their values.
                logoutNotifier.sendFeedback(busyRecord.getActionId(), ActivityType.fromValue(busyRecord.getActionType().getValue()),
                        busyRecord.getActionTimestamp(), ClosureReason.RESERVED, QuestionPathType.fromValue(busyRecord.getQuestionPathType().getValue()));
            }
        }

        // The same steps as for ACTIVITY apply here. The REGISTRATION lookup runs whether or not
        // an ACTIVITY record was found.
        busyRecord = busyPaths.findBusy(ActivityType.REGISTRATION);
        if (busyRecord != null) {
            LogUtility.log("QuestionPathDriverLogoutControllerImpl", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                    "Received logout, completing and deleting busy question path for REGISTRATION with action id '" + busyRecord.getActionId() + "' and action timestamp '" + busyRecord.getActionTimestamp() + "'");
            busyPaths.removeIfValid(busyRecord);
            if (busyRecord.getActionTimestamp() > 0) {
                logoutNotifier.sendFeedback(busyRecord.getActionId(), ActivityType.fromValue(busyRecord.getActionType().getValue()),
                        busyRecord.getActionTimestamp(), ClosureReason.RESERVED, QuestionPathType.fromValue(busyRecord.getQuestionPathType().getValue()));
            }
        }
    }
}
