package app.questionpath.control;

import java.util.List;

import app.dispatch.DrivingHistory;
import app.message.LtcItem;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.questionpath.ResultRecord;
import planning.operations.PlanningOperation;
import app.record.ActivityRecord;

/**
 * Storage for busy question path records and the operations, history and feedback kept under them.
 */
public interface BusyQuestionPathRepository {
    List<ActivityRecord> findByIds(List<Long> ids);
    ActivityRecord findByTimestamp(long timestamp);
    ActivityRecord findBusy(ActivityType actionMode);
    ActivityRecord findBusyLocal(ActivityType actionMode);
    ActivityRecord findById(long planningId);
    ActivityRecord createBusy(int actionId, ActivityType actionMode, long timestamp, long planningId, QuestionPathType sourceType);
    /**
     * Returns whether a record was deleted. The implementation here returns false, without
     * deleting, for null records or ids at or below zero.
     */
    boolean removeIfValid(ActivityRecord record);
    void storeActivityHistory(LtcItem ltcItem, long planningId, List<DrivingHistory> activityHistory);
    void storeCompleteOperation(ActivityRecord record, PlanningOperation operation);
    void delete(ActivityRecord record);
    void save(ActivityRecord record);
    List<DrivingHistory> findActivityHistory(long planningId);
    List<PlanningOperation> findHistory(long planningId);
    boolean storeFeedback(ActivityRecord record, ResultRecord feedback);
}
