/*
 * A planning operation that carries a sequence and a text that may be null. It round-trips through
 * a Parcel and hands itself to the visitor's delayed-text handler.
 */
package planning.operations;

import android.os.Parcel;

import app.entry.codes.ActionType;

import com.galdavik.txflexapp.utility.ParcelUtility;

import visitor.OperationVisitor;

public final class DelayedTextMessageOperation extends PlanningOperation {

	public final String text;

	public DelayedTextMessageOperation(int sequence, String text) {
		super(ActionType.DELAYED_TEXT_MESSAGE, sequence);
		this.text = text;
	}

	/**
	 * The type code has already been read by PlanningOperation.CREATOR. The base constructor reads
	 * the sequence, and the text is read after it.
	 */
	public DelayedTextMessageOperation(Parcel in) {
		super(ActionType.DELAYED_TEXT_MESSAGE, in);
		this.text = ParcelUtility.readNullableString(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The text is written after the base fields, which matches the read order in the Parcel
		// constructor.
		ParcelUtility.writeNullableString(text, dest);
	}

	@Override
	public void accept(OperationVisitor visitor) {
		visitor.visitDelayedTextMessage(this);
	}

	@Override
	public String getName() {
		return "DelayedTextMessage";
	}

	public String getText() {
		return text;
	}
}
