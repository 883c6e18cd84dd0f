/*
 * A planning operation that holds a question index. It is written to a Parcel after the base
 * fields and dispatched to the visitor's next-question-path handler.
 */
package planning.operations;

import android.os.Parcel;

import app.entry.codes.ActionType;

import visitor.OperationVisitor;

public final class NextQuestionPathOperation extends PlanningOperation {

	public final int questionIndex;

	public NextQuestionPathOperation(int sequence, int questionIndex) {
		super(ActionType.NEXT_QP, sequence);
		this.questionIndex = questionIndex;
	}

	/**
	 * Called by CREATOR after it has read the type code. The base constructor reads the sequence,
	 * and then the index is read.
	 */
	public NextQuestionPathOperation(Parcel in) {
		super(ActionType.NEXT_QP, in);
		this.questionIndex = in.readInt();
	}

	@Override
	public void accept(OperationVisitor visitor) {
		visitor.visitNextQuestionPath(this);
	}

	@Override
	public String getName() {
		return "NextQuestionPath";
	}

	public int getQuestionIndex() {
		return questionIndex;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The index follows the base type code and sequence, which matches the read order of the
		// Parcel constructor.
		dest.writeInt(questionIndex);
	}
}
