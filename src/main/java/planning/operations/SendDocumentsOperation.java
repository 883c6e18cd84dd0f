/*
 * A planning operation that names a session id and a recipient that may be null. It is written to
 * a Parcel after the base fields and dispatched to the visitor's send-documents handler.
 */
package planning.operations;

import android.os.Parcel;

import app.entry.codes.ActionType;

import com.galdavik.txflexapp.utility.ParcelUtility;

import visitor.OperationVisitor;

public final class SendDocumentsOperation extends PlanningOperation {

	public long sessionId;

	public String recipient;

	public SendDocumentsOperation(int sequence, long sessionId, String recipient) {
		super(ActionType.SEND_DOCS, sequence);
		this.sessionId = sessionId;
		this.recipient = recipient;
	}

	/**
	 * Reached through CREATOR after the type code has been read. The base constructor reads the
	 * sequence, then the session id and recipient are read in the order writeToParcel writes them.
	 */
	public SendDocumentsOperation(Parcel in) {
		super(ActionType.SEND_DOCS, in);

		sessionId = ParcelUtility.readLongValue(in);
		recipient = ParcelUtility.readNullableString(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The id is written with plain writeLong, but read with ParcelUtility.readLongValue. That
		// helper must read exactly one long, or the recipient will not line up.
		dest.writeLong(sessionId);
		ParcelUtility.writeNullableString(recipient, dest);
	}

	@Override
	public void accept(OperationVisitor visitor) {
		visitor.visitSendDocuments(this);
	}

	@Override
	public String getName() {
		return "SendDocumentsOperation";
	}

	public String getRecipient() {
		return recipient;
	}

	public long getSessionId() {
		return sessionId;
	}
}
