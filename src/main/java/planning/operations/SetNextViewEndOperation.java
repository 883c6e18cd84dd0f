/*
 * A planning operation that holds a view index. It is written to a Parcel as the base fields
 * followed by the index, and dispatched to the visitor's set-next-view-end handler.
 */
package planning.operations;

import android.os.Parcel;

import app.entry.codes.ActionType;

import visitor.OperationVisitor;

public final class SetNextViewEndOperation extends PlanningOperation {

	public int viewIndex;

	public SetNextViewEndOperation(int viewIndex) {
		// The sequence is fixed at 0 when this is built directly; the Parcel constructor instead
		// restores whatever sequence was written.
		super(ActionType.SET_NEXT_VIEW, 0);
		this.viewIndex = viewIndex;
	}

	public SetNextViewEndOperation(Parcel in) {
		super(ActionType.SET_NEXT_VIEW, in);

		viewIndex = in.readInt();
	}

	@Override
	public void accept(OperationVisitor visitor) {
		visitor.visitSetNextViewEnd(this);
	}

	@Override
	public String getName() {
		return "SetNextViewEndOperation";
	}

	public int getViewIndex() {
		return viewIndex;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeInt(viewIndex);
	}
}
