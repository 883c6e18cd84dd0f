/*
 * An entry of type TRAILER_CONNECT that holds one buffer reference, exposed through the
 * SourceBuffer interface. It is built either empty from an id or restored from a Parcel.
 * writeToParcel emits the base fields and then the buffer reference, so the Parcel constructor
 * must read them back in that same order. accept hands the entry to the visitor's overload for
 * this class.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.SourceBuffer;

public final class TrailerConnectEntry extends BaseEntry implements SourceBuffer {

    private BufferReference trailerSourceBuffer;

    public TrailerConnectEntry(long id) {
        super(InstructionType.TRAILER_CONNECT, id);
    }

    public TrailerConnectEntry(Parcel parcel) {
        super(InstructionType.TRAILER_CONNECT, parcel);
        // Read after the base fields to match writeToParcel. When the entry is built from an id
        // alone, the reference stays null until setSourceBuffer is called.
        trailerSourceBuffer = ParcelableHelper.readBufferReferenceFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        ParcelableHelper.writeBufferReferenceToParcel(trailerSourceBuffer, parcel, flags);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public BufferReference getSourceBuffer() {
        return trailerSourceBuffer;
    }

    @Override
    public void setSourceBuffer(BufferReference bufferReference) {
        trailerSourceBuffer = bufferReference;
    }
}
