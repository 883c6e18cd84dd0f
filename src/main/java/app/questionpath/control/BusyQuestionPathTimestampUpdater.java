/*
 * Stamps the busy ACTIVITY question path with a start time once driving history arrives. On each
 * history change it looks up the busy record through the repository and logs a diagnostic line. It
 * changes the record only when the record still has a negative timestamp and the first history
 * entry has the same action id. In that case it copies that entry's start time onto the record and
 * saves it.
 */
package app.questionpath.control;

import java.util.List;

import app.dispatch.DrivingHistory;
import app.protocol.ActivityType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

public final class BusyQuestionPathTimestampUpdater implements ActivityHistoryListener {
    public final BusyQuestionPathRepository repository;

    public BusyQuestionPathTimestampUpdater(BusyQuestionPathRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onActivityHistoryChanged(List<DrivingHistory> activityHistory) {
        BusyQuestionPath busyRecord = repository.findBusy(ActivityType.ACTIVITY);
        StringBuilder debugMessage = new StringBuilder(" ");
        debugMessage.append("BusyQuestionPath: " + busyRecord);
        if(busyRecord != null) {
            debugMessage.append(" BusyQPActionId: " + busyRecord.getId() + " BusyQpTimeStamp: " + busyRecord.getActionTimestamp());
        }

        if(activityHistory != null) {
            debugMessage.append(" ActivityHistory = NOt null, ListSize: " + activityHistory.size());
            if(activityHistory.size() > 0) {
                debugMessage.append(" ActivityHistory 1st Id: " + activityHistory.get(0).getActionId());
            }
        } else {
            debugMessage.append(" ActivityHistory: Null");
        }
        LogUtility.log("QuestionPathDriverLogoutControllerImpl", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                debugMessage.toString());

        // A negative timestamp marks a record that has not been stamped yet; once it holds a
        // non-negative value, later calls leave it alone. Null or empty history also skips the
        // update.
        if(busyRecord != null && busyRecord.getActionTimestamp() < 0 && activityHistory != null && !activityHistory.isEmpty()) {
            LogUtility.log("QuestionPathDriverLogoutControllerImpl", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                    "Updating timestamp for busy question path (action: " + busyRecord.getActionId() + ")");
            Log.d("QuestionPathDriverLogoutControllerImpl", "Updating timestamp for busy question path (action: " + busyRecord.getActionId() + ")");

            long timestamp = activityHistory.get(0).getStartTime();
            // Only the first entry is checked. A record with action 7 and history starting with
            // action 7 at start time 1000 is saved with 1000, while history starting with action 8
            // leaves the record unchanged.
            if(activityHistory.get(0).getActionId() == busyRecord.getActionId()) {
                LogUtility.log("QuestionPathDriverLogoutControllerImpl", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                        "Updating timestamp for busy question path in DB as 1st action in ActivityHistory list is same as the BusyQP action id.");
                busyRecord.setActionTimestamp(timestamp);
                // The repository's save ignores records whose id is not positive.
                this.repository.save(busyRecord);

                LogUtility.log("QuestionPathDriverLogoutControllerImpl", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                        "handleActivityHistoryUpdate() - Busy question path Updated " + "" + busyRecord.toString());
            }
        }
    }
}
