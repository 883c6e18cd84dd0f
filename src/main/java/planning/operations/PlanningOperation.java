/*
 * Base for planning operations. Each one carries an ActionType and a sequence, hands itself to an
 * OperationVisitor through accept, and is written to a Parcel as type code, then sequence, then
 * its own fields. CREATOR reads the type code itself and passes the rest of the parcel to the
 * matching subclass constructor. That constructor reads the sequence through the base constructor
 * and then reads its own fields.
 */
package planning.operations;

import android.os.Parcel;
import android.os.Parcelable;

import app.entry.codes.ActionType;

import visitor.OperationVisitor;

public abstract class PlanningOperation implements Parcelable {

	public ActionType type;

	public int sequence;

	public static final Creator<PlanningOperation> CREATOR = new Creator<PlanningOperation>() {
		@Override
		public PlanningOperation createFromParcel(Parcel source) {
			// The type code is read here, which is why the subclass Parcel constructors are given
			// the type instead of reading it.
			int typeCode = source.readInt();
			ActionType type = ActionType.fromCode(typeCode);

			switch (type) {
				case NEXT_QP:
					return new NextQuestionPathOperation(source);
				case SEND_DOCS:
					return new SendDocumentsOperation(source);
				case FINISH_PLANNING:
					return new FinishPlanningOperation(source);
				case SET_NEXT_VIEW:
					return new SetNextViewEndOperation(source);
				case DELAYED_TEXT_MESSAGE:
					return new DelayedTextMessageOperation(source);
				case SEND_SIGNATURE:
					return new SendSignaturePicOperation(source);

				// Any type without a case above throws UnsupportedOperationException carrying the
				// raw code.
				default:
					throw new UnsupportedOperationException("Invalid on question path complete operation type: " + typeCode);
			}
		}

		@Override
		public PlanningOperation[] newArray(int size) {
			return new PlanningOperation[size];
		}
	};

	public abstract void accept(OperationVisitor visitor);

	public PlanningOperation(ActionType type, int sequence) {
		this.type = type;
		this.sequence = sequence;
	}

	/**
	 * Reads only the sequence, because CREATOR has already read the type code.
	 */
	public PlanningOperation(ActionType type, Parcel in) {
		this.type = type;
		this.sequence = in.readInt();
	}

	public int getSequence() {
		return sequence;
	}

	public abstract String getName();

	@Override
	public int describeContents() {
		return 0;
	}

	public ActionType getType() {
		return type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The type code must be written first, because CREATOR reads it before anything else;
		// subclasses append their fields after calling this.
		dest.writeInt(type.getCode());
		dest.writeInt(sequence);
	}
}
