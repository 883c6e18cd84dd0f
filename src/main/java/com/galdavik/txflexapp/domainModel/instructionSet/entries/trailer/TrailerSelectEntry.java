/*
 * An entry of type TRAILER_SELECT that holds a destination buffer reference and two instruction
 * references, onSelect and onOther, all settable after construction. The buffer is exposed through
 * DestinationBuffer, and the two references have plain accessors. Parceling writes the base
 * fields, then the buffer, onSelect and onOther, and the Parcel constructor reads that same
 * sequence, so the two methods must change together.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.DestinationBuffer;

public final class TrailerSelectEntry extends BaseEntry implements DestinationBuffer {

    private BufferReference trailerDestinationBuffer;
    /**
     * onSelect and onOther are both null until they are set or read from a Parcel.
     */
    private InstructionReference onSelect;
    private InstructionReference onOther;

    public TrailerSelectEntry(long id) {
        super(InstructionType.TRAILER_SELECT, id);
    }

    public TrailerSelectEntry(Parcel parcel) {
        super(InstructionType.TRAILER_SELECT, parcel);
        trailerDestinationBuffer = ParcelableHelper.readBufferReferenceFromParcel(parcel);
        // onSelect must be read before onOther. Both use the same reader, so swapping the order
        // here or in writeToParcel silently exchanges the two references.
        onSelect = ParcelableHelper.readInstructionReferenceFromParcel(parcel);
        onOther = ParcelableHelper.readInstructionReferenceFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        ParcelableHelper.writeBufferReferenceToParcel(trailerDestinationBuffer, parcel, flags);
        // Same order as the Parcel constructor: buffer, onSelect, onOther.
        ParcelableHelper.writeInstructionReferenceToParcel(onSelect, parcel, flags);
        ParcelableHelper.writeInstructionReferenceToParcel(onOther, parcel, flags);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public BufferReference getDestinationBuffer() {
        return trailerDestinationBuffer;
    }

    @Override
    public void setDestinationBuffer(BufferReference bufferReference) {
        trailerDestinationBuffer = bufferReference;
    }

    public InstructionReference getOnSelect() {
        return onSelect;
    }

    public void setOnSelect(InstructionReference instructionReference) {
        onSelect = instructionReference;
    }

    public InstructionReference getOnOther() {
        return onOther;
    }

    public void setOnOther(InstructionReference instructionReference) {
        onOther = instructionReference;
    }
}
