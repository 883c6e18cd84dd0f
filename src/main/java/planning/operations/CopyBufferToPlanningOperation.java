/*
 * A planning operation that carries a buffer offset and a copy count. It hands itself to the
 * visitor's copy-buffer handler and writes those two values to a Parcel after the base fields.
 */
package planning.operations;

import android.os.Parcel;

import app.entry.codes.ActionType;

import visitor.OperationVisitor;

public class CopyBufferToPlanningOperation extends PlanningOperation {

	public long bufferOffset;

	public int copyCount;

	public CopyBufferToPlanningOperation(long bufferOffset, int copyCount) {
		// The sequence is always 0 for this operation.
		super(ActionType.COPY_BUFFER_TO_PLANNING, 0);
		this.bufferOffset = bufferOffset;
		this.copyCount = copyCount;
	}

	@Override
	public void accept(OperationVisitor visitor) {
		visitor.visitCopyBufferToPlanning(this);
	}

	@Override
	public String getName() {
		return "CopyBufferToPlanningOperation";
	}

	public long getBufferOffset() {
		return bufferOffset;
	}

	public int getCopyCount() {
		return copyCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base type code and sequence go first, then the offset and then the count, so a
		// reader must take a long before an int.
		super.writeToParcel(dest, flags);
		dest.writeLong(bufferOffset);
		dest.writeInt(copyCount);
	}
}
