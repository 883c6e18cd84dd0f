/*
 * Points at an instruction by source type, offset and slot. writeFields writes the source's int
 * value, the offset as a long and the slot as an int, and the Parcel constructor reads them back
 * in that order.
 */
package app.model;

import android.os.Parcel;

import app.protocol.InstructionType;

public final class Reference2 {

    public InstructionType source;
    public long offset;
    public int slot;

    public Reference2(InstructionType source, long offset, int slot) {
        this.source = source;
        this.offset = offset;
        this.slot = slot;
    }

    public Reference2(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads happen in the order source, offset,
        // slot, which matches writeFields.
        this(InstructionType.fromValue(parcel.readInt()), parcel.readLong(), parcel.readInt());
    }

    public long getOffset() {
        return offset;
    }

    public int getSlot() {
        return slot;
    }

    public InstructionType getSource() {
        return source;
    }

    public void writeFields(Parcel parcel) {
        parcel.writeInt(source.getValue());
        parcel.writeLong(offset);
        parcel.writeInt(slot);
    }

}
