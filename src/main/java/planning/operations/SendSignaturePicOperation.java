/*
 * A planning operation with no fields beyond the base type and sequence. It writes only the base
 * fields to a Parcel and dispatches to the visitor's send-signature handler.
 */
package planning.operations;

import android.os.Parcel;

import app.entry.codes.ActionType;

import visitor.OperationVisitor;

public final class SendSignaturePicOperation extends PlanningOperation {

	public SendSignaturePicOperation(int sequence) {
		super(ActionType.SEND_SIGNATURE, sequence);
	}

	/**
	 * Reads only the sequence, because no other data follows it in the parcel.
	 */
	public SendSignaturePicOperation(Parcel in) {
		super(ActionType.SEND_SIGNATURE, in);
	}

	@Override
	public void accept(OperationVisitor visitor) {
		visitor.visitSendSignaturePic(this);
	}

	@Override
	public String getName() {
		return "SendSignaturePicOperation";
	}
}
