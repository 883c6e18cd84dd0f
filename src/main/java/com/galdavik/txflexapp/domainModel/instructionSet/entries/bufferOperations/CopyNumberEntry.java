/*
 * Has the question-path buffer copy the value at a source BufferReference to a destination
 * BufferReference. The two references are set through the SourceBuffer and DestinationBuffer
 * setters or rebuilt from a Parcel through ParcelableHelper. performOperation leaves the copying
 * itself to the buffer's copy method, and visitors reach the entry through accept.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BufferOperation;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.DestinationBuffer;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.SourceBuffer;
import com.galdavik.txflexapp.interfaces.BufferProvider;

public final class CopyNumberEntry extends BaseEntry implements BufferOperation, SourceBuffer, DestinationBuffer {

    private BufferReference sourceBuffer;
    private BufferReference destinationBuffer;

    public CopyNumberEntry(long id) {
        super(InstructionType.COPY_NUMBER, id);
    }

    /**
     * The source is read before the destination, the same order writeToParcel uses after the base
     * data; the two sides must change together.
     */
    public CopyNumberEntry(Parcel source) {
        super(InstructionType.COPY_NUMBER, source);
        this.sourceBuffer = ParcelableHelper.readBufferReferenceFromParcel(source);
        this.destinationBuffer = ParcelableHelper.readBufferReferenceFromParcel(source);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableHelper.writeBufferReferenceToParcel(this.sourceBuffer, dest, flags);
        ParcelableHelper.writeBufferReferenceToParcel(this.destinationBuffer, dest, flags);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The argument order matters: the first reference is copied from and the second is written to.
     */
    @Override
    public void performOperation(BufferProvider bufferProvider) {
        bufferProvider.getBuffer().copy(this.sourceBuffer, this.destinationBuffer);
    }

    @Override
    public BufferReference getSourceBuffer() {
        return this.sourceBuffer;
    }

    @Override
    public void setSourceBuffer(BufferReference sourceBufferReference) {
        this.sourceBuffer = sourceBufferReference;
    }

    @Override
    public BufferReference getDestinationBuffer() {
        return this.destinationBuffer;
    }

    @Override
    public void setDestinationBuffer(BufferReference destinationBufferReference) {
        this.destinationBuffer = destinationBufferReference;
    }

}
