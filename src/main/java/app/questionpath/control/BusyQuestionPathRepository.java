/*
 * Persistence contract for busy question path records, their feedback, completed operations and
 * linked driving history, looked up by record, planning id, timestamp or action category.
 * QuestionPathFeedbackRepository implements it, and the timestamp updater, alarm controller and
 * logout handler find their records through it.
 */
package app.questionpath.control;

import java.util.List;

import app.dispatch.DrivingHistory;
import app.message.LtcItem;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.questionpath.ResultRecord;
import planning.operations.PlanningOperation;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

public interface BusyQuestionPathRepository {
    List<Long> findByIds(List<Long> ids);
    BusyQuestionPath findByTimestamp(long timestamp);
    BusyQuestionPath findBusy(ActivityType actionMode);
    BusyQuestionPath findBusyLocal(ActivityType actionMode);
    BusyQuestionPath findById(long planningId);
    BusyQuestionPath createBusy(int actionId, ActivityType actionMode, long timestamp, long planningId, QuestionPathType sourceType);
    /**
     * In QuestionPathFeedbackRepository this returns false without touching storage when the
     * record is null or its id is not positive.
     */
    boolean removeIfValid(BusyQuestionPath record);
    void storeActivityHistory(LtcItem ltcItem, long planningId, List<DrivingHistory> activityHistory);
    void storeCompleteOperation(BusyQuestionPath record, PlanningOperation operation);
    void delete(BusyQuestionPath record);
    void save(BusyQuestionPath record);
    List<DrivingHistory> findActivityHistory(long planningId);
    List<PlanningOperation> findHistory(long planningId);
    boolean storeFeedback(BusyQuestionPath record, ResultRecord feedback);
}
