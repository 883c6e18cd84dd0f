/*
 * Requests a status change for a planning identified by id and level, as a FINISH_PLANNING
 * completion operation. On a Parcel, the PlanningContext is flattened to a long id and an int
 * level, followed by the status int. When read back, these are rebuilt into a new PlanningContext,
 * and getLogInfo reports the level, id and status.
 */
package com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.questionpath.model.enums.OnQuestionPathCompleteOperationType;
import com.galdavik.txflexapp.questionpath.model.interfaces.OnQuestionPathCompleteOperationVisitor;

public final class PlanningStatusChange extends OnQuestionPathCompleteOperation {

    private PlanningContext planningContext;
    private PlanningStatus planningStatus;

    public PlanningStatusChange(int feedbackId, PlanningContext planningContext, PlanningStatus planningStatus) {
        super(OnQuestionPathCompleteOperationType.FINISH_PLANNING, feedbackId);

        this.planningContext = planningContext;
        this.planningStatus = planningStatus;
    }

    /**
     * Package-private and reached through the base CREATOR. It reads id, level and status in
     * writeToParcel's order and turns the ints back into enums with valueOf, so the restored
     * context is a new object rather than the original instance.
     */
    PlanningStatusChange(Parcel in) {
        super(OnQuestionPathCompleteOperationType.FINISH_PLANNING, in);

        long planningId = in.readLong();
        PlanningLevel planningLevel = PlanningLevel.valueOf(in.readInt());

        this.planningContext = new PlanningContext(planningId, planningLevel);
        this.planningStatus = PlanningStatus.valueOf(in.readInt());
    }

    public PlanningContext getPlanningContext() {
        return this.planningContext;
    }

    public PlanningStatus getPlanningStatus() {
        return this.planningStatus;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // planningContext and planningStatus must be non-null here; the level and status go out
        // through getValue, the inverse of the valueOf calls in the Parcel constructor.
        out.writeLong(this.planningContext.getPlanningId());
        out.writeInt(this.planningContext.getPlanningLevel().getValue());
        out.writeInt(this.planningStatus.getValue());
    }

    @Override
    public void accept(OnQuestionPathCompleteOperationVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getLogInfo() {
        // Produces text shaped like "PlanningStatusChange: <level> <id>, status: <status>", using
        // the enums' string forms.
        return PlanningStatusChange.class.getSimpleName() + ": " + this.planningContext.getPlanningLevel()
                + " " + this.planningContext.getPlanningId() + ", status: " + this.planningStatus;
    }
}
