/*
 * Records an action in a question path together with the driver, planning and path type it belongs
 * to. Only id and actionTimestamp can change after construction; the shorter constructor sets id
 * to -1 until setId gives it a value.
 */
package com.galdavik.txflexapp.domainModel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;

public final class BusyQuestionPath {

    private long id;
    private int actionId;
    private ActionType actionType;
    private long actionTimestamp;
    private long driverId;
    private long planningId;
    private QuestionPathType questionPathType;


    public BusyQuestionPath(int actionId, ActionType actionType, long actionTimestamp, long driverId, long planningId, QuestionPathType questionPathType) {
        this(-1, actionId, actionType, actionTimestamp, driverId, planningId, questionPathType);
    }

    public BusyQuestionPath(long id, int actionId, ActionType actionType, long actionTimestamp, long driverId, long planningId, QuestionPathType questionPathType) {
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

    public ActionType getActionType() {
        return actionType;
    }

    public int getActionId() {
        return actionId;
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

    public boolean isPlanningBusyQuestionPath() {
        // Both 0 and -1 count as no planning; for example planningId 42 gives true, while 0 or -1
        // gives false.
        return planningId != 0 && planningId != -1;
    }

    public QuestionPathType getQuestionPathType() {
        return questionPathType;
    }



}
