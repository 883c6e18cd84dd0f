package app.record;

import app.protocol.ActivityType;
import app.protocol.QuestionPathType;

/**
 * A busy question path: the action being answered, its type and timestamp, the driver and planning
 * it belongs to, and the source of its question path. The id is -1 until the record is stored.
 */
public final class ActivityRecord {
    private long id;
    private final int actionId;
    private final ActivityType actionType;
    private long actionTimestamp;
    private final long driverId;
    private final long planningId;
    private final QuestionPathType questionPathType;

    public ActivityRecord(int actionId, ActivityType actionType, long actionTimestamp, long driverId, long planningId, QuestionPathType questionPathType) {
        this(-1, actionId, actionType, actionTimestamp, driverId, planningId, questionPathType);
    }

    public ActivityRecord(long id, int actionId, ActivityType actionType, long actionTimestamp, long driverId, long planningId, QuestionPathType questionPathType) {
        this.id = id;
        this.actionId = actionId;
        this.actionType = actionType;
        this.actionTimestamp = actionTimestamp;
        this.driverId = driverId;
        this.planningId = planningId;
        this.questionPathType = questionPathType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getActionId() {
        return actionId;
    }

    public ActivityType getActionType() {
        return actionType;
    }

    public long getActionTimestamp() {
        return actionTimestamp;
    }

    public void setActionTimestamp(long actionTimestamp) {
        this.actionTimestamp = actionTimestamp;
    }

    public long getDriverId() {
        return driverId;
    }

    public long getPlanningId() {
        return planningId;
    }

    /**
     * Both 0 and -1 mean no planning is attached. Any other planning id counts as a planning path.
     */
    public boolean isPlanningBusyQuestionPath() {
        return planningId != 0 && planningId != -1;
    }

    public QuestionPathType getQuestionPathType() {
        return questionPathType;
    }
}
