/*
 * Stores and looks up busy question path records and their related data in the question path
 * database. Every method goes through getQuestionPathDataAccess, which fetches the database helper
 * for the application context on each call. The lazily resolved TrackingStore supplies the last
 * sync time used when creating and finding busy records. Writes keyed by a record's id first pass
 * isValid, so a null record, or one with a non-positive id, is logged or reported and never
 * reaches the database.
 */
package app.questionpath.control;

import java.util.ArrayList;
import java.util.List;

import app.controller.TrackingStore;
import app.dispatch.DrivingHistory;
import app.flex.FlexApplication;
import app.message.LtcItem;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.questionpath.ResultRecord;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.dataaccess.QuestionPathDatabaseHelper;
import planning.operations.PlanningOperation;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

public final class QuestionPathFeedbackRepository implements BusyQuestionPathRepository {
    /**
     * Resolved on its first get() and cast to TrackingStore at each use; only its last sync time
     * is read.
     */
    public final dagger.Lazy dataAccessProvider;

    public QuestionPathFeedbackRepository(dagger.Lazy dataAccessProvider) {
        this.dataAccessProvider = dataAccessProvider;
    }

    @Override
    public List<Long> findByIds(List<Long> ids) {
        // A null or empty id list returns a new empty list without a database query.
        return ids != null && !ids.isEmpty() ? this.getQuestionPathDataAccess().getPlanningIdsByEntryIds(ids) : new ArrayList<>();
    }

    @Override
    public BusyQuestionPath findBusy(ActivityType actionMode) {
        // A positive sync time, held here as driverId, narrows the lookup to that value and the
        // action. Zero or a negative value falls back to the latest busy record for the action.
        final long driverId = ((TrackingStore) this.dataAccessProvider.get()).getLastSyncTime();
        return driverId > 0 ? this.getQuestionPathDataAccess().getBusyQuestionPathByDriverAndAction(driverId, actionMode) :
                this.getQuestionPathDataAccess().getLatestBusyQuestionPathByAction(actionMode);
    }

    @Override
    public BusyQuestionPath findBusyLocal(ActivityType actionMode) {
        return this.getQuestionPathDataAccess().getLatestBusyQuestionPathByAction(actionMode);
    }

    @Override
    public BusyQuestionPath createBusy(int actionId, ActivityType actionMode, long planningTimestamp, long planningId, QuestionPathType sourceType) {
        final long syncTime = ((TrackingStore) this.dataAccessProvider.get()).getLastSyncTime();
        // The protocol enums are mapped to the domain enums through valueOf applied to their
        // values, and the current sync time is stored with the record.
        BusyQuestionPath record = new BusyQuestionPath(actionId, ActionType.valueOf(actionMode.getValue()), planningTimestamp, syncTime, planningId,
                com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType.valueOf(sourceType.getValue()));
        this.getQuestionPathDataAccess().storeBusyQuestionPath(record);
        return record;
    }

    @Override
    public BusyQuestionPath findById(long planningId) {
        return this.getQuestionPathDataAccess().getBusyQuestionPathByPlanningId(planningId);
    }

    @Override
    public boolean removeIfValid(BusyQuestionPath record) {
        // This short-circuits: an invalid record returns false and no delete is issued.
        return this.isValid(record) && this.getQuestionPathDataAccess().deleteBusyQuestionPath(record.getId());
    }

    @Override
    public List<PlanningOperation> findHistory(long planningId) {
        return this.getQuestionPathDataAccess().getFeedbackList(planningId);
    }

    @Override
    public void delete(BusyQuestionPath record) {
        if (this.isValid(record)) {
            // This calls deleteQuestionPathOperations, not deleteBusyQuestionPath as removeIfValid
            // does, and invalid records are skipped without logging.
            this.getQuestionPathDataAccess().deleteQuestionPathOperations(record.getId());
        }
    }

    @Override
    public List<DrivingHistory> findActivityHistory(long planningId) {
        return this.getQuestionPathDataAccess().getOperationList(planningId);
    }

    @Override
    public void storeCompleteOperation(BusyQuestionPath record, PlanningOperation operation) {
        if (!this.isValid(record)) {
            LogUtility.log("QuestionPathFeedbackController", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "storeOnQuestionPathCompleteOperation: invalid busy question path.");
            return;
        }

        this.getQuestionPathDataAccess().storeOperation(record.getId(), operation);
    }

    @Override
    public void storeActivityHistory(LtcItem ltcItem, long planningId, List<DrivingHistory> activities) {
        final long entryId = ltcItem.getId();
        // Existing references for the entry are deleted first, so a null or empty list leaves the
        // entry with none. ltcItem itself must not be null.
        this.getQuestionPathDataAccess().deleteLtcReferencesByEntryId(entryId);
        if (activities == null || activities.isEmpty()) {
            return;
        }

        this.getQuestionPathDataAccess().storeLtcReferences(entryId, planningId, activities);
    }

    @Override
    public void save(BusyQuestionPath record) {
        if (!this.isValid(record)) {
            LogUtility.log("QuestionPathFeedbackController", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "updateBusyQuestionPath: invalid busy question path.");
            return;
        }

        this.getQuestionPathDataAccess().updateBusyQuestionPath(record);
    }

    @Override
    public boolean storeFeedback(BusyQuestionPath objectBusyQP, ResultRecord objTxUniverseFeedback) {
        if (!this.isValid(objectBusyQP)) {
            LogUtility.log("QuestionPathFeedbackController", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "storeQuestionPathFeedback: invalid busy question path.");
            return false;
        }

        this.getQuestionPathDataAccess().storeFeedback(objectBusyQP.getId(), objTxUniverseFeedback);
        // True means only that the record passed validation; the outcome of the database call is
        // not reflected.
        return true;
    }

    @Override
    public BusyQuestionPath findByTimestamp(long date) {
        // Negative timestamps return null without a query; zero is still looked up.
        if (date < 0) {
            return null;
        }
        return this.getQuestionPathDataAccess().getBusyQuestionPath(date);
    }

    public QuestionPathDatabaseHelper getQuestionPathDataAccess() {
        return QuestionPathDatabaseHelper.getInstance(FlexApplication.getAppContext());
    }

    public boolean isValid(BusyQuestionPath questionPath) {
        // For example, id 0 or -5 is invalid, while id 1 is valid.
        return questionPath != null && questionPath.getId() > 0;
    }
}
