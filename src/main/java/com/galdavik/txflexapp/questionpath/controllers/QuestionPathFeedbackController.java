/*
 * Stores and looks up busy question paths (question path runs in progress) along with their
 * recorded feedback, completion operations and load-table reference links. Every storage call goes
 * to the QuestionPathDatabaseHelper obtained from the application context. The driver id comes
 * from a lazily resolved driver controller and is read again on each lookup or creation. Writes
 * that refer to an existing path go through isValid, which needs a non-null path with a positive
 * id; a path whose id is zero or negative is skipped by those writes.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import app.flex.FlexApplication;
import app.protocol.ActivityType;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.LoadTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.dataaccess.QuestionPathDatabaseHelper;
import app.questionpath.ResultRecord;
import planning.operations.PlanningOperation;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class QuestionPathFeedbackController implements IQuestionPathFeedbackController {

    private static final String TAG = "QuestionPathFeedbackController";

    /**
     * Lazy defers resolving the driver controller until the first get(), then returns that same
     * instance on later calls.
     */
    private final Lazy<IDriverController> driverController;

    @Inject
    public QuestionPathFeedbackController(Lazy<IDriverController> driverController) {
        this.driverController = driverController;
    }

    /**
     * The helper is fetched on every call rather than kept in a field, always through getInstance
     * with the application context.
     */
    private QuestionPathDatabaseHelper getDatabaseHelper() {
        return QuestionPathDatabaseHelper.getInstance(FlexApplication.getAppContext());
    }

    @Override
    public BusyQuestionPath getBusyQuestionPath(ActionType actionType) {
        // Without a known driver, fall back to the last busy question path of this type.
        long driverId = this.driverController.get().getDriverId();

        // Example: driver id 42 looks up by driver and action, while 0 or a negative id uses only
        // the action. ActionType is mapped to ActivityType through its numeric value, so both
        // enums must share matching values.
        if (driverId > 0)
            return getDatabaseHelper().getBusyQuestionPathByDriverAndAction(driverId, ActivityType.fromValue(actionType.getValue()));
        else
            return getDatabaseHelper().getLatestBusyQuestionPathByAction(ActivityType.fromValue(actionType.getValue()));
    }

    @Override
    public BusyQuestionPath getBusyQuestionPath(long busyQuestionPathId) {
        // Negative ids return null without a database query. Zero still reaches the helper, unlike
        // isValid, which rejects zero.
        if (busyQuestionPathId < 0) {
            return null;
        }
        return getDatabaseHelper().getBusyQuestionPath(busyQuestionPathId);
    }

    @Override
    public BusyQuestionPath getBusyQuestionPathForPlanning(long planningId) {
        return getDatabaseHelper().getBusyQuestionPathByPlanningId(planningId);
    }

    @Override
    public BusyQuestionPath createBusyQuestionPath(int questionPathId, ActionType actionType,
                    long planningId, QuestionPathType questionPathType) {
        // Delegates with -1 as the load-table reference id.
        return createBusyQuestionPath(questionPathId, actionType, planningId, -1, questionPathType);
    }

    /**
     * Create a new busy question path
     *
     * @return the newly created busy question path
     */
    @Override
    public BusyQuestionPath createBusyQuestionPath(int questionPathId, ActionType actionType, long planningId, long ltcReferenceId,
                                                   QuestionPathType questionPathType) {

        // The driver id is read once at creation and passed into the new path. It can be 0 or
        // below when no driver is known.
        long driverId = this.driverController.get().getDriverId();

        BusyQuestionPath busyQuestionPath = new BusyQuestionPath(questionPathId, actionType, planningId, driverId, ltcReferenceId, questionPathType);
        // Returns the same instance handed to storeBusyQuestionPath; the id-based methods below
        // skip it unless its id is positive.
        getDatabaseHelper().storeBusyQuestionPath(busyQuestionPath);

        return busyQuestionPath;
    }

    @Override
    public void updateBusyQuestionPath(BusyQuestionPath busyQuestionPath) {
        // Invalid paths are only logged at normal level and skipped, so the caller gets no signal
        // that nothing was updated.
        if (!isValid(busyQuestionPath)) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "updateBusyQuestionPath: invalid busy question path.");
            return;
        }

        getDatabaseHelper().updateBusyQuestionPath(busyQuestionPath);
    }

    @Override
    public boolean storeQuestionPathFeedback(BusyQuestionPath busyQuestionPath, ResultRecord questionPathFeedback) {
        // Reports failure through the return value instead of throwing, and logs at ALWAYS level,
        // unlike the update path.
        if (!isValid(busyQuestionPath)) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "storeQuestionPathFeedback: invalid busy question path.");
            return false;
        }

        getDatabaseHelper().storeFeedback(busyQuestionPath.getId(), questionPathFeedback);
        return true;
    }

    @Override
    public void storeOnQuestionPathCompleteOperation(BusyQuestionPath busyQuestionPath,
                                                     PlanningOperation operation) {
        // After logging, the operation is dropped, and nothing returned tells the caller.
        if (!isValid(busyQuestionPath)) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "storeOnQuestionPathCompleteOperation: invalid busy question path.");
            return;
        }
        getDatabaseHelper().storeOperation(busyQuestionPath.getId(), operation);
    }

    @Override
    public boolean deleteQuestionPathFeedback(BusyQuestionPath busyQuestionPath) {
        // Short-circuit: the delete only runs for a valid path. False means either an invalid path
        // or a false result from the helper. It removes the busy question path record by its id.
        return isValid(busyQuestionPath) && getDatabaseHelper().deleteBusyQuestionPath(busyQuestionPath.getId());
    }

    @Override
    public void deleteQuestionPathCompleteOperations(BusyQuestionPath busyQuestionPath) {
        // Invalid paths are ignored here without any log entry.
        if (isValid(busyQuestionPath)) {
            getDatabaseHelper().deleteQuestionPathOperations(busyQuestionPath.getId());
        }
    }

    @Override
    public List<ResultRecord> getBusyQuestionPathFeedbackList(long busyQuestionPathId) {
        // No id check; any id, negative included, goes to the helper.
        return getDatabaseHelper().getFeedbackList(busyQuestionPathId);
    }

    @Override
    public List<PlanningOperation> getBusyQuestionPathOperations(long busyQuestionPathId) {
        return getDatabaseHelper().getOperationList(busyQuestionPathId);
    }

    @Override
    public List<Long> getPlanningIdsByLtcReferenceIds(List<Long> ltcReferenceIds) {
        // Null or empty input returns a new empty mutable list and skips the database query.
        if (ltcReferenceIds != null && !ltcReferenceIds.isEmpty()) {
            return getDatabaseHelper().getPlanningIdsByEntryIds(ltcReferenceIds);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void storeLtcReferenceIds(LoadTableContentsEntry loadTableContentsEntry, long planningId, List<Long> ltcReferenceIds) {

        // Always delete existing ltcReferenceIds so not to have a mix of old ones and new ones.
        long ltcId = loadTableContentsEntry.getId();
        // The delete runs even when the new list is null or empty, so passing an empty list clears
        // every reference stored for this entry.
        getDatabaseHelper().deleteLtcReferencesByEntryId(ltcId);

        if (ltcReferenceIds != null && !ltcReferenceIds.isEmpty()) {
            getDatabaseHelper().storeLtcReferences(ltcId, planningId, ltcReferenceIds);
        }
    }

    /**
     * Both null and ids of zero or below count as invalid.
     */
    private boolean isValid(BusyQuestionPath busyQuestionPath) {
        return busyQuestionPath != null && busyQuestionPath.getId() > 0;
    }

    @Override
    public BusyQuestionPath getLastBusyQuestionPath(ActionType actionType) {
        // Unlike getBusyQuestionPath(ActionType), this never consults the driver id.
        return getDatabaseHelper().getLatestBusyQuestionPathByAction(ActivityType.fromValue(actionType.getValue()));
    }

}
