/*
 * Records that a planning entry reached a given status. The entry and status are written to a
 * Parcel as the entry id, level code and status code. On read, a new PlanningEntry is built from
 * the id and level, and the status comes from its code.
 */
package planning.operations;

import android.os.Parcel;

import app.entry.codes.ActionType;

import app.pallet.PlanningEntry;

import visitor.OperationVisitor;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public final class FinishPlanningOperation extends PlanningOperation {

	public PlanningEntry planningEvent;

	public PlanningStatus status;

	public FinishPlanningOperation(int sequence, PlanningEntry planningEvent, PlanningStatus status) {
		super(ActionType.FINISH_PLANNING, sequence);
		this.planningEvent = planningEvent;
		this.status = status;
	}

	/**
	 * CREATOR has already read the type code. After the base sequence, this reads the id, the
	 * level code and the status code, in the same order writeToParcel writes them.
	 */
	public FinishPlanningOperation(Parcel in) {
		super(ActionType.FINISH_PLANNING, in);

		long eventId = in.readLong();
		PlanningLevel type = PlanningLevel.fromCode(in.readInt());
		// Only the id and level are written to the parcel, so they are the only entry data this
		// constructor can pass on.
		planningEvent = new PlanningEntry(eventId, type);

		status = PlanningStatus.fromCode(in.readInt());
	}

	@Override
	public void accept(OperationVisitor visitor) {
		visitor.visitFinishPlanning(this);
	}

	@Override
	public String getName() {
		// Fails if planningEvent is null. For example, id 42 gives "PlanningStatusChange :<level>
		// 42, status: <status>".
		return "PlanningStatusChange :" + planningEvent.getItemType() + " " + planningEvent.getItemId() + ", status: " + status;
	}

	public PlanningEntry getPlanningEvent() {
		return planningEvent;
	}

	public PlanningStatus getStatus() {
		return status;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// Writes the level's getValue, while the reader uses PlanningLevel.fromCode, so both must
		// map the same numbers. planningEvent and status must not be null here.
		dest.writeLong(planningEvent.getItemId());
		dest.writeInt(planningEvent.getItemType().getValue());
		dest.writeInt(status.getValue());
	}
}
